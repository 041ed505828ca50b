/*
 * Picks the app's first screen from a server call made at launch. onCreate sets five flags, tag1
 * to tag5, to 1 through the shared editor in Constant, then posts the app version with the usual
 * signed device fields. A reply with code 0 resets six preference flags and opens either the web
 * screen or the tab screen, depending on data.port. Code 2 shows the message and opens the account
 * screen. A network failure or an unparseable body falls back to the tab screen.
 */
package com.zalrero.KXY;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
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

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // These five flags are set on every launch, before the request is sent, whatever the
        // request's outcome.
        Constant. EDITOR.putString("tag1","1");
        Constant. EDITOR.putString("tag2","1");
        Constant. EDITOR.putString("tag3","1");
        Constant. EDITOR.putString("tag4","1");
        Constant. EDITOR.putString("tag5","1");
        Constant. EDITOR.commit();
        GoWeb();
    }

    private void  GoWeb(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            // Looks up this app's own package; its versionName is sent as the version field.
            pi = pm.getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("version", pi.versionName);
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.GO_WEB, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Code 2 opens the account screen without calling finish, so the splash screen
                    // stays beneath it.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(SplashActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(SplashActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        JSONObject datajson = jsonObject.getJSONObject("data");

                        // Each reply with code 0 stores these six flags as the string 1 through
                        // SharedPreferencesUtils.
                        SharedPreferencesUtils.setParam(SplashActivity.this,"isGoImgOne","1");
                        SharedPreferencesUtils.setParam(SplashActivity.this,"isGoImgTwo","1");
                        SharedPreferencesUtils.setParam(SplashActivity.this,"isGoImgThree","1");
                        SharedPreferencesUtils.setParam(SplashActivity.this,"isGoImgFour","1");
                        SharedPreferencesUtils.setParam(SplashActivity.this,"isGoImgFive","1");
                        SharedPreferencesUtils.setParam(SplashActivity.this,"isSendRegId","1");

                            // With port 1 the url goes as the url extra to WebHomeWWActivity,
                            // which loads it directly. Any other port value passes it as homeUrl
                            // to MainTabActivity. NEW_TASK together with CLEAR_TASK replaces the
                            // whole task, so back does not return to the splash screen.
                            if (datajson.getString("port").equals("1")){
                                String url = datajson.getString("url");
                                Intent intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("url",url);
                                startActivity(intent.setClass(SplashActivity.this,WebHomeWWActivity.class));
                                finish();
                            }else {
                                String url = datajson.getString("url");
                                Intent intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("homeUrl",url);
                                startActivity(intent.setClass(SplashActivity.this,MainTabActivity.class));
                                finish();
                            }
                    } else {
                        Toast.makeText(SplashActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SplashActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                    // A body that is not JSON, or that lacks code, msg, data, port or url, is
                    // handled like a network error and goes to the tab screen.
                    goHome();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Unlike goHome, this path clears the task; neither path passes a homeUrl extra.
                Toast.makeText(SplashActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent.setClass(SplashActivity.this,MainTabActivity.class));
                finish();
            }
        });
    }

    /**
     * Starts the tab screen with no extras or task flags and closes the splash screen.
     */
    private void goHome() {
        Intent intent = new Intent(SplashActivity.this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }
    private void goGuide() {
        Intent intent = new Intent(SplashActivity.this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }
}
