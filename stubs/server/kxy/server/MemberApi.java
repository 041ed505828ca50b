// Stands in for the app's backend (replacement server, test sources): password login, the "mine" tab's
// profile and the points page with its seven-day sign row.
package kxy.server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kxy.server.Model.*;

public class MemberApi extends Api {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM.dd");

    public MemberApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("login/index", this::passwordLogin);
        routes.put("member/member_index", this::memberIndex);
        routes.put("member/intergral_index", this::integralIndex);
    }

    /** AccountPst / LoginActivity: phone + passwd → data.token, data.member_id (int code 0; 1 + msg on error). */
    Object passwordLogin(Req r) {
        String phone = r.param("phone"), passwd = r.param("passwd");
        if (phone.isEmpty() || passwd.isEmpty()) return fail(1, "请输入手机号和密码");
        Member me = s.memberByPhone(phone);
        if (me == null) return fail(1, "该手机号尚未注册");
        if (!me.passwd.equals(passwd)) return fail(1, "密码错误");
        return ok("登录成功", loginData(me));
    }

    /** What a login hands the app to store. */
    Map<String, Object> loginData(Member me) {
        return m("token", s.issueToken(me), "member_id", me.member_id, "member_name", me.member_name,
                "member_mobile", me.phone, "member_level", me.identity);
    }

    /** MineActivity → MineBean (counts and red_packet/avail_coupon as numeric strings). */
    Object memberIndex(Req r) {
        Member me = login(r);
        String id = me.member_id;
        int noEval = 0, refunding = 0;
        for (Order o : s.orders) {
            if (!o.member_id.equals(id) || !o.delete_state.equals("0") || !o.parent_id.isEmpty()) continue;
            if (o.order_state.equals("40") && o.evaluation_state.equals("0")) noEval++;
            if (o.refund_state.equals("1")) refunding++;
        }
        boolean salesman = me.identity.equals("3");
        return ok("", m("member_id", id, "member_name", me.member_name, "true_name", me.true_name, "mobile", me.phone,
                "head_pic", img(r, me.head_pic), "identity", me.identity, "paypwd", me.pay_passwd.isEmpty() ? "2" : "1",
                "jiangpin_flag", me.jiangpin > 0 ? 1 : 0, "integral", String.valueOf(me.points), "balance", money(me.predeposit),
                "red_packet", String.valueOf(coupons(id, "red")), "avail_coupon", String.valueOf(coupons(id, "store")),
                "is_authentication", me.is_authentication, "check_info", me.check_info, "refuse_reason", me.refuse_reason,
                "area", me.area, "nopay_count", String.valueOf(s.countOrders(id, "10")),
                "nosend_count", String.valueOf(s.countOrders(id, "20")), "noreceipt_count", String.valueOf(s.countOrders(id, "30")),
                "noeval_count", String.valueOf(noEval), "refund_handing_count", String.valueOf(refunding),
                "seller_info", m("url", img(r, s.app.seller_url + id)),
                "sale_info", m("state", salesman ? 1 : 0, "url", img(r, s.app.sale_url + id), "msg", salesman ? "" : "您还不是业务员")));
    }

    private int coupons(String memberId, String kind) {
        int n = 0;
        for (Coupon c : s.coupons) if (c.member_id.equals(memberId) && c.kind.equals(kind) && c.state.equals("1")) n++;
        return n;
    }

    /** FoundActivity / IntegralShopActivity → IntegralBean; the sign row is the current seven-day cycle. Guests see zeros. */
    Object integralIndex(Req r) {
        Member me = guest(r);
        Set<String> signed = me == null ? Collections.<String>emptySet() : s.signs(me.member_id);
        LocalDate today = LocalDate.now();
        int before = me == null ? 0 : s.streak(me.member_id, today.minusDays(1));
        boolean today1 = signed.contains(today.toString());
        LocalDate start = today.minusDays(before % 7);
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = start.plusDays(i);
            days.add(m("date", d.format(DAY), "is_sign_log", signed.contains(d.toString()) ? 1 : 0, "point", s.signPoints(i)));
        }
        List<Object> classes = new ArrayList<>();
        for (IntegralClass c : s.app.integral_classify) classes.add(m("title", c.title, "min", c.min, "max", c.max));
        return ok("", m("is_sign_log", today1 ? "1" : "0", "daylist", days, "integral_classify", classes,
                "integral", me == null ? "0" : String.valueOf(me.points), "day_total", today1 ? before + 1 : before));
    }
}
