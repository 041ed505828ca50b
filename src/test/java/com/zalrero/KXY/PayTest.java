/*
 * Pays orders that were created through the server's real checkout calls. order() empties the
 * member's cart, adds one item, logs in and posts buy_step1 and buy_step2, then returns the pay_sn
 * that step 2 gives back. open() starts PayActivity with that pay_sn and waits for the price to
 * load. payWithBalance taps pay and types the password into the popup that opens. Each test checks
 * the result on screen and in State: the order's order_state, the member's predeposit and the
 * wallet log.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.goods.CartTest;
import com.zalrero.dzy.goods.CheckoutTest;
import com.zalrero.mine.OrderPayFinishActivity;
import com.zalrero.KXY.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kxy.server.Model.CartItem;
import kxy.server.Model.Member;
import kxy.server.Model.Order;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E6: paying an order made at checkout. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Shared server State, read for expected values and checked after each payment.
     */
    private final State state = TestBackend.server().state();

    /** Logs the member in, puts goods in the cart and checks them out through the server; the pay_sn. */
    private String order(String member, String goods, int num) throws Exception {
        // Drops the member's earlier cart rows, so the order holds only the item added here even
        // when tests reuse members 1204 and 1203.
        state.cart.removeIf(c -> c.member_id.equals(member));
        CartItem c = CartTest.put(state, member, goods, num);
        TestBackend.login(member);
        Constant.EDITOR.putString("pay_pwd", "1").commit();
        // cart_info lists each cart row as "cart_id|num". Cart row 7 with a quantity of 2, for
        // example, is sent as "7|2".
        CheckoutTest.post("buy/buy_step1", "cart_info", "{\"cart_id\":[\"" + c.cart_id + "|" + num + "\"]}");
        // Step 2 repeats the cart rows and adds the member's default address. The pay_sn in its
        // data links the orders it creates.
        JSONObject step2 = CheckoutTest.post("buy/buy_step2", "cart_info",
                "{\"cart_id\":[\"" + c.cart_id + "|" + num + "\"],\"address_id\":\"" + state.defaultAddress(member).address_id + "\"}");
        return step2.getJSONObject("data").getString("pay_sn");
    }

    private List<Order> orders(String paySn) {
        List<Order> out = new ArrayList<>();
        // One pay_sn can cover several orders. All of them are returned, and the tests check the
        // first.
        for (Order o : state.orders) if (o.pay_sn.equals(paySn)) out.add(o);
        return out;
    }

    private PayActivity open(String paySn) {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("pay_sn", paySn)).setup().get();
        TextView price = pay.findViewById(R.id.tv_price);
        // A non-empty price shows the pay information has come back from the server, so taps made
        // after this see a loaded screen.
        TestBackend.waitFor(() -> price.getText().length() > 0);
        return pay;
    }

    /** Taps pay with the first pay type (the balance) and enters the pay password. */
    private void payWithBalance(PayActivity pay, String password) {
        Tap.tap(pay.findViewById(R.id.btn_submit_pay));
        // The newest popup the application has shown is the password entry that the pay tap just
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_pwd)).setText(password);
        Tap.tap(popup.getContentView().findViewById(R.id.btn_finish));
    }

    @Test
    public void e6_payWithBalance() throws Exception {
        String paySn = order("1204", "102", 2);
        Member m = state.members.get("1204");
        // predeposit is read before paying so the deduction can be checked exactly.
        double before = m.predeposit;
        PayActivity pay = open(paySn);
        // Two of goods 102 are shown as ¥192.00, and the same amount comes back as 192.00 in the
        // finish intent and as the wallet change below.
        assertEquals("¥192.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(TestBackend.visibleTexts(pay.getWindow().getDecorView()).contains("余额支付"));

        payWithBalance(pay, m.pay_passwd);
        TestBackend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent finish = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderPayFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("192.00", finish.getStringExtra("price"));
        // A paid order moves to order_state "20", while refused or unfinished payments in the
        // other tests leave it at "10".
        assertEquals("20", orders(paySn).get(0).order_state);
        assertEquals(before - 192, m.predeposit, 0.001);
        // Index 0 of walletLogs is taken as the entry for this payment, a change of -192.
        assertEquals(-192, state.walletLogs.get(0).lg_av_amount, 0.001);
        OrderPayFinishActivity done = Robolectric.buildActivity(OrderPayFinishActivity.class, finish).setup().get();
        com.zalrero.dzy.goods.CheckoutTest.assertContains(TestBackend.visibleTexts(done.getWindow().getDecorView()),
                "支付成功", "192.00", orders(paySn).get(0).order_sn);
    }

    @Test
    public void e6_wrongPasswordAndTooLittleBalanceAreRefused() throws Exception {
        String paySn = order("1204", "102", 2);
        PayActivity pay = open(paySn);
        // "000000" is a password that does not match, so the server refuses it and the order stays
        // at "10".
        payWithBalance(pay, "000000");
        TestBackend.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", orders(paySn).get(0).order_state);

        // Member 1203 holds a predeposit of 10.0, which is less than the 192 due. The payment is
        // refused and the balance stays the same.
        String poor = order("1203", "102", 2);
        PayActivity pay2 = open(poor);
        payWithBalance(pay2, state.members.get("1203").pay_passwd);
        TestBackend.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", orders(poor).get(0).order_state);
        assertEquals(10.0, state.members.get("1203").predeposit, 0.001);
    }

    /**
     * Registers a package with one signature in Robolectric's package manager, so the app finds
     * the Alipay and WeChat packages installed.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Picks the pay type row showing the name. */
    private static void choose(PayActivity pay, String name) {
        // CartTest.inRow finds the cb_wallet check box in the row that shows the given pay type
        // name.
        Tap.tap(CartTest.inRow(pay.getWindow().getDecorView(), name, R.id.cb_wallet));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h2000dp")
    public void e6_alipayStaysUnpaidAndWechatGetsThePayRequest() throws Exception {
        String paySn = order("1204", "103", 2);
        install("com.eg.android.AlipayGphone");
        install("com.tencent.mm");
        PayActivity pay = open(paySn);
        choose(pay, "支付宝支付");
        Tap.tap(pay.findViewById(R.id.btn_submit_pay));
        // The Alipay attempt ends with the "支付失败" toast and leaves the order unpaid.
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", orders(paySn).get(0).order_state);

        choose(pay, "微信支付");
        Tap.tap(pay.findViewById(R.id.btn_submit_pay));
        TestBackend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // WeChat hands the payment request to WXPayEntryActivity. No payment result comes back, so
        // the order stays at "10".
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10", orders(paySn).get(0).order_state);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h2000dp")
    public void e7_payOnBehalf() throws Exception {
        String paySn = order("1204", "102", 2);
        PayActivity pay = open(paySn);
        choose(pay, "找人代付");
        Tap.tap(pay.findViewById(R.id.btn_submit_pay));
        // Choosing pay-on-behalf starts DfActivity, which is built here from the intent that
        // PayActivity sent.
        Intent open = shadowOf(pay).getNextStartedActivity();
        com.zalrero.dzy.pay.DfActivity df = Robolectric.buildActivity(com.zalrero.dzy.pay.DfActivity.class, open).setup().get();
        TextView money = df.findViewById(R.id.content_money), hours = df.findViewById(R.id.timing_shi), secs = df.findViewById(R.id.timing_miao);
        TestBackend.waitFor(() -> money.getText().toString().equals("192.00"));
        // The hours field shows 23, and the seconds field must change while the test waits, which
        // shows the countdown is running.
        assertEquals("23", hours.getText().toString());
        assertTrue(TestBackend.visibleTexts(df.getWindow().getDecorView()).contains(state.goods.get("102").goods_name));
        String first = secs.getText().toString();
        TestBackend.waitFor(() -> !secs.getText().toString().equals(first));

        Tap.tap(df.findViewById(R.id.go_order_list));
        // Going to the order list sets result code 66666 and starts OrderListActivity, and the
        // order is still unpaid.
        assertEquals(66666, shadowOf(df).getResultCode());
        Intent orders = shadowOf(df).getNextStartedActivity();
        assertEquals(com.zalrero.mine.OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("10", orders(paySn).get(0).order_state);
    }
}
