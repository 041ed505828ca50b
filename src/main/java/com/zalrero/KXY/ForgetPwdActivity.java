/*
 * Lets a user reset a forgotten password by phone number, with a picture code drawn on the device
 * gating both the SMS request and the final submit. Tapping the picture redraws it and replaces
 * GRAPHICAL_CODE, the text that every later check compares against, ignoring case. Asking for an
 * SMS code starts a 60-second countdown on tv_get_code before Send_SMS posts the request.
 * Send_SMS's callback undoes that lock on a server refusal or a parse error, and onDestroy cancels
 * the countdown. Forget_pwd posts the phone number, new password and SMS code, and closes the
 * screen on success. Both requests carry the same timestamp, device id and sign fields and show
 * loadDialog until a reply or failure arrives.
 */
package com.zalrero.KXY;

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

import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.helper.CountTimer;
import com.zalrero.utils.CodeUtil;
import com.zalrero.utils.DeviceUuidFactory;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Text of the picture code currently on screen. It is set together with the bitmap in initView
     * and on each tap of img_graphical_code, and both the SMS check and the submit check compare
     * against it, ignoring case.
     */
    public String GRAPHICAL_CODE;
    /**
     * Created anew on each accepted SMS request and null until the first one, which is why
     * onDestroy checks it before cancelling. Send_SMS's callbacks can rely on it, because it is
     * assigned before Send_SMS is called.
     */
    private CountTimer countTimer;
    private Loading loadDialog;
    /**
     * Visibility flags for the two password fields: true means shown as plain text, false means
     * masked. Each flips on a tap of its eye icon.
     */
    private boolean SEE_PWD = false;
    private boolean SEE_PWD_AGAIN = false;
    private ImageView back, img_see_pwd, img_see_pwd_again, img_graphical_code;
    public Button btn_finish;
    public EditText et_graphical_code, et_telephone, et_code, et_pwd, et_pwd_again;
    private TextView tv_get_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initView();
        loadDialog = Loading.create(this);
    }

    @Override
    protected void onDestroy() {
        // The countdown was given tv_get_code, so it is cancelled here to stop it ticking after
        // the screen is destroyed. It is still null if no code was ever requested.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        et_graphical_code = findViewById(R.id.et_graphical_code);
        img_graphical_code = findViewById(R.id.img_graphical_code);
        img_see_pwd = findViewById(R.id.img_see_pwd);
        img_see_pwd_again = findViewById(R.id.img_see_pwd_again);
        btn_finish = findViewById(R.id.btn_finish);
        tv_get_code = findViewById(R.id.tv_get_code);
        et_telephone = findViewById(R.id.et_telephone);
        et_code =  findViewById(R.id.et_code);
        et_pwd = findViewById(R.id.et_pwd);
        back = findViewById(R.id.back);
        et_pwd_again = findViewById(R.id.et_pwd_again);
        // getCode is read right after createBitmap from the same CodeUtil instance. The click
        // handler for img_graphical_code repeats the same pair of calls.
        img_graphical_code.setImageBitmap(CodeUtil.getInstence().createBitmap());
        GRAPHICAL_CODE = CodeUtil.getInstence().getCode();
        img_see_pwd.setOnClickListener(this);
        img_see_pwd_again.setOnClickListener(this);
        back.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        img_graphical_code.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_graphical_code:
                // Tapping the picture swaps in a new image and code, so any text already typed
                // into et_graphical_code must now match the new code.
                img_graphical_code.setImageBitmap(CodeUtil.getInstence().createBitmap());
                GRAPHICAL_CODE = CodeUtil.getInstence().getCode();
                break;
            case R.id.img_see_pwd:
                // The flag is flipped first and then applied: true shows plain text with the
                // visible icon, false masks the field with the gone icon.
                SEE_PWD = !SEE_PWD;
                if (SEE_PWD) {
                    img_see_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.visible));
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    img_see_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.gone));
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.img_see_pwd_again:
                SEE_PWD_AGAIN = !SEE_PWD_AGAIN;
                if (SEE_PWD_AGAIN) {
                    img_see_pwd_again.setImageDrawable(getResources().getDrawable(R.mipmap.visible));
                    et_pwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    img_see_pwd_again.setImageDrawable(getResources().getDrawable(R.mipmap.gone));
                    et_pwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_get_code:
                // Checks run in order and stop at the first failure. The phone text must be
                // exactly 11 characters of any kind, the picture code at least 4 characters, and
                // then it must equal GRAPHICAL_CODE ignoring case. For example, a 10-character
                // number shows the format toast without the picture code being looked at.
                if (et_telephone.getText().length() != 11) {
                    Toast.makeText(ForgetPwdActivity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    if (et_graphical_code.getText().length() < 4) {
                        Toast.makeText(ForgetPwdActivity.this, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (et_graphical_code.getText().toString().equalsIgnoreCase(GRAPHICAL_CODE)) {
                            // The button is locked and a 60000 ms countdown with 1000 ms steps is
                            // started before the request goes out, so repeated taps cannot start a
                            // second request while this one runs.
                            tv_get_code.setClickable(false);
                            countTimer = new CountTimer(60000, 1000, tv_get_code);
                            countTimer.start();
                            Send_SMS();
                        } else {
                            Toast.makeText(ForgetPwdActivity.this, "请输入正确的图形验证码", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.btn_finish:
                // The submit path repeats the picture code check but not the phone-length check.
                // The password comparison is exact and case-sensitive, so two empty fields count
                // as equal and still reach Forget_pwd.
                if (et_graphical_code.getText().toString().equalsIgnoreCase(GRAPHICAL_CODE)) {
                    if (et_pwd.getText().toString().equals(et_pwd_again.getText().toString())) {
                        Forget_pwd();
                    } else {
                        Toast.makeText(ForgetPwdActivity.this, "两次输入的密码不一样", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ForgetPwdActivity.this, "图片验证码输入失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void Send_SMS() {
        // Posts the phone number and the typed picture code to Constant.URL1 + Constant.SEND_SMS,
        // with from set to 3. sign is produced by getSign from the same Constant.TIME and device
        // UUID that are sent as timestamp and deviceid, so those three fields must stay in step.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("from", "3");
        params.addBodyParameter("verifi", et_graphical_code.getText().toString());
        params.addBodyParameter("mobile", et_telephone.getText().toString());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // loadDialog is dismissed first thing in both onSuccess and onFailure, so every reply path
        // closes it.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.SEND_SMS,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject("" + responseInfo.result);
                            // The reply's code field decides the outcome. A 0 shows the message
                            // and leaves the countdown running. A 2 shows the message and opens
                            // AccountActivity without closing this screen. Any other value unlocks
                            // tv_get_code, restores its label and cancels the countdown so the
                            // user can retry at once.
                            if (jsonObject.getString("code").equals("0")) {
                                Toast.makeText(ForgetPwdActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(ForgetPwdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(ForgetPwdActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else {
                                tv_get_code.setClickable(true);
                                tv_get_code.setText("获取验证码");
                                countTimer.cancel();
                                Toast.makeText(ForgetPwdActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tv_get_code.setClickable(true);
                            tv_get_code.setText("获取验证码");
                            countTimer.cancel();
                            Toast.makeText(ForgetPwdActivity.this, "数据异常，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(ForgetPwdActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void Forget_pwd() {
        // Sends the phone number, the new password from et_pwd and the SMS code from et_code. It
        // adds the same native, timestamp, deviceid, randomnum and sign fields as Send_SMS. The
        // picture code itself is not sent in this request.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", et_telephone.getText().toString());
        params.addBodyParameter("password", et_pwd.getText().toString());
        params.addBodyParameter("code", et_code.getText().toString());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 +Constant.FORGET_PWD,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject("" + responseInfo.result);
                            // Code 0 calls finish before toasting the server message. The toast
                            // still shows, because finish only asks for the screen to close. Code
                            // 2 opens AccountActivity, and any other code just shows msg and
                            // leaves every input as typed.
                            if (jsonObject.getString("code").equals("0")) {
                                finish();
                                Toast.makeText(ForgetPwdActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(ForgetPwdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(ForgetPwdActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else {
                                Toast.makeText(ForgetPwdActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ForgetPwdActivity.this, "数据异常，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(ForgetPwdActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
