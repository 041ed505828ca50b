/*
 * Calls two WeChat OAuth endpoints with GET requests. authWX exchanges an authorization code for
 * an access token, and getWxUserInfo reads the user profile for that token and an openid. module()
 * points the generator at the WeChat sns base path. Unlike the other components, these maps carry
 * no native, sign or device fields.
 */
package org.jalnovik.network.component;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.jalnovik.network.module.JsonModule;
import org.jalnovik.network.visitor.NetWorkImp;
import org.jalnovik.network.visitor.generator.BaseGenerator;

import retrofit2.Call;
import retrofit2.Callback;

public class WxComponent extends NetWorkImp {


    WxComponent(LBuilder nBuilder) {
        super(nBuilder);
    }

    @Override
    public BaseGenerator module() {
        // The only component in this group whose base path is not the shop app's.
        return JsonModule.create("https://api.weixin.qq.com/sns/");
    }

    public static LBuilder builder(Context context) {
        return new LBuilder(context);
    }

    public static final class LBuilder extends IComponent.Builder {
        public LBuilder(Context context) {
            super(context);
        }

        @Override
        public LBuilder addToKen(String token) {
            return (LBuilder) super.addToKen(token);
        }

        @Override
        public WxComponent build() {
            return new WxComponent(this);
        }
    }


    public Call<JSONObject> authWX(String code, String wechat, String wechatSecret, Callback<JSONObject> response) {
        Map<String, String> params = new HashMap<>();
        // wechat is sent as the app id and wechatSecret as the app secret. The fixed grant_type
        // authorization_code is added, and the map goes to getRequest rather than a post helper.
        params.put("appid", wechat);
        params.put("secret", wechatSecret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        return getRequest("oauth2/access_token", params, response);
    }

    public Call<JSONObject> getWxUserInfo(String accessToken, String openid, Callback<JSONObject> response) {
        Map<String, String> params = new HashMap<>();
        // accessToken and openid come from the token response that authWX obtains. This method
        // does not parse that response itself.
        params.put("access_token", accessToken);
        params.put("openid", openid);
        return getRequest("userinfo", params, response);
    }


}
