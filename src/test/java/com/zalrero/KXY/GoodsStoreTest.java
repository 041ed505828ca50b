/*
 * Robolectric tests for the goods detail page, the store home with its activity and notice pages,
 * and the older BusinessActivity store page, checked against the shared server State. Screens are
 * read as text: allTexts flattens a view tree, rows builds every adapter row afresh, binding view
 * holders for a RecyclerView, and goodsRows maps lines of text to goods ids by name suffix.
 * waitText and waitRows poll through TestBackend.waitFor. Many tests first remove the member's
 * cart, favourite or coupon records so that counts start from a known point. Changes made to store
 * or activity fields are undone in finally blocks.
 */
package com.zalrero.KXY;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.common.widget.SameGoodsDialog;
import com.zalrero.dzy.merchants.AnnouncementListAct;
import com.zalrero.dzy.merchants.MerchantGgDetailsAct;
import com.zalrero.dzy.merchants.MerchantHomeAct;
import com.zalrero.dzy.merchants.MerchantHuoDongAct;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrero.mine.CollectionActivity;
import com.zalrero.mine.ConsultBusinessActivity;
import com.zalrero.mine.PhotoBrowserActivity;
import com.zalrero.view.LoadMoreListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    /**
     * Server records shared across tests; assertions read goods, cart lines, favourites and
     * coupons here.
     */
    private final State state = TestBackend.server().state();

    static String texts(Activity a) {
        return TestBackend.visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * On timeout the error is rethrown with the whole visible text, so a failure shows what the
     * screen held instead.
     */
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
        // An invisible view drops its whole subtree, so hidden labels never match.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Each TextView adds one line, which lets callers split on newlines.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(allTexts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /** Every row an adapter view's adapter makes. */
    static String rows(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        Adapter ad = list.getAdapter();
        // getView with a null convertView builds a new row for each position; the null check on ad
        // returns an empty string for lists with no adapter yet.
        for (int i = 0; ad != null && i < ad.getCount(); i++) out.append(allTexts(ad.getView(i, null, list)));
        return out.toString();
    }

    /**
     * Opens the detail page for one goods under one activity, then waits until the goods name from
     * the State is on screen.
     */
    private GoodsDetailActivity goods(String goodsId, String activityId) {
        Intent i = new Intent().putExtra("goods_id", goodsId).putExtra("activity_id", activityId);
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
        waitText(a, state.goods.get(goodsId).goods_name);
        return a;
    }

    @Test
    public void d1_goodsDetail() {
        TestBackend.login("1101");
        // Adds 6 units of another goods, so the badge has to sum all of the member's lines and not
        // just the goods shown.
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
        // The badge is the second child of the cart button's parent; its text must equal the sum
        // of goods_num over every line of member 1101, the 6 above included.
        BadgeView badge = (BadgeView) ((ViewGroup) a.tv_go_car.getParent()).getChildAt(1);
        int units = 0;
        for (Model.CartItem c : state.cart) if (c.member_id.equals("1101")) units += c.goods_num;
        assertEquals(String.valueOf(units), badge.getText().toString());
        WebView body = a.findViewById(R.id.webView);
        // The HTML handed to loadDataWithBaseURL must contain goods 101's goods_body.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(state.goods.get("101").goods_body));

        Tap.tap(a.lly_show_activity);
        // The promotions list is in the latest popup; its rows are built through rows to read
        // their text.
        PopupWindow promotions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rows((ListView) promotions.getContentView().findViewById(R.id.listView)).contains("饮品限时秒杀 ¥45.00，每人限购5箱"));

        Tap.tap(a.tv_mobile);
        // Tapping the phone number opens a confirm dialog; its message holds the store's number.
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打0571-88880001", ((TextView) call.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Calls the private mOnLoadMoreListener through reflection, standing in for a scroll to the
     * bottom; it throws if the field is renamed or left unset.
     */
    static void loadMore(LoadMoreListView list) throws Exception {
        Field f = LoadMoreListView.class.getDeclaredField("mOnLoadMoreListener");
        f.setAccessible(true);
        ((LoadMoreListView.OnLoadMoreListener) f.get(list)).onLoadMore();
    }

    @Test
    public void d2_commentsByGradeWithLoadMore() throws Exception {
        GoodsDetailActivity a = goods("101", "1");
        LoadMoreListView list = a.findViewById(R.id.goods_evaluate_listView);
        Tap.tap(a.lly_comment);
        TestBackend.waitFor(() -> rows(list).contains("有两罐瘪了"));
        // One adapter item is not a comment, hence the minus one: the first page shows 5 comments,
        // a second call makes 7, and a third adds none.
        assertEquals(5, list.getAdapter().getCount() - 1);
        assertFalse(rows(list).contains("送货快，包装完好"));
        loadMore(list);
        TestBackend.waitFor(() -> rows(list).contains("送货快，包装完好"));
        assertEquals(7, list.getAdapter().getCount() - 1);
        loadMore(list);
        // idleFor rather than waitFor, because the check is that nothing new arrives.
        TestBackend.idleFor(500);
        assertEquals(7, list.getAdapter().getCount() - 1);

        // Each grade filter reloads the list; the bad and the middle grade each show a single
        // comment.
        Tap.tap(a.tv_bad_comment);
        TestBackend.waitFor(() -> list.getAdapter().getCount() - 1 == 1);
        assertTrue(rows(list).contains("有两罐瘪了"));
        Tap.tap(a.tv_commonly_comment);
        TestBackend.waitFor(() -> rows(list).contains("送货慢了一天") && list.getAdapter().getCount() - 1 == 1);
    }

    @Test
    public void d3_addToCartSameGoodsFavouriteAndPhotos() {
        TestBackend.login("1102");
        // Clearing this member's lines makes the first add produce exactly 1 unit.
        state.cart.removeIf(c -> c.member_id.equals("1102"));
        GoodsDetailActivity a = goods("101", "1");
        Tap.tap(a.tv_add_car);
        TestBackend.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cartUnits("1102", "101", "1"));

        // Setting every line of this member to 5 reaches the limit of 5 per member, so the next
        // add opens SameGoodsDialog instead of adding.
        state.cart.stream().filter(c -> c.member_id.equals("1102")).forEach(c -> c.goods_num = 5);
        Tap.tap(a.tv_add_car);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SameGoodsDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog same = ShadowDialog.getLatestDialog();
        assertEquals("亲，超出限购数量，每人限购5箱", ((TextView) same.findViewById(R.id.same_title_str)).getText().toString());
        RecyclerView sameList = same.findViewById(R.id.same_goods_list);
        // The dialog's RecyclerView gets no layout here; measuring and laying it out by hand
        // creates the children that getChildAt reads below.
        sameList.measure(0, 0);
        sameList.layout(0, 0, 480, 800);
        assertTrue(allTexts(sameList).contains(state.goods.get("102").goods_name));
        // Adds the first suggested goods, 102 under any activity; the 101 quantity must stay at 5.
        Tap.tap(sameList.getChildAt(0).findViewById(R.id.img_add_car));
        TestBackend.waitFor(() -> cartUnits("1102", "102", null) == 1);
        assertEquals(5, cartUnits("1102", "101", "1"));

        // The favourite button toggles: the first tap adds the record, and the second removes it.
        // The collection screen built in between must list the goods.
        Tap.tap(a.tv_collection);
        TestBackend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state.favourite("1102", "goods", "101") != null);
        CollectionActivity mine = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        waitText(mine, state.goods.get("101").goods_name);
        Tap.tap(a.tv_collection);
        TestBackend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state.favourite("1102", "goods", "101") == null);

        // The pager is the first child of RollPageView; tapping its first page opens
        // PhotoBrowserActivity with all three image URLs.
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.RollPageView)).getChildAt(0);
        Tap.tap(pager.getChildAt(0));
        Intent photos = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), photos.getComponent().getClassName());
        String[] urls = photos.getStringArrayExtra("imageUrls");
        assertEquals(3, urls.length);
        assertTrue(urls[1].endsWith(state.goods.get("101").goods_images.get(0)));
        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, photos).setup().get();
        // The browser shows a 1-based index: curImageUrl at array index 1 gives "2/3".
        int at = java.util.Arrays.asList(urls).indexOf(photos.getStringExtra("curImageUrl"));
        assertEquals((at + 1) + "/3", browser.tv_photo_index.getText().toString());
    }

    /**
     * A null activityId matches lines under any activity.
     */
    int cartUnits(String member, String goodsId, String activityId) {
        int n = 0;
        for (Model.CartItem c : state.cart)
            if (c.member_id.equals(member) && c.goods_id.equals(goodsId) && (activityId == null || c.activity_id.equals(activityId))) n += c.goods_num;
        return n;
    }

    /** The row of a list holding the text (laid out as the screen shows it). */
    static View rowWith(RecyclerView list, String text) {
        // Returns the first row whose text contains the string, searching rows built by rows, not
        // the list's attached children.
        for (View row : rows(list)) if (allTexts(row).contains(text)) return row;
        throw new AssertionError("no row with " + text);
    }

    /** Every row a recycler's adapter makes, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static List<View> rows(RecyclerView list) {
        List<View> l = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = list.getAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) {
            // Creates and binds a new holder for each position, so rows that would be off screen
            // are included too.
            RecyclerView.ViewHolder h = ad.createViewHolder(list, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            l.add(h.itemView);
        }
        return l;
    }

    /** Goods names of the store goods list, in order (a goods once however many activity rows it has). */
    List<String> goodsRows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        StringBuilder all = new StringBuilder();
        for (View row : rows(list)) all.append(allTexts(row));
        // Every text line is matched against every goods name by suffix, so a line with text
        // before the name still counts; ids keep first-seen order with no repeats.
        for (String line : all.toString().split("\n"))
            for (Model.Goods g : state.goods.values())
                if (line.endsWith(g.goods_name) && !names.contains(g.goods_id)) names.add(g.goods_id);
        return names;
    }

    /** Waits for the goods list to show these goods, then for the price bar's reply that follows each list. */
    void waitRows(RecyclerView list, String... ids) {
        TestBackend.waitFor(() -> goodsRows(list).equals(Arrays.asList(ids)));
        TestBackend.idleFor(300);
    }

    @Test
    public void d4_storeHome() {
        TestBackend.login("1103");
        // Starts member 1103 with no favourites, coupons or cart lines, so each check below sees
        // only this test's actions.
        state.favourites.removeIf(f -> f.member_id.equals("1103"));
        state.coupons.removeIf(c -> c.member_id.equals("1103"));
        state.cart.removeIf(c -> c.member_id.equals("1103"));
        MerchantHomeAct a = Robolectric.buildActivity(MerchantHomeAct.class, new Intent().putExtra("store_id", "1")).setup().get();
        RecyclerView goods = a.findViewById(R.id.recyclerview_teams);
        // The default order is 101, 102, 103.
        waitRows(goods, "101", "102", "103");
        assertEquals("杭州饮品批发", ((TextView) a.findViewById(R.id.store_name_text)).getText().toString());
        assertEquals("¥100.00起售", ((TextView) a.findViewById(R.id.minimum_money)).getText().toString());
        assertEquals("4.0", ((TextView) a.findViewById(R.id.pingfen_star_text)).getText().toString());
        assertEquals("啤酒整箱满10箱包邮", ((TextView) a.findViewById(R.id.tv_banner)).getText().toString());

        Tap.tap(a.findViewById(R.id.like_layout));
        waitText(a, "已关注");
        assertTrue(state.favourite("1103", "store", "1") != null);

        RecyclerView coupons = a.findViewById(R.id.merchant_youhui_grid);
        // Claiming the 8.00 coupon must store a store coupon with cid 4 for this member, and the
        // row then shows it as all taken.
        Tap.tap(rowWith(coupons, "8.00元").findViewById(R.id.down_state_layout));
        TestBackend.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state.coupons.stream().anyMatch(c -> c.member_id.equals("1103") && c.cid.equals("4") && c.kind.equals("store")));
        waitText(a, "已领完");

        // An activity row opens MerchantHuoDongAct with activityId 1; the notice bar passes
        // storeId 1.
        Tap.tap(rowWith(a.findViewById(R.id.merchant_act_list), "可口可乐 330ml×24罐").findViewById(R.id.image_layout));
        Intent act = shadowOf(a).getNextStartedActivity();
        assertEquals(MerchantHuoDongAct.class.getName(), act.getComponent().getClassName());
        assertEquals("1", act.getStringExtra("activityId"));
        Tap.tap(a.findViewById(R.id.gonggao_layout));
        assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("storeId"));

        // Price sort gives 102, 103, 101; the combined tab brings back the default order.
        Tap.tap(a.findViewById(R.id.jiage_layout));
        waitRows(goods, "102", "103", "101");
        Tap.tap(a.findViewById(R.id.zonghe_text));
        waitRows(goods, "101", "102", "103");
        // Each brand tap replaces the previous brand filter.
        Tap.tap(rowWith(a.findViewById(R.id.merchant_pinpai_list), "青岛啤酒").findViewById(R.id.item_pingpai_text));
        waitRows(goods, "103");
        Tap.tap(rowWith(a.findViewById(R.id.merchant_pinpai_list), "可口可乐").findViewById(R.id.item_pingpai_text));
        waitRows(goods, "101", "102");
        // a sub-category row shows once its group is tapped
        Tap.tap(rowWith(a.findViewById(R.id.recyclerview_category), "饮料").findViewById(R.id.item_layout));
        // Tapping the group keeps 101 and 102; its sub-category narrows the list to 102. 全部商品
        // still gives 101 and 102 rather than all three, so the brand filter set earlier stays in
        // force.
        waitRows(goods, "101", "102");
        Tap.tap(rowWith(a.findViewById(R.id.recyclerview_category), "果汁").findViewById(R.id.item_layout));
        waitRows(goods, "102");
        Tap.tap(rowWith(a.findViewById(R.id.recyclerview_category), "全部商品").findViewById(R.id.item_layout));
        waitRows(goods, "101", "102");
        ((EditText) a.findViewById(R.id.edt_search)).setText("橙汁");
        Tap.tap(a.findViewById(R.id.search_img));
        waitRows(goods, "102");
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadmore();
        TestBackend.idleFor(800);
        assertEquals(Arrays.asList("102"), goodsRows(goods));

        // One unit of 102 under activity 1 must bring the bar to 88.00, with 96.00 shown as the
        // original total.
        Tap.tap(rowWith(goods, "汇源100%橙汁").findViewById(R.id.imageview_add_goods));
        TestBackend.waitFor(() -> cartUnits("1103", "102", "1") == 1);
        TestBackend.waitFor(() -> ((TextView) a.findViewById(R.id.money_sum)).getText().toString().equals("88.00"));
        assertEquals("¥96.00", ((TextView) a.findViewById(R.id.orn_money_sum)).getText().toString());

        // The business image opens a popup holding img_activity_photo.
        Tap.tap(a.findViewById(R.id.show_business_img));
        PopupWindow licence = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(licence.isShowing());
        assertTrue(licence.getContentView().findViewById(R.id.img_activity_photo) != null);
    }

    @Test
    public void d5_storeActivityGoods() {
        TestBackend.login("1101");
        // Removing the member's 102 lines makes the add below give exactly 1 unit.
        state.cart.removeIf(c -> c.member_id.equals("1101") && c.goods_id.equals("102"));
        MerchantHuoDongAct a = Robolectric.buildActivity(MerchantHuoDongAct.class, new Intent().putExtra("activityId", "1")).setup().get();
        waitText(a, "每人每件限购，售完即止");
        RecyclerView goods = a.findViewById(R.id.comb_list);
        TestBackend.waitFor(() -> goodsRows(goods).equals(Arrays.asList("101", "102")));
        assertTrue(allTexts(rowWith(goods, "汇源100%橙汁")).contains("¥88.00/箱"));
        // The total bar's ColorDrawable must carry this exact ARGB value.
        assertEquals(0xFFFFE4E1, ((ColorDrawable) a.findViewById(R.id.total_layout).getBackground()).getColor());

        Tap.tap(rowWith(goods, "汇源100%橙汁").findViewById(R.id.imageview_add_goods));
        TestBackend.waitFor(() -> cartUnits("1101", "102", "1") == 1);
        TestBackend.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen sets result code 11111 after an add; tapping a goods name opens its detail
        // page with goods and activity ids.
        assertEquals(11111, shadowOf(a).getResultCode());
        Tap.tap(rowWith(goods, "可口可乐 330ml×24罐").findViewById(R.id.textview_teamname));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("101", detail.getStringExtra("goods_id"));
        assertEquals("1", detail.getStringExtra("activity_id"));

        // an activity with no background color still shows its goods
        String color = state.activities.get("1").background_color;
        // An empty background_color must not stop the goods from loading; the old value is
        // restored in finally so later tests see it.
        state.activities.get("1").background_color = "";
        try {
            MerchantHuoDongAct plain = Robolectric.buildActivity(MerchantHuoDongAct.class, new Intent().putExtra("activityId", "1")).setup().get();
            RecyclerView plainGoods = plain.findViewById(R.id.comb_list);
            TestBackend.waitFor(() -> goodsRows(plainGoods).equals(Arrays.asList("101", "102")));
        } finally {
            state.activities.get("1").background_color = color;
        }
    }

    @Test
    public void d6_storeNoticesAndOneNotice() {
        AnnouncementListAct a = Robolectric.buildActivity(AnnouncementListAct.class, new Intent().putExtra("storeId", "1")).setup().get();
        RecyclerView list = a.findViewById(R.id.redbao_list);
        // The list fills asynchronously; two notices are expected, in this order.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(allTexts(rows(list).get(0)).contains("啤酒整箱满10箱包邮"));
        assertTrue(allTexts(rows(list).get(1)).contains("端午节期间照常配送"));
        Tap.tap(rowWith(list, "端午节期间照常配送").findViewById(R.id.item_click_layout));
        Intent one = shadowOf(a).getNextStartedActivity();
        MerchantGgDetailsAct detail = Robolectric.buildActivity(MerchantGgDetailsAct.class, one).setup().get();
        assertEquals("端午节期间照常配送", ((TextView) detail.findViewById(R.id.gg_title)).getText().toString());
        assertEquals("2024-06-05", ((TextView) detail.findViewById(R.id.gg_time)).getText().toString());
        // trim drops whitespace around the content before comparing.
        assertEquals("端午节期间本店照常营业，下午四点前下单当日送达。", ((TextView) detail.findViewById(R.id.gg_content)).getText().toString().trim());
    }

    /** Goods ids of a ListView's rows, in order, each once. */
    List<String> goodsRows(AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        // Splits the joined text of the String rows overload, matching names by suffix as the
        // RecyclerView version does.
        for (String line : rows(list).split("\n"))
            for (Model.Goods g : state.goods.values())
                if (line.endsWith(g.goods_name) && !names.contains(g.goods_id)) names.add(g.goods_id);
        return names;
    }

    /**
     * Unlike the RecyclerView waitRows, no idle follows the match.
     */
    void waitRows(AdapterView<?> list, String... ids) {
        TestBackend.waitFor(() -> goodsRows(list).equals(Arrays.asList(ids)));
    }

    /**
     * Builds each row afresh through getView and returns the first whose text contains the string.
     */
    static View row(AdapterView<?> list, String text) {
        Adapter ad = list.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            View v = ad.getView(i, null, list);
            if (allTexts(v).contains(text)) return v;
        }
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void d7_storePage() throws Exception {
        TestBackend.login("1101");
        // Removes the member's store favourites and 103 lines, so both the follow and the cart
        // count below start from nothing.
        state.favourites.removeIf(f -> f.member_id.equals("1101") && f.fav_type.equals("store"));
        state.cart.removeIf(c -> c.member_id.equals("1101") && c.goods_id.equals("103"));
        BusinessActivity a = Robolectric.buildActivity(BusinessActivity.class, new Intent().putExtra("store_id", "1")).setup().get();
        LoadMoreListView goods = a.findViewById(R.id.load_more_listView);
        waitRows(goods, "101", "102", "103");
        assertEquals("起 售 额：100.00元", ((TextView) a.findViewById(R.id.tv_min_price)).getText().toString());

        // lly2 is tapped first, then tv_price sorts the list to 102, 103, 101.
        Tap.tap(a.findViewById(R.id.lly2));
        Tap.tap(a.findViewById(R.id.tv_price));
        waitRows(goods, "102", "103", "101");
        ExpandableListView groups = a.findViewById(R.id.expandAbleListView);
        ExpandableListAdapter ga = groups.getExpandableListAdapter();
        int drinks = -1;
        // Builds each group view to find the one whose text contains 饮料; drinks stays -1 if none
        // matches.
        for (int g = 0; g < ga.getGroupCount(); g++) if (allTexts(ga.getGroupView(g, false, null, groups)).contains("饮料")) drinks = g;
        // The group keeps the price order with two goods, its second child narrows to 102, and
        // group 0 shows all three again.
        Tap.tap(ga.getGroupView(drinks, false, null, groups).findViewById(R.id.group_textview));
        waitRows(goods, "102", "101");
        Tap.tap(ga.getChildView(drinks, 1, false, null, groups).findViewById(R.id.tv_content));
        waitRows(goods, "102");
        Tap.tap(ga.getGroupView(0, false, null, groups).findViewById(R.id.group_textview));
        waitRows(goods, "102", "103", "101");
        ((EditText) a.findViewById(R.id.et_search)).setText("啤酒");
        Tap.tap(a.findViewById(R.id.img_search));
        waitRows(goods, "103");
        Tap.tap(row(goods, "青岛啤酒").findViewById(R.id.img_add_car));
        // A single tap brings member 1101's units of 103 from 0 to 2.
        TestBackend.waitFor(() -> cartUnits("1101", "103", null) == 2);

        Tap.tap(a.findViewById(R.id.img_follow_me));
        TestBackend.waitFor(() -> state.favourite("1101", "store", "1") != null);

        LoadMoreListView comments = a.findViewById(R.id.listView);
        // lly3 shows the comments; a load-more call brings the next page, and the overall credit
        // reads 4.0.
        Tap.tap(a.findViewById(R.id.lly3));
        TestBackend.waitFor(() -> rows(comments).contains("啤酒很冰爽"));
        assertFalse(rows(comments).contains("送货快，包装完好"));
        loadMore(comments);
        TestBackend.waitFor(() -> rows(comments).contains("送货快，包装完好"));
        assertEquals("4.0", ((TextView) a.findViewById(R.id.tv_all_credit)).getText().toString());

        // lly4 is tapped before tv_send_business, which opens ConsultBusinessActivity for store 1.
        Tap.tap(a.findViewById(R.id.lly4));
        Tap.tap(a.findViewById(R.id.tv_send_business));
        Intent consult = shadowOf(a).getNextStartedActivity();
        assertEquals(ConsultBusinessActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("1", consult.getStringExtra("store_id"));
        Tap.tap(a.findViewById(R.id.tv_commonly_photo));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The photo popup dims the window to alpha 0.5.
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0.01);
    }

    @Test
    public void rules_goodsDetailGuestSoldOutExpiredAndNoPhone() {
        // Guest session: token and member_id emptied, login set to "2".
        Constant.EDITOR.putString("token", "").putString("member_id", "").putString("login", "2").commit();
        // Line count kept so the check below proves that neither guest nor blocked adds created
        // cart lines.
        int lines = state.cart.size();
        GoodsDetailActivity guest = goods("101", "1");
        assertEquals(View.VISIBLE, guest.tv_is_login.getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.lly_price).getVisibility());
        Tap.tap(guest.tv_add_car);
        // For a guest, add to cart starts AccountActivity at once; the favourite tap waits for a
        // reply, then redirects with the 请先登录 toast.
        assertEquals(AccountActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        Tap.tap(guest.tv_collection);
        TestBackend.waitFor(() -> shadowOf(guest).peekNextStartedActivity() != null);
        assertEquals(AccountActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        TestBackend.login("1101");
        // 202 under activity 0 is sold out and 201 under activity 2 is no longer valid; tapping
        // either adds nothing, even after 500 idle.
        GoodsDetailActivity soldOut = goods("202", "0");
        assertEquals("商品已售空", soldOut.tv_add_car.getText().toString());
        GoodsDetailActivity notStarted = goods("201", "2");
        assertEquals("活动已失效", notStarted.tv_add_car.getText().toString());
        Tap.tap(soldOut.tv_add_car);
        Tap.tap(notStarted.tv_add_car);
        TestBackend.idleFor(500);
        assertEquals(lines, state.cart.size());

        Model.Store store = state.stores.get("3");
        String phone = store.store_phone;
        // Store 3's phone is emptied so its goods page shows the no-contact toast; the old value
        // is put back in finally.
        try {
            store.store_phone = "";
            Tap.tap(goods("301", "0").tv_mobile);
            assertEquals("该商铺暂无联系方式", ShadowToast.getTextOfLatestToast());
        } finally {
            store.store_phone = phone;
        }
    }

    @Test
    public void rules_storeCouponOnceAndGuestSentToLogin() {
        Constant.EDITOR.putString("token", "").putString("member_id", "").putString("login", "2").commit();
        MerchantHomeAct guest = Robolectric.buildActivity(MerchantHomeAct.class, new Intent().putExtra("store_id", "1")).setup().get();
        RecyclerView goods = guest.findViewById(R.id.recyclerview_teams);
        // A guest's follow and add taps each start AccountActivity; both queued starts are checked
        // in order.
        TestBackend.waitFor(() -> goodsRows(goods).size() == 3);
        Tap.tap(guest.findViewById(R.id.like_layout));
        Tap.tap(rowWith(goods, "青岛啤酒").findViewById(R.id.imageview_add_goods));
        assertEquals(AccountActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AccountActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        TestBackend.login("1102");
        // Only this member's coupons are cleared; a second claim gets the already-claimed toast
        // and the coupon count stays at 1.
        state.coupons.removeIf(c -> c.member_id.equals("1102"));
        MerchantHomeAct a = Robolectric.buildActivity(MerchantHomeAct.class, new Intent().putExtra("store_id", "1")).setup().get();
        RecyclerView coupons = a.findViewById(R.id.merchant_youhui_grid);
        TestBackend.waitFor(() -> coupons.getAdapter().getItemCount() > 0);
        Tap.tap(rowWith(coupons, "8.00元").findViewById(R.id.down_state_layout));
        TestBackend.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        Tap.tap(rowWith(coupons, "8.00元").findViewById(R.id.down_state_layout));
        TestBackend.waitFor(() -> "您已经领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, state.coupons.stream().filter(c -> c.member_id.equals("1102") && c.cid.equals("4")).count());
    }
}
