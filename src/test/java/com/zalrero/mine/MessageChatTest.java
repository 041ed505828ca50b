/*
 * Robolectric tests drive the message list and the store chat screen against the shared backend
 * state. Each test logs a member in, builds the activity and acts on the rendered rows. It then
 * checks both the screen and the backend's talks, system messages and uploads, so a deleted chat
 * or a sent message is confirmed on the data side as well. The talk and sysMessages helpers scan
 * that state one entry at a time, and chat builds the chat screen from a store id and an mid
 * extra, the same two extras the message list puts in the intent it starts.
 */
package com.zalrero.mine;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.view.LoadMoreListView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import kxy.server.Model.SysMessage;
import kxy.server.Model.Talk;
import kxy.server.Model.TalkMsg;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G12 store chats and system messages; G13 the chat with a store; I3 the chat's camera photo. */
@RunWith(RobolectricTestRunner.class)
public class MessageChatTest {
    /**
     * The lookups below read this state after each UI action, so the assertions check what the
     * screens changed in it.
     */
    private final State state = TestBackend.server().state();

    /**
     * Returns the first talk that matches both the member and the store, or null when none is
     * left. g12 relies on that null after the chat is deleted.
     */
    private Talk talk(String memberId, String storeId) {
        for (Talk t : state.talks) if (t.member_id.equals(memberId) && t.store_id.equals(storeId)) return t;
        return null;
    }

    /**
     * Counts one member's system messages in a full scan of the state. It gives 0 for a member
     * with none.
     */
    private int sysMessages(String memberId) {
        int n = 0;
        for (SysMessage m : state.sysMessages) n += m.member_id.equals(memberId) ? 1 : 0;
        return n;
    }

    @Test
    public void g12_chatsAndSystemMessages() {
        TestBackend.login("1503");
        MessageActivity msgs = Robolectric.buildActivity(MessageActivity.class).setup().get();
        LoadMoreListView2 list = msgs.findViewById(R.id.listView);
        // Member 1503 has one store chat, so a single row is awaited before any row is read.
        TestBackend.waitFor(() -> Rows.count(list) == 1);
        assertTrue(Rows.texts(Rows.row(list, 0)).startsWith("零食总汇\n"));
        Tap.item(list, 0);
        // Tapping the row starts the chat screen with the store_id and mid extras that chat()
        // below also uses.
        Intent chat = shadowOf(msgs).getNextStartedActivity();
        assertEquals(ConsultBusinessActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("store_id"));
        assertEquals("15102", chat.getStringExtra("mid"));
        // The row's holder view deletes the chat: the list empties and no talk for member 1503 and
        // store 2 is left in the state.
        Tap.tap(Rows.row(list, 0).findViewById(R.id.holder));
        TestBackend.waitFor(() -> Rows.count(list) == 0);
        assertNull(talk("1503", "2"));

        // The system tab reuses the same list view, so from here the row count means system
        // messages.
        Tap.tap(msgs.tv_system);
        TestBackend.waitFor(() -> Rows.count(list) == 2);
        assertTrue(Rows.texts(Rows.row(list, 0)).startsWith("618大促即将开始\n"));
        // Deleting the first of the two system messages moves the other one to row 0 and leaves
        // one message for the member in the state.
        Tap.tap(Rows.row(list, 0).findViewById(R.id.tv_delete));
        TestBackend.waitFor(() -> Rows.count(list) == 1);
        assertEquals(1, sysMessages("1503"));
        assertTrue(Rows.texts(Rows.row(list, 0)).startsWith("您的资质审核已通过\n"));
    }

    /**
     * Builds and sets up the chat screen directly, as if started by the message list with these
     * two extras.
     */
    private static ConsultBusinessActivity chat(String storeId, String mid) {
        Intent i = new Intent().putExtra("mid", mid).putExtra("store_id", storeId);
        return Robolectric.buildActivity(ConsultBusinessActivity.class, i).setup().get();
    }

    @Test
    public void g13_chatPagesTextAndPhoto() throws Exception {
        TestBackend.login("1505");
        ConsultBusinessActivity c = chat("1", "15101");
        ListView list = c.findViewById(R.id.listView);
        // The first page shows ten rows: row 0 holds the earliest of them and row 9 the latest.
        TestBackend.waitFor(() -> Rows.count(list) == 10);
        assertEquals("有货，欢迎下单\n", Rows.texts(Rows.row(list, 0)));
        assertEquals("收到了，谢谢\n", Rows.texts(Rows.row(list, 9)));
        ((SmartRefreshLayout) c.findViewById(R.id.refreshLayout)).autoRefresh();
        // Pull-to-refresh adds one earlier message at the top, so the count goes from 10 to 11 and
        // row 0 changes.
        TestBackend.waitFor(() -> Rows.count(list) == 11);
        assertEquals("请问可乐有货吗\n", Rows.texts(Rows.row(list, 0)));

        EditText input = c.findViewById(R.id.et_content);
        // Sending with an empty input only shows the empty-content toast.
        Tap.tap(c.findViewById(R.id.img_send));
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("明天能送到吗");
        Tap.tap(c.findViewById(R.id.img_send));
        // After a send, the count falls back from 11 to 10 and the input is cleared, so the first
        // page is shown again, ending with the sent text. Both conditions are awaited together.
        TestBackend.waitFor(() -> Rows.count(list) == 10 && input.getText().length() == 0);
        assertEquals("明天能送到吗\n", Rows.texts(Rows.row(list, 9)));
        // The same list object is read again below, so the later wait sees the photo message when
        // it is added to it.
        List<TalkMsg> held = talk("1505", "1").msgs;
        assertEquals("明天能送到吗", held.get(held.size() - 1).content);

        // I3: the camera writes where the FileProvider URI points; the app reads that file and uploads it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The photo button leads to the camera, which PhotoUriTest.shoot answers for this screen.
        Tap.tap(c.findViewById(R.id.img_send_photo));
        PhotoUriTest.shoot(c);
        // The last message's picture stays empty until its upload key is stored.
        TestBackend.waitFor(() -> !held.get(held.size() - 1).picture.isEmpty());
        // The key indexes state.uploads, and those bytes are decoded to check the image size.
        byte[] sent = state.uploads.get(held.get(held.size() - 1).picture);
        java.awt.image.BufferedImage got = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(sent));
        assertEquals(64, got.getWidth()); // the camera's 64×48 photo, read back from the file and re-encoded as JPEG
        assertEquals(48, got.getHeight());
        // The photo message is row 9 of the reloaded page, and its image view is awaited before it
        // is tapped.
        TestBackend.waitFor(() -> Rows.count(list) == 10
                && Rows.row(list, 9).findViewById(R.id.img_my_send_photo).getVisibility() == android.view.View.VISIBLE);
        // Tapping the sent photo opens a popup that holds the enlarged image view.
        Tap.tap(Rows.row(list, 9).findViewById(R.id.img_my_send_photo));
        android.widget.PopupWindow big = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(big.isShowing() && big.getContentView().findViewById(R.id.img_business_photo) != null);
    }
}
