/*
 * Builds the request parameters for a store's pages in the shop app: the store home, activity
 * goods, filtered goods lists, prices, following the store, adding to the cart, claiming a store
 * coupon and reading notices. Each method pairs its own fields with token, member_id, the literal
 * native flag and the caller's timestamp, deviceid, randomnum and sign. It then passes the map to
 * the NetWorkImp post helper for that endpoint group (store, favourites, cart, member coupon or
 * article). Construction uses the same package-private constructor and LBuilder pattern as
 * LoginComponent, and module() supplies the shop base path.
 */
package org.jalnovik.network.component;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.jalnovik.network.module.JsonModule;
import org.jalnovik.network.visitor.NetWorkImp;
import org.jalnovik.network.visitor.generator.BaseGenerator;

import retrofit2.Call;
import retrofit2.Callback;

public class StoreComponent extends NetWorkImp {


    /**
     * Package-private, so code in other packages gets instances through builder(context).build().
     */
    StoreComponent(LBuilder nBuilder) {
        super(nBuilder);
    }

    @Override
    public BaseGenerator module() {
        // Same shop base path as LoginComponent, so these endpoints share the same host and entry
        // script.
        return JsonModule.create("https://www.shop.example/app/index.php/");
    }

    public static LBuilder builder(Context context) {
        return new LBuilder(context);
    }

    /**
     * Narrows the builder chain so build() returns a StoreComponent. The addToKen cast assumes
     * super.addToKen returns this builder.
     */
    public static final class LBuilder extends IComponent.Builder {
        public LBuilder(Context context) {
            super(context);
        }

        @Override
        public LBuilder addToKen(String token) {
            return (LBuilder) super.addToKen(token);
        }

        @Override
        public StoreComponent build() {
            return new StoreComponent(this);
        }
    }


    /**
     * 请求商铺数据
     */
    public Call<JSONObject> getHomeData(String id, String token, String member_id, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {
        Map<String, String> params = new HashMap<>();
        // The id argument is the store id, sent as store_id.
        params.put("store_id", id);
        params.put("token", token);
        params.put("member_id", member_id);
        params.put("native", "native");
        params.put("timestamp", timestamp);
        params.put("deviceid", deviceid);
        params.put("randomnum", randomnum);
        params.put("sign", sign);
        // The action name index also appears in LoginComponent.login, but here it goes through
        // postStoreRequest rather than postRequest.
        return postStoreRequest("index", params, response);
    }

    public Call<JSONObject> getActData(String act_id, String page, String search, String token, String member_id, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {
        Map<String, String> params = new HashMap<>();
        // page and search are forwarded unchecked as strings, under curpage and input_info.
        params.put("activity_id", act_id);
        params.put("curpage", page);
        params.put("input_info", search);
        params.put("token", token);
        params.put("member_id", member_id);
        params.put("native", "native");
        params.put("timestamp", timestamp);
        params.put("deviceid", deviceid);
        params.put("randomnum", randomnum);
        params.put("sign", sign);
        return postStoreRequest("store_activity_goods_list", params, response);
    }

    public Call<JSONObject> getGoodsListData(String shopId, String bId, String sort, String type, String cId, String keyword, int curPage, String token, String member_id, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {
        Map<String, String> params = new HashMap<>();
        params.put("store_id", shopId);
        // bId, sort, type and cId are forwarded as given under bid, sort, type and cid, with no
        // filtering of empty values.
        params.put("bid", bId);
        params.put("sort", sort);
        params.put("type", type);
        params.put("cid", cId);
        // The search keyword is sent under inkeyword, not input_info as in getActData.
        params.put("inkeyword", keyword);
        // curPage is the only int parameter in this class. String.valueOf turns 3 into "3", so
        // every map value stays a String.
        params.put("curpage", String.valueOf(curPage));
        params.put("token", token);
        params.put("member_id", member_id);
        params.put("native", "native");
        params.put("timestamp", timestamp);
        params.put("deviceid", deviceid);
        params.put("randomnum", randomnum);
        params.put("sign", sign);
        return postStoreRequest("ajax_goods_all", params, response);
    }


    /**
     * 获取商铺价格数据
     */
    public Call<JSONObject> getGoodsPriceData(String id, String token, String member_id, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {
        Map<String, String> params = new HashMap<>();
        // Same store_id and member fields as getHomeData, but posted to get_store_price.
        params.put("store_id", id);
        params.put("token", token);
        params.put("member_id", member_id);
        params.put("native", "native");
        params.put("timestamp", timestamp);
        params.put("deviceid", deviceid);
        params.put("randomnum", randomnum);
        params.put("sign", sign);
        return postStoreRequest("get_store_price", params, response);

    }


    /**
     * 收藏
     */
    public Call<JSONObject> getShouCangData(String id, String token, String member_id, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {
        Map<String, String> params = new HashMap<>();
        // The store id goes under fid rather than store_id. The call is posted through
        // postmfesRequest to favoritesstore.
        params.put("fid", id);
        params.put("token", token);
        params.put("member_id", member_id);
        params.put("native", "native");
        params.put("timestamp", timestamp);
        params.put("deviceid", deviceid);
        params.put("randomnum", randomnum);
        params.put("sign", sign);
        return postmfesRequest("favoritesstore", params, response);
    }


    /**
     * 添加商品到购物车
     */
    public Call<JSONObject> getAddGoodsData(String goods_id, String activity_id, String quantity, String token, String member_id, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id);
        // quantity arrives as a String and is passed through with no range or format check.
        params.put("quantity", quantity);
        params.put("activity_id", activity_id);
        params.put("token", token);
        params.put("member_id", member_id);
        params.put("native", "native");
        params.put("timestamp", timestamp);
        params.put("deviceid", deviceid);
        params.put("randomnum", randomnum);
        params.put("sign", sign);
        // Posts to the add action through postCartRequest, not the store helper.
        return postCartRequest("add", params, response);
    }


    /**
     * 领取优惠卷
     */
    public Call<JSONObject> getReceiveYhjData(String id, String cid, String token, String member_id, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {
        Map<String, String> params = new HashMap<>();
        // Sends both the store id and cid to get_store_coupon through postMembercouponRequest.
        params.put("store_id", id);
        params.put("cid", cid);
        params.put("token", token);
        params.put("member_id", member_id);
        params.put("native", "native");
        params.put("timestamp", timestamp);
        params.put("deviceid", deviceid);
        params.put("randomnum", randomnum);
        params.put("sign", sign);
        return postMembercouponRequest("get_store_coupon", params, response);
    }


    /**
     * 获取商铺公告
     */
    public Call<JSONObject> getAncementData(String id, String page, String token, String member_id, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {
        Map<String, String> params = new HashMap<>();
        params.put("store_id", id);
        // The page number goes under curpage. The call uses postArticleRequest rather than the
        // store helper.
        params.put("curpage", page);
        params.put("token", token);
        params.put("member_id", member_id);
        params.put("native", "native");
        params.put("timestamp", timestamp);
        params.put("deviceid", deviceid);
        params.put("randomnum", randomnum);
        params.put("sign", sign);
        return postArticleRequest("ajax_store_notice", params, response);
    }


}
