/*
 * Submits a prize redemption for a chosen address after the user enters a password in a PayDialog,
 * and reports results to the caller's Handler. showDialog must run first: it stores the address
 * and prize ids that submitInfo later sends. conFirm from the dialog then calls submitInfo with
 * the entered password. The request's Call is kept in dataCall; dismissing the loading dialog
 * cancels and clears it, and onResponse ignores any call that is no longer the stored one.
 */
package com.zalrero.dzy.userinfo.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.PayDialog;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;
import org.jalnovik.network.component.UserComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrizeSubPst implements Callback<JSONObject>,DialogInterface.OnDismissListener,PayDialog.ClickListenerInterface {

    private Context context;
    private Call<JSONObject> dataCall;
    public Handler handler;
    private Loading loadDialog;
    private UserComponent build;
    private PayDialog payDialog;

    private String jiangpingId; //奖品id
    private String addrsId; // 地址id

    public PrizeSubPst(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        payDialog = new PayDialog(context);
        payDialog.setClicklistener(this);
        loadDialog=Loading.create(context);
        loadDialog.setOnDismissListener(this);

        build = UserComponent.builder(context).build();
    }

    /**
     * The ids are held in fields until the dialog confirms; calling showDialog again replaces
     * them.
     */
    public void showDialog(String addrsId,String jiangpingId) {
        this.addrsId = addrsId;
        this.jiangpingId = jiangpingId;
        payDialog.show();
    }

    /**
     * Builds the same six-digit random number (100000 to 999998) and the same MD5 sign over
     * prefix, device id, time and random number as the prize-list request. It then sends the ids,
     * the password and the credentials together.
     */
    public void submitInfo(String passWord) {

        String token = Constant.SP.getString("token","");
        Random random = new SecureRandom();
        int randomBase = random.nextInt(899999);
        int randomnum = randomBase + 100000;
        long time = new Date().getTime();
        String deviceid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();

        String secret="com.zalrero.KXY";
        String signStr = secret+deviceid+time+randomnum;
        String sign= AppMD5Util.getMD5(signStr);

        loadDialog.show();
        // If showDialog was never called, both ids are still null at this point.
        dataCall = build.reqJiangPinInfo(jiangpingId,addrsId,passWord,token,Constant.SP.getString("member_id", ""),randomnum+"",time+"",deviceid,sign,this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dataCall != null){
            dataCall.cancel();
            dataCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try {
            // Replies from a cancelled or replaced call fail this identity check and are dropped.
            if (call == dataCall){
                JSONObject bean = response.body();

                int code = bean.getInt("code");

                // Success posts REQUESTTWO_SUCCESS with no payload. Codes 1 and 2 forward the
                // server message, and other codes post nothing.
                if (code == 0) {
                    MessageUtil.uiMessage(handler,Constons.REQUESTTWO_SUCCESS);
                }else if (code == 1) {
                    //提示错误的信息
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, bean.getString("msg"));
                }else if (code == 2) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, bean.getString("msg"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR,  "解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR, "网络连接失败");
    }

    @Override
    public void conFirm(String password) {
        submitInfo(password);
    }

    @Override
    public void noPassword() {
        // The no-password path posts REQUEST_SUCCESS instead of sending a request, which leaves
        // the caller to decide what follows.
        MessageUtil.uiMessage(handler,Constons.REQUEST_SUCCESS);
    }
}
