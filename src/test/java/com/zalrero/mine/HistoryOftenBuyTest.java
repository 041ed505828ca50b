/*
 * Covers browsing history and the often-bought list for member 1504. Opening two goods detail
 * screens records the browses. The history tab then shows them, and the test adds one to the cart,
 * deletes it and opens the other. The often-bought tab is checked for its rows, a hidden delete
 * control and adding to the cart. Results are checked against the backend State through two
 * counters.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.view.View;

import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.Tap;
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

/** G15: browsing history (goods whose detail was opened) and the often-bought list; delete; add to cart. */
@RunWith(RobolectricTestRunner.class)
public class HistoryOftenBuyTest {
    private final State state = TestBackend.server().state();

    /**
     * Sums goods_num over the member's cart lines, so it measures quantity rather than the number
     * of lines.
     */
    private int cartNum(String goodsId) {
        int n = 0;
        for (Model.CartItem c : state.cart) if (c.member_id.equals("1504") && c.goods_id.equals(goodsId)) n += c.goods_num;
        return n;
    }

    /**
     * Counts the member's browse records, so a deletion shows up as a drop in the count.
     */
    private int browsed() {
        int n = 0;
        for (Model.Browse b : state.browses) n += b.member_id.equals("1504") ? 1 : 0;
        return n;
    }

    @Test
    public void g15_historyAndOftenBought() {
        TestBackend.login("1504");
        // Each wait for the goods name makes sure the detail load, and with it the browse record,
        // finished before the next screen opens.
        for (String id : new String[]{"201", "301"}) {
            GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("goods_id", id)).setup().get();
            TestBackend.waitFor(() -> Rows.texts(d.getWindow().getDecorView()).contains(state.goods.get(id).goods_name));
        }
        HistoryAndOftenBuyActivity h = Robolectric.buildActivity(HistoryAndOftenBuyActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        TestBackend.waitFor(() -> Rows.count(h.goods_listView) == 2);
        // The goods opened last (301) is at the top and 201 is below it.
        assertTrue(Rows.texts(Rows.row(h.goods_listView, 0)).startsWith("鲁花5S压榨花生油 5L\n条码6901234500066\n¥139.90\n/桶\n"));
        View row = Rows.row(h.goods_listView, 1);
        assertTrue(Rows.texts(row).startsWith("奥利奥原味夹心饼干 97g\n"));
        Tap.tap(row.findViewById(R.id.img_add_car));
        // One tap on the add icon brings the cart quantity of goods 201 to 6.
        TestBackend.waitFor(() -> cartNum("201") == 6);
        // The holder view deletes the browse: one row is left and the backend keeps one record.
        Tap.tap(row.findViewById(R.id.holder));
        TestBackend.waitFor(() -> Rows.count(h.goods_listView) == 1);
        assertEquals(1, browsed());
        Tap.item(h.goods_listView, 0);
        assertEquals("301", shadowOf(h).getNextStartedActivity().getStringExtra("goods_id"));

        Tap.tap(h.lly_often_buy);
        TestBackend.waitFor(() -> Rows.count(h.goods_listView) == 2
                && Rows.texts(Rows.row(h.goods_listView, 0)).startsWith("青岛啤酒 500ml×12听\n"));
        assertTrue(Rows.texts(Rows.row(h.goods_listView, 1)).startsWith("汇源100%橙汁 1L×12盒\n"));
        // Often-bought rows hide the delete holder, so they cannot be removed from this tab.
        assertEquals(View.GONE, Rows.row(h.goods_listView, 0).findViewById(R.id.holder).getVisibility());
        Tap.tap(Rows.row(h.goods_listView, 0).findViewById(R.id.img_add_car));
        TestBackend.waitFor(() -> cartNum("103") == 2);
    }
}
