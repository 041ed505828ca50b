package com.zalrero.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrero.KXY.MineActivity;
import com.zalrero.KXY.PayActivity;
import com.zalrero.KXY.R;
import com.zalrero.TestBackend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kxy.server.Model;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1–F6: shop orders, merged payment, order detail, rating, refunds and points orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private final State state = TestBackend.server().state();

    /** Opens Mine as member `id`, waits for its data and taps the order entry `entry`: the Intent Mine starts. */
    private Intent fromMine(String id, int entry) {
        TestBackend.login(id);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        String name = state.members.get(id).member_name;
        TestBackend.waitFor(() -> TestBackend.visibleTexts(mine.getWindow().getDecorView()).contains(name));
        mine.findViewById(entry).performClick();
        return shadowOf(mine).getNextStartedActivity();
    }

    private static String texts(Activity a) {
        return TestBackend.visibleTexts(a.getWindow().getDecorView());
    }

    private static void waitForText(Activity a, String text) {
        TestBackend.waitFor(() -> texts(a).contains(text));
    }

    /** The list row that shows `text`, laid out as on the screen. */
    private static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            if (allTexts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Whether the row showing `rowText` also shows `text` (false while the list reloads). */
    private static boolean rowShows(ListView list, String rowText, String text) {
        try {
            return allTexts(rowWith(list, rowText)).contains(text);
        } catch (AssertionError e) {
            return false;
        }
    }

    private static String listTexts(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(allTexts(list.getAdapter().getView(i, null, list)));
        return out.toString();
    }

    private static String allTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(allTexts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    private static void confirmLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private Model.Order order(String id) {
        for (Model.Order o : state.orders) if (o.order_id.equals(id)) return o;
        throw new AssertionError(id);
    }

    private int inCart(String member, String goods) {
        int n = 0;
        for (Model.CartItem c : state.cart) if (c.member_id.equals(member) && c.goods_id.equals(goods)) n += c.goods_num;
        return n;
    }

    @Test
    public void f1_orderList() {
        Intent open = fromMine("1301", R.id.lly_all_order);
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class, open).setup().get();
        ListView list = screen.findViewById(R.id.goods_listView);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // the newest group is unpaid: its countdown runs
        View unpaid = rowWith(list, "可口可乐 330ml×24罐");
        assertTrue(allTexts(unpaid).contains("待付款"));
        String seconds = ((TextView) unpaid.findViewById(R.id.tv_seconds)).getText().toString();
        TestBackend.idleFor(2100);
        assertFalse(seconds.equals(((TextView) rowWith(list, "可口可乐 330ml×24罐").findViewById(R.id.tv_seconds)).getText().toString()));
        // load more: the sixth group on page 2
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadmore();
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 6);
        assertTrue(rowShows(list, "海天金标生抽 1.28L", "已完成"));

        // cancel the unpaid order: its goods go back to the cart
        rowWith(list, "可口可乐 330ml×24罐").findViewById(R.id.tv_cancel_order).performClick();
        confirmLatestDialog();
        TestBackend.waitFor(() -> order("13016").order_state.equals("0"));
        assertEquals(2, inCart("1301", "101"));
        assertEquals(1, inCart("1301", "102"));
        TestBackend.waitFor(() -> rowShows(list, "可口可乐 330ml×24罐", "已取消"));

        // delete the cancelled one: it leaves the list
        rowWith(list, "鲁花5S压榨花生油 5L").findViewById(R.id.tv_delete_order).performClick();
        confirmLatestDialog();
        TestBackend.waitFor(() -> order("13013").delete_state.equals("1"));
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 5 && !listTexts(list).contains("鲁花5S压榨花生油 5L"));

        // confirm receipt of the shipped order, then the popup offers the rating
        View shipped = rowWith(list, "青岛啤酒 500ml×12听");
        shipped.findViewById(R.id.tv_confirm_receipt).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.but_yes).performClick();
        TestBackend.waitFor(() -> order("13014").order_state.equals("40"));
        TestBackend.waitFor(() -> rowShows(list, "青岛啤酒 500ml×12听", "待评价"));

        // buy again: the goods are in the cart and the list closes for the cart tab
        rowWith(list, "三只松鼠每日坚果 750g").findViewById(R.id.tv_order_again).performClick();
        TestBackend.waitFor(screen::isFinishing);
        assertEquals(1, inCart("1301", "202"));
        assertEquals(66666, shadowOf(screen).getResultCode());
    }
    @Test
    public void f2_mergedPayment() {
        Intent open = fromMine("1302", R.id.lly_payment);
        assertEquals(10, open.getIntExtra("state", 0));
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class, open).setup().get();
        ListView list = screen.findViewById(R.id.goods_listView);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lly_bottom).getVisibility());
        TextView total = screen.findViewById(R.id.tv_all_price);
        rowWith(list, "可口可乐 330ml×24罐").findViewById(R.id.cb_check).performClick();
        rowWith(list, "海天金标生抽 1.28L").findViewById(R.id.cb_check).performClick();
        assertEquals("¥83.60", total.getText().toString());
        // unticking one keeps the other
        rowWith(list, "可口可乐 330ml×24罐").findViewById(R.id.cb_check).performClick();
        assertEquals("¥31.60", total.getText().toString());
        screen.findViewById(R.id.tv_all_pay).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
        rowWith(list, "可口可乐 330ml×24罐").findViewById(R.id.cb_check).performClick();
        assertEquals("¥83.60", total.getText().toString());

        screen.findViewById(R.id.tv_all_pay).performClick();
        TestBackend.waitFor(screen::isFinishing);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        String paySn = pay.getStringExtra("pay_sn");
        assertEquals(paySn, order("13021").pay_sn);
        assertEquals(paySn, order("13022").pay_sn);
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        waitForText(payScreen, "¥83.60");

        // the merged group can be split again from the list
        OrderListActivity again = Robolectric.buildActivity(OrderListActivity.class, open).setup().get();
        ListView list2 = again.findViewById(R.id.goods_listView);
        TestBackend.waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 1);
        rowWith(list2, "可口可乐 330ml×24罐").findViewById(R.id.no_pay_order).performClick();
        TestBackend.waitFor(() -> !order("13021").pay_sn.equals(order("13022").pay_sn));
        TestBackend.waitFor(() -> list2.getAdapter().getCount() == 2);
    }
}
