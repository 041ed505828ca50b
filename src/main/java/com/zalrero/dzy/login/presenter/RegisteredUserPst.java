/*
 * Handles the first registration step: requesting an SMS code, then submitting the phone with the
 * picture code and SMS code. Both methods check their input in order and post PARAMETER_ERROR on
 * the first failure. Otherwise they sign the request with a six-digit random number, the current
 * time and the device id, show the loading dialog and keep the returned call. onResponse matches
 * the call against the stored fields. It posts REQUEST_SUCCESS for the SMS request and
 * REQUESTTWO_SUCCESS, carrying the phone, for the registration step.
 */
package com.zalrero.dzy.login.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ExampleUtil;
import com.zalrero.dzy.common.util.MessageUtil;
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

public class RegisteredUserPst implements Callback<JSONObject>, DialogInterface.OnDismissListener{

    private Loading loadDialog;
    private Context context;
    public Handler handler;
    private LoginComponent build;
    /**
     * Phone of the latest registration step, kept so that the success message can pass it to the
     * screen.
     */
    private String phoneSms;

    public RegisteredUserPst(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = LoginComponent.builder(context).build();
    }

    /*****请求短信接口*****/
    private Call<JSONObject> signSms;
    public void reqSms(String smsPhone,String graphicCode){
        if(ExampleUtil.isEmpty(smsPhone)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"手机号不能为空");
            return;
        }
        if(!ExampleUtil.isMobile(smsPhone)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"请输入正确的手机号码");
            return;
        }
        if(ExampleUtil.isEmpty(graphicCode)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR, "图形码不能为空");
            return;
        }
        // An exact, case-sensitive comparison with the code CodeUtil holds.
        if(!graphicCode.equals(CodeUtil.getInstence().getCode())){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"请输入正确的图形码");
            return;
        }
        Random random = new SecureRandom();
        // Six digits from 100000 to 999998, because nextInt(899999) returns 0 to 899998.
        int randomnum = random.nextInt(899999)+100000;
        long now = new Date().getTime();
        String device_id = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String str = AppMD5Util.getMD5("com.zalrero.KXY"+device_id+now+randomnum);
        loadDialog.show();
        // Type "1" is sent with this SMS request, and the call is kept in signSms for matching and
        // cancelling.
        signSms = build.identify(smsPhone,graphicCode,"1",String.valueOf(randomnum),String.valueOf(now),device_id,str,RegisteredUserPst.this);
    }

    /******注册下一步******/
    private Call<JSONObject> regiCall;
    public void regiNextStep(String phoneSms, String graphicCode, String registrationCode){
        // Stored before the checks, so it holds the latest input even when a check below fails.
        this.phoneSms = phoneSms;
        if(ExampleUtil.isEmpty(phoneSms)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"手机号不能为空");
            return;
        }
        if(!ExampleUtil.isMobile(phoneSms)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"请输入正确的手机号");
            return;
        }
        if(ExampleUtil.isEmpty(graphicCode)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"图形码不能为空");
            return;
        }
        // Unlike in reqSms, the picture code here is matched ignoring case.
        if(!graphicCode.equalsIgnoreCase(CodeUtil.getInstence().getCode())){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"请输入正确的图形码");
            return;
        }
        if(ExampleUtil.isEmpty(registrationCode)){
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"验证码不能为空");
            return;
        }
        Random random = new SecureRandom();
        int randomnum = random.nextInt(899999)+100000;
        long now = new Date().getTime();
        String device_id = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String str = AppMD5Util.getMD5("com.zalrero.KXY"+device_id+now+randomnum);
        loadDialog.show();
        // registerOne receives the SMS code but not the picture code, which is checked only
        // locally.
        regiCall = build.registerOne(phoneSms,registrationCode,String.valueOf(randomnum),String.valueOf(now),device_id,str,RegisteredUserPst.this);
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing signSms and regiCall means a late response no longer matches them in onResponse.
        if(signSms != null){
            signSms.cancel();
            signSms = null;
        }
        if(regiCall != null){
            regiCall.cancel();
            regiCall = null;
        }

    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        // The dialog closes on every response, whether it succeeded or not.
        loadDialog.dismiss();
        try {
            // Responses are told apart by identity. Codes other than 0 and 1 post nothing, and a
            // null body throws into the parse-failure branch.
            if(call == signSms){
                JSONObject object = response.body();
                int code = object.getInt("code");
                if(code == 0){
                    MessageUtil.uiMessage(handler,Constons.REQUEST_SUCCESS);
                }else if(code == 1){
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,object.getString("msg"));
                }
            }else if(call == regiCall){
                JSONObject object = response.body();
                int code = object.getInt("code");
                if(code == 0){
                    // The phone saved in regiNextStep goes along as the message object, so the
                    // screen can use it.
                    MessageUtil.uiMessage(handler,Constons.REQUESTTWO_SUCCESS,phoneSms);
                }else if(code == 1){
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,object.getString("msg"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"解析失败");
        }


    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        loadDialog.dismiss();
        // A cancelled call, such as one cancelled by onDismiss, reports no network error.
        if(call.isCanceled()){
            return;
        }
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"网络连接失败");
    }
}
