/*
 * Loads a page of an activity's goods, filtered by search text, and also sends a request that
 * carries a goods id, activity id and quantity, reporting both outcomes to the UI through the
 * supplied Handler. Both requests build the same signed parameters and use this object as their
 * Retrofit callback, and they share one loading dialog, which only getData shows. onResponse tells
 * the replies apart by comparing the call with the stored dataCall and addCall fields. For page
 * "1" it also reads the activity's banner, rule and background colour and sends them before the
 * goods list. Dismissing the dialog cancels whichever of the two requests is still pending.
 */
package com.zalrero.dzy.merchants.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.HuoDongBean;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jalnovik.network.component.StoreComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantHuoDongPst implements Callback<JSONObject>,DialogInterface.OnDismissListener {
    private Context context;
    public Handler handler;
    private Loading loadDialog;
    /**
     * Each field holds the latest request of its kind; onResponse compares replies to these by
     * reference, and onDismiss cancels and nulls both.
     */
    private Call<JSONObject> dataCall,addCall;
    private StoreComponent build;
    /**
     * This remembers the page of the latest getData call so that onResponse knows whether to parse
     * the activity header; a second getData before the first reply overwrites it.
     */
    private String page;

    public MerchantHuoDongPst(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = StoreComponent.builder(context).build();
    }

    public void getAddGoodsData(String goodsId,String activityId,String num){
        String token = Constant.SP.getString("token", "");
        // nextInt(899999) + 100000 gives a six-digit nonce from 100000 to 999999.
        int randomnum = new SecureRandom().nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + deviceId + dateTime + randomnum);
        // This request does not show the loading dialog, but its reply still dismisses it in
        // onResponse, and a dismissal caused by a getData reply or by the user cancels it too.
        addCall = build.getAddGoodsData(goodsId,activityId,num, token,Constant.SP.getString("member_id", ""), String.valueOf(randomnum),
                String.valueOf(dateTime), deviceId, sign, this);
    }

    public void getData(String activityId,String page,String inputStr){
        this.page = page;
        String token = Constant.SP.getString("token", "");
        int randomnum = new SecureRandom().nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + deviceId + dateTime + randomnum);
        loadDialog.show();
        // The token and member_id come from Constant.SP and default to "", and the nonce,
        // timestamp and device id must match those hashed into the sign.
        dataCall = build.getActData(activityId,page, inputStr,token,Constant.SP.getString("member_id", ""),String.valueOf(randomnum),
                String.valueOf(dateTime),deviceId, sign, this);
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Both calls are cancelled together because they share this one dialog, so ending a list
        // load also cancels a pending add request and the other way round.
        if (dataCall != null) {
            dataCall.cancel();
            dataCall = null;
        }

        if (addCall != null) {
            addCall.cancel();
            addCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try{

            // If neither field matches, as for a call replaced by a newer request or cleared on
            // dismiss, the reply is dropped after the dialog closes.
            if (call == dataCall){
                JSONObject body = response.body();
                int code = body.getInt("code");
                if (code == 0){
                    JSONObject data = body.getJSONObject("data");
                    HuoDongBean huoDongBean = new HuoDongBean();

                    // Only the first page carries "activity_info"; on later pages huoDongBean
                    // stays empty and is never sent.
                    if (page.equals("1")){
                        JSONObject actInfo = data.getJSONObject("activity_info");
                        huoDongBean.setWapBanner(actInfo.getString("wap_banner"));
                        huoDongBean.setActivityRule(actInfo.getString("activity_rule"));
                        huoDongBean.setSeckillBackgroundColor(actInfo.getString("seckill_background_color"));
                    }


                    List<GoodsBean> goodsBeanList = new ArrayList<>();
                    JSONArray goodsList = data.getJSONArray("goods_list");
                    // Any missing key in a goods item makes getString throw, so the whole page is
                    // dropped and the parse error below is sent instead; an empty array still
                    // sends an empty list.
                    for (int i = 0;i<goodsList.length();i++){
                        JSONObject jsonObject = goodsList.getJSONObject(i);
                        GoodsBean goodsBean = new GoodsBean();
                        goodsBean.setGoodsId(jsonObject.getString("goods_id"));
                        goodsBean.setGoodsName(jsonObject.getString("goods_name"));
                        goodsBean.setGoodsBarcode(jsonObject.getString("goods_barcode"));
                        goodsBean.setStoreId(jsonObject.getString("store_id"));
                        goodsBean.setStoreName(jsonObject.getString("store_name"));
                        goodsBean.setGoodsPrice(jsonObject.getString("goods_price"));
                        goodsBean.setGoodsStorage(jsonObject.getString("goods_storage"));
                        goodsBean.setGoodsImage(jsonObject.getString("goods_image"));
                        goodsBean.setGoodsMininum(jsonObject.getString("goods_mininum"));
                        goodsBean.setgUnit(jsonObject.getString("g_unit"));
                        goodsBean.setgCarton(jsonObject.getString("g_carton"));
                        goodsBean.setUnitName(jsonObject.getString("unit_name"));
                        goodsBean.setGoodsDisText(jsonObject.getString("goods_dis_text"));
                        goodsBean.setActivityId(jsonObject.getString("activity_id"));
                        goodsBean.setActivityPrice(jsonObject.getString("activity_price"));
                        goodsBean.setCartonPrice(jsonObject.getString("carton_price"));
                        goodsBean.setLtNum(jsonObject.getString("lt_num"));
                        goodsBeanList.add(goodsBean);
                    }
                    // On page "1" the UI receives REQUEST_SUCCESS with the header and then
                    // REQUESTTWO_SUCCESS with the goods list, in that order; on page "2" it
                    // receives only the list.
                    if (page.equals("1")){
                        MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS,huoDongBean);
                    }

                    MessageUtil.uiMessage(handler, Constons.REQUESTTWO_SUCCESS,goodsBeanList);
                }else if (code == 1){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, body.getString("msg"));
                }else if (code == 2){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, body.getString("msg"));
                }
            }else if (call == addCall){

                JSONObject body = response.body();
                int code = body.getInt("code");
                if (code == 0){
                    // Success here carries no payload; the UI only learns that the add request was
                    // accepted.
                    MessageUtil.uiMessage(handler, Constons.REQUESTFOUR_SUCCESS);
                }else if (code == 1){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, body.getString("msg"));
                }else if (code == 2){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, body.getString("msg"));
                }
            }

        }catch (Exception e){
            // A null body or missing field in either branch ends here, and the UI gets a parameter
            // error with a fixed text.
            e.printStackTrace();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // The failure is reported the same way whichever of the two calls failed, so the UI cannot
        // tell a failed add from a failed list load.
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"网络连接失败");
    }
}
