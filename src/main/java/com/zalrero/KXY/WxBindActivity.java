/*
 * Binds a WeChat union id to an existing account identified by a mobile number and password.
 * onCreate reads the union id from the launching intent, finds the views and routes their clicks
 * to onClick. The bind button calls BindMobile, which posts the form and waits for an asynchronous
 * callback. On a response code of "0" the callback saves the login data to shared preferences,
 * sets result 66666 and closes the screen; any other code shows the server's message. The register
 * link passes the same union id on to RegisterActivity.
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

import com.zalrero.bean.BindMobileBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.utils.DeviceUuidFactory;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WxBindActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back;
    public TextView tv_go_register;
    public EditText et_telephone,et_pwd;
    public ImageView img_see_pwd;
    public Button btn_bind;
    /**
     * Records whether the password is shown as plain text: false means masked. Each tap on
     * img_see_pwd flips it.
     */
    private boolean See_Pwd_Flag = false;
    public Intent intent;
    /**
     * Read once from the "unionId" extra and sent both in the bind request and to the register
     * screen. It is null when the launcher supplied no such extra.
     */
    public String unionId;
    private Loading loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_bind);
        intent = getIntent();
        unionId = intent.getStringExtra("unionId");
        initView();
        // loadDialog is created here, after initView. BindMobile shows it and both callbacks
        // dismiss it.
        loadDialog = Loading.create(this);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_go_register = (TextView) findViewById(R.id.tv_go_register);
        et_telephone = (EditText) findViewById(R.id.et_telephone);
        img_see_pwd = (ImageView) findViewById(R.id.img_see_pwd);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btn_bind = (Button) findViewById(R.id.btn_bind);

        img_see_pwd.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_go_register.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A new Intent is built on every click, but only the register branch uses it.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.img_see_pwd:
                // The flag is flipped first, then it picks the icon and text mode. For example,
                // the first tap turns false into true, so the visible icon is set and
                // HideReturnsTransformationMethod shows the characters. A second tap masks them
                // again with PasswordTransformationMethod.
                See_Pwd_Flag=!See_Pwd_Flag;
                if(See_Pwd_Flag){
                    img_see_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.visible));
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    img_see_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.gone));
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_bind:
                BindMobile();
                break;
            case R.id.tv_go_register:
                // The register screen receives the same identifier that this screen was started
                // with.
                intent.putExtra("unionId",unionId);
                startActivity(intent.setClass(WxBindActivity.this, RegisterActivity.class));
                break;
        }
    }

    /**
     * Builds a multipart POST from the two text fields and the union id. The shown code does no
     * checks, so empty fields are sent exactly as typed.
     */
    private void BindMobile() {
                HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            // bind_info is the union id wrapped in a bean and serialised with the shared Gson
            // instance. The union id is therefore sent twice, once as JSON and once in
            // bind_unionid.
            BindMobileBean.Bind_infoBean bind_info = new BindMobileBean.Bind_infoBean();
            bind_info.setUnionid(unionId);
            String bindinfo = Constant.GSON.toJson(bind_info);
            params.addBodyParameter("mobile", et_telephone.getText().toString());
            params.addBodyParameter("password", et_pwd.getText().toString());
            params.addBodyParameter("bind_unionid", unionId);
            params.addBodyParameter("bind_info", bindinfo);
            params.addBodyParameter("native", "native");
            // The sent timestamp and the signature both use Constant.TIME. The signature is
            // computed from that value and the device UUID string, so the time sent matches the
            // time that was signed.
            params.addBodyParameter("timestamp", Constant.TIME);
            params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
            params.addBodyParameter("randomnum", "037744");
            String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
            params.addBodyParameter("sign", sign);
            // The dialog is shown before the request starts. Both onSuccess and onFailure dismiss
            // it, so no outcome leaves it on screen.
            loadDialog.show();
            httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.BIND_MOBILE, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    loadDialog.dismiss();
                    try {
                        // The Object result is turned into a String by concatenation. A null
                        // result becomes the text "null", which fails to parse and goes to the
                        // catch block.
                        JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                        // getString throws JSONException when "code" is missing. That case also
                        // ends in the catch block.
                        String code = jsonObject.getString("code");
                        if (code.equals("0")) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            String memberLevel = jsonData.getString("member_level");
                            String token = jsonData.getString("token");
                            String memberId = jsonData.getString("member_id");
                            // memberLevel is written through the helper. Token, member id and the
                            // login flag go through the shared editor and are written together by
                            // commit.
                            SharedPreferencesUtils.setParam(WxBindActivity.this, "memberLevel",memberLevel);
                            Constant.EDITOR.putString("token", token + "");
                            Constant.EDITOR.putString("member_id", memberId);
                            Constant.EDITOR.putString("login","1");
                            Constant.EDITOR.commit();
                            // These are the same flags that WXEntryActivity sets after a direct
                            // WeChat login, so both login paths leave preferences in the same
                            // state.
                            SharedPreferencesUtils.setParam( WxBindActivity.this,"isGoImgOne","1");
                            SharedPreferencesUtils.setParam( WxBindActivity.this,"isGoImgTwo","1");
                            SharedPreferencesUtils.setParam( WxBindActivity.this,"isGoImgThree","1");
                            SharedPreferencesUtils.setParam( WxBindActivity.this,"isGoImgFour","1");
                            SharedPreferencesUtils.setParam( WxBindActivity.this,"isGoImgFive","1");
                            SharedPreferencesUtils.setParam(WxBindActivity.this, "isSendRegId","1");
                            // 66666 is the result code that WXEntryActivity.onActivityResult
                            // checks before it broadcasts the login and closes itself.
                            setResult(66666);
                            finish();
                        }else{
                            // On a non-zero code the screen stays open so the user can retry. A
                            // missing "msg" throws and ends in the catch block.
                            Toast.makeText( WxBindActivity.this,jsonObject.getString("msg")+"",Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        // The dialog is already dismissed here; the user sees a message and the
                        // screen stays open.
                        e.printStackTrace();
                        Toast.makeText( WxBindActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    loadDialog.dismiss();
                    // A transport failure shows the same generic toast as a parse error.
                    Toast.makeText( WxBindActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                }

            });
        }
    }
