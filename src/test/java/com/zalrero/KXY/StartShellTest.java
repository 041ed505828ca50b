/*
 * Drives the launch flow against the in-process test server. SplashActivity is built, and the
 * activity it starts is read from its shadow, while the server's shared State is edited to steer
 * the app's choices. MainTabActivity is then checked for login-gated tabs, the content of each
 * tab, broadcast tab switches, back-to-exit, the update dialog and a one-time push id upload. The
 * server and its State last as long as the class's sandbox, so each test's edits to app settings
 * and to Constant.URL1 are undone in restore.
 */
package com.zalrero.KXY;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.login.AccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1–A5: the splash's gate, the tab shell, the update check, the push id upload and the web home. */
@RunWith(RobolectricTestRunner.class)
public class StartShellTest {
    /**
     * Shared by every test in the sandbox; TestBackend.server starts it on first use.
     */
    private final State state = TestBackend.server().state();
    /**
     * Saved at construction so restore can put the base back after a1 moves it.
     */
    private final String url1 = Constant.URL1;

    /**
     * Resets each app setting a test may change to its default (port "0", no login, versions
     * "1.0"). Without this, the next test's splash and update check would follow the last test's
     * values.
     */
    @After
    public void restore() {
        state.app.port = "0";
        state.app.login_required = false;
        state.app.min_version = "1.0";
        state.app.version = "1.0";
        Constant.URL1 = url1;
    }

