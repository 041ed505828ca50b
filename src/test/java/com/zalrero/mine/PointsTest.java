/*
 * Drives the points mall screens against the in-process backend and checks both what they show and
 * the backend state they change. The first test signs in, switches to the second points range,
 * opens a gift, favourites it, exchanges two with the pay password, then checks the points log and
 * the rules page. The second test checks that a same-day second sign-in, a wrong pay password and
 * too few points are refused without moving points, and that an emptied quantity box goes back to
 * 1. Screens are reached by tapping and collecting the started intent with WalletTest.next, and
 * each waitFor polls until a backend reply has reached the view.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.constant.Constant;
import com.zalrero.controll.UrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kxy.server.Model.Member;
import kxy.server.Model.PointOrder;
import kxy.server.State;

import static com.zalrero.mine.WalletTest.next;
import static com.zalrero.mine.WalletTest.payPassword;
import static com.zalrero.mine.WalletTest.texts;
import static com.zalrero.mine.WalletTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H5: the points mall: daily sign-in, gifts by points range, a gift, favourite, exchange, points log, rules. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private final State state = TestBackend.server().state();

    /** The page a WebView would show for the url (Robolectric's WebView fetches nothing). */
    static String page(String url) {
        // The \A delimiter matches only at the start of input, so next() returns the whole page as
        // one token; an IOException becomes a test failure, and an empty page makes next() throw
        // NoSuchElementException.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void h5_signInExchangeAndPointsLog() {
        TestBackend.login("1602");
        // Sets the pay_pwd preference the points screens read before any of them is built.
        Constant.EDITOR.putString("pay_pwd", "1").commit();
        Member me = state.members.get("1602");
        IntegralShopActivity shop = Robolectric.buildActivity(IntegralShopActivity.class, new Intent()).setup().get();
        TestBackend.waitFor(() -> shop.goodsListBeans.size() == 1);
        assertEquals("保温杯 500ml", shop.goodsListBeans.get(0).getPgoods_name());
        int before = me.points;
        Tap.tap(shop.img_sign);
        // Both conditions are needed: the backend credit alone does not show that the header has
        // been refreshed with it.
        TestBackend.waitFor(() -> me.points > before && shop.tv_integral_num.getText().toString().equals(String.valueOf(me.points)));
        // The balance after sign-in; the exchange of two gifts at 300 each must take it down by
        // exactly 600.
        int signed = me.points;
        // the sign-in reloads the page, and with it the first range's gifts: let that finish before another range
        TestBackend.idleFor(1500);

        Tap.tap(shop.tv_gift_value2);
        // Matching goods id 2 rules out a late reply still holding the first range's single gift.
        TestBackend.waitFor(() -> shop.goodsListBeans.size() == 1 && shop.goodsListBeans.get(0).getPgoods_id().equals("2"));
        Tap.item(shop.gridView, 0);
        IntegralDetailActivity item = next(shop, IntegralDetailActivity.class);
        TestBackend.waitFor(() -> text(item, R.id.tv_goods_name).equals("收银小票纸 10卷"));
        assertEquals("积分300", text(item, R.id.tv_integral));
        Tap.tap(item.findViewById(R.id.tv_collection));
        TestBackend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state.pointFavorites.contains("1602:2"));

        ((EditText) item.findViewById(R.id.et_goods_num)).setText("2");
        Tap.tap(item.findViewById(R.id.btn_now_buy));
        ConfirmIntegralOrderActivity confirm = next(item, ConfirmIntegralOrderActivity.class);
        // Two items at 300 points each, so the order screen must total 600.
        TestBackend.waitFor(() -> text(confirm, R.id.tv_use_integral).equals("600"));
        assertEquals("周二", text(confirm, R.id.tv_name));
        Tap.tap(confirm.findViewById(R.id.btn_submit_order));
        payPassword("166166");
        // The screen finishing is the sign the exchange went through.
        TestBackend.waitFor(confirm::isFinishing);
        assertEquals(signed - 600, me.points);
        // The newest points order is the last one in the list.
        PointOrder o = state.pointOrders.get(state.pointOrders.size() - 1);
        assertEquals("1602", o.member_id);
        assertEquals(2, o.point_goodsnum);
        assertEquals("文三路16号", o.point_address);
        // it goes on to the points-order list (its ticker never stops: not built here)
        assertEquals(OrderListActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        // The shop is still alive, so its taps record further started screens.
        Tap.tap(shop.lly_integral_detail);
        MyIntegralActivity log = next(shop, MyIntegralActivity.class);
        waitShown(log, "兑换礼品 收银小票纸 10卷");
        assertTrue(texts(log).contains("-600"));
        assertTrue(texts(log).contains("每日签到"));

        Tap.tap(shop.tv_rule);
        RuleActivity rules = next(shop, RuleActivity.class);
        assertEquals("积分规则", rules.tv_title_name.getText().toString());
        // Robolectric's WebView only records the url, so the rules text is fetched separately with
        // page().
        assertEquals(UrlManager.INTEGRAL_RULE, shadowOf(rules.webView).getLastLoadedUrl());
        // The url must point at the test server, or page() would not reach the backend's rules
        // page.
        assertTrue(UrlManager.INTEGRAL_RULE.startsWith(TestBackend.server().root()));
        assertTrue(page(UrlManager.INTEGRAL_RULE).contains("连续签到七天为一轮"));
    }

    @Test
    public void pointsRules_onceADayTooFewPointsWrongPassword() {
        TestBackend.login("1605");
        Constant.EDITOR.putString("pay_pwd", "1").commit();
        Member me = state.members.get("1605");
        IntegralShopActivity shop = Robolectric.buildActivity(IntegralShopActivity.class, new Intent()).setup().get();
        // integralBean being set means the shop's first load finished before the sign-in tap.
        TestBackend.waitFor(() -> shop.integralBean != null);
        Tap.tap(shop.img_sign);
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("签到成功"));
        int points = me.points;
        // Another screen's sign-in button, tapped the same day, must be refused and leave the
        // points as they are.
        com.zalrero.KXY.FoundActivity found = Robolectric.buildActivity(com.zalrero.KXY.FoundActivity.class, new Intent()).setup().get();
        Tap.tap(found.img_sign);
        TestBackend.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(points, me.points);

        Intent buy = new Intent().putExtra("id", "1").putExtra("goods_num", "1").putExtra("goods_name", "保温杯 500ml");
        ConfirmIntegralOrderActivity confirm = Robolectric.buildActivity(ConfirmIntegralOrderActivity.class, buy).setup().get();
        // One gift 1 costs 150 points; the test expects this member's balance to fall short of it.
        TestBackend.waitFor(() -> text(confirm, R.id.tv_use_integral).equals("150"));
        Tap.tap(confirm.findViewById(R.id.btn_submit_order));
        // With a wrong password the refusal must name the password; only the correct one reaches
        // the points check.
        payPassword("000000");
        TestBackend.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Tap.tap(confirm.findViewById(R.id.btn_submit_order));
        payPassword("166166");
        TestBackend.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(points, me.points);

        // a gift out of stock: an emptied quantity box settles on 1
        state.pointGoods.get("3").pgoods_storage = 0;
        try {
            IntegralDetailActivity item = Robolectric.buildActivity(IntegralDetailActivity.class, new Intent().putExtra("id", "3")).setup().get();
            TestBackend.waitFor(() -> text(item, R.id.tv_goods_name).equals("店铺电子秤"));
            ((EditText) item.findViewById(R.id.et_goods_num)).setText("");
            // Clearing the box does not leave it empty: the screen puts 1 back.
            assertEquals("1", text(item, R.id.et_goods_num));
        } finally {
            state.pointGoods.get("3").pgoods_storage = 5;
        }
    }
}
