/*
 * Fetches the goods list for a category or activity and flattens it into GoodsBean entries posted
 * to the caller's Handler. getInfo signs and sends the request while a loading dialog shows.
 * Closing that dialog cancels the pending call through onDismiss, and onResponse or onFailure
 * close it when the request ends. One GoodsBean is built for each activity entry of each goods. It
 * combines the goods-level fields with that entry's optional act and man blocks and its own price
 * and stock values.
 */
package com.zalrero.dzy.goods.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.GoodsActBean;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.MansongBean;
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
import org.jalnovik.network.component.GoodsComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as both the Retrofit callback and the loading dialog's dismiss listener.
 */
public class GoodsListPst implements Callback<JSONObject>, DialogInterface.OnDismissListener {

    private Context context;
    public Handler handler;

    private GoodsComponent build;
    private Loading loadDialog;

    /**
     * Only the latest getInfo call is kept; onResponse ignores replies to any other call.
     */
    private Call<JSONObject> dataCall;

    public GoodsListPst(Context context, Handler handler){
        this.context = context;
        this.handler = handler;

        // Its dismissal, whether by the user or by onResponse or onFailure, runs onDismiss.
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = GoodsComponent.builder(context).build();
    }

    public void getInfo(String type, String actId){
        // Six-digit nonce from 100000 to 999998. With the timestamp and device id it is hashed
        // into sign, and all three are also sent as separate parameters.
        int randomnum = new SecureRandom().nextInt(899999) + 100000;
        long dateTime = new Date().getTime();

        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + deviceId + dateTime + randomnum);
        String token = Constant.SP.getString("token", "");
        String memberId = Constant.SP.getString("member_id", "");

