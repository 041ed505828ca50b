/*
 * First step of changing the business mobile: confirms the current number by SMS code before
 * handing over to UpdateBusinessMobile1Activity. The current number arrives as the
 * "business_mobile" extra, is shown masked, and is the target of the SMS request, which is sent
 * with "from" set to "5". Next posts the typed code to the old-number check, and on "0" opens the
 * second step for a result, reusing the launch Intent. When that step returns 66666, this screen
 * sets the same result and finishes, so both screens close together and the caller receives the
 * code.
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

public class UpdateBusinessMobileActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView back;
    public Button btn_next;
    public TextView tv_mobile;
    public EditText et_code;
    public TextView tv_get_code;
    public String CODE;
    public CountTimer countTimer;
    /**
     * Holds the launch Intent; CheckOldMobileCode later sets a new target class on this same
     * object, so its extras, including business_mobile, go along to the second step.
     */
    public Intent intent;
    public String business_mobile;
    private Loading loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_business_mobile);
        intent = getIntent();
        loadDialog = Loading.create(this);

        // Null when the extra is missing; initView checks for null and empty before using it.
        business_mobile = intent.getStringExtra("business_mobile");
        initView();
    }

    @Override
    protected void onDestroy() {
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        if (business_mobile != null && !business_mobile.equals("")) {
            // Keeps characters 0–2 and 7–10 and masks the rest, e.g. "13812345678" becomes
            // "138****5678"; substring(7, 11) needs at least 11 characters.
            tv_mobile.setText("验证码发送至" + business_mobile.substring(0, 3) + "****" + business_mobile.substring(7, 11));
        }

        tv_get_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_next:
                // Only an empty code is rejected; any non-empty text is sent to the server as it
                // is.
                if (et_code.getText().toString().length() == 0) {
                    Toast.makeText(UpdateBusinessMobileActivity.this, "验证码不能为空不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    CheckOldMobileCode();
                }
                break;
            // There is no length check here, unlike the second step, because the number comes from
            // the extra rather than from typing.
            case R.id.tv_get_code:
                tv_get_code.setClickable(false);
                countTimer = new CountTimer(60 * 1000, 1000, tv_get_code);
                countTimer.start();
                Send_SMS();
                break;
            default:
                break;
        }

    }

    /**
     * Same request shape as the SMS request in UpdateBusinessMobile1Activity, but aimed at the
     * stored number with "from" = "5".
     */
    private void Send_SMS() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", business_mobile);
        params.addBodyParameter("from", "5");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(UpdateBusinessMobileActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(UpdateBusinessMobileActivity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(UpdateBusinessMobileActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.SEND_SMS, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(UpdateBusinessMobileActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(UpdateBusinessMobileActivity.this, AccountActivity.class);
                        startActivity(intent);
                    } else {

                        Toast.makeText(UpdateBusinessMobileActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // "0" stores data.code in CODE and leaves the countdown running.
                        if (jsonObject.getString("code").equals("0")) {
                            JSONObject datajson = jsonObject.getJSONObject("data");
                            CODE = datajson.getString("code");
                        } else {
                            tv_get_code.setClickable(true);
                            tv_get_code.setText("获取验证码");
                            countTimer.cancel();
                            Toast.makeText(UpdateBusinessMobileActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_get_code.setClickable(true);
                    tv_get_code.setText("获取验证码");
                    countTimer.cancel();
                    Toast.makeText(UpdateBusinessMobileActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            // Unlike the error-code branch, this only dismisses the dialog and shows a toast,
            // leaving the label and countdown as they are.
            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(UpdateBusinessMobileActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New mobile bound in the next step: pass the result on and close
        if (resultCode == 66666) {
            setResult(66666);
            finish();
        }

    }

    /**
     * Sends the typed code with the stored token and member_id; unlike the SMS request it has no
     * mobile or "from" field.
     */
    private void CheckOldMobileCode() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("code", et_code.getText().toString());
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(UpdateBusinessMobileActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(UpdateBusinessMobileActivity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(UpdateBusinessMobileActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.OLD_MOBILE_CODE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(UpdateBusinessMobileActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(UpdateBusinessMobileActivity.this, AccountActivity.class);
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // setClass changes the target of the saved launch Intent and returns the
                        // same Intent, so the second step is started with every extra this screen
                        // received.
                        startActivityForResult(intent.setClass(UpdateBusinessMobileActivity.this, UpdateBusinessMobile1Activity.class), 6);
                    } else {
                        Toast.makeText(UpdateBusinessMobileActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(UpdateBusinessMobileActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
