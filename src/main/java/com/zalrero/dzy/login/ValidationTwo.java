/*
 * Collects one group of extra details after a phone and password, sends them through
 * ValidationTwoPst when the next button is tapped, and handles the presenter's answer in mHandler.
 * An integer type from the launching intent decides which input rows stay visible and which values
 * are sent. An error answer is shown as a toast. A success answer opens ValidationThree with the
 * phone, password, type and every field's text. When a later screen returns result code 66666,
 * this screen passes the same code to its own caller and closes.
 */
package com.zalrero.dzy.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrero.KXY.R;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.login.presenter.ValidationTwoPst;

public class ValidationTwo extends Activity{

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.default_recipients_name) //收货人姓名
            EditText defaultRecipientsName;
    @Bind(R.id.recipients_name_layout)
    RelativeLayout recipientsNameLayout;
    @Bind(R.id.tax_number) //税号
            EditText taxNumber;
    @Bind(R.id.tax_number_layout)
    RelativeLayout taxNumberLayout;
    @Bind(R.id.member_truename)
            EditText memberTruename;
    @Bind(R.id.member_truename_layout)
    RelativeLayout memberTruenameLayout;
    @Bind(R.id.m_name)
            EditText mName;
    @Bind(R.id.m_name_layout)
    RelativeLayout mNameLayout;
    @Bind(R.id.identity_code)  //身份证号码
            EditText identityCode;
    @Bind(R.id.identity_code_layout)
    RelativeLayout identityCodeLayout;
    @Bind(R.id.btn_login) //下一步
            TextView btnLogin;

    private String phone,password;
    private int resultType;
    private ValidationTwoPst validationTwoPst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_two);
        // Fields must be bound before init and initClick run, because both use the views at once.
        ButterKnife.bind(this);
        init();
        initClick();
    }

    public void init(){
        phone = getIntent().getStringExtra("phone");  //手机号
        password = getIntent().getStringExtra("password");  //登录密码
        // A missing extra defaults to 1. Type 1 keeps only the recipient name row, type 2 keeps
        // tax number and true name, and type 3 keeps name and identity code. Any other value hides
        // nothing.
        resultType = getIntent().getIntExtra("resultType",1); //输入框显示类型
        // The presenter gets mHandler, so its results come back to handleMessage below. mHandler
        // is set by its field initializer during construction, before onCreate, so it is not null
        // here.
        validationTwoPst = new ValidationTwoPst(this,mHandler);

        if(resultType == 1){
            taxNumberLayout.setVisibility(View.GONE);
            memberTruenameLayout.setVisibility(View.GONE);
            mNameLayout.setVisibility(View.GONE);
            identityCodeLayout.setVisibility(View.GONE);
        }else if(resultType == 2){
            recipientsNameLayout.setVisibility(View.GONE);
            mNameLayout.setVisibility(View.GONE);
            identityCodeLayout.setVisibility(View.GONE);
        }else if(resultType == 3){
            recipientsNameLayout.setVisibility(View.GONE);
            taxNumberLayout.setVisibility(View.GONE);
            memberTruenameLayout.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, not requestCode 6. Passing 66666 on lets a caller that
        // checks the same code close as well.
        if(resultCode == 66666){
            setResult(66666);
            finish();
        }
    }

    public void initClick(){
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each type sends only its own visible fields and puts empty strings in the other
                // positions. With any other type, a tap sends nothing.
                if(resultType == 1){
                    validationTwoPst.nextToTwo(phone,password,defaultRecipientsName.getText().toString(),"","","","",resultType);
                }else if(resultType == 2){
                    validationTwoPst.nextToTwo(phone,password,"",taxNumber.getText().toString(),memberTruename.getText().toString(),"","",resultType);
                }else if(resultType == 3){
                    validationTwoPst.nextToTwo(phone,password,"","","",mName.getText().toString(),identityCode.getText().toString(),resultType);
                }
            }
        });
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results can arrive after the activity is destroyed. Returning early stops a toast or
            // a new activity from starting on a dead screen.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case Constons.PARAMETER_ERROR: //错误提示
                    String failTost = (String) msg.obj;
                    ToastUtils.makeText(ValidationTwo.this,failTost);
                    break;

                case Constons.REQUEST_SUCCESS:  //下一步
                    Intent intent = new Intent(ValidationTwo.this,ValidationThree.class);
                    intent.putExtra("phone",phone);  //手机号
                    intent.putExtra("password",password);  //登录密码
                    intent.putExtra("resultType",resultType); //输入框显示类型
                    // All five field texts are passed whatever the type, so hidden rows pass on
                    // their current text too.
                    intent.putExtra("defaultRecipientsName",defaultRecipientsName.getText().toString());
                    intent.putExtra("taxNumber",taxNumber.getText().toString());
                    intent.putExtra("memberTruename",memberTruename.getText().toString());
                    intent.putExtra("mName",mName.getText().toString());
                    intent.putExtra("identityCode",identityCode.getText().toString());
                    startActivityForResult(intent,6);
                    break;
            }
        }
    };
}
