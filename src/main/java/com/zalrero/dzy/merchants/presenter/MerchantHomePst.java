/*
 * Loads the data for a merchant's store page and sends add-to-cart, favourite and coupon actions,
 * then reports every result to a Handler. Each public method builds a signed request from the
 * saved token and member_id plus a fresh nonce, timestamp and device id, then starts it through
 * one shared StoreComponent with this object as the callback. onResponse works out which request
 * finished by comparing the returned Call against the stored Call fields. It parses the JSON into
 * beans and posts them with Constons codes through MessageUtil. The loading dialog, the six Call
 * fields and the isLoadPinpaiData flag are shared by every request, and closing the dialog by hand
 * cancels all pending ones.
 */
package com.zalrero.dzy.merchants.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.GoodsActBean;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.MansongBean;
import com.zalrero.dzy.bean.MerchantGridBean;
import com.zalrero.dzy.bean.MerchantHomePrice;
import com.zalrero.dzy.bean.MerchantImageBean;
import com.zalrero.dzy.bean.MerchantLeftListBean;
import com.zalrero.dzy.bean.PinPaiBean;
import com.zalrero.dzy.bean.StoreInfoBean;
import com.zalrero.dzy.bean.YouHuiJuanBean;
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

/**
 * One instance is the Retrofit callback for every request it starts, so onResponse and onFailure
 * must tell the requests apart by Call identity rather than by the response content.
 */
public class MerchantHomePst implements Callback<JSONObject>, DialogInterface.OnDismissListener {

    private Context context;
    private Loading loadDialog;
    private StoreComponent build;
    /**
     * Holds the most recent home-data Call. Starting a new request of the same kind replaces the
     * reference, so a late reply to the older Call matches no branch in onResponse and is dropped;
     * onDismiss is the only place these fields are set back to null.
     */
    private Call<JSONObject> dataCall;
    private Call<JSONObject> priceCall;
    private Call<JSONObject> shoucangCall;
    private Call<JSONObject> addCall;
    private Call<JSONObject> receiveYhjCall;
    /**
     * Every parse result, server message and error text is posted here through MessageUtil, so the
     * owner of this Handler receives all outcomes of this class.
     */
    public Handler handler;
    private Call<JSONObject> goodsCall;
    /**
     * Written by getGoodsListData and read when a goods reply arrives, so if two goods requests
     * overlap, the value from the later call decides whether brands are parsed for both replies.
     */
    private boolean isLoadPinpaiData;

    /**
     * This object is the dismiss listener of the loading dialog, so closing the dialog, other than
     * from onResponse or onFailure, runs onDismiss and cancels the pending requests. The StoreComponent is built once and serves
     * every request.
     */
    public MerchantHomePst(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = StoreComponent.builder(context).build();
    }

