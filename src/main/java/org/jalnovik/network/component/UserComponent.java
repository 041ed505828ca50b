/*
 * Requests the member's prize list and claims a prize, posting both through NetWorkImp's
 * postSiginRequest against the shop base path from module(). Each map carries the member's token
 * and member_id with the literal native flag and the caller's timestamp, deviceid, randomnum and
 * sign. Construction goes through LBuilder, as in the other components.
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

public class UserComponent extends NetWorkImp {

    UserComponent(LBuilder nBuilder) {
        super(nBuilder);
    }

    @Override
    public BaseGenerator module() {
        return JsonModule.create("https://www.shop.example/app/index.php/");
    }

    public static LBuilder builder(Context context) {
        return new LBuilder(context);
    }


    /**
     * Narrows the builder chain so build() yields a UserComponent. The addToKen cast relies on
     * super.addToKen returning this builder.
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
        public UserComponent build() {
            return new UserComponent(this);
        }
    }

    /**
     * 请求奖品列表数据
     */
    public Call<JSONObject> reqJiangPinData(String token, String member_id, String curpage, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("token", token);
        mParams.put("member_id", member_id);
        // curpage is a caller-supplied string; no paging arithmetic is done here.
        mParams.put("curpage", curpage);
        mParams.put("native", "native");
        mParams.put("timestamp", timestamp);
        mParams.put("deviceid", deviceid);
        mParams.put("randomnum", randomnum);
        mParams.put("sign", sign);
        return postSiginRequest("lottery_detail_list",mParams,response);
    }

    /**
     * 领取奖品
     */
    public Call<JSONObject> reqJiangPinInfo (String lId, String addr_id, String pay_pwd,String token, String member_id, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {
        Map<String, String> mParams = new HashMap<>();
        // Claiming sends the prize id under l_id, the address id and the pay password. The
        // password is put into the map as given.
        mParams.put("l_id",lId);
        mParams.put("address_id", addr_id);
        mParams.put("pay_password", pay_pwd);
        mParams.put("token", token);
        mParams.put("member_id", member_id);
        mParams.put("native", "native");
        mParams.put("timestamp", timestamp);
        mParams.put("deviceid", deviceid);
        mParams.put("randomnum", randomnum);
        mParams.put("sign", sign);
        return postSiginRequest("lotterycart",mParams,response);
    }
}
