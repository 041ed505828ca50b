/*
 * Exercises the dzy account screens against the test backend: password and SMS login, two-step
 * registration, password reset, phone change and input rules. Helpers set field text, tap with a
 * looper idle, wait for toasts and drain started Intents, so each next screen is built from the
 * Intent the previous one made. SMS codes are read from state.smsCodes after clearing the phone's
 * entry, so only a code sent by the current request satisfies the wait. Logins are confirmed
 * through Constant.SP's member_id and token, and through the backend's token map that resolves
 * that token to the member.
 */
package com.zalrero.dzy.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalrero.KXY.MainTabActivity;
import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.utils.CodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kxy.server.Model.Member;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1–B4: the dzy login screens (password login, register in two steps, forgot password, change phone). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final State state = TestBackend.server().state();

    /**
     * Sets the text directly, without key events. Any TextWatcher on the field still fires.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Every button press goes through here, so main-thread work queued by the click has run before
     * the next step.
     */
    static void click(Activity a, int id) {
        Tap.tap(a.findViewById(id));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife's debouncer re-enables clicks on the next loop
    }

    /**
     * String.valueOf turns a missing toast into "null", so the comparison never throws. On timeout
     * the error names the toast actually shown.
     */
    static void waitToast(String text) {
        try {
            TestBackend.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } catch (AssertionError e) {
            throw new AssertionError("toast " + ShadowToast.getTextOfLatestToast() + ", wanted " + text);
        }
    }

    /**
     * Drains every started Intent and returns the class name of the last one, or null if none was
     * started. Because the queue is emptied, each call sees only Intents started since the
     * previous call.
     */
    static String started(Activity a) {
        Intent last = null;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) last = i;
        return last == null ? null : last.getComponent().getClassName();
    }

    /** Waits until the screen starts the given activity; returns the Intent it built. */
    static Intent next(Activity a, Class<?> target) {
        // The one-element array lets the lambda keep its match. Intents without a component or for
        // other classes are consumed and dropped, and if several match, the last one wins.
        Intent[] found = new Intent[1];
        TestBackend.waitFor(() -> {
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Types the captcha the picture shows and asks for the SMS code; returns the code the "SMS" carried. */
    String requestSms(Activity a, String phone) {
        // The CodeUtil singleton holds the current captcha text, so typing it passes the picture
        // check.
        type(a, R.id.img_code_text, CodeUtil.getInstence().getCode());
        // The phone's stored code is cleared first, so smsArrived only succeeds on a code sent by
        // this request.
        state.smsCodes.remove(phone);
        click(a, R.id.retrieve_sms);
        return smsArrived(a, phone);
    }

    /** The "SMS" reached the phone and the screen took the reply (its countdown runs); returns the code. */
    String smsArrived(Activity a, String phone) {
        TextView button = a.findViewById(R.id.retrieve_sms);
        try {
            // The button's text must also leave "获取验证码". That shows the screen handled the reply,
            // not just that the backend stored a code.
            TestBackend.waitFor(() -> state.smsCodes.containsKey(phone) && !"获取验证码".equals(button.getText().toString()));
        } catch (AssertionError e) {
            // Rethrows with the latest toast, so the failure shows what the screen reported.
            throw new AssertionError("no SMS; toast " + ShadowToast.getTextOfLatestToast());
        }
        return state.smsCodes.get(phone);
    }

    @Test
    public void b1_accountLoginFromTheTabsGate() throws Exception {
        // Tapping the mine tab while logged out starts the gate screen, and AccountActivity is
        // built from that Intent.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Tap.tap(main.findViewById(R.id.tv_mine));
        Intent gate = shadowOf(main).getNextStartedActivity();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, gate).setup().get();

        type(account, R.id.account_phone, "13900080001");
        type(account, R.id.account_password, "wrong1");
        click(account, R.id.btn_login);
        waitToast("密码错误");

        // Only checks that an SMS code can be requested from the login screen; the returned code
        // is not used.
        requestSms(account, "13900080001");

        // Each link is checked with started, which empties the queue, so the next assert sees only
        // its own Intent.
        click(account, R.id.forget_pwd);
        assertEquals(RetrievePwdAct.class.getName(), started(account));
        click(account, R.id.go_add);
        assertEquals(RegisteredUserAct.class.getName(), started(account));
        click(account, R.id.go_sms_login);
        assertEquals(ValidationOne.class.getName(), started(account));
        // With no WeChat app present, the wxLoginState preference is still set to "3" and a toast
        // reports the missing app.
        click(account, R.id.wechat_login);
        assertEquals("3", SharedPreferencesUtils.getParam(account, "wxLoginState", ""));
        waitToast("检测到本机未安装微信，请安装后使用该功能");

        type(account, R.id.account_password, "pw8001");
        click(account, R.id.btn_login);
        // A successful login finishes the screen. After that, SP holds member id 801 and a token
        // that the backend maps back to 801.
        TestBackend.waitFor(account::isFinishing);
        assertEquals("801", Constant.SP.getString("member_id", ""));
        assertEquals("801", state.tokens.get(Constant.SP.getString("token", "")));

        // Once logged in, the same tap selects fiveTab instead of opening the gate. That tab's
        // content activity is built by class name from its content Intent.
        Tap.tap(main.findViewById(R.id.tv_mine));
        TabHost host = main.getTabHost();
        assertEquals("fiveTab", host.getCurrentTabTag());
        Intent tab = shadowOf(shadowOf(host).getSpecByTag("fiveTab")).getContentAsIntent();
        Activity mine = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
        TestBackend.waitFor(() -> TestBackend.visibleTexts(mine.getWindow().getDecorView()).contains("八零一便利店"));
    }

    @Test
    public void b1_smsCodeLogin() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        type(account, R.id.account_phone, "13900080002");
        String code = requestSms(account, "13900080002");
        // Picks a code sure to differ from the real one: "111111" when the real code is "000000",
        // and "000000" otherwise.
        type(account, R.id.retrieve_code_text, code.equals("000000") ? "111111" : "000000");
        click(account, R.id.btn_login);
        waitToast("验证码错误");
        type(account, R.id.retrieve_code_text, code);
        click(account, R.id.btn_login);
        TestBackend.waitFor(account::isFinishing);
        assertEquals("802", Constant.SP.getString("member_id", ""));
        assertEquals("802", state.tokens.get(Constant.SP.getString("token", "")));
        // SMS login also stores the phone under mobile_login.
        assertEquals("13900080002", Constant.SP.getString("mobile_login", ""));
    }

    /** Taps the row with this text in the address picker's list. */
    static void pick(android.widget.ListView list, String name) {
        // Every adapter item must be an AddrListBean, or the cast fails. The first row whose area
        // name equals name is tapped; if none matches, an AssertionError names the row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.zalrero.dzy.bean.AddrListBean) list.getAdapter().getItem(i)).getAreaName())) {
                Tap.item(list, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void b2_registerInTwoSteps() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(account, R.id.go_add);
        Intent step1 = next(account, RegisteredUserAct.class);
        RegisteredUserAct one = Robolectric.buildActivity(RegisteredUserAct.class, step1).setup().get();
        String phone = "13900080021";
        type(one, R.id.account_phone, phone);
        String code = requestSms(one, phone);
        type(one, R.id.retrieve_code_text, code);
        click(one, R.id.btn_login);
        // Step one passes the verified phone to step two in the "phone" extra.
        Intent step2 = next(one, RegiNextStepAct.class);
        assertEquals(phone, step2.getStringExtra("phone"));

        RegiNextStepAct two = Robolectric.buildActivity(RegiNextStepAct.class, step2).setup().get();
        type(two, R.id.regi_pwd, "newpw21");
        type(two, R.id.merchants_name, "新注册便利店");
        type(two, R.id.merchants_addr_details, "文三路88号");
        Tap.tap(two.findViewById(R.id.checkbox));
        TestBackend.idleFor(300);
        click(two, R.id.merchants_addr);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = dialog.findViewById(R.id.the_city_listview);
        // The picker's list fills asynchronously. Each pick then refills the same list with the
        // next level, hence the short idle between province, city, district and street.
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 0);
        for (String name : new String[]{"浙江省", "杭州市", "西湖区", "文新街道"}) {
            pick(list, name);
            TestBackend.idleFor(50);
        }
        Tap.tap(dialog.findViewById(R.id.yes_dialog));
        TestBackend.idleFor(50);
        // The address field shows the four picked names joined by hyphens.
        assertEquals("浙江省-杭州市-西湖区-文新街道", ((TextView) two.findViewById(R.id.merchants_addr)).getText().toString());
        click(two, R.id.btn_login);
        TestBackend.waitFor(two::isFinishing);

        // The new member holds the typed name and password and area_id "1111". The member is
        // logged in (token mapped, login "1"), and step two ends with result code 10001.
        Member m = state.memberByPhone(phone);
        assertEquals("新注册便利店", m.member_name);
        assertEquals("newpw21", m.passwd);
        assertEquals("1111", m.area_id);
        assertEquals(m.member_id, state.tokens.get(Constant.SP.getString("token", "")));
        assertEquals("1", Constant.SP.getString("login", ""));
        assertEquals(10001, shadowOf(two).getResultCode());
    }

    @Test
    public void b3_retrievePassword() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(account, R.id.forget_pwd);
        RetrievePwdAct retrieve = Robolectric.buildActivity(RetrievePwdAct.class, next(account, RetrievePwdAct.class)).setup().get();
        String phone = "13900080002";
        type(retrieve, R.id.retrieve_phone_text, phone);
        // On this screen the captcha goes into account_phone, and the phone into
        // retrieve_phone_text.
        type(retrieve, R.id.account_phone, CodeUtil.getInstence().getCode());
        state.smsCodes.remove(phone);
        click(retrieve, R.id.retrieve_sms);
        type(retrieve, R.id.retrieve_code_text, smsArrived(retrieve, phone));
        type(retrieve, R.id.retrieve_pwd_text, "reset802");
        type(retrieve, R.id.retrieve_pwdtwo_text, "reset802");
        click(retrieve, R.id.btn_login);
        waitToast("修改密码成功");
        assertTrue(retrieve.isFinishing());

        AccountActivity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
        type(again, R.id.account_phone, phone);
        // After the reset, the old password pw8002 must be refused before the new one is accepted.
        type(again, R.id.account_password, "pw8002");
        click(again, R.id.btn_login);
        waitToast("密码错误");
        type(again, R.id.account_password, "reset802");
        click(again, R.id.btn_login);
        TestBackend.waitFor(again::isFinishing);
        assertEquals("802", Constant.SP.getString("member_id", ""));
    }

    @Test
    public void b4_changePhoneInThreeSteps() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(account, R.id.go_sms_login);
        ValidationOne one = Robolectric.buildActivity(ValidationOne.class, next(account, ValidationOne.class)).setup().get();
        type(one, R.id.account_phone, "13900080003");
        type(one, R.id.account_password, "pw8003");
        click(one, R.id.btn_login);
        Intent toTwo = next(one, ValidationTwo.class);
        // ValidationOne passes resultType 1 to the second step.
        assertEquals(1, toTwo.getIntExtra("resultType", 0));

        ValidationTwo two = Robolectric.buildActivity(ValidationTwo.class, toTwo).setup().get();
        type(two, R.id.default_recipients_name, "赵三");
        click(two, R.id.btn_login);
        ValidationThree three = Robolectric.buildActivity(ValidationThree.class, next(two, ValidationThree.class)).setup().get();
        String newPhone = "13900080023";
        type(three, R.id.retrieve_phone_text, newPhone);
        // No captcha is typed and no code is cleared here. The new phone has no code stored until
        // this request, so smsArrived still waits on a fresh one.
        click(three, R.id.retrieve_sms);
        type(three, R.id.retrieve_code_text, smsArrived(three, newPhone));
        click(three, R.id.btn_login);
        waitToast("修改手机号成功");
        // The last step sets result code 66666, and member 803's phone in the backend becomes the
        // new number.
        assertEquals(66666, shadowOf(three).getResultCode());
        assertEquals(newPhone, state.members.get("803").phone);

        // Logging in with the new phone and the unchanged password proves the backend record
        // moved.
        AccountActivity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
        type(again, R.id.account_phone, newPhone);
        type(again, R.id.account_password, "pw8003");
        click(again, R.id.btn_login);
        TestBackend.waitFor(again::isFinishing);
        assertEquals("803", Constant.SP.getString("member_id", ""));
    }

    @Test
    public void rules_emptyFieldsCaptchaTakenPhoneAndWrongSmsCode() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // With every field empty, login is refused before any request.
        click(account, R.id.btn_login);
        waitToast("手机号不能为空");
        type(account, R.id.account_phone, "13900080001");
        // Appending "x" makes the captcha wrong on purpose.
        type(account, R.id.img_code_text, CodeUtil.getInstence().getCode() + "x");
        click(account, R.id.retrieve_sms);
        waitToast("请输入正确的图形码");

        RegisteredUserAct reg = Robolectric.buildActivity(RegisteredUserAct.class).setup().get();
        type(reg, R.id.account_phone, "13900080001");
        type(reg, R.id.img_code_text, CodeUtil.getInstence().getCode());
        click(reg, R.id.retrieve_sms);
        // 13900080001 belongs to member 801, so registration refuses to send it a code.
        waitToast("该手机号已注册");
        String phone = "13900080024";
        type(reg, R.id.account_phone, phone);
        String code = requestSms(reg, phone);
        type(reg, R.id.retrieve_code_text, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.btn_login);
        waitToast("验证码错误");
        // A wrong SMS code must not create the member.
        assertEquals(null, state.memberByPhone(phone));

        RetrievePwdAct retrieve = Robolectric.buildActivity(RetrievePwdAct.class).setup().get();
        type(retrieve, R.id.retrieve_phone_text, "13900080001");
        type(retrieve, R.id.account_phone, CodeUtil.getInstence().getCode());
        // The mismatched passwords are refused first. After they match, the arbitrary code is
        // refused, and member 801's password stays pw8001.
        type(retrieve, R.id.retrieve_code_text, "123456");
        type(retrieve, R.id.retrieve_pwd_text, "aaa111");
        type(retrieve, R.id.retrieve_pwdtwo_text, "aaa112");
        click(retrieve, R.id.btn_login);
        waitToast("两次输入密码不一致");
        type(retrieve, R.id.retrieve_pwdtwo_text, "aaa111");
        click(retrieve, R.id.btn_login);
        waitToast("验证码错误");
        assertEquals("pw8001", state.members.get("801").passwd);
    }
}
