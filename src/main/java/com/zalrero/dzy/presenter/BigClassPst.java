/*
 * Runs two kinds of request, a keyword search and an add-to-cart, and shows a same-goods dialog
 * whose confirmation leads to a cart add. reqInputData fills searchCall through BasisComponent,
 * and addCart fills addCall through GoodsComponent. Both use this object as the Retrofit callback,
 * so onResponse tells the replies apart by comparing the Call with each field. A successful cart
 * add also sends the broadcast action com.zalrero.shopp.add before posting to the handler.
 * Dismissing the loading dialog cancels and clears whichever calls are pending.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jalnovik.network.component.BasisComponent;
import org.jalnovik.network.component.GoodsComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BigClassPst implements Callback<JSONObject>, DialogInterface.OnDismissListener, SameGoodsDialog.ClickListenerInterface {

    private Context context;
    private Loading loadDialog;
    /**
     * Both Call fields are kept so replies can be matched by identity. A newer request overwrites
     * its field, so the reply to the older request no longer matches and is ignored.
     */
    private Call<JSONObject> searchCall;
    private Call<JSONObject> addCall;
    private SameGoodsDialog sameGoodsDialog;

    private String sameMessage;
    private BasisComponent build;
    /**
     * A separate component is used for cart calls, while build handles the search.
     */
    private GoodsComponent cartBuild;
    public Handler handler;

    public BigClassPst(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        sameGoodsDialog = new SameGoodsDialog(context);
        sameGoodsDialog.setClicklistener(this);
        build = BasisComponent.builder(context).build();
        cartBuild = GoodsComponent.builder(context).build();
    }


    /**
     * Sends the add-to-cart request with the stored token and member_id, each empty if absent. It
     * uses the same signing scheme as the search: the MD5 of the prefix, device UUID, time and a
     * nonce from 100000 to 999998. No loading dialog is shown here.
     */
    public void addCart(String goodsId,String activityId,String minNum) {
        String token = Constant.SP.getString("token","");
        String memberId = Constant.SP.getString("member_id","");

        Random random = new Random();
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY"+deviceId+dateTime+randomnum);

        addCall = cartBuild.addCart(goodsId,activityId,minNum,token,memberId,String.valueOf(randomnum),String.valueOf(dateTime),deviceId,sign,this);
    }

    /**
     * Shows the dialog only when the list is non-empty. A null or empty list shows sameMessage as
     * a toast instead. Confirming in the dialog comes back through sameFirm.
     */
    public void showSameDialog(List<GoodsBean> reqList, String sameMessage){
        this.sameMessage = sameMessage;
        if(reqList != null && reqList.size() >0){
            sameGoodsDialog.setSameList(reqList);
            sameGoodsDialog.setTitleMessage(sameMessage);
            sameGoodsDialog.show();
        }else{
            ToastUtils.makeText(context,sameMessage);
        }
    }


    /**
     * The search sends only the keyword and the signed nonce fields; no token or member_id is
     * included.
     */
    public void reqInputData(String inputData){
        Random random = new Random();
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY"+deviceId+dateTime+randomnum);
        searchCall = build.reqSearchData(inputData,String.valueOf(randomnum),String.valueOf(dateTime),deviceId,sign,this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(searchCall != null){
            searchCall.cancel();
            searchCall = null;
        }
        if(addCall != null){
            addCall.cancel();
            addCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        if(loadDialog != null){
            loadDialog.dismiss();
        }
        try {
            // For a search, code 0 posts the skey_list strings in server order under
            // REQUESTSEVEN_SUCCESS, and code 1 posts the msg. Any other code posts nothing.
            if(call == searchCall){
                JSONObject body = response.body();
                int code = body.getInt("code");
                if(code == 0){
                    JSONObject jsonObject = body.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("skey_list");
                    List<String> resultList = new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        resultList.add(jsonArray.getString(i));
                    }
                    MessageUtil.uiMessage(handler,Constons.REQUESTSEVEN_SUCCESS,resultList);
                }else if(code == 1){
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,body.getString("msg"));
                }
            }else if(call == addCall){
                JSONObject body = response.body();
                int code = body.getInt("code");
                if(code == 0){
                    // The broadcast announces the cart change to any registered receiver.
                    // REQUESTFIVETEEN_SUCCESS is then posted with no payload.
                    Intent addIntent = new Intent();
                    addIntent.setAction("com.zalrero.shopp.add");
                    context.sendBroadcast(addIntent);
                    MessageUtil.uiMessage(handler,Constons.REQUESTFIVETEEN_SUCCESS);
                }else if(code == 1){
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,body.getString("msg"));
                } else if (code == 2) {
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_GOLOGIN,body.getString("msg"));
                }
            }

        }catch (Exception e){
            // A null body or a missing key in either branch lands here and posts the parse-failure
            // message.
            e.printStackTrace();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // Every failure posts the network-failure message, including calls cancelled by dismissing
        // the dialog.
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"网络连接失败");
    }

    /**
     * Called back from SameGoodsDialog: the chosen goods id, activity id and minimum quantity go
     * straight to addCart.
     */
    @Override
    public void sameFirm(String goodsId,String activityId,String minNum) {
        addCart(goodsId,activityId,minNum);
    }


}
