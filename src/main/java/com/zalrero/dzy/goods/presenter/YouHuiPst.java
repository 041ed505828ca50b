/*
 * Fetches the coupons that can be used at one store for a given price and passes them to the UI
 * through handler as a list of YouHuiBean. getYouHuiData signs and starts the request while the
 * loading dialog is shown, and dismissing that dialog cancels the pending call. onResponse parses
 * only the call it started and reports errors with the same Constons codes as the settlement
 * presenter.
 */
package com.zalrero.dzy.goods.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.YouHuiBean;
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

public class YouHuiPst implements Callback<JSONObject>, DialogInterface.OnDismissListener {

    private Loading loadDialog;
    private GoodsComponent build;

    /**
     * Holds the pending coupon request, compared by identity in onResponse and cancelled in
     * onDismiss.
     */
    private Call<JSONObject> dataCall;
    public Handler handler;

    private Context context;

    public YouHuiPst(Context c, Handler h) {
        context = c;
        handler = h;
        loadDialog = Loading.create(c);
        // Dismissing the loading dialog runs onDismiss, which cancels a coupon request still in
        // flight.
        loadDialog.setOnDismissListener(this);
        build = GoodsComponent.builder(context).build();
    }

    /**
     * Uses the same signing scheme as the settlement submit: a six-digit random number, a
     * millisecond timestamp and the device id, all sent with their MD5 sign.
     */
    public void getYouHuiData(String storeId,String price) {

        String token = Constant.SP.getString("token", "");
        int randomnum = (new Random().nextInt(899999) + 100000);
        long dateTime = new Date().getTime();
        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + deviceId + dateTime + randomnum);
        loadDialog.show();

        dataCall = build.getYouHuiData(token, storeId,price, Constant.SP.getString("member_id", ""),
                String.valueOf(randomnum), String.valueOf(dateTime), deviceId, sign, this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dataCall != null) {
            dataCall.cancel();
            dataCall = null;
        }
    }


    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try {
            if (call == dataCall) {
                JSONObject jsonObject = response.body();
                Log.e("asasdqwqqqqasdq", jsonObject.toString());
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<YouHuiBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonItem = jsonArray.getJSONObject(i);
                        YouHuiBean bean = new YouHuiBean();
                        bean.setEndtime(jsonItem.getString("endtime"));
                        bean.setCashCouponAmount(jsonItem.getString("cash_coupon_amount"));
                        bean.setMemberid(jsonItem.getString("memberid"));
                        bean.setGiveTime(jsonItem.getString("givetime"));
                        bean.setCouponId(jsonItem.getString("coupon_id"));
                        bean.setMinusPrice(jsonItem.getString("minus_price"));
                        bean.setState(jsonItem.getString("state"));
                        bean.setStoreId(jsonItem.getString("store_id"));
                        bean.setDayNum(jsonItem.getString("day_num"));
                        bean.setCid(jsonItem.getString("cid"));
                        bean.setCanUse(jsonItem.getString("can_use"));
                        bean.setFillPrice(jsonItem.getString("fill_price"));
                        bean.setUseTime(jsonItem.getString("usetime"));
                        bean.setStoreName(jsonItem.getString("store_name"));
                        bean.setStoreAvatar(jsonItem.getString("store_avatar"));
                        list.add(bean);
                    }
                    MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS, list);
                } else if (code == 1) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, jsonObject.getString("msg"));
                } else if (code == 2) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, jsonObject.getString("msg"));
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
        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "网络连接失败");
    }
}
