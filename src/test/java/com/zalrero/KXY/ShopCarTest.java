/*
 * Takes a cart with one item from ShopCarActivity through OrderDetailActivity to the start of
 * PayActivity. The cart row is seeded straight into State. Selecting all gives the cart total, and
 * buying opens the order detail with the extras the cart sends. There the red envelope and coupon
 * popups are used, and the salesperson number has to pass a six-digit check before the order is
 * submitted. The created order is then found in State by the pay_sn sent to PayActivity, and its
 * amount, salesperson, consignee and removed cart row are checked.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.dzy.goods.CartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kxy.server.Model.CartItem;
import kxy.server.Model.Order;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** E5: the older cart (nothing starts it) and its order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarTest {
    private final State state = TestBackend.server().state();

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void e5_shopCarToOrderDetail() {
        // Clears member 1203's earlier cart rows, so the cart and the order hold only this item.
        state.cart.removeIf(c -> c.member_id.equals("1203"));
        CartItem juice = CartTest.put(state, "1203", "102", 2);
        TestBackend.login("1203");
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class, new Intent()).setup().get();
        View root = cart.getWindow().getDecorView();
        // Waits until the goods name is visible, which shows the cart has loaded from the server.
        TestBackend.waitFor(() -> TestBackend.visibleTexts(root).contains(state.goods.get("102").goods_name));
        Tap.tap(cart.findViewById(R.id.all_check));
        // Nothing is selected until all_check is tapped. After it, two of goods 102 total
        // ¥192.00元.
        assertEquals("¥192.00元", ((TextView) cart.findViewById(R.id.tv_all_price)).getText().toString());
        Tap.tap(cart.findViewById(R.id.tv_buy));
        TestBackend.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        View droot = detail.getWindow().getDecorView();
        TextView total = detail.findViewById(R.id.tv_all_price_bottom);
        // ¥177.0 is 192.00 less the 5.00 and 10 taken off by the two offers shown on the page.
        assertEquals("¥177.0", total.getText().toString());
        com.zalrero.dzy.goods.CheckoutTest.assertContains(TestBackend.visibleTexts(droot), "收货人:孙七", "满100.00减5.00", "100.00减10");

        Tap.tap(detail.findViewById(R.id.lly_red_envelope));
        PopupWindow reds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView list = reds.getContentView().findViewById(R.id.listView);
        // Choosing the first red envelope leaves the total at ¥177.0.
        Tap.item(list, 0);
        assertEquals("¥177.0", total.getText().toString());

        Tap.tap(CartTest.inRow(droot, "满100.00减5.00", R.id.lly_coupon_num));
        // Waits for a popup other than the red envelope one, so the coupon list is not confused
        // with it.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != reds);
        PopupWindow coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView clist = coupons.getContentView().findViewById(R.id.listView);
        // Only one coupon applies to this order.
        assertEquals(1, clist.getAdapter().getCount());
        Tap.item(clist, 0);

        ((EditText) detail.findViewById(R.id.et_number)).setText("123");
        Tap.tap(detail.findViewById(R.id.tv_submit));
        // A three-digit number is refused with a toast at once, before any order is sent.
        assertEquals("请输入6位数业务员工号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_number)).setText("120300");
        Tap.tap(detail.findViewById(R.id.tv_submit));
        TestBackend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        Order o = null;
        // Keeps the last order whose pay_sn matches the one passed to PayActivity.
        for (Order x : state.orders) if (x.pay_sn.equals(pay.getStringExtra("pay_sn"))) o = x;
        assertEquals(177.0, o.order_amount, 0.001);
        assertEquals("120300", o.iid);
        assertEquals("孙七", o.true_name);
        // The cart row that was ordered is gone from State.
        assertFalse(state.cart.contains(juice));
    }
}