        loadDialog.show();
        dataCall = build.categoryGoodsInfo(type, actId, token, memberId, String.valueOf(randomnum), String.valueOf(dateTime), deviceId, sign, this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Cancelling makes Retrofit report the call through onFailure, where the isCanceled check
        // keeps the error message from being posted.
        if (dataCall != null) {
            dataCall.cancel();
            dataCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

        // Closed before parsing so it also closes when parsing throws.
        loadDialog.dismiss();

        // Any exception, including a missing key or a null body, is reported as a parse failure,
        // and nothing from a partly built list is posted.
        try {
            /* 对接口回调信息进行解析 */
            if (call == dataCall) {
                JSONObject resBody = response.body();
                // Code 0 is success, 1 carries an error message and 2 asks for a new login; any
                // other code posts nothing.
                int code = resBody.getInt("code");
                if (code == 0) {
                    JSONObject jsonData = resBody.getJSONObject("data");
                    JSONArray goodsJsonArray = jsonData.getJSONArray("goods_list");

                    List<GoodsBean> goodsList = new ArrayList<>();
                    for (int i = 0; i < goodsJsonArray.length(); i++){
                        JSONObject jsonObject = goodsJsonArray.getJSONObject(i);
                        JSONArray actJsonArray = jsonObject.getJSONArray("activity_list");
                        // A goods yields one GoodsBean per activity entry. A goods with an empty
                        // activity_list is left out, and one with three entries appears three
                        // times with the same goods fields.
                        for (int j = 0; j < actJsonArray.length(); j++){
                            GoodsBean goodsBean = new GoodsBean();
                            goodsBean.setGoodsImage(jsonObject.getString("goods_image"));
                            goodsBean.setBrandId(jsonObject.getString("brand_id"));
                            goodsBean.setStoreId(jsonObject.getString("store_id"));
                            goodsBean.setGoodsId(jsonObject.getString("goods_id"));
                            goodsBean.setGoodsBarcode(jsonObject.getString("goods_barcode"));
                            goodsBean.setGoodsName(jsonObject.getString("goods_name"));
                            goodsBean.setStoreName(jsonObject.getString("store_name"));
                            goodsBean.setGoodsPrice(jsonObject.getString("goods_price"));
                            goodsBean.setGoodsStorage(jsonObject.getString("goods_storage"));
                            goodsBean.setGoodsMininum(jsonObject.getString("goods_mininum"));
                            goodsBean.setgUnit(jsonObject.getString("g_unit"));
                            goodsBean.setgCarton(jsonObject.getString("g_carton"));
                            goodsBean.setUnitName(jsonObject.getString("unit_name"));
                            goodsBean.setCartonPrice(jsonObject.getString("carton_price"));

                            // act is optional. When it is absent or lacks activity_label, the bean
                            // keeps only the empty label set above and no other setter runs.
                            JSONObject actJsonObject = actJsonArray.getJSONObject(j).optJSONObject("act");
                            GoodsActBean goodsActBean = new GoodsActBean();
                            goodsActBean.setActivityLabel("");
                            if (actJsonObject != null){
                                if (actJsonObject.has("activity_label")){
                                    goodsActBean.setActivityId(actJsonObject.getString("activity_id"));
                                    goodsActBean.setActivityStartDate(actJsonObject.getString("activity_start_date"));
                                    goodsActBean.setActivityEndDate(actJsonObject.getString("activity_end_date"));
                                    goodsActBean.setIsType(actJsonObject.getString("is_type"));
                                    goodsActBean.setIsCarton(actJsonObject.getString("is_carton"));
                                    goodsActBean.setActivityLabel(actJsonObject.getString("activity_label"));
                                    goodsActBean.setNumsPrice(actJsonObject.getString("nums_price"));
                                    goodsActBean.setPresentNumsPrice(actJsonObject.getString("present_nums_price"));
                                    goodsActBean.setGiftGoodsId(actJsonObject.getString("gift_goods_id"));
                                    goodsActBean.setGoodsId(actJsonObject.getString("goods_ids"));
                                    goodsActBean.setCumulation(actJsonObject.getString("cumulation"));
                                    goodsActBean.setRules(actJsonObject.getString("rules"));
                                    goodsActBean.setGroupSaleInfo(actJsonObject.getString("group_sale_info"));
                                    goodsActBean.setLabelColor(actJsonObject.getString("label_color"));
                                    goodsActBean.setAppColor(actJsonObject.getString("app_color"));
                                }

                            }
                            goodsBean.setGoodsActBean(goodsActBean);

                            // man follows the same rule as act, and it also carries a text field.
                            MansongBean mansongBean = new MansongBean();
                            mansongBean.setActivityLabel("");
                            JSONObject manJsonObject = actJsonArray.getJSONObject(j).optJSONObject("man");
                            if (manJsonObject != null){
                                if (manJsonObject.has("activity_label")){
                                    mansongBean.setActivityId(manJsonObject.getString("activity_id"));
                                    mansongBean.setActivityStartDate(manJsonObject.getString("activity_start_date"));
                                    mansongBean.setActivityEndDate(manJsonObject.getString("activity_end_date"));
                                    mansongBean.setIsType(manJsonObject.getString("is_type"));
                                    mansongBean.setIsCarton(manJsonObject.getString("is_carton"));
                                    mansongBean.setActivityLabel(manJsonObject.getString("activity_label"));
                                    mansongBean.setNumsPrice(manJsonObject.getString("nums_price"));
                                    mansongBean.setPresentNumsPrice(manJsonObject.getString("present_nums_price"));
                                    mansongBean.setGiftGoodsId(manJsonObject.getString("gift_goods_id"));
                                    mansongBean.setGoodsIds(manJsonObject.getString("goods_ids"));
                                    mansongBean.setCumulAtion(manJsonObject.getString("cumulation"));
                                    mansongBean.setRules(manJsonObject.getString("rules"));
                                    mansongBean.setGroupSaleInfo(manJsonObject.getString("group_sale_info"));
                                    mansongBean.setLabelColor(manJsonObject.getString("label_color"));
                                    mansongBean.setAppColor(manJsonObject.getString("app_color"));
                                    mansongBean.setText(manJsonObject.getString("text"));
                                }

                            }
                            goodsBean.setMansongBean(mansongBean);

                            // These keys are required on every activity entry. The entry's
                            // carton_price replaces the goods-level value set earlier.
                            goodsBean.setLtNum(actJsonArray.getJSONObject(j).getString("lt_num"));
                            goodsBean.setActivityPrice(actJsonArray.getJSONObject(j).getString("activity_price"));
                            goodsBean.setStorage(actJsonArray.getJSONObject(j).getString("storage"));
                            goodsBean.setCartonPrice(actJsonArray.getJSONObject(j).getString("carton_price"));
                            goodsList.add(goodsBean);
                        }
                    }

                    // Posted even when the list is empty.
                    MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS, goodsList);
                } else if (code == 1) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, resBody.getString("msg"));
                } else if (code == 2) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, resBody.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        loadDialog.dismiss();
        // A call cancelled by onDismiss ends here silently; any other failure posts the
        // network-error message.
        if (call.isCanceled()) {
            return;
        }
        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "网络连接失败");
    }
}
