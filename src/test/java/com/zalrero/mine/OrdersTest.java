/*
 * Robolectric tests walk through the order screens: the order list and its tabs, merged payment,
 * the order detail, rating, refunds and points orders, plus the validation rules of the refund
 * forms. Most flows start from the Mine screen through fromMine, which logs in and returns the
 * intent Mine starts; the target activity is then built from that intent. Rows are rendered
 * through the adapter at a fixed width and found by their visible text, and shown and allTexts
 * skip hidden views so only what a user sees is matched. After each action the tests check the
 * backend state through order, inCart and refund, then check the screen's reaction.
 */
package com.zalrero.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalrero.KXY.MineActivity;
import com.zalrero.KXY.PayActivity;
import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.bean.RefundOrderDetailBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.goods.CheckoutTest;
import com.zalrero.dzy.goods.SettlementAct;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import kxy.server.Model;
import kxy.server.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1–F6: shop orders, merged payment, order detail, rating, refunds and points orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Shared backend state. order, inCart and refund scan its lists.
     */
    private final State state = TestBackend.server().state();

    /** Opens Mine as member `id`, waits for its data and taps the order entry `entry`: the Intent Mine starts. */
    private Intent fromMine(String id, int entry) {
        TestBackend.login(id);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        String name = state.members.get(id).member_name;
        // Waiting for the member's name means the entry is tapped on a screen whose data has
        // arrived.
        TestBackend.waitFor(() -> TestBackend.visibleTexts(mine.getWindow().getDecorView()).contains(name));
        Tap.tap(mine.findViewById(entry));
        // Returns the next started intent, or null if the tap started none.
        return shadowOf(mine).getNextStartedActivity();
    }

    private static String texts(Activity a) {
        // All visible text of the window, as gathered by TestBackend.visibleTexts.
        return TestBackend.visibleTexts(a.getWindow().getDecorView());
    }

    private static void waitForText(Activity a, String text) {
        TestBackend.waitFor(() -> texts(a).contains(text));
    }

    /** The list row that shows `text`, laid out as on the screen. */
    private static View rowWith(ListView list, String text) {
        // Rows are built anew from the adapter, not taken from the ListView's children, so rows
        // outside the visible area are found too. The first match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = rendered(list, i);
            if (allTexts(row).contains(text)) return row;
        }
        // Throwing AssertionError lets rowShows treat a missing row as false.
        throw new AssertionError("no row shows " + text);
    }

    private static View rendered(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        // Measured at an exact width of 1080 and an unbounded height, then laid out at the
        // measured size, so the row has a size before its views are read or tapped.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    /** Whether the row showing `rowText` also shows `text` (false while the list reloads). */
    private static boolean rowShows(ListView list, String rowText, String text) {
        try {
            // The AssertionError from rowWith is caught here, so this check can run inside waitFor
            // while the list reloads.
            return allTexts(rowWith(list, rowText)).contains(text);
        } catch (AssertionError e) {
            return false;
        }
    }

    private static String listTexts(ListView list) {
        StringBuilder out = new StringBuilder();
        // Returns "" while no adapter is set, instead of throwing.
        if (list.getAdapter() == null) return "";
        // Concatenates the visible texts of every row, each text followed by a newline.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(allTexts(rendered(list, i)));
        return out.toString();
    }

    /** The view with this id that the user sees in v (null when hidden). */
    private static View shown(View v, int id) {
        // A hidden view hides its whole subtree, so nothing below it is returned, even on a
        // matching id.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Depth-first search: the view itself, then each child in order. The first visible match
        // is returned.
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    private static String allTexts(View v) {
        // A hidden view adds nothing. A visible TextView adds its text and a newline, and a
        // ViewGroup then adds its children's texts in order.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(allTexts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    private static void confirmLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must be a support AlertDialog, or the cast fails. Its positive button
        // is tapped.
        Tap.tap(((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private Model.Order order(String id) {
        // Throws with the id when the order is absent, so the test fails at that point.
        for (Model.Order o : state.orders) if (o.order_id.equals(id)) return o;
        throw new AssertionError(id);
    }

    private int inCart(String member, String goods) {
        int n = 0;
        // Adds goods_num over every cart line of that member and goods, so duplicate lines add up.
        // The result is 0 when there is none.
        for (Model.CartItem c : state.cart) if (c.member_id.equals(member) && c.goods_id.equals(goods)) n += c.goods_num;
        return n;
    }

    @Test
    public void f1_orderList() throws Exception {
        Intent open = fromMine("1301", R.id.lly_all_order);
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class, open).setup().get();
        ListView list = screen.findViewById(R.id.goods_listView);
        // Member 1301's first page holds five order groups.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // the newest group is unpaid: its countdown runs
        View unpaid = rowWith(list, "可口可乐 330ml×24罐");
        assertTrue(allTexts(unpaid).contains("待付款"));
        // The countdown is read once and read again after 2100 ms of idling. More than two seconds
        // have passed, so the seconds text must differ.
        String seconds = ((TextView) unpaid.findViewById(R.id.tv_seconds)).getText().toString();
        TestBackend.idleFor(2100);
        // The row is rendered again from the adapter to read its current seconds value.
        assertFalse(seconds.equals(((TextView) shown(rowWith(list, "可口可乐 330ml×24罐"), R.id.tv_seconds)).getText().toString()));
        // load more: the sixth group on page 2
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadmore();
        // Loading more adds a sixth group from page 2, which shows as completed.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 6);
        assertTrue(rowShows(list, "海天金标生抽 1.28L", "已完成"));

        // cancel the unpaid order: its goods go back to the cart
        Tap.tap(shown(rowWith(list, "可口可乐 330ml×24罐"), R.id.tv_cancel_order));
        // Confirming cancels order 13016, and order_state 0 marks the cancel in the state.
        confirmLatestDialog();
        TestBackend.waitFor(() -> order("13016").order_state.equals("0"));
        // The cancelled goods go back to the cart: 2 of goods 101 and 1 of goods 102.
        assertEquals(2, inCart("1301", "101"));
        assertEquals(1, inCart("1301", "102"));
        TestBackend.waitFor(() -> rowShows(list, "可口可乐 330ml×24罐", "已取消"));

        // delete the cancelled one: it leaves the list
        Tap.tap(shown(rowWith(list, "鲁花5S压榨花生油 5L"), R.id.tv_delete_order));
        // Confirming deletes order 13013. Its delete_state becomes 1 and the list drops back to
        // five groups without its goods.
        confirmLatestDialog();
        TestBackend.waitFor(() -> order("13013").delete_state.equals("1"));
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 5 && !listTexts(list).contains("鲁花5S压榨花生油 5L"));

        // confirm receipt of the shipped order, then the popup offers the rating
        View shipped = rowWith(list, "青岛啤酒 500ml×12听");
        // Confirming receipt through the dialog's yes button sets order 13014 to state 40, and its
        // row then waits for a rating.
        Tap.tap(shipped.findViewById(R.id.tv_confirm_receipt));
        Dialog ask = ShadowDialog.getLatestDialog();
        Tap.tap(ask.findViewById(R.id.but_yes));
        TestBackend.waitFor(() -> order("13014").order_state.equals("40"));
        TestBackend.waitFor(() -> rowShows(list, "青岛啤酒 500ml×12听", "待评价"));
        // the popup after receipt offers the rating of those goods
        Tap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm));
        // The popup's confirm starts the rating screen, with the order's goods in the data extra.
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderEvaluatedActivity.class.getName(), rate.getComponent().getClassName());
        assertTrue(rate.getStringExtra("data").contains("青岛啤酒 500ml×12听"));

        // buy again: the goods are in the cart and the list closes for the cart tab
        Tap.tap(shown(rowWith(list, "奥利奥原味夹心饼干 97g"), R.id.tv_order_again));
        // Buying again finishes the list screen and sets the result code asserted below for its
        // caller.
        TestBackend.waitFor(screen::isFinishing);
        // The cart then holds 12 of goods 201.
        assertEquals(12, inCart("1301", "201"));
        assertEquals(66666, shadowOf(screen).getResultCode());

        // checkout of those goods makes a new order: the unpaid tab shows it
        Model.CartItem line = null;
        // The last matching cart line is kept, and its cart id goes into the step-one request.
        for (Model.CartItem c : state.cart) if (c.member_id.equals("1301") && c.goods_id.equals("201")) line = c;
        // The cart_info JSON sends ifcart 1, one entry made of the cart id and the quantity 12
        // joined by '|', and no gifts. The response's data object opens the settlement screen.
        JSONObject step1 = CheckoutTest.post("buy/buy_step1", "cart_info", "{\"ifcart\":\"1\",\"cart_id\":[\"" + line.cart_id + "|12\"],\"gift\":[]}");
        SettlementAct settle = open(SettlementAct.class, new Intent().putExtra("datalist", step1.getJSONObject("data").toString()));
        // The settlement total of 78.00 must show before the order is submitted.
        TestBackend.waitFor(() -> ((TextView) settle.findViewById(R.id.content_money)).getText().toString().equals("78.00"));
        Tap.tap(settle.findViewById(R.id.settlement));
        // Submitting starts another activity. peek leaves it in the queue.
        TestBackend.waitFor(() -> shadowOf(settle).peekNextStartedActivity() != null);
        // The unpaid tab is opened directly with state 10 and integral_order 2.
        OrderListActivity unpaidTab = open(OrderListActivity.class, new Intent().putExtra("state", 10).putExtra("integral_order", "2"));
        ListView unpaidList = unpaidTab.findViewById(R.id.goods_listView);
        TestBackend.waitFor(() -> unpaidList.getAdapter() != null && rowShows(unpaidList, "奥利奥原味夹心饼干 97g", "待付款"));
        // The new order's row shows ¥ 78.0, with one decimal, while the settlement screen showed
        // two.
        assertTrue(rowShows(unpaidList, "奥利奥原味夹心饼干 97g", "¥ 78.0"));
    }
    @Test
    public void f2_mergedPayment() {
        Intent open = fromMine("1302", R.id.lly_payment);
        // The payment entry opens the list on state 10, which shows two unpaid groups and the
        // bottom bar.
        assertEquals(10, open.getIntExtra("state", 0));
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class, open).setup().get();
        ListView list = screen.findViewById(R.id.goods_listView);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lly_bottom).getVisibility());
        TextView total = screen.findViewById(R.id.tv_all_price);
        Tap.tap(shown(rowWith(list, "可口可乐 330ml×24罐"), R.id.cb_check));
        Tap.tap(shown(rowWith(list, "海天金标生抽 1.28L"), R.id.cb_check));
        // With both rows ticked the total is 83.60. Unticking one leaves 31.60, so the other order
        // is 52.00.
        assertEquals("¥83.60", total.getText().toString());
        // unticking one keeps the other
        Tap.tap(shown(rowWith(list, "可口可乐 330ml×24罐"), R.id.cb_check));
        assertEquals("¥31.60", total.getText().toString());
        // With only one order ticked, the pay button starts nothing.
        Tap.tap(screen.findViewById(R.id.tv_all_pay));
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
        Tap.tap(shown(rowWith(list, "可口可乐 330ml×24罐"), R.id.cb_check));
        assertEquals("¥83.60", total.getText().toString());

        // Paying the two ticked orders finishes the list and starts payment with one pay_sn, which
        // both orders now share in the state.
        Tap.tap(screen.findViewById(R.id.tv_all_pay));
        TestBackend.waitFor(screen::isFinishing);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        String paySn = pay.getStringExtra("pay_sn");
        assertEquals(paySn, order("13021").pay_sn);
        assertEquals(paySn, order("13022").pay_sn);
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        // The pay screen shows the merged total of 83.60.
        waitForText(payScreen, "¥83.60");

        // the merged group can be split again from the list
        OrderListActivity again = Robolectric.buildActivity(OrderListActivity.class, open).setup().get();
        ListView list2 = again.findViewById(R.id.goods_listView);
        // Opened again with the same intent, the tab shows the merged orders as a single group.
        TestBackend.waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 1);
        // The row's no-pay-order button splits them: the two orders get different pay_sn values
        // and two rows come back.
        Tap.tap(shown(rowWith(list2, "可口可乐 330ml×24罐"), R.id.no_pay_order));
        TestBackend.waitFor(() -> !order("13021").pay_sn.equals(order("13022").pay_sn));
        TestBackend.waitFor(() -> list2.getAdapter().getCount() == 2);
    }
    /** The order detail the list's row opens for order `id` of the member, as OrderAdapter's 查看详情 starts it. */
    private OrderListDetailActivity detailFromList(String member, String goodsName) {
        // The row is found by goods name, and the detail is built from the intent that the row's
        // detail button starts.
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class, fromMine(member, R.id.lly_all_order)).setup().get();
        ListView list = screen.findViewById(R.id.goods_listView);
        TestBackend.waitFor(() -> list.getAdapter() != null && listTexts(list).contains(goodsName));
        Tap.tap(shown(rowWith(list, goodsName), R.id.tv_check_detail));
        Intent open = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(OrderListDetailActivity.class, open).setup().get();
    }

    @Test
    public void f3_orderDetail() {
        OrderListDetailActivity detail = detailFromList("1303", "鲁花5S压榨花生油 5L");
        ListView rows = detail.findViewById(R.id.listView);
        // The detail is a ListView of sections. It counts as loaded once the consignee line shows.
        TestBackend.waitFor(() -> listTexts(rows).contains("收货人：王一"));
        String shown = listTexts(rows);
        assertTrue(shown, shown.contains("待发货") && shown.contains("粮油配送中心") && shown.contains("海天金标生抽 1.28L"));
        assertTrue(shown, shown.contains("普通发票 发票抬头：王一便利店") && shown.contains("请工作日送货"));
        assertTrue(shown, shown.contains("130300001") && shown.contains("130300002"));
        // Splitting with limit -1 keeps trailing empty parts, so the number of pieces minus one
        // counts every occurrence, including one at the very end.
        assertEquals(3, shown.split("余额支付", -1).length - 1); // the two sub-orders' pay type and the footer's row

        // change the address: the one picked in the address list is saved on the order
        Tap.tap(detail.findViewById(R.id.lly_address));
        // The address row starts the address list for a result. Robolectric does not deliver
        // results between separately built activities, so receiveResult passes it back by hand.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        AddressListActivity addresses = open(AddressListActivity.class, pick);
        ListView addressList = addresses.findViewById(R.id.listView);
        TestBackend.waitFor(() -> addressList.getAdapter() != null && listTexts(addressList).contains("江南大道9号"));
        Tap.tap(shown(rowWith(addressList, "江南大道9号"), R.id.lly_address));
        // Picking an address finishes the list at once.
        assertTrue(addresses.isFinishing());
        shadowOf(detail).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // The order then points at address 13032 and carries that address's consignee name.
        TestBackend.waitFor(() -> "13032".equals(order("13031").address_id));
        assertEquals("王三店", order("13031").true_name);
        TestBackend.waitFor(() -> listTexts(rows).contains("收货人：王三店"));

        // the salesman number: too short, unknown, then one picked from the usual ones
        TextView number = detail.findViewById(R.id.et_salesman_number);
        // Fewer than six digits is refused on the screen with a toast.
        number.setText("123");
        Tap.tap(detail.findViewById(R.id.tv_update_salesman));
        assertEquals("请输入6位数业务员工号", ShadowToast.getTextOfLatestToast());
        // A six-digit number that the backend does not know is refused after the request, so the
        // toast is awaited.
        number.setText("999999");
        Tap.tap(detail.findViewById(R.id.tv_update_salesman));
        TestBackend.waitFor(() -> "业务员编号不正确".equals(ShadowToast.getTextOfLatestToast()));
        Tap.tap(detail.findViewById(R.id.tv_usually));
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A RecyclerView creates item views only during layout, so the popup's list is measured
        // and laid out before an item can be tapped.
        android.support.v7.widget.RecyclerView usual = pop.getContentView().findViewById(R.id.iid_list);
        usual.measure(0, 0);
        usual.layout(0, 0, 1080, 200);
        // Picking the first usual item fills in 100001. Saving then stores it on order 13031 as
        // iid, and the detail shows the salesman with that code.
        Tap.tap(usual.findViewById(R.id.iid_item_layout));
        assertEquals("100001", number.getText().toString());
        Tap.tap(detail.findViewById(R.id.tv_update_salesman));
        TestBackend.waitFor(() -> "100001".equals(order("13031").iid));
        TestBackend.waitFor(() -> listTexts(rows).contains("赵业务(编码100001)"));

        // a sub-order opens in its own detail
        android.support.v7.widget.RecyclerView sons = detail.findViewById(R.id.z_order_list);
        // The same layout step is needed for the sub-order list.
        sons.measure(0, 0);
        sons.layout(0, 0, 1080, 400);
        Tap.tap(sons.findViewById(R.id.order_num));
        // A sub-order opens for a result. Its detail shows its own number and not the other
        // sub-order's goods.
        Intent son = shadowOf(detail).getNextStartedActivityForResult().intent;
        OrderListDetailActivity sub = Robolectric.buildActivity(OrderListDetailActivity.class, son).setup().get();
        ListView subRows = sub.findViewById(R.id.listView);
        TestBackend.waitFor(() -> listTexts(subRows).contains("订单编号：130300001"));
        assertFalse(listTexts(subRows).contains("海天金标生抽 1.28L"));

        // an invoice picked from the member's invoices
        Tap.tap(rowWith(rows, "发票信息").findViewById(R.id.lly_invoice));
        // The invoice row starts the invoice list for a result, which is passed back the same way
        // as the address.
        Intent invoicePick = shadowOf(detail).getNextStartedActivityForResult().intent;
        InvoiceListActivity invoices = open(InvoiceListActivity.class, invoicePick);
        ListView invoiceList = invoices.findViewById(R.id.listView);
        TestBackend.waitFor(() -> invoiceList.getAdapter() != null && listTexts(invoiceList).contains("王三便利店"));
        Tap.tap(shown(rowWith(invoiceList, "王三便利店"), R.id.lly_invoice));
        shadowOf(detail).receiveResult(invoicePick, shadowOf(invoices).getResultCode(), shadowOf(invoices).getResultIntent());
        // Asserted with no wait, so the chosen invoice title must show as soon as the result is
        // received.
        assertTrue(listTexts(rows).contains("普通发票：王三便利店"));

        // message the store
        Tap.tap(detail.findViewById(R.id.lly_send_business));
        // Contacting the store starts the chat with store id 3.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConsultBusinessActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("store_id"));

        // confirm receipt of the shipped order
        OrderListDetailActivity shipped = detailFromList("1303", "青岛啤酒 500ml×12听");
        ListView shippedRows = shipped.findViewById(R.id.listView);
        TestBackend.waitFor(() -> listTexts(shippedRows).contains("待收货"));
        // Confirming receipt in the detail sets order 13034 to state 40 and finishes the detail.
        Tap.tap(shipped.findViewById(R.id.tv_confirm_goods));
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.but_yes));
        TestBackend.waitFor(() -> order("13034").order_state.equals("40"));
        TestBackend.waitFor(shipped::isFinishing);
    }
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Creates, starts and resumes an activity of the given type with the intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list's last row: its footer. */
    private static View footer(ListView list) {
        // Builds the last adapter position anew; on the rating screen that last row is the form.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    @Test
    public void f4_rateOrder() {
        // The rating entry opens the list of orders that wait for a rating.
        Intent tab = fromMine("1304", R.id.lly_evaluated);
        OrderListActivity screen = open(OrderListActivity.class, tab);
        ListView list = screen.findViewById(R.id.goods_listView);
        TestBackend.waitFor(() -> list.getAdapter() != null && listTexts(list).contains("三只松鼠每日坚果 750g"));
        Tap.tap(shown(rowWith(list, "三只松鼠每日坚果 750g"), R.id.tv_evaluate_order));
        // The rating screen lists both goods of the order.
        OrderEvaluatedActivity rate = open(OrderEvaluatedActivity.class, shadowOf(screen).getNextStartedActivity());
        ListView goods = rate.findViewById(R.id.listView);
        assertTrue(listTexts(goods).contains("三只松鼠每日坚果 750g") && listTexts(goods).contains("奥利奥原味夹心饼干 97g"));
        View form = footer(goods);
        ((RatingBar) form.findViewById(R.id.rb_start)).setRating(4);
        ((EditText) form.findViewById(R.id.et_content)).setText("坚果新鲜，送货及时");
        // The comment is 9 characters long, and 70 − 9 = 61, so the counter shows how many of the
        // 70 are left.
        assertEquals("61/70", ((TextView) form.findViewById(R.id.tv_num)).getText().toString());
        Tap.tap(form.findViewById(R.id.btn_evaluated));
        // Submitting finishes the screen. Order 13041 then holds evaluation_state 1, score 4 and
        // the comment.
        TestBackend.waitFor(rate::isFinishing);
        Model.Order o = order("13041");
        assertEquals("1", o.evaluation_state);
        assertEquals(4, o.evaluation_score);
        assertEquals("坚果新鲜，送货及时", o.evaluation_comment);
        boolean onGoods = false;
        // A goods evaluation for member 1304 and goods 202 with score 4 must also exist. The |=
        // keeps any match found during the scan.
        for (Model.Evaluation e : state.evaluations) onGoods |= e.member_id.equals("1304") && e.goods_id.equals("202") && e.scores == 4;
        assertTrue(onGoods);
        // the order has left 待评价
        OrderListActivity again = open(OrderListActivity.class, tab);
        // The list section is awaited before its empty-list text is read. With the one order
        // rated, the tab is empty.
        TestBackend.waitFor(() -> again.findViewById(R.id.lly_goods_listView).getVisibility() == View.VISIBLE);
        assertTrue(texts(again).contains("暂无订单"));
    }

    private Model.Refund refund(String orderId, String goodsId) {
        // Refunds in state 4 are skipped, so after the cancel below this returns null. Otherwise
        // the first match is returned.
        for (Model.Refund f : state.refunds) if (f.order_id.equals(orderId) && f.goods_id.equals(goodsId) && !f.state.equals("4")) return f;
        return null;
    }

    @Test
    public void f5_refunds() throws Exception {
        // a refund of the whole paid order, and cancelling it, from the order list
        OrderListActivity screen = open(OrderListActivity.class, fromMine("1305", R.id.lly_all_order));
        ListView list = screen.findViewById(R.id.goods_listView);
        TestBackend.waitFor(() -> list.getAdapter() != null && listTexts(list).contains("三只松鼠每日坚果 750g"));
        Tap.tap(shown(rowWith(list, "三只松鼠每日坚果 750g"), R.id.tv_apply_for_refund));
        confirmLatestDialog();
        // Applying for the whole paid order creates a refund with goods id 0 worth 89.0 and sets
        // the order's refund_state to 1.
        TestBackend.waitFor(() -> refund("13052", "0") != null);
        assertEquals(89.0, refund("13052", "0").refund_amount, 0.001);
        assertEquals("1", order("13052").refund_state);
        TestBackend.waitFor(() -> rowShows(list, "三只松鼠每日坚果 750g", "取消退款"));
        // Cancelling removes that refund from the lookup, sets refund_state back to 0, and the row
        // offers the application again.
        Tap.tap(shown(rowWith(list, "三只松鼠每日坚果 750g"), R.id.tv_over_refund));
        confirmLatestDialog();
        TestBackend.waitFor(() -> refund("13052", "0") == null);
        assertEquals("0", order("13052").refund_state);
        TestBackend.waitFor(() -> rowShows(list, "三只松鼠每日坚果 750g", "申请退款"));

        // a return of one line of the shipped order, from its detail
        Tap.tap(shown(rowWith(list, "青岛啤酒 500ml×12听"), R.id.tv_check_detail));
        // The shipped order's detail opens from its row, and the return is made for one of its
        // lines.
        OrderListDetailActivity detail = open(OrderListDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        ListView rows = detail.findViewById(R.id.listView);
        TestBackend.waitFor(() -> listTexts(rows).contains("青岛啤酒 500ml×12听"));
        Tap.tap(shown(rowWith(rows, "青岛啤酒 500ml×12听"), R.id.tv_refund));
        // The line's refund button starts the refund form for a result.
        Intent ask = shadowOf(detail).getNextStartedActivityForResult().intent;
        RefundGoodsActivity apply = open(RefundGoodsActivity.class, ask);
        // The unit price is 58.0, so two units give 116.00.
        assertTrue(texts(apply).contains("¥58.0"));
        ((EditText) apply.findViewById(R.id.et_refund_num)).setText("2");
        assertEquals("116.00", ((TextView) apply.findViewById(R.id.tv_price)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_content)).setText("包装破损漏液严重");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Tap.tap(apply.findViewById(R.id.img_refund_photo));
        PhotoUriTest.shoot(apply);
        // The photo's delete button shows once the camera has answered.
        TestBackend.waitFor(() -> apply.findViewById(R.id.delete_refund_img).getVisibility() == View.VISIBLE);
        // The bytes of the file that createFile names are kept, to compare with the stored upload
        // and the downloaded picture.
        byte[] photo = Files.readAllBytes(apply.createFile().toPath());
        Tap.tap(apply.findViewById(R.id.btn_commit));
        TestBackend.waitFor(apply::isFinishing);
        // The form returns this result code and stores a refund of two units, with the reason and
        // the photo.
        assertEquals(20001, shadowOf(apply).getResultCode());
        Model.Refund ret = refund("13051", "103");
        assertEquals(2, ret.refund_num);
        assertEquals("包装破损漏液严重", ret.reason_info);
        // pic_info is the upload key, and the stored bytes must equal the file's bytes.
        assertArrayEquals(photo, state.uploads.get(ret.pic_info));

        // the refund tab: its progress
        Tap.tap(screen.findViewById(R.id.tv_reimburse));
        // The refund tab has its own list view on the same screen. It holds the new return and the
        // refused one.
        ListView refunds = screen.findViewById(R.id.reimburse_listView);
        TestBackend.waitFor(() -> Rows.count(refunds) == 2);
        Tap.tap(shown(rowWith(refunds, "青岛啤酒 500ml×12听"), R.id.tv_check_detail));
        RefundDetailActivity progress = open(RefundDetailActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        waitForText(progress, "退款处理中");
        assertTrue(texts(progress).contains("¥116.00") && texts(progress).contains("退款原因:包装破损漏液严重"));
        assertEquals(View.VISIBLE, progress.findViewById(R.id.img_photo).getVisibility());
        // The detail's bean is read by reflection to get the photo URL. Downloading from that URL
        // must give the same bytes.
        RefundOrderDetailBean shownRefund = ReflectionHelpers.getField(progress, "refundOrderDetailBean");
        try (InputStream in = new URL(shownRefund.getData().getOrder_info().getPic_info()).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }

        // the refused return: ask the platform, withdraw that, then apply again
        Tap.tap(shown(rowWith(refunds, "鲁花5S压榨花生油 5L"), R.id.tv_check_detail));
        RefundDetailActivity refused = open(RefundDetailActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        // The refused return offers a changed application and shows the store's refusal reason.
        waitForText(refused, "重新修改申请退货");
        assertTrue(texts(refused).contains("商家拒绝退款：请提供照片"));
        Tap.tap(refused.findViewById(R.id.tv_custom_service));
        // The platform complaint screen opens for a result from the refund detail.
        CustomServiceActivity platform = open(CustomServiceActivity.class, shadowOf(refused).getNextStartedActivityForResult().intent);
        // the first tap before the dispute types have arrived only asks for them again
        TestBackend.waitFor(() -> {
            android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (w != null && w.isShowing()) return true;
            if (!ShadowDialog.getLatestDialog().isShowing()) Tap.tap(platform.findViewById(R.id.lly_type));
            return false;
        });
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Position 1 of the types is picked. The state then stores reason_id 2, and custom 1 once
        // submitted.
        Tap.item(types, 1);
        assertEquals("商品质量问题", ((TextView) platform.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) platform.findViewById(R.id.et_content)).setText("油桶底部开裂，有照片");
        Tap.tap(platform.findViewById(R.id.btn_commit));
        TestBackend.waitFor(platform::isFinishing);
        Model.Refund oil = refund("13053", "301");
        assertEquals("1", oil.custom);
        assertEquals("2", oil.reason_id);
        Tap.tap(screen.findViewById(R.id.tv_reimburse));
        // Reloading the refund tab makes the row offer to cancel the complaint.
        TestBackend.waitFor(() -> Rows.count(refunds) == 2 && rowShows(refunds, "鲁花5S压榨花生油 5L", "取消申诉"));
        Tap.tap(shown(rowWith(refunds, "鲁花5S压榨花生油 5L"), R.id.tv_cancel_complain));
        confirmLatestDialog();
        // Cancelling sets custom back to 0 on the same Refund object, which the wait reads
        // directly.
        TestBackend.waitFor(() -> oil.custom.equals("0"));

        // The row then shows the store's refusal again, and its detail allows a new application.
        TestBackend.waitFor(() -> rowShows(refunds, "鲁花5S压榨花生油 5L", "商家拒绝退款"));
        Tap.tap(shown(rowWith(refunds, "鲁花5S压榨花生油 5L"), R.id.tv_check_detail));
        RefundDetailActivity reopen = open(RefundDetailActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        waitForText(reopen, "重新修改申请退货");
        Tap.tap(reopen.findViewById(R.id.tv_refund_again));
        RefundGoodsActivity again = open(RefundGoodsActivity.class, shadowOf(reopen).getNextStartedActivityForResult().intent);
        ((EditText) again.findViewById(R.id.et_refund_num)).setText("1");
        ((EditText) again.findViewById(R.id.et_content)).setText("油桶漏油，已拍照上传");
        Tap.tap(again.findViewById(R.id.btn_commit));
        TestBackend.waitFor(again::isFinishing);
        // The new application for one unit sets the refund's state to 1.
        assertEquals("1", oil.state);
    }

    @Test
    public void f6_pointsOrders() {
        // an exchange in the points mall makes a points order
        TestBackend.login("1306");
        // The pay_pwd preference is stored before the confirm screen is built.
        Constant.EDITOR.putString("pay_pwd", "1").commit();
        // The extras give the exchanged goods' id, quantity and name, and an empty image.
        Intent buy = new Intent().putExtra("id", "1").putExtra("goods_num", "1").putExtra("goods_name", "保温杯 500ml").putExtra("goods_img", "");
        ConfirmIntegralOrderActivity confirm = open(ConfirmIntegralOrderActivity.class, buy);
        // The points price, 150, is awaited before the order is submitted.
        TestBackend.waitFor(() -> texts(confirm).contains("150"));
        Tap.tap(confirm.findViewById(R.id.btn_submit_order));
        // The password is entered through the wallet test's helper.
        WalletTest.payPassword("654321");
        TestBackend.waitFor(confirm::isFinishing);

        // the list it opens: all points orders, newest first
        OrderListActivity screen = open(OrderListActivity.class, shadowOf(confirm).getNextStartedActivity());
        // Points orders use a separate list view. Four orders show in all, and the new one is row
        // 0.
        ListView list = screen.findViewById(R.id.integral_listView);
        TestBackend.waitFor(() -> Rows.count(list) == 4);
        assertTrue(Rows.texts(Rows.row(list, 0)).contains("保温杯 500ml") && Rows.texts(Rows.row(list, 0)).contains("150积分"));
        // The pending tab shows two orders and the cancelled tab shows one.
        Tap.tap(screen.findViewById(R.id.tv_pending_integral));
        TestBackend.waitFor(() -> Rows.count(list) == 2);
        Tap.tap(screen.findViewById(R.id.tv_cancel));
        TestBackend.waitFor(() -> Rows.count(list) == 1);
        assertTrue(Rows.texts(Rows.row(list, 0)).contains("不锈钢菜刀"));

        // its detail
        Tap.item(list, 0);
        // Tapping row 0 opens its detail, which shows the cancelled state with its reason, the
        // consignee line, quantity X1 and 300 points.
        IntegralOrderDetailActivity detail = open(IntegralOrderDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        waitForText(detail, "订单号:JF1306200001");
        String shown = texts(detail);
        assertTrue(shown, shown.contains("已取消") && shown.contains("库存不足，积分已退回") && shown.contains("王六 13900130006"));
        assertTrue(shown, shown.contains("X1") && shown.contains("300"));
    }
    @Test
    public void rules_refundFormsAndListEnd() {
        TestBackend.login("1305");
        // The refund count is kept to show that none of the refused submissions below stores a
        // refund.
        int refunds = state.refunds.size();
        // the refund form as the order detail opens it for the juice line of 13051 (1 bought)
        Intent line = new Intent().putExtra("order_id", "13051").putExtra("goods_id", "102").putExtra("activity_id", "0")
                .putExtra("rec_id", "13051-2").putExtra("goods_name", "汇源100%橙汁 1L×12盒").putExtra("goods_num", "1")
                .putExtra("goods_img", "").putExtra("goods_price", "96.0");
        // The form is built directly with the extras the detail would send. Only one unit was
        // bought.
        RefundGoodsActivity form = open(RefundGoodsActivity.class, line);
        EditText num = form.findViewById(R.id.et_refund_num);
        EditText why = form.findViewById(R.id.et_content);
        Tap.tap(form.findViewById(R.id.btn_commit));
        assertEquals("退款数量不能为空", ShadowToast.getTextOfLatestToast());
        num.setText("0");
        Tap.tap(form.findViewById(R.id.btn_commit));
        assertEquals("退款数量必须大于0", ShadowToast.getTextOfLatestToast());
        // Typing 3, more than the 1 bought, shows a toast and resets the field to 1 at once, with
        // no submit.
        num.setText("3");
        assertEquals("已经超过所购买的数量了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", num.getText().toString());
        // An eleven-digit number is also reset to 1.
        num.setText("99999999999");
        assertEquals("1", num.getText().toString());
        Tap.tap(form.findViewById(R.id.btn_commit));
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        why.setText("不想要");
        Tap.tap(form.findViewById(R.id.btn_commit));
        // The reason has 3 characters, under the 5-character minimum.
        assertEquals("内容至少5字符", ShadowToast.getTextOfLatestToast());
        // After 300 ms of idling, the refund count is still unchanged.
        TestBackend.idleFor(300);
        assertEquals(refunds, state.refunds.size());

        // the platform form: a dispute type is needed, and 5 characters of text
        Intent ask = new Intent().putExtra("price", "139.9").putExtra("goods_num", "1").putExtra("refund_id", "13051").putExtra("update_num", "301");
        // Built directly with the price, quantity, refund_id and update_num extras.
        CustomServiceActivity platform = open(CustomServiceActivity.class, ask);
        ((EditText) platform.findViewById(R.id.et_content)).setText("太慢");
        Tap.tap(platform.findViewById(R.id.btn_commit));
        // A two-character text is refused before the dispute type is checked.
        assertEquals("最少填写5字符", ShadowToast.getTextOfLatestToast());
        ((EditText) platform.findViewById(R.id.et_content)).setText("商家一直不处理退款");
        Tap.tap(platform.findViewById(R.id.btn_commit));
        // With enough text but no type picked, the form is refused and the screen stays open.
        TestBackend.waitFor(() -> "请选择纠纷类型".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(platform.isFinishing());

        // a page past the end of the order list: nothing more
        OrderListActivity screen = open(OrderListActivity.class, new Intent().putExtra("state", 0).putExtra("integral_order", "2"));
        ListView list = screen.findViewById(R.id.goods_listView);
        // Member 1305 has three order groups here. Loading more brings none, shows the end-of-list
        // toast and keeps the count at 3.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadmore();
        TestBackend.waitFor(() -> "暂无更多订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getCount());
    }
}
