/*
 * Builds GoodsListAct, RecommOrderAct and DistributionTimeAct directly with Robolectric, each from
 * an Intent carrying the extras it reads, and checks their visible texts against the test
 * backend's State. The goods list test compares goods names from state.goods. The
 * recommended-order test first posts buy_step1 through CheckoutTest and passes the reply's data
 * object to the screen.
 */
package com.zalrero.dzy.goods;

import android.content.Intent;
import android.view.View;

import com.zalrero.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kxy.server.Model.CartItem;
import kxy.server.State;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E8: the screens nothing starts, opened with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {
    private final State state = TestBackend.server().state();

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void e8_goodsListOfAnActivity() {
        TestBackend.login("1201");
        // Opens with type "1" and act_id "1" so the screen lists the goods of that activity.
        GoodsListAct act = Robolectric.buildActivity(GoodsListAct.class,
                new Intent().putExtra("type", "1").putExtra("act_id", "1")).setup().get();
        View root = act.getWindow().getDecorView();
        // Waiting for goods 102 ensures the list has loaded before one snapshot of texts is read.
        // Goods 101 must also be listed, and goods 301 must not be.
        TestBackend.waitFor(() -> TestBackend.visibleTexts(root).contains(state.goods.get("102").goods_name));
        String texts = TestBackend.visibleTexts(root);
        assertTrue(texts.contains(state.goods.get("101").goods_name));
        assertFalse(texts.contains(state.goods.get("301").goods_name));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void e8_recommendedOrderAndDeliveryPage() throws Exception {
        state.cart.removeIf(c -> c.member_id.equals("1201"));
        CartItem beer = CartTest.put(state, "1201", "103", 2);
        TestBackend.login("1201");
        // The cart_id entry pairs the cart line's id with "|4". The screen is then expected to
        // show "x4" beside the goods and store names.
        JSONObject reply = CheckoutTest.post("orderloaner/buy_step1", "cart_info", "{\"ifcart\":\"1\",\"cart_id\":[\"" + beer.cart_id + "|4\"]}");
        // The "data" object of the reply is passed as JSON text in the "datalist" extra.
        RecommOrderAct rec = Robolectric.buildActivity(RecommOrderAct.class,
                new Intent().putExtra("datalist", reply.getJSONObject("data").toString())).setup().get();
        String texts = TestBackend.visibleTexts(rec.getWindow().getDecorView());
        CheckoutTest.assertContains(texts, state.stores.get("1").store_name, state.goods.get("103").goods_name, "x4");

        // Built with no extras; only its title text is checked.
        DistributionTimeAct page = Robolectric.buildActivity(DistributionTimeAct.class).setup().get();
        assertTrue(TestBackend.visibleTexts(page.getWindow().getDecorView()).contains("配送时间"));
    }
}
