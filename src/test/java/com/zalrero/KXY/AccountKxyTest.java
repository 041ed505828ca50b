/*
 * Robolectric tests for the account screens: registration reached from the WeChat bind page,
 * password reset, password and SMS login, the WeChat sign-in reply with bind and then direct
 * login, the QQ button, logout from two screens, and rejection of wrong codes and passwords.
 * Activities are built one at a time, and the Intent captured by next is handed to the following
 * screen, so a flow runs screen by screen. Input goes through type and click. SMS codes are read
 * back from the shared server State, and results are checked both in that State and in
 * Constant.SP.
 */
package com.zalrero.KXY;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.KXY.wxapi.WXEntryActivity;
import com.zalrero.mine.SetActivity;
import com.zalrero.mine.UpdatePwdActivity;
import com.zalrero.utils.CodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kxy.server.Model.Member;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B5–B10: the KXY login/register screens, the WeChat sign-in callback and bind, QQ sign-in, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountKxyTest {
    /**
     * Server-side records the screens write to; tests read SMS codes from here and check members,
     * tokens and unionIds directly.
     */
    private final State state = TestBackend.server().state();

    /**
     * Writes straight into the field found by id; a ClassCastException means the id is not a
     * TextView.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * idleFor(20) lets the click handler and any work it posts run before the caller checks
     * anything.
     */
    static void click(Activity a, int id) {
        Tap.tap(a.findViewById(id));
        TestBackend.idleFor(20);
    }

    /**
     * On timeout the AssertionError is replaced by one naming both the latest toast and the wanted
     * text, so a failure shows what the screen actually said.
     */
    static void waitToast(String text) {
        try {
            TestBackend.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } catch (AssertionError e) {
            throw new AssertionError("toast " + ShadowToast.getTextOfLatestToast() + ", wanted " + text);
        }
    }

    /** Waits until the screen starts the given activity; returns the Intent it built. */
    static Intent next(Activity a, Class<?> target) {
        // A one-element array lets the lambda hand the match back out.
        Intent[] found = new Intent[1];
        TestBackend.waitFor(() -> {
            // Drains every queued start on each poll: intents with no component or for another
            // class are dropped, and a later match overwrites an earlier one.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** What the WeChat app hands back to WXEntryActivity after the user allowed sign-in with this code. */
    static Intent weChatReply(String code) {
        // errCode 0 is the SDK's success code; the code set here is what the server later resolves
        // to a unionId.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle b = new Bundle();
        resp.toBundle(b);
        // These three values are stored as extras and also passed to a.a.a for the checksum extra,
        // so changing one here changes both.
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdk = 0x27000D00;
        return new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg).putExtra("_wxapi_command_type", 1)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg));
    }

    /** Picks province → city → area → street in Register1Activity's popup, then "完成". */
    static void pickRegion(String... names) {
        // Takes the latest popup on the application shadow, so the caller must open the region
        // picker right before calling.
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.listView);
        // The adapter is read again for each name, since every tap moves the same list to the next
        // level; the last matching row is used, and a missing name fails at once.
        for (String name : names) {
            int at = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // getView with a null convertView builds a fresh row, which findText then searches
                // at any depth.
                if (findText(list.getAdapter().getView(i, null, list), name) != null) at = i;
            }
            if (at < 0) throw new AssertionError("no row " + name);
            Tap.item(list, at);
        }
        Tap.tap(pop.getContentView().findViewById(R.id.tv_finish));
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string; returns the
     * first one found, or null.
     */
    static TextView findText(android.view.View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void b5_registerFromWeChatBind() {
        // Starts on the bind page with a unionId, as WXEntryActivity would hand it over;
        // registration must carry it through to step two.
        WxBindActivity bind = Robolectric.buildActivity(WxBindActivity.class,
                new Intent().putExtra("unionId", "unionid_wx8005")).setup().get();
        click(bind, R.id.tv_go_register);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next(bind, RegisterActivity.class)).setup().get();
        String phone = "13900080022";
        type(reg, R.id.et_telephone, phone);
        click(reg, R.id.tv_get_code);
        waitToast("验证码已发送");
        // Reads the code the server stored when it sent the SMS to this phone.
        type(reg, R.id.et_code, state.smsCodes.get(phone));
        click(reg, R.id.btn_next);
        Intent toStep2 = next(reg, Register1Activity.class);
        assertEquals("unionid_wx8005", toStep2.getStringExtra("unionId"));

        Register1Activity two = Robolectric.buildActivity(Register1Activity.class, toStep2).setup().get();
        // Lets the work started during setup run before any field is filled.
        TestBackend.idleFor(500);
        type(two, R.id.et_pwd, "abc8022");
        type(two, R.id.et_store_name, "微信注册小店");
        type(two, R.id.et_detailed_address, "米市巷12号");
        Tap.tap(two.findViewById(R.id.checkbox));
        click(two, R.id.tv_street_big);
        pickRegion("浙江省", "杭州市", "拱墅区", "米市巷街道");
        // The picker writes the four chosen names, joined by single spaces, into the street field.
        assertEquals("浙江省 杭州市 拱墅区 米市巷街道", ((TextView) two.findViewById(R.id.tv_street_big)).getText().toString());
        click(two, R.id.btn_register);
        next(two, MainTabActivity.class);

        // The server record is found by phone, and its member_id must equal the one the app saved
        // locally, so both sides agree on the new member.
        Member m = state.memberByPhone(phone);
        assertEquals("微信注册小店", m.member_name);
        assertEquals("1121", m.area_id);
        assertEquals("unionid_wx8005", m.wx_unionid);
        assertEquals(m.member_id, Constant.SP.getString("member_id", ""));
    }

    @Test
    public void b6_forgetPasswordFromUpdatePassword() {
        // Update-password is opened with state "login" by a logged-in member; its find-password
        // link leads to ForgetPwdActivity.
        TestBackend.login("804");
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class, new Intent().putExtra("state", "login")).setup().get();
        click(update, R.id.tv_find_pwd);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next(update, ForgetPwdActivity.class)).setup().get();
        String phone = "13900080004";
        type(forget, R.id.et_telephone, phone);
        // The image code is read back from CodeUtil's shared instance so the screen's own check
        // passes.
        type(forget, R.id.et_graphical_code, CodeUtil.getInstence().getCode());
        click(forget, R.id.tv_get_code);
        waitToast("验证码已发送");
        type(forget, R.id.et_code, state.smsCodes.get(phone));
        type(forget, R.id.et_pwd, "new8004");
        type(forget, R.id.et_pwd_again, "new8004");
        click(forget, R.id.btn_finish);
        // Success shows only as the screen finishing; the new password is then checked on member
        // 804.
        TestBackend.waitFor(forget::isFinishing);
        assertEquals("new8004", state.members.get("804").passwd);
    }

    @Test
    public void b7_loginActivityPasswordAndSms() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_telephone, "13900080005");
        type(login, R.id.et_pwd, "pw8005");
        click(login, R.id.btn_login);
        TestBackend.waitFor(login::isFinishing);
        assertEquals("805", Constant.SP.getString("member_id", ""));
        assertEquals("13900080005", Constant.SP.getString("mobile_login", ""));

        // Marks the user as logged out with no member id, so the new LoginActivity starts fresh
        // but still prefills the saved mobile_login number.
        Constant.EDITOR.putString("login", "2").putString("member_id", "").commit();
        LoginActivity sms = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13900080005", ((TextView) sms.findViewById(R.id.et_telephone)).getText().toString());
        // Switches to SMS mode before asking for a code; a successful SMS login must open
        // MainTabActivity and set login back to "1".
        click(sms, R.id.tv_sms_or_pwd_login);
        click(sms, R.id.tv_get_code);
        waitToast("验证码已发送");
        type(sms, R.id.et_code, state.smsCodes.get("13900080005"));
        click(sms, R.id.btn_login);
        next(sms, MainTabActivity.class);
        assertEquals("805", Constant.SP.getString("member_id", ""));
        assertEquals("1", Constant.SP.getString("login", ""));
    }

    @Test
    public void b8_weChatSignInBindsThenLogsIn() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(account, R.id.wechat_login);   // stores wxLoginState "3"; the WeChat app then answers WXEntryActivity

        // The reply goes to a freshly built WXEntryActivity; this code resolves on the server to a
        // unionId that no member holds yet, so the screen opens the bind page.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatReply("wx8006")).setup().get();
        Intent toBind = next(entry, WxBindActivity.class);
        assertEquals("unionid_wx8006", toBind.getStringExtra("unionId"));
        WxBindActivity bind = Robolectric.buildActivity(WxBindActivity.class, toBind).setup().get();
        type(bind, R.id.et_telephone, "13900080006");
        type(bind, R.id.et_pwd, "pw8006");
        click(bind, R.id.btn_bind);
        TestBackend.waitFor(bind::isFinishing);
        // The bind screen finishes with this result code; member 806 then carries the unionId and
        // is the saved member.
        assertEquals(66666, shadowOf(bind).getResultCode());
        assertEquals("unionid_wx8006", state.members.get("806").wx_unionid);
        assertEquals("806", Constant.SP.getString("member_id", ""));

        // Clears the session so the second reply takes the login path: the unionId is now bound,
        // so WXEntryActivity logs in and finishes instead of opening the bind page.
        Constant.EDITOR.putString("login", "2").putString("token", "").putString("member_id", "").commit();
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class, weChatReply("wx8006")).setup().get();
        TestBackend.waitFor(again::isFinishing);
        assertEquals("806", Constant.SP.getString("member_id", ""));
        assertEquals("806", state.tokens.get(Constant.SP.getString("token", "")));
        assertTrue(account.isFinishing());   // closed by the login broadcast
    }

    @Test
    public void b9_qqSignInReachesItsFailurePath() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The QQ button shows its toast and then reaches its failure path; the screen must stay
        // open and the login flag must not become "1".
        click(login, R.id.qq_login);
        waitToast("QQ登录");
        // Gives any late callback time to run before the negative checks.
        TestBackend.idleFor(200);
        assertFalse(login.isFinishing());
        assertFalse("1".equals(Constant.SP.getString("login", "")));
    }

    @Test
    public void b10_logoutFromMineAndSet() {
        TestBackend.login("807");
        String token = Constant.SP.getString("token", "");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        android.widget.GridView grid = mine.findViewById(R.id.gridView);
        // The grid fills asynchronously, so the wait for items must come before the logout entry
        // is searched for.
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        int at = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("退出".equals(((java.util.Map<?, ?>) grid.getAdapter().getItem(i)).get("text"))) at = i;
        Tap.item(grid, at);
        // Logout is done once login reads "2". The "x" default below tells an emptied token apart
        // from a removed one.
        TestBackend.waitFor(() -> "2".equals(Constant.SP.getString("login", "")));
        assertNull(state.tokens.get(token));
        assertEquals("", Constant.SP.getString("token", "x"));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // With the session gone, tapping the cart tab sends the user to AccountActivity.
        Tap.tap(main.findViewById(R.id.tv_car));
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Second route: log in as 807 again and log out from SetActivity instead; the main screen
        // built earlier must also redirect now.
        TestBackend.login("807");
        String token2 = Constant.SP.getString("token", "");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.tv_logout);
        TestBackend.waitFor(set::isFinishing);
        assertNull(state.tokens.get(token2));
        assertEquals("2", Constant.SP.getString("login", ""));
        Tap.tap(main.findViewById(R.id.tv_mine));
        assertEquals(AccountActivity.class.getName(), next(main, AccountActivity.class).getComponent().getClassName());
    }

    @Test
    public void rules_wrongSmsCodesAndWrongBindPassword() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_telephone, "13900080025");
        click(reg, R.id.tv_get_code);
        waitToast("验证码已发送");
        // Appending a digit makes the code wrong while keeping the real one as a prefix.
        type(reg, R.id.et_code, state.smsCodes.get("13900080025") + "9");
        click(reg, R.id.btn_next);
        waitToast("手机验证码不正确");

        LoginActivity sms = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(sms, R.id.et_telephone, "13900080005");
        click(sms, R.id.tv_sms_or_pwd_login);
        // No code was requested for this login, so any typed code must be rejected.
        type(sms, R.id.et_code, "99999");
        click(sms, R.id.btn_login);
        waitToast("验证码错误");
        assertFalse("1".equals(Constant.SP.getString("login", "")));

        WxBindActivity bind = Robolectric.buildActivity(WxBindActivity.class, new Intent().putExtra("unionId", "unionid_wx8007")).setup().get();
        type(bind, R.id.et_telephone, "13900080007");
        type(bind, R.id.et_pwd, "wrong7");
        click(bind, R.id.btn_bind);
        waitToast("密码错误");
        // A wrong bind password must leave member 807's wx_unionid empty.
        assertEquals("", state.members.get("807").wx_unionid);
    }
}
