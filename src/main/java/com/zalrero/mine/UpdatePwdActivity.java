/*
 * Lets a signed-in member change either the login password or the pay password on one form, chosen
 * by the "state" extra read in onCreate. initView sets the title, hints and link text for the
 * chosen mode. onClick handles back, the two show/hide toggles, the forgot-password link and the
 * submit button. Submit validates the fields and then calls UpdateLoginData or UpdatePayData,
 * which post the same signed parameters to different endpoints and handle reply codes the same
 * way. On success the launching intent is reused to start MainTabActivity in a cleared task.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.ForgetPwdActivity;
import com.zalrero.KXY.MainTabActivity;
import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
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
 * 修改登录密码支付密码
 */
public class UpdatePwdActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The launching intent is kept because it is reused. The forgot-login-password link and a
     * successful update both retarget it, so its original extras travel with it.
     */
    public Intent intent;
    public ImageView back;
    public Button btn_finish;
    public EditText et_pwd;
    public ImageView img_see_pwd;
    public TextView tv_find_pwd;
    public TextView tv_title_name;
    public EditText et_old_pwd;
    public ImageView img_see_pwd_again;
    private View view;
    public EditText et_pwd_again;
    private Loading loadDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        intent = getIntent();
        loadDialog = Loading.create(this);
        // state must be read before initView, which branches on it to choose titles and hints.
        state = intent.getStringExtra("state");
        initView();

    }

    /**
     * Mode flag. "login" selects the login password, and any other string selects the pay
     * password, in initView, in submit and in the forgot link.
     */
    private String state;

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        view = findViewById(R.id.view);
        et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        img_see_pwd_again = (ImageView) findViewById(R.id.img_see_pwd_again);
        img_see_pwd = (ImageView) findViewById(R.id.img_see_pwd);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        et_pwd_again = (EditText) findViewById(R.id.et_pwd_again);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        tv_find_pwd = (TextView) findViewById(R.id.tv_find_pwd);
        // Both modes use the same old-password hint. Only the new-password hints, the link text
        // and the title differ.
        if (state.equals("login")) {
            et_old_pwd.setHint("请输入旧密码验证身份");
            et_pwd.setHint("请输入新登录密码");
            et_pwd_again.setHint("请再次输入新登录密码");
            tv_find_pwd.setText("忘记登录密码");
            tv_title_name.setText("修改登录密码");

        } else {
            et_old_pwd.setHint("请输入旧密码验证身份");
            et_pwd.setHint("请输入新支付密码");
            et_pwd_again.setHint("请再次输入新支付密码");
            tv_find_pwd.setText("找回支付密码");
            tv_title_name.setText("修改支付密码");
        }
        // Every clickable view reports to this activity, and onClick dispatches on the view id.
        tv_find_pwd.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        back.setOnClickListener(this);
        img_see_pwd.setOnClickListener(this);
        img_see_pwd_again.setOnClickListener(this);
    }

    /**
     * Whether the new-password field shows plain text. It starts false, so the first tap makes the
     * text visible.
     */
    private boolean SEE_PWD;
    /**
     * The same flag for the confirmation field, kept separately so each toggle works on its own.
     */
    private boolean SEE_PWD_AGAIN = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_see_pwd:
                // The flag is flipped, then applied. True sets the visible icon and
                // HideReturnsTransformationMethod to show the text; false restores the masking
                // method and icon.
                SEE_PWD = SEE_PWD ? false : true;
                if (SEE_PWD) {
                    img_see_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.visible));
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    img_see_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.gone));
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_finish:
                // When the pay_pwd preference equals "1", an empty old password is refused. The
                // break leaves the whole switch case, so no further check or request runs. For any
                // other value the old password may be blank and is sent as an empty string. An
                // exception thrown during this check is swallowed and validation continues.
                try {
                    if (Constant.SP.getString("pay_pwd","").equals("1")) {
                        if (et_old_pwd.getText().length() == 0) {
                            Toast.makeText(UpdatePwdActivity.this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                } catch (Exception e) {

                }

                // Checks run in order and stop at the first failure: new password present,
                // confirmation present, then an exact string match. For example, "abc" and "abd"
                // pass the first two checks and are rejected as different.
                if (et_pwd.getText().length() == 0) {
                    Toast.makeText(UpdatePwdActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_pwd_again.getText().length() == 0) {
                    Toast.makeText(UpdatePwdActivity.this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
                } else if (!et_pwd.getText().toString().equals(et_pwd_again.getText().toString())) {
                    Toast.makeText(UpdatePwdActivity.this, "两次输入的密码不一样", Toast.LENGTH_SHORT).show();
                } else {
                    // The same mode flag picks the endpoint. Both requests carry identical fields.
                    if (state.equals("login")) {
                        UpdateLoginData();
                    } else {
                        UpdatePayData();
                    }

                }

                break;
            case R.id.img_see_pwd_again:
                // Mirrors the first toggle but acts on the confirmation field and its own icon.
                SEE_PWD_AGAIN = SEE_PWD_AGAIN ? false : true;
                if (SEE_PWD_AGAIN) {
                    img_see_pwd_again.setImageDrawable(getResources().getDrawable(R.mipmap.visible));
                    et_pwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    img_see_pwd_again.setImageDrawable(getResources().getDrawable(R.mipmap.gone));
                    et_pwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_find_pwd:
                // In login mode the incoming intent is retargeted to ForgetPwdActivity and keeps
                // its original extras. In pay mode a fresh intent carries only flag "forget_pwd"
                // to FindPayPwdActivity.
                if (state.equals("login")) {
                    startActivity(intent.setClass(this, ForgetPwdActivity.class));
                } else {
                    Intent intentaa = new Intent();
                    intentaa.putExtra("flag", "forget_pwd");
                    startActivity(intentaa.setClass(this, FindPayPwdActivity.class));
                }

                break;
        }
    }

    /**
     * Posts the old, new and confirmation passwords, together with the session and signature
     * fields, to UPDATE_LOGIN_PWD. The reply is handled asynchronously in the callbacks below.
     */
    private void UpdateLoginData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("old_password", et_old_pwd.getText().toString());
        params.addBodyParameter("new_password", et_pwd.getText().toString());
        params.addBodyParameter("confirm_password", et_pwd_again.getText().toString());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(UpdatePwdActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign uses Constant.TIME and the device UUID, which are the same values sent as
        // timestamp and deviceid, so all three must change together.
        String sign = DeviceUuidFactory.getInstance(UpdatePwdActivity.this).getSign(Constant.TIME,
                "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // The dialog is shown before sending and dismissed first in both callbacks, including when
        // parsing fails.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.UPDATE_LOGIN_PWD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject("" + responseInfo.result);

                    // Code "2" shows the message and opens AccountActivity on top of this screen,
                    // which stays in the back stack.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(UpdatePwdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(UpdatePwdActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(UpdatePwdActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // On code "0" the reused intent still holds "state" and any other extras
                        // from the launcher, and it gains status "4".
                        intent.putExtra("status", "4");
                        // CLEAR_TASK together with NEW_TASK clears the existing task before
                        // MainTabActivity starts. This screen does not remain behind it, even
                        // though finish() is never called.
                        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent.setClass(UpdatePwdActivity.this, MainTabActivity.class));
                    } else {
                        // Any other code shows the server message and keeps the form open for
                        // another attempt.
                        Toast.makeText(UpdatePwdActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks code or msg. The dialog is
                    // already closed and the user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure closes the dialog and asks the user to retry. The typed
                // passwords are kept.
                loadDialog.dismiss();
                Toast.makeText(UpdatePwdActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Builds the same parameters and handles replies the same way as UpdateLoginData, but posts to
     * UPDATE_PAY_PWD. A change to the fields or to the code handling has to be made in both
     * methods.
     */
    private void UpdatePayData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("old_password", et_old_pwd.getText().toString());
        params.addBodyParameter("new_password", et_pwd.getText().toString());
        params.addBodyParameter("confirm_password", et_pwd_again.getText().toString());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(UpdatePwdActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is built from the same time and device UUID as the timestamp and deviceid
        // fields.
        String sign = DeviceUuidFactory.getInstance(UpdatePwdActivity.this).getSign(Constant.TIME,
                "" + DeviceUuidFactory.getInstance(UpdatePwdActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.UPDATE_PAY_PWD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(UpdatePwdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(UpdatePwdActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(UpdatePwdActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Same success path as the login update: status "4" on the reused intent
                        // and a cleared task for MainTabActivity.
                        intent.putExtra("status", "4");
                        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent.setClass(UpdatePwdActivity.this, MainTabActivity.class));
                    } else {
                        Toast.makeText(UpdatePwdActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure closes the dialog and asks the user to retry.
                loadDialog.dismiss();
                Toast.makeText(UpdatePwdActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
