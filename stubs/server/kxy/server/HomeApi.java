// Stands in for the app's backend (replacement server, test sources): what the home, category and discover
// tabs ask for on opening. Guests (no or unknown token) get the public page.
package kxy.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kxy.server.Model.*;

public class HomeApi extends Api {
    public HomeApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("index/index", this::index);
        routes.put("category/ajax_all_cate", this::allCategories);
        routes.put("discover/index", this::discover);
        routes.put("category/get_cate_show", r -> ok("", sections(r, r.param("gc_id"))));
        routes.put("index/ajax_stores", this::stores);
        routes.put("index/ajax_brands", this::brands);
        routes.put("index/ajax_hot_goods", this::hotGoods);
    }

    static final int STORE_PAGE = 2, BRAND_PAGE = 8;

    /** Whether a category lies in the subtree of another (or is it). */
    boolean under(String gcId, String top) {
        for (Category c = s.categories.get(gcId); c != null; c = s.categories.get(c.gc_parent_id))
            if (c.gc_id.equals(top)) return true;
        return false;
    }

    /** The home sections' filter: gc_id_2 (a child category) when given, else gc_id_1 (a top category). */
    boolean inSection(Req r, String gcId) {
        String two = r.param("gc_id_2");
        return under(gcId, two.isEmpty() ? r.param("gc_id_1") : two);
    }

    /** HomeActivity stores section → DealerBean: data.pagetotal, data.store_list[] (is_collect 1 = followed). */
    Object stores(Req r) {
        Member me = guest(r);
        List<Store> all = new ArrayList<>();
        for (Store st : s.stores.values()) if (inSection(r, st.gc_id)) all.add(st);
        List<Object> l = new ArrayList<>();
        for (Store st : BrowseApi.page(all, r, STORE_PAGE)) {
            Set<String> brandNames = new LinkedHashSet<>();
            for (Goods g : s.goods.values())
                if (g.store_id.equals(st.store_id) && s.brands.containsKey(g.brand_id)) brandNames.add(s.brands.get(g.brand_id).brand_name);
            Activity act = null;
            for (Activity a : s.activities.values())
                for (ActivityGoods ag : a.goods)
                    if (act == null && s.activityGoods(a.activity_id, ag.goods_id) != null && st.store_id.equals(s.goods.get(ag.goods_id).store_id)) act = a;
            l.add(m("store_id", st.store_id, "store_name", st.store_name, "store_avatar", img(r, st.store_avatar),
                    "store_brand_names", String.join("、", brandNames), "company_createtime", st.company_createtime,
                    "o_amount", money(st.o_amount), "is_collect", me != null && s.isFavourite(me, "store", st.store_id) ? 1 : 0,
                    "activity_name", act == null ? "" : act.activity_name, "activity_type", act == null ? "" : act.activity_label));
        }
        return ok("", m("pagetotal", BrowseApi.pages(all.size(), STORE_PAGE), "store_list", l));
    }

    /** HomeActivity brands section → BrandBean: data.brandList[], data.pagetotal. */
    Object brands(Req r) {
        List<Brand> all = new ArrayList<>();
        for (Brand b : s.brands.values()) {
            boolean in = r.param("gc_id_2").isEmpty() && inSection(r, b.gc_id);
            for (Goods g : s.goods.values()) in |= g.brand_id.equals(b.brand_id) && inSection(r, g.gc_id);
            if (in) all.add(b);
        }
        List<Object> l = new ArrayList<>();
        for (Brand b : BrowseApi.page(all, r, BRAND_PAGE))
            l.add(m("brand_id", b.brand_id, "brand_name", b.brand_name, "brand_pic", img(r, b.brand_pic)));
        return ok("", m("pagetotal", BrowseApi.pages(all.size(), BRAND_PAGE), "brandList", l));
    }

    /** HomeActivity hot goods section → HotGoodsBean: data.goodsList[] under the goods' running activity, if any. */
    Object hotGoods(Req r) {
        List<Object> l = new ArrayList<>();
        for (Goods g : s.goods.values()) {
            if (!g.is_hot.equals("1") || !g.goods_state.equals("1") || !inSection(r, g.gc_id)) continue;
            Activity a = null;
            ActivityGoods ag = null;
            for (Activity x : s.activities.values())
                if (ag == null && (ag = s.activityGoods(x.activity_id, g.goods_id)) != null) a = x;
            double price = ag == null ? g.goods_price : ag.activity_price;
            l.add(m("goods_id", g.goods_id, "activity_id", a == null ? "0" : a.activity_id, "goods_mininum", String.valueOf(g.goods_mininum),
                    "goods_image", img(r, g.goods_image), "goods_name", g.goods_name, "goods_barcode", g.goods_barcode,
                    "goods_price", money(g.goods_price), "activity_price", money(price), "unit_name", g.unit_name,
                    "carton_price", BrowseApi.cartonPrice(g, price),
                    "activity_rule", ag == null ? "" : a.activity_name + (ag.lt_num > 0 ? " 每人限购" + ag.lt_num + g.unit_name : "")));
        }
        return ok("", m("goodsList", l));
    }

    /** HomeActivity → IndexDataBean. */
    Object index(Req r) {
        Set<String> storeTops = new LinkedHashSet<>(), brandTops = new LinkedHashSet<>(), goodsTops = new LinkedHashSet<>();
        for (Store st : s.stores.values()) storeTops.add(s.topOf(st.gc_id));
        for (Brand b : s.brands.values()) brandTops.add(s.topOf(b.gc_id));
        for (Goods g : s.goods.values()) if (g.is_hot.equals("1") && g.goods_state.equals("1")) goodsTops.add(s.topOf(g.gc_id));
        return ok("", m("guest", guest(r) == null ? "guest" : "member",
                "big_banner", banners(r, "big"), "mid_banner", banners(r, "mid"),
                "dealer_info", dealerInfo(r), "article_info_list", headlines(),
                "eight_goods_class", topClasses(r), "eight_goods_class_bg", img(r, s.app.eight_goods_class_bg),
                "eight_goods_class_stores", classes(storeTops, false),
                "eight_goods_class_brands", classes(brandTops, true),
                "eight_goods_class_goods", classes(goodsTops, true),
                "handpick_info", m("handpick_name", s.app.handpick_name, "handpick_image", imgs(r, s.app.handpick_image)),
                "remit_info", m("remit_name", s.app.remit_name, "remit_image", imgs(r, s.app.remit_image))));
    }

    List<Object> banners(Req r, String position) {
        List<Object> l = new ArrayList<>();
        for (Banner b : s.banners)
            if (b.position.equals(position))
                l.add(m("pic_img", img(r, b.pic_img), "link_type", b.link_type, "banner_type", b.banner_type,
                        "c_id", b.c_id, "act_id", b.act_id, "store_id", b.store_id));
        return l;
    }

    /** Campaigns shown on the home page; begin_time_rest = seconds until they start. */
    List<Object> dealerInfo(Req r) {
        List<Object> l = new ArrayList<>();
        for (Activity a : s.activities.values())
            if (a.on_home && a.end_time > State.now())
                l.add(m("activity_id", a.activity_id, "is_type", a.is_type, "activity_name", a.activity_name,
                        "activity_index_img", img(r, a.activity_index_img),
                        "activity_index_preheat_img", img(r, a.activity_index_preheat_img),
                        "begin_time_rest", Math.max(0, a.start_time - State.now())));
        return l;
    }

    List<Object> headlines() {
        List<Object> l = new ArrayList<>();
        for (Article a : s.articles.values())
            if (a.ac_code.equals("news"))
                l.add(m("article_id", a.article_id, "article_title", a.article_title, "article_time", a.article_time));
        return l;
    }

    List<Object> topClasses(Req r) {
        List<Object> l = new ArrayList<>();
        for (Category c : s.childrenOf("0")) l.add(m("gc_id", c.gc_id, "gc_name", c.gc_name, "gc_img", img(r, c.gc_img)));
        return l;
    }

    /** Top categories among the given ids, each with its second-level categories as child when asked. */
    List<Object> classes(Set<String> tops, boolean withChild) {
        List<Object> l = new ArrayList<>();
        for (Category c : s.childrenOf("0")) {
            if (!tops.contains(c.gc_id)) continue;
            Map<String, Object> item = m("gc_id", c.gc_id, "gc_name", c.gc_name);
            if (withChild) {
                List<Object> kids = new ArrayList<>();
                for (Category k : s.childrenOf(c.gc_id)) kids.add(m("gc_id", k.gc_id, "gc_name", k.gc_name));
                item.put("child", kids);
            }
            l.add(item);
        }
        return l;
    }

    static List<String> imgs(Req r, List<String> paths) {
        List<String> l = new ArrayList<>();
        for (String p : paths) l.add(img(r, p));
        return l;
    }

    /** CategoryActivity → CategoryBean: left = top categories, right = the first one's sections. */
    Object allCategories(Req r) {
        List<Object> left = new ArrayList<>();
        List<Category> tops = s.childrenOf("0");
        for (Category c : tops) left.add(m("gc_id", c.gc_id, "gc_name", c.gc_name));
        return ok("", m("left", left, "right", tops.isEmpty() ? new ArrayList<>() : sections(r, tops.get(0).gc_id)));
    }

    /** One section per second-level category (its third-level children), then a brand section (no gc_name in its children). */
    List<Object> sections(Req r, String top) {
        List<Object> l = new ArrayList<>();
        for (Category c2 : s.childrenOf(top)) {
            List<Object> kids = new ArrayList<>();
            for (Category c3 : s.childrenOf(c2.gc_id))
                kids.add(m("gc_id", c3.gc_id, "gc_name", c3.gc_name, "gc_img", img(r, c3.gc_img), "gc_parent_id", c2.gc_id));
            if (!kids.isEmpty()) l.add(m("gc_id", c2.gc_id, "gc_name", c2.gc_name, "gc_parent_id", top, "child", kids));
        }
        List<Object> brands = new ArrayList<>();
        for (Brand b : s.brands.values())
            if (s.topOf(b.gc_id).equals(top))
                brands.add(m("brand_id", b.brand_id, "brand_name", b.brand_name, "brand_pic", img(r, b.brand_pic)));
        if (!brands.isEmpty()) l.add(m("gc_id", top, "gc_name", "品牌", "gc_parent_id", top, "child", brands));
        return l;
    }

    /** FoundActivity → FoundBean: coupon_get_state 1 counting down (time_diff s), 2 claimable, 3 claimed, 4 all gone. */
    Object discover(Req r) {
        Member me = guest(r);
        List<Object> l = new ArrayList<>();
        for (Campaign c : s.campaigns.values()) {
            long diff = c.start_time - State.now();
            int taken = 0;
            boolean mine = false;
            for (Coupon k : s.coupons) {
                if (!k.cid.equals(c.cid)) continue;
                taken++;
                mine |= me != null && k.member_id.equals(me.member_id);
            }
            int state = diff > 0 ? 1 : mine ? 3 : c.total > 0 && taken >= c.total ? 4 : 2;
            l.add(m("cid", c.cid, "ctype", c.ctype, "cname", c.cname, "describe", c.describe, "use_range", c.use_range,
                    "fill_price", money(c.fill_price), "minus_price", money(c.minus_price),
                    "coupon_get_state", state, "time_diff", String.valueOf(Math.max(0, diff))));
        }
        return ok("", m("is_authentication", me == null ? 0 : me.is_authentication, "lists", l));
    }
}
