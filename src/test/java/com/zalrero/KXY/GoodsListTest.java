/*
 * Robolectric tests for the category tab and the BigClassActivity goods list, driven by taps and
 * checked against the shared server State. Lists are read through their adapters: rowOf, goodsAt
 * and shown skip header and footer rows, while rows, tapRow, scrollToEnd, next and waitText come
 * from HomeBrowseTest. The list is opened with a cid, bid or content extra, filtering by class, by
 * brand or by search text. The tests cover filter switches, price sort with paging to the end,
 * adding to the cart including the same-goods dialog, and the go-to-cart button.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.bean.AllGoodsBean;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kxy.server.Model.CartItem;
import kxy.server.State;

import static com.zalrero.KXY.HomeBrowseTest.next;
import static com.zalrero.KXY.HomeBrowseTest.rows;
import static com.zalrero.KXY.HomeBrowseTest.scrollToEnd;
import static com.zalrero.KXY.HomeBrowseTest.tapRow;
import static com.zalrero.KXY.HomeBrowseTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C5 categories tab and C6 the goods list: filters, sort, paging, add to cart with the same-goods dialog, go to cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    /**
     * Server records the tests compare against: goods, categories and cart lines.
     */
    private final State state = TestBackend.server().state();

    /**
     * setup takes the activity through create, start and resume, so its first list request is
     * already under way when this returns.
     */
    static BigClassActivity list(Intent i) {
        return Robolectric.buildActivity(BigClassActivity.class, i).setup().get();
    }

    /** The goods row (adapter position, header counted) of a goods under an activity; -1 when not shown. */
    static int rowOf(ListView l, String goodsId, String activityId) {
        // A null adapter means the list has not loaded, so it counts as not shown and waitFor can
        // poll this before the first reply.
        if (l.getAdapter() == null) return -1;
        // Only positions between headers and footers hold goods; for example, with one header, one
        // footer and 10 items, positions 1 to 8 are checked. Each item there is cast to
        // ActivityBean.
        for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++) {
            AllGoodsBean.DataBean.GoodsListBean.ActivityBean b = (AllGoodsBean.DataBean.GoodsListBean.ActivityBean) l.getAdapter().getItem(i);
            if (b.getGoods_id().equals(goodsId) && b.getActivity_id().equals(activityId)) return i;
        }
        return -1;
    }

    static void tap(ListView l, int row, int viewId) {
        // Taps a view in a freshly built row, not the one on screen, so this only reaches the app
        // if the adapter attaches its listeners in getView.
        Tap.tap(l.getAdapter().getView(row, null, l).findViewById(viewId));
    }

    static String goodsAt(ListView l, int row) {
        return ((AllGoodsBean.DataBean.GoodsListBean.ActivityBean) l.getAdapter().getItem(row)).getGoods_id();
    }

    @Test
    public void c5_categoriesLeftRightGridToGoodsAndPopup() {
        TestBackend.login("903");
        // Set before setup so CategoryActivity already sees it when it starts.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isGoImgTwo", "1");
        CategoryActivity tab = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ListView left = tab.findViewById(R.id.listView), right = tab.findViewById(R.id.child_listView);
        // Waits for three top-level categories; the right list then holds the first category's
        // three children.
        TestBackend.waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 3);
        waitText(tab, state.categories.get("111").gc_name);
        assertEquals(3, right.getAdapter().getCount());

        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        Tap.tap(pop.getContentView().findViewById(R.id.img_activity_photo));
        // The popup image opens a URL made from the server root and HomeBrowseTest.popup for id 2.
        assertEquals(TestBackend.server().root() + HomeBrowseTest.popup("2"), next(tab).getStringExtra("url"));

        // Picking the second left row swaps the right side to its children, so the first
        // category's name must be gone.
        Tap.item(left, 1);
        waitText(tab, state.categories.get("221").gc_name);
        assertTrue(!HomeBrowseTest.texts(tab).contains(state.categories.get("111").gc_name));
        // The grid sits inside the first right-hand row; its first item opens a goods list for
        // class 211 that shows goods 201.
        GridView grid = right.getAdapter().getView(0, null, right).findViewById(R.id.grid_view);
        Tap.tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.lly_item));
        Intent goods = next(tab);
        assertEquals("211", goods.getStringExtra("cid"));
        waitText(list(goods), state.goods.get("201").goods_name);
    }

    /** The goods a list shows, one entry per goods (its other activities' rows are collapsed). */
    static java.util.List<String> shown(ListView l) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        if (l.getAdapter() == null) return ids;
        for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++) ids.add(goodsAt(l, i));
        return ids;
    }

    @Test
    public void c6_goodsListFiltersSortsPagesAndGoesToCart() {
        TestBackend.login("901");
        BigClassActivity byClass = list(new Intent().putExtra("cid", "1"));
        ListView l = byClass.findViewById(R.id.load_more_listView);
        // Class 1 lists 101 and 102 but not 103; tapping the second class chip switches to a class
        // that has 103 and not 101.
        TestBackend.waitFor(() -> l.getAdapter() != null && shown(l).contains("101") && shown(l).contains("102") && !shown(l).contains("103"));
        tapRow(byClass.findViewById(R.id.class_recycler), 1, R.id.tv_content);
        TestBackend.waitFor(() -> shown(l).contains("103") && !shown(l).contains("101"));

        BigClassActivity byBrand = list(new Intent().putExtra("bid", "3"));
        ListView lb = byBrand.findViewById(R.id.load_more_listView);
        // Brand 3 shows only 201 and makes the brand grid visible; its second cell switches the
        // list to 202 alone.
        TestBackend.waitFor(() -> lb.getAdapter() != null && shown(lb).equals(java.util.Arrays.asList("201")));
        assertEquals(View.VISIBLE, byBrand.findViewById(R.id.lly_gridView).getVisibility());
        Tap.item(((GridView) byBrand.findViewById(R.id.gridview)), 1);
        TestBackend.waitFor(() -> shown(lb).equals(java.util.Arrays.asList("202")));

        // Counts goods whose goods_state is "1" and finds their top price; a fully paged
        // price-sorted list must hold exactly that many rows and start at that price.
        int onSale = 0;
        double top = 0;
        for (kxy.server.Model.Goods g : state.goods.values())
            if (g.goods_state.equals("1")) {
                onSale++;
                top = Math.max(top, g.goods_price);
            }
        // Copied into a final local so the lambda can capture it.
        double max = top;
        BigClassActivity all = list(new Intent().putExtra("content", ""));
        ListView la = all.findViewById(R.id.load_more_listView);
        TestBackend.waitFor(() -> la.getAdapter() != null && rows(la) > 0);
        Tap.tap(all.findViewById(R.id.lly_price));
        // Goods positions run from 1 to rows here, as in the order check below, so position 1 is
        // the first goods.
        TestBackend.waitFor(() -> state.goods.get(goodsAt(la, 1)).goods_price == max);
        int firstPage = rows(la);
        // The first page must hold fewer than all goods, so paging is really exercised.
        assertTrue(firstPage < onSale);
        // At most five load-more rounds; each waits until the count grows or the end toast shows,
        // and the loop stops once that toast is the latest.
        for (int n = 0; n < 5 && !"暂无更多商品".equals(ShadowToast.getTextOfLatestToast()); n++) {
            int before = rows(la);
            scrollToEnd(la);
            TestBackend.waitFor(() -> rows(la) > before || "暂无更多商品".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(onSale, rows(la));
        // Checks each neighbouring pair; for example, positions 1 and 2 need price(1) >= price(2).
        for (int i = 2; i <= rows(la); i++)
            assertTrue(state.goods.get(goodsAt(la, i - 1)).goods_price >= state.goods.get(goodsAt(la, i)).goods_price);

        Tap.tap(all.findViewById(R.id.img_go_shop));
        // Only the last broadcast is checked, since earlier ones from this run stay in the list.
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.zalrero.tshopp", sent.get(sent.size() - 1).getAction());
        assertEquals(66666, shadowOf(all).getResultCode());
        assertTrue(all.isFinishing());
    }

    /**
     * Sums goods_num over every cart line for this member, goods and activity, so quantities split
     * over several lines still add up.
     */
    int cartNum(String member, String goods, String activity) {
        int n = 0;
        for (CartItem c : state.cart) if (c.member_id.equals(member) && c.goods_id.equals(goods) && c.activity_id.equals(activity)) n += c.goods_num;
        return n;
    }

    @Test
    public void c6_addToCartAndTheSameGoodsDialog() {
        TestBackend.login("902");
        BigClassActivity b = list(new Intent().putExtra("cid", "1"));
        ListView l = b.findViewById(R.id.load_more_listView);
        // The > 0 check excludes both -1 (not shown) and position 0.
        TestBackend.waitFor(() -> rowOf(l, "101", "1") > 0 && rowOf(l, "102", "1") > 0);

        int cola = cartNum("902", "101", "1");
        tap(l, rowOf(l, "101", "1"), R.id.img_add_car);
        TestBackend.waitFor(() -> cartNum("902", "101", "1") == cola + 1);

        // Expanding 102 shows its activity-0 row below its activity-1 row.
        tap(l, rowOf(l, "102", "1"), R.id.tv_check_more);
        assertTrue(rowOf(l, "102", "0") > rowOf(l, "102", "1"));
        int plain = cartNum("902", "102", "0");
        // Adding 102 under activity 1 opens the same-goods dialog instead of adding it. Adding the
        // dialog's last row puts one unit under activity 0, while the activity-1 quantity stays at
        // 3.
        tap(l, rowOf(l, "102", "1"), R.id.img_add_car);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.same_goods_list) != null);
        RecyclerView same = ShadowDialog.getLatestDialog().findViewById(R.id.same_goods_list);
        tapRow(same, same.getAdapter().getItemCount() - 1, R.id.img_add_car);
        TestBackend.waitFor(() -> cartNum("902", "102", "0") == plain + 1);
        assertEquals(3, cartNum("902", "102", "1"));
    }

    @Test
    public void aSearchThatFindsNothingEmptiesTheList() {
        // This search text matches exactly one row. A search that matches nothing must show the
        // end toast and leave zero rows.
        BigClassActivity b = list(new Intent().putExtra("content", "夹心"));
        ListView l = b.findViewById(R.id.load_more_listView);
        TestBackend.waitFor(() -> rows(l) == 1);
        ((android.widget.EditText) b.findViewById(R.id.et_search)).setText("没有这种商品");
        Tap.tap(b.findViewById(R.id.img_search));
        TestBackend.waitFor(() -> "暂无更多商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(l));
    }
}
