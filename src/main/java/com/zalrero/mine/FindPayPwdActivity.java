/*
 * Lets the user set or recover the pay password with an SMS code, using two signed POST requests.
 * The phone field is filled from the stored mobile; the get-code button checks for 11 characters,
 * starts a 60-second CountTimer on itself and calls Send_SMS, which cancels the countdown and
 * re-enables the button when the request fails. The finish button checks phone, code and two
 * matching passwords in order, then FindPayPwd sends them with the stored token and member_id.
 * Reply code "2" opens AccountActivity, other codes except "0" only show msg, and onDestroy stops
 * any countdown.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.helper.CountTimer;
import com.zalrero.utils.DeviceUuidFactory;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置/找回支付密码（短信验证码）。
 * Extra "flag": "set_pwd" (no pay password yet) or "forget_pwd" (recover it); only the texts
 * differ. On success the stored pay_pwd flag becomes "1" and the screen closes.
 */
public class FindPayPwdActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView back;
    public TextView tv_title_name;
    public EditText et_telephone;
    public EditText et_code;
    public TextView tv_get_code;
    public EditText et_pwd;
    public EditText et_pwd_again;
    public Button btn_finish;
    /**
     * Shown while either request runs and dismissed in each of its callbacks.
     */
    private Loading loadDialog;
    /**
     * A new timer is created for each code request; null until the first one.
     */
    private CountTimer countTimer;
    /**
     * Only the title depends on it.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pay_pwd);
        flag = getIntent().getStringExtra("flag");
        loadDialog = Loading.create(this);
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        et_telephone = (EditText) findViewById(R.id.et_telephone);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd_again = (EditText) findViewById(R.id.et_pwd_again);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        // Any value other than "set_pwd", a missing one included, gets the recovery title.
        if ("set_pwd".equals(flag)) {
            tv_title_name.setText("设置支付密码");
        } else {
            tv_title_name.setText("找回支付密码");
        }
        // The hints are the same in both modes.
        et_pwd.setHint("请输入新支付密码");
        et_pwd_again.setHint("请再次输入新支付密码");
        // The account's mobile, stored by MineActivity.
        et_telephone.setText(Constant.SP.getString("mobile", ""));
        // All three clickable views share one listener and are told apart by id in onClick.
        back.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_get_code:
                // Only the length is checked: 10 or 12 characters are rejected, and any 11
                // characters pass.
                if (et_telephone.getText().length() != 11) {
                    Toast.makeText(FindPayPwdActivity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled and the countdown started before the request is sent,
                    // so each failure path below has to undo both.
                    tv_get_code.setClickable(false);
                    // CountTimer gets 60000 ms in total, a 1000 ms tick and the button it drives.
                    countTimer = new CountTimer(60000, 1000, tv_get_code);
                    countTimer.start();
                    Send_SMS();
                }
                break;
            case R.id.btn_finish:
                // Checks run in this order and the first one that fails shows its message; no
                // request is sent then.
                if (et_telephone.getText().length() != 11) {
                    Toast.makeText(FindPayPwdActivity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                } else if (et_code.getText().length() == 0) {
                    Toast.makeText(FindPayPwdActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (et_pwd.getText().length() == 0) {
                    Toast.makeText(FindPayPwdActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_pwd_again.getText().length() == 0) {
                    Toast.makeText(FindPayPwdActivity.this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
                } else if (!et_pwd.getText().toString().equals(et_pwd_again.getText().toString())) {
                    Toast.makeText(FindPayPwdActivity.this, "两次输入的密码不一样", Toast.LENGTH_SHORT).show();
                } else {
                    FindPayPwd();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码 (from "6": pay password).
     */
    private void Send_SMS() {
        // The mobile is read from the field when the request is built, so edits made after the
        // check are sent as well.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("from", "6");
        params.addBodyParameter("mobile", et_telephone.getText().toString());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // Dismissed in both callbacks.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.SEND_SMS, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Success only shows the server message; the countdown keeps the button
                    // disabled until it ends.
                    if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(FindPayPwdActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(FindPayPwdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(FindPayPwdActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        // Any other code resets the button text, re-enables it and stops the
                        // countdown so the user can ask again at once.
                        tv_get_code.setClickable(true);
                        tv_get_code.setText("获取验证码");
                        countTimer.cancel();
                        Toast.makeText(FindPayPwdActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is treated like a failed request and resets
                    // the button the same way.
                    e.printStackTrace();
                    tv_get_code.setClickable(true);
                    tv_get_code.setText("获取验证码");
                    countTimer.cancel();
                    Toast.makeText(FindPayPwdActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // Network failure resets the button as well.
                tv_get_code.setClickable(true);
                tv_get_code.setText("获取验证码");
                countTimer.cancel();
                Toast.makeText(FindPayPwdActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置/找回支付密码
     */
    private void FindPayPwd() {
        // Sends the stored token and member_id (empty strings when absent), the mobile, the code
        // and both passwords, with the shared signature fields.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("mobile", et_telephone.getText().toString());
        params.addBodyParameter("code", et_code.getText().toString());
        params.addBodyParameter("new_password", et_pwd.getText().toString());
        params.addBodyParameter("confirm_password", et_pwd_again.getText().toString());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // Dismissed in both callbacks.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.FIND_PAY_PWD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(FindPayPwdActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // commit writes the flag synchronously, so it is stored before the screen
                        // closes.
                        Constant.EDITOR.putString("pay_pwd", "1").commit();
                        finish();
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(FindPayPwdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(FindPayPwdActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        // Any other code only shows the message; the fields keep their values for
                        // another try.
                        Toast.makeText(FindPayPwdActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed gets the generic retry message.
                    e.printStackTrace();
                    Toast.makeText(FindPayPwdActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(FindPayPwdActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started for the last code request; null when no code was requested.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }
}
