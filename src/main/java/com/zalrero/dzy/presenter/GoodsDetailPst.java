/*
 * Adds goods to the shopping cart through a signed network request and reports the outcome to the
 * caller's Handler as UI messages. addCart builds the request and keeps the returned Call in
 * addCall, and onResponse only acts on a reply whose Call is that same object. Dismissing the
 * loading dialog cancels and clears addCall. When the similar-goods dialog is confirmed, its
 * sameFirm callback feeds straight back into addCart, so both entry points share one request path.
 */
package com.zalrero.dzy.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.SameGoodsDialog;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.security.SecureRandom;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.jalnovik.network.component.GoodsComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsDetailPst implements Callback<JSONObject>, DialogInterface.OnDismissListener,SameGoodsDialog.ClickListenerInterface{

    private Context context;
    public Handler handler;
    private GoodsComponent cartBuild;
    private Call<JSONObject> addCall;
    private Loading loadDialog;
    private SameGoodsDialog sameGoodsDialog;
    private String sameMessage;


    /**
     * Registers this presenter as the loading dialog's dismiss listener and as the similar-goods
     * dialog's click listener, so both dialogs call back into it.
     */
    public GoodsDetailPst(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        sameGoodsDialog = new SameGoodsDialog(context);
        sameGoodsDialog.setClicklistener(this);
        cartBuild = GoodsComponent.builder(context).build();
    }

    public void addCart(String goodsId,String activityId,String buynum){
        String token = Constant.SP.getString("token", "");
        String member_id = Constant.SP.getString("member_id", "");
        SecureRandom random = new SecureRandom();
        // nextInt(899999) yields 0 to 899998, so randomnum is always six digits, 100000 to 999998;
        // for example 42 becomes 100042.
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String device_info  =  DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        // The signature is the MD5 of a fixed prefix followed by the device id, the millisecond
        // time and the random number, in that order. The same three values are also sent as
        // separate parameters, so changing their order or format here changes the signature.
        String sign = AppMD5Util.getMD5("com.zalrero.KXY"+device_info+dateTime+randomnum);
        // Keeping the Call lets onDismiss cancel it and lets onResponse recognise its reply.
        addCall  = cartBuild.addCart(goodsId, activityId, buynum, token, member_id, String.valueOf(randomnum), String.valueOf(dateTime), device_info, sign, this);

    }

    public void showSameDialog(List<GoodsBean> reqList,String message){
        sameMessage = message;

        // A null or empty list skips the dialog and only shows the message as a toast.
        if(reqList!=null && reqList.size()>0){
            sameGoodsDialog.setSameList(reqList);
            sameGoodsDialog.setTitleMessage(message);
            sameGoodsDialog.show();
        }else {
            ToastUtils.makeText(context,message);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The null check makes repeated dismissals harmless; after clearing, no later reply can
        // match addCall in onResponse.
        if(addCall!=null){
            addCall.cancel();
            addCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response){
        if(loadDialog!=null){
            loadDialog.dismiss();
        }
        try {
            if(call == addCall){
                JSONObject json = response.body();
                // Codes 0, 1 and 2 map to success, failure with the server message, and a
                // login-required message; any other code sends nothing to the handler.
                int code = json.getInt("code");
                if(code == 0){  //成功

                    Intent intent = new Intent();
                    // Other receivers registered for this action learn that the cart changed
                    // before the handler is told of success.
                    intent.setAction("com.zalrero.shopp.add");
                    context.sendBroadcast(intent);
                    MessageUtil.uiMessage(handler,Constons.REQUESTFIVETEEN_SUCCESS);
                }else if(code == 1){ //失败
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,json.getString("msg"));

                }else if(code == 2){ //验证失败
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_GOLOGIN,json.getString("msg"));
                }
            }
        }catch (Exception e){
            // Any exception while reading the body, such as a null body or a missing key, ends
            // here as a generic parse-failure message.
            e.printStackTrace();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // Every failure is reported the same way, whatever the Call or Throwable.
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"网络连接失败");
    }




    @Override
    public void sameFirm(String goodsId, String activityId, String buynum) {
        // Confirming in the similar-goods dialog re-runs the full signed request with the chosen
        // goods.
        addCart(goodsId,activityId,buynum);
    }
}
