package com.zalrero.KXY;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.zalrero.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** Texts of a view tree not attached to a window (a popup's content, an adapter's row). */
    static String allTexts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(allTexts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /** Every row an adapter view's adapter makes. */
    static String rows(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        Adapter ad = list.getAdapter();
        for (int i = 0; ad != null && i < ad.getCount(); i++) out.append(allTexts(ad.getView(i, null, list)));
        return out.toString();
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
        assertEquals("45.00", a.tv_price.getText().toString());
        assertEquals("原价: ¥52.00/箱", a.tv_origin_price.getText().toString());
        assertEquals("已售320箱", a.tv_sold.getText().toString());
        assertEquals("咨询时间：08:00-20:00", a.tv_consultation_time.getText().toString());
        waitText(a, state.goods.get("102").goods_name);
        BadgeView badge = (BadgeView) ((ViewGroup) a.tv_go_car.getParent()).getChildAt(1);
        assertEquals("6", badge.getText().toString());
        WebView body = a.findViewById(R.id.webView);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(state.goods.get("101").goods_body));

        a.lly_show_activity.performClick();
        PopupWindow promotions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rows((ListView) promotions.getContentView().findViewById(R.id.listView)).contains("饮品限时秒杀 ¥45.00，每人限购5箱"));

        a.tv_mobile.performClick();
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打0571-88880001", ((TextView) call.findViewById(android.R.id.message)).getText().toString());
    }
}
