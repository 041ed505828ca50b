/*
 * Runs the password-reset screen: it collects two phone numbers, an SMS code and the new password
 * twice, and passes them to RetrievePwdPst. The presenter gets mHandler, and the message codes it
 * sends drive the flow: a send-code success starts a 60-step countdown on retrieveSms, a reset
 * success shows a toast and closes the screen, and a parameter error shows the text carried in
 * obj. The countdown uses a java.util.Timer whose background task only posts message 0, so every
 * label change happens on the main thread in timeSms. The retrieveSms label also acts as state,
 * since a new code can be requested only while it shows the idle text.
 */
package com.zalrero.dzy.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrero.KXY.R;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.login.presenter.RetrievePwdPst;
import com.zalrero.utils.CodeUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码页面
 */
public class RetrievePwdAct extends Activity {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.validation_img)
    ImageView validationImg;
    @Bind(R.id.account_phone)
    EditText accountPhone;
    @Bind(R.id.retrieve_phone_text)
    EditText retrievePhoneText;
    @Bind(R.id.retrieve_sms)
    TextView retrieveSms;
    @Bind(R.id.retrieve_code_text)
    EditText retrieveCodeText;
    @Bind(R.id.retrieve_pwd_jum)
    ImageView retrievePwdJum;
    @Bind(R.id.retrieve_pwd_text)
    EditText retrievePwdText;
    @Bind(R.id.retrieve_pwdtwo_jum)
    ImageView retrievePwdtwoJum;
    @Bind(R.id.retrieve_pwdtwo_text)
    EditText retrievePwdtwoText;
    @Bind(R.id.btn_login)
    TextView btnLogin;


    //短信计时器
    private int smsTime = 60;
    /**
     * Non-null only while a countdown runs; startSms uses it to avoid scheduling a second task,
     * and timeSms and onDestroy null it after cancelling.
     */
    private java.util.Timer timer = null;
    private RetrievePwdPst retrievePwdPst;

    /**
     * Built with the activity on the main thread, so it handles messages on that thread even when
     * the timer thread posts them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A queued timer tick or a late presenter reply can still arrive after onDestroy, when
            // unbind has already nulled the views, so such messages are dropped here.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case Constons.REQUESTTWO_SUCCESS://重置密码成功
                    ToastUtils.makeText(RetrievePwdAct.this, "修改密码成功");
                    finish();
                    break;
                // Message 0 is the timer tick posted by startSms; since case labels in one switch
                // must differ, none of the Constons codes used here can equal 0.
                case 0:
                    timeSms();
                    break;
                case Constons.REQUEST_SUCCESS:
                    //启动短信计时
                    startSms();
                    break;
                case Constons.PARAMETER_ERROR:
                    // The presenter must put a String in obj for this code, or the cast throws.
                    String obj = (String) msg.obj;
                    ToastUtils.makeText(RetrievePwdAct.this, obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd);
        ButterKnife.bind(this);
        // The presenter receives mHandler, so its results come back through the switch above.
        retrievePwdPst = new RetrievePwdPst(this, mHandler);
        //验证码
        validationImg.setImageBitmap(CodeUtil.getInstence().createBitmap());
        //设置密码密文输入
        retrievePwdText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Both password fields start masked with this combined type, which the toggle branches in
        // onViewClicked compare against exactly.
        retrievePwdtwoText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    /**
     * 开始短信倒计时
     */
    public void startSms() {
        // The count is reset before the timer check, so a repeat success during a countdown
        // restarts it at 60 without adding a second task.
        smsTime = 60;
        retrieveSms.setText("" + smsTime);
        if (timer == null) {
            timer = new Timer();
        } else {
            return;
        }
        // Delay 0 and period 1000 ms: the first tick runs at once, so the label goes from 60 to 59
        // almost immediately and reaches 0 on the sixtieth tick, about 59 s later.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //发送消息到主线程
                mHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    /**
     * 短信倒计时
     */
    public void timeSms() {
        // Trace: 60 becomes 59 on the first tick and 0 on the sixtieth; at 0 the timer is
        // cancelled and nulled so the next startSms can create a new one.
        smsTime--;
        retrieveSms.setText(String.valueOf(smsTime));
        if (smsTime == 0) {
            timer.cancel();
            timer = null;
            retrieveSms.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks; one that is already queued is discarded by the
        // isDestroyed check in mHandler.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ButterKnife.unbind(this);
    }

    /**
     * Reached through the binder's debouncing listeners for these six ids.
     */
    @OnClick({R.id.back_img, R.id.validation_img, R.id.retrieve_sms, R.id.retrieve_pwd_jum, R.id.retrieve_pwdtwo_jum, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.validation_img: //验证码
                validationImg.setImageBitmap(CodeUtil.getInstence().createBitmap());
                break;
            case R.id.retrieve_sms: //发送验证码
                String smsText = retrieveSms.getText().toString();
                // While the label shows a number, taps do nothing, so another code can be
                // requested only after timeSms restores the idle text.
                if ("获取验证码".equals(smsText)) {
                    retrievePwdPst.reqSms(retrievePhoneText.getText().toString(), accountPhone.getText().toString());
                }
                break;
            case R.id.btn_login:
                // No checks are made here; all five raw strings, possibly empty, go to the
                // presenter, and its result arrives through mHandler.
                retrievePwdPst.reqSign(retrievePhoneText.getText().toString(), accountPhone.getText().toString(), retrieveCodeText.getText().toString(), retrievePwdText.getText().toString(), retrievePwdtwoText.getText().toString());
                break;
            case R.id.retrieve_pwd_jum:
                // Switches between the masked combined type set in onCreate and the bare password
                // variation, changing the icon to match; any other input type leaves the field and
                // icon unchanged.
                int etType = retrievePwdText.getInputType();
                if(etType == InputType.TYPE_TEXT_VARIATION_PASSWORD){
                    // 隐藏密码
                    retrievePwdText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    retrievePwdJum.setImageResource(R.mipmap.gone);
                }else if(etType == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)){
                    // 显示密码
                    retrievePwdText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    retrievePwdJum.setImageResource(R.mipmap.visible);
                }
                break;
            case R.id.retrieve_pwdtwo_jum:
                // Same toggle as above, for the confirmation field and its own icon.
                int etTypeTwo = retrievePwdtwoText.getInputType();
                if(etTypeTwo == InputType.TYPE_TEXT_VARIATION_PASSWORD){
                    // 隐藏密码
                    retrievePwdtwoText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    retrievePwdtwoJum.setImageResource(R.mipmap.gone);
                }else if(etTypeTwo == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)){
                    // 显示密码
                    retrievePwdtwoText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    retrievePwdtwoJum.setImageResource(R.mipmap.visible);
                }
                break;
        }
    }
}
