/*
 * Sends a request for the order details of one payment serial number and turns the JSON reply into
 * a DfInfo summary plus a list of stores, each holding its goods. getDfData shows the loading
 * dialog, starts the request and keeps the Call in dataCall. Retrofit later calls onResponse or
 * onFailure on this same object. Dismissing the loading dialog cancels and clears dataCall, and
 * onResponse only handles a reply whose Call is still the one held there. Results and errors reach
 * the caller's Handler through MessageUtil.uiMessage, tagged with a Constons code.
 */
package com.zalrero.dzy.pay.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.DfInfo;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.StoreBean;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jalnovik.network.component.GoodsComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DfPst implements Callback<JSONObject>, DialogInterface.OnDismissListener {

    private Context context;
    private Loading loadDialog;
    /**
     * The latest order request, compared by identity in onResponse and cleared when the dialog is
     * dismissed.
     */
    private Call<JSONObject> dataCall;
    private GoodsComponent build;
    /**
     * Receives every result and error message; the caller supplies it at construction.
     */
    public Handler handler;

    public DfPst(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = GoodsComponent.builder(context).build();
    }

    /**
     * Token and member_id come from Constant.SP with empty-string defaults, so a request is sent
     * even when they are missing. The nonce is random.nextInt(899999) + 100000, a value from
     * 100000 to 999998: a draw of 23456 gives 123456. The sign is the MD5 of the fixed prefix,
     * device UUID, time in milliseconds and nonce, joined in that order. The same three values
     * travel with the request, so changing the order here changes every signature.
     */
    public void getDfData(String paySn) {
        String token = Constant.SP.getString("token","");
        Random random = new Random();
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY"+deviceId+dateTime+randomnum);
        loadDialog.show();
        dataCall = build.getDfData(paySn,token,Constant.SP.getString("member_id",""),String.valueOf(randomnum),String.valueOf(dateTime),deviceId,sign,this);
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(dataCall != null){
            dataCall.cancel();
            dataCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try{
            // A reply for a call that was cancelled or replaced does not match dataCall and is
            // ignored.
            if(call == dataCall){
                JSONObject body = response.body();
                Log.e("asasdqwqqqqasdq", body.toString());
                int code = body.getInt("code");
                // Code 0 is success, code 1 posts the server msg as an error, and code 2 posts it
                // under the go-to-login code. Any other code posts nothing.
                if(code == 0){
                    JSONObject jsonObject = body.getJSONObject("data");
                    DfInfo dfInfo = new DfInfo();
                    dfInfo.setMoney(jsonObject.getString("order_amount"));
                    dfInfo.setSurplusTime(jsonObject.getString("surplus_time"));
                    List<StoreBean> storeBeanList = new ArrayList<>();
                    // Each order_goods entry becomes one StoreBean, and each entry of its
                    // goods_list becomes one GoodsBean. Every field is read with getString, so a
                    // missing key throws and the whole reply falls into the catch below.
                    JSONArray jsonArray = jsonObject.getJSONArray("order_goods");
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        StoreBean storeBean = new StoreBean();
                        storeBean.setStoreName(jsonObject1.getString("store_name"));
                        storeBean.setStoreId(jsonObject1.getString("store_id"));
                        JSONArray goodsArray = jsonObject1.getJSONArray("goods_list");
                        List<GoodsBean> goodsBeanList = new ArrayList<>();
                        for(int j=0;j<goodsArray.length();j++){
                            JSONObject jsonObject2 = goodsArray.getJSONObject(j);
                            GoodsBean goodsBean = new GoodsBean();
                            goodsBean.setGoodsPrice(jsonObject2.getString("goods_price"));
                            goodsBean.setIsGift(jsonObject2.getString("is_gift"));
                            goodsBean.setGoodsNum(jsonObject2.getString("goods_num"));
                            goodsBean.setGoodsId(jsonObject2.getString("goods_id"));
                            goodsBean.setStoreId(jsonObject2.getString("store_id"));
                            goodsBean.setGoodsName(jsonObject2.getString("goods_name"));
                            goodsBean.setGoodsImage(jsonObject2.getString("goods_image"));
                            goodsBean.setGoodsBarcode(jsonObject2.getString("goods_barcode"));
                            goodsBeanList.add(goodsBean);
                        }
                        storeBean.setGoodsBeanList(goodsBeanList);
                        storeBeanList.add(storeBean);
                    }
                    // Two messages go out in a fixed order: the summary under REQUESTTWO_SUCCESS
                    // first, then the store list under REQUEST_SUCCESS.
                    MessageUtil.uiMessage(handler,Constons.REQUESTTWO_SUCCESS,dfInfo);
                    MessageUtil.uiMessage(handler,Constons.REQUEST_SUCCESS,storeBeanList);
                }  else if(code == 1){
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,body.getString("msg"));
                } else if (code == 2) {
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_GOLOGIN,body.getString("msg"));
                }
            }
        }catch (Exception e){
            // Any parse error ends here with a fixed parse-failure message. This includes the null
            // body Retrofit returns for a non-2xx reply.
            e.printStackTrace();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // Every transport failure, including a cancelled call, dismisses the dialog and posts a
        // network-failure message.
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"网络连接失败");
    }

}
