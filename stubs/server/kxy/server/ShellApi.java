// Stands in for the app's backend (replacement server, test sources): the start and shell paths — the web/
// native gate, the update check, push registration ids, promo popups, the session check of the async-http
// path, the daily sign of the second host (the WeChat sign-in API's stand-in is in AccountApi).
package kxy.server;

import java.util.Map;

import kxy.server.Model.Member;
import kxy.server.Model.Popup;

public class ShellApi extends Api {
    public ShellApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("index/check_port", this::checkPort);
        routes.put("login/android_verify_update", this::verifyUpdate);
        routes.put("index/binding_registration_id", this::bindRegistrationId);
        routes.put("index/windowpop", this::windowPop);
        routes.put("index/islogin", this::isLogin);
        routes.put("pgoods/sign", this::deviceSign);
    }

    /** SplashActivity: data.port "1" sends the app to the web home at data.url. */
    Object checkPort(Req r) {
        if (r.param("version").isEmpty()) return fail(1, "缺少版本号");
        if (s.app.login_required) return fail(2, "请先登录");
        return ok("", m("port", s.app.port, "url", img(r, s.app.home_url)));
    }

    /** MainTabActivity: data.code "1" forced update, "2" optional, "3" up to date; msg is the dialog text. */
    Object verifyUpdate(Req r) {
        String v = r.param("apk_version_number");
        if (v.isEmpty()) return fail(1, "缺少版本号");
        String code = older(v, s.app.min_version) ? "1" : older(v, s.app.version) ? "2" : "3";
        String msg = code.equals("3") ? "当前已是最新版本" : s.app.update_content;
        return ok(msg, m("code", code, "version", s.app.version, "path", img(r, s.app.apk_path)));
    }

    /** MainTabPst: int code 0 tells the app the id was taken; it is bound to the member the token names. */
    Object bindRegistrationId(Req r) {
        String id = r.param("registration_id");
        if (id.isEmpty()) return fail(1, "registration_id 不能为空");
        Member me = guest(r);
        s.registrationIds.put(id, me == null ? "" : me.member_id);
        if (me != null) me.registration_id = id;
        return ok(me == null ? "设备已记录" : "绑定成功", m("registration_id", id, "member_id", me == null ? "" : me.member_id));
    }

    /** Promo popup of one screen (area 1 home … 5 mine); empty link_href = no popup. */
    Object windowPop(Req r) {
        for (Popup p : s.popups)
            if (p.area.equals(r.param("area")))
                return ok("", m("link_img", img(r, p.link_img), "icon_img", img(r, p.icon_img), "link_href", img(r, p.link_href)));
        return ok("", m("link_img", "", "icon_img", "", "link_href", ""));
    }

    /** controll.HttpRequest + NetCallBack: code "1001" = session expired. */
    Object isLogin(Req r) {
        Member me = guest(r);
        if (me == null) return fail(1001, r.param("token").isEmpty() ? "请先登录" : "登录过期，请重新登录");
        return ok("已登录", m("member_id", me.member_id, "member_name", me.member_name));
    }

    /** SignControll (via OKManager): {status, message}; signs the member of a token, else the device mark. */
    Object deviceSign(Req r) {
        Member me = guest(r);
        if (me == null && r.param("mark").isEmpty()) return m("status", "0", "message", "缺少设备标识");
        int points = s.signToday(me != null ? me.member_id : "mark:" + r.param("mark"), me);
        if (points < 0) return m("status", "0", "message", "今天已经签到过了");
        return m("status", "1", "message", me != null ? "签到成功，获得" + points + "积分" : "签到成功");
    }

    /** Dotted version compare: is a older than b? */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
