/*
 * Checks rules several screens depend on: a stale token turns requests into an expired-session
 * toast and a jump to the login screen, the feedback thread refuses an empty reply, and tapping a
 * goods favourite twice adds it and then removes it in the backend. toast() polls Robolectric's
 * latest-toast record, so where the same text must be seen a second time the record is reset
 * first.
 */
package com.zalrero.mine;

import android.content.Intent;

import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.dzy.login.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules G11–G14 rest on: a session is needed, an empty reply is refused, a second tap on a favourite removes it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {
    private final State state = TestBackend.server().state();

    private static void toast(String text) {
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void expiredSessionIsSentToLogin() {
        // The token is stored for member 1503 but the backend answers requests made with it as an
        // expired session.
        TestBackend.loginAs("expired-token", "1503");
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        toast("登录过期!");
        assertEquals(AccountActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());

        ConsultBusinessActivity chat = Robolectric.buildActivity(ConsultBusinessActivity.class,
                new Intent().putExtra("store_id", "1")).setup().get();
        // The chat screen's own load already meets the expired session and heads for login;
        // waiting for that and then resetting the toasts makes the next check be about the send
        // alone.
        TestBackend.waitFor(() -> shadowOf(chat).getNextStartedActivity() != null);
        ShadowToast.reset();
        ((android.widget.EditText) chat.findViewById(R.id.et_content)).setText("在吗");
        Tap.tap(chat.findViewById(R.id.img_send));
        toast("登录过期!");
    }

    @Test
    public void emptyReplyRefusedAndSecondFavouriteTapRemoves() {
        TestBackend.login("1502");
        FeedBackDetailActivity thread = Robolectric.buildActivity(FeedBackDetailActivity.class,
                new Intent().putExtra("fid", "15001")).setup().get();
        // Two or more rows mean the thread's messages have loaded before the empty send is tried.
        TestBackend.waitFor(() -> Rows.count(thread.findViewById(R.id.listView)) >= 2);
        Tap.tap(thread.tv_send);
        toast("请输入回复内容");

        Intent detail = new Intent().putExtra("goods_id", "102");
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        TestBackend.waitFor(() -> Rows.texts(goods.getWindow().getDecorView()).contains("汇源"));
        Tap.tap(goods.findViewById(R.id.tv_collection));
        toast("收藏成功");
        Tap.tap(goods.findViewById(R.id.tv_collection));
        toast("删除成功");
        // The favourite must be gone from the backend, not only from the screen.
        assertNull(state.favourite("1502", "goods", "102"));
    }
}
