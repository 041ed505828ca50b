// Stands in for the app's backend (replacement server, test sources): the cart as ShoppingCartPst parses it —
// stores, each with an activity group list; goods outside a gift campaign sit in the plain group "0".
package kxy.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kxy.server.Model.*;

public class CartApi extends Api {
    public CartApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("cart/index", this::index);
        routes.put("cart/add", this::add);
        routes.put("cart/update", this::update);
        routes.put("cart/del", this::del);
        routes.put("cart/batch_del", this::batchDel);
        routes.put("cart/get_other_same_goods", this::same);
        routes.put("cart/move_in_collect", this::toFavourites);
        routes.put("activity/activity_comb_detail", this::comboDetail);
        routes.put("cart/update_comb_goods", this::comboNum);
        routes.put("cart/add_comb_goods", this::comboAdd);
    }

    Map<String, Object> goodsFields(Req r, Goods g) {
        Store st = s.stores.get(g.store_id);
        return m("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_barcode", g.goods_barcode,
                "goods_price", money(g.goods_price), "goods_storage", String.valueOf(g.goods_storage),
                "goods_mininum", String.valueOf(g.goods_mininum), "g_unit", g.unit_name, "goods_image", img(r, g.goods_image),
                "store_name", st == null ? "" : st.store_name, "g_carton", String.valueOf(g.g_carton), "is_goodsnum_times", "1",
                "unit_name", g.unit_name);
    }

    /** The combination page: its groups' goods (ticked with the cart's quantity when in the cart) and its gifts. */
    Object comboDetail(Req r) {
        Member me = login(r);
        Combo c = s.combos.get(r.param("activity_id"));
        if (c == null) return fail(1, "活动不存在");
        List<Object> groups = new ArrayList<>();
        for (ComboGroup gr : c.groups) {
            List<Object> goods = new ArrayList<>();
            for (String id : gr.goods) {
                Goods g = s.goods.get(id);
                CartItem in = line(me.member_id, id, c.activity_id);
                Map<String, Object> row = goodsFields(r, g);
                row.putAll(m("activity_id", c.activity_id, "current_price", money(g.goods_price),
                        "carton_price", money(g.goods_price * g.g_carton), "pitch_on", in == null ? "0" : "1",
                        "goods_num", in == null ? g.goods_mininum : in.goods_num));
                goods.add(row);
            }
            groups.add(m("name", gr.name, "text", gr.text, "type", gr.type, "nums_price", gr.nums_price, "goods_list", goods));
        }
        String chosen = s.comboGifts.get(me.member_id + ":" + c.activity_id);
        List<Object> gifts = new ArrayList<>();
        for (String id : c.gifts) {
            Map<String, Object> row = goodsFields(r, s.goods.get(id));
            row.put("pitch_on", id.equals(chosen) ? "1" : "0");
            gifts.add(row);
        }
        return ok("", m("type", c.type, "is_carton", c.is_carton, "cumulation", c.cumulation,
                "present_nums_price", c.present_nums_price, "act_rules", c.act_rules, "zp_text", c.zp_text,
                "activity_list", groups, "zp_list", gifts));
    }

    /** A quantity asked on the combination page: checked against stock (and set on the cart line when there is one). */
    Object comboNum(Req r) {
        Member me = login(r);
        Goods g = s.goods.get(r.param("goods_id"));
        if (g == null) return fail(1, "商品不存在");
        int qty = num(r.param("goods_num"), -1);
        if (qty < g.goods_mininum) return fail(1, "最低购买数量为" + g.goods_mininum);
        if (qty > g.goods_storage) return fail(1, "库存不足");
        CartItem c = line(me.member_id, g.goods_id, r.param("activity_id"));
        if (c != null) c.goods_num = qty;
        return ok("", m("goods_num", String.valueOf(qty)));
    }

    /** comb_goods_info [{goods_num, activity_id, goods_id}] and zp_id: the set goes to the cart if every group is full. */
    Object comboAdd(Req r) {
        Member me = login(r);
        com.google.gson.JsonArray info = new com.google.gson.JsonParser().parse(r.param("comb_goods_info").isEmpty() ? "[]" : r.param("comb_goods_info")).getAsJsonArray();
        Combo c = null;
        Map<String, Integer> qty = new LinkedHashMap<>();
        for (com.google.gson.JsonElement e : info) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            c = s.combos.get(o.get("activity_id").getAsString());
            qty.put(o.get("goods_id").getAsString(), num(o.get("goods_num").getAsString(), -1));
        }
        if (c == null) return fail(1, "请选择商品");
        for (ComboGroup gr : c.groups) {
            double sum = 0;
            for (String id : gr.goods)
                if (qty.containsKey(id)) sum += gr.type.equals("0") ? qty.get(id) * s.goods.get(id).goods_price : qty.get(id);
            if (sum < gr.nums_price) return fail(1, "未满足活动条件");
        }
        String zp = r.param("zp_id");
        if (c.type.equals("0") && !c.gifts.contains(zp)) return fail(1, "请选择赠品");
        for (Map.Entry<String, Integer> e : qty.entrySet()) {
            Goods g = s.goods.get(e.getKey());
            if (g == null || !g.store_id.equals(c.store_id)) return fail(1, "商品不属于该活动");
            String err = check(me, g, c.activity_id, e.getValue());
            if (err != null) return fail(1, err);
        }
        for (Map.Entry<String, Integer> e : qty.entrySet()) {
            CartItem l = line(me.member_id, e.getKey(), c.activity_id);
            if (l == null) {
                l = new CartItem();
                l.cart_id = s.nextId();
                l.member_id = me.member_id;
                l.goods_id = e.getKey();
                l.activity_id = c.activity_id;
                s.cart.add(l);
            }
            l.goods_num = e.getValue();
        }
        if (!zp.isEmpty()) s.comboGifts.put(me.member_id + ":" + c.activity_id, zp);
        return ok("加入购物车成功", m());
    }

    /** cart_ids "id1,id2": the lines leave the cart and their goods become the member's favourites. */
    Object toFavourites(Req r) {
        Member me = login(r);
        int n = 0;
        for (String id : ids(r.param("cart_ids"))) {
            CartItem c = mine(me, id);
            if (c == null) continue;
            if (s.favourite(me.member_id, "goods", c.goods_id) == null) {
                Favourite f = new Favourite();
                f.member_id = me.member_id;
                f.fav_type = "goods";
                f.fav_id = c.goods_id;
                f.activity_id = c.activity_id;
                f.fav_time = State.now();
                s.favourites.add(0, f);
            }
            s.cart.remove(c);
            n++;
        }
        return n == 0 ? fail(1, "请选择商品") : ok("收藏成功", m("num", n));
    }

    /** A cart line of the member, or null. */
    CartItem mine(Member me, String cartId) {
        for (CartItem c : s.cart) if (c.member_id.equals(me.member_id) && c.cart_id.equals(cartId)) return c;
        return null;
    }

    /** Sets a line's quantity; data.goods_num is what the line now holds (code 1 with it when the asked one is refused). */
    Object update(Req r) {
        Member me = login(r);
        CartItem c = mine(me, r.param("cart_id"));
        if (c == null) return fail(1, "购物车中没有该商品");
        Goods g = s.goods.get(c.goods_id);
        int qty = num(r.param("quantity"), -1);
        String err = qty < g.goods_mininum ? "该商品" + g.goods_mininum + g.unit_name + "起购"
                : check(me, g, c.activity_id, qty + cartNum(me.member_id, g.goods_id, c.activity_id, c));
        if (err != null) return m("code", 1, "msg", err, "data", m("goods_num", String.valueOf(c.goods_num)));
        c.goods_num = qty;
        return ok("修改成功", m("goods_num", String.valueOf(qty), "cart_id", c.cart_id));
    }

    Object del(Req r) {
        Member me = login(r);
        CartItem c = mine(me, r.param("cart_id"));
        if (c == null) return fail(1, "购物车中没有该商品");
        s.cart.remove(c);
        return ok("删除成功", m());
    }

    /** checked_info: [{"cart_id":..}, ...] as JSON text. */
    Object batchDel(Req r) {
        Member me = login(r);
        int n = 0;
        for (String id : ids(r.param("checked_info"))) {
            CartItem c = mine(me, id);
            if (c != null && s.cart.remove(c)) n++;
        }
        return n == 0 ? fail(1, "请选择要删除的商品") : ok("删除成功", m("num", n));
    }

    /** The cart ids in a JSON list of {cart_id} objects, or in a comma list. */
    static List<String> ids(String v) {
        List<String> out = new ArrayList<>();
        if (v.startsWith("[")) {
            for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(v).getAsJsonArray())
                out.add(e.isJsonObject() ? e.getAsJsonObject().get("cart_id").getAsString() : e.getAsString());
        } else {
            for (String id : v.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        }
        return out;
    }

    /** data.same_goods[]: other buyable goods of the same category as goods_id. */
    Object same(Req r) {
        login(r);
        Goods g0 = s.goods.get(r.param("goods_id"));
        List<Object> list = new ArrayList<>();
        for (Goods g : s.goods.values()) {
            if (g0 == null || g == g0 || !g.gc_id.equals(g0.gc_id) && !s.topOf(g.gc_id).equals(s.topOf(g0.gc_id))) continue;
            if (!g.goods_state.equals("1") || g.goods_storage < g.goods_mininum) continue;
            list.add(m("activity_id", "0", "lt_num", "0", "activity_price", money(g.goods_price), "storage", String.valueOf(g.goods_storage),
                    "goods_image", img(r, g.goods_image), "goods_name", g.goods_name, "goods_price", money(g.goods_price),
                    "goods_barcode", g.goods_barcode, "goods_id", g.goods_id, "goods_mininum", String.valueOf(g.goods_mininum),
                    "unit_name", g.unit_name, "carton_price", money(g.goods_price * g.g_carton), "act", m(), "man", m()));
        }
        return ok("", m("same_goods", list));
    }

    /** Adds quantity of goods_id (under activity_id when that activity runs and holds it) to the member's cart;
     *  the same goods under the same activity adds to its line. Code 1 with the reason when it cannot be bought. */
    Object add(Req r) {
        Member me = login(r);
        Goods g = s.goods.get(r.param("goods_id"));
        if (g == null) return fail(1, "商品不存在");
        int qty = num(r.param("quantity"), g.goods_mininum);
        if (qty <= 0) return fail(1, "购买数量有误");
        String act = s.activityGoods(r.param("activity_id"), g.goods_id) == null ? "0" : r.param("activity_id");
        String err = check(me, g, act, qty + cartNum(me.member_id, g.goods_id, act, null));
        if (err != null) return fail(1, err);
        CartItem c = line(me.member_id, g.goods_id, act);
        if (c == null) {
            c = new CartItem();
            c.cart_id = s.nextId();
            c.member_id = me.member_id;
            c.goods_id = g.goods_id;
            c.activity_id = act;
            s.cart.add(c);
        }
        c.goods_num += qty;
        return ok("加入购物车成功", m("cart_id", c.cart_id, "cart_count", cartNum(me.member_id, null, null, null)));
    }

    /** Why a member cannot hold this many of a goods (under an activity) in the cart, or null. */
    String check(Member me, Goods g, String act, int total) {
        if (!g.goods_state.equals("1")) return "商品已下架";
        ActivityGoods ag = s.activityGoods(act, g.goods_id);
        if (total > (ag != null ? ag.storage : g.goods_storage)) return "库存不足";
        if (ag != null && ag.lt_num > 0 && total + bought(me.member_id, g.goods_id, act) > ag.lt_num)
            return "超出限购数量，每人限购" + ag.lt_num + g.unit_name;
        return null;
    }

    /** The member's cart line of a goods under an activity, or null. */
    CartItem line(String memberId, String goodsId, String act) {
        for (CartItem c : s.cart)
            if (c.member_id.equals(memberId) && c.goods_id.equals(goodsId) && c.activity_id.equals(act)) return c;
        return null;
    }

    /** Units in the member's cart (of one goods under one activity when given), leaving out one line when given. */
    int cartNum(String memberId, String goodsId, String act, CartItem except) {
        int n = 0;
        for (CartItem c : s.cart)
            if (c != except && c.member_id.equals(memberId) && (goodsId == null || c.goods_id.equals(goodsId))
                    && (act == null || c.activity_id.equals(act))) n += c.goods_num;
        return n;
    }

    static int num(String v, int dflt) {
        try {
            return v.isEmpty() ? dflt : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** data.store_cart_list[]: the member's cart lines grouped by store, in the order they were added. */
    Object index(Req r) {
        Member me = login(r);
        Map<String, List<CartItem>> byStore = new LinkedHashMap<>();
        for (CartItem c : s.cart) {
            Goods g = s.goods.get(c.goods_id);
            if (!c.member_id.equals(me.member_id) || g == null || !s.stores.containsKey(g.store_id)) continue;
            if (!byStore.containsKey(g.store_id)) byStore.put(g.store_id, new ArrayList<CartItem>());
            byStore.get(g.store_id).add(c);
        }
        List<Object> stores = new ArrayList<>();
        for (Map.Entry<String, List<CartItem>> e : byStore.entrySet())
            stores.add(store(r, me, s.stores.get(e.getKey()), e.getValue()));
        return ok("", m("store_cart_list", stores));
    }

    Map<String, Object> store(Req r, Member me, Store st, List<CartItem> items) {
        List<Object> goods = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        Map<String, List<Object>> combos = new LinkedHashMap<>();
        for (CartItem c : items) {
            if (s.combos.containsKey(c.activity_id)) {
                if (!combos.containsKey(c.activity_id)) combos.put(c.activity_id, new ArrayList<Object>());
                combos.get(c.activity_id).add(line(r, me, st, c));
                continue;
            }
            goods.add(line(r, me, st, c));
            ids.append(ids.length() == 0 ? "" : ",").append(c.goods_id);
        }
        Map<String, Object> plain = m("activity_id", "0", "activity_name", "", "is_type", "0", "is_show", "0",
                "goods_ids", ids.toString(), "rules", "0", "cumulation", "0", "activity_label", "", "label_color", "",
                "add_goods", "0", "nums_price", "0", "present_nums_price", "0", "gift_goods_id", "", "is_carton", "0", "gift", new ArrayList<>(),
                "goods_list", goods);
        List<Object> groups = new ArrayList<>();
        if (!goods.isEmpty()) groups.add(plain);
        for (Map.Entry<String, List<Object>> e : combos.entrySet()) groups.add(comboGroup(r, me, s.combos.get(e.getKey()), e.getValue()));
        return m("store_id", st.store_id, "member_id", me.member_id, "store_name", st.store_name,
                "store_avatar", img(r, st.store_avatar), "o_amount", money(st.o_amount), "shopchoose", "1",
                "activity_list", groups);
    }

    /** A combination's cart group (is_type "91", its page via add_goods "2") with the gift chosen for it. */
    Map<String, Object> comboGroup(Req r, Member me, Combo c, List<Object> goods) {
        StringBuilder ids = new StringBuilder();
        StringBuilder nums = new StringBuilder();
        List<Object> actIds = new ArrayList<>(), goodsIds = new ArrayList<>();
        for (ComboGroup gr : c.groups) {
            for (String id : gr.goods) ids.append(ids.length() == 0 ? "" : ",").append(id);
            nums.append(nums.length() == 0 ? "" : ",").append(gr.nums_price);
            actIds.add(new ArrayList<>(java.util.Collections.nCopies(gr.goods.size(), c.activity_id)));
            goodsIds.add(new ArrayList<>(gr.goods));
        }
        String chosen = s.comboGifts.containsKey(me.member_id + ":" + c.activity_id) ? s.comboGifts.get(me.member_id + ":" + c.activity_id) : "";
        List<Object> gifts = new ArrayList<>();
        for (String id : c.gifts) {
            Goods g = s.goods.get(id);
            gifts.add(m("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_barcode", g.goods_barcode,
                    "goods_price", money(g.goods_price), "goods_image", img(r, g.goods_image), "goods_state", g.goods_state,
                    "goods_storage", g.goods_storage, "g_carton", String.valueOf(g.g_carton), "unit_name", g.unit_name,
                    "flag", id.equals(chosen) ? "1" : "0", "msg", ""));
        }
        return m("activity_id", c.activity_id, "activity_name", c.activity_name, "is_type", "91", "is_show", "1",
                "goods_ids", ids.toString(), "rules", "1", "cumulation", c.cumulation, "activity_label", "组合购", "cart_rules", c.act_rules, "label_color", "FF9900",
                "add_goods", "2", "nums_price", nums.toString(), "group_sale_info", m("activity_ids", actIds, "goods_ids", goodsIds),
                "present_nums_price", String.valueOf(c.present_nums_price), "gift_goods_id", chosen, "is_carton", c.is_carton,
                "gift", gifts, "goods_list", goods);
    }

    /** One cart line; is_valid "2" buyable, "1" off the shelf, "3" out of stock; checked is a JSON boolean. */
    Map<String, Object> line(Req r, Member me, Store st, CartItem c) {
        Goods g = s.goods.get(c.goods_id);
        ActivityGoods ag = s.activityGoods(c.activity_id, g.goods_id);
        int stock = ag != null ? ag.storage : g.goods_storage;
        int bought = bought(me.member_id, g.goods_id, c.activity_id);
        int canBuy = ag != null && ag.lt_num > 0 ? Math.min(stock, ag.lt_num - bought) : stock;
        String valid = !g.goods_state.equals("1") ? "1" : stock < g.goods_mininum ? "3" : "2";
        return m("cart_id", c.cart_id, "buyer_id", me.member_id, "store_id", st.store_id, "store_name", st.store_name,
                "goods_id", g.goods_id, "goods_name", g.goods_name, "activity_id", ag == null && !s.combos.containsKey(c.activity_id) ? "0" : c.activity_id,
                "goods_price", money(g.goods_price), "goods_num", c.goods_num, "goods_image", img(r, g.goods_image),
                "bl_id", "0", "is_hot", g.is_hot, "od_num", String.valueOf(bought), "canbuy_num", String.valueOf(canBuy),
                "is_valid", valid, "bg_color", "FFFFFF", "g_carton", String.valueOf(g.g_carton),
                "goods_mininum", String.valueOf(g.goods_mininum), "goods_storage", String.valueOf(stock),
                "is_goodsnum_times", "1", "goods_barcode", g.goods_barcode, "brand_id", g.brand_id,
                "goods_state", g.goods_state, "unit_name", g.unit_name,
                "msg", valid.equals("2") ? "" : valid.equals("1") ? "商品已下架" : "库存不足", "checked", c.checked,
                "activity", ag == null ? m() : activity(s.activities.get(c.activity_id), ag), "mansong", m(), "combine", m());
    }

    static Map<String, Object> activity(Activity a, ActivityGoods ag) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return m("activity_id", a.activity_id, "activity_name", a.activity_name,
                "activity_start_date", day.format(new Date(a.start_time * 1000)),
                "activity_end_date", day.format(new Date(a.end_time * 1000)),
                "activity_label", a.activity_label, "label_color", a.label_color, "is_type", a.is_type,
                "lt_num", String.valueOf(ag.lt_num), "activity_price", money(ag.activity_price), "storage", String.valueOf(ag.storage));
    }

    /** How many of a goods the member has ordered under an activity (cancelled orders not counted). */
    int bought(String memberId, String goodsId, String activityId) {
        int n = 0;
        for (Order o : s.orders) {
            if (!o.member_id.equals(memberId) || o.order_state.equals("0")) continue;
            for (OrderGoods og : o.goods) if (og.goods_id.equals(goodsId) && og.activity_id.equals(activityId)) n += og.goods_num;
        }
        return n;
    }
}
