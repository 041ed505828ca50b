// Stands in for the app's backend (replacement server, test sources): search, goods lists, news and articles.
package kxy.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kxy.server.Model.*;

public class BrowseApi extends Api {
    static final int GOODS_PAGE = 4, ARTICLE_PAGE = 3;

    public BrowseApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("search/s_key", this::suggest);
        routes.put("category/index", this::classPage);
        routes.put("category/ajax_index", this::goodsList);
        routes.put("article/info_lists", r -> articles(r, true));
        routes.put("article/lists", r -> articles(r, false));
    }

    /** The items of 1-based page `curpage`; past the end an empty list. */
    static <T> List<T> page(List<T> all, Req r, int size) {
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(r.param("curpage")));
        } catch (NumberFormatException ignored) {
        }
        int from = Math.min(all.size(), (p - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int n, int size) {
        return Math.max(1, (n + size - 1) / size);
    }

    /** The price of a whole carton, as the list rows show it. */
    static String cartonPrice(Goods g, double price) {
        return "¥" + money(price * g.g_carton) + "/整件(" + g.g_carton + g.unit_name + ")";
    }

    boolean under(String gcId, String top) {
        for (Category c = s.categories.get(gcId); c != null; c = s.categories.get(c.gc_parent_id))
            if (c.gc_id.equals(top)) return true;
        return false;
    }

    /** Search box suggestions (Retrofit, SERVICE_BASEURI): goods, brand and category names holding inkeyword. */
    Object suggest(Req r) {
        String k = r.param("inkeyword").toLowerCase();
        Set<String> l = new LinkedHashSet<>();
        if (!k.isEmpty()) {
            for (Goods g : s.goods.values())
                if (g.goods_state.equals("1") && (g.goods_name.toLowerCase().contains(k) || g.goods_barcode.equals(k))) l.add(g.goods_name);
            for (Brand b : s.brands.values()) if (b.brand_name.toLowerCase().contains(k)) l.add(b.brand_name);
            for (Category c : s.categories.values()) if (c.gc_name.toLowerCase().contains(k)) l.add(c.gc_name);
        }
        return ok("", m("skey_list", new ArrayList<>(l)));
    }

    /**
     * BigClassActivity → BigClassBean. A category with sub-categories gives them as class rows (each with its own
     * children, or none); otherwise (a leaf category, a brand, a keyword) the brands to filter by.
     */
    Object classPage(Req r) {
        String cid = r.param("cid"), bid = r.param("bid");
        List<Object> classes = new ArrayList<>();
        if (!cid.isEmpty())
            for (Category c : s.childrenOf(cid)) {
                Map<String, Object> row = m("gc_id", c.gc_id, "gc_name", c.gc_name);
                List<Object> kids = new ArrayList<>();
                for (Category k : s.childrenOf(c.gc_id)) kids.add(m("gc_id", k.gc_id, "gc_name", k.gc_name));
                if (!kids.isEmpty()) row.put("child", kids);
                classes.add(row);
            }
        List<Object> brands = new ArrayList<>();
        if (classes.isEmpty()) {
            String top = !cid.isEmpty() ? s.topOf(cid) : s.brands.containsKey(bid) ? s.topOf(s.brands.get(bid).gc_id) : "";
            for (Brand b : s.brands.values()) {
                boolean in = !top.isEmpty() && s.topOf(b.gc_id).equals(top);
                for (Goods g : s.goods.values()) in |= !cid.isEmpty() && g.brand_id.equals(b.brand_id) && under(g.gc_id, cid);
                if (in) brands.add(m("brand_id", b.brand_id, "brand_name", b.brand_name));
            }
        }
        return ok("", m("placeholder", "搜索商品名称/条码", "class_list", classes, "brand", brands));
    }

    /**
     * BigClassActivity → AllGoodsBean: goods on sale matching store_id, act_id, bid, cid and inkeyword (name part or
     * barcode), sorted by sort (5 newest, 2/1 sales down/up, 4/3 price down/up), a page at a time; each goods has one
     * row per running activity holding it, then its plain row (with act_id: only that activity's row). Page 1 of a
     * keyword search also lists the stores whose name holds it.
     */
    Object goodsList(Req r) {
        String k = r.param("inkeyword").toLowerCase(), cid = r.param("cid"), bid = r.param("bid");
        String storeId = r.param("store_id"), actId = r.param("act_id");
        List<Goods> all = new ArrayList<>();
        for (Goods g : s.goods.values()) {
            if (!g.goods_state.equals("1")) continue;
            if (!storeId.isEmpty() && !g.store_id.equals(storeId)) continue;
            if (!actId.isEmpty() && s.activityGoods(actId, g.goods_id) == null) continue;
            if (!bid.isEmpty() && !g.brand_id.equals(bid)) continue;
            if (!cid.isEmpty() && !under(g.gc_id, cid)) continue;
            if (!k.isEmpty() && !g.goods_name.toLowerCase().contains(k) && !g.goods_barcode.equals(k)) continue;
            all.add(g);
        }
        Comparator<Goods> order = null;
        switch (r.param("sort")) {
            case "5": order = Comparator.comparing((Goods g) -> Integer.parseInt(g.goods_id)).reversed(); break;
            case "2": order = Comparator.comparingInt((Goods g) -> g.sales).reversed(); break;
            case "1": order = Comparator.comparingInt(g -> g.sales); break;
            case "4": order = Comparator.comparingDouble((Goods g) -> g.goods_price).reversed(); break;
            case "3": order = Comparator.comparingDouble(g -> g.goods_price); break;
        }
        if (order != null) all.sort(order);
        List<Object> l = new ArrayList<>();
        for (Goods g : page(all, r, GOODS_PAGE)) {
            Store st = s.stores.get(g.store_id);
            List<Object> rows = new ArrayList<>();
            for (Activity a : s.activities.values()) {
                ActivityGoods ag = s.activityGoods(a.activity_id, g.goods_id);
                if (ag == null || !actId.isEmpty() && !actId.equals(a.activity_id)) continue;
                Map<String, Object> act = m("activity_id", a.activity_id, "activity_label", a.activity_label,
                        "app_color", a.label_color, "label_color", a.label_color, "is_type", a.is_type);
                act.putAll(CartApi.activity(a, ag)); // the keys GoodsListPst also reads
                act.putAll(m("is_carton", "0", "nums_price", "", "present_nums_price", "", "gift_goods_id", "", "goods_ids", g.goods_id,
                        "cumulation", "0", "rules", "", "group_sale_info", ""));
                rows.add(row(g, a.activity_id, ag.activity_price, String.valueOf(ag.lt_num), String.valueOf(ag.storage), act));
            }
            if (actId.isEmpty()) rows.add(row(g, "0", g.goods_price, "0", String.valueOf(g.goods_storage), m()));
            l.add(m("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_image", img(r, g.goods_image),
                    "goods_barcode", g.goods_barcode, "goods_price", money(g.goods_price),
                    "goods_mininum", String.valueOf(g.goods_mininum), "goods_storage", String.valueOf(g.goods_storage),
                    "g_carton", String.valueOf(g.g_carton), "g_unit", g.unit_name, "unit_name", g.unit_name,
                    "carton_price", cartonPrice(g, g.goods_price), "brand_id", g.brand_id, "store_id", g.store_id,
                    "store_name", st == null ? "" : st.store_name, "activity_list", rows));
        }
        List<Object> stores = new ArrayList<>();
        if (!k.isEmpty() && r.param("curpage").matches("1?"))
            for (Store st : s.stores.values())
                if (st.store_name.toLowerCase().contains(k))
                    stores.add(m("store_id", st.store_id, "store_name", st.store_name, "store_img", img(r, st.store_avatar),
                            "brand_name", ""));
        return ok("", m("guest", guest(r) == null ? "guest" : "member", "inkeyword", r.param("inkeyword"),
                "page_total", pages(all.size(), GOODS_PAGE), "goods_list", l, "store_list", stores));
    }

    Map<String, Object> row(Goods g, String activityId, double price, String ltNum, String storage, Map<String, Object> act) {
        return m("activity_id", activityId, "activity_price", money(price), "carton_price", cartonPrice(g, price),
                "lt_num", ltNum, "storage", storage, "act", act, "man", m());
    }

    /** HotInfoListActivity (info_lists: with content and is_favor) and NewsActivity (lists): news, newest first. */
    Object articles(Req r, boolean withContent) {
        Member me = guest(r);
        List<Article> all = new ArrayList<>();
        for (Article a : s.articles.values()) if (a.ac_code.equals("news")) all.add(a);
        all.sort(Comparator.comparing((Article a) -> a.article_time).reversed());
        List<Object> l = new ArrayList<>();
        for (Article a : page(all, r, ARTICLE_PAGE)) {
            Map<String, Object> row = m("a_id", a.article_id, "title", a.article_title, "add_time", a.article_time);
            if (withContent) {
                row.put("content", a.article_content);
                row.put("is_favor", me != null && s.isFavourite(me, "artic", a.article_id) ? "1" : "0");
            }
            l.add(row);
        }
        return ok("", m("list", l));
    }
}
