/*
 * Password-management menu. The "pay_pwd" value in Constant.SP, compared with "1", chooses both
 * the pay-password row's label and where a tap on it leads: UpdatePwdActivity with state "pay"
 * when it is "1", otherwise FindPayPwdActivity with flag "set_pwd". The login-password row always
 * opens UpdatePwdActivity with state "login".
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;

public class PwdManageActivity extends AppCompatActivity implements View.OnClickListener{
    public ImageView back;
    public LinearLayout lly_login_pwd;
    public LinearLayout lly_pay_pwd;
    public TextView tv_pay_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_manage);
        initView();
    }
    private void initView() {
        back=(ImageView)findViewById(R.id.back);
        lly_login_pwd =(LinearLayout)findViewById(R.id.lly_login_pwd);
        lly_pay_pwd=(LinearLayout)findViewById(R.id.lly_pay_pwd);
        tv_pay_pwd=(TextView)findViewById(R.id.tv_pay_pwd);
        // The label is set once here. Any value other than "1", including a missing key read as
        // "", counts as no pay password.
        if (Constant.SP.getString("pay_pwd","").equals("1")){
            tv_pay_pwd.setText("修改支付密码");
        }else {
            tv_pay_pwd.setText("设置支付密码");
        }
        lly_pay_pwd.setOnClickListener(this);
        lly_login_pwd.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.lly_login_pwd:
                intent.putExtra("state","login");
                startActivity(intent.setClass(PwdManageActivity.this,UpdatePwdActivity.class));
                break;
            case R.id.lly_pay_pwd:
                // The flag is read again on each tap, so navigation follows the current value even
                // if the label set in initView() is older.
                if (Constant.SP.getString("pay_pwd","").equals("1")){
                    intent.putExtra("state","pay");
                    startActivity(intent.setClass(PwdManageActivity.this,UpdatePwdActivity.class));
                }else {
                    Intent intentaa=new Intent();
                    intentaa.putExtra("flag","set_pwd");
                    startActivity(intentaa.setClass(PwdManageActivity.this,FindPayPwdActivity.class));
                }
                break;
        }
    }
}
