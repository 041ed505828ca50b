/*
 * A login screen that offers password login or SMS-code login, with links to password recovery,
 * SMS login, registration and WeChat authorization. onCreate binds the views and builds the
 * presenter and receiver. Clicks go through onViewClicked to AccountPst, whose results return as
 * messages on mHandler. mHandler also applies the one-second SMS countdown ticks that a Timer
 * posts. The screen closes on login success, on the login broadcast, or when a started activity
 * returns result 10002, and onDestroy tears down the receiver, timer and pending ticks.
 */
package com.zalrero.dzy.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.login.presenter.AccountPst;
import com.zalrero.utils.CodeUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrero.dzy.common.comm.Constons;

import java.util.Timer;
import java.util.TimerTask;

public class AccountActivity extends Activity {
    private AccountPst accountPst;

    /**
     * Seconds left on the SMS resend countdown. startSms resets it to 60 and each tick lowers it
     * by one.
     */
    private int smsTime = 60;
    /**
     * Non-null only while a countdown runs. startSms uses it to avoid scheduling a second timer.
     */
    private Timer timer = null;
    private boolean jumSmsOrPwd = true;

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.account_phone)
    EditText accountPhone;
    @Bind(R.id.img_clear_mobile)
    ImageView imgClearMobile;
    @Bind(R.id.account_password)
    EditText accountPassword;
    @Bind(R.id.forget_pwd)
    TextView forgetPwd;
    @Bind(R.id.link_vertical)
    View linkVertical;
    @Bind(R.id.img_see_pwd)
    ImageView imgSeePwd;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    @Bind(R.id.go_sms_login)
    TextView goSmsLogin;
    @Bind(R.id.go_add)
    TextView goAdd;
    @Bind(R.id.wechat_login)
    ImageView wechatLogin;
    @Bind(R.id.validation_img)
    ImageView validationImg;
    @Bind(R.id.img_code_text)
    EditText imgCodeText;
    @Bind(R.id.retrieve_sms)
    TextView retrieveSms;
    @Bind(R.id.link_vertical_sms)
    View linkVerticalSms;
    @Bind(R.id.retrieve_code_text)
    EditText retrieveCodeText;
    @Bind(R.id.code_relativelayout)
    RelativeLayout codeRelativelayout;
    @Bind(R.id.link_relativelayout)
    View linkRelativelayout;
    @Bind(R.id.sms_relativelayout)
    RelativeLayout smsRelativelayout;
    @Bind(R.id.sms_link)
    View smsLink;
    @Bind(R.id.img_see_link)
    View imgSeeLink;
    @Bind(R.id.pwd_relativelayout)
    RelativeLayout pwdRelativelayout;

    /**
     * Registered in init and unregistered in onDestroy, so the two calls must stay paired.
     */
    private MessageBrocast messageBrocast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Must follow setContentView, because the bindings search the layout that call inflates.
        ButterKnife.bind(this);
        Constant.EDITOR.putString("login", "2");
        init();
    }

    public void init() {
        // The presenter gets mHandler so it can report results, SMS success and parameter errors
        // back on the main thread.
        accountPst = new AccountPst(this, mHandler);

        validationImg.setImageBitmap(CodeUtil.getInstence()
                .createBitmap());
        // Starts the password field in input type 129. The eye toggle below switches only between
        // 129 and 128.
        accountPassword.setInputType(129);

        messageBrocast = new MessageBrocast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalrero.shopp.login");
        // Any broadcast with this action closes the screen through MessageBrocast.
        registerReceiver(messageBrocast,filter);


        accountPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The clear button shows only while the phone field holds text. Emptying it, for
                // example through the clear button, hides the button again.
                if (accountPhone.getText().length() == 0) {
                    imgClearMobile.setVisibility(View.GONE);
                } else {
                    imgClearMobile.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 定时器
     */
    public void startSms() {
        // Resets the count even when a timer already exists. In that case the method returns after
        // resetting, so the running timer continues from 60 without a second schedule.
        smsTime = 60;
        retrieveSms.setText("" + smsTime);
        if (timer == null) {
            timer = new Timer();
        } else {
            return;
        }
        // Runs on the Timer's own thread, so it only posts message 0 and leaves the view updates
        // to mHandler on the main thread. A first delay of 0 means the first tick comes at once,
        // so the display moves from 60 to 59 almost immediately.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    /**
     * Worked count: starting at 60, the 60th tick brings smsTime to 0. The timer is then cancelled
     * and nulled, and the button text returns to the request prompt.
     */
    public void timeSms() {
        smsTime--;
        retrieveSms.setText(String.valueOf(smsTime));
        if (smsTime == 0) {
            timer.cancel();
            timer = null;
            // Restoring this exact text re-enables the SMS request, because the retrieve_sms click
            // compares against it.
            retrieveSms.setText("获取验证码");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code from a started activity leaves this screen open.
        if (resultCode == 10002) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        unregisterReceiver(messageBrocast);
        // Stops the countdown and drops any queued tick, so timeSms cannot run after the views are
        // unbound.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeMessages(0);
    }

    @OnClick({R.id.back_img, R.id.img_clear_mobile, R.id.validation_img, R.id.retrieve_sms, R.id.forget_pwd, R.id.img_see_pwd, R.id.btn_login, R.id.go_sms_login, R.id.go_add, R.id.wechat_login})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            //返回按钮
            case R.id.back_img:
                finish();
                break;
            //clearText
            case R.id.img_clear_mobile:
                accountPhone.setText("");
                break;
            //验证码图片
            case R.id.validation_img:
                validationImg.setImageBitmap(CodeUtil.getInstence()
                        .createBitmap());
                break;
            //-----------------------短信部分-----------------------
            //短信
            case R.id.retrieve_sms:
                String smsText = retrieveSms.getText().toString();
                // While the countdown shows a number, the text does not match this prompt, so taps
                // are ignored until the countdown ends.
                if ("获取验证码".equals(smsText)) {
                    accountPst.reqSms(accountPhone.getText().toString(), imgCodeText.getText().toString());
                }
                break;
            //-----------------------账号部分-----------------------
            //忘记密码
            case R.id.forget_pwd:
                intent = new Intent(AccountActivity.this, RetrievePwdAct.class);
                startActivity(intent);
                break;
            //看不看密码
            case R.id.img_see_pwd:
                // Each tap switches between 128 and 129 and updates the eye icon. Any other input
                // type is left unchanged.
                int etType = accountPassword.getInputType();

                if (etType == 128) {
                    accountPassword.setInputType(129);
                    imgSeePwd.setImageResource(R.mipmap.gone);
                    break;
                }
                if (etType == 129) {
                    accountPassword.setInputType(128);
                    imgSeePwd.setImageResource(R.mipmap.visible);
                }
                break;
            //登陆
            case R.id.btn_login:
                // A non-empty SMS code field selects code login with the phone, image code and SMS
                // code. Otherwise the phone and password are sent for password login.
                if (retrieveCodeText.getText().length() > 0) {
                    accountPst.codeLogin(accountPhone.getText().toString(), imgCodeText.getText().toString(), retrieveCodeText.getText().toString());
                } else {
                    accountPst.login(accountPhone.getText().toString(), accountPassword.getText().toString());
                }

                break;
            //跳转到短信登陆
            case R.id.go_sms_login:
                intent = new Intent(AccountActivity.this, ValidationOne.class);
                startActivity(intent);
                break;
            //跳转到注册
            case R.id.go_add:
                Intent goAddUser = new Intent(AccountActivity.this, RegisteredUserAct.class);
                // Started for a result so that a result code of 10002 from registration closes
                // this screen too.
                startActivityForResult(goAddUser, 0);
                break;

            case R.id.wechat_login:
                //保存微信登陆类型
                SharedPreferencesUtils.setParam(AccountActivity.this,"wxLoginState","3");

                IWXAPI api = WXAPIFactory.createWXAPI(AccountActivity.this, "YOUR_WECHAT_APP_ID");
                api.registerApp("YOUR_WECHAT_APP_ID");
                boolean isWxInstalled = api.isWXAppInstalled();
                // Without the WeChat app the user sees a toast and no auth request is sent. The
                // wxLoginState value has already been saved at that point.
                if (!isWxInstalled) {
                    ToastUtils.makeText(AccountActivity.this,"检测到本机未安装微信，请安装后使用该功能");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
        }
    }


    /**
     * Receives presenter results and timer ticks on the main thread. Every message is ignored once
     * the activity is destroyed, so a late reply cannot touch the unbound views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {

                switch (msg.what) {
                    // Successful login sets these six preference flags to "1" and then closes the
                    // screen.
                    case Constons.REQUEST_SUCCESS:
                        SharedPreferencesUtils.setParam(AccountActivity.this, "isGoImgOne", "1");
                        SharedPreferencesUtils.setParam(AccountActivity.this, "isGoImgTwo", "1");
                        SharedPreferencesUtils.setParam(AccountActivity.this, "isGoImgThree", "1");
                        SharedPreferencesUtils.setParam(AccountActivity.this, "isGoImgFour", "1");
                        SharedPreferencesUtils.setParam(AccountActivity.this, "isGoImgFive", "1");
                        SharedPreferencesUtils.setParam(AccountActivity.this, "isSendRegId", "1");
                        finish();
                        break;
                    // The presenter reports that the SMS request succeeded, which starts the
                    // resend countdown.
                    case Constons.REQUESTTWO_SUCCESS:
                        startSms();
                        break;

                    // msg.obj is expected to hold the error text as a String, which is shown in a
                    // toast.
                    case Constons.PARAMETER_ERROR:
                        String mes = (String) msg.obj;
                        ToastUtils.makeText(AccountActivity.this, mes);
                        break;
                    // What 0 is the tick posted by the countdown timer.
                    case 0:
                        timeSms();
                        break;
                }
            }
        }
    };

    class MessageBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The try block catches any exception, such as one from a null action, and only
                // prints the stack trace.
                if (intent.getAction().equals("com.zalrero.shopp.login")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
