/*
 * First registration screen: takes a phone number, a drawn image code and an SMS code, and passes
 * requests to RegisteredUserPst, which is given mHandler. A REQUEST_SUCCESS message starts a
 * 60-second countdown on the SMS button. The countdown is driven by a java.util.Timer whose
 * background ticks are posted back to the main thread as what 0. REQUESTTWO_SUCCESS opens
 * RegiNextStepAct with the phone. When that screen returns 10001, this one returns 10002 and
 * finishes too.
 */
package com.zalrero.dzy.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrero.KXY.R;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.login.presenter.RegisteredUserPst;
import com.zalrero.utils.CodeUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册用户
 */

public class RegisteredUserAct extends Activity {

    @Bind(R.id.back_img)
    ImageView backImg;                  //返回
    @Bind(R.id.account_phone)
    EditText accountPhone;              //手机号码
    @Bind(R.id.img_clear_mobile)        //清除手机号码
            ImageView imgClearMobile;
    @Bind(R.id.validation_img)          //验证码图片
            ImageView validationImg;
    @Bind(R.id.img_code_text)           //验证码
            EditText imgCodeText;
    @Bind(R.id.code_relativelayout)     //验证码布局
            RelativeLayout codeRelativelayout;
    @Bind(R.id.retrieve_sms)            //发送短信及计时
            TextView retrieveSms;
    @Bind(R.id.retrieve_code_text)      //发送短信后需要输入的验证码
            EditText retrieveCodeText;
    @Bind(R.id.sms_relativelayout)      //验证码布局
            RelativeLayout smsRelativelayout;
    @Bind(R.id.btn_login)               //下一步
            TextView btnLogin;
    @Bind(R.id.pwd_login_layout)        //回到登陆页面
    LinearLayout pwdLoginLayout;


    /**
     * Seconds left in the countdown: set to 60 by startSms and lowered once per tick by timeSms.
     */
    private int smsTime = 60;
    /**
     * Non-null only while a countdown runs; timeSms treats null as no countdown.
     */
    private Timer timer = null;
    private RegisteredUserPst registeredUserPst;//presenter

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks or replies arriving after onDestroy are dropped, since the view fields are
            // unbound.
            if (!isDestroyed()) {
                switch (msg.what) {
                    // what 0 is kept for timer ticks, and startSms removes queued messages by that
                    // code, so other messages must use other codes.
                    case 0://定时短信按钮
                        timeSms();
                        break;
                    case Constons.REQUEST_SUCCESS://可以发送短信
                        startSms();
                        break;
                    case Constons.REQUESTTWO_SUCCESS://下一步
                        // msg.obj is the phone String that RegiNextStepAct reads in init.
                        // onActivityResult does not check request code 1.
                        Intent intentOne = new Intent(RegisteredUserAct.this, RegiNextStepAct.class);
                        intentOne.putExtra("phone", (String) msg.obj);
                        startActivityForResult(intentOne, 1);
                        break;
                    case Constons.PARAMETER_ERROR:    //提示文字
                        String message = (String) msg.obj;
                        ToastUtils.makeText(RegisteredUserAct.this, message);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_user);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the result RegiNextStepAct sets after registering. Any other result, including
        // a back press, leaves this screen open.
        if (resultCode == 10001) {
            setResult(10002);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so it no longer posts ticks to a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ButterKnife.unbind(this);
    }

    /**
     * 初始化数据
     */
    public void init() {
        // A fresh code image from CodeUtil is shown at start; tapping validationImg replaces it.
        validationImg.setImageBitmap(CodeUtil.getInstence().createBitmap());
        registeredUserPst = new RegisteredUserPst(this, mHandler);
        accountPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText("") from the clear button, which hides the
                // icon again.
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
     * 启动短信倒计时
     */
    public void startSms() {
        // Worked trace: the label shows 60, and the first tick fires with 0 delay, so it drops to
        // 59 at once. The 60th tick, about 59 seconds later, reaches 0, and timeSms then stops the
        // timer and restores the request label.
        smsTime = 60;
        retrieveSms.setText("" + smsTime);
        // Cancelling an earlier timer and dropping its queued what-0 messages keeps a restart from
        // counting down twice per second.
        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeMessages(0);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // run executes on the timer's own thread, so it only posts; timeSms updates the
                // view on the main thread.
                mHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    /**
     * 倒计时，修改文字
     */
    public void timeSms() {
        // A tick already queued when the timer was cancelled finds timer null and is ignored.
        if (timer == null) {
            return;
        }
        smsTime--;
        retrieveSms.setText(String.valueOf(smsTime));
        if (smsTime == 0) {
            timer.cancel();
            timer = null;
            // Restoring this exact label re-enables SMS requests, since the retrieve_sms click
            // compares against the same string.
            retrieveSms.setText("获取验证码");
        }
    }

    @OnClick({R.id.back_img, R.id.img_clear_mobile, R.id.validation_img, R.id.retrieve_sms, R.id.btn_login, R.id.pwd_login_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.img_clear_mobile:         //清除手机号码
                accountPhone.setText("");
                break;
            case R.id.validation_img:           //验证码图片
                validationImg.setImageBitmap(CodeUtil.getInstence().createBitmap());
                break;
            case R.id.retrieve_sms:             //发送短信
                String smsText = retrieveSms.getText().toString();
                // While counting down, the label holds a number, so taps send nothing. Otherwise
                // the request carries the phone and the typed image code.
                if ("获取验证码".equals(smsText)) {
                    registeredUserPst.reqSms(accountPhone.getText().toString(), imgCodeText.getText().toString());
                }
                break;
            case R.id.btn_login:
                // The three inputs are passed to the presenter unchecked.
                registeredUserPst.regiNextStep(accountPhone.getText().toString(), imgCodeText.getText().toString(), retrieveCodeText.getText().toString());
                break;
            case R.id.pwd_login_layout:         //回到登陆页面
                finish();
                break;
            default:
                break;
        }
    }
}