    /**
     * Builds and shows a fresh splash, then idles the main looper until the splash has started
     * another activity. That Intent is returned and consumed, so a later call sees only the next
     * start.
     */
    private Intent splashLeadsTo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void a1_splashFollowsCheckPort() {
        // Port "0" with no login required leads to the tab shell.
        assertEquals(MainTabActivity.class.getName(), splashLeadsTo().getComponent().getClassName());

        state.app.port = "1";
        // Port "1" leads to the web home instead, passing it the server root joined to the
        // configured home_url.
        Intent web = splashLeadsTo();
        assertEquals(WebHomeWWActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestBackend.server().root() + state.app.home_url, web.getStringExtra("url"));

        state.app.port = "0";
        // login_required wins over port "0" and sends a logged-out user to AccountActivity.
        state.app.login_required = true;
        assertEquals(AccountActivity.class.getName(), splashLeadsTo().getComponent().getClassName());

        // With the base moved to port 1 on the loopback address, away from the test server, the
        // splash still ends at MainTabActivity, though login_required is true.
        Constant.URL1 = "http://127.0.0.1:1/App/index.php/";
        assertEquals(MainTabActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void a5_webHomeShowsTheUrlItIsGiven() {
        state.app.port = "1";
        Intent web = splashLeadsTo();
        // The splash's own Intent is reused, so the url reaching the WebView is the one the splash
        // chose.
        WebHomeWWActivity home = Robolectric.buildActivity(WebHomeWWActivity.class, web).setup().get();
        assertEquals(TestBackend.server().root() + state.app.home_url, shadowOf(home.webView).getLastLoadedUrl());
    }

    @Test
    public void a2_cartAndMineNeedLogin() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Logged out, the cart tab starts AccountActivity and the shell stays on its first tab.
        Tap.tap(main.findViewById(R.id.tv_car));
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("oneTab", main.getTabHost().getCurrentTabTag());

        // After a session is stored, the mine tab switches without asking for login.
        TestBackend.login("1");
        Tap.tap(main.findViewById(R.id.tv_mine));
        assertEquals("fiveTab", main.getTabHost().getCurrentTabTag());
        // A status extra of "3" opens the shell on the fourth tab.
        Intent status = new Intent().putExtra("status", "3");
        assertEquals("fourTab", Robolectric.buildActivity(MainTabActivity.class, status).setup().get().getTabHost().getCurrentTabTag());
    }

    @Test
    public void a2_eachTabShowsWhatTheServerHolds() throws Exception {
        TestBackend.login("1");
        // The shell is built from the splash's Intent, after login, as the app opens it.
        TabHost host = Robolectric.buildActivity(MainTabActivity.class, splashLeadsTo()).setup().get().getTabHost();
        // One text per tab, in tab order, each read from seeded State: the first article title,
        // the first category name, member 1's points with their label, the goods name of the first
        // cart line, and member 1's name.
        String[] expected = {
                state.articles.values().iterator().next().article_title,
                state.categories.values().iterator().next().gc_name,
                "积分:" + state.members.get("1").points,
                state.goods.get(state.cart.get(0).goods_id).goods_name,
                state.members.get("1").member_name};
        String[] tags = {"oneTab", "twoTab", "threeTab", "fourTab", "fiveTab"};
        for (int i = 0; i < tags.length; i++) {
            // The TabHost shadow gives each tab's content Intent, and its activity is built
            // separately from that Intent so its screen can be searched.
            Intent tab = shadowOf(shadowOf(host).getSpecByTag(tags[i])).getContentAsIntent();
            Activity screen = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
            String want = expected[i];
            // Idles the looper until the tab's server reply has been drawn as visible text.
            TestBackend.waitFor(() -> TestBackend.visibleTexts(screen.getWindow().getDecorView()).contains(want));
        }
    }

    @Test
    public void a2_broadcastsSwitchTabsAndDoubleBackExits() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // These two broadcast actions switch to the fourth tab and back to the first. The receiver
        // runs through the looper, hence the waits.
        main.sendBroadcast(new Intent("com.zalrero.tshopp"));
        TestBackend.waitFor(() -> "fourTab".equals(main.getTabHost().getCurrentTabTag()));
        main.sendBroadcast(new Intent("com.zalrero.home"));
        TestBackend.waitFor(() -> "oneTab".equals(main.getTabHost().getCurrentTabTag()));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // One back press keeps the shell open; a second one right after finishes it.
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    /**
     * Builds a shell, waits for the update dialog it shows on start, and returns that dialog's
     * shadow.
     */
    private ShadowDialog updateDialog() {
        Robolectric.buildActivity(MainTabActivity.class).setup();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return shadowOf(ShadowDialog.getLatestDialog());
    }

    @Test
    public void a3_updateDialogIsForcedBelowMinimumVersion() {
        // Raising min_version together with version gives a dialog that cannot be cancelled, and
        // it shows the server's update_content.
        state.app.version = "2.0";
        state.app.min_version = "2.0";
        ShadowDialog forced = updateDialog();
        assertFalse(forced.isCancelable());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_content);
        assertEquals(state.app.update_content, content.getText().toString());
    }

    @Test
    public void a3_updateDialogCanBeDismissedAboveMinimumVersion() {
        // Raising only version, while min_version stays at "1.0", gives a cancellable dialog.
        state.app.version = "2.0";
        assertTrue(updateDialog().isCancelable());
    }

    @Test
    public void a4_pushIdUploadedOnceWhenLoggedIn() {
        TestBackend.login("1");
        // With the isSendRegId flag at "1" and the id removed from the server, the shell must
        // upload the id on start.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isSendRegId", "1");
        String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        state.registrationIds.remove(id);
        org.robolectric.android.controller.ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        // The server records the upload under the id and attaches the id to member 1.
        TestBackend.waitFor(() -> "1".equals(state.registrationIds.get(id)));
        assertEquals(id, state.members.get("1").registration_id);

        // Once the id is sent, the app sets the flag to "0". A pause and resume then sends nothing
        // within a second, so the id stays absent.
        TestBackend.waitFor(() -> "0".equals(SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "isSendRegId", "")));
        state.registrationIds.remove(id);
        main.pause().resume();
        TestBackend.idleFor(1000);
        assertFalse(state.registrationIds.containsKey(id));
    }
}
