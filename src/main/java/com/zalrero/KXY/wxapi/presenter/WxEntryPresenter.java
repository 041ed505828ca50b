/*
 * Runs a chain of login requests: an authorization code is exchanged for an access token and
 * openid, those fetch the user's openid, unionid, avatar and nickname, and a unionid then drives a
 * server login or account bind. Each public method stores its Retrofit Call in its own field and
 * passes this presenter as the callback. onResponse finds out which request finished by comparing
 * the call against those fields, parses the JSONObject body and posts the result to the handler
 * under a message code. The loading dialog is shared: closing it cancels pending auth, user-info
 * and wxLogin calls.
 */
package com.zalrero.KXY.wxapi.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.zalrero.bean.BindMobileBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.WxAuthBean;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.security.SecureRandom;
import java.util.Date;

import org.json.JSONObject;
import org.jalnovik.network.component.LoginComponent;
import org.jalnovik.network.component.WxComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WxEntryPresenter implements Callback<JSONObject>,DialogInterface.OnDismissListener {
    private Context context;
    /**
     * Receives every result and error message posted by onResponse and onFailure.
     */
    public Handler handler;
    private WxComponent build;
    /**
     * Calls are matched by reference in onResponse, so a newer request in the same field replaces
     * the old one, and a late reply to the old call matches no branch and is dropped.
     */
    private Call<JSONObject> requestWXauth = null;
    private Call<JSONObject> requestWXUserInfo = null;
    private Call<JSONObject> wxLogin = null;
    private Call<JSONObject> wxYsLogin = null;
    private Call<JSONObject> wxBindCall = null;
    private LoginComponent wxBuild;
    private Loading loadDialog;

    /**
     * The presenter registers itself as the dialog's dismiss listener, so any dismissal, by the
     * user or by the code below, runs onDismiss.
     */
    public WxEntryPresenter(Context context, Handler handler) {
        this.context = context;
        this.handler=handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = WxComponent.builder(context).build();
        wxBuild = LoginComponent.builder(context).build();
    }

    public void getAuthWx(String code) {
        // The dialog stays up through the token and user-info replies, which never dismiss it,
        // until a login or bind reply, a failure or a parse error closes it.
        loadDialog.show();
        requestWXauth = build.authWX(code,"WX_APP_ID_PLACEHOLDER","WX_APP_SECRET_PLACEHOLDER", this);
    }

    public void getWxUserInfo(String AccessToken,String OpenId){
        // Opens no dialog of its own; the reply is posted as REQUESTTWO_SUCCESS.
        requestWXUserInfo = build.getWxUserInfo(AccessToken,OpenId,this);
    }

    public void wxLogin(String unionid){
        // nextInt(899999) yields 0..899998, so adding 100000 gives a six-digit nonce from 100000
        // to 999998.
        int randomnum = new SecureRandom().nextInt(899999) + 100000;
        long time = new Date().getTime();
        String uuid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        // The sign is the MD5 of a fixed prefix, device uuid, millisecond time and nonce joined in
        // that order; with uuid "u", time 1000 and nonce 123456 the hashed text ends in
        // "u1000123456". The same nonce, time and uuid are sent as strings beside it.
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + uuid + time + randomnum);
        wxLogin = wxBuild.wxLogin(unionid,String.valueOf( randomnum),String.valueOf(time),uuid
                ,sign,this);
    }

    /**
     * Signs and calls the same endpoint as wxLogin, but the call is kept in wxYsLogin, so
     * onResponse takes the branch that stores the token and member id.
     */
    public void wxYuanSLogin(String unionid){
        int randomnum = new SecureRandom().nextInt(899999) + 100000;
        long time = new Date().getTime();
        String uuid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + uuid + time + randomnum);
        wxYsLogin = wxBuild.wxLogin(unionid,String.valueOf( randomnum),String.valueOf(time),uuid,sign,this);
    }

    public void wxBindInfo(String unionid,String img,String nickname){
        int randomnum = new SecureRandom().nextInt(899999) + 100000;
        long time = new Date().getTime();
        String uuid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + uuid + time + randomnum);
        // A missing token or member_id is sent as an empty string.
        String token = Constant.SP.getString("token", "");
        String member_id = Constant.SP.getString("member_id", "");
        BindMobileBean.Bind_infoBean bind_infoBean = new BindMobileBean.Bind_infoBean();
        bind_infoBean.setUnionid(unionid);
        bind_infoBean.setHeadimgurl(img);
        bind_infoBean.setNickname(nickname);
        // The bind payload is the unionid, avatar URL and nickname serialized to JSON with the
        // shared Gson.
        String json = Constant.GSON.toJson(bind_infoBean);

        wxBindCall = wxBuild.wxBind(unionid,json,token, member_id,String.valueOf( randomnum),String.valueOf(time),uuid,sign,this);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (requestWXauth != null) {
            requestWXauth.cancel();
            requestWXauth = null;
        }
        if (requestWXUserInfo != null) {
            requestWXUserInfo.cancel();
            requestWXUserInfo = null;
        }
        if (wxLogin != null) {
            wxLogin.cancel();
            wxLogin = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        try {
            JSONObject object = response.body();
            if (call==requestWXauth) {
                String AccessToken = object.getString("access_token");
                String OpenId = object.getString("openid");
                WxAuthBean wxAuthBean=new WxAuthBean();
                wxAuthBean.setAccessToken(AccessToken);
                wxAuthBean.setOpenId(OpenId);
                MessageUtil.uiMessage(handler,Constons.REQUEST_SUCCESS,wxAuthBean);
            }else if (requestWXUserInfo==call){
                String openId = object.getString("openid");
                String unionid = object.getString("unionid");
                String headimgurl = object.getString("headimgurl");
                String nickname = object.getString("nickname");
                WxAuthBean wxAuthBean=new WxAuthBean();
                wxAuthBean.setOpenId(openId);
                wxAuthBean.setUnionId(unionid);
                wxAuthBean.setHeadImgUrl(headimgurl);
                wxAuthBean.setNickname(nickname);
                MessageUtil.uiMessage(handler,Constons.REQUESTTWO_SUCCESS,wxAuthBean);
            }else if (wxLogin==call){
                loadDialog.dismiss();
                int code = object.getInt("code");
                String url="";
                // Codes 0 and 1 both read data.url; any other code posts an empty url.
                if (code==0){
                    url = object.getJSONObject("data").getString("url");

                }else if (code==1){
                    url = object.getJSONObject("data").getString("url");
                }
                MessageUtil.uiMessage(handler,Constons.REQUESTTHREE_SUCCESS,url);
            }else if (wxYsLogin==call){
                loadDialog.dismiss();
                int code = object.getInt("code");
                // On code 0 the member level, token and member id are stored along with login "1",
                // the flag the goods adapter reads to decide whether to show prices; commit writes
                // synchronously before 10003 is posted.
                if (code==0){
                    JSONObject data = object.getJSONObject("data");
                    String memberLevel = data.getString("member_level");
                    String token = data.getString("token");
                    String memberId = data.getString("member_id");
                    SharedPreferencesUtils.setParam(context, "memberLevel", memberLevel);
                    Constant.EDITOR.putString("token", token);
                    Constant.EDITOR.putString("member_id", memberId);
                    Constant.EDITOR.putString("login", "1");
                    Constant.EDITOR.commit();
                    MessageUtil.uiMessage(handler,10003);
                }else if (code==1){
                    // Codes other than 0 and 1 post nothing, though the dialog is already
                    // dismissed.
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,object.getString("msg"));
                }
            }else if (wxBindCall==call){
                loadDialog.dismiss();
                int code = object.getInt("code");
                Log.e("asfadqweqweqa", object.toString() + "");
                if (code==0){
                    MessageUtil.uiMessage(handler,Constons.REQUESTFOUR_SUCCESS);
                }else if (code==1){
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,object.getString("msg"));
                }
            }

        } catch (Exception e) {
            // Any exception, including a JSON key error, closes the dialog and reports a fixed
            // parse-failure message.
            e.printStackTrace();
            loadDialog.dismiss();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // Retrofit also lands here when a call is cancelled, so cancelling through onDismiss posts
        // this network-error message too.
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"网络连接失败");
    }
}
