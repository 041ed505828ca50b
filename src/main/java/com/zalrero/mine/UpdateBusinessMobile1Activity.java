/*
 * Lets the user enter a new mobile number, request an SMS code for it, and submit that code to
 * bind the number to the account. Tapping the get-code label checks the length, disables the
 * label, starts a 60-second countdown on it, and posts to the SMS endpoint with "from" set to "1".
 * Error replies and parse failures re-enable the label and cancel the countdown. Binding posts the
 * code, the stored token and member_id, and the typed number. A reply code of "0" ends the screen
 * with result 66666, which UpdateBusinessMobileActivity watches for, while "2" from either request
 * opens AccountActivity.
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

public class UpdateBusinessMobile1Activity extends AppCompatActivity implements View.OnClickListener {

    public ImageView back;
    public Button btn_bind;
    public EditText et_mobile;
    public EditText et_code;
    public TextView tv_get_code;
    /**
     * Set from data.code of an SMS reply whose top-level code is "0"; stays null until such a
     * reply arrives.
     */
    public String CODE;
    /**
     * Null until the first accepted get-code tap; each later tap replaces it with a fresh timer.
     */
    public CountTimer countTimer;
    public Intent intent;
    public String business_mobile;
    private Loading loadDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_business_mobile1);
        loadDialog = Loading.create(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The null check covers leaving the screen before any code was requested; cancelling stops
        // the countdown that was given tv_get_code.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        btn_bind = (Button) findViewById(R.id.btn_bind);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_get_code:
                // Only the character count is checked: 11 characters pass whatever they are, while
                // 10 or 12 show the format toast and send nothing.
                if (et_mobile.getText().toString().length() == 11) {
                    // The label is disabled before the request goes out, so further taps cannot
                    // start a second timer or send a second SMS; the reply handlers turn it back
                    // on when the send fails.
                    tv_get_code.setClickable(false);
                    // 60 * 1000 = 60000 ms in total with a 1000 ms step, so the label gets 60
                    // ticks.
                    countTimer = new CountTimer(60 * 1000, 1000, tv_get_code);
                    countTimer.start();
                    Send_SMS();
                } else {
                    Toast.makeText(UpdateBusinessMobile1Activity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_bind:
                // Only an empty code is rejected here; the number field is not checked again, so
                // the bind request sends whatever et_mobile holds at the time of the tap.
                if (et_code.getText().toString().length() == 0) {
                    Toast.makeText(UpdateBusinessMobile1Activity.this, "验证码不能为空不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    BindNewMobile();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the typed number to Constant.URL1 + Constant.SEND_SMS, with the loading dialog shown
     * from just before the send until either callback runs.
     */
    private void Send_SMS() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", et_mobile.getText().toString());
        // The old-number screen sends "5" here for the same endpoint, so this value is what tells
        // the two SMS requests apart.
        params.addBodyParameter("from", "1");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(UpdateBusinessMobile1Activity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The signature is built only from Constant.TIME and the device UUID string, so the number
        // and the other body fields have no effect on it.
        String sign = DeviceUuidFactory.getInstance(UpdateBusinessMobile1Activity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(UpdateBusinessMobile1Activity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.SEND_SMS, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    // Prefixing "" turns the result into a String; a null result becomes "null",
                    // which JSONObject rejects, so control goes to the catch block below.
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // On "2" the message is shown and AccountActivity is started without finishing
                    // this screen.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(UpdateBusinessMobile1Activity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(UpdateBusinessMobile1Activity.this, AccountActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(UpdateBusinessMobile1Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        // "0" leaves the countdown running and the label disabled, so the user
                        // waits out the 60 s before asking again.
                        if (jsonObject.getString("code").equals("0")) {
                            JSONObject datajson = jsonObject.getJSONObject("data");
                            CODE = datajson.getString("code");
                        } else {
                            tv_get_code.setClickable(true);
                            tv_get_code.setText("获取验证码");
                            countTimer.cancel();
                            Toast.makeText(UpdateBusinessMobile1Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_get_code.setClickable(true);
                    tv_get_code.setText("获取验证码");
                    countTimer.cancel();
                    Toast.makeText(UpdateBusinessMobile1Activity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure resets the label as well, since no code was sent.
                loadDialog.dismiss();
                tv_get_code.setClickable(true);
                tv_get_code.setText("获取验证码");
                countTimer.cancel();
                Toast.makeText(UpdateBusinessMobile1Activity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Posts the SMS code with the account identity and the new number to Constant.URL1 +
     * Constant.BIND_NEW_MOBILE, using the same signing fields as Send_SMS.
     */
    private void BindNewMobile() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("code", et_code.getText().toString());
        // Both identity values fall back to an empty string when they are missing from the stored
        // preferences.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("mobile", et_mobile.getText().toString());
        params.addBodyParameter("from", "1");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(UpdateBusinessMobile1Activity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(UpdateBusinessMobile1Activity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(UpdateBusinessMobile1Activity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.BIND_NEW_MOBILE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // "2" is handled before "0", as in Send_SMS, by opening AccountActivity while
                    // this screen stays open.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(UpdateBusinessMobile1Activity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(UpdateBusinessMobile1Activity.this, AccountActivity.class);
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Tells the previous step that the new mobile is bound
                        setResult(66666);
                        finish();
                        Toast.makeText(UpdateBusinessMobile1Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UpdateBusinessMobile1Activity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UpdateBusinessMobile1Activity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(UpdateBusinessMobile1Activity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
