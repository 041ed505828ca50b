/*
 * Runs a login screen where one phone-number field serves two forms: password login and SMS-code
 * login. There are also links to registration, password reset and WeChat/QQ sign-in. initView
 * binds the views, pre-fills the last saved phone number and routes every tap to onClick, which
 * dispatches by view id. Login_Flag decides which form is visible and whether the login button
 * calls Login or CodeLogin. Login, CodeLogin and Send_SMS each post a signed form to Constant.URL1
 * plus an endpoint and keep loadDialog up until a callback arrives. On code "0", both login calls
 * store token and member_id through Constant.EDITOR.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.constant.Constant;
import com.zalrero.controll.QQAuthControll;
import com.zalrero.controll.WXAuthControll;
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

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{
    public ImageView back;
    public TextView tv_sms_or_pwd_login;//验证密码登录按钮
    public LinearLayout lly_pwd_login;//密码登录登录界面
    public LinearLayout lly_code_login;//验证码登录界面
    public TextView tv_forget_pwd;//忘记密码
    public EditText et_telephone;//手机号
    public EditText et_pwd;//密码
    public ImageView img_see_pwd;//默认查看密码按钮
    public Button btn_login;//登录按钮
    public TextView tv_get_code;//获取验证码按钮
    public TextView tv_register;//注册按钮
    public ImageView wechat_login;//微信登录按钮
    public EditText et_code;//验证码
    public ImageView qq_login;
    public ImageView img_clear_mobile;//清除手机号输入框内容按钮

    /**
     * False selects the password form and true the SMS-code form; tv_sms_or_pwd_login flips it and
     * btn_login reads it to pick Login or CodeLogin.
     */
    private boolean Login_Flag=false;
    /**
     * True while the password is shown as plain text; each tap on img_see_pwd flips it and swaps
     * the icon and transformation together.
     */
    private boolean See_Pwd_Flag=false;

    /**
     * Null until the first code request, which is why onDestroy checks it; each valid tap on
     * tv_get_code replaces it with a new timer bound to that button.
     */
    private CountTimer countTimer;

    /**
     * Shared by all three requests; each shows it before sending and dismisses it in both
     * callbacks.
     */
    private Loading loadDialog;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);
            initView();

            // Created after initView, but requests only start from clicks, so the dialog exists
            // before any send method can use it.
            loadDialog = Loading.create(this);
        }

        @Override
        protected void onDestroy() {
            // Stops any countdown started from tv_get_code so it no longer drives that view once
            // the screen is destroyed.
            if (countTimer != null) {
                countTimer.cancel();
            }
            super.onDestroy();
        }

        private void initView(){
            back= (ImageView) findViewById(R.id.back);
            tv_sms_or_pwd_login= (TextView) findViewById(R.id.tv_sms_or_pwd_login);
            lly_code_login= (LinearLayout) findViewById(R.id.lly_code_login);
            lly_pwd_login = (LinearLayout) findViewById(R.id.lly_pwd_login);
            tv_forget_pwd= (TextView) findViewById(R.id.tv_forget_pwd);
            et_telephone= (EditText) findViewById(R.id.et_telephone);
            tv_register= (TextView) findViewById(R.id.tv_register);
            wechat_login= (ImageView) findViewById(R.id.wechat_login);
            qq_login = (ImageView) findViewById(R.id.qq_login);
            img_see_pwd = (ImageView) findViewById(R.id.img_see_pwd);
            et_pwd= (EditText) findViewById(R.id.et_pwd);
            et_code= (EditText) findViewById(R.id.et_code);
            btn_login= (Button) findViewById(R.id.btn_login);
            tv_get_code= (TextView) findViewById(R.id.tv_get_code);
            img_clear_mobile= (ImageView) findViewById(R.id.img_clear_mobile);

            // If reading the saved number throws, the exception is swallowed and the field simply
            // stays empty.
            try {
                et_telephone.setText(Constant.SP.getString("mobile_login",""));
            }catch (Exception e){

            }

            // Sets the clear button for the pre-filled text only; from here on the watcher below
            // keeps it in step with edits.
            if (et_telephone.getText().toString().length()>0){
                img_clear_mobile.setVisibility(View.VISIBLE);
            }else{
                img_clear_mobile.setVisibility(View.GONE);
            }

            et_telephone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the field's whole length rather than the change count, so any edit
                    // that empties the field hides the button, including the clear button's own
                    // setText("").
                    if (et_telephone.getText().length()==0){
                        img_clear_mobile.setVisibility(View.GONE);
                    }else{
                        img_clear_mobile.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            tv_get_code.setOnClickListener(this);
            img_see_pwd.setOnClickListener(this);
            tv_register.setOnClickListener(this);
            tv_forget_pwd.setOnClickListener(this);
            btn_login.setOnClickListener(this);
            back.setOnClickListener(this);
            wechat_login.setOnClickListener(this);
            tv_sms_or_pwd_login.setOnClickListener(this);
            img_clear_mobile.setOnClickListener(this);
            qq_login.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // One Intent serves both navigation cases (forget password, register); the other cases
            // ignore it.
            Intent intent=new Intent();
            switch (v.getId()){
                case R.id.back:
                    finish();
                    break;
                case R.id.img_clear_mobile:
                    et_telephone.setText("");
                    break;
                case R.id.img_see_pwd :
                    // Starts false, so the first tap reveals the password and the second hides it
                    // again.
                    See_Pwd_Flag=!See_Pwd_Flag;
                    if (See_Pwd_Flag){
                        img_see_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.visible));
                        et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }else{
                        img_see_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.gone));
                        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    break;
                case R.id.btn_login:
                     // Only an empty trimmed phone number is rejected here; the password or code
                     // is sent exactly as typed, even when empty.
                     if (et_telephone.getText().toString().trim().length()==0){
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }else{  if (Login_Flag){
                             CodeLogin();
                         }else{
                             Login();
                         }
                         }

                    break;
                case R.id.wechat_login:
                    if (Utils.isWeixinAvilible(LoginActivity.this)){
                        new WXAuthControll(LoginActivity.this,"1",null);
                    }else{
                        Toast.makeText(LoginActivity.this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_get_code:
                    // Requires exactly 11 characters on the untrimmed text. For example, a
                    // 10-digit entry or one with a trailing space gets the format toast, and
                    // nothing is disabled or sent.
                    if (et_telephone.getText().length()==11){

                        // Disabled before sending so repeated taps cannot start a second timer and
                        // request. Send_SMS re-enables it when the reply has a non-zero code or
                        // cannot be parsed.
                        tv_get_code.setClickable(false);

                        // The timer starts before the SMS request goes out, so the countdown is
                        // already running while the reply is pending.
                        countTimer=new CountTimer(60000,1000,tv_get_code);
                        countTimer.start();

                        Send_SMS();//发送验证码
                    }else{
                        Toast.makeText(LoginActivity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_forget_pwd:
                    startActivity(intent.setClass(this, ForgetPwdActivity.class));
                    break;
                case R.id.tv_sms_or_pwd_login:
                    // True shows the code form and relabels the toggle to offer password login;
                    // false restores the password form.
                    Login_Flag=!Login_Flag;
                    if (Login_Flag){
                        tv_sms_or_pwd_login.setText("密码登录");
                        lly_pwd_login.setVisibility(View.GONE);
                        lly_code_login.setVisibility(View.VISIBLE);
                    }else{
                        tv_sms_or_pwd_login.setText("验证码登录");
                        lly_pwd_login.setVisibility(View.VISIBLE);
                        lly_code_login.setVisibility(View.GONE);
                    }
                    break;
                case R.id.tv_register:
                    startActivity(intent.setClass(this, RegisterActivity.class));
                    break;
                case R.id.qq_login:
                    // The toast appears right after QQAuthControll is constructed, without waiting
                    // for any sign-in result.
                    new QQAuthControll(LoginActivity.this);
                    Toast.makeText(LoginActivity.this, "QQ登录", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        /**
         * Password login. It sends phone and passwd plus the same native, timestamp, deviceid,
         * randomnum and sign fields that CodeLogin and Send_SMS send.
         */
        private void Login(){
            HttpUtils httpUtils=new HttpUtils();
            RequestParams params=new RequestParams();
            params.addBodyParameter("phone",et_telephone.getText().toString());
            params.addBodyParameter("passwd",et_pwd.getText().toString());
            params.addBodyParameter("native","native");
            params.addBodyParameter("timestamp",Constant.TIME);
            params.addBodyParameter("deviceid",DeviceUuidFactory.getInstance(LoginActivity.this).getDeviceUuid().toString());
            params.addBodyParameter("randomnum","037744");
            // ""+uuid yields the same text as the deviceid field's toString(), so sign is derived
            // from exactly the timestamp and device id sent beside it.
            String sign=DeviceUuidFactory.getInstance(LoginActivity.this).getSign(Constant.TIME,""+DeviceUuidFactory.getInstance(LoginActivity.this).getDeviceUuid());
            params.addBodyParameter("sign",sign);

            loadDialog.show();
            httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1+Constant.LOGIN, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    loadDialog.dismiss();

                    try {
                        // A null result becomes the string "null". That is not a JSON object, so
                        // it lands in the catch, which tells the user to retry.
                        JSONObject jsonObject =new JSONObject(""+responseInfo.result);
                        // Code "0" is success; any other code shows the server's msg. If code, msg
                        // or a data field is missing, getString throws JSONException and the catch
                        // shows the retry toast.
                        if (jsonObject.getString("code").equals("0")){
                            JSONObject data=jsonObject.getJSONObject("data");
                            String memberId = data.getString("member_id");
                            Constant.EDITOR.putString("token",data.getString("token"));
                            Constant.EDITOR.putString("member_id",memberId);
                            // Only password login saves mobile_login, which initView reads back to
                            // pre-fill the phone field next time; CodeLogin does not store it.
                            Constant.EDITOR.putString("mobile_login",et_telephone.getText().toString());
                            Constant.EDITOR.putString("login","1");
                            // commit writes synchronously, so "login" = "1" and the token are
                            // stored before finish() returns control to the previous screen.
                            Constant.EDITOR.commit();
                            // Password login just closes this screen, while CodeLogin instead
                            // starts MainTabActivity on a cleared task.
                            LoginActivity.this.finish();
                        }else{
                            Toast.makeText(LoginActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(LoginActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    loadDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * SMS-code login. It sends the phone as "mobile" along with the typed code, and it handles
         * three reply cases: "2", "0" and anything else.
         */
        private void CodeLogin(){
            HttpUtils httpUtils=new HttpUtils();
            RequestParams params=new RequestParams();

            params.addBodyParameter("mobile",et_telephone.getText().toString());
            params.addBodyParameter("code",et_code.getText().toString());
            params.addBodyParameter("native","native");
            params.addBodyParameter("timestamp",Constant.TIME);
            params.addBodyParameter("deviceid",DeviceUuidFactory.getInstance(LoginActivity.this).getDeviceUuid().toString());
            params.addBodyParameter("randomnum","037744");
            String sign=DeviceUuidFactory.getInstance(LoginActivity.this).getSign(Constant.TIME,""+DeviceUuidFactory.getInstance(LoginActivity.this).getDeviceUuid());
            params.addBodyParameter("sign",sign);

            loadDialog.show();
            httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1+Constant.LOGIN_SMS, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    loadDialog.dismiss();
                    try {
                        JSONObject jsonObject =new JSONObject(""+responseInfo.result);
                        // Code "2" shows the server message and opens AccountActivity on top,
                        // leaving this screen in the back stack; NewsActivity handles "2" the same
                        // way.
                        if (jsonObject.getString("code").equals("2")){
                            Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            Intent intentLogin = new Intent(LoginActivity.this, AccountActivity.class) ;
                            startActivity(intentLogin);
                        }else if (jsonObject.getString("code").equals("0")){
                            JSONObject data=jsonObject.getJSONObject("data");
                            String memberId = data.getString("member_id");
                            Constant.EDITOR.putString("token",data.getString("token"));
                            Constant.EDITOR.putString("member_id",memberId);
                            Constant.EDITOR.putString("login","1");
                            Constant.EDITOR.commit();
                            Intent intent = new Intent();
                            // CLEAR_TASK together with NEW_TASK removes every activity in the
                            // task, this one included, before MainTabActivity starts, so Back
                            // cannot return to the login screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent.setClass(LoginActivity.this, MainTabActivity.class));
                        }else{
                            Toast.makeText(LoginActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(LoginActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    loadDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Requests an SMS code for the typed number. It runs after the button has been disabled
         * and countTimer started, and it undoes both when the server refuses or the reply cannot
         * be parsed.
         */
        private void Send_SMS(){
            HttpUtils httpUtils=new HttpUtils();
            RequestParams params=new RequestParams();
            params.addBodyParameter("from","2");
            params.addBodyParameter("mobile",et_telephone.getText().toString());
            params.addBodyParameter("native","native");
            params.addBodyParameter("timestamp",Constant.TIME);
            params.addBodyParameter("deviceid",DeviceUuidFactory.getInstance(LoginActivity.this).getDeviceUuid().toString());
            params.addBodyParameter("randomnum","037744");
            String sign=DeviceUuidFactory.getInstance(LoginActivity.this).getSign(Constant.TIME,""+DeviceUuidFactory.getInstance(LoginActivity.this).getDeviceUuid());
            params.addBodyParameter("sign",sign);

            loadDialog.show();
            httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1+Constant.SEND_SMS, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    loadDialog.dismiss();

                    try {
                        JSONObject jsonObject =new JSONObject(""+responseInfo.result);
                        // On success the button stays disabled and the countdown keeps running;
                        // only the server's message is shown.
                        if (jsonObject.getString("code").equals("0")){
                            Toast.makeText(LoginActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        }else{
                            // Re-enables the button, restores its label and stops the timer so the
                            // user can ask for a code again straight away.
                            tv_get_code.setClickable(true);
                            tv_get_code.setText("获取验证码");
                            countTimer.cancel();
                            Toast.makeText(LoginActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tv_get_code.setClickable(true);
                        tv_get_code.setText("获取验证码");
                        countTimer.cancel();
                        Toast.makeText(LoginActivity.this, "网络不好，请重新发送", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    loadDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "网络不好，请重新发送", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
