/*
 * Turns a JSON cart payload into a three-level list of stores, each holding goods groups that each
 * hold goods items, and also acts as the Retrofit callback and the loading dialog's dismiss
 * listener for a request. The constructor creates the loading dialog and registers this object as
 * its dismiss listener, so dismissing the dialog cancels whatever call is held in dataCall. Both
 * callback outcomes close the dialog first; the error paths post Constons.PARAMETER_ERROR with a
 * message text to the shared handler. getListPs does not touch the request state and can be called
 * on any JSON string.
 */
package com.zalrero.dzy.goods.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrero.dzy.bean.RecommOrderBean;
import com.zalrero.dzy.bean.RecommOrderGoodsBean;
import com.zalrero.dzy.bean.mangoodsBean;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.Loading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jalnovik.network.component.GoodsComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommOrderPst implements Callback<JSONObject>, DialogInterface.OnDismissListener {
    private GoodsComponent build;

    /**
     * Loading dialog for the request; its dismissal is routed to onDismiss, which cancels
     * dataCall.
     */
    private Loading loadDialog;

    /**
     * Receives UI messages from the callbacks through MessageUtil.uiMessage; it is public, so
     * callers can swap it after construction.
     */
    public Handler handler;

    /**
     * The pending request, or null when there is none; onDismiss cancels it and resets it to null.
     */
    private Call<JSONObject> dataCall;
    private Context context;


    public RecommOrderPst(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = GoodsComponent.builder(context).build();
    }


    /**
     * Builds the result innermost first: goods items into a group, groups into a store, the store
     * into the list. Any missing key or wrong type throws, and the exception is only printed. The
     * list is created before parsing starts, so it is never null, but it may be partial. Example:
     * with three stores where the second has a goods item without "goods_id", only the first store
     * is returned.
     */
    public List<RecommOrderBean> getListPs(String jsonStr) {
        List<RecommOrderBean> resultList = null;
        JSONObject jsonObject;
        try {
            resultList = new ArrayList<RecommOrderBean>();
            jsonObject = new JSONObject(jsonStr);

            // The top-level key "store_cart_list" is required; without it the method returns an
            // empty list.
            JSONArray storeListArray = jsonObject.getJSONArray("store_cart_list");
            for (int i = 0; i < storeListArray.length(); i++) {
                JSONObject storeItem = storeListArray.getJSONObject(i);
                RecommOrderBean recommOrderBean = new RecommOrderBean();
                // A fresh group list for each store keeps groups from one store out of the next.
                List<mangoodsBean> mangoodsBeanList = new ArrayList<mangoodsBean>();
                recommOrderBean.setStoreId(storeItem.getString("store_id"));
                recommOrderBean.setStoreName(storeItem.getString("store_name"));
                recommOrderBean.setStoreTatalPrice(storeItem.getString("store_tatal_price"));
                recommOrderBean.setStoreGoodsTotal(storeItem.getString("store_goods_total"));

                // Each entry of "mangoods_list" becomes one mangoodsBean; only its "goods_list" is
                // read, no other group fields.
                JSONArray mgoodsListArray = storeItem.getJSONArray("mangoods_list");
                for (int j = 0; j < mgoodsListArray.length(); j++) {
                    mangoodsBean mbBean = new mangoodsBean();
                    List<RecommOrderGoodsBean> recommOrderGoodsBeanList = new ArrayList<RecommOrderGoodsBean>();

                    JSONObject mgoodsObj = mgoodsListArray.getJSONObject(j);
                    JSONArray goodsArray = mgoodsObj.getJSONArray("goods_list");
                    for (int k = 0; k < goodsArray.length(); k++) {
                        JSONObject goodsItemObj = goodsArray.getJSONObject(k);
                        RecommOrderGoodsBean recommOrderGoodsBean = new RecommOrderGoodsBean();
                        // Every key below is required: getString throws when it is absent and
                        // abandons the whole store. Numeric JSON values are turned into their text
                        // form.
                        recommOrderGoodsBean.setGcId(goodsItemObj.getString("gc_id"));
                        recommOrderGoodsBean.setGoodsActiveManid(goodsItemObj.getString("goods_active_manid"));
                        recommOrderGoodsBean.setOriginalPrice(goodsItemObj.getString("original_price"));
                        recommOrderGoodsBean.setIsGoodsnumTimes(goodsItemObj.getString("is_goodsnum_times"));
                        // "state" and "storage_state" are read with getBoolean, which accepts a
                        // JSON boolean or the text "true" or "false"; any other value throws.
                        recommOrderGoodsBean.setState(goodsItemObj.getBoolean("state"));
                        recommOrderGoodsBean.setGoodsName(goodsItemObj.getString("goods_name"));
                        recommOrderGoodsBean.setGoodsStorage(goodsItemObj.getString("goods_storage"));
                        recommOrderGoodsBean.setGoodsTotal(goodsItemObj.getString("goods_total"));
                        recommOrderGoodsBean.setTransPortId(goodsItemObj.getString("transport_id"));
                        recommOrderGoodsBean.setGoodsPrice(goodsItemObj.getString("goods_price"));
                        recommOrderGoodsBean.setCartId(goodsItemObj.getString("cart_id"));
                        recommOrderGoodsBean.setIsSeckill(goodsItemObj.getString("is_seckill"));
                        recommOrderGoodsBean.setGoodsCommonid(goodsItemObj.getString("goods_commonid"));
                        recommOrderGoodsBean.setIsHot(goodsItemObj.getString("is_hot"));
                        recommOrderGoodsBean.setGoodsBarcode(goodsItemObj.getString("goods_barcode"));
                        recommOrderGoodsBean.setGoodsMinnum(goodsItemObj.getString("goods_minnum"));
                        recommOrderGoodsBean.setStoreName(goodsItemObj.getString("store_name"));
                        recommOrderGoodsBean.setTotalStorage(goodsItemObj.getString("total_storage"));
                        recommOrderGoodsBean.setBrandId(goodsItemObj.getString("buyer_id"));
                        recommOrderGoodsBean.setgUnit(goodsItemObj.getString("g_unit"));
                        recommOrderGoodsBean.setGoodsNum(goodsItemObj.getString("goods_num"));
                        recommOrderGoodsBean.setActivityId(goodsItemObj.getString("activity_id"));
                        recommOrderGoodsBean.setGoodsActiveName(goodsItemObj.getString("goods_active_name"));
                        recommOrderGoodsBean.setBrandId(goodsItemObj.getString("brand_id"));
                        recommOrderGoodsBean.setGoodsImageUrl(goodsItemObj.getString("goods_image_url"));

                        recommOrderGoodsBean.setLabelId(goodsItemObj.getString("label_id"));
                        recommOrderGoodsBean.setStoreId(goodsItemObj.getString("store_id"));
                        recommOrderGoodsBean.setLtNumTow(goodsItemObj.getString("lt_num_tow"));
                        recommOrderGoodsBean.setIsFcode(goodsItemObj.getString("is_fcode"));
                        recommOrderGoodsBean.setGoodsImage(goodsItemObj.getString("goods_image"));
                        recommOrderGoodsBean.setGoodsVat(goodsItemObj.getString("goods_vat"));
                        recommOrderGoodsBean.setGcId3(goodsItemObj.getString("gc_id_3"));
                        recommOrderGoodsBean.setGoodsState(goodsItemObj.getString("goods_state"));
                        recommOrderGoodsBean.setGoodsFreight(goodsItemObj.getString("goods_freight"));
                        recommOrderGoodsBean.setBlId(goodsItemObj.getString("bl_id"));
                        recommOrderGoodsBean.setGcId1(goodsItemObj.getString("gc_id_1"));
                        recommOrderGoodsBean.setGcId2(goodsItemObj.getString("gc_id_2"));
                        recommOrderGoodsBean.setHaveGift(goodsItemObj.getString("have_gift"));
                        recommOrderGoodsBean.setBuyNum(goodsItemObj.getString("buy_num"));
                        recommOrderGoodsBean.setBrandAreaId(goodsItemObj.getString("brand_area_id"));
                        recommOrderGoodsBean.setGoodsStorageAlarm(goodsItemObj.getString("goods_storage_alarm"));

                        recommOrderGoodsBean.setGoodsId(goodsItemObj.getString("goods_id"));
                        recommOrderGoodsBean.setStorageState(goodsItemObj.getBoolean("storage_state"));
                        recommOrderGoodsBean.setUnitName(goodsItemObj.getString("unit_name"));
                        recommOrderGoodsBean.setStorage(goodsItemObj.getString("storage"));
                        // An item is added only after all its fields are read, so no half-filled
                        // item reaches a group.
                        recommOrderGoodsBeanList.add(recommOrderGoodsBean);
                    }
                    mbBean.setGoodsList(recommOrderGoodsBeanList);
                    mangoodsBeanList.add(mbBean);
                }
                recommOrderBean.setMangoodsBeanList(mangoodsBeanList);
                // A store is added only after all its groups and items parse, which is why a
                // failure drops the whole store rather than just one item.
                resultList.add(recommOrderBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }


    /**
     * Cancels the pending call and clears the field, so a second dismissal does nothing. The
     * callbacks below dismiss the dialog as well, so this runs after a response or failure too.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dataCall != null) {
            dataCall.cancel();
            dataCall = null;
        }
    }


    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        // The dialog is closed before anything else, so it goes away whatever happens in the block
        // below.
        loadDialog.dismiss();
        try {
            Call<JSONObject> dataCall = this.dataCall;
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error and a network error (below) share the same code, PARAMETER_ERROR; the
            // handler can tell them apart only by the message text.
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "解析失败");
        }
    }

    /**
     * Called on a connection or transport error; closes the dialog and reports the network-failure
     * text through the handler.
     */
    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "网络连接失败");
    }

}
