// Stands in for the app's backend (replacement server, test sources): login, registration, SMS codes, password reset, phone change and the WeChat sign-in stand-in.
package kxy.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kxy.server.Model.*;

public class AccountApi extends Api {
    public AccountApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("login/send_code", this::sendCode);
        routes.put("login/login_sms", this::smsLogin);
        routes.put("login/login_out", this::logout);
        routes.put("login/register", this::registerOne);
        routes.put("login/all_select_data", this::regions);
        routes.put("login/register_step2", this::registerTwo);
        routes.put("login/find_password", this::findPassword);
        routes.put("login/change_old_phone_one", this::changePhone);
        routes.put("login/change_old_phone_two", this::changePhone);
        routes.put("login/change_old_phone_three", this::changePhone);
        routes.put("index/wxlogin", this::wxLogin);
        routes.put("connect_wx/bind_save", this::wxBindSave);
        routes.put("sns/oauth2/access_token", this::wxAccessToken);
        routes.put("sns/userinfo", this::wxUserInfo);
    }

    /**
     * Every SMS request: mobile, from ("1" register / new phone, "2" login, "3" forgot password, "4" withdraw,
     * "5" old phone, "6" pay password; none from RegisterActivity). Makes a code, keeps it, "sends" it;
     * data.code carries it as the callers that compare it themselves read it.
     */
    Object sendCode(Req r) {
        String phone = r.param("mobile"), from = r.param("from");
        if (!phone.matches("1\\d{10}")) return fail(1, "请输入正确的手机号");
        Member m = s.memberByPhone(phone);
        if ((from.equals("1") || from.isEmpty()) && m != null) return fail(1, "该手机号已注册");
        if (!from.equals("1") && !from.isEmpty() && m == null) return fail(1, "该手机号尚未注册");
        return ok("验证码已发送", m("code", s.sendSms(phone)));
    }

    /** What a login hands the app to store (the same shape as MemberApi's password login). */
    private Map<String, Object> session(Member me) {
        return m("token", s.issueToken(me), "member_id", me.member_id, "member_name", me.member_name,
                "member_mobile", me.phone, "member_level", me.identity);
    }

    /** LoginActivity SMS login: mobile + the code last sent to it. */
    Object smsLogin(Req r) {
        String phone = r.param("mobile");
        Member me = s.memberByPhone(phone);
        if (me == null) return fail(1, "该手机号尚未注册");
        if (!s.smsOk(phone, r.param("code"))) return fail(1, "验证码错误");
        s.smsCodes.remove(phone);
        return ok("登录成功", session(me));
    }

    /** MineActivity / SetActivity: the token stops working. */
    Object logout(Req r) {
        login(r);
        s.tokens.remove(r.param("token"));
        return ok("退出成功", m());
    }

    /** RegisteredUserAct step 1: the phone is free and the code is the one sent to it. */
    Object registerOne(Req r) {
        String phone = r.param("mobile");
        if (s.memberByPhone(phone) != null) return fail(1, "该手机号已注册");
        if (!s.smsOk(phone, r.param("code"))) return fail(1, "验证码错误");
        return ok("验证成功", m());
    }

    /** RegiNextStepAct / Register1Activity: every region with its depth, by level; BusinessCertifyActivity also reads the shop_* choices. */
    Object regions(Req r) {
        String[] levels = {"province", "city", "area", "street"};
        Map<String, Object> area = m();
        for (String l : levels) area.put(l, new ArrayList<>());
        for (Region g : s.regions.values()) {
            int deep = 1;
            for (Region p = s.regions.get(g.area_parent_id); p != null; p = s.regions.get(p.area_parent_id)) deep++;
            if (deep > 4) continue;
            @SuppressWarnings("unchecked") List<Object> list = (List<Object>) area.get(levels[deep - 1]);
            list.add(m("area_id", g.area_id, "area_name", g.area_name, "area_deep", String.valueOf(deep),
                    "area_parent_id", g.area_parent_id));
        }
        return ok("", m("area", area, "shop_class", s.app.shop_class, "shop_range", s.app.shop_range,
                "shop_detail", s.app.shop_detail, "shop_area", s.app.shop_area));
    }

    /** Registration's last step: needs a code sent to the (free) phone; makes the member and logs it in. */
    Object registerTwo(Req r) {
        String phone = r.param("mobile");
        if (s.memberByPhone(phone) != null) return fail(1, "该手机号已注册");
        if (!s.smsCodes.containsKey(phone)) return fail(1, "请先获取手机验证码");
        if (r.param("password").isEmpty()) return fail(1, "请输入密码");
        String[] ids = {r.param("province_id"), r.param("city_id"), r.param("area_id"), r.param("street_id")};
        for (String id : ids) if (!s.regions.containsKey(id)) return fail(1, "请选择完整的地区");
        if (boundElsewhere(null, r.param("bind_unionid"))) return fail(1, "该微信已绑定其他账号");
        Member me = new Member();
        me.member_id = s.nextId();
        me.phone = phone;
        me.passwd = r.param("password");
        me.member_name = r.param("member_name");
        me.area = r.param("member_areainfo");
        me.area_id = ids[3];
        me.address = r.param("detailed_address");
        me.wx_unionid = r.param("bind_unionid");
        s.members.put(me.member_id, me);
        s.smsCodes.remove(phone);
        return ok("注册成功", session(me));
    }

    /** RetrievePwdAct / ForgetPwdActivity: mobile, code, password. */
    Object findPassword(Req r) {
        String phone = r.param("mobile");
        Member me = s.memberByPhone(phone);
        if (me == null) return fail(1, "该手机号尚未注册");
        if (!s.smsOk(phone, r.param("code"))) return fail(1, "验证码错误");
        if (r.param("password").isEmpty()) return fail(1, "请输入新密码");
        me.passwd = r.param("password");
        s.smsCodes.remove(phone);
        return ok("修改密码成功", m());
    }

    /**
     * ValidationOne/Two/Three (type 1, 2, 3): the old phone and password; then the proof its kind asks
     * (member_level "1" uncertified: default consignee name; certified: tax number + real name; level "3": real
     * name + ID number); then the new phone with the code sent to it.
     */
    Object changePhone(Req r) {
        Member me = s.memberByPhone(r.param("old_phone"));
        if (me == null) return fail(1, "该手机号尚未注册");
        if (!me.passwd.equals(r.param("password"))) return fail(1, "密码错误");
        String authFlag = me.is_authentication == 2 ? "1" : "0";
        if (r.param("type").equals("1")) return ok("", m("member_level", me.identity, "auth_flag", authFlag));
        String wrong = null;
        if (me.identity.equals("3")) {
            if (!r.param("m_name").equals(me.true_name) || !r.param("identity_code").equals(me.identity_code)) wrong = "姓名或身份证号不正确";
        } else if (authFlag.equals("1")) {
            if (!r.param("tax_number").equals(me.tax_number) || !r.param("member_truename").equals(me.true_name)) wrong = "税号或法人姓名不正确";
        } else if (!r.param("default_recipients").equals(me.true_name)) wrong = "默认收货人不正确";
        if (wrong != null) return fail(1, wrong);
        if (r.param("type").equals("2")) return ok("验证成功", m());
        String phone = r.param("new_phone");
        if (s.memberByPhone(phone) != null) return fail(1, "该手机号已注册");
        if (!s.smsOk(phone, r.param("code"))) return fail(1, "验证码错误");
        me.phone = phone;
        s.smsCodes.remove(phone);
        return ok("修改手机号成功", m());
    }

    /** WeChat sign-in (WxEntryPresenter): the member bound to this unionid, or code 1 "未绑定账号". */
    Object wxLogin(Req r) {
        String unionid = r.param("unionid");
        for (Member me : s.members.values())
            if (!unionid.isEmpty() && unionid.equals(me.wx_unionid)) return ok("登录成功", session(me));
        return fail(1, "未绑定账号");
    }

    /** WxBindActivity: an existing phone account (phone + password) takes this WeChat identity and logs in. */
    Object wxBindSave(Req r) {
        Member me = s.memberByPhone(r.param("mobile"));
        if (me == null) return fail(1, "该手机号尚未注册");
        if (!me.passwd.equals(r.param("password"))) return fail(1, "密码错误");
        if (r.param("bind_unionid").isEmpty()) return fail(1, "微信授权信息缺失");
        if (boundElsewhere(me, r.param("bind_unionid"))) return fail(1, "该微信已绑定其他账号");
        me.wx_unionid = r.param("bind_unionid");
        return ok("绑定成功", session(me));
    }

    private boolean boundElsewhere(Member me, String unionid) {
        for (Member o : s.members.values()) if (o != me && !unionid.isEmpty() && unionid.equals(o.wx_unionid)) return true;
        return false;
    }

    /** WeChat API stand-in: the identity is derived from the sign-in code (no fixed user). */
    Object wxAccessToken(Req r) {
        String code = r.param("code");
        if (code.isEmpty()) return m("errcode", 40029, "errmsg", "invalid code");
        return m("access_token", "at_" + code, "expires_in", 7200, "refresh_token", "rt_" + code,
                "openid", "openid_" + code, "scope", "snsapi_userinfo", "unionid", "unionid_" + code);
    }

    Object wxUserInfo(Req r) {
        String token = r.param("access_token"), openid = r.param("openid");
        if (!token.startsWith("at_") || !openid.equals("openid_" + token.substring(3)))
            return m("errcode", 40001, "errmsg", "invalid credential");
        String who = token.substring(3);
        return m("openid", openid, "unionid", "unionid_" + who, "nickname", "微信用户" + who,
                "headimgurl", img(r, "/sns/head/" + who + ".png"));
    }
}
