// Stands in for the app's backend (replacement server, test sources): flash sales and store discounts
// (SecondKillActivity, CategoryFragment), the group venue (AggregationVenueActivity and its fragment) and the
// order meeting (OrderMeetActivity, OrderMeetDetailActivity and their fragments), with their coupons
// (a store coupon is claimed through GoodsApi's membercoupon/get_store_coupon).
// Store discounts are the running activities of is_type "2"; order-meeting activities are is_type "50",
// each held by one store. A campaign with an activity_id is that activity's coupon.
package kxy.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kxy.server.Model.*;

public class SaleApi extends Api {
    static final int PAGE = 2;

    public SaleApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("index/stores_dis", r -> saleList(r, true));
        routes.put("index/ajax_stores_dis", r -> saleList(r, false));
        routes.put("index/second_kill_activity", r -> saleList(r, true));
        routes.put("index/ajax_second_kill_activity", r -> saleList(r, false));
        routes.put("index/get_dealer_coupon", this::dealerCoupon);
        routes.put("index/group_activity_list", this::venue);
        routes.put("index/ajax_group_activity_top_list", r -> ok("", m("goods_lists", page(r, venueGoods(r, null)))));
        routes.put("index/ajax_group_activity_bottom_list", r -> ok("", m("goods_lists", page(r, venueGoods(r, r.param("cid"))))));
        routes.put("activity/activity_jiangjin", this::orderMeet);
        routes.put("activity/jiangjin_detail", this::orderMeetDetail);
    }

    /** The activities a sale page lists: the one named, else every running store discount. */
    List<Activity> saleActivities(Req r) {
        List<Activity> l = new ArrayList<>();
        String id = r.param("activity_id");
        for (Activity a : s.activities.values())
            if (id.isEmpty() ? a.is_type.equals("2") && running(a) : a.activity_id.equals(id)) l.add(a);
        return l;
    }

    static boolean running(Activity a) {
        return a.start_time <= State.now() && a.end_time > State.now();
    }

    /** One activity goods row as the sale lists' beans read it (keyword: inkeyword or input_info). */
    Map<String, Object> row(Req r, Activity a, ActivityGoods ag) {
        Goods g = s.goods.get(ag.goods_id);
        Store st = s.stores.get(g.store_id);
        long now = State.now();
        int state = ag.storage <= 0 ? 1 : a.start_time > now ? 3 : 4;
        return m("goods_id", g.goods_id, "activity_id", a.activity_id, "goods_name", g.goods_name,
                "goods_image", img(r, g.goods_image), "goods_barcode", g.goods_barcode, "store_id", g.store_id,
                "store_name", st == null ? "" : st.store_name, "unit_name", g.unit_name,
                "goods_price", money(g.goods_price), "activity_price", money(ag.activity_price),
                "carton_price", money(ag.activity_price * g.g_carton), "g_carton", String.valueOf(g.g_carton),
                "goods_mininum", String.valueOf(g.goods_mininum), "lt_num", ag.lt_num,
                "activity_rule", ag.lt_num > 0 ? "每人限购" + ag.lt_num + g.unit_name : "",
                "activity_field", a.activity_label, "activity_label", a.activity_label,
                "curment_goods_state", state, "begin_time_rest", Math.max(0, a.start_time - now),
                "end_time_rest", Math.max(0, a.end_time - now));
    }

    boolean matches(Req r, Goods g) {
        String k = r.param("inkeyword").isEmpty() ? r.param("input_info") : r.param("inkeyword");
        return k.isEmpty() || g.goods_name.contains(k) || g.goods_barcode.equals(k);
    }

    /** The requested page (curpage, 1-based) of a list; past the end an empty list. */
    static <T> List<T> page(Req r, List<T> all) {
        int p = r.param("curpage").isEmpty() ? 1 : Integer.parseInt(r.param("curpage"));
        int from = Math.min(all.size(), (p - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    /** SecondKillBean: class tabs, coupons and colours (first load), and one page of goods of one class. */
    Object saleList(Req r, boolean first) {
        Member me = guest(r);
        List<Activity> acts = saleActivities(r);
        if (acts.isEmpty()) return fail(1, "活动不存在");
        Set<String> tops = new LinkedHashSet<>();
        for (Activity a : acts) for (ActivityGoods ag : a.goods) tops.add(s.topOf(s.goods.get(ag.goods_id).gc_id));
        String gc = r.param("gc_id").isEmpty() && !tops.isEmpty() ? tops.iterator().next() : r.param("gc_id");
        List<Object> goods = new ArrayList<>();
        for (Activity a : acts)
            for (ActivityGoods ag : a.goods) {
                Goods g = s.goods.get(ag.goods_id);
                if (s.topOf(g.gc_id).equals(gc) && matches(r, g)) goods.add(row(r, a, ag));
            }
        Map<String, Object> data = m("goods_list", page(r, goods));
        if (!first) return ok("", data);
        List<Object> classes = new ArrayList<>();
        for (String id : tops) classes.add(m("gc_id", id, "gc_name", s.categories.get(id).gc_name));
        List<Object> coupons = new ArrayList<>();
        for (Campaign c : campaigns(acts.get(0).activity_id, null))
            coupons.add(m("cid", c.cid, "get_coupon_flag", canClaim(me, c), "get_coupon_msg", canClaim(me, c) ? "立即领取" : "已领取",
                    "coupon_price", money(c.minus_price), "restricts", "满" + money(c.fill_price) + "元可用",
                    "lingqu_miaoshu", c.describe));
        Activity a = acts.get(0);
        data.put("goods_class_list", classes);
        data.put("coupon_list", coupons);
        data.put("active_info", m("background", a.label_color, "seckill_background_color", a.label_color,
                "wap_banner", img(r, a.activity_index_img)));
        return ok("", data);
    }

    /** The campaigns of an activity (activity_id) or of a store's order meeting (storeId). */
    List<Campaign> campaigns(String activityId, String storeId) {
        List<Campaign> l = new ArrayList<>();
        for (Campaign c : s.campaigns.values())
            if (storeId == null ? activityId.equals(c.activity_id) : storeId.equals(c.store_id) && !c.activity_id.isEmpty()) l.add(c);
        return l;
    }

    int claimed(String cid, String memberId) {
        int n = 0;
        for (Coupon c : s.coupons) if (c.cid.equals(cid) && (memberId == null || c.member_id.equals(memberId))) n++;
        return n;
    }

    /** A member may claim a campaign once, while it has started and is not all given out. */
    boolean canClaim(Member me, Campaign c) {
        return c.start_time <= State.now() && claimed(c.cid, null) < c.total && (me == null || claimed(c.cid, me.member_id) == 0);
    }

    /** Gives the member a coupon of the campaign; returns the refusal text, or null when it was given. */
    String claim(Member me, Campaign c) {
        if (c == null) return "优惠券不存在";
        if (claimed(c.cid, me.member_id) > 0) return "您已领取过该优惠券";
        if (!canClaim(me, c)) return c.start_time > State.now() ? "活动尚未开始" : "优惠券已领完";
        s.giveCoupon(me.member_id, c, c.store_id.equals("0") ? "red" : "store");
        return null;
    }

    /** SecondKill / AggregationVenue claim: data.code "4" once the member holds it. */
    Object dealerCoupon(Req r) {
        Member me = login(r);
        String refused = claim(me, s.campaigns.get(r.param("cid")));
        return refused != null ? fail(1, refused) : ok("领取成功", m("code", "4"));
    }

    /** The group venue's goods: all of the activity's, or those of one top category (cid), keyword applied. */
    List<Object> venueGoods(Req r, String cid) {
        List<Object> l = new ArrayList<>();
        Activity a = s.activities.get(r.param("activity_id"));
        if (a == null) return l;
        for (ActivityGoods ag : a.goods) {
            Goods g = s.goods.get(ag.goods_id);
            if ((cid == null || s.topOf(g.gc_id).equals(cid)) && matches(r, g)) l.add(row(r, a, ag));
        }
        return l;
    }

    /** AggregationBean: colours, coupons, the first page of top goods and one tab per top category. */
    Object venue(Req r) {
        Member me = guest(r);
        Activity a = s.activities.get(r.param("activity_id"));
        if (a == null) return fail(1, "活动不存在");
        List<Object> coupons = new ArrayList<>();
        for (Campaign c : campaigns(a.activity_id, null))
            coupons.add(m("cid", c.cid, "red_packet_style", c.ctype.equals("7") ? "1" : "0", "restricts", "满" + money(c.fill_price) + "元可用",
                    "coupon_price", money(c.minus_price), "use_scenario", "注：" + c.use_range, "get_coupon_flag", canClaim(me, c)));
        Set<String> tops = new LinkedHashSet<>();
        for (ActivityGoods ag : a.goods) tops.add(s.topOf(s.goods.get(ag.goods_id).gc_id));
        List<Object> cate = new ArrayList<>();
        for (String id : tops) cate.add(m("gc_id", id, "gc_name", s.categories.get(id).gc_name));
        return ok("", m("activity_info", m("seckill_background_color", a.label_color, "wap_banner", img(r, a.activity_index_img)),
                "coupon_list", coupons, "top_list", m("lists", page(r, venueGoods(r, null))), "bootom_list", m("cate", cate)));
    }

    /** Order-meeting activities (is_type "50") of each store, in seed order. */
    Map<String, List<Activity>> meetings() {
        Map<String, List<Activity>> l = new LinkedHashMap<>();
        for (Activity a : s.activities.values())
            if (a.is_type.equals("50") && a.end_time > State.now()) {
                if (!l.containsKey(a.store_id)) l.put(a.store_id, new ArrayList<Activity>());
                l.get(a.store_id).add(a);
            }
        return l;
    }

    /** OrderMeetBean: the class tabs, and for a class (gc_id) one page of its stores with their meeting goods. */
    Object orderMeet(Req r) {
        Set<String> tops = new LinkedHashSet<>();
        List<Object> stores = new ArrayList<>();
        for (Map.Entry<String, List<Activity>> e : meetings().entrySet()) {
            Store st = s.stores.get(e.getKey());
            tops.add(s.topOf(st.gc_id));
            if (!s.topOf(st.gc_id).equals(r.param("gc_id"))) continue;
            List<Object> goods = new ArrayList<>();
            for (Activity a : e.getValue())
                for (ActivityGoods ag : a.goods) if (matches(r, s.goods.get(ag.goods_id))) goods.add(row(r, a, ag));
            if (goods.isEmpty()) continue;
            stores.add(m("store_id", st.store_id, "store_name", st.store_name, "store_avatar", img(r, st.store_avatar),
                    "company_createtime", "", "o_amount", money(st.o_amount), "activity_name", e.getValue().get(0).activity_name,
                    "goods_list", goods));
        }
        List<Object> classes = new ArrayList<>();
        for (String id : tops) classes.add(m("gc_id", id, "gc_name", s.categories.get(id).gc_name));
        return ok("", m("class_list", classes, "background-img", img(r, s.app.order_meet_img), "store_list", page(r, stores)));
    }

    /** OrderMeetDetailBean: the store, its meeting coupons and activities, and one page of one activity's goods. */
    Object orderMeetDetail(Req r) {
        Member me = guest(r);
        Store st = s.stores.get(r.param("store_id"));
        List<Activity> acts = st == null ? null : meetings().get(st.store_id);
        if (acts == null) return fail(1, "该店铺没有订货会");
        Activity shown = acts.get(0);
        List<Object> list = new ArrayList<>();
        for (Activity a : acts) {
            list.add(m("activity_id", Integer.parseInt(a.activity_id), "activity_name", a.activity_name));
            if (a.activity_id.equals(r.param("activity_id"))) shown = a;
        }
        List<Object> goods = new ArrayList<>();
        for (ActivityGoods ag : shown.goods) if (matches(r, s.goods.get(ag.goods_id))) goods.add(row(r, shown, ag));
        List<Object> coupons = new ArrayList<>();
        for (Campaign c : campaigns(null, st.store_id))
            coupons.add(m("cid", c.cid, "cname", c.cname, "fill_price", money(c.fill_price), "minus_price", money(c.minus_price),
                    "lingqu_miaoshu", c.describe, "get_state", canClaim(me, c) ? 0 : 1));
        return ok("", m("store", m("store_id", st.store_id, "store_name", st.store_name, "store_avatar", img(r, st.store_avatar),
                        "o_amount", money(st.o_amount)),
                "page_total", (goods.size() + PAGE - 1) / PAGE, "coupon_list", coupons, "goods_list", page(r, goods),
                "activity_list", list, "background-img", img(r, shown.activity_index_img), "background-color", shown.label_color,
                "guest", me == null ? "guest" : "member"));
    }
}
