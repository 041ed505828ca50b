/*
 * First screen of a verification flow: the user enters a phone number and a password, which
 * ValidationOnePst checks when the next button is pressed. On REQUEST_SUCCESS the handler opens
 * ValidationTwo and passes it the entered phone and password plus a resultType integer taken from
 * the reply. The inputs are copied into fields at the moment of the click, and the handler
 * forwards those copies. When a screen started from here returns result code 66666, this screen
 * returns the same code and closes.
 */
package com.zalrero.dzy.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrero.KXY.R;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.login.presenter.ValidationOnePst;

public class ValidationOne extends Activity {
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.account_phone)
    EditText accountPhone;
    @Bind(R.id.img_clear_mobile)
    ImageView imgClearMobile;
    @Bind(R.id.account_password)
    EditText accountPassword;
    @Bind(R.id.img_see_pwd)
    ImageView imgSeePwd;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    private ValidationOnePst validationOnePst;
    /**
     * Copy of the inputs taken when the next button is pressed; the success handler forwards these
     * values, not the current field contents.
     */
    private String phone;
    private String password;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the screen is destroyed are dropped, so the next screen is
            // never started from a closed one.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case Constons.REQUEST_SUCCESS:
                    // The presenter must put an Integer in obj for this code; a null or another
                    // type throws here.
                    int resultType = (Integer) msg.obj;
                    //跳转到下一步
                    Intent intent = new Intent(ValidationOne.this, ValidationTwo.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("password", password);
                    intent.putExtra("resultType", resultType);
                    // Request code 6 is never checked in onActivityResult, where only the result
                    // code matters.
                    startActivityForResult(intent, 6);
                    break;
                case Constons.PARAMETER_ERROR:
                    String obj = (String) msg.obj;
                    ToastUtils.makeText(ValidationOne.this, obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_one);
        ButterKnife.bind(this);
        init();
        initClick();
    }

    public void init() {
        validationOnePst = new ValidationOnePst(this, mHandler);
        //设置密码密文输入
        accountPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Keeps the clear icon in step with the text: visible while the phone field holds any
        // character, hidden when it is empty.
        accountPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing through imgClearMobile also runs this callback, so the icon hides
                // itself after that click.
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

    public void initClick() {
        //关闭页面
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //密码可见不可见
        imgSeePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int etType = accountPassword.getInputType();
                // Switches between the masked combined type set in init and the bare password
                // variation, changing the icon to match; any other input type is left alone.
                if(etType == InputType.TYPE_TEXT_VARIATION_PASSWORD){
                    // 隐藏密码
                    accountPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    imgSeePwd.setImageResource(R.mipmap.gone);
                }else if(etType == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)){
                    // 显示密码
                    accountPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgSeePwd.setImageResource(R.mipmap.visible);
                }
            }
        });
        //清除手机号
        imgClearMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountPhone.setText("");
            }
        });

        //点击下一步
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the request so that the success handler can pass the same values on
                // later.
                phone = accountPhone.getText().toString();
                password = accountPassword.getText().toString();
                validationOnePst.nextToOne(accountPhone.getText().toString(), accountPassword.getText().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so 66666 from any screen started here closes this one and
        // passes the code on to its own caller.
        if (resultCode == 66666) {
            setResult(66666);
            finish();
        }
    }
}
