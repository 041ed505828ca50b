/*
 * Wraps the shopping requests: cart listing and edits, bundle items, checkout steps, coupons,
 * payment by another person, invoices and category jumps. Each method builds a fresh HashMap under
 * the server's field names and always adds the caller-supplied native, timestamp, deviceid,
 * randomnum and sign fields. It then hands the map and an endpoint name to one of several
 * inherited post methods and returns the resulting Retrofit Call bound to the callback. Some
 * endpoint names are passed to more than one post method, so when you change a call, edit the post
 * method and the name together. Construction follows the same package-private builder route as
 * BasisComponent.
 */
package org.jalnovik.network.component;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.jalnovik.network.URLUtil;
import org.jalnovik.network.module.JsonModule;
import org.jalnovik.network.visitor.NetWorkImp;
import org.jalnovik.network.visitor.generator.BaseGenerator;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 发现 优购
 */
public class GoodsComponent extends NetWorkImp {

    /**
     * Every request of this component starts from the fixed SERVICE_BASEURI constant, passed
     * unchanged to JsonModule.create.
     */
    @Override
    public BaseGenerator module() {
        return JsonModule.create(URLUtil.SERVICE_BASEURI);
    }

    public static LBuilder builder(Context context) {
        return new LBuilder(context);
    }

    /**
     * Gives the inherited setters a GoodsComponent-typed builder, so a chained build() returns
     * this class directly.
     */
    public static final class LBuilder extends IComponent.Builder {
        public LBuilder(Context context) {
            super(context);
        }

        @Override
        public LBuilder addToKen(String token) {
            // The cast holds because the base addToKen returns this, which is always the LBuilder
            // being chained.
            return (LBuilder) super.addToKen(token);
        }

        @Override
        public GoodsComponent build() {
            return new GoodsComponent(this);
        }
    }


    /**
     * Package-private, so callers in other packages must use builder(context).build().
     */
    GoodsComponent(LBuilder nBuilder) {
        super(nBuilder);
    }

    /**
     * 购物车
     *
     * @param token
     * @param memberId
     * @param callback
     * @return
     */
    public Call<JSONObject> reqShoppCartData(String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        // Throughout this class the member id goes under member_id, unlike BasisComponent, which
        // uses memberId.
        map.put("token", token);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        // Logs only the key names, not their values, at error level under a fixed tag. HashMap
        // keeps no fixed order, so the printed keys can appear in a different order from the put
        // calls.
        Log.e("mapmapmap", map.keySet().toString());
        // The cart listing sends the endpoint name index through postCartRequest.
        // BasisComponent.indexData sends the same name through postIndexRequest instead.
        return postCartRequest("index", map, callback);
    }


    /**
     * 获取商品所有规格同款商品信息
     *
     * @param goodsId
     * @param token
     * @param memberId
     * @param callback
     * @return
     */
    public Call<JSONObject> reqSameListData(String goodsId, String activityId, String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        // Nothing here is left out on empty input, unlike BasisComponent.reqImg. goods_id and
        // activity_id are both put exactly as given.
        map.put("goods_id", goodsId);
        map.put("activity_id", activityId);
        map.put("token", token);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postCartRequest("get_other_same_goods", map, callback);
    }

    /**
     * 加入购物车
     *
     * @param goodsId
     * @param token
     * @param memberId
     * @param minNum
     * @param activityId
     * @param callback
     * @return
     */
    public Call<JSONObject> addCart(String goodsId, String activityId, String minNum, String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        map.put("activity_id", activityId);
        // The caller's minNum string is sent as quantity without parsing or a range check, so a
        // value such as "0" or "-1" reaches the server unchanged.
        map.put("quantity", minNum);
        map.put("token", token);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postCartRequest("add", map, callback);
    }

    /**
     * This is the only method in the class that sends no token and no member_id. The state
     * argument travels under the key area to windowpop through postIndexRequest.
     */
    public Call<JSONObject> isGoPop(String state, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("area", state);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postIndexRequest("windowpop", map, callback);
    }