    /**
     * 首页数据
     *
     * @param storeId
     */
    public void getHomeData(String storeId) {
        // A missing token or member_id is sent as an empty string rather than skipping the
        // request, and the server answers that case itself, for example with code 2.
        String token = Constant.SP.getString("token", "");
        SecureRandom random = new SecureRandom();
        // nextInt(899999) returns 0 to 899998, and adding 100000 gives 100000 to 999998, so the
        // nonce always has six digits; 0 becomes 100000 and 899998 becomes 999998.
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String devid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        // The signature is the MD5 of the fixed prefix followed by devid, the millisecond
        // timestamp and the nonce, in that order. For devid "d1", time 1000 and nonce 123456, the
        // hashed text is "com.zalrero.KXYd1" + "1000123456". The nonce and time are sent as the
        // same decimal strings, so both ends can hash identical text.
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + devid + dateTime + randomnum);
        // The dialog is shown before the call starts, so a user who closes it while the request is
        // pending runs onDismiss and cancels the request.
        loadDialog.show();
        // The nonce and time are turned into strings with + "", which gives the same decimal text
        // that went into the signature.
        dataCall = build.getHomeData(storeId, token, Constant.SP.getString("member_id", ""), randomnum + "", dateTime + "", devid, sign, this);
    }

    /**
     * 首页商品数据
     *
     * @param storeId
     * @param bid
     * @param sort
     * @param type
     * @param cid
     * @param inkeyword
     * @param curpage
     * @param isShowDialog
     * @param isLoadPinpaiData
     */
    public void getGoodsListData(String storeId, String bid, String sort,
                                 String type, String cid, String inkeyword, int curpage,
                                 boolean isShowDialog, boolean isLoadPinpaiData) {
        // Stored before the request starts, because the goods branch of onResponse has no other
        // way to know whether this request asked for brand data.
        this.isLoadPinpaiData = isLoadPinpaiData;
        String token = Constant.SP.getString("token", "");
        SecureRandom random = new SecureRandom();
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String devid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + devid + dateTime + randomnum);
        // With isShowDialog false the request runs without a visible dialog, but its reply still
        // dismisses the dialog if another request had shown it.
        if (isShowDialog)
            loadDialog.show();
        // curpage is passed as an int and the other filter strings go through unchanged. The reply
        // is matched to goodsCall, so paging requests replace each other.
        goodsCall = build.getGoodsListData(storeId, bid, sort, type, cid, inkeyword, curpage, token, Constant.SP.getString("member_id", ""), randomnum + "", dateTime + "", devid, sign, this);
    }

    /**
     * 购物车小计
     *
     * @param storeId
     */
    public void getGoodsPriceData(String storeId) {
        String token = Constant.SP.getString("token", "");
        SecureRandom random = new SecureRandom();
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String devid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + devid + dateTime + randomnum);
        // No dialog is shown here. The request can still be cancelled through onDismiss if the
        // dialog of another request is closed while it is pending.
        priceCall = build.getGoodsPriceData(storeId, token, Constant.SP.getString("member_id", ""), randomnum + "", dateTime + "", devid, sign, this);
    }

    /**
     * 店铺收藏
     *
     * @param storeId
     */
    public void getShouCangData(String storeId) {
        String token = Constant.SP.getString("token", "");
        SecureRandom random = new SecureRandom();
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String devid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + devid + dateTime + randomnum);
        // Like the other requests, this one uses its own nonce and timestamp, so two favourite
        // calls in a row carry different signatures.
        shoucangCall = build.getShouCangData(storeId, token, Constant.SP.getString("member_id", ""), randomnum + "", dateTime + "", devid, sign, this);
    }

    /**
     * 添加商品
     *
     * @param goodsId
     * @param activityId
     * @param miniNum
     */
    public void getAddGoodsData(String goodsId, String activityId, String miniNum) {
        String token = Constant.SP.getString("token", "");
        SecureRandom random = new SecureRandom();
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String devid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + devid + dateTime + randomnum);
        // goodsId, activityId and miniNum go to the server as given. The reply only reports
        // success or a message and carries no updated cart data.
        addCall = build.getAddGoodsData(goodsId, activityId, miniNum, token, Constant.SP.getString("member_id", ""), randomnum + "", dateTime + "", devid, sign, this);
    }

    /**
     * 领取优惠券
     *
     * @param storeId
     * @param cid
     */
    public void getReceiveYhjData(String storeId, String cid) {
        String token = Constant.SP.getString("token", "");
        SecureRandom random = new SecureRandom();
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String devid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + devid + dateTime + randomnum);
        // The coupon to claim is picked by cid within storeId. On success the reply posts only the
        // is_collect value from data.
        receiveYhjCall = build.getReceiveYhjData(storeId, cid, token, Constant.SP.getString("member_id", ""), randomnum + "", dateTime + "", devid, sign, this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dataCall != null) {
            dataCall.cancel();
            dataCall = null;
        }
        if (goodsCall != null) {
            goodsCall.cancel();
            goodsCall = null;
        }
        if (priceCall != null) {
            priceCall.cancel();
            priceCall = null;
        }
        if (shoucangCall != null) {
            shoucangCall.cancel();
            shoucangCall = null;
        }
        if (addCall != null) {
            addCall.cancel();
            addCall = null;
        }
        if (receiveYhjCall != null) {
            receiveYhjCall.cancel();
            receiveYhjCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        // The listener is removed before the dialog is dismissed here, so closing it after a reply
        // does not run onDismiss and cancel other requests still in flight. Putting it back keeps
        // manual dismissals cancelling as before.
        loadDialog.setOnDismissListener(null);
        loadDialog.dismiss();
        loadDialog.setOnDismissListener(this);
        // Every branch reads keys with getString, getInt, getJSONObject and getJSONArray, which
        // throw on a missing key. A null body throws on its first use. Both cases end in the
        // catch, which posts PARAMETER_ERROR with a fixed text instead of a partial result.
        try {
            // Reference comparison with the stored fields picks the branch. A Call that no longer
            // matches any field, because it was replaced or cleared, falls through every branch
            // and posts nothing.
            if (call == dataCall) {
                JSONObject body = response.body();
                // Every branch uses the same scheme: 0 is success, 1 posts the server msg as
                // PARAMETER_ERROR and 2 posts it as PARAMETER_GOLOGIN. Any other code posts
                // nothing at all.
                int code = body.getInt("code");
                if (code == 0) {
                    List<MerchantGridBean> merchantGridBeanList = new ArrayList<>();
                    List<YouHuiJuanBean> youHuiJuanBeanArrayList = new ArrayList<>();
                    List<String> actPromptList = new ArrayList<>();
                    List<MerchantImageBean> merchantImageBeanList = new ArrayList<>();
                    List<String> announcementBeanList = new ArrayList<>();
                    List<PinPaiBean> listPinPai = new ArrayList<>();
                    List<MerchantLeftListBean> leftListBeanList = new ArrayList<>();

                    JSONObject data = body.getJSONObject("data");
                    //店铺信息
                    JSONObject store_info = data.getJSONObject("store_info");
                    // All sections of the page are collected into this single bean, which is
                    // posted only once every section has parsed, so the receiver never gets a
                    // half-filled store.
                    StoreInfoBean storeInfoBean = new StoreInfoBean();
                    storeInfoBean.setStoreId(store_info.getString("store_id"));
                    storeInfoBean.setStoreName(store_info.getString("store_name"));
                    storeInfoBean.setStoreLicence(store_info.getString("store_licence"));
                    storeInfoBean.setStoreAvatar(store_info.getString("store_avatar"));
                    storeInfoBean.setoAmount(store_info.getString("o_amount"));
                    storeInfoBean.setStoreCreditAverage(store_info.getString("store_credit_average"));
                    storeInfoBean.setStoreDescription(store_info.getString("store_description"));
                    // isfavo is read from data and not from store_info, unlike the other store
                    // fields above.
                    storeInfoBean.setIsFavo(data.getString("isfavo"));

                    JSONArray store_label_list = data.getJSONArray("store_label_list");
                    for (int i = 0; i < store_label_list.length(); i++) {
                        JSONObject jsonObject = store_label_list.getJSONObject(i);
                        MerchantGridBean merchantGridBeen = new MerchantGridBean();
                        merchantGridBeen.setText(jsonObject.getString("label_name"));
                        merchantGridBeen.setImage(jsonObject.getString("label_img"));
                        merchantGridBeen.setId(jsonObject.getString("label_id"));
                        merchantGridBeanList.add(merchantGridBeen);
                    }
                    storeInfoBean.setListLable(merchantGridBeanList);

                    //优惠券
                    JSONArray store_coupon_list = data.getJSONArray("store_coupon_list");
                    for (int i = 0; i < store_coupon_list.length(); i++) {
                        JSONObject jsonObject = store_coupon_list.getJSONObject(i);
                        YouHuiJuanBean youHuiJuanBean = new YouHuiJuanBean();
                        youHuiJuanBean.setCid(jsonObject.getString("cid"));
                        youHuiJuanBean.setCname(jsonObject.getString("cname"));
                        youHuiJuanBean.setFillPrice(jsonObject.getString("fill_price"));
                        youHuiJuanBean.setMinusPrice(jsonObject.getString("minus_price"));
                        youHuiJuanBean.setCnum(jsonObject.getString("cnum"));
                        youHuiJuanBean.setCouponText(jsonObject.getString("coupon_text"));
                        youHuiJuanBeanArrayList.add(youHuiJuanBean);
                    }
                    storeInfoBean.setListYouhj(youHuiJuanBeanArrayList);

                    //活动提示
                    JSONArray activity_label = data.getJSONArray("activity_label");
                    // activity_label holds plain strings, not objects, so each element is copied
                    // as it is into the prompt list.
                    for (int i = 0; i < activity_label.length(); i++)
                        actPromptList.add(activity_label.getString(i));
                    storeInfoBean.setActLableList(actPromptList);

                    //Banner
                    JSONArray store_activity_list = data.getJSONArray("store_activity_list");
                    for (int i = 0; i < store_activity_list.length(); i++) {
                        JSONObject jsonObject = store_activity_list.getJSONObject(i);
                        MerchantImageBean merchantImageBean = new MerchantImageBean();
                        merchantImageBean.setActivityId(jsonObject.getString("activity_id"));
                        merchantImageBean.setIsType(jsonObject.getString("is_type"));
                        merchantImageBean.setWapBanner(jsonObject.getString("wap_banner"));

                        //wap_banner为空为商品
                        if (merchantImageBean.getWapBanner().equals("")) {
                            JSONObject goods_info = jsonObject.getJSONObject("goods_info");
                            merchantImageBean.setGoodsImage(goods_info.getString("goods_image"));
                            merchantImageBean.setGoodsName(goods_info.getString("goods_name"));
                            merchantImageBean.setGoodsPrice(goods_info.getString("goods_price"));
                            merchantImageBean.setUnitName(goods_info.getString("unit_name"));
                            merchantImageBean.setGoodsDisText(goods_info.getString("goods_dis_text"));

                            JSONArray goods_activity_label = goods_info.getJSONArray("activity_label");
                            // Only the first goods activity label is kept. An empty array leaves
                            // the value unset rather than setting an empty string.
                            if (goods_activity_label.length() > 0)
                                merchantImageBean.setActYouHui(goods_activity_label.getString(0));

                            //商品上小活动提示
                            JSONArray discounts_label = goods_info.getJSONArray("discounts_label");
                            String zuheStr = "";
                            // Joins the labels with newlines and no trailing separator:
                            // ["a","b","c"] gives "a\nb\nc", one label gives just that label, and
                            // an empty array gives "".
                            for (int p = 0; p < discounts_label.length(); p++) {
                                if (p == 0)
                                    zuheStr = zuheStr + discounts_label.getString(p);
                                else
                                    zuheStr = zuheStr + "\n" + discounts_label.getString(p);
                            }
                            merchantImageBean.setActSmallLabel(zuheStr);
                        }
                        merchantImageBeanList.add(merchantImageBean);
                    }
                    storeInfoBean.setMerchantImageBeanList(merchantImageBeanList);

                    //店铺公告
                    JSONArray notice_list = data.getJSONArray("notice_list");
                    for (int i = 0; i < notice_list.length(); i++) {
                        JSONObject jsonObject = notice_list.getJSONObject(i);
                        announcementBeanList.add(jsonObject.getString("article_title"));
                    }
                    storeInfoBean.setAnnouncementBeanList(announcementBeanList);

                    //store_brand品牌
                    JSONArray store_brand = data.getJSONArray("store_brand");
                    for (int i = 0; i < store_brand.length(); i++) {
                        JSONObject jsonObject = store_brand.getJSONObject(i);
                        PinPaiBean pinPaiBean = new PinPaiBean();
                        pinPaiBean.setBrandName(jsonObject.getString("brand_name"));
                        pinPaiBean.setBrandId(jsonObject.getString("brand_id"));
                        // Only the first brand is marked as chosen. For three brands the flags are
                        // true, false, false, and an empty list marks none.
                        if (i == 0)
                            pinPaiBean.setChooseBackgount(true);
                        else
                            pinPaiBean.setChooseBackgount(false);
                        listPinPai.add(pinPaiBean);
                    }
                    storeInfoBean.setListPinPai(listPinPai);

                    //商品分类
                    JSONArray goods_class_list = data.getJSONArray("goods_class_list");
                    // Flattens a two-level category tree into one list. For [{gc_id:"",
                    // _child:[{gc_name:"All"}]}, {gc_id:"5", _child:[{gc_id:"51",
                    // _child:[{gc_id:"511"}]}]}] the rows are All (level 0, levelTwo 0, state 1,
                    // father), 51 (level 1, levelTwo 0, state 0, father) and 511 (level 1,
                    // levelTwo 0, state 0, not father).
                    for (int i = 0; i < goods_class_list.length(); i++) {
                        JSONObject jsonObject = goods_class_list.getJSONObject(i);
                        JSONArray chileArray = jsonObject.getJSONArray("_child");
                        // An entry with an empty gc_id produces one row, whose name, type and api
                        // come from its first child. Only these rows set type and api.
                        if (jsonObject.getString("gc_id").equals("")) {
                            //全部分类
                            MerchantLeftListBean merchantLeftListBean = new MerchantLeftListBean();
                            if (i == 0)
                                merchantLeftListBean.setState(1);
                            else
                                merchantLeftListBean.setState(0);
                            merchantLeftListBean.setGcId(jsonObject.getString("gc_id"));
                            // An empty _child array makes getJSONObject(0) throw, which ends in
                            // the parse-error message for the whole home reply.
                            JSONObject chileObj = chileArray.getJSONObject(0);
                            merchantLeftListBean.setGcName(chileObj.getString("gc_name"));
                            merchantLeftListBean.setType(chileObj.getString("type"));
                            merchantLeftListBean.setApi(chileObj.getString("api"));
                            merchantLeftListBean.setLevel(i);
                            merchantLeftListBean.setLevelTwo(0);
                            merchantLeftListBean.setFather(true);
                            merchantLeftListBean.setHidden(true);
                            leftListBeanList.add(merchantLeftListBean);
                        } else {
                            //其他分类
                            for (int j = 0; j < chileArray.length(); j++) {
                                MerchantLeftListBean merchantLeftListBean = new MerchantLeftListBean();
                                // Every second-level row under the first top-level entry gets
                                // state 1, not just its first row. Third-level rows always get
                                // state 0.
                                if (i == 0)
                                    merchantLeftListBean.setState(1);
                                else
                                    merchantLeftListBean.setState(0);
                                JSONObject chileObj = chileArray.getJSONObject(j);
                                merchantLeftListBean.setGcId(chileObj.getString("gc_id"));
                                merchantLeftListBean.setGcName(chileObj.getString("gc_name"));
                                merchantLeftListBean.setLevel(i);
                                merchantLeftListBean.setLevelTwo(j);
                                merchantLeftListBean.setFather(true);
                                merchantLeftListBean.setHidden(true);
                                leftListBeanList.add(merchantLeftListBean);

                                //子分类
                                JSONArray chileArrayTwo = chileObj.getJSONArray("_child");
                                for (int k = 0; k < chileArrayTwo.length(); k++) {
                                    JSONObject chileObjTwo = chileArrayTwo.getJSONObject(k);
                                    MerchantLeftListBean merchantLeftListBeanTwo = new MerchantLeftListBean();
                                    merchantLeftListBeanTwo.setGcId(chileObjTwo.getString("gc_id"));
                                    merchantLeftListBeanTwo.setGcName(chileObjTwo.getString("gc_name"));
                                    merchantLeftListBeanTwo.setLevel(i);
                                    merchantLeftListBeanTwo.setLevelTwo(j);
                                    merchantLeftListBeanTwo.setState(0);
                                    merchantLeftListBeanTwo.setFather(false);
                                    merchantLeftListBeanTwo.setHidden(false);
                                    leftListBeanList.add(merchantLeftListBeanTwo);
                                }
                            }
                        }
                    }
                    storeInfoBean.setMerchantLeftListBeen(leftListBeanList);
                    // Only reached when every section above parsed without throwing.
                    MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS, storeInfoBean);
                } else if (code == 1)
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, body.getString("msg"));
                else if (code == 2)
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, body.getString("msg"));
            } else if (call == goodsCall) {
                JSONObject body = response.body();
                int code = body.getInt("code");
                if (code == 0) {
                    JSONObject data = body.getJSONObject("data");
                    JSONArray store_goods_list = data.getJSONArray("store_goods_list");
                    List<GoodsBean> goodsBeanList = new ArrayList<>();
                    List<PinPaiBean> listPinPai = new ArrayList<>();

                    // When the flag is false, store_brand is not read at all, so the reply need
                    // not contain it and no brand list is posted.
                    if (isLoadPinpaiData) {
                        JSONArray store_brand = data.getJSONArray("store_brand");
                        for (int i = 0; i < store_brand.length(); i++) {
                            JSONObject jsonObject = store_brand.getJSONObject(i);
                            PinPaiBean pinPaiBean = new PinPaiBean();
                            pinPaiBean.setBrandName(jsonObject.getString("brand_name"));
                            pinPaiBean.setBrandId(jsonObject.getString("brand_id"));
                            if (i == 0)
                                pinPaiBean.setChooseBackgount(true);
                            else
                                pinPaiBean.setChooseBackgount(false);
                            listPinPai.add(pinPaiBean);
                        }
                    }

                    // Each product becomes one GoodsBean per entry in its activity_list. A product
                    // with an empty activity_list adds no rows, and one with three activities adds
                    // three rows that share the product fields.
                    for (int i = 0; i < store_goods_list.length(); i++) {
                        JSONObject jsonObject = store_goods_list.getJSONObject(i);
                        JSONArray activity_list = jsonObject.getJSONArray("activity_list");

                        for (int j = 0; j < activity_list.length(); j++) {
                            GoodsBean goodsBean = new GoodsBean();
                            goodsBean.setGoodsId(jsonObject.getString("goods_id"));
                            goodsBean.setGoodsBarcode(jsonObject.getString("goods_barcode"));
                            goodsBean.setGoodsName(jsonObject.getString("goods_name"));
                            goodsBean.setStoreId(jsonObject.getString("store_id"));
                            goodsBean.setStoreName(jsonObject.getString("store_name"));
                            goodsBean.setGoodsPrice(jsonObject.getString("goods_price"));
                            goodsBean.setGoodsStorage(jsonObject.getString("goods_storage"));
                            goodsBean.setGoodsImage(jsonObject.getString("goods_image"));
                            goodsBean.setGoodsMininum(jsonObject.getString("goods_mininum"));
                            goodsBean.setgUnit(jsonObject.getString("g_unit"));
                            goodsBean.setgCarton(jsonObject.getString("g_carton"));
                            goodsBean.setUnitName(jsonObject.getString("unit_name"));
                            goodsBean.setgCarton(jsonObject.getString("g_carton"));
                            JSONObject activity_list_obje = activity_list.getJSONObject(j);
                            goodsBean.setActivityId(activity_list_obje.getString("activity_id"));
                            goodsBean.setActivityPrice(activity_list_obje.getString("activity_price"));
                            goodsBean.setCartonPrice(activity_list_obje.getString("carton_price"));
                            goodsBean.setIsLoadMore(0);
                            goodsBean.setSee(true);
                            // Marks the rows of a product that has several activities. With three
                            // activities, row 0 gets isLoadMore 1 and is visible, row 1 gets 0 and
                            // is hidden, and row 2 gets 2 and is hidden. With two activities the
                            // values are 1/visible and 2/hidden, and with one they are 0/visible.
                            if (activity_list.length() > 1) {
                                if (j == 0)
                                    goodsBean.setIsLoadMore(1);
                                else {
                                    goodsBean.setSee(false);
                                    if (j == (activity_list.length() - 1))
                                        goodsBean.setIsLoadMore(2);
                                }
                            }

                            //活动信息
                            GoodsActBean goodsActBean = new GoodsActBean();
                            // The label defaults to "", so a row without an act object, or whose
                            // act lacks activity_label, has an empty label while its other act
                            // fields stay unset.
                            goodsActBean.setActivityLabel("");
                            if (activity_list_obje.has("act")) {
                                JSONObject act = activity_list_obje.getJSONObject("act");
                                if (act != null) {
                                    // Only the presence of activity_label is checked, but the five
                                    // other keys are read with getString too. A partial act object
                                    // therefore throws and fails the whole goods reply.
                                    if (act.has("activity_label")) {
                                        goodsActBean.setActivityId(act.getString("activity_id"));
                                        goodsActBean.setIsType(act.getString("is_type"));
                                        goodsActBean.setIsCarton(act.getString("is_carton"));
                                        goodsActBean.setActivityLabel(act.getString("activity_label"));
                                        goodsActBean.setNumsPrice(act.getString("nums_price"));
                                        goodsActBean.setAppColor(act.getString("app_color"));
                                    }
                                }
                            }
                            goodsBean.setGoodsActBean(goodsActBean);

                            //满减优惠
                            MansongBean mansongBean = new MansongBean();
                            // Same default as the act block: no man object, or one without
                            // activity_label, leaves the label "" and the remaining fields unset.
                            mansongBean.setActivityLabel("");
                            if (activity_list_obje.has("man")) {
                                JSONObject man = activity_list_obje.getJSONObject("man");
                                if (man != null) {
                                    if (man.has("activity_label")) {
                                        mansongBean.setActivityId(man.getString("activity_id"));
                                        mansongBean.setIsType(man.getString("is_type"));
                                        mansongBean.setIsCarton(man.getString("is_carton"));
                                        mansongBean.setActivityLabel(man.getString("activity_label"));
                                        mansongBean.setNumsPrice(man.getString("nums_price"));
                                        mansongBean.setAppColor(man.getString("app_color"));
                                        mansongBean.setText(man.getString("text"));
                                    }
                                }
                            }
                            goodsBean.setMansongBean(mansongBean);
                            goodsBeanList.add(goodsBean);
                        }
                    }
                    // The goods list is posted before the brand list, so the Handler gets
                    // REQUESTTWO_SUCCESS first whenever both are sent.
                    MessageUtil.uiMessage(handler, Constons.REQUESTTWO_SUCCESS, goodsBeanList);
                    if (isLoadPinpaiData)
                        MessageUtil.uiMessage(handler, Constons.REQUESTSEX_SUCCESS, listPinPai);
                } else if (code == 1)
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, body.getString("msg"));
                else if (code == 2)
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, body.getString("msg"));
            } else if (call == priceCall) {
                JSONObject body = response.body();
                int code = body.getInt("code");
                if (code == 0) {
                    // data is an array here, and only its first element is used. An empty array
                    // throws and posts the parse-error message.
                    JSONArray data = body.getJSONArray("data");
                    MerchantHomePrice merchantHomePrice = new MerchantHomePrice();
                    merchantHomePrice.setActivityPrice(data.getJSONObject(0).getString("activity_price"));
                    merchantHomePrice.setRawPrice(data.getJSONObject(0).getString("raw_price"));
                    MessageUtil.uiMessage(handler, Constons.REQUESTTHREE_SUCCESS, merchantHomePrice);
                } else if (code == 1)
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, body.getString("msg"));
                else if (code == 2)
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, body.getString("msg"));
            } else if (call == shoucangCall) {
                JSONObject body = response.body();
                int code = body.getInt("code");
                // Success carries no data, so only the message code is posted, without a payload.
                if (code == 0) {
                    MessageUtil.uiMessage(handler, 10003);
                } else if (code == 1)
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, body.getString("msg"));
                else if (code == 2)
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, body.getString("msg"));
            } else if (call == addCall) {
                JSONObject body = response.body();
                int code = body.getInt("code");
                if (code == 0) {
                    // As with the favourite request, success posts a bare code with no data
                    // attached.
                    MessageUtil.uiMessage(handler, Constons.REQUESTFOUR_SUCCESS);
                } else if (code == 1)
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, body.getString("msg"));
                else if (code == 2)
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, body.getString("msg"));
            } else if (call == receiveYhjCall) {
                JSONObject body = response.body();
                int code = body.getInt("code");
                if (code == 0) {
                    JSONObject data = body.getJSONObject("data");
                    // is_collect is passed on as the raw string from the server, with no
                    // conversion.
                    MessageUtil.uiMessage(handler, Constons.REQUESTFIVE_SUCCESS, data.getString("is_collect"));
                } else if (code == 1)
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, body.getString("msg"));
                else if (code == 2)
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, body.getString("msg"));
            }
        } catch (Exception e) {
            // Any exception from the branches above, including a missing key or a null body, is
            // printed and turned into one generic PARAMETER_ERROR message.
            e.printStackTrace();
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "解析失败");
        }
    }

    /**
     * Retrofit also reports calls cancelled through onDismiss here; they post nothing.
     */
    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // Same listener swap as in onResponse, so a failed request closing the dialog does not
        // cancel the other requests still pending.
        loadDialog.setOnDismissListener(null);
        loadDialog.dismiss();
        loadDialog.setOnDismissListener(this);
        // Calls cancelled through onDismiss end here too, and returning early keeps a manual close
        // from showing a network error. Every other failure posts PARAMETER_ERROR with a fixed
        // text.
        if (call.isCanceled()) {
            return;
        }
        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "网络连接失败");
    }

}
