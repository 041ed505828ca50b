/*
 * Starts QQ sign-in as soon as it is constructed and keeps the returned name, openid, icon URL and
 * unionid in package-private fields. The constructor builds an AuthUtil for the activity and calls
 * qqLogin, which starts authorization and then registers the listener that parses AuthUtil's JSON
 * string. The four keys are read in order with getString. If one is missing, the exception is
 * printed, and that field and every field after it keep their previous values.
 */
package com.zalrero.controll;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

//登录授权成功后，返回用户信息
public class QQAuthControll {
    AuthUtil authUtil;
    Activity activity;
    String nickName;
    String openId;
    String headPic;
    String unionId;

    public QQAuthControll(Activity activity) {
        this.activity = activity;
        authUtil = new AuthUtil(activity);
        qqLogin();
    }

    private void qqLogin() {
        //QQ账号登录授权
        authUtil.Login(SHARE_MEDIA.QQ);
        //返回的信息
        authUtil.setInfoListner(new AuthoRetrnInfoCallBack() {
            @Override
            public void userInfo(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    nickName = jsonObject.getString("name");
                    openId = jsonObject.getString("openid");
                    headPic = jsonObject.getString("iconurl");
                    unionId = jsonObject.getString("unionid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorInfo(String info) {
            }
        });
    }
}
