/*
 * Presenter for the order settlement screen. It turns the settlement JSON into store and goods
 * beans and picks a default red-packet coupon. It also shows a popup of frequently used inviter
 * ids and submits the order over the network. Every result and error reaches the UI only as a
 * message posted to handler with a Constons code, so the caller's Handler must act on those codes.
 * The submit request is kept in settlementTwoCall, which is cancelled when the loading dialog is
 * dismissed. The popup is kept in popupWindow and cleared when it closes or when an item is
 * confirmed.
 */
package com.zalrero.dzy.goods.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.DefaultCouponBean;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.InvBean;
import com.zalrero.dzy.bean.OrderParameter;
import com.zalrero.dzy.bean.StoreBean;
import com.zalrero.dzy.bean.UsedIID;
import com.zalrero.dzy.common.adapter.IIdPopAdapter;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.SpaceItemCrossDecoration;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.text.SimpleDateFormat;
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

/**
 * One instance is at once the network callback, the loading dialog's dismiss listener and the
 * popup item listener, so all three kinds of event end up on the same handler.
 */
public class SettlementPst implements Callback<JSONObject>, DialogInterface.OnDismissListener,
        IIdPopAdapter.ClickListenerInterface {
    public Handler handler;
    private Context context;
    /**
     * Holds the latest submit call; onResponse compares against it by identity, and onDismiss
     * cancels and clears it.
     */
    private Call<JSONObject> settlementTwoCall;
    private Loading loadDialog;
    private GoodsComponent build;
    private PopupWindow popupWindow;

    public SettlementPst(Context c, Handler h) {
        context = c;
        handler = h;
        loadDialog = Loading.create(c);
        // Registering this instance means any dismissal of the loading dialog runs onDismiss
        // below, which cancels a submit still in flight.
        loadDialog.setOnDismissListener(this);
        build = GoodsComponent.builder(context).build();
    }

    /**
     * Shows the given UsedIID entries in a horizontal list inside a full-width popup placed just
     * above parentView; any exception is printed and no popup appears.
     */
    public void showPopWindow(LinearLayout parentView, final List<UsedIID> list) {
        try {
            View contentView = LayoutInflater.from(context).inflate(R.layout.iid_pop_list, null);
            RecyclerView pop_iid_list = (RecyclerView) contentView.findViewById(R.id.iid_list);
            IIdPopAdapter popwindAdapter = new IIdPopAdapter(context, list, this);

            LinearLayoutManager shoopLayoutManager = new LinearLayoutManager(context);
            shoopLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            pop_iid_list.setLayoutManager(shoopLayoutManager);
            pop_iid_list.setAdapter(popwindAdapter);
            pop_iid_list.addItemDecoration(new SpaceItemCrossDecoration(20));

            // The content is measured with UNSPECIFIED specs before the window exists, because its
            // height is needed to place the popup above the parent.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = contentView.getMeasuredWidth();
            int height = contentView.getMeasuredHeight();
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // 设置PopupWindow是否能响应外部点击事件
            popupWindow.setOutsideTouchable(true);
            // The background drawable is fully transparent, so only the list content is visible,
            // and setting one lets outside touches close the window together with
            // setOutsideTouchable.
            ColorDrawable cd = new ColorDrawable(0x00ffffff);
            popupWindow.setBackgroundDrawable(cd);

            int[] location = new int[2];
            parentView.getLocationOnScreen(location);

            // 显示在父布局上方
            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, location[1] - height);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Clearing the field makes conFirmIId skip its own dismiss once the popup has
                    // already closed.
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Signs and sends the settlement request for storeListStr, using the token and member_id read
     * from Constant.SP, or empty strings when they are absent.
     */
    public void submit(String storeListStr) {
        String token = Constant.SP.getString("token", "");
        // nextInt(899999) yields 0 to 899998, so randomnum always has six digits, from 100000 to
        // 999998.
        int randomnum = (new Random().nextInt(899999) + 100000);
        long dateTime = new Date().getTime();
        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        // The sign is the MD5 of the fixed prefix, device id, millisecond timestamp and random
        // number joined in that order; the same random number, timestamp and device id are sent
        // alongside it.
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + deviceId + dateTime + randomnum);
        // The dialog is shown before the call starts so that dismissing it can cancel the call.
        loadDialog.show();
        settlementTwoCall = build.getSettlementTwo(token, storeListStr, Constant.SP.getString("member_id", ""),
                String.valueOf(randomnum), String.valueOf(dateTime), deviceId, sign, this);
    }

    /**
     * Returns "fill_price-minus_price-coupon_id" for the usable coupon with the largest
     * minus_price whose fill_price does not exceed total_price, or an empty string when none
     * qualifies or parsing fails. For example, with a total of 120 and coupons (100, 10), (200,
     * 30) and (50, 10), the second is skipped because its fill is too high. The first gives money
     * 10, and the third only ties, so it does not replace it: the result is "100-10-" followed by
     * the first coupon's id.
     */
    public String getDefaultRedBao(String can_use_red_bao, double total_price) {
        int money = 0;
        int item = 0;
        String moneyString = "";
        try {
            JSONArray list = new JSONArray(can_use_red_bao);
            for (int i = 0; i < list.length(); i++) {
                JSONObject jb = list.getJSONObject(i);
                // Any can_use value other than "0" counts as usable.
                if (!jb.getString("can_use").equals("0")) {
                    // minus_price is parsed as an int before the price check, so a decimal value
                    // such as "5.5" in any usable entry throws and the method returns "".
                    int minus_price = Integer.parseInt(jb.getString("minus_price"));
                    if (total_price >= Double.parseDouble(jb.getString("fill_price"))) {//先判断是否可用
                        // A money of 0 means nothing has been chosen yet, so a coupon whose
                        // minus_price is 0 is never kept as the result.
                        if (money == 0) {//如果等于0 直接给最大值
                            money = minus_price;
                            item = i;
                        } else if (money < minus_price) {//如果大于最大值,就更换
                            money = minus_price;
                            item = i;
                        }
                    }
                }

            }
            // item is only meaningful when money is nonzero, so the string is built only in that
            // case.
            if (money != 0) {
                moneyString = list.getJSONObject(item).getString("fill_price") + "-"
                        + list.getJSONObject(item).getString("minus_price") + "-"
                        + list.getJSONObject(item).getString("coupon_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moneyString;
    }

    /**
     * Parses the settlement JSON and returns one StoreBean per store_cart_list entry. The
     * top-level data is posted as eight separate handler messages before the stores are walked. A
     * parse failure posts an error and then still posts the coupon list and the store grid array,
     * built only from the stores read so far, and returns the partial store list.
     */
    public List<StoreBean> getListPs(String jsonStr) {
        List<StoreBean> storeBeanList = null;
        List<String> couponlist = null;
        JSONArray gridviewArray = null;
        String time = "";
        Date date = new Date();
        // Every store's peisong_time is today's date as yyyy-MM-dd, taken once when the method
        // starts.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = format.format(date);
        try {
            storeBeanList = new ArrayList<>();
            List<String> areaList = new ArrayList<>();//地址列表
            couponlist = new ArrayList<>();
            List<UsedIID> IidList = new ArrayList<>();
            OrderParameter orderParameter = new OrderParameter();
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray list = jsonObject.getJSONArray("store_cart_list");
            JSONArray arealist = jsonObject.getJSONArray("area_name");
            JSONArray can_use_red_bao = jsonObject.getJSONArray("coupon_list");//红包信息
            JSONArray fre_used_iid = jsonObject.getJSONArray("fre_used_iid");//经常用到的
            JSONObject inv_info = jsonObject.getJSONObject("inv_info");//发票
            JSONObject address_default = jsonObject.getJSONObject("address_default");//默认地址
            String man_ji_price = jsonObject.getString("man_ji_price");
            String iid = jsonObject.getString("iid");
            // gridviewArray is created only after all top-level fields parse, so if any of them is
            // missing, null is posted for message 10003.
            gridviewArray = new JSONArray();
            orderParameter.setGoodsTotalPrice(jsonObject.getString("goods_total_price"));
            for (int j = 0; j < arealist.length(); j++) {
                areaList.add(arealist.getString(j));
            }
            for (int j = 0; j < fre_used_iid.length(); j++) {
                UsedIID usedIID = new UsedIID();
                JSONObject fre = fre_used_iid.getJSONObject(j);
                usedIID.setInviterId(fre.getString("inviter_id"));
                usedIID.setmName(fre.getString("m_name"));
                IidList.add(usedIID);
            }
            // The invoice starts as the "no invoice" text with an empty id and state, and it is
            // overwritten only when inv_info contains inv_id.
            InvBean invBean = new InvBean();
            invBean.setContent("不开发票");
            invBean.setInvId("");
            invBean.setInvState("");
            if (inv_info.has("inv_id")) {
                invBean.setContent(inv_info.getString("content"));
                invBean.setInvId(inv_info.getString("inv_id"));
                invBean.setInvState(inv_info.getString("inv_state"));
            }
            // These messages carry the top-level data in a fixed order before any store is parsed,
            // so a failure inside the store loop does not stop them.
            MessageUtil.uiMessage(handler, Constons.REQUESTTHIRTEEN_SUCCESS, iid);
            MessageUtil.uiMessage(handler, Constons.REQUESTNIGET_SUCCESS, man_ji_price);
            MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS, areaList);
            MessageUtil.uiMessage(handler, Constons.REQUESTTHREE_SUCCESS, orderParameter);
            MessageUtil.uiMessage(handler, Constons.REQUESTTEN_SUCCESS, address_default);//默认地址
            // The coupon array is sent as its JSON text, the form getDefaultRedBao expects.
            MessageUtil.uiMessage(handler, Constons.REQUESTTWO_SUCCESS, can_use_red_bao.toString());
            MessageUtil.uiMessage(handler, Constons.REQUESTENGIT_SUCCESS, invBean);
            MessageUtil.uiMessage(handler, Constons.REQUESTELEVEN_SUCCESS, IidList);
            for (int j = 0; j < list.length(); j++) {
                JSONObject jsonObject1 = list.getJSONObject(j);
                StoreBean storeBean = new StoreBean();
                DefaultCouponBean defaultCouponBean = new DefaultCouponBean();
                List<GoodsBean> goodsBeanList = new ArrayList<>();
                JSONArray gridArra = new JSONArray();
                storeBean.setStoreId(jsonObject1.getString("store_id"));
                storeBean.setStoreName(jsonObject1.getString("store_name"));
                storeBean.setoAmount(jsonObject1.getString("store_goods_total"));
                storeBean.setMessage("");
                JSONArray mangoodlist = jsonObject1.getJSONArray("mangoods_list");
                JSONObject default_coupon = jsonObject1.getJSONObject("default_coupon");
                // dfMp stays empty when the store has no default coupon (no cid), so couponlist
                // still gets one entry for that store.
                String dfMp = "";
                if (default_coupon.has("cid")) {
                    defaultCouponBean.setCtype(default_coupon.getString("ctype"));
                    defaultCouponBean.setCid(default_coupon.getString("cid"));
                    defaultCouponBean.setCashCouponAmount(default_coupon.getString("cash_coupon_amount"));
                    defaultCouponBean.setMemberId(default_coupon.getString("memberid"));
                    defaultCouponBean.setMemberName(default_coupon.getString("membername"));
                    defaultCouponBean.setOrderId(default_coupon.getString("order_id"));
                    defaultCouponBean.setOrderSn(default_coupon.getString("order_sn"));
                    defaultCouponBean.setState(default_coupon.getString("state"));
                    defaultCouponBean.setGiveTime(default_coupon.getString("givetime"));
                    defaultCouponBean.setUseStartDate(default_coupon.getString("use_start_date"));
                    defaultCouponBean.setEndTime(default_coupon.getString("endtime"));
                    defaultCouponBean.setUseTime(default_coupon.getString("usetime"));
                    defaultCouponBean.setFillPrice(default_coupon.getString("fill_price"));
                    defaultCouponBean.setMinusPrice(default_coupon.getString("minus_price"));
                    dfMp = default_coupon.getString("minus_price");
                    defaultCouponBean.setPreOrderSn(default_coupon.getString("pre_order_sn"));
                    defaultCouponBean.setStoreId(default_coupon.getString("store_id"));
                    defaultCouponBean.setOldMemberid(default_coupon.getString("old_memberid"));
                    defaultCouponBean.setOldGivetime(default_coupon.getString("old_givetime"));
                    defaultCouponBean.setIsCollect(default_coupon.getString("is_collect"));
                    defaultCouponBean.setLuckKing(default_coupon.getString("luck_king"));
                    defaultCouponBean.setDeleteState(default_coupon.getString("delete_state"));
                    defaultCouponBean.setStoreName(default_coupon.getString("store_name"));
                    defaultCouponBean.setCanUse(default_coupon.getString("can_use"));
                    defaultCouponBean.setCouponId(default_coupon.getString("coupon_id"));
                    defaultCouponBean.setStoreAvatar(default_coupon.getString("store_avatar"));
                    defaultCouponBean.setDayNum(default_coupon.getString("day_num"));

                }
                // Entries are added in store order, so for fully parsed stores the coupon amounts
                // line up by index with storeBeanList.
                couponlist.add(dfMp);//默认优惠
                // A DefaultCouponBean is attached even when the store has no default coupon, in
                // which case none of its fields are set.
                storeBean.setDefaultCouponBean(defaultCouponBean);
                // Each mangoods_list group adds its regular goods (type 0) and then at most one
                // gift (type 1).
                for (int k = 0; k < mangoodlist.length(); k++) {
                    JSONObject mang = mangoodlist.getJSONObject(k);
                    JSONArray goods_list = mang.getJSONArray("goods_list");
                    JSONObject gifts = mang.getJSONObject("gifts");
                    for (int l = 0; l < goods_list.length(); l++) {
                        GoodsBean goodsBean = new GoodsBean();
                        goodsBean.setGoodsType(0);
                        // ActId takes the group's activity_id, while ActivityId below takes the
                        // goods item's own activity_id.
                        goodsBean.setActId(mang.getString("activity_id"));
                        JSONObject goodsObject = goods_list.getJSONObject(l);
                        goodsBean.setCartId(goodsObject.getString("cart_id"));
                        goodsBean.setBuyerId(goodsObject.getString("buyer_id"));
                        goodsBean.setStoreId(goodsObject.getString("store_id"));
                        goodsBean.setStoreName(goodsObject.getString("store_name"));
                        goodsBean.setGoodsId(goodsObject.getString("goods_id"));
                        goodsBean.setGoodsName(goodsObject.getString("goods_name"));
                        goodsBean.setActivityId(goodsObject.getString("activity_id"));
                        // GoodsPrice holds original_price and ActivityPrice holds goods_price, so
                        // the two JSON keys are swapped relative to the setter names.
                        goodsBean.setGoodsPrice(goodsObject.getString("original_price"));
                        goodsBean.setGoodsNum(goodsObject.getString("goods_num"));
                        goodsBean.setGoodsImage(goodsObject.getString("goods_image"));
                        // Only regular goods images are collected into the store's grid array;
                        // gift images are not added.
                        gridArra.put(goodsObject.getString("goods_image"));
                        goodsBean.setBlId(goodsObject.getString("bl_id"));
                        goodsBean.setIsHot(goodsObject.getString("is_hot"));
                        goodsBean.setActivityPrice(goodsObject.getString("goods_price"));
                        goodsBean.setLtNum(goodsObject.getString("lt_num_tow"));
                        goodsBean.setStorage(goodsObject.getString("storage"));
                        goodsBean.setgUnit(goodsObject.getString("g_unit"));
                        goodsBean.setBuyNum(goodsObject.getString("buy_num"));
                        goodsBean.setGoodsMininum(goodsObject.getString("goods_minnum"));
                        goodsBean.setGoodsStorage(goodsObject.getString("goods_storage_alarm"));
                        goodsBean.setIsGoodsnumTimes(goodsObject.getString("is_goodsnum_times"));
                        goodsBean.setBrandId(goodsObject.getString("brand_id"));
                        goodsBean.setGoodsState(goodsObject.getString("goods_state"));
                        goodsBean.setGoodsBarcode(goodsObject.getString("goods_barcode"));
                        goodsBean.setGoodsActName(goodsObject.getString("goods_active_name"));
                        goodsBean.setUnitName(goodsObject.getString("unit_name"));
                        goodsBeanList.add(goodsBean);
                    }
                    // A gift is added only when the gifts object carries goods_id; an empty gifts
                    // object adds nothing.
                    if (gifts != null && gifts.has("goods_id")) {
                        GoodsBean goodsBean = new GoodsBean();
                        goodsBean.setGoodsType(1);
                        goodsBean.setGoodsId(gifts.getString("goods_id"));
                        goodsBean.setGoodsBarcode(gifts.getString("goods_barcode"));
                        goodsBean.setGoodsName(gifts.getString("goods_name"));
                        goodsBean.setGoodsPrice(gifts.getString("goods_price"));
                        goodsBean.setGoodsImage(gifts.getString("goods_image"));
                        goodsBean.setGoodsState(gifts.getString("goods_state"));
                        goodsBean.setGoodsStorage(gifts.getString("goods_storage"));
                        goodsBean.setUnitName(gifts.getString("unit_name"));
                        goodsBean.setGoodsNum(gifts.getString("goods_num"));
                        goodsBean.setActId(gifts.getString("activity_id"));
                        goodsBeanList.add(goodsBean);
                    }
                }
                storeBean.setGoodsBeanList(goodsBeanList);
                storeBeanList.add(storeBean);
                // Each store adds one entry to gridviewArray holding its image list, today's date
                // and its store id.
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("gridview_list", gridArra);
                jsonObject2.put("peisong_time", dateString);
                jsonObject2.put("storeId", jsonObject1.getString("store_id"));
                if (time.equals("")) {
                    time = dateString;
                } else {
                    time = time + "、" + dateString;
                }
                gridviewArray.put(jsonObject2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "商品数据异常");
        }
        // These two messages are sent on both success and failure, after the catch block.
        MessageUtil.uiMessage(handler, Constons.REQUESTFOUR_SUCCESS, couponlist);
        MessageUtil.uiMessage(handler, 10003, gridviewArray);
        return storeBeanList;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (settlementTwoCall != null) {
            settlementTwoCall.cancel();
            settlementTwoCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try {
            if (call == settlementTwoCall) {
                JSONObject jsonObject = response.body();
                Log.e("asasdqwqqqqasdq", jsonObject.toString());
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String payinfo = jsonObject1.getString("pay_sn");
                    MessageUtil.uiMessage(handler, Constons.REQUESTSEVEN_SUCCESS, payinfo);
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

    @Override
    public void conFirmIId(String iid) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        MessageUtil.uiMessage(handler, Constons.REQUESTTWELVE_SUCCESS, iid);
    }
}
