/*
 * Registers a registration id with the server for the signed-in member and records locally when
 * that succeeded. bindRegistId sends the signed request and keeps its Call in dataCall, and
 * onResponse only handles the reply for that Call. On success the isSendRegId preference is set to
 * "0"; any other code, parse error or network failure sends a bare error message to the Handler.
 */
package com.zalrero.dzy.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.zalrero.constant.Constant;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainTabPst implements Callback<JSONObject>, DialogInterface.OnDismissListener{

    private Context context;
    public Handler handler;
    private Call<JSONObject> dataCall;
    private LoginComponent build;
    private Loading loadDialog;


    public MainTabPst(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = LoginComponent.builder(context).build();
    }

    public void bindRegistId(String regId){
        String token = Constant.SP.getString("token", "");
        SecureRandom random = new SecureRandom();
        // Always six digits, 100000 to 999998, because nextInt(899999) tops out at 899998.
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String device_info  =  DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        // MD5 over the fixed prefix, device id, time and random number, concatenated in this
        // order.
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + device_info + dateTime + randomnum);
        Log.e("asdaasdasdqweq",regId);
        // member_id is read inline from the same preferences as the token; the Call is kept so
        // dismissal can cancel it.
        dataCall = build.bindRegistId(regId,token,Constant.SP.getString("member_id", ""), String.valueOf(randomnum), String.valueOf(dateTime), device_info, sign,this);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing dataCall after cancelling makes a late reply fail the Call check in onResponse.
        if(dataCall!=null){
            dataCall.cancel();
            dataCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try {
            if(call == dataCall){
                JSONObject json = response.body();
                Log.e("asasdqwqqqqasdq",json.toString());
                int code = json.getInt("code");
                // Every non-zero code counts as failure, and no server message text is forwarded.
                if(code == 0){  //成功
                    // Stored as the string "0" through the preferences helper, so code reading
                    // isSendRegId sees that value after a successful bind.
                    SharedPreferencesUtils.setParam(context, "isSendRegId", "0");
                }else { //失败
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR);
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // Reports every failure, cancelled or not, with no message text.
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR);
    }
}
