/*
 * Runs the favourites feature end to end against the shared test backend. Each test logs a member
 * in, builds screens with Robolectric, taps views and waits for the screen or the backend State to
 * change, then checks both. Favourites are made on the article, goods detail and merchant home
 * screens and then read back in CollectionActivity. There they are removed row by row, or a goods
 * row is added to the cart. The paging test writes 25 store favourites straight into State before
 * logging in, so its list fills in steps of 10, 10 and 5.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.HomeBrowseTest;
import com.zalrero.KXY.WebViewActivity;
import com.zalrero.Tap;
import com.zalrero.dzy.merchants.MerchantHomeAct;
import com.zalrero.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

import kxy.server.Model;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G14: favourites made on the goods, store and news screens, listed, removed and added to the cart. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    /**
     * The backend's live data. Assertions read it directly, and the paging test also writes rows
     * into it.
     */
    private final State state = TestBackend.server().state();

    @Test
    public void g14_articleFavouriteListedAndRemoved() {
        TestBackend.login("1501");
        // These extras are the whole article the web view shows. is_favor "0" makes the first tap
        // add a favourite rather than remove one.
        Intent news = new Intent().putExtra("content", "<p>x</p>").putExtra("title", "夏季饮品备货指南").putExtra("id", "1")
                .putExtra("time", "2024-06-01").putExtra("is_favor", "0");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, news).setup().get();
        Tap.tap(web.findViewById(R.id.lly_collection));
        TextView fav = web.findViewById(R.id.tv_collection);
        // The favourite call completes asynchronously, so the label flip is awaited before the
        // backend record is checked.
        TestBackend.waitFor(() -> fav.getText().toString().equals("取消收藏"));
        assertNotNull(state.favourite("1501", "artic", "1"));

        // Flag "2" opens the store tab, as the paging test relies on. Tapping lly_info switches to
        // the article tab.
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("flag", "2")).setup().get();
        Tap.tap(c.findViewById(R.id.lly_info));
        TestBackend.waitFor(() -> Rows.count(c.info_listView) == 1);
        View r = Rows.row(c.info_listView, 0);
        assertEquals("夏季饮品备货指南", ((TextView) r.findViewById(R.id.tv_title)).getText().toString());
        // The row's menu view is its delete action. Success is both the row leaving the list and
        // the backend record becoming null.
        Tap.tap(r.findViewById(R.id.menu));
        TestBackend.waitFor(() -> Rows.count(c.info_listView) == 0);
        assertNull(state.favourite("1501", "artic", "1"));
    }

    /**
     * Counts cart lines, not quantities, so a second add that created a new line for the same
     * goods would give 2 and fail the wait below.
     */
    private int cartLines(String memberId, String goodsId) {
        int n = 0;
        for (Model.CartItem c : state.cart) n += c.member_id.equals(memberId) && c.goods_id.equals(goodsId) ? 1 : 0;
        return n;
    }

    @Test
    public void g14_goodsAndStoreFavouritesListedRemovedAddedToCart() {
        TestBackend.login("1501");
        Intent detail = new Intent().putExtra("goods_id", "101").putExtra("activity_id", "1");
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        // The collection button is only tapped once it is enabled and the goods name has loaded,
        // so the tap reaches a ready screen.
        TestBackend.waitFor(() -> goods.findViewById(R.id.tv_collection).isEnabled() && Rows.texts(goods.getWindow().getDecorView()).contains("可口可乐"));
        Tap.tap(goods.findViewById(R.id.tv_collection));
        TestBackend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite keeps the activity_id "1" that the detail screen was opened with.
        assertEquals("1", state.favourite("1501", "goods", "101").activity_id);

        MerchantHomeAct store = Robolectric.buildActivity(MerchantHomeAct.class, new Intent().putExtra("store_id", "2")).setup().get();
        TextView follow = store.findViewById(R.id.grid_item_text);
        // The not-followed label is awaited first, so the tap that follows adds the store instead
        // of toggling an unknown state.
        TestBackend.waitFor(() -> follow.getText().toString().equals("关注"));
        Tap.tap(store.findViewById(R.id.like_layout));
        TestBackend.waitFor(() -> follow.getText().toString().equals("已关注"));
        assertNotNull(state.favourite("1501", "store", "2"));

        // Flag "1" opens the goods tab directly, so no tab tap is needed.
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        TestBackend.waitFor(() -> Rows.count(c.goods_listView) == 1);
        View row = Rows.row(c.goods_listView, 0);
        assertTrue(Rows.texts(row).contains("可口可乐 330ml×24罐"));
        assertTrue(Rows.texts(row).contains("¥45.00/箱"));
        Tap.tap(row.findViewById(R.id.img_add_car));
        TestBackend.waitFor(() -> cartLines("1501", "101") == 1);
        Tap.tap(row.findViewById(R.id.menu));
        TestBackend.waitFor(() -> Rows.count(c.goods_listView) == 0);
        assertNull(state.favourite("1501", "goods", "101"));

        Tap.tap(c.lly_dealer);
        TestBackend.waitFor(() -> Rows.count(c.dealer_listView) == 1);
        row = Rows.row(c.dealer_listView, 0);
        // Rows.texts joins every text in the row, each followed by a newline: here the store name
        // and the delete label.
        assertEquals("零食总汇\n删除\n", Rows.texts(row));
        Tap.tap(row.findViewById(R.id.content));
        // getNextStartedActivity takes the intent off the queue, so this checks the launch caused
        // by the tap just before it.
        assertEquals("2", shadowOf(c).getNextStartedActivity().getStringExtra("store_id"));
        Tap.tap(row.findViewById(R.id.menu));
        TestBackend.waitFor(() -> Rows.count(c.dealer_listView) == 0);
        assertNull(state.favourite("1501", "store", "2"));
    }

    @Test
    public void g14_storeFavouritesPageByPage() {
        // Seeds stores 9501 to 9525 and a favourite of each for member 1502, a member the other
        // tests do not log in as.
        for (int i = 1; i <= 25; i++) {
            Model.Store st = new Model.Store();
            st.store_id = String.valueOf(9500 + i);
            st.store_name = "收藏店铺" + i;
            state.stores.put(st.store_id, st);
            Model.Favourite f = new Model.Favourite();
            f.member_id = "1502";
            f.fav_type = "store";
            f.fav_id = st.store_id;
            state.favourites.add(f);
        }
        TestBackend.login("1502");
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("flag", "2")).setup().get();
        // The list loads 10 at a time: 10 rows, then 20 after the first scroll to the end, then
        // 25. Row index 24 is therefore store 25.
        TestBackend.waitFor(() -> Rows.count(c.dealer_listView) == 10);
        HomeBrowseTest.scrollToEnd(c.dealer_listView);
        TestBackend.waitFor(() -> Rows.count(c.dealer_listView) == 20);
        HomeBrowseTest.scrollToEnd(c.dealer_listView);
        TestBackend.waitFor(() -> Rows.count(c.dealer_listView) == 25);
        assertEquals("收藏店铺25\n删除\n", Rows.texts(Rows.row(c.dealer_listView, 24)));
    }
}
