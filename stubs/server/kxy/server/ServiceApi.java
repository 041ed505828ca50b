// Stands in for the app's backend (replacement server, test sources): about, help, feedback, messages, chat, favourites, history and photo uploads.
package kxy.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kxy.server.Model.*;

public class ServiceApi extends Api {
    static final int PAGE = 10;

    public ServiceApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("member_favorites/favoritesgoods", this::favGoods);
        routes.put("member_favorites/favoritesstore", this::favStore);
        routes.put("member_favorites/favoritesarticle", this::favArticle);
        routes.put("member_favorites/delfavorites", this::delFavourite);
        routes.put("member_favorites/ajax_fglist", r -> favList(r, "goods"));
        routes.put("member_favorites/ajax_fslist", r -> favList(r, "store"));
        routes.put("member_favorites/ajax_info_list", r -> favList(r, "artic"));
    }

    /** The items of 1-based page `curpage` (PAGE a page); past the end an empty list. */
    static <T> List<T> page(Req r, List<T> all) {
        int p = Math.max(1, parse(r.param("curpage"), 1));
        int from = Math.min(all.size(), (p - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static int parse(String v, int dflt) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String time(long epochSeconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(epochSeconds * 1000));
    }

    /** Adds the favourite, or removes it when it is there; true when added. */
    boolean toggle(Member me, String type, String id, String activityId) {
        Favourite f = s.favourite(me.member_id, type, id);
        if (f != null) {
            s.favourites.remove(f);
            return false;
        }
        f = new Favourite();
        f.member_id = me.member_id;
        f.fav_type = type;
        f.fav_id = id;
        f.activity_id = activityId.isEmpty() ? "0" : activityId;
        f.fav_time = State.now();
        s.favourites.add(0, f);
        return true;
    }

    /** GoodsDetailActivity: goods_id, activity_id; the app decides by the msg text. */
    Object favGoods(Req r) {
        Member me = login(r);
        if (!s.goods.containsKey(r.param("goods_id"))) return fail(1, "商品不存在");
        return ok(toggle(me, "goods", r.param("goods_id"), r.param("activity_id")) ? "收藏成功" : "删除成功", m());
    }

    /** Follow / unfollow a store (HomeActivity, BusinessActivity, BigClassActivity, MerchantHomePst): fid. */
    Object favStore(Req r) {
        Member me = login(r);
        if (!s.stores.containsKey(r.param("fid"))) return fail(1, "店铺不存在");
        return ok(toggle(me, "store", r.param("fid"), "") ? "关注成功" : "已取消关注", m());
    }

    /** WebViewActivity: favourite an article (fav_id); removing goes by delfavorites. */
    Object favArticle(Req r) {
        Member me = login(r);
        String id = r.param("fav_id");
        if (!s.articles.containsKey(id)) return fail(1, "文章不存在");
        if (s.favourite(me.member_id, "artic", id) == null) toggle(me, "artic", id, "");
        return ok("收藏成功", m());
    }

    /** CollectionActivity / WebViewActivity: fav_id, fav_type, uid. */
    Object delFavourite(Req r) {
        Member me = login(r);
        Favourite f = s.favourite(me.member_id, r.param("fav_type"), r.param("fav_id"));
        if (f == null) return fail(1, "收藏不存在");
        s.favourites.remove(f);
        return ok("取消收藏成功", m());
    }

    /** data.list[] of the member's favourites of one type, newest first, a page at a time. */
    Object favList(Req r, String type) {
        Member me = login(r);
        List<Favourite> mine = new ArrayList<>();
        for (Favourite f : s.favourites) if (f.member_id.equals(me.member_id) && f.fav_type.equals(type)) mine.add(f);
        List<Object> list = new ArrayList<>();
        for (Favourite f : page(r, mine)) {
            Map<String, Object> row = type.equals("goods") ? goodsRow(r, f) : type.equals("store") ? storeRow(r, f) : articleRow(f);
            if (row != null) list.add(row);
        }
        return ok("", m("list", list));
    }

    Map<String, Object> goodsRow(Req r, Favourite f) {
        Goods g = s.goods.get(f.fav_id);
        if (g == null) return null;
        ActivityGoods ag = s.activityGoods(f.activity_id, g.goods_id);
        Activity a = ag == null ? null : s.activities.get(f.activity_id);
        int stock = ag != null ? ag.storage : g.goods_storage;
        int valid = !g.goods_state.equals("1") ? 1 : stock < g.goods_mininum ? 3 : 2;
        Map<String, Object> act = a == null ? m("activity_label", "", "app_color", "", "activity_price", "", "carton_price", "")
                : m("activity_label", a.activity_label, "app_color", a.label_color, "activity_price", money(ag.activity_price),
                "carton_price", carton(ag.activity_price, g));
        return m("fav_id", g.goods_id, "fav_type", "goods", "activity_id", a == null ? "0" : a.activity_id, "is_valid", valid,
                "goods_name", g.goods_name, "goods_image", img(r, g.goods_image), "goods_barcode", g.goods_barcode,
                "goods_price", money(g.goods_price), "goods_mininum", String.valueOf(g.goods_mininum), "unit_name", g.unit_name,
                "carton_price", carton(g.goods_price, g), "mansong", m("text", ""), "activity", act);
    }

    static String carton(double price, Goods g) {
        return "整箱(" + g.g_carton + g.unit_name + "): ¥" + money(price * g.g_carton);
    }

    Map<String, Object> storeRow(Req r, Favourite f) {
        Store st = s.stores.get(f.fav_id);
        if (st == null) return null;
        return m("fav_id", st.store_id, "fav_type", "store", "store_id", st.store_id, "store_name", st.store_name,
                "store_img", img(r, st.store_avatar));
    }

    Map<String, Object> articleRow(Favourite f) {
        Article a = s.articles.get(f.fav_id);
        if (a == null) return null;
        return m("fav_id", a.article_id, "fav_type", "artic", "fav_time", time(f.fav_time, "yyyy-MM-dd HH:mm"),
                "goods_name", a.article_title, "content", a.article_content);
    }
}
