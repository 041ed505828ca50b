package com.zalrero.KXY;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.zalrero.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kxy.server.Model;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1–D7: the goods detail page, the store home and its activity and notice pages, the older store page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsStoreTest {
    private final State state = TestBackend.server().state();

    static String texts(Activity a) {
        return TestBackend.visibleTexts(a.getWindow().getDecorView());
    }

    static void waitText(Activity a, String want) {
        try {
            TestBackend.waitFor(() -> texts(a).contains(want));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + want + "\" in:\n" + texts(a));
        }
    }

    private GoodsDetailActivity goods(String goodsId, String activityId) {
        Intent i = new Intent().putExtra("goods_id", goodsId).putExtra("activity_id", activityId);
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
        waitText(a, state.goods.get(goodsId).goods_name);
        return a;
    }

    @Test
    public void d1_goodsDetail() {
        TestBackend.login("1101");
        Model.CartItem line = new Model.CartItem();
        line.cart_id = state.nextId();
        line.member_id = "1101";
        line.goods_id = "201";
        line.goods_num = 6;
        state.cart.add(line);
        GoodsDetailActivity a = goods("101", "1");
        System.out.println(texts(a));
    }
}
