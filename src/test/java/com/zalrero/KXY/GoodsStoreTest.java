package com.zalrero.KXY;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.zalrero.dzy.common.widget.SameGoodsDialog;
import com.zalrero.mine.CollectionActivity;
import com.zalrero.mine.PhotoBrowserActivity;
import com.zalrero.view.LoadMoreListView;

import java.lang.reflect.Field;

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
        int units = 0;
        for (Model.CartItem c : state.cart) if (c.member_id.equals("1101")) units += c.goods_num;
        assertEquals(String.valueOf(units), badge.getText().toString());
        WebView body = a.findViewById(R.id.webView);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(state.goods.get("101").goods_body));

        a.lly_show_activity.performClick();
        PopupWindow promotions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rows((ListView) promotions.getContentView().findViewById(R.id.listView)).contains("饮品限时秒杀 ¥45.00，每人限购5箱"));

        a.tv_mobile.performClick();
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打0571-88880001", ((TextView) call.findViewById(android.R.id.message)).getText().toString());
    }

    static void loadMore(LoadMoreListView list) throws Exception {
        Field f = LoadMoreListView.class.getDeclaredField("mOnLoadMoreListener");
        f.setAccessible(true);
        ((LoadMoreListView.OnLoadMoreListener) f.get(list)).onLoadMore();
    }

    @Test
    public void d2_commentsByGradeWithLoadMore() throws Exception {
        GoodsDetailActivity a = goods("101", "1");
        LoadMoreListView list = a.findViewById(R.id.goods_evaluate_listView);
        a.lly_comment.performClick();
        TestBackend.waitFor(() -> rows(list).contains("有两罐瘪了"));
        assertEquals(5, list.getAdapter().getCount() - 1);
        assertFalse(rows(list).contains("送货快，包装完好"));
        loadMore(list);
        TestBackend.waitFor(() -> rows(list).contains("送货快，包装完好"));
        assertEquals(7, list.getAdapter().getCount() - 1);
        loadMore(list);
        TestBackend.idleFor(500);
        assertEquals(7, list.getAdapter().getCount() - 1);

        a.tv_bad_comment.performClick();
        TestBackend.waitFor(() -> list.getAdapter().getCount() - 1 == 1);
        assertTrue(rows(list).contains("有两罐瘪了"));
        a.tv_commonly_comment.performClick();
        TestBackend.waitFor(() -> rows(list).contains("送货慢了一天") && list.getAdapter().getCount() - 1 == 1);
    }

    @Test
    public void d3_addToCartSameGoodsFavouriteAndPhotos() {
        TestBackend.login("1102");
        state.cart.removeIf(c -> c.member_id.equals("1102"));
        GoodsDetailActivity a = goods("101", "1");
        a.tv_add_car.performClick();
        TestBackend.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cartUnits("1102", "101", "1"));

        state.cart.stream().filter(c -> c.member_id.equals("1102")).forEach(c -> c.goods_num = 5);
        a.tv_add_car.performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SameGoodsDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog same = ShadowDialog.getLatestDialog();
        assertEquals("亲，超出限购数量，每人限购5箱", ((TextView) same.findViewById(R.id.same_title_str)).getText().toString());
        RecyclerView sameList = same.findViewById(R.id.same_goods_list);
        sameList.measure(0, 0);
        sameList.layout(0, 0, 480, 800);
        assertTrue(allTexts(sameList).contains(state.goods.get("102").goods_name));
        sameList.getChildAt(0).findViewById(R.id.img_add_car).performClick();
        TestBackend.waitFor(() -> cartUnits("1102", "102", "1") == 1);
        assertEquals(5, cartUnits("1102", "101", "1"));

        a.tv_collection.performClick();
        TestBackend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state.favourite("1102", "goods", "101") != null);
        CollectionActivity mine = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        waitText(mine, state.goods.get("101").goods_name);
        a.tv_collection.performClick();
        TestBackend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state.favourite("1102", "goods", "101") == null);

        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.RollPageView)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent photos = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), photos.getComponent().getClassName());
        String[] urls = photos.getStringArrayExtra("imageUrls");
        assertEquals(3, urls.length);
        assertTrue(urls[1].endsWith(state.goods.get("101").goods_images.get(0)));
        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, photos).setup().get();
        int at = java.util.Arrays.asList(urls).indexOf(photos.getStringExtra("curImageUrl"));
        assertEquals((at + 1) + "/3", browser.tv_photo_index.getText().toString());
    }

    int cartUnits(String member, String goodsId, String activityId) {
        int n = 0;
        for (Model.CartItem c : state.cart)
            if (c.member_id.equals(member) && c.goods_id.equals(goodsId) && c.activity_id.equals(activityId)) n += c.goods_num;
        return n;
    }
}
