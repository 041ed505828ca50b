/*
 * Covers feedback for member 1502: sending with form checks, the list tabs, reading a thread and
 * replying, and deleting. Each step waits for a toast, a row count or the backend State. A second
 * test seeds 25 feedbacks for member 1504 straight into State to check that the list loads page by
 * page. held and toast are small helpers: one finds a backend record by content, the other waits
 * for an exact latest toast.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalrero.KXY.HomeBrowseTest;
import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kxy.server.Model.Feedback;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G11: send feedback (an empty one is refused), list and delete it, read a thread and reply. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    private final State state = TestBackend.server().state();

    /**
     * Fixed to member 1502 and matched on content. It returns null once the record is deleted,
     * which the last assert relies on.
     */
    private Feedback held(String content) {
        for (Feedback f : state.feedbacks) if (f.member_id.equals("1502") && f.content.equals(content)) return f;
        return null;
    }

    /**
     * Waits for the newest toast to equal the text. An older toast with the same text would also
     * match.
     */
    private static void toast(String text) {
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void g11_sendListReplyDelete() {
        TestBackend.login("1502");
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The form checks the type before the content, so the first empty send asks for a type.
        Tap.tap(form.btn_finish);
        toast("请选择反馈类型");
        Tap.tap(form.lly_feed_type);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.listView);
        // The third entry (index 2) is stored on the backend as type "3".
        Tap.item(types, 2);
        assertEquals("服务反馈", form.tv_feed_back_type.getText().toString());
        Tap.tap(form.btn_finish);
        toast("请填写反馈内容");
        form.et_content.setText("冰柜门关不严");
        Tap.tap(form.btn_finish);
        toast("反馈成功");
        // A successful send opens the feedback list. That intent is reused below to build the list
        // screen.
        Intent toList = shadowOf(form).getNextStartedActivity();
        assertEquals(FeedBackListActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals("3", held("冰柜门关不严").type);

        FeedBackListActivity list = Robolectric.buildActivity(FeedBackListActivity.class, toList).setup().get();
        TestBackend.waitFor(() -> Rows.count(list.goods_listView) == 1);
        assertTrue(Rows.texts(Rows.row(list.goods_listView, 0)).startsWith("冰柜门关不严\n"));
        // lly_often_buy switches to the tab holding the seeded thread with fid 15001, not the one
        // just sent.
        Tap.tap(list.lly_often_buy);
        TestBackend.waitFor(() -> Rows.count(list.goods_listView) == 1
                && Rows.texts(Rows.row(list.goods_listView, 0)).startsWith("配送太慢了"));
        Tap.item(list.goods_listView, 0);
        Intent toThread = shadowOf(list).getNextStartedActivity();
        assertEquals("15001", toThread.getStringExtra("fid"));

        FeedBackDetailActivity thread = Robolectric.buildActivity(FeedBackDetailActivity.class, toThread).setup().get();
        ListView replies = thread.findViewById(R.id.listView);
        TestBackend.waitFor(() -> Rows.count(replies) == 2);
        // Replies show newest first: the shop's reply sits above the original message, and a new
        // reply goes to the top.
        assertEquals("示例商城\n已督促仓库加快配送\n", Rows.texts(Rows.row(replies, 0)));
        assertEquals("配送太慢了\n", Rows.texts(Rows.row(replies, 1)));
        thread.et_content.setText("今天已收到，谢谢");
        Tap.tap(thread.tv_send);
        TestBackend.waitFor(() -> Rows.count(replies) == 3);
        assertEquals("今天已收到，谢谢\n", Rows.texts(Rows.row(replies, 0)));
        // The backend keeps replies in sending order, so the new reply is at index 1 after the
        // existing one.
        assertEquals("今天已收到，谢谢", held("配送太慢了").replies.get(1).reply_content);

        // lly_history returns to the tab with the feedback just sent. Tapping its holder deletes
        // it from the list and from the backend.
        Tap.tap(list.lly_history);
        TestBackend.waitFor(() -> Rows.count(list.goods_listView) == 1);
        Tap.tap(Rows.row(list.goods_listView, 0).findViewById(R.id.holder));
        TestBackend.waitFor(() -> Rows.count(list.goods_listView) == 0);
        assertEquals(null, held("冰柜门关不严"));
    }

    @Test
    public void g11_listPageByPage() {
        // Seeds fids 15501 to 15525 with content numbered 1 to 25 for member 1504.
        for (int i = 1; i <= 25; i++) {
            Feedback f = new Feedback();
            f.fid = String.valueOf(15500 + i);
            f.member_id = "1504";
            f.type = "1";
            f.content = "第" + i + "条反馈";
            state.feedbacks.add(f);
        }
        TestBackend.login("1504");
        FeedBackListActivity list = Robolectric.buildActivity(FeedBackListActivity.class).setup().get();
        // Pages hold 10 rows: 10, then 20, then 25, so the last row (index 24) is feedback 25.
        TestBackend.waitFor(() -> Rows.count(list.goods_listView) == 10);
        HomeBrowseTest.scrollToEnd(list.goods_listView);
        TestBackend.waitFor(() -> Rows.count(list.goods_listView) == 20);
        HomeBrowseTest.scrollToEnd(list.goods_listView);
        TestBackend.waitFor(() -> Rows.count(list.goods_listView) == 25);
        assertTrue(Rows.texts(Rows.row(list.goods_listView, 24)).startsWith("第25条反馈\n"));
    }
}
