/*
 * Checks the input for phone login, code login and SMS requests, signs each request and sends it
 * through LoginComponent, then reports to the screen by posting messages on the given handler.
 * Each request method checks its fields in order and stops at the first failure with a
 * PARAMETER_ERROR message. Otherwise it shows the loading dialog and keeps the returned call in
 * its own field. onResponse tells the three calls apart by comparing the call with those fields.
 * On a login success it stores the token, member id and phone through Constant.EDITOR before
 * posting REQUEST_SUCCESS. Dismissing the dialog cancels and clears every outstanding call.
 */
package com.zalrero.dzy.login.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ExampleUtil;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.CodeUtil;
import com.zalrero.utils.DeviceUuidFactory;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;
import org.jalnovik.network.component.LoginComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountPst implements Callback<JSONObject>, DialogInterface.OnDismissListener {

    /**
     * All three requests share this dialog. Its dismiss listener is this object, so closing it by
     * any means cancels pending calls.
     */
    private Loading loadDialog;
    private Context context;
    public Handler handler;
    private LoginComponent build;

    /**
     * Phone of the latest login attempt, saved before the checks so that onResponse can store it
     * as the login mobile.
     */
    private String phone;

    public AccountPst(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = LoginComponent.builder(context).build();
    }

    /***密码登录*****/
    private Call<JSONObject> login;
    public void login(String phone,String password){
        this.phone = phone;
        // The checks run in this order: empty phone, phone format, empty password. Only the first
        // failure is reported.
        if(ExampleUtil.isEmpty(phone)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"手机号不能为空");
            return;
        }
        if(!ExampleUtil.isMobile(phone)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"请输入正确的手机号");
            return;
        }
        if(ExampleUtil.isEmpty(password)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"密码不能为空");
            return;
        }
        Random random = new SecureRandom();
        // nextInt(899999) yields 0 to 899998, so the number runs from 100000 to 999998 and always
        // has six digits. For example, 0 gives 100000.
        int randomnum = random.nextInt(899999)+100000;
        long now = new Date().getTime();
        String device_id = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        // The hash covers the package name, device id, time and random number joined in this
        // order. For example, device "abc", now 1000 and random 123456 hash
        // "com.zalrero.KXYabc1000123456". The same three values go into the request, so they
        // must be exactly the ones hashed.
        String str = AppMD5Util.getMD5("com.zalrero.KXY"+device_id+now+randomnum);
        loadDialog.show();
        // The call is kept in login so that onResponse can recognise it and onDismiss can cancel
        // it. A second login overwrites the field, so only the latest call is matched.
        login = build.login(phone,password,String.valueOf(randomnum),String.valueOf(now),device_id,str,AccountPst.this);
    }

    /***验证码登录*****/
    private Call<JSONObject> smsLoginCall;
    public void codeLogin(String phone,String graphicCode,String code){
        this.phone = phone;
        if(ExampleUtil.isEmpty(phone)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"手机号不能为空");
            return;
        }
        if(!ExampleUtil.isMobile(phone)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"请输入正确的手机号");
            return;
        }
        if(ExampleUtil.isEmpty(graphicCode)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"图形码不能为空");
            return;
        }
        // The picture code is compared, ignoring case, with the code CodeUtil currently holds.
        if(!graphicCode.equalsIgnoreCase(CodeUtil.getInstence().getCode())){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"请输入正确的图形码");
            return;
        }
        if(ExampleUtil.isEmpty(code)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"验证码不能为空");
            return;
        }
        // Signed the same way as login: a six-digit random number, the current milliseconds and
        // the device id, hashed in that order.
        Random random = new SecureRandom();
        int randomnum = random.nextInt(899999)+100000;
        long now = new Date().getTime();
        String device_id = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String str = AppMD5Util.getMD5("com.zalrero.KXY"+device_id+now+randomnum);
        loadDialog.show();
        smsLoginCall = build.smsLogin(phone,code,String.valueOf(randomnum),String.valueOf(now),device_id,str,AccountPst.this);
    }



    /*****请求短信接口*****/
    private Call<JSONObject> signSms;
    public void reqSms(String phone,String graphicCode){
        if(ExampleUtil.isEmpty(phone)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"手机号不能为空");
            return;
        }
        if(!ExampleUtil.isMobile(phone)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"请输入正确的手机号码");
            return;
        }
        if(ExampleUtil.isEmpty(graphicCode)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR, "图形码不能为空");
            return;
        }
        // Here the picture code must match exactly, including case.
        if(!graphicCode.equals(CodeUtil.getInstence().getCode())){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"请输入正确的图形码");
            return;
        }
        Random random = new SecureRandom();
        int randomnum = random.nextInt(899999)+100000;
        long now = new Date().getTime();
        String device_id = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String str = AppMD5Util.getMD5("com.zalrero.KXY"+device_id+now+randomnum);
        loadDialog.show();
        // The third argument here is "2"; RegisteredUserPst sends "1" for its SMS request.
        signSms = build.identify(phone,graphicCode,"2",String.valueOf(randomnum),String.valueOf(now),device_id,str,AccountPst.this);
    }





    @Override
    public void onDismiss(DialogInterface dialog) {
        // Each field is set to null after cancel, so a later response from that call matches no
        // branch in onResponse.
        if(login != null){
            login.cancel();
            login = null;
        }
        if(signSms != null){
            signSms.cancel();
            signSms = null;
        }
        if(smsLoginCall != null){
            smsLoginCall.cancel();
            smsLoginCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        // The dialog is closed first in every case, including when parsing below fails.
        loadDialog.dismiss();
        try {
            // Calls are told apart by identity with the stored fields, and a call that is no
            // longer stored posts nothing. A code other than 0 or 1 also posts nothing. A null
            // body throws and is reported as a parse failure.
            if(call == login){
                JSONObject object = response.body();
                int code = object.getInt("code");
                if(code == 0){
                    JSONObject obj  = object.getJSONObject("data");
                    String token = obj.getString("token");
                    String memberId = obj.getString("member_id");
                    // The token, member id, phone and a login flag of "1" are written together and
                    // committed before the screen hears of the success.
                    Constant.EDITOR.putString("token",token);
                    Constant.EDITOR.putString("member_id",memberId);
                    Constant.EDITOR.putString("mobile_login",phone);
                    Constant.EDITOR.putString("login","1");   //登录
                    Constant.EDITOR.commit();
                    MessageUtil.uiMessage(handler,Constons.REQUEST_SUCCESS);
                }else if(code == 1){
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,object.getString("msg"));
                }
            }else if(call == signSms){
                JSONObject object = response.body();
                int code = object.getInt("code");
                if(code == 0){
                    // A sent SMS posts REQUESTTWO_SUCCESS rather than REQUEST_SUCCESS, so the
                    // screen can tell it apart from a login.
                    MessageUtil.uiMessage(handler,Constons.REQUESTTWO_SUCCESS);
                }else if(code == 1){
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,object.getString("msg"));
                }
            }else if(call == smsLoginCall){
                JSONObject object = response.body();
                int code = object.getInt("code");
                if(code == 0){
                    JSONObject obj = object.getJSONObject("data");
                    String memberLevel = obj.getString("member_level");
                    String token = obj.getString("token");
                    String memberId = obj.getString("member_id");
                    // Code login also stores the member level, through SharedPreferencesUtils
                    // rather than Constant.EDITOR.
                    SharedPreferencesUtils.setParam(context, "memberLevel", memberLevel);
                    Constant.EDITOR.putString("token",token);
                    Constant.EDITOR.putString("member_id",memberId);
                    Constant.EDITOR.putString("mobile_login",phone);
                    Constant.EDITOR.putString("login","1");       //登陆
                    Constant.EDITOR.commit();
                    MessageUtil.uiMessage(handler,Constons.REQUEST_SUCCESS);
                }else if(code == 1){
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,object.getString("msg"));
                }
            }
        }catch (Exception e){
            // Any JSON or null error in the branches above ends up here and becomes a single
            // parse-failure message.
            e.printStackTrace();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        loadDialog.dismiss();
        // Every transport failure reports the same network text. A cancelled Retrofit call also
        // arrives here and reports nothing.
        if(call.isCanceled()){
            return;
        }
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"网络连接失败");
    }
}
