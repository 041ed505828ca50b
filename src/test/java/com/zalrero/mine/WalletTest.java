/*
 * Robolectric tests that drive the wallet screens against TestBackend's in-process server and
 * check both what the screens show and what the server's State records. Each test logs a member in
 * through member(), builds an activity, taps through Tap, and then polls with TestBackend.waitFor
 * until a text or a server value changes, because replies arrive asynchronously. The helper next()
 * follows the intent an activity started into a built screen, and popup() and payPassword()
 * operate the latest popup window. Because State is the server's own object, the assertions see
 * balances, recharges, cash records and SMS codes exactly as the actions changed them.
 */
package com.zalrero.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrero.KXY.PayActivity;
import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import kxy.server.Model.Cash;
import kxy.server.Model.Member;
import kxy.server.Model.Recharge;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1–H4: the wallet and its log, top-up, withdrawal, bank cards; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Shared with the server the screens call, so records appended by an action can be read back,
     * such as the last element of recharges.
     */
    private final State state = TestBackend.server().state();

    static String texts(Activity a) {
        return TestBackend.visibleTexts(a.getWindow().getDecorView());
    }

    /** The texts of every row the list's adapter holds (rows built as the list builds them, shown or not). */
    static String listed(ListView list) {
        StringBuilder out = new StringBuilder();
        android.widget.ListAdapter a = list.getAdapter();
        // Each row is built by the adapter with a null convertView, so it is fresh and unattached.
        // A null adapter yields an empty string.
        for (int i = 0; a != null && i < a.getCount(); i++) collect(a.getView(i, null, list), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden labels
        // inside a shown row never match.
        if (v.getVisibility() != View.VISIBLE) return;
        // Every text is followed by a newline, so a searched text can only match within one view
        // unless it contains a newline itself.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    static void waitShown(Activity a, String text) {
        TestBackend.waitFor(() -> texts(a).contains(text));
    }

    /** The screen the activity started next, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The activity may start only after an async server reply, so this peeks until an intent
        // exists. getNextStartedActivity then consumes it, which means a second call waits for a
        // later start.
        TestBackend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        // The class is checked before building, so a wrong screen fails here rather than as a cast
        // or a missing view.
        assertEquals(type.getName(), i.getComponent().getClassName());
        // The same intent is passed so its extras reach the new screen, and setup() runs create,
        // start and resume.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Checking isShowing ensures the latest window is still open and not an already dismissed
        // popup.
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    /** Types the pay password into the shown password popup and confirms. */
    static void payPassword(String pwd) {
        View p = popup();
        ((EditText) p.findViewById(R.id.et_pwd)).setText(pwd);
        Tap.tap(p.findViewById(R.id.btn_finish));
    }

    static void pick(ListView list, int position) {
        Tap.item(list, position);
    }

    private Member member(String id) {
        TestBackend.login(id);
        // Writes pay_pwd into shared preferences with a synchronous commit before any activity is
        // built. The returned Member is the server's live object, so its predeposit reflects later
        // server changes.
        Constant.EDITOR.putString("pay_pwd", "1").commit();
        return state.members.get(id);
    }

    @Test
    public void h1_walletShowsBalanceAndLog() {
        Member me = member("1601");
        double before = me.predeposit;
        // a balance payment of an unpaid order (the checkout's cashier) is written to the wallet log
        PayActivity cashier = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("pay_sn", "P160116011")).setup().get();
        // Waits for the order price to load from the server before submitting, so the payment uses
        // the loaded order.
        TestBackend.waitFor(() -> cashier.tv_price.getText().toString().contains("25.50"));
        Tap.tap(cashier.btn_submit_pay);
        payPassword("166166");
        // Waits on the server-side balance rather than on the UI, so the wallet is opened only
        // after the deduction.
        TestBackend.waitFor(() -> me.predeposit < before);

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent()).setup().get();
        // The expected balance is formatted by the server's own money helper, so it matches the
        // screen's formatting: the old balance minus 25.5.
        waitShown(wallet, kxy.server.Api.money(before - 25.5));
        assertEquals("1张", wallet.tv_bank_num.getText().toString());
        Tap.tap(wallet.lly_wallet_detail);
        WalletDetailActivity log = next(wallet, WalletDetailActivity.class);
        waitShown(log, "P160116011");
        // The log row shows the payment as a negative amount.
        assertTrue(texts(log).contains("-25.50"));
    }

    @Test
    public void h2_topUpStaysUnpaidAndIsPaidFromHistory() {
        member("1601");
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, new Intent()).setup().get();
        pay.et_price.setText("88");
        Tap.tap(pay.btn_finish);
        PayActivity cashier = next(pay, PayActivity.class);
        // The top-up just created is read as the last element of recharges.
        Recharge rc = state.recharges.get(state.recharges.size() - 1);
        assertEquals("1601", rc.member_id);
        assertEquals(88.0, rc.pdr_amount, 0.001);
        assertEquals("订单号：" + rc.pdr_sn, cashier.tv_order_id.getText().toString());
        assertEquals("88.00", cashier.tv_price1.getText().toString());
        // paid with Alipay, whose stand-in never reports payment: the top-up stays unpaid
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Installing a package under that name makes the app take its Alipay branch. The reply
        // never reports success, so a failure toast appears and rc.paid stays false.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        Tap.tap(cashier.btn_submit_pay);
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rc.paid);

        // The top-up screen is still alive, so its history link is tapped directly.
        Tap.tap(pay.tv_payment_detail);
        PaymentDetailActivity history = next(pay, PaymentDetailActivity.class);
        waitShown(history, "充值订单：" + rc.pdr_sn);
        assertTrue(texts(history).contains("未支付"));
        // Row 0 is built from the adapter, and tapping its layout reopens the cashier for the same
        // recharge sn.
        View row = history.listView.getAdapter().getView(0, null, history.listView);
        Tap.tap(row.findViewById(R.id.payment_detail_layout));
        PayActivity again = next(history, PayActivity.class);
        assertEquals("订单号：" + rc.pdr_sn, again.tv_order_id.getText().toString());
    }

    /** Fills the withdrawal form (captcha, SMS code sent to the phone, first card, amount) and confirms it. */
    static void withdraw(WithdrawalsActivity w, String phone, String amount, String smsCode) {
        ((EditText) w.findViewById(R.id.et_graphical_code)).setText(w.GRAPHICAL_CODE);
        w.et_telephone.setText(phone);
        Tap.tap(w.findViewById(R.id.tv_get_code));
        // Waits for both the SMS code request and the card list to complete, because picking from
        // an empty list would fail.
        TestBackend.waitFor(() -> w.CODE != null && w.listBeans.size() > 0);
        Tap.tap(w.findViewById(R.id.lly_select_bank));
        pick(w.listView, 0);
        w.et_cash.setText(amount);
        // A null smsCode means the code the server recorded for this phone is used. Any other
        // value is typed as given, so rule tests can send a wrong one.
        w.et_code.setText(smsCode == null ? TestBackend.server().state().smsCodes.get(phone) : smsCode);
        Tap.tap(w.btn_finish);
    }

    @Test
    public void h3_withdrawToCardWithSmsCodeAndPayPassword() {
        Member me = member("1601");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent()).setup().get();
        // Waits for the card count so the wallet's data has loaded before the balance is read.
        TestBackend.waitFor(() -> wallet.tv_bank_num.getText().toString().equals("1张"));
        double before = me.predeposit;
        Tap.tap(wallet.btn_get_cash);
        WithdrawalsActivity w = next(wallet, WithdrawalsActivity.class);
        withdraw(w, me.phone, "100", null);
        payPassword("166166");
        CashDetailActivity records = next(w, CashDetailActivity.class);
        // The balance drops by exactly the 100 withdrawn.
        assertEquals(before - 100, me.predeposit, 0.001);
        Cash c = state.cashes.get(state.cashes.size() - 1);
        assertEquals("1601", c.member_id);
        waitShown(records, "申请订单 " + c.pdc_sn);
        assertTrue(texts(records).contains("审核中"));
    }

    @Test
    public void h4_bankCardsListedAndAdded() {
        member("1601");
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<BankListActivity> ctl = Robolectric.buildActivity(BankListActivity.class, new Intent()).setup();
        BankListActivity list = ctl.get();
        waitShown(list, "中国工商银行");
        assertTrue(texts(list).contains("手机尾号0001"));

        Tap.tap(list.add_bank);
        AddBankActivity add = next(list, AddBankActivity.class);
        Tap.tap(add.findViewById(R.id.lly_bank_name));
        // The bank picker must offer exactly two banks, and index 1 is chosen.
        TestBackend.waitFor(() -> add.listView.getAdapter() != null && add.listView.getAdapter().getCount() == 2);
        pick(add.listView, 1);
        ((EditText) add.findViewById(R.id.et_name)).setText("周一");
        ((EditText) add.findViewById(R.id.et_bank_num)).setText("6217001601000099887");
        ((EditText) add.findViewById(R.id.et_id_card)).setText("330106199001011601");
        ((EditText) add.findViewById(R.id.et_address)).setText("杭州文二路支行");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13900160001");
        Tap.tap(add.findViewById(R.id.btn_next));
        // The forget link starts FindPayPwdActivity with flag forget_pwd. That intent is consumed
        // but not built, and the popup stays shown, so payPassword still works.
        Tap.tap(popup().findViewById(R.id.tv_forget_pwd));
        Intent recover = shadowOf(add).getNextStartedActivity();
        assertEquals(FindPayPwdActivity.class.getName(), recover.getComponent().getClassName());
        assertEquals("forget_pwd", recover.getStringExtra("flag"));
        payPassword("166166");
        TestBackend.waitFor(add::isFinishing);

        // Cycles the list screen through pause and resume before checking for the new bank and the
        // last four digits of the typed number.
        ctl.pause().resume();
        waitShown(list, "中国建设银行");
        assertTrue(texts(list).contains("9887"));
    }

    @Test
    public void walletRules_emptyAmountWrongCodeWrongPasswordTooMuch() {
        Member me = member("1605");
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, new Intent()).setup().get();
        Tap.tap(pay.btn_finish);
        TestBackend.waitFor(() -> "请输入充值金额".equals(ShadowToast.getTextOfLatestToast()));

        Intent cash = new Intent().putExtra("cash", "50.00");
        WithdrawalsActivity w = Robolectric.buildActivity(WithdrawalsActivity.class, cash).setup().get();
        // Picks a code that always differs from the server's: if the server's code is 000000,
        // 111111 is sent, otherwise 000000.
        withdraw(w, me.phone, "10", "000000".equals(state.smsCodes.get(me.phone)) ? "111111" : "000000");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        // Only the code is corrected; the rest of the form is still filled.
        w.et_code.setText(state.smsCodes.get(me.phone));
        Tap.tap(w.btn_finish);
        payPassword("999999");
        TestBackend.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // 80 exceeds the 50 available, so an insufficient-balance toast appears. The balance stays
        // unchanged and the screen stays open.
        w.et_cash.setText("80");
        Tap.tap(w.btn_finish);
        payPassword("166166");
        TestBackend.waitFor(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50.0, me.predeposit, 0.001);
        assertFalse(w.isFinishing());

        AddBankActivity add = Robolectric.buildActivity(AddBankActivity.class, new Intent()).setup().get();
        Tap.tap(add.findViewById(R.id.lly_bank_name));
        TestBackend.waitFor(() -> add.listView.getAdapter() != null && add.listView.getAdapter().getCount() > 0);
        pick(add.listView, 0);
        ((EditText) add.findViewById(R.id.et_name)).setText("周五");
        ((EditText) add.findViewById(R.id.et_bank_num)).setText("6217001605");
        Tap.tap(add.findViewById(R.id.btn_next));
        assertEquals("银行卡号格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
