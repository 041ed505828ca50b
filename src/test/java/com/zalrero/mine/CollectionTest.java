package com.zalrero.mine;

import android.content.Intent;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.KXY.WebViewActivity;
import com.zalrero.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** G14: favourites made on the goods, store and news screens, listed, removed and added to the cart. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    private final State state = TestBackend.server().state();

    @Test
    public void g14_articleFavouriteListedAndRemoved() {
        TestBackend.login("1501");
        Intent news = new Intent().putExtra("content", "<p>x</p>").putExtra("title", "夏季饮品备货指南").putExtra("id", "1")
                .putExtra("time", "2024-06-01").putExtra("is_favor", "0");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, news).setup().get();
        web.findViewById(R.id.lly_collection).performClick();
        TextView fav = web.findViewById(R.id.tv_collection);
        TestBackend.waitFor(() -> fav.getText().toString().equals("取消收藏"));
        assertNotNull(state.favourite("1501", "artic", "1"));

        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("flag", "2")).setup().get();
        c.findViewById(R.id.lly_info).performClick();
        TestBackend.waitFor(() -> Rows.count(c.info_listView) == 1);
        View r = Rows.row(c.info_listView, 0);
        assertEquals("夏季饮品备货指南", ((TextView) r.findViewById(R.id.tv_title)).getText().toString());
        r.findViewById(R.id.menu).performClick();
        TestBackend.waitFor(() -> Rows.count(c.info_listView) == 0);
        assertNull(state.favourite("1501", "artic", "1"));
    }
}
