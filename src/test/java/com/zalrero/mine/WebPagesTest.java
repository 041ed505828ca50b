/*
 * Robolectric tests that follow three web pages from the screen that opens them to the loaded page
 * and its JavaScript bridge, with every expected url built on the TestBackend server root. The
 * merchant and salesman tests share consoleFromMine, which logs a member in and captures the
 * intent the mine grid starts. Each test then builds the target activity from that intent, checks
 * the url it last loaded, fetches the same url over HTTP to check the page text, and calls the
 * bridge object directly as the page script would. reachesMainTabsLoggedOut holds the outcome both
 * bridges' loginAction must produce.
 */
package com.zalrero.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zalrero.KXY.ActWebActivity;
import com.zalrero.KXY.HomeActivity;
import com.zalrero.KXY.MainTabActivity;
import com.zalrero.KXY.MineActivity;
import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.WebViewAct;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.jscall.WebEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G16: the merchant and salesman web pages with their JS bridges, and the campaign page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * JUnit makes a new instance for each test, so this initializer, and with it
     * TestBackend.server(), runs once per test.
     */
    private final String root = TestBackend.server().root();

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner sc = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes next() throw NoSuchElementException instead
            // of returning "".
            return sc.useDelimiter("\\A").next();
        }
    }

    /** Logs the member in, opens the mine tab and taps its first grid entry (the console of identity 2 or 3). */
    private Intent consoleFromMine(String memberId) {
        TestBackend.login(memberId);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        GridView grid = mine.findViewById(R.id.gridView);
        // The tap must wait until the adapter is set and holds all 10 entries; tapping position 0
        // earlier would hit an empty or partly filled grid.
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        Tap.item(grid, 0);
        // getNextStartedActivity takes the intent off the shadow's queue, so callers get it
        // exactly once from here.
        return shadowOf(mine).getNextStartedActivity();
    }

    /**
     * peekNextStartedActivity waits without consuming, then getNextStartedActivity consumes the
     * intent, so it is gone from the queue before later checks. Both bridges' loginAction must
     * start MainTabActivity and leave the "login" preference at "2".
     */
    private static void reachesMainTabsLoggedOut(Activity a) {
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", Constant.SP.getString("login", ""));
    }

    @Test
    public void g16_merchantPageAndBridge() throws Exception {
        Intent open = consoleFromMine("1506");
        String url = root + "/wap/index.php?m=seller&a=index&member_id=1506";
        // The console intent carries the page url in its "url" extra, and the WebActivity built
        // from it must load exactly that url.
        assertEquals(url, open.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        String page = fetch(url);
        // The merchant page reaches native code through the JsBridge callHandler, not through a
        // direct window interface as the salesman page does.
        assertTrue(page.contains("十五号商家") && page.contains("callHandler('loginAction'"));

        // The test calls callNative as the page script would, with empty data and an empty
        // callback id, so no reply is sent back to the page; callNative only posts the work to the
        // main looper, hence the waitFor afterwards.
        BridgeWebView.PageBridge bridge = (BridgeWebView.PageBridge) shadowOf(web.webView).getJavascriptInterface("KXYBridge");
        bridge.callNative("loginAction", "", "");
        reachesMainTabsLoggedOut(web);
        bridge.callNative("backAction", "", "");
        TestBackend.waitFor(web::isFinishing);

        // A second activity from the same intent is needed to test the back button, because the
        // first one is already finishing.
        WebActivity again = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        Tap.tap(again.findViewById(R.id.back));
        // No waitFor here: the assertion expects the tap to finish the activity at once.
        assertTrue(again.isFinishing());
    }

    @Test
    public void g16_salesmanPageAndBridge() throws Exception {
        Intent open = consoleFromMine("1507");
        // Member 1507's first grid entry opens WebViewAct, not the WebActivity used for 1506.
        assertEquals(WebViewAct.class.getName(), open.getComponent().getClassName());
        String url = root + "/wap/index.php?m=salesman&a=index&member_id=1507";
        WebViewAct web = Robolectric.buildActivity(WebViewAct.class, open).setup().get();
        // WebViewAct's WebView is not read from a field, so it is found by R.id.webView and cast
        // to read its shadow.
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(fetch(url).contains("十五号业务员") && fetch(url).contains("window.android.loginAction()"));

        // This page uses a plain JavascriptInterface registered as "android", so the test calls
        // the WebEvent methods directly rather than through a bridge.
        WebEvent page = (WebEvent) shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getJavascriptInterface("android");
        assertEquals("0", page.jumpMap("androidamap://"));
        page.loginAction();
        reachesMainTabsLoggedOut(web);
        page.backAction();
        TestBackend.waitFor(web::isFinishing);
    }

    @Test
    public void g16_campaignPageFromHomePopup() throws Exception {
        TestBackend.login("1506");
        // The flag is set before HomeActivity is built; the test then expects a popup window to
        // appear.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isGoImgOne", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The popup is read from the application shadow, which records the latest PopupWindow
        // shown, and waitFor polls until one exists.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping the campaign image in the popup must start ActWebActivity with the campaign url
        // for activity_id=2 in its "url" extra.
        Tap.tap(popup.getContentView().findViewById(R.id.img_activity_photo));
        Intent open = shadowOf(home).getNextStartedActivity();
        String url = root + "/wap/index.php?m=activity&a=index&activity_id=2";
        assertEquals(url, open.getStringExtra("url"));
        ActWebActivity act = Robolectric.buildActivity(ActWebActivity.class, open).setup().get();
        assertEquals(url, shadowOf(act.webView).getLastLoadedUrl());
        String page = fetch(url);
        assertTrue(page.contains("集团采购节") && page.contains("鲁花5S压榨花生油 5L ¥"));
    }
}