    /**
     * 购物车组合
     *
     * @param callback
     * @return
     */
    public Call<JSONObject> reqCombData(String token, String memberId, String activityId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("member_id", memberId);
        map.put("activity_id", activityId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        // The only call to postCombRequest in this class. The bundle is chosen by activity_id
        // together with the member identity.
        return postCombRequest("activity_comb_detail", map, callback);
    }


    /**
     * 数量修改
     *
     * @param token
     * @param cartId
     * @param num
     * @param callback
     * @return
     */
    public Call<JSONObject> updataData(String token, String cartId, String num, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The cart line is picked by cart_id alone. Like upCombNumData, this method sends no
        // member_id, only the token.
        map.put("cart_id", cartId);
        map.put("quantity", num);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postCartRequest("update", map, callback);
    }


    /**
     * 组合购买
     *
     * @param token
     * @param zpId
     * @param memberId
     * @param info
     * @param callback
     * @return
     */
    public Call<JSONObject> addCombOrd(String token, String info, String memberId, String zpId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        // Parameters arrive in the order token, info, memberId, zpId, which differs from the
        // javadoc order. Positional callers must follow the signature so that info lands in
        // comb_goods_info and zpId in zp_id.
        map.put("comb_goods_info", info);
        map.put("member_id", memberId);
        map.put("zp_id", zpId);
        map.put("token", token);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postCartRequest("add_comb_goods", map, callback);
    }


    /**
     * 组合商品数量修改
     *
     * @param token
     * @param num
     * @param activityId
     * @param goodsId
     * @param callback
     * @return
     */
    public Call<JSONObject> upCombNumData(String token, String goodsId, String num, String activityId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        // Unlike updataData, a bundle item is keyed by goods_id plus activity_id instead of
        // cart_id, and the count goes under goods_num rather than quantity.
        map.put("goods_id", goodsId);
        map.put("goods_num", num);
        map.put("activity_id", activityId);
        map.put("token", token);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postCartRequest("update_comb_goods", map, callback);
    }


    /**
     * 移入收藏夹
     *
     * @param token
     * @param memberId
     * @param cartIds
     * @param callback
     * @return
     */
    public Call<JSONObject> goCollect(String token, String cartIds, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        // cartIds is sent under "cart_ids". Its list format is whatever the caller builds.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("cart_ids", cartIds);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        // Moving items to favourites goes through postCartRequest, as batch deletion below does,
        // and is selected by the name move_in_collect.
        return postCartRequest("move_in_collect", map, callback);
    }


    /**
     * 删除item
     *
     * @param token
     * @param memberId
     * @param checkedInfo
     * @param callback
     * @return
     */
    public Call<JSONObject> goDelete(String token, String checkedInfo, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // checkedInfo is forwarded as a single string under checked_info. Its list encoding is
        // built by the caller, not by this method.
        map.put("checked_info", checkedInfo);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postCartRequest("batch_del", map, callback);
    }


    /**
     * 结算
     *
     * @param token
     * @param memberId
     * @param cartId
     * @param callback
     * @return
     */
    public Call<JSONObject> getSettlement(String token, String cartId, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The cartId argument is sent under cart_info, not cart_id, which matches
        // getOrderloanerOne and getSettlementTwo.
        map.put("cart_info", cartId);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postBuyRequest("buy_step1", map, callback);
    }


    /**
     * 结算(限借人)
     *
     * @param token
     * @param memberId
     * @param cartId
     * @param callback
     * @return
     */
    public Call<JSONObject> getOrderloanerOne(String token, String cartId, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("cart_info", cartId);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        // Builds the same map as getSettlement and uses the same endpoint name, buy_step1, but
        // sends it through postOrderloanerRequest. In this class the post method alone tells the
        // two requests apart.
        return postOrderloanerRequest("buy_step1", map, callback);
    }


    /**
     * 结算二
     *
     * @param token
     * @param cartId
     * @param callback
     * @return
     */
    public Call<JSONObject> getSettlementTwo(String token, String cartId, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("cart_info", cartId);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        // is_android is fixed to "1" here and in getYouHuiData and getDfData. The buy_step1
        // requests above carry no such field.
        map.put("is_android", "1");
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        // Logs the key names only, so the message shows which fields were sent but not the cart or
        // token values.
        Log.e("asasadqweqa", map.keySet().toString());
        // Second checkout step: same cart_info and identity fields as step one, posted to
        // buy_step2 through postBuyRequest.
        return postBuyRequest("buy_step2", map, callback);
    }


    /**
     * 使用优惠券
     *
     * @param token
     * @param storeId
     * @param price
     * @param callback
     * @return
     */
    public Call<JSONObject> getYouHuiData(String token, String storeId, String price, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("store_id", storeId);
        // price is a caller-formatted string passed straight through, and nothing here checks that
        // it is numeric.
        map.put("price", price);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("is_android", "1");
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postBuyRequest("store_coupon_list", map, callback);
    }


    /**
     * 代付款
     *
     * @param token
     * @param paySn
     * @param callback
     * @return
     */
    public Call<JSONObject> getDfData(String paySn, String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        // pay_sn is forwarded untouched to apply_for_replace_payment. This is the only call to
        // postPayMentRequest in this class.
        map.put("pay_sn", paySn);
        map.put("token", token);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("is_android", "1");
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postPayMentRequest("apply_for_replace_payment", map, callback);
    }


    /**
     * 获取我的发票
     *
     * @param token
     * @param memberId
     * @param callback
     * @return
     */
    public Call<JSONObject> getInvoiceData(String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        // Lists invoices using only member identity and the shared fields. The add, edit and
        // delete calls below all use postInvoiceRequest too.
        return postInvoiceRequest("vat_index", map, callback);
    }


    /**
     * 添加我的发票
     * 第一步
     *
     * @param state
     * @param is_default
     * @param title
     * @param callback
     * @return
     */
    public Call<JSONObject> addInvoiceData(String state, String is_default, String title, String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        // Step one and step two (addInvoiceTwo) both post to add_vat with different field sets.
        // Step one carries is_default and inv_title, step two carries the company and bank fields,
        // and both carry inv_state.
        map.put("inv_state", state);
        map.put("is_default", is_default);
        map.put("inv_title", title);
        map.put("token", token);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postInvoiceRequest("add_vat", map, callback);
    }


    /**
     * 添加发票
     * 第二步
     *
     * @param state
     * @param name
     * @param code
     * @param addr
     * @param phone
     * @param bankName
     * @param bankCode
     * @param callback
     * @return
     */
    public Call<JSONObject> addInvoiceTwo(String state, String name, String code, String addr, String phone, String bankName, String bankCode, String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("inv_state", state);
        map.put("inv_company", name);
        map.put("inv_code", code);
        map.put("inv_reg_addr", addr);
        map.put("inv_reg_phone", phone);
        map.put("inv_reg_bname", bankName);
        map.put("inv_reg_baccount", bankCode);
        map.put("token", token);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        // Logs only the fourteen key names of the step-two map, never the company, phone or bank
        // values.
        Log.e("sfasdasdasa", map.keySet().toString());
        return postInvoiceRequest("add_vat", map, callback);
    }


    /**
     * 修改我的发票
     * 第一步
     *
     * @param callback
     * @return
     */
    public Call<JSONObject> upInvoiceData(String ivId, String state, String is_default, String title, String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        // The edit pair mirrors the add pair: upInvoiceData and upInvoiceTwo send their different
        // field sets to the same endpoint, edit_inv, each with inv_id added.
        map.put("inv_id", ivId);
        map.put("inv_state", state);
        map.put("is_default", is_default);
        map.put("inv_title", title);
        map.put("token", token);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postInvoiceRequest("edit_inv", map, callback);
    }


    /**
     * 修改发票
     * 第二步
     *
     * @param state
     * @param name
     * @param code
     * @param addr
     * @param phone
     * @param bankName
     * @param bankCode
     * @param callback
     * @return
     */
    public Call<JSONObject> upInvoiceTwo(String ivId, String state, String name, String code, String addr, String phone, String bankName, String bankCode, String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();

        // Same fields as addInvoiceTwo, with inv_id added first. HashMap ignores insertion order,
        // so placing it first has no effect on the request.
        map.put("inv_id", ivId);
        map.put("inv_state", state);
        map.put("inv_company", name);
        map.put("inv_code", code);
        map.put("inv_reg_addr", addr);
        map.put("inv_reg_phone", phone);
        map.put("inv_reg_bname", bankName);
        map.put("inv_reg_baccount", bankCode);
        map.put("token", token);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postInvoiceRequest("edit_inv", map, callback);
    }


    /**
     * 删除发票
     *
     * @param ivId
     * @param token
     * @param memberId
     * @param callback
     * @return
     */
    public Call<JSONObject> deleteInvoiceData(String ivId, String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        // Deletion sends only inv_id and the identity fields. No inv_state or title travels with
        // it.
        map.put("inv_id", ivId);
        map.put("token", token);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postInvoiceRequest("delete_inv", map, callback);
    }


    /**
     * 大家都在搜索商品跳转
     *
     * @param type
     * @param token
     * @param callback
     * @return
     */
    public Call<JSONObject> categoryGoodsInfo(String type, String actId, String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("act_id", actId);
        map.put("token", token);
        map.put("member_id", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        // type and act_id are passed as given to ajax_index. This is the only use of
        // postCategoryRequest in this class.
        return postCategoryRequest("ajax_index", map, callback);
    }
}
