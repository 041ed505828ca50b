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
import org.robolectric.RuntimeEnvironment;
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
            View row = rendered(list, i);
            if (allTexts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View rendered(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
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
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(allTexts(rendered(list, i)));
        return out.toString();
    }

    /** The view with this id that the user sees in v (null when hidden). */
    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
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
        assertFalse(seconds.equals(((TextView) shown(rowWith(list, "可口可乐 330ml×24罐"), R.id.tv_seconds)).getText().toString()));
        // load more: the sixth group on page 2
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadmore();
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 6);
        assertTrue(rowShows(list, "海天金标生抽 1.28L", "已完成"));

        // cancel the unpaid order: its goods go back to the cart
        shown(rowWith(list, "可口可乐 330ml×24罐"), R.id.tv_cancel_order).performClick();
        confirmLatestDialog();
        TestBackend.waitFor(() -> order("13016").order_state.equals("0"));
        assertEquals(2, inCart("1301", "101"));
        assertEquals(1, inCart("1301", "102"));
        TestBackend.waitFor(() -> rowShows(list, "可口可乐 330ml×24罐", "已取消"));

        // delete the cancelled one: it leaves the list
        shown(rowWith(list, "鲁花5S压榨花生油 5L"), R.id.tv_delete_order).performClick();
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
        shown(rowWith(list, "奥利奥原味夹心饼干 97g"), R.id.tv_order_again).performClick();
        TestBackend.waitFor(screen::isFinishing);
        assertEquals(12, inCart("1301", "201"));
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
        shown(rowWith(list, "可口可乐 330ml×24罐"), R.id.cb_check).performClick();
        shown(rowWith(list, "海天金标生抽 1.28L"), R.id.cb_check).performClick();
        assertEquals("¥83.60", total.getText().toString());
        // unticking one keeps the other
        shown(rowWith(list, "可口可乐 330ml×24罐"), R.id.cb_check).performClick();
        assertEquals("¥31.60", total.getText().toString());
        screen.findViewById(R.id.tv_all_pay).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
        shown(rowWith(list, "可口可乐 330ml×24罐"), R.id.cb_check).performClick();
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
        shown(rowWith(list2, "可口可乐 330ml×24罐"), R.id.no_pay_order).performClick();
        TestBackend.waitFor(() -> !order("13021").pay_sn.equals(order("13022").pay_sn));
        TestBackend.waitFor(() -> list2.getAdapter().getCount() == 2);
    }
    /** The order detail the list's row opens for order `id` of the member, as OrderAdapter's 查看详情 starts it. */
    private OrderListDetailActivity detailFromList(String member, String goodsName) {
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class, fromMine(member, R.id.lly_all_order)).setup().get();
        ListView list = screen.findViewById(R.id.goods_listView);
        TestBackend.waitFor(() -> list.getAdapter() != null && listTexts(list).contains(goodsName));
        rowWith(list, goodsName).findViewById(R.id.tv_check_detail).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(OrderListDetailActivity.class, open).setup().get();
    }

    @Test
    public void f3_orderDetail() {
        OrderListDetailActivity detail = detailFromList("1303", "鲁花5S压榨花生油 5L");
        ListView rows = detail.findViewById(R.id.listView);
        TestBackend.waitFor(() -> listTexts(rows).contains("收货人：王一"));
        String shown = listTexts(rows);
        assertTrue(shown, shown.contains("待发货") && shown.contains("粮油配送中心") && shown.contains("海天金标生抽 1.28L"));
        assertTrue(shown, shown.contains("普通发票 发票抬头：王一便利店") && shown.contains("请工作日送货"));
        assertTrue(shown, shown.contains("130300001") && shown.contains("130300002"));

        // change the address: the picker's choice is saved on the order
        detail.findViewById(R.id.lly_address).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        Intent chosen = new Intent().putExtra("addressID", "13032").putExtra("name", "王三店").putExtra("address", "江南大道9号")
                .putExtra("mobile", "13900130033").putExtra("area_info", "浙江省 杭州市 滨江区");
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, chosen);
        TestBackend.waitFor(() -> "13032".equals(order("13031").address_id));
        assertEquals("王三店", order("13031").true_name);
        TestBackend.waitFor(() -> listTexts(rows).contains("收货人：王三店"));

        // the salesman number: too short, unknown, then one picked from the usual ones
        TextView number = detail.findViewById(R.id.et_salesman_number);
        number.setText("123");
        detail.findViewById(R.id.tv_update_salesman).performClick();
        assertEquals("请输入6位数业务员工号", ShadowToast.getTextOfLatestToast());
        number.setText("999999");
        detail.findViewById(R.id.tv_update_salesman).performClick();
        TestBackend.waitFor(() -> "业务员编号不正确".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.tv_usually).performClick();
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.support.v7.widget.RecyclerView usual = pop.getContentView().findViewById(R.id.iid_list);
        usual.measure(0, 0);
        usual.layout(0, 0, 1080, 200);
        usual.findViewById(R.id.iid_item_layout).performClick();
        assertEquals("100001", number.getText().toString());
        detail.findViewById(R.id.tv_update_salesman).performClick();
        TestBackend.waitFor(() -> "100001".equals(order("13031").iid));
        TestBackend.waitFor(() -> listTexts(rows).contains("赵业务(编码100001)"));

        // a sub-order opens in its own detail
        android.support.v7.widget.RecyclerView sons = detail.findViewById(R.id.z_order_list);
        sons.measure(0, 0);
        sons.layout(0, 0, 1080, 400);
        sons.findViewById(R.id.order_num).performClick();
        Intent son = shadowOf(detail).getNextStartedActivityForResult().intent;
        OrderListDetailActivity sub = Robolectric.buildActivity(OrderListDetailActivity.class, son).setup().get();
        ListView subRows = sub.findViewById(R.id.listView);
        TestBackend.waitFor(() -> listTexts(subRows).contains("订单编号：130300001"));
        assertFalse(listTexts(subRows).contains("海天金标生抽 1.28L"));

        // message the store
        detail.findViewById(R.id.lly_send_business).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConsultBusinessActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("store_id"));

        // confirm receipt of the shipped order
        OrderListDetailActivity shipped = detailFromList("1303", "青岛啤酒 500ml×12听");
        ListView shippedRows = shipped.findViewById(R.id.listView);
        TestBackend.waitFor(() -> listTexts(shippedRows).contains("待收货"));
        shipped.findViewById(R.id.tv_confirm_goods).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.but_yes).performClick();
        TestBackend.waitFor(() -> order("13034").order_state.equals("40"));
        TestBackend.waitFor(shipped::isFinishing);
    }
}
