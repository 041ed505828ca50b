/*
 * Exercises the cart screen and the combination-purchase screen against the test server's State,
 * which persists across tests. Each test therefore drops its member's earlier cart lines before
 * seeding new ones with put. Controls are found by a row's text and an id inside that row, through
 * inRow and all. They are tapped with Tap, and the test then waits for both the server State and
 * the screen to change. Each test ends by checking out, reading the Intent for SettlementAct and,
 * for the combination, the order the server stores.
 */
package com.zalrero.dzy.goods;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kxy.server.Model.CartItem;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1: the cart tab. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private final State state = TestBackend.server().state();

    /**
     * Adds a cart line straight into server State with a fresh id from nextId and returns it.
     * Tests can then watch its goods_num, or whether the cart still contains it.
     */
    public static CartItem put(State state, String member, String goods, int num) {
        CartItem c = new CartItem();
        c.cart_id = state.nextId();
        c.member_id = member;
        c.goods_id = goods;
        c.goods_num = num;
        state.cart.add(c);
        return c;
    }

    /** The view with an id nearest to the text view showing the given text (in its row). */
    public static View inRow(View root, String text, int id) {
        // An id of 0 makes all return every view, so this visits each view to find text views
        // whose whole text equals the given text.
        for (View v : all(root, 0)) {
            if (!(v instanceof TextView) || !((TextView) v).getText().toString().equals(text)) continue;
            // Climbs from the matching text view through its parents and returns the first view
            // with the id under the lowest ancestor that has one. For a list row, that is a
            // control in the same row. When several texts match, the first one wins.
            for (View p = v; p instanceof View; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                List<View> found = all(p, id);
                if (!found.isEmpty()) return found.get(0);
            }
        }
        throw new AssertionError("no view in a row with " + text);
    }

    public static List<View> all(View v, int id) {
        List<View> out = new ArrayList<>();
        // Pre-order walk: a view comes before its children, and id 0 matches every view.
        if (v.getId() == id || id == 0) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    /**
     * The tall screen lets every cart row be laid out with a size, which Tap checks before it
     * clicks.
     */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void e1_cart() {
        // Member 1201's lines from earlier tests are removed, as are its favourites, so the
        // favourite check below starts from none.
        state.cart.removeIf(c -> c.member_id.equals("1201"));
        CartItem juice = put(state, "1201", "102", 2);
        CartItem oil = put(state, "1201", "301", 1);
        CartItem beer = put(state, "1201", "103", 2);
        state.favourites.removeIf(f -> f.member_id.equals("1201"));
        TestBackend.login("1201");
        ShoppingCartAct cart = Robolectric.buildActivity(ShoppingCartAct.class, new Intent()).setup().get();
        View root = cart.getWindow().getDecorView();
        TextView money = cart.findViewById(R.id.content_money);
        String juiceName = state.goods.get("102").goods_name, oilName = state.goods.get("301").goods_name;
        TestBackend.waitFor(() -> TestBackend.visibleTexts(root).contains(oilName));
        // Seeded prices give 447.90 for 2 juice, 1 oil and 2 beer. The steps below imply 96.00 per
        // juice, 139.90 for the oil and 58.00 per beer: 2 × 96.00 + 139.90 + 2 × 58.00.
        assertEquals("447.90", money.getText().toString());

        // Moving beer to favourites takes its line out of the cart on the server, and the total
        // drops by 116.00 to 331.90.
        Tap.tap(inRow(root, state.goods.get("103").goods_name, R.id.right_collection));
        TestBackend.waitFor(() -> !state.cart.contains(beer));
        assertTrue(state.isFavourite(state.members.get("1201"), "goods", "103"));
        TestBackend.waitFor(() -> money.getText().toString().equals("331.90"));

        // One more juice: 331.90 + 96.00 = 427.90.
        Tap.tap(inRow(root, juiceName, R.id.add_num));
        TestBackend.waitFor(() -> juice.goods_num == 3);
        TestBackend.waitFor(() -> money.getText().toString().equals("427.90"));

        // Tapping the count opens a quantity dialog. An empty entry is refused with a toast and
        // the count is left alone. Then 4 is accepted, giving 4 × 96.00 + 139.90 = 523.90.
        Tap.tap(inRow(root, juiceName, R.id.goods_num));
        android.app.Dialog num = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) num.findViewById(R.id.account_num)).setText("");
        Tap.tap(num.findViewById(R.id.btn_ok));
        assertEquals("请输入商品数量", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) num.findViewById(R.id.account_num)).setText("4");
        Tap.tap(num.findViewById(R.id.btn_ok));
        TestBackend.waitFor(() -> juice.goods_num == 4);
        TestBackend.waitFor(() -> money.getText().toString().equals("523.90"));
        // Unticking the oil drops it from the total: 523.90 − 139.90 = 384.00.
        Tap.tap(inRow(root, oilName, R.id.activity_check_box));
        assertEquals("384.00", money.getText().toString());
        // select-all adds what was not ticked to the total
        Tap.tap(cart.findViewById(R.id.content_checkbox));
        assertEquals("523.90", money.getText().toString());
        // Unticking the oil again returns to 384.00, so only ticked lines count.
        Tap.tap(inRow(root, oilName, R.id.activity_check_box));
        assertEquals("384.00", money.getText().toString());

        // Deleting a line removes it from server State and then from the screen.
        Tap.tap(inRow(root, oilName, R.id.right_delete));
        TestBackend.waitFor(() -> !state.cart.contains(oil));
        TestBackend.waitFor(() -> !TestBackend.visibleTexts(root).contains(oilName));

        Tap.tap(cart.findViewById(R.id.settlement));
        TestBackend.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(SettlementAct.class.getName(), next.getComponent().getClassName());
        // Only the four juice remain, so the checkout data carries a goods total of 384.00.
        assertTrue(next.getStringExtra("datalist").contains("\"goods_total_price\":\"384.00\""));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void e2_combination() {
        // Both the member's cart lines and its chosen combo gift, keyed member:activity, are
        // cleared first.
        state.cart.removeIf(c -> c.member_id.equals("1204"));
        state.comboGifts.remove("1204:1290");
        CartItem juice = put(state, "1204", "102", 2);
        // Tying the line to activity 1290 makes the cart show it under that combination, labelled
        // with the activity's rules.
        juice.activity_id = "1290";
        TestBackend.login("1204");
        org.robolectric.android.controller.ActivityController<ShoppingCartAct> cc = Robolectric.buildActivity(ShoppingCartAct.class, new Intent()).setup();
        ShoppingCartAct cart = cc.get();
        View root = cart.getWindow().getDecorView();
        TestBackend.waitFor(() -> TestBackend.visibleTexts(root).contains(state.goods.get("102").goods_name));
        assertEquals("组合购 " + state.combos.get("1290").act_rules, ((TextView) all(root, R.id.combination_act).get(0)).getText().toString());
        // Tapping the activity title starts CombinationAct, which is then built here from that
        // Intent.
        Tap.tap(all(root, R.id.act_layout_title).get(0));
        Intent open = shadowOf(cart).getNextStartedActivity();
        assertEquals(CombinationAct.class.getName(), open.getComponent().getClassName());

        CombinationAct comb = Robolectric.buildActivity(CombinationAct.class, open).setup().get();
        View croot = comb.getWindow().getDecorView();
        String beerName = state.goods.get("103").goods_name;
        TestBackend.waitFor(() -> TestBackend.visibleTexts(croot).contains(beerName));
        // Confirming before picking anything is refused with a toast. Confirming without a gift is
        // refused too, once the beer is ticked and raised to 3.
        Tap.tap(comb.findViewById(R.id.into_shopp_but));
        TestBackend.waitFor(() -> "未满足活动条件".equals(ShadowToast.getTextOfLatestToast()));

        Tap.tap(inRow(croot, beerName, R.id.comb_check_box));
        Tap.tap(inRow(croot, beerName, R.id.add_num));
        TestBackend.waitFor(() -> ((TextView) inRow(croot, beerName, R.id.goods_num)).getText().toString().equals("3"));
        Tap.tap(comb.findViewById(R.id.into_shopp_but));
        TestBackend.waitFor(() -> "请选择赠品".equals(ShadowToast.getTextOfLatestToast()));

        // Ticking the first gift lets confirmation finish the screen. The server then holds a beer
        // line in activity 1290 with 3 items, and gift 101 for this member and activity.
        Tap.tap(all(comb.findViewById(R.id.comb_gifts_list), R.id.comb_check_box).get(0));
        Tap.tap(comb.findViewById(R.id.into_shopp_but));
        TestBackend.waitFor(comb::isFinishing);
        CartItem beer = state.cart.stream().filter(c -> c.member_id.equals("1204") && c.goods_id.equals("103")).findFirst().get();
        assertEquals("1290", beer.activity_id);
        assertEquals(3, beer.goods_num);
        assertEquals("101", state.comboGifts.get("1204:1290"));

        // The cart is paused and resumed, then expected to show the beer added from the
        // combination screen.
        cc.pause().resume();
        TestBackend.waitFor(() -> TestBackend.visibleTexts(root).contains(beerName));
        Tap.tap(cart.findViewById(R.id.settlement));
        TestBackend.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        SettlementAct settle = Robolectric.buildActivity(SettlementAct.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> TestBackend.visibleTexts(settle.getWindow().getDecorView()).contains(beerName));
        Tap.tap(settle.findViewById(R.id.settlement));
        TestBackend.waitFor(() -> shadowOf(settle).peekNextStartedActivity() != null);
        // The pay_sn passed on from SettlementAct finds the stored order, which must hold gift 101
        // as a single gift line.
        String paySn = shadowOf(settle).getNextStartedActivity().getStringExtra("pay_sn");
        kxy.server.Model.Order o = state.orders.stream().filter(x -> x.pay_sn.equals(paySn)).findFirst().get();
        assertTrue(o.goods.stream().anyMatch(g -> g.is_gift.equals("1") && g.goods_id.equals("101") && g.goods_num == 1));
    }
}
