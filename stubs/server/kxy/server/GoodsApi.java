// Stands in for the app's backend (replacement server, test sources): goods detail, comments, store pages and notices.
package kxy.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kxy.server.Model.*;

public class GoodsApi extends Api {
    static final int GOODS_PAGE = 10, COMMENT_PAGE = 5;

    public GoodsApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("goods/index", this::detail);
        routes.put("goods/cart_count", this::cartCount);
        routes.put("goods/ajax_sorce_list", this::goodsComments);
        routes.put("show_store/index", this::storeIndex);
        routes.put("show_store/ajax_goods_all", this::storeGoods);
        routes.put("show_store/get_store_price", this::storePrice);
        routes.put("show_store/store_comment", this::storeComments);
        routes.put("show_store/store_activity_goods_list", this::activityGoods);
        routes.put("article/ajax_store_notice", this::notices);
        routes.put("membercoupon/get_store_coupon", this::claimStoreCoupon);
    }

    /** GoodsDetailActivity → GoodDetailBean. can_buy_cart "0" when the goods is off the shelf or the asked activity is not running. */
    Object detail(Req r) {
        Member me = guest(r);
        Goods g = s.goods.get(r.param("goods_id"));
        if (g == null) return fail(1, "商品不存在");
        s.browse(me, g.goods_id, r.param("activity_id"));
        Store st = s.stores.get(g.store_id);
        String actId = r.param("activity_id");
        ActivityGoods ag = s.activityGoods(actId, g.goods_id);
        boolean asked = !actId.isEmpty() && !actId.equals("0");
        double price = ag != null ? ag.activity_price : g.goods_price;
        List<Object> promotions = new ArrayList<>();
        Activity man = null;
        for (Activity a : running(g.goods_id)) {
            ActivityGoods x = s.activityGoods(a.activity_id, g.goods_id);
            promotions.add(m("key", a.activity_label, "value", a.activity_name + " ¥" + money(x.activity_price)
                    + (x.lt_num > 0 ? "，每人限购" + x.lt_num + g.unit_name : "")));
            if (a.is_type.equals("12")) man = a;
        }
        List<Object> property = new ArrayList<>();
        property.add(m("name", "条码", "value", g.goods_barcode));
        property.add(m("name", "单位", "value", g.unit_name));
        property.add(m("name", "箱规", "value", g.g_carton + g.unit_name + "/箱"));
        Map<String, Object> goods = m("goods_name", g.goods_name, "store_name", st.store_name,
                "activity_id", ag != null ? actId : "0", "goods_mininum", String.valueOf(g.goods_mininum),
                "goods_storage", String.valueOf(ag != null ? ag.storage : g.goods_storage),
                "goods_price", money(g.goods_price), "activity_price", money(price), "unit_name", g.unit_name,
                "carton_price", "¥" + money(price * g.g_carton) + "/箱", "price_type", ag != null ? "活动价" : "批发价",
                "goods_salenum", String.valueOf(g.sales), "goods_body", g.goods_body,
                "is_favorte", me != null && favourite(me, "goods", g.goods_id) ? 1 : 0,
                "promotion_text", promotions, "property", property);
        if (man != null)
            goods.put("activity_info", m("activity_id", man.activity_id,
                    "man", m("activity_id", man.activity_id, "activity_label", man.activity_label, "text", man.activity_name)));
        List<String> images = new ArrayList<>();
        images.add(img(r, g.goods_image));
        for (String p : g.goods_images) images.add(img(r, p));
        return ok("", m("can_buy_cart", g.goods_state.equals("1") && (!asked || ag != null) ? "1" : "0",
                "store_id", st.store_id, "goods_image", images, "goods", goods,
                "store_info", m("store_avatar", img(r, st.store_avatar), "company_createtime", st.company_createtime,
                        "store_workingtime", st.store_workingtime, "store_mobile", st.store_phone),
                "same_goods", sameGoods(r, g)));
    }

    /** Goods of the same brand on sale, each under its first running activity (else at its plain price). */
    List<Object> sameGoods(Req r, Goods of) {
        List<Object> l = new ArrayList<>();
        for (Goods g : s.goods.values()) {
            if (g == of || !g.brand_id.equals(of.brand_id) || !g.goods_state.equals("1")) continue;
            ActivityGoods ag = null;
            Activity act = null;
            for (Activity a : running(g.goods_id)) {
                act = a;
                ag = s.activityGoods(a.activity_id, g.goods_id);
                break;
            }
            double price = ag != null ? ag.activity_price : g.goods_price;
            l.add(m("goods_id", g.goods_id, "activity_id", act != null ? act.activity_id : "0", "goods_name", g.goods_name,
                    "goods_image", img(r, g.goods_image), "goods_barcode", g.goods_barcode, "goods_price", money(g.goods_price),
                    "activity_price", money(price), "goods_mininum", String.valueOf(g.goods_mininum), "unit_name", g.unit_name,
                    "carton_price", money(price * g.g_carton), "storage", String.valueOf(ag != null ? ag.storage : g.goods_storage),
                    "lt_num", String.valueOf(ag != null ? ag.lt_num : 0),
                    "act", act != null ? m("activity_label", act.activity_label, "app_color", act.label_color) : m(), "man", m()));
        }
        return l;
    }

    /** The cart badge: how many units the member's cart holds, as cart/add counts them (0 for a guest). */
    Object cartCount(Req r) {
        Member me = guest(r);
        int n = 0;
        if (me != null) for (CartItem c : s.cart) if (c.member_id.equals(me.member_id)) n += c.goods_num;
        return ok("", m("cart_count", String.valueOf(n)));
    }

    /** GoodsDetailActivity's comment tab → GoodsEvaluateBean; scoretype "" all, "5" good, "4" middling, "3" bad. */
    Object goodsComments(Req r) {
        List<Object> l = new ArrayList<>();
        for (Evaluation e : page(ratings("goods", r.param("goods_id"), r.param("scoretype")), r, COMMENT_PAGE))
            l.add(m("member_name", e.member_name, "member_avatar", img(r, e.member_avatar), "geval_addtime", e.addtime,
                    "geval_content", e.content, "geval_scores", String.valueOf(e.scores)));
        return ok("", m("goods_evaluate_info", l));
    }

    /** BusinessActivity's comment tab → CommentBean (a missing scoretype means all). */
    Object storeComments(Req r) {
        List<Object> l = new ArrayList<>();
        for (Evaluation e : page(ratings("store", r.param("store_id"), r.param("scoretype")), r, COMMENT_PAGE))
            l.add(m("member_name", e.member_name, "member_avatar", img(r, e.member_avatar), "geval_addtime", e.addtime,
                    "geval_content", e.content, "geval_scores", String.valueOf(e.scores)));
        return ok("", m("eval_goods_list", l));
    }

    /** Ratings of one goods or one store, newest first, of the grade asked. */
    List<Evaluation> ratings(String of, String id, String grade) {
        List<Evaluation> l = new ArrayList<>();
        for (Evaluation e : s.evaluations) {
            if (!(of.equals("goods") ? e.goods_id : e.store_id).equals(id)) continue;
            if (grade.equals("5") && e.scores < 4 || grade.equals("4") && e.scores != 3 || grade.equals("3") && e.scores > 2) continue;
            l.add(e);
        }
        l.sort(Comparator.comparing((Evaluation e) -> e.addtime).reversed());
        return l;
    }

    /** The page curpage (1-based) of a list; past the end an empty list. */
    static <T> List<T> page(List<T> all, Req r, int size) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(r.param("curpage")));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int from = (p - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Activities running now that hold this goods. */
    List<Activity> running(String goodsId) {
        List<Activity> l = new ArrayList<>();
        for (Activity a : s.activities.values()) if (s.activityGoods(a.activity_id, goodsId) != null) l.add(a);
        return l;
    }

    /** Running activities holding goods of this store. */
    List<Activity> storeActivities(String storeId) {
        List<Activity> l = new ArrayList<>();
        for (Activity a : s.activities.values())
            for (ActivityGoods ag : a.goods) {
                Goods g = s.goods.get(ag.goods_id);
                if (g != null && g.store_id.equals(storeId) && s.activityGoods(a.activity_id, g.goods_id) != null) {
                    l.add(a);
                    break;
                }
            }
        return l;
    }

    /** MerchantHomeAct (MerchantHomePst) and BusinessActivity (BusinessClassBean) read this one reply. */
    Object storeIndex(Req r) {
        Member me = guest(r);
        Store st = s.stores.get(r.param("store_id"));
        if (st == null) return fail(1, "店铺不存在");
        List<Evaluation> rated = ratings("store", st.store_id, "");
        double sum = 0;
        int good = 0;
        for (Evaluation e : rated) {
            sum += e.scores;
            if (e.scores >= 4) good++;
        }
        String average = String.format(java.util.Locale.US, "%.1f", rated.isEmpty() ? 5.0 : sum / rated.size());
        List<Object> coupons = new ArrayList<>();
        for (Campaign c : s.campaigns.values()) {
            if (!c.store_id.equals(st.store_id) || c.start_time > State.now()) continue;
            coupons.add(m("cid", c.cid, "cname", c.cname, "fill_price", money(c.fill_price), "minus_price", money(c.minus_price),
                    "cnum", String.valueOf(couponsLeft(c, me)), "coupon_text", c.describe));
        }
        List<String> labels = new ArrayList<>();
        List<Object> banners = new ArrayList<>();
        for (Activity a : storeActivities(st.store_id)) {
            labels.add(a.activity_label + "：" + a.activity_name);
            Map<String, Object> item = m("activity_id", a.activity_id, "is_type", a.is_type, "wap_banner", img(r, a.wap_banner));
            if (a.wap_banner.isEmpty()) {
                for (ActivityGoods ag : a.goods) {
                    Goods g = s.goods.get(ag.goods_id);
                    if (g == null || !g.store_id.equals(st.store_id)) continue;
                    List<String> label = new ArrayList<>();
                    label.add(a.activity_label);
                    item.put("goods_info", m("goods_image", img(r, g.goods_image), "goods_name", g.goods_name,
                            "goods_price", money(ag.activity_price), "unit_name", g.unit_name, "goods_dis_text", disText(g, ag),
                            "activity_label", label, "discounts_label", new ArrayList<>()));
                    break;
                }
            }
            banners.add(item);
        }
        List<Object> notices = new ArrayList<>();
        for (Article a : storeNotices(st.store_id)) notices.add(m("article_id", a.article_id, "article_title", a.article_title));
        return ok("", m("isfavo", me != null && favourite(me, "store", st.store_id) ? 1 : 0,
                "store_info", m("store_id", st.store_id, "store_name", st.store_name, "store_company_name", st.store_name,
                        "store_licence", img(r, st.store_licence), "store_avatar", img(r, st.store_avatar),
                        "o_amount", money(st.o_amount), "store_credit_average", average,
                        "store_credit_percent", rated.isEmpty() ? "100" : String.valueOf(100 * good / rated.size()),
                        "store_credit", m("store_servicecredit", m("credit", st.service_credit), "store_deliverycredit", m("credit", st.delivery_credit)),
                        "store_description", st.store_description, "store_address", st.store_address,
                        "store_workingtime", st.store_workingtime, "company_createtime", st.company_createtime,
                        "mansong_type_name", String.join(" ", labels), "store_mien", HomeApi.imgs(r, st.store_mien)),
                "store_label_list", new ArrayList<>(), "store_coupon_list", coupons, "activity_label", labels,
                "store_activity_list", banners, "notice_list", notices, "store_brand", storeBrands(st.store_id),
                "goods_class_list", storeClasses(st.store_id)));
    }

    static String disText(Goods g, ActivityGoods ag) {
        return ag.lt_num > 0 ? "每人限购" + ag.lt_num + g.unit_name : "不限购";
    }

    /** How many of a store coupon the member may still claim: 0 once claimed or when all are gone. */
    int couponsLeft(Campaign c, Member me) {
        int taken = 0;
        for (Coupon k : s.coupons) {
            if (!k.cid.equals(c.cid)) continue;
            if (me != null && k.member_id.equals(me.member_id)) return 0;
            taken++;
        }
        return Math.max(0, c.total - taken);
    }

    List<Object> storeBrands(String storeId) {
        Map<String, Object> l = new LinkedHashMap<>();
        for (Goods g : s.goods.values()) {
            Brand b = s.brands.get(g.brand_id);
            if (g.store_id.equals(storeId) && b != null) l.put(b.brand_id, m("brand_id", b.brand_id, "brand_name", b.brand_name));
        }
        return new ArrayList<>(l.values());
    }

    /** First the "all goods" entry (gc_id ""), then each top category of the store's goods with its sub-categories. */
    List<Object> storeClasses(String storeId) {
        List<Object> l = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        all.add(m("gc_id", "", "gc_name", "全部商品", "type", "0", "api", "", "_child", new ArrayList<>()));
        all.add(m("gc_id", "", "gc_name", "热销商品", "type", "1", "api", "", "_child", new ArrayList<>()));
        l.add(m("gc_id", "", "gc_name", "全部", "_child", all));
        for (Category top : s.childrenOf("0")) {
            List<Object> kids = new ArrayList<>();
            for (Category c2 : s.childrenOf(top.gc_id)) {
                List<Object> leaves = new ArrayList<>();
                for (Category c3 : s.childrenOf(c2.gc_id))
                    if (hasGoods(storeId, c3.gc_id)) leaves.add(m("gc_id", c3.gc_id, "gc_name", c3.gc_name));
                if (hasGoods(storeId, c2.gc_id))
                    kids.add(m("gc_id", c2.gc_id, "gc_name", c2.gc_name, "type", "0", "api", "", "_child", leaves));
            }
            if (!kids.isEmpty()) l.add(m("gc_id", top.gc_id, "gc_name", top.gc_name, "_child", kids));
        }
        return l;
    }

    boolean hasGoods(String storeId, String gcId) {
        for (Goods g : s.goods.values()) if (g.store_id.equals(storeId) && under(g, gcId)) return true;
        return false;
    }

    /** Whether a goods lies in a category or below it. */
    boolean under(Goods g, String gcId) {
        Category c = s.categories.get(g.gc_id);
        while (c != null) {
            if (c.gc_id.equals(gcId)) return true;
            c = s.categories.get(c.gc_parent_id);
        }
        return false;
    }

    /**
     * The store's goods on sale (MerchantHomePst, BusinessGoodsBean): by brand bid, category cid, type "1" (hot only) and
     * keyword; sort 0 default, 5 newest, 2/1 sales down/up, 4/3 price down/up. Each goods lists its running
     * activities and then its plain price.
     */
    Object storeGoods(Req r) {
        String storeId = r.param("store_id"), bid = r.param("bid"), cid = r.param("cid"), word = r.param("inkeyword");
        List<Goods> l = new ArrayList<>();
        for (Goods g : s.goods.values()) {
            if (!g.store_id.equals(storeId) || !g.goods_state.equals("1")) continue;
            if (!bid.isEmpty() && !bid.equals(g.brand_id) || !cid.isEmpty() && !under(g, cid)) continue;
            if (r.param("type").equals("1") && !g.is_hot.equals("1") || !g.goods_name.contains(word)) continue;
            l.add(g);
        }
        switch (r.param("sort")) {
            case "5": l.sort(Comparator.comparing((Goods g) -> Integer.parseInt(g.goods_id)).reversed()); break;
            case "2": l.sort(Comparator.comparingInt((Goods g) -> g.sales).reversed()); break;
            case "1": l.sort(Comparator.comparingInt((Goods g) -> g.sales)); break;
            case "4": l.sort(Comparator.comparingDouble((Goods g) -> g.goods_price).reversed()); break;
            case "3": l.sort(Comparator.comparingDouble((Goods g) -> g.goods_price)); break;
            default: break;
        }
        List<Object> goods = new ArrayList<>();
        for (Goods g : page(l, r, GOODS_PAGE)) {
            List<Object> acts = new ArrayList<>();
            for (Activity a : running(g.goods_id)) {
                ActivityGoods ag = s.activityGoods(a.activity_id, g.goods_id);
                acts.add(m("activity_id", a.activity_id, "activity_price", money(ag.activity_price),
                        "carton_price", "¥" + money(ag.activity_price * g.g_carton) + "/箱",
                        "act", m("activity_id", a.activity_id, "is_type", a.is_type, "is_carton", "0", "activity_label", a.activity_label,
                                "nums_price", money(ag.activity_price), "app_color", a.label_color), "man", m()));
            }
            acts.add(m("activity_id", "0", "activity_price", money(g.goods_price), "carton_price", "¥" + money(g.goods_price * g.g_carton) + "/箱",
                    "act", m(), "man", m()));
            Store st = s.stores.get(g.store_id);
            goods.add(m("goods_id", g.goods_id, "goods_barcode", g.goods_barcode, "goods_name", g.goods_name, "store_id", g.store_id,
                    "store_name", st.store_name, "goods_price", money(g.goods_price), "goods_storage", String.valueOf(g.goods_storage),
                    "goods_image", img(r, g.goods_image), "goods_mininum", String.valueOf(g.goods_mininum), "g_unit", g.unit_name,
                    "g_carton", String.valueOf(g.g_carton), "unit_name", g.unit_name,
                    "carton_price", "¥" + money(g.goods_price * g.g_carton) + "/箱", "activity_list", acts));
        }
        return ok("", m("store_goods_list", goods, "store_brand", storeBrands(storeId)));
    }

    /** The store page's price bar: what the member's cart holds of this store, at list and at activity prices ("0" when nothing). */
    Object storePrice(Req r) {
        Member me = login(r);
        double raw = 0, act = 0;
        for (CartItem c : s.cart) {
            Goods g = s.goods.get(c.goods_id);
            if (!c.member_id.equals(me.member_id) || g == null || !g.store_id.equals(r.param("store_id"))) continue;
            ActivityGoods ag = s.activityGoods(c.activity_id, g.goods_id);
            raw += g.goods_price * c.goods_num;
            act += (ag != null ? ag.activity_price : g.goods_price) * c.goods_num;
        }
        List<Object> data = new ArrayList<>();
        data.add(m("activity_price", act == 0 ? "0" : money(act), "raw_price", raw == 0 ? "0" : money(raw)));
        return ok("", data);
    }

    /** MerchantHuoDongAct: one activity's goods (input_info filters by name); page 1 also carries the activity's banner. */
    Object activityGoods(Req r) {
        Activity a = s.activities.get(r.param("activity_id"));
        if (a == null) return fail(1, "活动不存在");
        List<Object> l = new ArrayList<>();
        List<ActivityGoods> all = new ArrayList<>();
        for (ActivityGoods ag : a.goods) {
            Goods g = s.goods.get(ag.goods_id);
            if (g != null && g.goods_name.contains(r.param("input_info"))) all.add(ag);
        }
        for (ActivityGoods ag : page(all, r, GOODS_PAGE)) {
            Goods g = s.goods.get(ag.goods_id);
            l.add(m("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_barcode", g.goods_barcode, "store_id", g.store_id,
                    "store_name", s.stores.get(g.store_id).store_name, "goods_price", money(g.goods_price),
                    "goods_storage", String.valueOf(ag.storage), "goods_image", img(r, g.goods_image),
                    "goods_mininum", String.valueOf(g.goods_mininum), "g_unit", g.unit_name, "g_carton", String.valueOf(g.g_carton),
                    "unit_name", g.unit_name, "goods_dis_text", disText(g, ag), "activity_id", a.activity_id,
                    "activity_price", money(ag.activity_price), "carton_price", money(ag.activity_price * g.g_carton),
                    "lt_num", String.valueOf(ag.lt_num)));
        }
        return ok("", m("activity_info", m("wap_banner", img(r, a.wap_banner), "activity_rule", a.activity_rule,
                "seckill_background_color", a.background_color), "goods_list", l));
    }

    List<Article> storeNotices(String storeId) {
        List<Article> l = new ArrayList<>();
        for (Article a : s.articles.values()) if (a.ac_code.equals("notice") && a.store_id.equals(storeId)) l.add(a);
        l.sort(Comparator.comparing((Article a) -> a.article_time).reversed());
        return l;
    }

    /** AnnouncementListAct: the store's notices, newest first. */
    Object notices(Req r) {
        List<Object> l = new ArrayList<>();
        for (Article a : page(storeNotices(r.param("store_id")), r, GOODS_PAGE)) {
            String text = a.article_content.replaceAll("<[^>]*>", "");
            l.add(m("article_id", a.article_id, "article_title", a.article_title, "article_content", a.article_content,
                    "add_person", a.add_person, "add_time", a.article_time, "article_img", "",
                    "desc", text.length() > 30 ? text.substring(0, 30) : text));
        }
        return ok("", m("lists", l));
    }

    /** A store coupon claimed from the store page: one per member while any are left. */
    Object claimStoreCoupon(Req r) {
        Member me = login(r);
        Campaign c = s.campaigns.get(r.param("cid"));
        if (c == null || c.store_id.equals("0") || c.start_time > State.now()) return fail(1, "优惠券不存在");
        for (Coupon k : s.coupons)
            if (k.cid.equals(c.cid) && k.member_id.equals(me.member_id)) return fail(1, "您已经领取过该优惠券");
        if (couponsLeft(c, me) <= 0) return fail(1, "优惠券已领完");
        s.giveCoupon(me.member_id, c, "store");
        return ok("领取成功", m("is_collect", "1"));
    }

    boolean favourite(Member me, String type, String id) {
        return s.favourite(me.member_id, type, id) != null;
    }
}
