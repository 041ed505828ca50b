/*
 * Robolectric tests drive the home tab, the category, store and goods-list screens and the barcode
 * scanner against an in-process test backend. They check both what the screens show and what
 * changed in the backend's State. Each test builds activities and waits for text to appear with
 * waitText or waitFor. It taps views with Tap and reads each launched Intent with next. The state
 * field is the same live model the screens load from, so expected counts are computed from it. One
 * test empties it for a while and restores it. guest() runs before every test, and tests that need
 * a member call TestBackend.login before home() builds the screen.
 */
package com.zalrero.KXY;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.goods.ShoppingCartAct;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.qrdemo.QRScannerActivity;
import com.zalrero.rollviewpager.RollPagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import kxy.server.Model.CartItem;
import kxy.server.Model.Goods;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1–C4, C7: the home tab's sections, the search box with suggestions, and the barcode scan into a search. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {
    /**
     * Expected values are read from this live model rather than written in, and any change made to
     * it here is what the screens load next.
     */
    private final State state = TestBackend.server().state();

    @Before
    public void guest() {
        // Every test starts as a guest with empty credentials; the shared "login" preference is
        // also reset to "2" so no earlier test's session carries over.
        TestBackend.loginAs("", "");
        com.zalrero.constant.Constant.EDITOR.putString("login", "2").commit();
    }

    static String texts(Activity a) {
        // Reading from the decor view gathers the text of every view in the activity's window into
        // one string that tests search with contains.
        return TestBackend.visibleTexts(a.getWindow().getDecorView());
    }

    static void waitText(Activity a, String text) {
        try {
            TestBackend.waitFor(() -> texts(a).contains(text));
        } catch (AssertionError e) {
            // On timeout the polling error is replaced by one naming the missing text and dumping
            // the current screen text, so a failure shows what was shown instead.
            throw new AssertionError("no \"" + text + "\" in:\n" + texts(a));
        }
    }

    /** The home tab as the tab opens it; it loads when the app set its reload flag (the splash or a login does). */
    static HomeActivity home() {
        // The flag is set before the activity is built because, per the comment above, the home
        // tab only loads when it is set; setup() then runs the activity through create, start and
        // resume.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isGoImgOne", "1");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static ListAdapter adapter(Activity a, int id) {
        // Casting to AbsListView lets the same helper read a ListView's or a GridView's adapter.
        return ((android.widget.AbsListView) a.findViewById(id)).getAdapter();
    }

    static Intent next(Activity a) {
        // Each call takes the next queued launch from the shadow, so consecutive calls return
        // consecutive launches; null means nothing was started and fails here.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    /** Drags a list up until it asks for its next page (as a user scrolling to its end does). */
    public static void scrollToEnd(ListView list) {
        // Without a measure and layout the list has no height and the touch events would hit
        // nothing, so it is given a 320x120 size first.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 120);
        for (int n = 0; n < 20; n++) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 110, 0));
            // Each drag goes down at y=110, moves through 110, 90, 70, 50, 30 with the clock 10 ms
            // later each step, then lifts at 10; twenty drags move past as many rows as are
            // loaded.
            for (int y = 110; y > 10; y -= 20) list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 100, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 10, 0));
        }
    }

    @Test
    public void c1_homeShowsBannersHeadlinesCategoriesAndPopup() {
        TestBackend.login("901");
        HomeActivity home = home();
        // Category "3"'s name showing means the category section has loaded.
        waitText(home, state.categories.get("3").gc_name);
        ListAdapter grid = adapter(home, R.id.category_grid_view);
        // The grid holds exactly the children of category "0", so the check tracks the fixture's
        // top-level categories.
        assertEquals(state.childrenOf("0").size(), grid.getCount());
        android.widget.GridView cells = home.findViewById(R.id.category_grid_view);
        assertEquals(state.categories.get("2").gc_name, ((TextView) grid.getView(1, null, cells).findViewById(R.id.tv_content)).getText().toString());
        waitText(home, state.articles.get("1").article_title);
        // realCount skips the looping pager's extra pages: two real banner pictures and one
        // recommended-member page.
        assertEquals(2, realCount(home.rollPagerView));
        assertEquals(1, realCount(home.recom_member_viewpage));

        // The promo popup opens by itself when the home tab loads.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop != null && pop.isShowing());
        Tap.tap(pop.getContentView().findViewById(R.id.img_activity_photo));
        Intent web = next(home);
        assertEquals(ActWebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets the server root plus the link the server holds for popup area "1",
        // and tapping dismisses the popup.
        assertEquals(TestBackend.server().root() + popup("1"), web.getStringExtra("url"));
        assertTrue(!pop.isShowing());
        Tap.tap(home.findViewById(R.id.img_activity_small_photo));
        TestBackend.waitFor(() -> pop.isShowing());

        Tap.item(((android.widget.GridView) home.findViewById(R.id.category_grid_view)), 1);
        // Grid cell 1 shows category "2" (checked above), so tapping it launches with cid "2".
        assertEquals("2", next(home).getStringExtra("cid"));
    }

    /** The promo link the server holds for a screen's area. */
    static String popup(String area) {
        // The first popup whose area matches wins; with none the result is null.
        for (kxy.server.Model.Popup p : TestBackend.server().state().popups) if (p.area.equals(area)) return p.link_href;
        return null;
    }

    /** Rows of a list, leaving out its header and footer views. */
    static int rows(ListView l) {
        // A list with header or footer views counts them in its adapter, so they are subtracted:
        // two stores plus one footer gives a count of 3 and 2 rows; no adapter yet means 0.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Taps a view of a RecyclerView's row, as the user does. */
    static void tapRow(android.support.v7.widget.RecyclerView rv, int position, int viewId) {
        android.support.v7.widget.RecyclerView.Adapter a = rv.getAdapter();
        // A fresh holder is created and bound outside the RecyclerView's layout, so the tap
        // reaches the listeners the adapter binds without the row being laid out.
        android.support.v7.widget.RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        Tap.tap(h.itemView.findViewById(viewId));
    }

    int cartNum(String member, String goods, String activity) {
        int n = 0;
        // Quantities of every matching cart line are summed, so the total rises by one whether an
        // add creates a line or raises an existing one.
        for (CartItem c : state.cart) if (c.member_id.equals(member) && c.goods_id.equals(goods) && c.activity_id.equals(activity)) n += c.goods_num;
        return n;
    }

    /** How many of the server's stores / brands / hot goods on sale lie under a top category. */
    long storesIn(String top) {
        // Counts stores whose gc_id maps through state.topOf to the given top category.
        return state.stores.values().stream().filter(st -> state.topOf(st.gc_id).equals(top)).count();
    }

    @Test
    public void c2_storesByCategoryMoreAndFollow() {
        TestBackend.login("901");
        long drinks = storesIn("1");
        HomeActivity home = home();
        ListView dealers = home.findViewById(R.id.dealer_listView);
        // The first page shows at most two stores; min covers a category with fewer.
        TestBackend.waitFor(() -> rows(dealers) == Math.min(2, drinks) && texts(home).contains(state.stores.get("91").store_name));
        // The adapter's last position is the footer holding the "more" control.
        View footer = dealers.getAdapter().getView(dealers.getAdapter().getCount() - 1, null, dealers);
        Tap.tap(footer.findViewById(R.id.lly_more));
        TestBackend.waitFor(() -> rows(dealers) == Math.min(4, drinks));
        // With drinks at 3, rows go from 2 to 3 and the "more" control hides because nothing is
        // left to load.
        assertEquals(drinks <= 4 ? View.GONE : View.VISIBLE, footer.findViewById(R.id.lly_more).getVisibility());

        Tap.tap(dealers.getAdapter().getView(0, null, dealers).findViewById(R.id.img_collection));
        // Following the first row must reach the server as member 901 following store "1"; the
        // collection screen opened with flag "2" then lists that store.
        TestBackend.waitFor(() -> state.isFavourite(state.members.get("901"), "store", "1"));
        Activity followed = Robolectric.buildActivity(com.zalrero.mine.CollectionActivity.class, new Intent().putExtra("flag", "2")).setup().get();
        waitText(followed, state.stores.get("1").store_name);

        tapRow(home.findViewById(R.id.dealer_recycler), 1, R.id.tv_content);
        // Picking tab position 1 swaps the list to category "2"'s stores, again capped at two.
        TestBackend.waitFor(() -> rows(dealers) == Math.min(2, storesIn("2")) && texts(home).contains(state.stores.get("2").store_name));
    }

    @Test
    public void c3_brandsHotGoodsAndAddToCart() {
        TestBackend.login("901");
        HomeActivity home = home();
        android.widget.GridView brands = home.findViewById(R.id.brand_grid_view), goods = home.findViewById(R.id.goods_grid_view);
        long drinkBrands = state.brands.values().stream().filter(b -> state.topOf(b.gc_id).equals("1")).count();
        long hotDrinks = state.goods.values().stream().filter(g -> g.is_hot.equals("1") && g.goods_state.equals("1") && state.topOf(g.gc_id).equals("1")).count();
        // The brand grid holds one cell more than the brands under category "1".
        TestBackend.waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == drinkBrands + 1 && goods.getAdapter() != null);
        Tap.item(brands, 1);
        assertEquals("2", next(home).getStringExtra("bid"));
        assertEquals(hotDrinks, goods.getAdapter().getCount());
        waitText(home, state.goods.get("102").goods_name);

        int before = cartNum("901", "101", "1");
        Tap.tap(goods.getAdapter().getView(0, null, goods).findViewById(R.id.img_add_car));
        // The first hot-goods cell adds one of goods "101" under activity "1" to member 901's
        // cart.
        TestBackend.waitFor(() -> cartNum("901", "101", "1") == before + 1);
        Activity cart = Robolectric.buildActivity(ShoppingCartAct.class).setup().get();
        waitText(cart, state.goods.get("101").goods_name);

        tapRow(home.findViewById(R.id.goods_recycler), 2, R.id.tv_content);
        // Tab position 2 replaces the goods shown: goods "301" appears and "101" is gone.
        TestBackend.waitFor(() -> texts(home).contains(state.goods.get("301").goods_name) && !texts(home).contains(state.goods.get("101").goods_name));

        // with no brand at all, the sections after the brands still show
        java.util.Map<String, kxy.server.Model.Brand> saved = new java.util.LinkedHashMap<>(state.brands);
        // The brands are copied first and restored in finally, so later tests see them even if the
        // wait fails.
        state.brands.clear();
        try {
            waitText(home(), state.goods.get("102").goods_name);
        } finally {
            state.brands.putAll(saved);
        }
    }

    /** Types into a screen's search box and picks the first suggestion; returns the list screen it opens. */
    static Intent suggest(Activity a, String typed, String expected) {
        ((EditText) a.findViewById(R.id.et_search)).setText(typed);
        ListView pop = a.findViewById(R.id.pop_list_layout);
        // The suggestion list must have entries and the search_data panel must be visible before
        // picking.
        TestBackend.waitFor(() -> pop.getAdapter().getCount() > 0 && a.findViewById(R.id.search_data).getVisibility() == View.VISIBLE);
        assertEquals(expected, pop.getAdapter().getItem(0));
        Tap.item(pop, 0);
        Intent i = next(a);
        assertEquals(BigClassActivity.class.getName(), i.getComponent().getClassName());
        // The chosen suggestion's text travels to the list screen as the "content" extra.
        assertEquals(expected, i.getStringExtra("content"));
        return i;
    }

    @Test
    public void c4_searchSuggestionsOnEachScreen() {
        String cola = state.goods.get("101").goods_name, oreo = state.goods.get("201").goods_name;
        // "330ml" is part of goods "101"'s name, so it is the first suggestion; this test runs as
        // a guest.
        Intent list = suggest(home(), "330ml", cola);
        BigClassActivity goods = Robolectric.buildActivity(BigClassActivity.class, list).setup().get();
        // The opened list shows the goods' barcode line, proving the search found goods "101".
        waitText(goods, "条码: " + state.goods.get("101").goods_barcode);

        suggest(Robolectric.buildActivity(CategoryActivity.class).setup().get(), "夹心", oreo);
        // The store screen is opened for store_id "2" and suggests the same goods as the category
        // screen.
        suggest(Robolectric.buildActivity(BusinessActivity.class, new Intent().putExtra("store_id", "2")).setup().get(), "夹心", oreo);

        ((EditText) goods.findViewById(R.id.et_search)).setText("夹心");
        ListView pop = goods.findViewById(R.id.pop_list_layout);
        TestBackend.waitFor(() -> pop.getAdapter().getCount() == 1);
        // On the list screen itself picking a suggestion reloads the results in place: goods "201"
        // appears and goods "101" is gone.
        Tap.item(pop, 0);
        waitText(goods, "条码: " + state.goods.get("201").goods_barcode);
        assertTrue(!texts(goods).contains(cola));
    }

    @Test
    public void c7_scannedBarcodeSearchesItsGoods() {
        Goods oreo = state.goods.get("201");
        HomeActivity home = home();
        Tap.tap(home.findViewById(R.id.img_scanner));
        Intent scan = next(home);
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, scan).setup().get();
        // Typing the barcode into the scanner's text box stands in for a camera read; confirming
        // starts the list screen searching it.
        scanner.et_code.setText(oreo.goods_barcode);
        Tap.tap(scanner.btn_confirm);
        BigClassActivity list = Robolectric.buildActivity(BigClassActivity.class, next(scanner)).setup().get();
        waitText(list, oreo.goods_name);

        Tap.tap(list.findViewById(R.id.zing));
        // From the list screen the scanner is started for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        QRScannerActivity scanner2 = Robolectric.buildActivity(QRScannerActivity.class, asked.intent).setup().get();
        scanner2.et_code.setText(state.goods.get("301").goods_barcode);
        Tap.tap(scanner2.btn_confirm);
        // The scanner's result code and intent are handed back to the list by hand, since the
        // shadow does not deliver them itself; the list then shows goods "301".
        shadowOf(list).receiveResult(asked.intent, shadowOf(scanner2).getResultCode(), shadowOf(scanner2).getResultIntent());
        waitText(list, state.goods.get("301").goods_name);
    }

    @Test
    public void searchAndScanRefuseEmptyInputAndCartNeedsLogin() {
        HomeActivity home = home();
        // An empty search box gives the same toast on the home and category screens.
        Tap.tap(home.findViewById(R.id.img_search));
        assertEquals("还未输入搜索的内容", ShadowToast.getTextOfLatestToast());
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        Tap.tap(category.findViewById(R.id.img_search));
        assertEquals("还未输入搜索的内容", ShadowToast.getTextOfLatestToast());
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, new Intent().putExtra("state", "1")).setup().get();
        Tap.tap(scanner.btn_confirm);
        assertEquals("请输入条形码或二维码内容", ShadowToast.getTextOfLatestToast());
        // The scanner refuses empty input with a toast and stays open.
        assertTrue(!scanner.isFinishing());

        android.widget.GridView goods = home.findViewById(R.id.goods_grid_view);
        TestBackend.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
        int before = state.cart.size();
        Tap.tap(goods.getAdapter().getView(0, null, goods).findViewById(R.id.img_add_car));
        // As a guest, adding to the cart and following a store both open the login screen instead.
        assertEquals(AccountActivity.class.getName(), next(home).getComponent().getClassName());
        ListView dealers = home.findViewById(R.id.dealer_listView);
        TestBackend.waitFor(() -> rows(dealers) > 0);
        Tap.tap(dealers.getAdapter().getView(0, null, dealers).findViewById(R.id.img_collection));
        assertEquals(AccountActivity.class.getName(), next(home).getComponent().getClassName());
        // After 300 ms idle the cart still has as many lines as before, so no add request went
        // through.
        TestBackend.idleFor(300);
        assertEquals(before, state.cart.size());
    }

    /** The pictures a banner rolls through. */
    static int realCount(RollPagerView v) {
        // The banner's ViewPager child holds a LoopPagerAdapter whose real count leaves out the
        // loop's extra pages; -1 means no pager was found, failing any count check.
        for (int i = 0; i < v.getChildCount(); i++)
            if (v.getChildAt(i) instanceof android.support.v4.view.ViewPager)
                return ((com.zalrero.rollviewpager.LoopPagerAdapter) ((android.support.v4.view.ViewPager) v.getChildAt(i)).getAdapter()).getRealCount();
        return -1;
    }
}
