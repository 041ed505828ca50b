/*
 * Robolectric tests check the Mine screen for several seeded members: profile values, count badges
 * over the order icons, the grid menu whose entries follow the member's identity, and the campaign
 * popup. The mine helper logs in, builds the activity and waits until the username field shows the
 * member's name from the backend state. Only then do the tests read other views. badge, menu and
 * tapMenu read the views the screen built. tapMenu returns the intent a menu tap starts, so each
 * test can check the target class and its extras.
 */
package com.zalrero.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrero.KXY.ActWebActivity;
import com.zalrero.KXY.MineActivity;
import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.dzy.WebViewAct;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kxy.server.Model.Member;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1: the Mine tab (profile, badges, balances, menu by identity, campaign popup). */
@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {
    /**
     * Source of the names, points, popups and identity URLs that the assertions compare with.
     */
    private final State state = TestBackend.server().state();

    private MineActivity mine(String memberId) {
        TestBackend.login(memberId);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        String name = state.members.get(memberId).member_name;
        // Waiting for the member's name means the profile is on screen before any other field is
        // read.
        TestBackend.waitFor(() -> name.equals(text(mine, R.id.tv_username)));
        return mine;
    }

    /**
     * The id must name a TextView, or the cast fails the test.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The count badge the tab hangs over an order icon ("" when none). */
    private static String badge(Activity a, int iconId) {
        // The badge is searched among the icon's siblings, so the icon's parent has to be a
        // ViewGroup.
        ViewGroup holder = (ViewGroup) a.findViewById(iconId).getParent();
        for (int i = 0; i < holder.getChildCount(); i++) {
            View v = holder.getChildAt(i);
            // Only the first visible BadgeView child counts. A hidden badge is treated as no
            // badge.
            if (v instanceof com.jauker.widget.BadgeView && v.getVisibility() == View.VISIBLE) return ((TextView) v).getText().toString();
        }
        return "";
    }

    /**
     * Builds each grid cell through the adapter with no recycled view and joins the labels with
     * spaces. The trailing space is trimmed, so an empty grid gives "".
     */
    private static String menu(MineActivity mine) {
        GridView grid = mine.findViewById(R.id.gridView);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            out.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_content)).getText()).append(' ');
        return out.toString().trim();
    }

    /**
     * Finds the first cell whose label equals the text, taps that position and returns the next
     * started intent. That intent is null when the tap only shows a toast.
     */
    private static Intent tapMenu(MineActivity mine, String label) {
        GridView grid = mine.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (((TextView) item.findViewById(R.id.tv_content)).getText().toString().equals(label)) {
                Tap.item(grid, i);
                return shadowOf(mine).getNextStartedActivity();
            }
        }
        // A missing label fails the test at once instead of returning null.
        throw new AssertionError("no menu item " + label);
    }

    @Test
    public void g1_mineShowsProfileBadgesBalancesMenuAndPopup() {
        // Set before the screen is built, so the value is already stored when the activity starts.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isGoImgFive", "1");
        Member me = state.members.get("1401");
        MineActivity mine = mine("1401");
        assertEquals(String.valueOf(me.points), text(mine, R.id.tv_integral));
        // The balance is shown with two decimals. For seller 1411 below it is a dash.
        assertEquals("88.50", text(mine, R.id.tv_balance));
        assertEquals("1", text(mine, R.id.tv_red_envelope));
        assertEquals("0", text(mine, R.id.tv_coupon));
        // Each order icon carries its own count. An empty string means no visible badge, as for
        // the delivery icon here.
        assertEquals("2", badge(mine, R.id.img_payment));
        assertEquals("1", badge(mine, R.id.img_received));
        assertEquals("", badge(mine, R.id.img_delivery));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_prize_exchange).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.img_business_invisible).getVisibility());
        // The full menu of an ordinary member. The identity test compares only how its menus
        // start.
        assertEquals("收货地址 设置 商品收藏 经销商收藏 浏览足迹 常购清单 帮助中心 我要投诉 退出", menu(mine));

        // the campaign popup of the Mine screen (area 5): its picture opens the campaign page
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Tap.tap(popup.getContentView().findViewById(R.id.img_activity_photo));
        Intent campaign = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActWebActivity.class.getName(), campaign.getComponent().getClassName());
        // The started URL must end with the link of every popup of area 5 in the state. Popups of
        // other areas are not checked.
        for (kxy.server.Model.Popup p : state.popups)
            if (p.area.equals("5")) assertTrue(campaign.getStringExtra("url").endsWith(p.link_href));

        // badges and menu entries open their screens
        Tap.tap(mine.findViewById(R.id.lly_payment));
        // The unpaid entry starts the order list with state 10.
        Intent unpaid = shadowOf(mine).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals(10, unpaid.getIntExtra("state", 0));
        Intent addresses = tapMenu(mine, "收货地址");
        assertEquals(AddressListActivity.class.getName(), addresses.getComponent().getClassName());
        // The address list receives the member's area as its address extra.
        assertEquals(me.area, addresses.getStringExtra("address"));
        assertEquals(SetActivity.class.getName(), tapMenu(mine, "设置").getComponent().getClassName());
    }

    @Test
    public void g1_menuFollowsIdentity() {
        MineActivity seller = mine("1411");
        // For member 1411 the seller entry comes first and the balance shows a dash.
        assertTrue(menu(seller).startsWith("商家端 收货地址 设置"));
        assertEquals("-", text(seller, R.id.tv_balance));
        Intent web = tapMenu(seller, "商家端");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL ends with the seller base URL followed directly by the member id.
        assertTrue(web.getStringExtra("url").endsWith(state.app.seller_url + "1411"));
        // For this identity, the settings entry shows a toast instead of opening settings, so the
        // returned intent is not used.
        tapMenu(seller, "设置");
        assertEquals("请到商家端操作", ShadowToast.getTextOfLatestToast());

        MineActivity salesman = mine("1412");
        // Member 1412 gets the salesman entry first. It opens WebViewAct rather than WebActivity,
        // with the sale URL and the member id.
        assertTrue(menu(salesman).startsWith("业务员端 收货地址"));
        Intent sale = tapMenu(salesman, "业务员端");
        assertEquals(WebViewAct.class.getName(), sale.getComponent().getClassName());
        assertTrue(sale.getStringExtra("url").endsWith(state.app.sale_url + "1412"));
    }
}
