/*
 * Drives the account screens (settings, login and pay passwords, bound mobile, names and area,
 * WeChat binding, merchant certification, refused inputs) against the in-process backend, checking
 * what the screens show and what the shared State ends up holding. Robolectric only records the
 * screens an activity starts: next() drains those records until one for the wanted class turns up,
 * and open() builds that screen from the recorded intent so its extras travel as in the app.
 * Popups and dialogs are found as the latest one shown, so each is read right after the tap that
 * opens it. Toasts are polled; where a message must appear twice, ShadowToast.reset() clears the
 * earlier one first.
 */
package com.zalrero.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrero.KXY.MainTabActivity;
import com.zalrero.KXY.MineActivity;
import com.zalrero.KXY.PayActivity;
import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.constant.Constant;
import com.zalrero.KXY.wxapi.WXEntryActivity;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.goods.InvoiceAct;
import com.zalrero.dzy.login.AccountActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import kxy.server.Model.Member;
import kxy.server.Model.Order;
import kxy.server.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G2–G5: SetActivity, passwords, the bound mobile, names and area. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final State state = TestBackend.server().state();

    /**
     * EditText extends TextView, so this reads input boxes as well as labels.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText triggers the box's TextWatchers, as typing would.
     */
    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The next screen the activity started; checks its class. */
    static Intent next(Activity from, Class<?> type) {
        // A one-element array lets the lambda hand back the match, since captured locals must be
        // effectively final.
        Intent[] found = {null};
        TestBackend.waitFor(() -> {
            // Each getNextStartedActivity call consumes one record, so screens of other classes
            // started before the wanted one are dropped for good; the loop stops at the first
            // match or when no record is left, and waitFor retries until one arrives.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The new screen is built from the recorded intent, so it gets exactly the extras the first
     * screen put there.
     */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /** Waits for the toast; on a time-out, says which toast was the last one shown. */
    private static void toast(String text) {
        try {
            TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // The original time-out is kept as the cause while the message names the last toast,
            // which shows what the screen said instead.
            throw new AssertionError("no toast \"" + text + "\"; the last one was \"" + ShadowToast.getTextOfLatestToast() + "\"", e);
        }
    }

    private SetActivity settings(String memberId) {
        TestBackend.login(memberId);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        String phone = state.members.get(memberId).phone;
        // The phone text matching the member's is the sign the profile has loaded from the
        // backend.
        TestBackend.waitFor(() -> phone.equals(text(set, R.id.tv_phone)));
        return set;
    }

    @Test
    public void g2_settingsProfileAvatarSexSubScreensAndDeleteAccount() throws Exception {
        Member me = state.members.get("1402");
        SetActivity set = settings("1402");
        assertEquals(me.member_name, text(set, R.id.tv_business_name));
        assertEquals(me.true_name, text(set, R.id.tv_legal_person));
        assertEquals("男", text(set, R.id.tv_sex));
        assertEquals(me.area, text(set, R.id.tv_address));

        // sex
        Tap.tap(set.findViewById(R.id.lly_sex));
        // set.window is the popup the sex row opened; choosing this button must make the backend
        // store sex "0".
        Tap.tap(set.window.getContentView().findViewById(R.id.btn_pop_girl));
        TestBackend.waitFor(() -> "女".equals(text(set, R.id.tv_sex)));
        assertEquals("0", me.sex);

        // avatar from the gallery: the server keeps the picture, and the Mine tab then shows its url
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Tap.tap(set.findViewById(R.id.lly_business_head));
        // The phone entry of the photo dialog starts an ACTION_PICK gallery request instead of the
        // camera.
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_portrait_tv_phone));
        Intent gallery = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A 24×24 PNG in the cache directory is what the gallery hands back, as a file Uri in the
        // result data.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String before = me.head_pic;
        shadowOf(set).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestBackend.waitFor(() -> !me.head_pic.equals(before));
        // The backend must hold exactly the bytes of the file createFile names, that is, what the
        // screen prepared and sent.
        assertArrayEquals(Files.readAllBytes(set.createFile().toPath()), state.uploads.get(me.head_pic));
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestBackend.waitFor(() -> me.member_name.equals(text(mine, R.id.tv_username)));
        // The Mine tab's avatar url is the server root followed by the stored path; with 1402 that
        // is root + head_pic.
        assertEquals(TestBackend.server().root() + me.head_pic, mineHeadPic(mine));

        // the sub-screens open with what they read
        Tap.tap(set.findViewById(R.id.lly_phone));
        assertEquals(me.phone, next(set, UpdateBusinessMobileActivity.class).getStringExtra("business_mobile"));
        Tap.tap(set.findViewById(R.id.lly_address_manager));
        assertEquals(me.area, next(set, AddressListActivity.class).getStringExtra("address"));
        Tap.tap(set.findViewById(R.id.lly_pwd_manage));
        next(set, PwdManageActivity.class);
        Tap.tap(set.findViewById(R.id.lly_bind));
        // "0" here and "1" after binding in g6: the flag follows whether WeChat is bound.
        assertEquals("0", next(set, UserBindActivity.class).getStringExtra("wx_bind"));
        Tap.tap(set.findViewById(R.id.lly_business));
        next(set, BusinessCertifyActivity.class);
        Tap.tap(set.findViewById(R.id.lly_invoice));
        assertEquals("99", next(set, InvoiceAct.class).getStringExtra("state"));
        Tap.tap(set.findViewById(R.id.lly_about_kxy));
        next(set, AboutActivity.class);

        // delete the account, after the confirmation
        Tap.tap(set.findViewById(R.id.lly_delete_user));
        // window now holds the delete confirmation popup, not the sex popup it held earlier.
        Tap.tap(set.window.getContentView().findViewById(R.id.tv_confirm));
        Intent home = next(set, MainTabActivity.class);
        // With CLEAR_TASK the home screen replaces every screen in the task after the account is
        // gone.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(state.members.get("1402"));
        // Both lookups must miss: the member by id and by the phone it had.
        assertNull(state.memberByPhone(me.phone));
    }

    /** The url MineBean carried for the avatar (what Glide was handed). */
    private static String mineHeadPic(MineActivity mine) throws Exception {
        // mineDataBean is private, so it is read by reflection; a rename of that field breaks this
        // helper with NoSuchFieldException.
        java.lang.reflect.Field f = MineActivity.class.getDeclaredField("mineDataBean");
        f.setAccessible(true);
        return ((com.zalrero.bean.MineBean) f.get(mine)).getData().getHead_pic();
    }

    private Order unpaid(String paySn) {
        // Finds the order by pay_sn, whatever its state; a missing one fails with the pay_sn as
        // the message.
        for (Order o : state.orders) if (o.pay_sn.equals(paySn)) return o;
        throw new AssertionError(paySn);
    }

    @Test
    public void g3_loginAndPayPasswordsChangeSetAndRecover() {
        Member me = state.members.get("1403");
        TestBackend.login("1403");
        // pay_pwd "1" makes the manage screen offer to change the pay password; with "2" in the
        // next test it offers to set one.
        Constant.EDITOR.putString("pay_pwd", "1").putString("mobile", me.phone).commit();   // as the Mine tab stores them
        PwdManageActivity manage = Robolectric.buildActivity(PwdManageActivity.class).setup().get();
        assertEquals("修改支付密码", text(manage, R.id.tv_pay_pwd));

        // login password: the old one is checked, the new one then logs in
        Tap.tap(manage.findViewById(R.id.lly_login_pwd));
        // The title check confirms that the extras from manage opened the login-password mode.
        UpdatePwdActivity login = open(manage, UpdatePwdActivity.class);
        assertEquals("修改登录密码", text(login, R.id.tv_title_name));
        type(login, R.id.et_old_pwd, "wrong1");
        type(login, R.id.et_pwd, "kxy1403");
        type(login, R.id.et_pwd_again, "kxy1403");
        Tap.tap(login.findViewById(R.id.btn_finish));
        // The wrong old password is refused before anything changes.
        toast("旧密码不正确");
        type(login, R.id.et_old_pwd, "123456");
        Tap.tap(login.findViewById(R.id.btn_finish));
        assertEquals("4", next(login, MainTabActivity.class).getStringExtra("status"));
        assertEquals("kxy1403", me.passwd);
        // A fresh login with the new password must give a token the backend maps to 1403; the
        // login screen finishing is the sign it succeeded.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        type(account, R.id.account_phone, me.phone);
        type(account, R.id.account_password, "kxy1403");
        Tap.tap(account.findViewById(R.id.btn_login));
        TestBackend.waitFor(account::isFinishing);
        // Constant.SP holds the token the app kept from that login.
        assertEquals("1403", state.tokens.get(Constant.SP.getString("token", "")));

        // pay password: change it, then PayActivity takes the new one
        Tap.tap(manage.findViewById(R.id.lly_pay_pwd));
        UpdatePwdActivity pay = open(manage, UpdatePwdActivity.class);
        type(pay, R.id.et_old_pwd, "123123");
        type(pay, R.id.et_pwd, "888888");
        type(pay, R.id.et_pwd_again, "888888");
        Tap.tap(pay.findViewById(R.id.btn_finish));
        next(pay, MainTabActivity.class);
        assertEquals("888888", me.pay_passwd);
        PayActivity cashier = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("pay_sn", "P14034031")).setup().get();
        // The price text filling in means the cashier has loaded order P14034031.
        TestBackend.waitFor(() -> text(cashier, R.id.tv_price).length() > 0);
        // The old pay password must now be refused.
        payWithBalance(cashier, "123123");
        toast("支付密码错误");
        payWithBalance(cashier, "888888");
        // order_state turning "20" is the sign the payment with the new password went through.
        TestBackend.waitFor(() -> "20".equals(unpaid("P14034031").order_state));

        // recover the pay password by SMS (UpdatePwdActivity's 找回支付密码)
        Tap.tap(pay.findViewById(R.id.tv_find_pwd));
        Intent forget = next(pay, FindPayPwdActivity.class);
        assertEquals("forget_pwd", forget.getStringExtra("flag"));
        FindPayPwdActivity find = Robolectric.buildActivity(FindPayPwdActivity.class, forget).setup().get();
        assertEquals(me.phone, text(find, R.id.et_telephone));
        Tap.tap(find.findViewById(R.id.tv_get_code));
        toast("验证码已发送");
        // A code sure to be wrong: if the backend sent 000000 this types 111111, otherwise 000000.
        type(find, R.id.et_code, "000000".equals(state.smsCodes.get(me.phone)) ? "111111" : "000000");
        type(find, R.id.et_pwd, "246810");
        type(find, R.id.et_pwd_again, "246810");
        Tap.tap(find.findViewById(R.id.btn_finish));
        toast("验证码错误");
        // The real code the backend sent to this phone.
        type(find, R.id.et_code, state.smsCodes.get(me.phone));
        Tap.tap(find.findViewById(R.id.btn_finish));
        TestBackend.waitFor(find::isFinishing);
        assertEquals("246810", me.pay_passwd);
    }

    private static void payWithBalance(PayActivity pay, String password) {
        Tap.tap(pay.findViewById(R.id.btn_submit_pay));
        // Submitting opens the password popup, taken as the latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_pwd)).setText(password);
        Tap.tap(popup.getContentView().findViewById(R.id.btn_finish));
    }

    @Test
    public void g3_payPasswordSetWhenThereIsNone() {
        Member me = state.members.get("1404");
        TestBackend.login("1404");
        Constant.EDITOR.putString("pay_pwd", "2").putString("mobile", me.phone).commit();
        PwdManageActivity manage = Robolectric.buildActivity(PwdManageActivity.class).setup().get();
        assertEquals("设置支付密码", text(manage, R.id.tv_pay_pwd));
        Tap.tap(manage.findViewById(R.id.lly_pay_pwd));
        Intent set = next(manage, FindPayPwdActivity.class);
        assertEquals("set_pwd", set.getStringExtra("flag"));
        FindPayPwdActivity find = Robolectric.buildActivity(FindPayPwdActivity.class, set).setup().get();
        assertEquals("设置支付密码", text(find, R.id.tv_title_name));
        Tap.tap(find.findViewById(R.id.tv_get_code));
        toast("验证码已发送");
        type(find, R.id.et_code, state.smsCodes.get(me.phone));
        type(find, R.id.et_pwd, "135790");
        type(find, R.id.et_pwd_again, "135791");
        Tap.tap(find.findViewById(R.id.btn_finish));
        // Checked straight after the tap without waiting, so the mismatch is caught on the screen
        // itself.
        assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_pwd_again, "135790");
        Tap.tap(find.findViewById(R.id.btn_finish));
        TestBackend.waitFor(find::isFinishing);
        assertEquals("135790", me.pay_passwd);
        // Setting a pay password also turns the stored flag to "1", the value g3 starts with when
        // one exists.
        assertEquals("1", Constant.SP.getString("pay_pwd", ""));
    }

    @Test
    public void g4_changeTheBoundMobileWithSmsCodes() {
        Member me = state.members.get("1405");
        String old = me.phone;
        SetActivity set = settings("1405");
        Tap.tap(set.findViewById(R.id.lly_phone));
        // The first step gets the bound phone as its business_mobile extra.
        Intent first = next(set, UpdateBusinessMobileActivity.class);
        UpdateBusinessMobileActivity verify = Robolectric.buildActivity(UpdateBusinessMobileActivity.class, first).setup().get();
        assertEquals("验证码发送至139****0005", text(verify, R.id.tv_mobile));
        Tap.tap(verify.findViewById(R.id.btn_next));
        // An empty code is refused at once, without waiting.
        assertEquals("验证码不能为空不能为空", ShadowToast.getTextOfLatestToast());
        Tap.tap(verify.findViewById(R.id.tv_get_code));
        toast("验证码已发送");
        String code = state.smsCodes.get(old);
        // Same wrong-code choice as in g3: whichever of 000000 and 111111 differs from the code
        // sent.
        type(verify, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        Tap.tap(verify.findViewById(R.id.btn_next));
        toast("验证码错误");
        type(verify, R.id.et_code, code);
        Tap.tap(verify.findViewById(R.id.btn_next));
        // The second step's intent is kept so its result can be handed back to the first step.
        Intent second = next(verify, UpdateBusinessMobile1Activity.class);

        UpdateBusinessMobile1Activity bind = Robolectric.buildActivity(UpdateBusinessMobile1Activity.class, second).setup().get();
        String phone = "13900141405";
        type(bind, R.id.et_mobile, phone);
        Tap.tap(bind.findViewById(R.id.tv_get_code));
        // No toast is checked here; the code appearing in state shows the SMS request was handled.
        TestBackend.waitFor(() -> state.smsCodes.containsKey(phone));
        type(bind, R.id.et_code, state.smsCodes.get(phone));
        Tap.tap(bind.findViewById(R.id.btn_bind));
        TestBackend.waitFor(bind::isFinishing);
        assertEquals(66666, shadowOf(bind).getResultCode());
        assertEquals(phone, me.phone);
        // The backend's phone index follows the change: the new number finds the member and the
        // old one finds nobody.
        assertEquals(me, state.memberByPhone(phone));
        assertNull(state.memberByPhone(old));
        // the result closes both steps and the settings screen
        shadowOf(verify).receiveResult(second, 66666, null);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void g5_realNameStoreNameAndAreaThenShownBySettingsAndMine() {
        Member me = state.members.get("1406");
        TestBackend.login("1406");
        UpdateNameActivity name = Robolectric.buildActivity(UpdateNameActivity.class,
                new Intent().putExtra("name", me.true_name)).setup().get();
        // The edit box starts with the name passed in the extra.
        assertEquals("钱六", text(name, R.id.et_name));
        type(name, R.id.et_name, "");
        Tap.tap(name.findViewById(R.id.btn_finish));
        // An empty name is refused at once, without a request.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_name, "钱六六");
        Tap.tap(name.findViewById(R.id.btn_finish));
        TestBackend.waitFor(name::isFinishing);

        UpdateBusinessNameActivity store = Robolectric.buildActivity(UpdateBusinessNameActivity.class,
                new Intent().putExtra("business_name", me.member_name)).setup().get();
        type(store, R.id.et_business_name, "一四零六新超市");
        Tap.tap(store.findViewById(R.id.btn_finish));
        TestBackend.waitFor(store::isFinishing);

        UpdateAreaActivity area = Robolectric.buildActivity(UpdateAreaActivity.class,
                new Intent().putExtra("address", me.area)).setup().get();
        // Finishing before a region is picked is refused even though the old area is displayed.
        assertEquals(me.area, text(area, R.id.tv_show_address));
        Tap.tap(area.findViewById(R.id.btn_finish));
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        TestBackend.idleFor(300);
        Tap.tap(area.findViewById(R.id.lly_select_address));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // One list serves all four levels; pick waits for each level's rows before tapping.
        ListView levels = picker.getContentView().findViewById(R.id.listView);
        for (String place : new String[]{"浙江省", "杭州市", "拱墅区", "米市巷街道"}) pick(levels, place);
        Tap.tap(picker.getContentView().findViewById(R.id.tv_finish));
        assertEquals("浙江省 杭州市 拱墅区 米市巷街道", text(area, R.id.tv_address));
        // another province alone drops the city, area and street picked under the old one
        Tap.tap(area.findViewById(R.id.lly_select_address));
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick(again.getContentView().findViewById(R.id.listView), "上海市");
        Tap.tap(again.getContentView().findViewById(R.id.tv_finish));
        assertEquals("", text(area, R.id.tv_address));
        Tap.tap(area.findViewById(R.id.lly_select_address));
        // Each tap opens a new popup, so the popup and its list are looked up again.
        picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        levels = picker.getContentView().findViewById(R.id.listView);
        for (String place : new String[]{"浙江省", "杭州市", "拱墅区", "米市巷街道"}) pick(levels, place);
        Tap.tap(picker.getContentView().findViewById(R.id.tv_finish));
        Tap.tap(area.findViewById(R.id.btn_finish));
        TestBackend.waitFor(area::isFinishing);
        // The backend keeps the picked region as area_id.
        assertEquals("1121", me.area_id);

        // settings() logs in and loads again, so the values below come from the backend, not from
        // the edit screens.
        SetActivity set = settings("1406");
        assertEquals("钱六六", text(set, R.id.tv_legal_person));
        assertEquals("一四零六新超市", text(set, R.id.tv_business_name));
        assertEquals("浙江省 杭州市 拱墅区 米市巷街道", text(set, R.id.tv_address));
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestBackend.waitFor(() -> "一四零六新超市".equals(text(mine, R.id.tv_username)));
    }


    /** What the WeChat app hands back to WXEntryActivity after the user allowed the request with this code. */
    static Intent weChatReply(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // 0 is the SDK's success code, meaning the user allowed the request.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle b = new Bundle();
        // toBundle writes the response fields into the bundle under the SDK's own keys.
        resp.toBundle(b);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdk = 0x27000D00;
        // The remaining extras form the message envelope around the response; the
        // _mmessage_checksum value comes from the SDK call on the same content, version number and
        // package passed alongside it.
        return new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg).putExtra("_wxapi_command_type", 1)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg));
    }

    @Test
    public void g6_bindAndUnbindWeChat() {
        Member me = state.members.get("1407");
        SetActivity set = settings("1407");
        Tap.tap(set.findViewById(R.id.lly_bind));
        // The controller is kept so the screen can be paused and resumed after the reply.
        ActivityController<UserBindActivity> screen = Robolectric.buildActivity(UserBindActivity.class, next(set, UserBindActivity.class)).setup();
        UserBindActivity bind = screen.get();
        assertEquals("绑定", text(bind, R.id.tv_bind_unbind));

        // bind: the request goes to WeChat (not installed here: the app says so), whose sign-in reply
        // WXEntryActivity then handles in bind mode
        Tap.tap(bind.findViewById(R.id.tv_bind_unbind));
        // The reply below reaches WXEntryActivity through a fresh intent with no mode in it, so
        // the bind mode is checked in preferences instead.
        assertEquals("4", SharedPreferencesUtils.getParam(bind, "wxLoginState", ""));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatReply("wx1407")).setup().get();
        TestBackend.waitFor(entry::isFinishing);
        // The backend turns the reply's code into union id "unionid_" + code, here unionid_wx1407.
        assertEquals("unionid_wx1407", me.wx_unionid);
        // The same screen instance shows the new state only after a pause and resume, as when
        // coming back from WeChat.
        screen.pause().resume();
        assertEquals("取消绑定", text(bind, R.id.tv_bind_unbind));

        // the same WeChat cannot be bound to a second account
        TestBackend.login("1408");
        WXEntryActivity other = Robolectric.buildActivity(WXEntryActivity.class, weChatReply("wx1407")).setup().get();
        toast("该微信已绑定其他账号");
        assertEquals("", state.members.get("1408").wx_unionid);
        TestBackend.login("1407");

        // settings now pass "bound" on; unbind
        SetActivity again = settings("1407");
        Tap.tap(again.findViewById(R.id.lly_bind));
        assertEquals("1", next(again, UserBindActivity.class).getStringExtra("wx_bind"));
        // bind is the earlier instance, now showing the bound state, so this tap unbinds.
        Tap.tap(bind.findViewById(R.id.tv_bind_unbind));
        TestBackend.waitFor(() -> "绑定".equals(text(bind, R.id.tv_bind_unbind)));
        assertEquals("", me.wx_unionid);
        // Built with a bound flag the backend no longer agrees with: the unbind is refused.
        UserBindActivity stale = Robolectric.buildActivity(UserBindActivity.class, new Intent().putExtra("wx_bind", "1")).setup().get();
        Tap.tap(stale.findViewById(R.id.tv_bind_unbind));
        toast("尚未绑定微信");
    }


    /** A picture file, as the gallery would hand it over. */
    static Uri galleryPicture(String name, int colour) throws Exception {
        // Each caller passes its own file name and colour, so pictures of one test do not
        // overwrite or equal one another.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(picked);
    }

    /** Taps a picker text and picks the popup row that shows the value. */
    private static void choose(BusinessCertifyActivity form, int pickerId, String value) {
        Tap.tap(form.findViewById(pickerId));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick(popup.getContentView().findViewById(R.id.listView), value);
        // The picked row's text is written into the picker's own text view.
        assertEquals(value, text(form, pickerId));
    }

    @Test
    public void g7_certificationFormPhotosOcrSubmitAndStatus() throws Exception {
        Member me = state.members.get("1408");
        SetActivity set = settings("1408");
        Tap.tap(set.findViewById(R.id.lly_business));
        BusinessCertifyActivity form = open(set, BusinessCertifyActivity.class);
        // The business name filling in means the form has loaded the member.
        TestBackend.waitFor(() -> me.member_name.equals(text(form, R.id.et_business_name)));
        // The status line stays hidden while nothing has been submitted.
        assertEquals(View.GONE, form.findViewById(R.id.tv_state).getVisibility());

        // the certificate camera is a device: its stand-in gives no photo, so nothing is uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Tap.tap(form.findViewById(R.id.btn_business_license));
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_portrait_tv_camera));
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(win.smartown.android.library.certificateCamera.CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // Either no certification record exists yet or its licence is still empty.
        assertTrue(state.certifications.get("1408") == null || state.certifications.get("1408").business_license.isEmpty());

        // the licence from the gallery: uploaded, then read by the OCR stand-in into the form
        Tap.tap(form.findViewById(R.id.btn_business_license));
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_portrait_tv_phone));
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(galleryPicture("licence.png", 0xff22aa44)));
        // Waiting on the code field waits for the whole chain: upload, then the code read into the
        // form.
        TestBackend.waitFor(() -> text(form, R.id.et_business_code).startsWith("91"));
        // The record keeps the upload's key, which must be present in state.uploads.
        String licence = state.certifications.get("1408").business_license;
        assertTrue(state.uploads.containsKey(licence));
        assertEquals(me.true_name, text(form, R.id.et_legal_person));
        assertEquals("浙江省杭州市西湖区文新街道", text(form, R.id.et_detailed_address));

        // the door photo from the gallery
        Tap.tap(form.findViewById(R.id.btn_business_facade_photo));
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_portrait_tv_phone));
        gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(galleryPicture("door.png", 0xffaa2244)));
        TestBackend.waitFor(() -> !state.certifications.get("1408").shop_attract.isEmpty());

        // the form: names, the four pickers and the region dialog
        type(form, R.id.et_business_name, "一四零八认证店");
        type(form, R.id.et_detailed_address, "文三路8号");
        Tap.tap(form.findViewById(R.id.btn_commit));
        // Submitting without the pickers is refused at once, naming the business district.
        assertEquals("商户所在商圈不能为空", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.tv_business_district, "学校商圈");
        choose(form, R.id.tv_distribution_channel, "线上线下");
        choose(form, R.id.tv_management_model, "连锁加盟");
        choose(form, R.id.tv_store_area, "50-100平米");
        Tap.tap(form.findViewById(R.id.tv_street_big));
        android.app.Dialog city = ShadowDialog.getLatestDialog();
        // The region dialog uses one list for all four levels, as the area picker does.
        for (String place : new String[]{"浙江省", "杭州市", "西湖区", "文新街道"}) pick(city.findViewById(R.id.the_city_listview), place);
        Tap.tap(city.findViewById(R.id.yes_dialog));
        assertEquals("浙江省-杭州市-西湖区-文新街道", text(form, R.id.tv_street_big));

        Tap.tap(form.findViewById(R.id.btn_commit));
        TestBackend.waitFor(form::isFinishing);
        // The same result code as the mobile change, returned to the settings screen.
        assertEquals(66666, shadowOf(form).getResultCode());
        // is_authentication stays 0 while the submission is under review.
        assertEquals(0, me.is_authentication);
        assertEquals("一四零八认证店", me.member_name);
        assertEquals("学校商圈", state.certifications.get("1408").shop_class);
        assertEquals("1111", state.certifications.get("1408").member_streetid);
        assertEquals("文三路8号", me.address);

        // the status it then shows: under review, locked
        BusinessCertifyActivity status = Robolectric.buildActivity(BusinessCertifyActivity.class).setup().get();
        TestBackend.waitFor(() -> status.findViewById(R.id.tv_state).getVisibility() == View.VISIBLE);
        assertEquals(me.check_info, text(status, R.id.tv_state));
        assertEquals("学校商圈", text(status, R.id.tv_business_district));
        // Under review the form is locked: submitting is refused at once.
        Tap.tap(status.findViewById(R.id.btn_commit));
        assertEquals("正在审核中..", ShadowToast.getTextOfLatestToast());
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestBackend.waitFor(() -> "一四零八认证店".equals(text(mine, R.id.tv_username)));
        assertEquals(View.GONE, mine.findViewById(R.id.img_business_invisible).getVisibility());
    }


    @Test
    public void rules_refusedInputsAndExpiredSession() throws Exception {
        // an address without its consignee
        TestBackend.login("1409");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("flag", "add").putExtra("address", "")).setup().get();
        type(add, R.id.et_mobile, "13900140009");
        type(add, R.id.et_detail_address, "文三路9号");
        Tap.tap(add.findViewById(R.id.btn_finish));
        toast("请填写收货人");

        // a new mobile before the old one passed its SMS check
        TestBackend.login("1406");
        // Built directly, without the old phone's SMS step: the bind must be refused even with a
        // valid code for the new number.
        UpdateBusinessMobile1Activity bind = Robolectric.buildActivity(UpdateBusinessMobile1Activity.class).setup().get();
        type(bind, R.id.et_mobile, "13900141499");
        Tap.tap(bind.findViewById(R.id.tv_get_code));
        toast("验证码已发送");
        type(bind, R.id.et_code, state.smsCodes.get("13900141499"));
        Tap.tap(bind.findViewById(R.id.btn_bind));
        toast("请先验证原手机号");

        // a pay password that is not six digits
        Member me = state.members.get("1406");
        Constant.EDITOR.putString("mobile", me.phone).commit();
        FindPayPwdActivity find = Robolectric.buildActivity(FindPayPwdActivity.class, new Intent().putExtra("flag", "set_pwd")).setup().get();
        Tap.tap(find.findViewById(R.id.tv_get_code));
        toast("验证码已发送");
        type(find, R.id.et_code, state.smsCodes.get(me.phone));
        type(find, R.id.et_pwd, "12ab");
        type(find, R.id.et_pwd_again, "12ab");
        Tap.tap(find.findViewById(R.id.btn_finish));
        toast("支付密码须为6位数字");
        // The refused password leaves 1406 with no pay password.
        assertEquals("", me.pay_passwd);

        // an expired session: the settings screen sends to the login screen
        TestBackend.loginAs("expired-token", "1406");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        toast("登录过期!");
        next(set, AccountActivity.class);
        // ... and an avatar sent with it is refused with the same message
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Tap.tap(set.findViewById(R.id.lly_business_head));
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_portrait_tv_phone));
        Intent gallery = shadowOf(set).getNextStartedActivityForResult().intent;
        shadowOf(set).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(galleryPicture("expired.png", 0xff000000)));
        toast("登录过期!");
    }

    /** Taps the row of the region list that shows the name (the adapters' rows). */
    private static void pick(ListView list, String name) {
        // Each level's rows load asynchronously, so this waits for at least one row.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no convertView builds a fresh row for each index, so rows off screen
            // are checked too.
            View row = list.getAdapter().getView(i, null, list);
            // A row matches if any visible text in it contains the name, so a name that is part of
            // a longer one may match the longer row first.
            if (AddressInvoiceTest.texts(row).contains(name)) {
                Tap.item(list, i);
                return;
            }
        }
        // No row shows the name: the test fails naming it.
        throw new AssertionError("no region " + name);
    }
}
