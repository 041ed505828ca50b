/*
 * Covers the store discount page, the flash sale of a single activity, the group venue and the
 * order meeting screens, all running against the shared test server. rows lays a RecyclerView out
 * and joins the texts of its child views, and count reads the adapter's size, so waitFor can poll
 * for loads, load-more and searches. cartNum and holds read State directly, which shows that a tap
 * on add-to-cart or on a coupon reached the server. toast waits for a given message from the
 * latest toast.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.fragment.CategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kxy.server.Model;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C10–C12: the flash sale / store discount page, the group venue and the order meeting. */
@RunWith(RobolectricTestRunner.class)
public class SaleTest {
    /**
     * Live server State, used to check cart rows and claimed coupons after UI taps.
     */
    private final State state = TestBackend.server().state();

    /** Lays the list out and returns the texts of its rows, one row a line. */
    static String rows(RecyclerView list) {
        // An unlaid RecyclerView has no child views. Measuring and laying it out at exactly 1080
        // by 20000 px lets every row that fits in that height bind, so its text can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) out.append(texts(list.getChildAt(i))).append('\n');
        return out.toString();
    }

    static String texts(View v) {
        // Each TextView gives its text and a space. Any other view that is not a ViewGroup gives
        // an empty string.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder out = new StringBuilder();
        // Walks the children depth first, so the texts come out in layout order.
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    static int count(RecyclerView list) {
        // A null adapter counts as 0, so waitFor can poll before the screen has set its adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private int cartNum(String member, String goods, String activity) {
        int n = 0;
        // Sums goods_num over every matching row, so several rows for the same goods and activity
        // add up.
        for (Model.CartItem c : state.cart)
            if (c.member_id.equals(member) && c.goods_id.equals(goods) && c.activity_id.equals(activity)) n += c.goods_num;
        return n;
    }

    private boolean holds(String member, String cid) {
        // True as soon as any coupon row matches both the member and the cid.
        for (Model.Coupon c : state.coupons) if (c.member_id.equals(member) && c.cid.equals(cid)) return true;
        return false;
    }

    private void toast(String text) {
        // Polls until the latest toast equals the text, so a toast from an earlier step cannot
        // satisfy it.
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void c10_storeDiscountTabsSearchMoreCouponAndCart() {
        TestBackend.login("1001");
        // HomeActivity's lly_sencond_kill opens the store discounts this way.
        SecondKillActivity page = Robolectric.buildActivity(SecondKillActivity.class,
                new Intent().putExtra("is_kxy", "1")).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler);
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // The first page of goods holds two rows. Load-more below brings the list to three.
        TestBackend.waitFor(() -> count(list) == 2);
        assertEquals(2, tabs.getTabCount());
        assertEquals("酒水饮料", tabs.getTabAt(0).getText().toString());
        assertTrue(rows(list).contains("青岛啤酒"));

        // CategoryFragment: one page per class, showing that class's goods
        ViewPager pager = page.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The first fragment in the manager is the pager's first page, and it must be a
        // CategoryFragment.
        Fragment first = page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(first instanceof CategoryFragment);
        RecyclerView pageList = first.getView().findViewById(R.id.recycler);
        TestBackend.waitFor(() -> count(pageList) == 2);

        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadmore();
        TestBackend.waitFor(() -> count(list) == 3);
        assertTrue(rows(list).contains("可口可乐"));

        tabs.getTabAt(1).select();
        // The second tab lists goods that include a sold-out item.
        TestBackend.waitFor(() -> rows(list).contains("奥利奥"));
        assertTrue(rows(list).contains("已售罄"));
        Tap.tap(page.findViewById(R.id.img_right_btn)); // the title's search button opens the search row
        ((EditText) page.findViewById(R.id.et_search)).setText("坚果");
        Tap.tap(page.findViewById(R.id.img_search));
        // The search for "坚果" narrows the list to a single row.
        TestBackend.waitFor(() -> count(list) == 1);
        assertTrue(rows(list).contains("三只松鼠"));

        GridView coupons = page.findViewById(R.id.gridView_coupon);
        // The first claim gives member 1001 coupon 12. A second tap on the same cell is refused
        // with "您已领取过该优惠券", and no second claim is recorded.
        Tap.item(coupons, 0);
        toast("领取成功");
        assertTrue(holds("1001", "12"));
        Tap.item(coupons, 0);
        toast("您已领取过该优惠券");

        tabs.getTabAt(0).select();
        TestBackend.waitFor(() -> rows(list).contains("青岛啤酒"));
        Tap.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add_shop_car));
        toast("加入购物车成功");
        // Adding the first row puts 2 of goods 103 into the cart under activity "3", as summed by
        // cartNum.
        assertEquals(2, cartNum("1001", "103", "3"));
    }

    @Test
    public void c10_flashSaleOfOneActivityAsksLoginToClaim() {
        // Empty credentials leave the app logged out, so claiming a coupon gives the "请先登录" toast.
        TestBackend.loginAs("", "");
        SecondKillActivity page = Robolectric.buildActivity(SecondKillActivity.class,
                new Intent().putExtra("activity_id", "1")).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler);
        TestBackend.waitFor(() -> count(list) == 2);
        // This activity's rows show a per-person purchase limit.
        assertTrue(rows(list).contains("限购5箱/人"));
        Tap.item(((GridView) page.findViewById(R.id.gridView_coupon)), 0);
        toast("请先登录");
    }

    @Test
    public void c11_groupVenueCouponsTabsSearchAndCart() {
        TestBackend.login("1002");
        // HomeActivityBannerAdapter opens is_type "90" activities this way.
        AggregationVenueActivity venue = Robolectric.buildActivity(AggregationVenueActivity.class,
                new Intent().putExtra("activity_id", "2")).setup().get();
        TestBackend.waitFor(() -> ((TabLayout) venue.findViewById(R.id.tab_layout)).getTabCount() == 2);
        assertEquals("奥利奥原味夹心饼干 97g", ((TextView) venue.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("提前加购", ((TextView) venue.findViewById(R.id.tv_add_car)).getText().toString());

        // The claim is made on the second coupon in the flow layout.
        View coupon = ((android.view.ViewGroup) venue.findViewById(R.id.flow)).getChildAt(1);
        TextView claim = coupon.findViewById(R.id.tv_get_coupon);
        Tap.tap(claim);
        toast("领取成功");
        assertTrue(holds("1002", "14"));
        // The flow's children are looked up again on every poll, because the coupon views may be
        // rebuilt after the claim. The cell is expected to read "已领完" in the end.
        TestBackend.waitFor(() -> "已领完".equals(((TextView) ((android.view.ViewGroup) venue.findViewById(R.id.flow))
                .getChildAt(1).findViewById(R.id.tv_get_coupon)).getText().toString()));

        Fragment tab = venue.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = tab.getView().findViewById(R.id.recycler);
        TestBackend.waitFor(() -> count(list) == 1);
        assertTrue(rows(list).contains("奥利奥"));
        Tap.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add_shop_car));
        toast("加入购物车成功");
        // Goods added in the venue go into the cart under activity "0", where member 1002 ends up
        // holding 6 of goods 201.
        assertEquals(6, cartNum("1002", "201", "0"));

        Tap.tap(venue.findViewById(R.id.img_right_btn));
        ((EditText) venue.findViewById(R.id.et_search)).setText("花生油");
        Tap.tap(venue.findViewById(R.id.img_search));
        // Searching for "花生油" leaves the first tab empty. The match appears on the second tab
        // instead.
        TestBackend.waitFor(() -> count(list) == 0);
        ((ViewPager) venue.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Gives the ViewPager time to create the second page's fragment before it is looked up at
        // index 1.
        TestBackend.idleFor(300);
        RecyclerView oils = venue.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler);
        TestBackend.waitFor(() -> count(oils) == 1);
        assertTrue(rows(oils).contains("鲁花"));
        // the header shows the search's first goods; a search with none leaves nothing to tap into
        TestBackend.waitFor(() -> ((TextView) venue.findViewById(R.id.tv_goods_name)).getText().toString().contains("鲁花"));
        ((EditText) venue.findViewById(R.id.et_search)).setText("zzz");
        Tap.tap(venue.findViewById(R.id.img_search));
        // Searching for "zzz" finds no goods, and tv_check_more is hidden.
        TestBackend.waitFor(() -> venue.findViewById(R.id.tv_check_more).getVisibility() == View.GONE);
        // With no goods found, the test passes as long as tapping add-to-cart does not throw.
        Tap.tap(venue.findViewById(R.id.tv_add_car));
    }

    @Test
    public void c12_orderMeetStoresStorePageCouponCartAndSearchOnEachTab() {
        TestBackend.login("1001");
        // leaving before the reply (the server answers once it has the state again): the reply leaves the closed screen alone
        synchronized (state) {
            Robolectric.buildActivity(OrderMeetActivity.class).setup().pause().stop().destroy();
        }
        TestBackend.idleFor(1000);
        // A fresh screen must still load normally after the orphaned reply.
        OrderMeetActivity meet = Robolectric.buildActivity(OrderMeetActivity.class).setup().get();
        TestBackend.waitFor(() -> ((TabLayout) meet.findViewById(R.id.tab_layout)).getTabCount() == 2);
        RecyclerView stores = meet.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
        TestBackend.waitFor(() -> count(stores) == 1);
        assertTrue(rows(stores).contains("杭州饮品批发"));
        ListAdapter goods = ((GridView) stores.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridView_order_meet)).getAdapter();
        // The store row's grid holds four goods. getView(0, null, null) builds the first cell on
        // its own, and its add button puts goods 101 into the cart under activity "4".
        assertEquals(4, goods.getCount());
        Tap.tap(goods.getView(0, null, null).findViewById(R.id.img_add_car));
        toast("加入购物车成功");
        assertEquals(1, cartNum("1001", "101", "4"));

        Tap.tap(meet.findViewById(R.id.img_right_btn));
        ((EditText) meet.findViewById(R.id.et_search)).setText("橙汁");
        Tap.tap(meet.findViewById(R.id.img_search));
        // The search must narrow the goods inside the single store row: the matching goods stay
        // and others from that store drop out.
        TestBackend.waitFor(() -> count(stores) == 1 && rows(stores).contains("汇源") && !rows(stores).contains("可口可乐"));

        Tap.tap(stores.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_go_order_meet));
        Intent open = org.robolectric.Shadows.shadowOf(meet).getNextStartedActivity();
        // Opening the store passes its store_id of "1" on to OrderMeetDetailActivity.
        assertEquals("1", open.getStringExtra("store_id"));
        OrderMeetDetailActivity store = Robolectric.buildActivity(OrderMeetDetailActivity.class, open).setup().get();
        TabLayout tabs = store.findViewById(R.id.tab_layout);
        TestBackend.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("开年订货会", tabs.getTabAt(0).getText().toString());
        GridView coupons = store.findViewById(R.id.coupon_gridView);
        Tap.item(coupons, 0);
        toast("领取成功");
        // Claiming the store page's first coupon gives member 1001 coupon 15.
        assertTrue(holds("1001", "15"));

        // the second tab searches through the keyboard's search key
        tabs.getTabAt(1).select();
        TestBackend.idleFor(300);
        RecyclerView second = store.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler);
        TestBackend.waitFor(() -> count(second) == 1);
        EditText search = store.findViewById(R.id.et_search);
        search.setText("可乐");
        // Fires the keyboard's search action without any tap. The second tab then shows no rows
        // for "可乐".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.waitFor(() -> count(second) == 0);
    }
}
