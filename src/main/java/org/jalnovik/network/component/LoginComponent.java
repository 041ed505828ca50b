/*
 * Builds the request parameters for the shop app's account flows and hands each map to a request
 * helper inherited from NetWorkImp, returning that helper's Retrofit Call. The flows are password,
 * SMS and WeChat login, verification codes, two-step registration, password recovery, the
 * three-step phone change, and push-device and WeChat binding. Outside this package, instances
 * come from builder(context).build(), and module() supplies the JSON generator for the shop base
 * path. Every method adds the literal native flag plus the caller's timestamp, deviceid, randomnum
 * and sign, so the caller must produce those four values first. Nothing here computes or checks
 * them.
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

public class LoginComponent extends NetWorkImp {

    /**
     * Package-private, so callers in other packages must go through LBuilder. The builder is
     * handed to NetWorkImp unchanged.
     */
    LoginComponent(LBuilder nBuilder) {
        super(nBuilder);
    }

    @Override
    public BaseGenerator module() {
        // Gives NetWorkImp the JSON generator for the shop app base path. Every endpoint name in
        // this class is sent alongside it.
        return JsonModule.create("https://www.shop.example/app/index.php/");
    }


    public static LBuilder builder(Context context) {
        // The Context is passed straight to IComponent.Builder. A typical chain is
        // builder(context).addToKen(token).build().
        return new LBuilder(context);
    }


    /**
     * Exists so the fluent chain ends in a LoginComponent. addToKen is overridden only to narrow
     * its return type, and build() constructs this class.
     */
    public static final class LBuilder extends IComponent.Builder {
        public LBuilder(Context context) {
            super(context);
        }

        @Override
        public LBuilder addToKen(String token) {
            // The cast assumes super.addToKen returns this same builder instance, which lets the
            // chain keep calling LBuilder methods.
            return (LBuilder) super.addToKen(token);
        }

        @Override
        public LoginComponent build() {
            // Each call creates a new LoginComponent from the builder's current state.
            return new LoginComponent(this);
        }
    }

    /**
     * 手机号登录
     */
    public Call<JSONObject> login(String phone, String passwd, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {

        // A HashMap keeps no insertion order, so the order of these put calls carries no meaning
        // for anything that iterates the map. Each key here is distinct, so no put overwrites
        // another.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("phone", phone);
        parameters.put("passwd", passwd);
        // Both the key and the value are the literal native. Every method in this class sends this
        // pair.
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        // The sign is passed through as given; this method neither builds nor verifies it.
        parameters.put("sign", sign);

        // Posts to the index action through the generic postRequest helper. The same helper serves
        // every method from oldNextOne through registerOne, while wxLogin and bindRegistId use
        // postIndexRequest and wxBind uses postMemberinfoRequest.
        return postRequest("index", parameters, response);
    }


    /**
     * 更换手机号-第一步
     */
    public Call<JSONObject> oldNextOne(String phone, String passwd, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {

        Map<String, String> parameters = new HashMap<>();
        // Unlike login, the phone argument goes under old_phone and passwd under password.
        parameters.put("old_phone", phone);
        parameters.put("password", passwd);
        // The type value follows the step: 1 here, 2 in oldNextTwo and 3 in oldNextThree. Each
        // step posts to its matching change_old_phone_one, _two or _three action.
        parameters.put("type", "1");
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        parameters.put("sign", sign);

        return postRequest("change_old_phone_one", parameters, response);
    }


    /**
     * 更换手机号-第二步
     */
    public Call<JSONObject> oldNextTwo(String phone, String passwd, String defaultRecipientsName, String taxNumber, String memberTruename, String mName, String identityCode, String authFlag, String memberLevel,
                                       String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {

        // Sends the same old_phone and password as step one, plus the member profile fields.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("old_phone", phone);
        parameters.put("password", passwd);

        // Each of these five profile fields is left out of the map when it equals the empty
        // string. For example, defaultRecipientsName "A" with the other four empty sends
        // default_recipients but no tax_number, member_truename, m_name or identity_code. A null
        // argument makes equals throw a NullPointerException before any request is built, so
        // absent values must be passed as "".
        if (!defaultRecipientsName.equals("")) {
            parameters.put("default_recipients", defaultRecipientsName);
        }
        if (!taxNumber.equals("")) {
            parameters.put("tax_number", taxNumber);
        }
        if (!memberTruename.equals("")) {
            parameters.put("member_truename", memberTruename);
        }
        if (!mName.equals("")) {
            parameters.put("m_name", mName);
        }
        if (!identityCode.equals("")) {
            parameters.put("identity_code", identityCode);
        }

        // auth_flag and member_level are always put, even when empty. Unlike the five fields
        // above, a null here is stored as a null map value instead of throwing.
        parameters.put("auth_flag", authFlag);
        parameters.put("member_level", memberLevel);


        parameters.put("type", "2");
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        parameters.put("sign", sign);

        return postRequest("change_old_phone_two", parameters, response);
    }


    /**
     * 更换手机号-第三步
     */
    public Call<JSONObject> oldNextThree(String newPhone, String code, String phone, String passwd, String defaultRecipientsName, String taxNumber, String memberTruename, String mName, String identityCode, String authFlag, String memberLevel,
                                       String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {

        // Step three repeats step two's map and adds new_phone and code. The caller therefore has
        // to resend the old credentials and profile values together with the new number.
        Map<String, String> parameters = new HashMap<>();


        parameters.put("old_phone", phone);
        parameters.put("password", passwd);

        parameters.put("new_phone", newPhone);
        parameters.put("code", code);

        // Same empty-string skipping as in oldNextTwo, and a null argument here likewise throws
        // before anything is posted.
        if (!defaultRecipientsName.equals("")) {
            parameters.put("default_recipients", defaultRecipientsName);
        }
        if (!taxNumber.equals("")) {
            parameters.put("tax_number", taxNumber);
        }
        if (!memberTruename.equals("")) {
            parameters.put("member_truename", memberTruename);
        }
        if (!mName.equals("")) {
            parameters.put("m_name", mName);
        }
        if (!identityCode.equals("")) {
            parameters.put("identity_code", identityCode);
        }

        parameters.put("auth_flag", authFlag);
        parameters.put("member_level", memberLevel);


        // Step number 3 pairs with the change_old_phone_three action below.
        parameters.put("type", "3");
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        parameters.put("sign", sign);

        return postRequest("change_old_phone_three", parameters, response);
    }


    /***
     *短信登陆
     */
    public Call<JSONObject> smsLogin(String mobile, String code, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {
        Map<String, String> parameters = new HashMap<>();
        // Unlike login, the number goes under mobile and the SMS code replaces the password.
        parameters.put("mobile", mobile);
        parameters.put("code", code);
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        parameters.put("sign", sign);

        return postRequest("login_sms", parameters, response);
    }


    /***
     * 获取验证码 和 忘记密码的验证码
     * @param verifi
     */
    public Call<JSONObject> identify(String phone, String verifi, String from, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {

        Map<String, String> parameters = new HashMap<>();

        // phone is sent under mobile. from and verifi are forwarded as given with no default or
        // check, and a null becomes a null map value.
        parameters.put("mobile", phone);
        parameters.put("from", from);
        parameters.put("verifi", verifi);
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        parameters.put("sign", sign);

        return postRequest("send_code", parameters, response);
    }


    /**
     * @Param phone
     * @Param password
     * 忘记密码
     */

    public Call<JSONObject> findPassword(String phone, String code, String password, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {

        Map<String, String> parameters = new HashMap<>();

        // Sends the number under mobile together with the code and the new password, posted to
        // find_password.
        parameters.put("mobile", phone);
        parameters.put("code", code);
        parameters.put("password", password);
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        parameters.put("sign", sign);

        return postRequest("find_password", parameters, response);
    }


    /**
     * 获取下拉数据
     */
    public Call<JSONObject> reqData(String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {

        Map<String, String> parameters = new HashMap<>();

        // Carries only the common fields, so this is the smallest map any method in this class
        // builds.
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        parameters.put("sign", sign);

        return postRequest("all_select_data", parameters, response);
    }


    /**
     * * @Param mobile
     * * @Param password
     * * @Param iid
     * * @Param memberName
     * * @Param provinceId
     * * @Param cityId
     * * @Param areaId
     * * @Param streetId
     * * @Param memberAreainfo
     * * @Param detailedAddress
     */
    public Call<JSONObject> regiSubmit(String mobile, String password, String iid, String memberName, String provinceId,
                                       String cityId, String areaId, String streetId,
                                       String memberAreainfo, String detailedAddress, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {

        Map<String, String> parameters = new HashMap<>();

        // All ten registration fields are put unconditionally, with none of the empty-string
        // skipping used in the phone-change steps. They are posted to register_step2.
        parameters.put("mobile", mobile);
        parameters.put("password", password);
        parameters.put("iid", iid);
        parameters.put("member_name", memberName);
        parameters.put("province_id", provinceId);
        parameters.put("city_id", cityId);
        parameters.put("area_id", areaId);
        parameters.put("street_id", streetId);
        parameters.put("member_areainfo", memberAreainfo);
        parameters.put("detailed_address", detailedAddress);
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        parameters.put("sign", sign);

        return postRequest("register_step2", parameters, response);
    }

    /**
     * Sends only mobile and code plus the common fields to the register action. regiSubmit posts
     * the full profile to register_step2.
     */
    public Call<JSONObject> registerOne(String mobile, String code, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {

        Map<String, String> parameters = new HashMap<>();

        parameters.put("mobile", mobile);
        parameters.put("code", code);
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        parameters.put("sign", sign);

        return postRequest("register", parameters, response);
    }

    /**
     * 微信登录
     */
    public Call<JSONObject> wxLogin(String unionid, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {

        Map<String, String> parameters = new HashMap<>();

        // Only the unionid identifies the user. It is posted through postIndexRequest rather than
        // postRequest.
        parameters.put("unionid", unionid);
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        parameters.put("sign", sign);

        return postIndexRequest("wxlogin", parameters, response);
    }

    /**
     * 推送用户设备
     */
    public Call<JSONObject> bindRegistId(String resgistId, String token, String memberId, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {

        Map<String, String> parameters = new HashMap<>();

        // The resgistId argument is sent as registration_id. The token also travels in the body.
        parameters.put("registration_id", resgistId);
        parameters.put("token", token);
        // The member id goes under memberId here, while wxBind uses member_id.
        parameters.put("memberId", memberId);
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        parameters.put("sign", sign);

        return postIndexRequest("binding_registration_id", parameters, response);
    }

    /**
     * 微信绑定
     */
    public Call<JSONObject> wxBind(String bunion, String bindInfo, String token, String member_id, String randomnum, String timestamp, String deviceid, String sign, Callback<JSONObject> response) {

        Map<String, String> parameters = new HashMap<>();

        // bunion is sent as bind_unionid and bindInfo as bind_info, alongside token and member_id.
        parameters.put("bind_unionid", bunion);
        parameters.put("bind_info", bindInfo);
        parameters.put("token", token);
        parameters.put("member_id", member_id);
        parameters.put("native", "native");
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        parameters.put("randomnum", randomnum);
        parameters.put("sign", sign);

        // Posted to bind_wx through postMemberinfoRequest, the only use of that helper in this
        // class.
        return postMemberinfoRequest("bind_wx", parameters, response);
    }

}
