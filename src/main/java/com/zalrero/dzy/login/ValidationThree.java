/*
 * Completes the phone-number change: it sends an SMS code to a new number, then submits that
 * number and code to ValidationThreePst along with the values passed in by the screen that started
 * it. mHandler takes both presenter replies and countdown ticks: a send-code success starts a
 * 60-step countdown, a change success shows a toast and returns result 66666, and a parameter
 * error shows the text carried in obj. The countdown works like the reset screen's: a Timer task
 * posts message 0 each second, and timeSms updates the label on the main thread.
 */
package com.zalrero.dzy.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrero.KXY.R;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.login.presenter.ValidationThreePst;

import java.util.Timer;
import java.util.TimerTask;

public class ValidationThree extends Activity {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.retrieve_phone_text)
    EditText retrievePhoneText;
    @Bind(R.id.retrieve_sms)
    TextView retrieveSms;
    @Bind(R.id.link_vertical)
    View linkVertical;
    @Bind(R.id.retrieve_code_text)
    EditText retrieveCodeText;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    //短信计时器
    private int smsTime = 60;
    private java.util.Timer timer = null;
    private ValidationThreePst validationThreePst;
    private String phone;
    private String password;
    /**
     * These extras are only passed through to nextToThree; any that the starting intent lacks stay
     * null.
     */
    private String defaultRecipientsName;
    private String taxNumber;
    private String memberTruename;
    private String mName;
    private String identityCode;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops replies and ticks that arrive after the screen is destroyed.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case Constons.REQUESTTWO_SUCCESS://更改成功
                    ToastUtils.makeText(ValidationThree.this, "修改手机号成功");
                    // 66666 is the code that ValidationOne checks in onActivityResult before
                    // closing itself as well.
                    setResult(66666);
                    finish();
                    break;
                case 0:
                    timeSms();
                    break;
                case Constons.REQUEST_SUCCESS:
                    //启动短信计时
                    startSms();
                    break;
                case Constons.PARAMETER_ERROR:
                    String obj = (String) msg.obj;
                    ToastUtils.makeText(ValidationThree.this, obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_three);
        ButterKnife.bind(this);
        init();
        initClick();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy so that no new ticks are queued; a tick
        // already queued is dropped by the isDestroyed check.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public void init() {
        phone =  getIntent().getStringExtra("phone");
        password =  getIntent().getStringExtra("password");
        // Falls back to 1 when the intent carries no resultType extra.
        resultType = getIntent().getIntExtra("resultType", 1);
        defaultRecipientsName =  getIntent().getStringExtra("defaultRecipientsName");
        taxNumber =  getIntent().getStringExtra("taxNumber");
        memberTruename =  getIntent().getStringExtra("memberTruename");
        mName =  getIntent().getStringExtra("mName");
        identityCode =  getIntent().getStringExtra("identityCode");
        validationThreePst = new ValidationThreePst(this, mHandler);
    }

    public void initClick() {
        //关闭页面
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取短信验证码
        retrieveSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsText = retrieveSms.getText().toString();
                // A code can be requested only while the label shows the idle text; during the
                // countdown taps do nothing.
                if ("获取验证码".equals(smsText)) {
                    validationThreePst.reqSms(retrievePhoneText.getText().toString());
                }
            }
        });
        //点击下一步
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new phone and the code come from the fields; the other arguments are the
                // values read in init, passed on unchanged.
                validationThreePst.nextToThree(
                        retrievePhoneText.getText().toString(),
                        retrieveCodeText.getText().toString(),
                        phone,
                        password,
                        defaultRecipientsName,
                        taxNumber,
                        memberTruename,
                        mName,
                        identityCode,
                        resultType);
            }
        });
    }


    /**
     * 开始短信倒计时
     */
    public void startSms() {
        // The count is reset even while a timer is running, so a second success restarts at 60
        // without scheduling a second task.
        smsTime = 60;
        retrieveSms.setText("" + smsTime);
        if (timer == null) {
            timer = new Timer();
        } else {
            return;
        }
        // The first tick runs at once and then one every 1000 ms: from 60 the label shows 59 right
        // away and reaches 0 on the sixtieth tick, about 59 s later.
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
        // At 0 the timer is cancelled and nulled so the next startSms creates a new one, and the
        // idle label makes the send tap work again.
        smsTime--;
        retrieveSms.setText(String.valueOf(smsTime));
        if (smsTime == 0) {
            timer.cancel();
            timer = null;
            retrieveSms.setText("获取验证码");
        }
    }

    /**
     * Set from the intent in init, with 1 as the default, and passed unchanged to nextToThree.
     */
    private int resultType;
}
