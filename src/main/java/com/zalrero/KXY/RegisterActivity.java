/*
 * Runs the first step of phone registration. The user enters an 11-character number and requests
 * an SMS code, and can continue only when the typed code equals the one the server returned.
 * Tapping the get-code label starts a 60-second CountTimer on that label and posts the number to
 * the SMS endpoint through xUtils. The success callback stores the returned code in CODE for the
 * next button to compare. A rejected reply or an unparseable body cancels the timer and re-enables
 * the label.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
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

public class RegisterActivity extends AppCompatActivity implements  View.OnClickListener  {

    public Button btn_next;
    public TextView tv_get_code;
    public EditText et_telephone,et_code;
    public ImageView img_clear_mobile;

    /**
     * Optional value from the launching intent; it is null when absent and is forwarded to the
     * next step only when non-null.
     */
    public String unionId;
    public Intent intent;
    public ImageView back;
    public TextView tv_go_login;
    /**
     * Verification code from the last successful SMS response. Until one arrives it is null, so
     * equals(CODE) is false and the next button shows the mismatch toast.
     */
    public  String CODE;

    private Loading loadDialog;
    /**
     * A new timer is created for each accepted code request; it is cancelled in onDestroy and when
     * the server rejects the request.
     */
    public CountTimer countTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        intent = getIntent();
        loadDialog = Loading.create(this);
        // getStringExtra returns null rather than throwing when the key is missing, so a plain
        // launch leaves unionId null.
        try{
            unionId = intent.getStringExtra("unionId");
        }catch (Exception e){}
        initView();
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever requested; cancelling stops further ticks once the activity
        // is gone.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        img_clear_mobile = (ImageView) findViewById(R.id.img_clear_mobile);
        tv_go_login = (TextView) findViewById(R.id.tv_go_login);
        et_telephone = (EditText) findViewById(R.id.et_telephone);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        btn_next = (Button) findViewById(R.id.btn_next);

        tv_get_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_go_login.setOnClickListener(this);
        back.setOnClickListener(this);

        // Sets the clear icon's starting visibility from the current text; the watcher below keeps
        // it in step as the user types.
        if (et_telephone.getText().toString().length()>0){
            img_clear_mobile.setVisibility(View.VISIBLE);
        }else {
            img_clear_mobile.setVisibility(View.GONE);
        }

        et_telephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_telephone.getText().length()==0){
                    img_clear_mobile.setVisibility(View.GONE);
                }else {
                    img_clear_mobile.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // This local Intent hides the field of the same name; only the btn_next branch fills it
        // and starts it.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_get_code:
                // Only the character count is checked. An empty field, or anything other than
                // exactly 11 characters (for example a 10-digit entry), gets a toast and sends no
                // request.
                if (et_telephone.getText().length()==0){
                    Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }else if (et_telephone.getText().length()!=11){
                    Toast.makeText(this,R.string.telephone_error,Toast.LENGTH_SHORT).show();
                }else {
                    // The label is disabled first so a second tap cannot start another timer and
                    // request during the countdown; 60000 ms in 1000 ms steps gives sixty ticks.
                    tv_get_code.setClickable(false);
                    countTimer = new CountTimer(60000,1000,tv_get_code);
                    countTimer.start();
                    Send_SMS();
                }
                break;
            case R.id.btn_next:

                // Checks run in order: missing number, then missing code, then an exact string
                // match against CODE.
                if (et_telephone.getText().length()==0){
                    Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else if (et_code.getText().length()==0){
                    Toast.makeText(this,"请输入手机验证码",Toast.LENGTH_SHORT).show();
                }else if (et_code.getText().toString().equals(CODE)){
                    // The number is sent as typed; here it is checked only for being non-empty,
                    // not for length 11.
                    intent.putExtra("telephone",et_telephone.getText().toString());
                    if (unionId!=null){
                        intent.putExtra("unionId",unionId);
                    }
                    startActivity(intent.setClass(this,Register1Activity.class));
                }else {
                    Toast.makeText(this,"手机验证码不正确",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_go_login:
                finish();
        }
    }

    /**
     * Builds the signed form body. The sign comes from DeviceUuidFactory, using the same
     * Constant.TIME and device UUID that are also sent as timestamp and deviceid.
     */
    private void  Send_SMS(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", et_telephone.getText().toString());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // The dialog is shown before the asynchronous send and dismissed first in both callbacks.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.SEND_SMS, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    // The result is joined to an empty string, so a null result becomes the text
                    // null; that fails to parse and lands in the catch.
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Code 0 means success, and data.code holds the SMS code. Any other code, for
                    // example 1, restores the label and stops the countdown so the user can retry
                    // at once.
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject datajson = jsonObject.getJSONObject("data");
                        CODE =  datajson.getString("code");
                        Toast.makeText(RegisterActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        tv_get_code.setClickable(true);
                        tv_get_code.setText("获取验证码");
                        countTimer.cancel();
                        Toast.makeText(RegisterActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_get_code.setClickable(true);
                    tv_get_code.setText("获取验证码");
                    countTimer.cancel();
                    Toast.makeText(RegisterActivity.this,"网络不好，请重试",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(RegisterActivity.this,"网络不好，请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
