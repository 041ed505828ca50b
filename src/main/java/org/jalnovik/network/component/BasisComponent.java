/*
 * Provides one method for each common server action: keyword search, image upload, avatar change,
 * chat message, home page data and business licence OCR. Each method puts its arguments into a new
 * string map under the server's field names. It then passes the map and an endpoint name to an
 * inherited post method and returns that method's Retrofit Call, wired to the caller's callback.
 * Every request ends with the same fields: native, timestamp, deviceid, randomnum and sign. The
 * caller supplies these values and nothing here computes them. Outside this package, instances
 * come only from builder(context), an optional addToKen, then build().
 */
package org.jalnovik.network.component;

import android.content.Context;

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
 * 公共基础网络服务
 */
public class BasisComponent extends NetWorkImp {

    /**
     * Every request of this component starts from the fixed SERVICE_BASEURI constant, which is
     * handed to JsonModule.create unchanged.
     */
    @Override
    public BaseGenerator module() {
        return JsonModule.create(URLUtil.SERVICE_BASEURI);
    }

    public static LBuilder builder(Context context){
        return new LBuilder(context);
    }

    /**
     * Narrows the inherited builder's return types, so builder(context).addToKen(t).build() yields
     * a BasisComponent with no cast at the call site.
     */
    public static final class LBuilder extends IComponent.Builder {
        public LBuilder(Context context) {
            super(context);
        }

        @Override
        public LBuilder addToKen(String token) {
            // The cast cannot fail because the base addToKen returns this, and this is the
            // LBuilder being chained.
            return (LBuilder) super.addToKen(token);
        }

        @Override
        public BasisComponent build() {
            return new BasisComponent(this);
        }
    }


    /**
     * Package-private, so code outside this package has to go through builder(context).build().
     */
    BasisComponent(LBuilder nBuilder) {
        super(nBuilder);
    }


    /**
     * 搜索
     *
     * @param data
     * @param callback
     * @return
     */
    public Call<JSONObject> reqSearchData(String data,String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        // A fresh map per call keeps requests independent of each other. The literal string
        // "native" is sent as the value of the native field on every request in this class.
        Map<String, String> map = new HashMap<>();
        map.put("inkeyword", data);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        // Search sends no token or member id, so the map holds exactly six entries: the keyword
        // plus the five shared fields.
        return postSearchRequest("s_key", map, callback);
    }

    /**
     * 上传图片
     *
     * @param businessLice
     * @param shopAttract
     * @param callback
     * @return
     */
    public Call<JSONObject> reqImg(String businessLice, String shopAttract, String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        // Calling equals("") on a null argument throws NullPointerException, so callers leave an
        // image out by passing an empty string, not null. For example, if businessLice is "" and
        // shopAttract is set, the map gets shop_attract but no business_license key.
        if(!businessLice.equals("")){
            map.put("business_license", businessLice);
        }
        if(!shopAttract.equals("")){
            map.put("shop_attract", shopAttract);
        }
        map.put("token", token);
        // This class sends the member id under memberId, while GoodsComponent uses member_id. Keep
        // each endpoint's own spelling when editing.
        map.put("memberId", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);

        // Upload and OCR both go through postImgRequest, and only the endpoint name tells them
        // apart.
        return postImgRequest("ajax_img", map, callback);
    }


    /**
     * 修改用户头像
     *
     * @param image
     * @param token
     * @param memberId
     * @param callback
     * @return
     */
    public Call<JSONObject> reqUserImg(String image, String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        // Unlike reqImg, image is put here without an empty check, so an empty string is sent as
        // an empty value rather than left out.
        map.put("image", image);

        map.put("token", token);
        map.put("memberId", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postMemberinfoRequest("member_edithead", map, callback);
    }


    /**
     * 发送聊天消息
     *
     * @param callback
     * @return
     */
    public Call<JSONObject> sendMsg(String mid, String storeId, String content, String image, String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        // content and image follow the same empty-string rule as reqImg. If both are "", the
        // request carries neither field, only store_id and the identity fields.
        if(!content.equals("")){
            map.put("content", content);
        }
        if(!image.equals("")){
            map.put("image", image);
        }
        map.put("store_id", storeId);
        map.put("token", token);
        map.put("memberId", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        return postmembersmsRequest("start_talk_friend", map, callback);
    }


    /**
     * 首页数据
     *
     * @param callback
     * @return
     */
    public Call<JSONObject> indexData(String memberId, String token, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("memberId", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        // The home page call uses the endpoint name index through postIndexRequest. GoodsComponent
        // sends the same name through postCartRequest.
        return postIndexRequest("index", map, callback);
    }


    /**
     * ocr营业执照识别
     * @param callback
     * @return
     */
    public Call<JSONObject> reqOcrBl(String image,String token, String memberId, String randomnum, String timestamp, String deviceId, String sign, Callback<JSONObject> callback){
        Map<String, String> map = new HashMap<>();
        map.put("image", image);
        map.put("token", token);
        map.put("memberId", memberId);
        map.put("native", "native");
        map.put("timestamp", timestamp);
        map.put("deviceid", deviceId);
        map.put("randomnum", randomnum);
        map.put("sign", sign);
        // Reuses postImgRequest, as reqImg does, but with the ocr_business_license endpoint and a
        // single image field that is always present.
        return postImgRequest("ocr_business_license", map, callback);
    }
}
