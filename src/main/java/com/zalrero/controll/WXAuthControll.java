package com.zalrero.controll;

import android.app.Activity;

import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//微信登录授权，授权结果回到 wxapi.WXEntryActivity
public class WXAuthControll {
    Activity activity;
    String type;
    AuthoRetrnInfoCallBack infoCallBack;
    IWXAPI api;

    /**
     * Construction alone starts the WeChat authorization. type is the wxLoginState that
     * WXEntryActivity reads when the answer comes back ("1" 登入, "2" 支付绑定, "3", "4" 绑定).
     * infoCallBack (may be null) hears only a request that could not be sent; the profile itself
     * is handled by WXEntryActivity.
     */
    public WXAuthControll(Activity activity, String type, AuthoRetrnInfoCallBack infoCallBack) {
        this.activity = activity;
        this.type = type;
        this.infoCallBack = infoCallBack;
        wxLogin();
    }

    private void wxLogin() {
        //保存微信登陆类型
        SharedPreferencesUtils.setParam(activity, "wxLoginState", type);
        //将应用的appId注册到微信，与 WXEntryActivity 使用同一个 appId
        api = WXAPIFactory.createWXAPI(activity, Constons.WX_ID, true);
        api.registerApp(Constons.WX_ID);
        //授权获取登录code
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        if (!api.sendReq(req) && infoCallBack != null) {
            infoCallBack.errorInfo("微信授权请求发送失败");
        }
    }
}
