/*
 * Checks the order confirmation screen by opening SettlementAct with the data the server's
 * buy_step1 returns for chosen cart lines, as the cart's checkout would pass it. post sends form
 * requests to the test server with the stored token, and settlement builds the cart_info for it.
 * One test picks a red packet, a coupon and a delivery date through their own screens, feeding
 * each result back by hand. It then places the order and checks the server's stored order, coupon
 * and cart. Others check the activity stock text and that an order without an address is refused.
 */
package com.zalrero.dzy.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrero.KXY.PayActivity;
import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.constant.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import kxy.server.Model.CartItem;
import kxy.server.Model.Order;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E3: the order confirmation made from cart lines, and its pickers. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private final State state = TestBackend.server().state();

    /** A form POST to the in-process server as the logged-in member; the reply's JSON. */
    public static JSONObject post(String route, String... kv) throws Exception {
        // The stored session token always goes first, so the server sees the logged-in member. kv
        // holds alternating names and values, and only the values are URL-encoded.
        StringBuilder body = new StringBuilder("token=" + Constant.SP.getString("token", ""));
        for (int i = 0; i < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        // Routes are joined under /App/index.php/ on the server root, not on the app's own base.
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.server().root() + "/App/index.php/" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            // Reads the reply to its end one byte at a time and decodes it as UTF-8 JSON. An error
            // status makes getInputStream throw.
            for (int n; (n = in.read()) >= 0; ) buf.write(n);
        }
        return new JSONObject(buf.toString("UTF-8"));
    }

    /** SettlementAct as the cart's checkout opens it, for the given cart lines. */
    static SettlementAct settlement(CartItem... lines) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (CartItem c : lines) ids.append(ids.length() == 0 ? "" : ",").append('"').append(c.cart_id).append('|').append(c.goods_num).append('"');
        // ifcart 1 and an empty gift list ask buy_step1 for a checkout of exactly these cart
        // lines. Its data object becomes the datalist extra.
        JSONObject step1 = post("buy/buy_step1", "cart_info", "{\"ifcart\":\"1\",\"cart_id\":[" + ids + "],\"gift\":[]}");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SettlementAct.class)
                .putExtra("datalist", step1.getJSONObject("data").toString());
        return Robolectric.buildActivity(SettlementAct.class, i).setup().get();
    }

    /**
     * A tall screen keeps the form's controls laid out for Tap.
     */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void e3_settlement() throws Exception {
        state.cart.removeIf(c -> c.member_id.equals("1202"));
        CartItem juice = CartTest.put(state, "1202", "102", 2);
        TestBackend.login("1202");
        SettlementAct act = settlement(juice);
        View root = act.getWindow().getDecorView();
        TextView pay = act.findViewById(R.id.content_money);
        // Waits for the payable amount the server's confirmation data yields for two juice. The
        // seeded address name, the full-reduction rule and the goods name must also be shown.
        TestBackend.waitFor(() -> pay.getText().toString().equals("167.00"));
        String texts = TestBackend.visibleTexts(root);
        assertContains(texts, "赵六", "满  100.00  减10", state.goods.get("102").goods_name);

        // Each picker is built from the Intent the screen started. Its result is delivered back
        // with receiveResult, since the separately built activities are not linked.
        Tap.tap(act.findViewById(R.id.red_layout));
        Intent redOpen = shadowOf(act).getNextStartedActivity();
        RedBaoAct red = Robolectric.buildActivity(RedBaoAct.class, redOpen).setup().get();
        Tap.tap(CartTest.all(red.getWindow().getDecorView(), R.id.comb_gifts_layout).get(0));
        // Tapping the first red packet returns id 1201 in the cid extra.
        assertEquals("1201", shadowOf(red).getResultIntent().getStringExtra("cid"));
        shadowOf(act).receiveResult(redOpen, Activity.RESULT_OK, shadowOf(red).getResultIntent());

        Tap.tap(CartTest.all(root, R.id.youhui_layout).get(0));
        Intent couponOpen = shadowOf(act).getNextStartedActivity();
        YouHuiAct coupons = Robolectric.buildActivity(YouHuiAct.class, couponOpen).setup().get();
        View croot = coupons.getWindow().getDecorView();
        TestBackend.waitFor(() -> !CartTest.all(croot, R.id.comb_gifts_layout).isEmpty());
        Tap.tap(CartTest.all(croot, R.id.comb_gifts_layout).get(0));
        // The first coupon returns couponId 1202. With both chosen, the payable amount is still
        // 167.00.
        assertEquals("1202", shadowOf(coupons).getResultIntent().getStringExtra("couponId"));
        shadowOf(act).receiveResult(couponOpen, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("167.00", pay.getText().toString());

        Tap.tap(act.findViewById(R.id.delive_time));
        Intent timeOpen = shadowOf(act).getNextStartedActivity();
        PeiSongTimeAct time = Robolectric.buildActivity(PeiSongTimeAct.class, timeOpen).setup().get();
        // Confirming the time picker unchanged yields today's date, formatted as yyyy-MM-dd.
        Tap.tap(time.findViewById(R.id.btn_yes));
        shadowOf(act).receiveResult(timeOpen, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals(today, ((TextView) act.findViewById(R.id.peisong_time)).getText().toString());

        // This number, entered in accountNum, is stored on the order as iid.
        act.accountNum.setText("8899");
        Tap.tap(act.findViewById(R.id.settlement));
        TestBackend.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        Order o = null;
        // The order is found by the pay_sn handed to PayActivity.
        for (Order x : state.orders) if (x.pay_sn.equals(next.getStringExtra("pay_sn"))) o = x;
        assertEquals("1202", o.member_id);
        assertEquals(167.0, o.order_amount, 0.001);
        assertEquals("8899", o.iid);
        assertEquals("赵六", o.true_name);
        assertEquals(today, o.delivery_date);
        // Placing the order sets the chosen coupon's state to "2" and removes the line from the
        // cart.
        assertEquals("2", state.coupons.stream().filter(c -> c.coupon_id.equals("1202")).findFirst().get().state);
        assertEquals(2, o.goods.get(0).goods_num);
        assertFalse(state.cart.contains(juice));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void e3_activityStock() throws Exception {
        state.cart.removeIf(c -> c.member_id.equals("1203"));
        CartItem juice = CartTest.put(state, "1203", "102", 2);
        // Tying the line to activity 1 makes the screen show the per-person limit and the activity
        // stock, built from the server's storage and the goods' unit name.
        juice.activity_id = "1";
        TestBackend.login("1203");
        SettlementAct act = settlement(juice);
        String left = "活动库存：" + state.activityGoods("1", "102").storage + state.goods.get("102").unit_name;
        View root = act.getWindow().getDecorView();
        TestBackend.waitFor(() -> TestBackend.visibleTexts(root).contains(state.goods.get("102").goods_name));
        assertContains(TestBackend.visibleTexts(root), "限购3/人", left);
    }

    @Test
    public void e3_anOrderNeedsAnAddress() throws Exception {
        state.cart.removeIf(c -> c.member_id.equals("1201"));
        CartItem juice = CartTest.put(state, "1201", "102", 2);
        TestBackend.login("1201");
        kxy.server.Model.Address a = state.defaultAddress("1201");
        // The member's default address is taken out so the order has none. The finally block puts
        // it back so later tests still find it.
        state.addresses.remove(a);
        try {
            SettlementAct act = settlement(juice);
            Tap.tap(act.findViewById(R.id.settlement));
            TestBackend.waitFor(() -> "收货地址不能为空".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            // After the refusal, the cart line is still on the server.
            assertTrue(state.cart.contains(juice));
        } finally {
            state.addresses.add(a);
        }
    }

    /**
     * Fails on the first missing string and prints the whole text that was searched.
     */
    public static void assertContains(String texts, String... wanted) {
        for (String w : wanted) if (!texts.contains(w)) throw new AssertionError("missing " + w + " in\n" + texts);
    }
}
