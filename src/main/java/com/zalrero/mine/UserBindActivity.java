/*
 * Lets the user link or unlink a WeChat account, using the text of one TextView as the only record
 * of state: "取消绑定" (unbind) means linked and "绑定" (bind) means not linked. The label starts from
 * the "wx_bind" intent extra. onResume switches it to linked when the "bindYes" preference reads
 * "1", and a successful bind or unbind POST switches it again. Tapping it while it reads "绑定"
 * starts WeChat authorization through the WeChat SDK; any other text calls UnBindData. Both
 * requests send the same token, member, device and sign fields; both answer code "2" by opening
 * AccountActivity and code "0" by flipping the label.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrero.KXY.R;
import com.zalrero.bean.WechatBindBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBindActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_bind_unbind;
    public ImageView back;
    private Intent intent;
    private Loading loadDialog;
    /**
     * Raw "wx_bind" extra: "1" starts the label in the linked state, and any other value starts it
     * unlinked.
     */
    private String wx_bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind);
        intent = getIntent();
        // Read before initView runs, because initView picks the starting label from this value.
        wx_bind = intent.getStringExtra("wx_bind");
        loadDialog = Loading.create(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getParam's default "" leaves the label alone when the flag was never written.
        String bindYes = (String) SharedPreferencesUtils.getParam(UserBindActivity.this, "bindYes", "");
        if (bindYes.equals("1")) {
            // The flag is reset to "0" right after it is read, so each "1" written switches the
            // label to linked only once.
            SharedPreferencesUtils.setParam(UserBindActivity.this, "bindYes", "0");
            tv_bind_unbind.setText("取消绑定");
        }
    }

    private void initView() {
        tv_bind_unbind = (TextView) findViewById(R.id.tv_bind_unbind);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_bind_unbind.setOnClickListener(this);

        // onClick and both request callbacks compare against or set these same literals, so all of
        // them must match exactly for the toggle to work.
        if (wx_bind.equals("1")) {
            tv_bind_unbind.setText("取消绑定");
        } else {
            tv_bind_unbind.setText("绑定");
        }

    }

    //绑定
    public void BindData(String unionId, String headurl, String nickname) {
        // Posts the WeChat identity to WECHAT_BIND: unionId is sent twice, as bind_unionid and
        // inside the bind_info JSON, together with the head image URL and the nickname.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        WechatBindBean wechatBindBean = new WechatBindBean();
        wechatBindBean.setHeadimgurl(headurl);
        wechatBindBean.setUnionid(unionId);
        wechatBindBean.setNickname(nickname);
        Gson gson = new Gson();
        // Session values come from Constant.SP; a missing key is sent as an empty string rather
        // than being left out.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("bind_unionid", unionId);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(UserBindActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        params.addBodyParameter("bind_info", gson.toJson(wechatBindBean));
        // The sign is built from the same Constant.TIME sent as timestamp and from the device UUID
        // sent as deviceid, so these three fields have to change together.
        String sign = DeviceUuidFactory.getInstance(UserBindActivity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(UserBindActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);

        // The dialog is dismissed first thing in both onSuccess and onFailure, so every outcome
        // closes it.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.WECHAT_BIND, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    // A body that is not JSON, or that lacks "code" or "msg", throws
                    // JSONException; it is only printed, so no toast appears and the label keeps
                    // its text.
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Code "2" shows the server message and opens AccountActivity; this screen
                    // stays in the back stack.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(UserBindActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(UserBindActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(UserBindActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // On success the label becomes the linked text, so the next tap calls
                        // UnBindData.
                        tv_bind_unbind.setText("取消绑定");
                    } else {
                        Toast.makeText(UserBindActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(UserBindActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //取消绑定
    private void UnBindData() {
        // Sends the same session, device and sign fields as BindData, without bind_unionid and
        // bind_info, to WECHAT_UNBIND.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(UserBindActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(UserBindActivity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(UserBindActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);

        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.WECHAT_UNBIND, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(UserBindActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(UserBindActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(UserBindActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // On success the label goes back to "绑定", so the next tap starts WeChat
                        // authorization again.
                        tv_bind_unbind.setText("绑定");
                    } else {
                        Toast.makeText(UserBindActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(UserBindActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_bind_unbind:
                // The choice rests only on the label text, not on wx_bind or any stored flag.
                if (tv_bind_unbind.getText().toString().equals("绑定")) {
                    // Stored as "4" before the request leaves for WeChat, so the value is already
                    // saved when the WeChat app takes over.
                    SharedPreferencesUtils.setParam(UserBindActivity.this, "wxLoginState", "4");
                    //通过WXAPIFactory工厂获取IWXApI的示例
                    IWXAPI api = WXAPIFactory.createWXAPI(UserBindActivity.this, "YOUR_WECHAT_APP_ID");
                    //将应用的appId注册到微信
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    // Without WeChat installed, a hint is shown and the method returns, leaving
                    // the label unchanged.
                    if (!api.isWXAppInstalled()) {
                        ToastUtils.makeText(this, "检测到本机未安装微信，请安装后使用该功能");
                        return;
                    }
                    //授权获取登录code
                    SendAuth.Req req = new SendAuth.Req();
                    // The snsapi_userinfo scope asks WeChat for profile access, which covers the
                    // head image and nickname fields that BindData sends.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);

                } else {
                    // Any label text other than "绑定" sends the unbind request.
                    UnBindData();
                }
                break;
        }
    }

}
