// Stands in for the app's backend (replacement server, test sources): checkout, invoices on the order, payment.
// buy_step1 prices the chosen cart lines, buy_step2 / android_step2 turn them into one order per store (one pay_sn),
// buy/pay lists what a pay_sn still owes, payment/deposit_order pays it from the balance with the pay password.
package kxy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kxy.server.Model.*;

public class CheckoutApi extends Api {
    public CheckoutApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("buy/buy_step1", this::step1);
        routes.put("buy/buy_step2", this::step2);
        routes.put("buy/android_step2", this::step2);
        routes.put("buy/store_coupon_list", this::storeCoupons);
        routes.put("buy/pay", this::pay);
        routes.put("payment/deposit_order", this::deposit);
        routes.put("index/alipay", this::alipay);
        routes.put("index/wxpay", this::wxpay);
        routes.put("payment/apply_for_replace_payment", this::replacePay);
        routes.put("orderloaner/buy_step1", this::recommend);
    }

    /** One priced cart line of a checkout. */
    static class Line {
        CartItem c;
        Goods g;
        ActivityGoods ag;
        int num;
        double price;
    }

    /** The lines cart_info names ("cartId|num"), grouped by store; a refusal text in the "" key. */
    Map<String, List<Line>> lines(Member me, JsonObject info) {
        Map<String, List<Line>> byStore = new LinkedHashMap<>();
        JsonArray ids = info.has("cart_id") ? info.getAsJsonArray("cart_id") : new JsonArray();
        for (JsonElement e : ids) {
            String[] p = e.getAsString().split("\\|");
            CartItem c = null;
            for (CartItem ci : s.cart) if (ci.member_id.equals(me.member_id) && ci.cart_id.equals(p[0])) c = ci;
            if (c == null) return refuse("购物车商品已变化，请刷新");
            Line l = new Line();
            l.c = c;
            l.g = s.goods.get(c.goods_id);
            l.ag = s.activityGoods(c.activity_id, c.goods_id);
            l.num = p.length > 1 ? CartApi.num(p[1], c.goods_num) : c.goods_num;
            l.price = l.ag != null ? l.ag.activity_price : l.g.goods_price;
            if (!l.g.goods_state.equals("1")) return refuse(l.g.goods_name + " 已下架");
            if (l.num < 1 || l.num > (l.ag != null ? l.ag.storage : l.g.goods_storage)) return refuse(l.g.goods_name + " 库存不足");
            if (!byStore.containsKey(l.g.store_id)) byStore.put(l.g.store_id, new ArrayList<Line>());
            byStore.get(l.g.store_id).add(l);
        }
        if (byStore.isEmpty()) return refuse("请选择商品");
        for (Map.Entry<String, List<Line>> e : byStore.entrySet()) {
            Store st = s.stores.get(e.getKey());
            if (total(e.getValue()) < st.o_amount) return refuse(st.store_name + "未达到起送金额" + money(st.o_amount) + "元");
        }
        return byStore;
    }

    static Map<String, List<Line>> refuse(String why) {
        Map<String, List<Line>> m = new LinkedHashMap<>();
        m.put("", null);
        m.put(why, null);
        return m;
    }

    static String refusal(Map<String, List<Line>> m) {
        return m.containsKey("") ? new ArrayList<>(m.keySet()).get(1) : null;
    }

    static double total(List<Line> lines) {
        double t = 0;
        for (Line l : lines) t += l.price * l.num;
        return Math.round(t * 100) / 100.0;
    }

    static JsonObject json(String v) {
        JsonElement e = new JsonParser().parse(v.isEmpty() ? "{}" : v);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** data: the checkout page (stores with their goods, default coupon, red packets, address, invoice). */
    Object step1(Req r) {
        Member me = login(r);
        JsonObject info = json(r.param("cart_info"));
        Map<String, List<Line>> byStore = lines(me, info);
        if (refusal(byStore) != null) return fail(1, refusal(byStore));
        List<Object> stores = new ArrayList<>();
        double sum = 0;
        for (Map.Entry<String, List<Line>> e : byStore.entrySet()) {
            Store st = s.stores.get(e.getKey());
            double t = total(e.getValue());
            sum += t;
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (Line l : e.getValue()) {
                String act = s.combos.containsKey(l.c.activity_id) ? l.c.activity_id : "0";
                if (!groups.containsKey(act)) groups.put(act, new ArrayList<Object>());
                groups.get(act).add(goodsRow(r, me, st, l));
            }
            List<Object> mangoods = new ArrayList<>();
            for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
                Map<String, Object> gift = m();
                String[] zp = gift(me, info, g.getKey(), e.getValue());
                if (zp != null) {
                    Goods z = s.goods.get(zp[0]);
                    gift = m("goods_id", z.goods_id, "goods_barcode", z.goods_barcode, "goods_name", z.goods_name,
                            "goods_price", money(z.goods_price), "goods_image", img(r, z.goods_image), "goods_state", z.goods_state,
                            "goods_storage", String.valueOf(z.goods_storage), "unit_name", z.unit_name, "goods_num", zp[1],
                            "activity_id", g.getKey(), "acti_id", g.getKey());
                }
                mangoods.add(m("activity_id", g.getKey(), "goods_list", g.getValue(), "gifts", gift));
            }
            Coupon best = null;
            List<Object> own = new ArrayList<>();
            for (Coupon c : coupons(me, "store", st.store_id)) {
                own.add(m("coupon_id", c.coupon_id, "fill_price", money(c.fill_price), "minus_price", money(c.minus_price)));
                if (t >= c.fill_price && (best == null || c.minus_price > best.minus_price)) best = c;
            }
            stores.add(m("store_id", st.store_id, "store_name", st.store_name, "store_goods_total", money(t),
                    "default_coupon", best == null ? m() : storeCoupon(r, st, best, t), "store_coupon_list", own,
                    "mangoods_list", mangoods));
        }
        List<Object> reds = new ArrayList<>();
        for (Coupon c : coupons(me, "red", null)) reds.add(redPacket(c, sum));
        List<Object> iids = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Order o : s.orders)
            if (o.member_id.equals(me.member_id) && !o.iid.isEmpty() && !seen.contains(o.iid)) {
                seen.add(o.iid);
                iids.add(m("inviter_id", o.iid, "m_name", "业务员" + o.iid));
            }
        Address a = s.defaultAddress(me.member_id);
        Invoice inv = null;
        for (Invoice i : s.invoices) if (i.member_id.equals(me.member_id) && i.is_default.equals("1")) inv = i;
        List<String> area = new ArrayList<>();
        for (String p : (a != null ? a.area_info : me.area).split(" ")) if (!p.isEmpty()) area.add(p);
        while (area.size() < 4) area.add("");
        return ok("", m("store_cart_list", stores, "area_name", area, "coupon_list", reds, "fre_used_iid", iids,
                "inv_info", inv == null ? m("content", "") : m("inv_id", inv.inv_id, "content", invoiceText(inv), "inv_state", inv.inv_state),
                "address_default", a == null ? m() : m("address_id", a.address_id, "true_name", a.true_name,
                        "area_info", a.area_info, "address", a.address, "mob_phone", a.mob_phone),
                "man_ji_price", "0", "iid", "", "goods_total_price", money(sum), "manji_total_price", money(sum)));
    }

    /** A recommended order (RecommOrderAct) of the cart lines cart_info names: stores with their goods, read only. */
    Object recommend(Req r) {
        Member me = login(r);
        Map<String, List<Line>> byStore = lines(me, json(r.param("cart_info")));
        if (refusal(byStore) != null) return fail(1, refusal(byStore));
        List<Object> stores = new ArrayList<>();
        for (Map.Entry<String, List<Line>> e : byStore.entrySet()) {
            Store st = s.stores.get(e.getKey());
            List<Object> goods = new ArrayList<>();
            for (Line l : e.getValue()) {
                Map<String, Object> g = goodsRow(r, me, st, l);
                List<String> path = new ArrayList<>();
                for (Category c = s.categories.get(l.g.gc_id); c != null; c = s.categories.get(c.gc_parent_id)) path.add(0, c.gc_id);
                while (path.size() < 3) path.add("0");
                g.putAll(m("gc_id_1", path.get(0), "gc_id_2", path.get(1), "gc_id_3", path.get(2)));
                g.putAll(m("gc_id", l.g.gc_id, "goods_active_manid", "0", "brand_area_id", "0", "goods_commonid", l.g.goods_id,
                        "goods_freight", "0.00", "goods_image_url", img(r, l.g.goods_image), "goods_total", money(l.price * l.num),
                        "goods_vat", "0", "have_gift", "0", "is_fcode", "0", "is_seckill", l.ag == null ? "0" : "1", "label_id", "0",
                        "total_storage", String.valueOf(l.g.goods_storage), "transport_id", "0",
                        "state", true, "storage_state", l.num <= l.g.goods_storage));
                goods.add(g);
            }
            String total = money(total(e.getValue()));
            stores.add(m("store_id", st.store_id, "store_name", st.store_name, "store_tatal_price", total, "store_goods_total", total,
                    "mangoods_list", java.util.Collections.singletonList(m("activity_id", "0", "goods_list", goods))));
        }
        return ok("", m("store_cart_list", stores));
    }

    /** The gift {goods_id, num} a combination's full sets earn in this checkout: the cart's pick ("gift": [{actId: goodsId}])
     *  or the one chosen on the combination page; null when none or a group falls short. */
    String[] gift(Member me, JsonObject info, String act, List<Line> lines) {
        Combo c = s.combos.get(act);
        if (c == null) return null;
        String zp = keyed(arr(info, "gift"), act);
        if (zp.isEmpty()) zp = keyed(arr(info, "zp_id"), act).split("\\|")[0];
        if (zp.isEmpty() && s.comboGifts.containsKey(me.member_id + ":" + act)) zp = s.comboGifts.get(me.member_id + ":" + act);
        if (!c.gifts.contains(zp)) return null;
        int sets = Integer.MAX_VALUE;
        for (ComboGroup gr : c.groups) {
            double sum = 0;
            for (Line l : lines)
                if (l.c.activity_id.equals(act) && gr.goods.contains(l.g.goods_id)) sum += gr.type.equals("0") ? l.num * l.price : l.num;
            sets = Math.min(sets, (int) (sum / gr.nums_price));
        }
        if (sets > 1 && c.cumulation.equals("0")) sets = 1;
        return sets <= 0 ? null : new String[]{zp, String.valueOf(sets * c.present_nums_price)};
    }

    Map<String, Object> goodsRow(Req r, Member me, Store st, Line l) {
        Goods g = l.g;
        return m("cart_id", l.c.cart_id, "buyer_id", me.member_id, "store_id", st.store_id, "store_name", st.store_name,
                "goods_id", g.goods_id, "goods_name", g.goods_name, "activity_id", l.ag == null ? "0" : l.c.activity_id,
                "original_price", money(g.goods_price), "goods_num", String.valueOf(l.num), "goods_image", img(r, g.goods_image),
                "bl_id", "0", "is_hot", g.is_hot, "goods_price", money(l.price), "goods_activity_price", money(l.price),
                "lt_num_tow", String.valueOf(l.ag == null ? 0 : l.ag.lt_num), "storage", String.valueOf(l.ag == null ? g.goods_storage : l.ag.storage),
                "g_unit", g.unit_name, "buy_num", String.valueOf(l.num), "goods_minnum", String.valueOf(g.goods_mininum),
                "goods_storage_alarm", String.valueOf(l.ag == null ? g.goods_storage : l.ag.storage), "goods_storage", String.valueOf(g.goods_storage), "is_goodsnum_times", "1",
                "brand_id", g.brand_id, "goods_state", g.goods_state, "goods_barcode", g.goods_barcode,
                "goods_active_name", l.ag == null ? "" : s.activities.get(l.c.activity_id).activity_label, "unit_name", g.unit_name, "free", false);
    }

    /** The member's unused coupons of a kind ("red" platform red packets, "store" coupons of one store). */
    List<Coupon> coupons(Member me, String kind, String storeId) {
        List<Coupon> out = new ArrayList<>();
        for (Coupon c : s.coupons)
            if (c.member_id.equals(me.member_id) && c.kind.equals(kind) && c.state.equals("1")
                    && (c.end_time == 0 || c.end_time > State.now())
                    && (storeId == null || c.store_id.equals(storeId))) out.add(c);
        return out;
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t * 1000));
    }

    Map<String, Object> storeCoupon(Req r, Store st, Coupon c, double total) {
        long now = State.now();
        return m("ctype", "1", "cid", c.cid, "cash_coupon_amount", money(c.minus_price), "memberid", c.member_id,
                "membername", s.members.get(c.member_id).member_name, "order_id", "0", "order_sn", "", "state", c.state,
                "givetime", day(now), "use_start_date", day(now), "endtime", day(now + 30 * 86400), "usetime", "",
                "fill_price", money(c.fill_price), "minus_price", money(c.minus_price), "pre_order_sn", "", "store_id", c.store_id,
                "old_memberid", "", "old_givetime", "", "is_collect", "1", "luck_king", "0", "delete_state", "0",
                "store_name", st.store_name, "can_use", total >= c.fill_price ? "1" : "0", "coupon_id", c.coupon_id,
                "store_avatar", img(r, st.store_avatar), "day_num", "30");
    }

    /** A red packet as RedBaoPst reads it (every key), minus_price a whole number; can_use "0" below fill_price. */
    Map<String, Object> redPacket(Coupon c, double total) {
        Campaign k = s.campaigns.get(c.cid);
        long now = State.now();
        String from = day(now), to = day(now + 30 * 86400), fill = money(c.fill_price), minus = String.valueOf((int) c.minus_price);
        Map<String, Object> m = m("cid", c.cid, "cname", k == null ? "现金红包" : k.cname, "fill_price", fill, "minus_price", minus,
                "start_date", from, "end_date", to, "start_show_date", from, "stop_show_date", to, "addtime", from,
                "total_nums", "1", "ctype", "7", "cnum", "1", "od_price", "0", "store_id", "0", "present_limit_day", "0",
                "present_limit_num", "0", "can_collect_coupon", "0", "collect_coupon_num", "0", "had_collected_num", "1",
                "limit_coupon_num", "1", "limit_coupon_day", "0", "collect_cash_coupon_money", "0", "cash_coupon_total_money", minus,
                "delete_state", "0", "stop_use_state", "0", "detail_type", "0", "activity_type_ids", "", "if_get_salesman", "0");
        m.putAll(m("use_start_date", from, "use_end_date", to, "coupon_use_url", "", "coupon_show", "1", "show_detail_type", "0",
                "sort", "0", "red_packet_style", "0", "cash_coupon_amount", minus, "memberid", c.member_id,
                "membername", s.members.get(c.member_id).member_name, "order_id", "0", "order_sn", "", "state", c.state,
                "givetime", from, "endtime", to, "usetime", "", "pre_order_sn", "", "old_memberid", "", "old_givetime", "",
                "is_collect", "1", "luck_king", "0", "coupon_fill_price", fill, "can_use", total >= c.fill_price ? "1" : "0",
                "coupon_id", c.coupon_id, "day_num", "30", "scope_name", k == null || k.use_range.isEmpty() ? "全场通用" : k.use_range));
        return m;
    }

    static String invoiceText(Invoice i) {
        return i.inv_state.equals("2") ? "增值税发票 " + i.inv_company : "普通发票 " + i.inv_title;
    }

    /** data[]: the member's unused coupons of store_id, can_use "1" when price reaches their fill price. */
    Object storeCoupons(Req r) {
        Member me = login(r);
        Store st = s.stores.get(r.param("store_id"));
        if (st == null) return fail(1, "店铺不存在");
        double price = r.param("price").isEmpty() ? 0 : Double.parseDouble(r.param("price"));
        List<Object> list = new ArrayList<>();
        for (Coupon c : coupons(me, "store", st.store_id)) list.add(storeCoupon(r, st, c, price));
        return ok("", list);
    }

    /** Makes one unpaid order per store from the cart lines cart_info names; the lines leave the cart. data.pay_sn. */
    Object step2(Req r) {
        Member me = login(r);
        JsonObject info = json(r.param("cart_info"));
        Map<String, List<Line>> byStore = lines(me, info);
        if (refusal(byStore) != null) return fail(1, refusal(byStore));
        String addressId = str(info, "address_id");
        Address addr = null;
        for (Address a : s.addresses) if (a.member_id.equals(me.member_id) && a.address_id.equals(addressId)) addr = a;
        if (addr == null) return fail(1, "请选择收货地址");
        Coupon red = null;
        String redId = str(info, "coupon_id");
        double sum = 0;
        for (List<Line> l : byStore.values()) sum += total(l);
        if (!redId.isEmpty()) {
            for (Coupon c : coupons(me, "red", null)) if (c.coupon_id.equals(redId)) red = c;
            if (red == null || sum < red.fill_price) return fail(1, "红包不可用");
        }
        Map<String, Coupon> storeCoupons = new LinkedHashMap<>();
        for (JsonElement e : arr(info, "store_coupon_price")) {
            String[] p = e.getAsString().split("\\|");
            if (p.length < 2 || p[1].isEmpty() || p[1].equals("null") || !byStore.containsKey(p[0])) continue;
            for (Coupon c : coupons(me, "store", p[0])) if (c.coupon_id.equals(p[1])) storeCoupons.put(p[0], c);
            if (!storeCoupons.containsKey(p[0]) || total(byStore.get(p[0])) < storeCoupons.get(p[0]).fill_price)
                return fail(1, "优惠券不可用");
        }
        Invoice inv = null;
        for (Invoice i : s.invoices) if (i.member_id.equals(me.member_id) && i.inv_id.equals(str(info, "invoice_id"))) inv = i;
        String paySn = String.valueOf(State.now()) + s.nextId();
        double redLeft = red == null ? 0 : red.minus_price;
        int k = 0;
        for (Map.Entry<String, List<Line>> e : byStore.entrySet()) {
            Order o = new Order();
            o.order_id = s.nextId();
            o.order_sn = paySn + (++k);
            o.pay_sn = paySn;
            o.member_id = me.member_id;
            o.store_id = e.getKey();
            o.add_time = State.now();
            o.goods_amount = total(e.getValue());
            double share = k == byStore.size() ? redLeft : Math.round((red == null ? 0 : red.minus_price) * o.goods_amount / sum * 100) / 100.0;
            redLeft -= share;
            Coupon sc = storeCoupons.get(e.getKey());
            o.discount = Math.min(o.goods_amount, share + (sc == null ? 0 : sc.minus_price));
            o.order_amount = Math.round((o.goods_amount - o.discount) * 100) / 100.0;
            o.true_name = addr.true_name;
            o.mob_phone = addr.mob_phone;
            o.address = addr.area_info + " " + addr.address;
            o.address_id = addr.address_id;
            if (inv != null) {
                o.inv_id = inv.inv_id;
                o.inv_content = invoiceText(inv);
            }
            o.order_message = keyed(arr(info, "pay_message"), e.getKey());
            o.delivery_date = keyed(arr(info, "delive_time"), e.getKey());
            o.iid = str(info, "iid").isEmpty() ? str(info, "Iid") : str(info, "iid");
            o.coupon_id = sc == null ? "" : sc.coupon_id;
            o.red_coupon_id = red == null ? "" : red.coupon_id;
            for (Line l : e.getValue()) {
                OrderGoods og = new OrderGoods();
                og.goods_id = l.g.goods_id;
                og.goods_name = l.g.goods_name;
                og.goods_image = l.g.goods_image;
                og.activity_id = l.ag == null ? "0" : l.c.activity_id;
                og.goods_price = l.price;
                og.goods_num = l.num;
                o.goods.add(og);
                if (l.ag != null) l.ag.storage -= l.num;
                l.g.goods_storage -= l.num;
                l.g.sales += l.num;
                s.cart.remove(l.c);
            }
            for (String act : new java.util.LinkedHashSet<>(actsOf(e.getValue()))) {
                String[] zp = gift(me, info, act, e.getValue());
                if (zp == null) continue;
                Goods z = s.goods.get(zp[0]);
                OrderGoods og = new OrderGoods();
                og.goods_id = z.goods_id;
                og.goods_name = z.goods_name;
                og.goods_image = z.goods_image;
                og.activity_id = act;
                og.is_gift = "1";
                og.goods_num = Integer.parseInt(zp[1]);
                o.goods.add(og);
                z.goods_storage -= og.goods_num;
            }
            if (sc != null) sc.state = "2";
            s.orders.add(o);
        }
        if (red != null) red.state = "2";
        return ok("下单成功", m("pay_sn", paySn));
    }

    static List<String> actsOf(List<Line> lines) {
        List<String> out = new ArrayList<>();
        for (Line l : lines) out.add(l.c.activity_id);
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString().trim() : "";
    }

    static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The value under key in a list of one-key objects ([{storeId: text}, ...]), or "". */
    static String keyed(JsonArray a, String key) {
        for (JsonElement e : a) if (e.isJsonObject() && e.getAsJsonObject().has(key)) return e.getAsJsonObject().get(key).getAsString();
        return "";
    }

    /** pay_sn as a plain string or as {"pay_sn":["…"]}. */
    static String paySn(Req r) {
        String v = r.param("pay_sn");
        if (!v.startsWith("{")) return v;
        JsonArray a = arr(json(v), "pay_sn");
        return a.size() == 0 ? "" : a.get(0).getAsString();
    }

    /** The member's unpaid orders of a pay_sn. */
    List<Order> unpaid(Member me, String paySn) {
        List<Order> out = new ArrayList<>();
        for (Order o : s.orders)
            if (o.member_id.equals(me.member_id) && o.pay_sn.equals(paySn) && o.order_state.equals("10")) out.add(o);
        return out;
    }

    static double owed(List<Order> orders) {
        double t = 0;
        for (Order o : orders) t += o.order_amount;
        return Math.round(t * 100) / 100.0;
    }

    /** data: order_list, pay_amount_online, member_money and the pay types. */
    Object pay(Req r) {
        Member me = login(r);
        String paySn = OrderApi.merge(s, me, r);
        List<Order> orders = unpaid(me, paySn);
        if (orders.isEmpty()) return fail(1, "该订单已支付或不存在");
        List<Object> list = new ArrayList<>();
        for (Order o : orders)
            list.add(m("order_id", o.order_id, "order_sn", o.order_sn, "order_amount", money(o.order_amount),
                    "store_name", s.stores.get(o.store_id).store_name));
        String[][] types = {{"predeposit", "余额支付"}, {"alipay", "支付宝支付"}, {"wxpay", "微信支付"}, {"wxpayshare", "找人代付"}};
        List<Object> pay = new ArrayList<>();
        for (int i = 0; i < types.length; i++)
            pay.add(m("payment_id", String.valueOf(i + 1), "payment_code", types[i][0], "payment_name", types[i][1],
                    "payment_sort", String.valueOf(i + 1), "payment_config", "", "payment_state", "1"));
        return ok("", m("pay_sn", paySn, "order_list", list, "pay_amount_online", money(owed(orders)), "member_money", money(me.predeposit), "pay_type", pay));
    }

    /** Pays a pay_sn's unpaid orders from the balance: the pay password must match and the balance cover the sum. */
    Object deposit(Req r) {
        Member me = login(r);
        String paySn = paySn(r);
        List<Order> orders = unpaid(me, paySn);
        if (orders.isEmpty()) return fail(1, "该订单已支付或不存在");
        if (me.pay_passwd.isEmpty()) return fail(1, "请先设置支付密码");
        if (r.param("pay_password").isEmpty()) return fail(1, "请输入支付密码");
        if (!me.pay_passwd.equals(r.param("pay_password"))) return fail(1, "支付密码错误");
        double amount = owed(orders);
        if (me.predeposit < amount) return fail(1, "余额不足");
        List<String> sns = new ArrayList<>();
        for (Order o : orders) {
            o.order_state = "20";
            o.payment_code = "predeposit";
            o.payment_time = State.now();
            sns.add(o.order_sn);
        }
        s.walletLog(me, "order_pay", -amount, "下单，支付预存款，支付单号: " + paySn);
        return ok("支付成功", m("order_sn", sns, "order_amount", money(amount)));
    }

    /** data.pay_code: the order string handed to Alipay's SDK (its stand-in answers unpaid; the order stays unpaid). */
    Object alipay(Req r) {
        Member me = login(r);
        String paySn = paySn(r);
        List<Order> orders = unpaid(me, paySn);
        Object topUp = orders.isEmpty() ? WalletApi.alipayTopUp(s, me, paySn) : null;
        if (topUp != null) return topUp;
        if (orders.isEmpty()) return fail(1, "该订单已支付或不存在");
        // Alipay's real app-pay order string also carries sign and sign_type, with its values
        // URL-encoded. This string has neither, so Alipay's SDK cannot use it to complete a
        // payment.
        String code = "app_id=kxy&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\"" + paySn
                + "\",\"total_amount\":\"" + money(owed(orders)) + "\",\"subject\":\"订单" + paySn + "\"}";
        return ok("", m("pay_code", code));
    }

    /** data.pay_code: a WeChat pay request for the pay_sn (prepay id and sign derived from it). */
    Object wxpay(Req r) {
        Member me = login(r);
        String paySn = paySn(r);
        List<Order> orders = unpaid(me, paySn);
        if (orders.isEmpty()) return fail(1, "该订单已支付或不存在");
        String ts = String.valueOf(State.now());
        String nonce = Integer.toHexString((paySn + ts).hashCode());
        // The sign is a Java String hashCode written in hex, so WeChat's SDK and servers cannot
        // verify it. Real WeChat Pay signs these fields with the merchant's key, using MD5,
        // HMAC-SHA256 or RSA. The prepayid also comes from WeChat's unified order call; it is not
        // built from the pay_sn.
        return ok("", m("pay_code", m("appid", "YOUR_WECHAT_APP_ID", "prepayid", "wx" + paySn, "noncestr", nonce,
                "partnerid", "1900000109", "packagewx", "Sign=WXPay", "timestamp", ts,
                "sign", Integer.toHexString(("wx" + paySn + nonce + ts + money(owed(orders))).hashCode()).toUpperCase())));
    }

    /** Pay on behalf: what the pay_sn owes, seconds left before it lapses (a day from ordering), goods by store. */
    Object replacePay(Req r) {
        Member me = login(r);
        List<Order> orders = unpaid(me, paySn(r));
        if (orders.isEmpty()) return fail(1, "该订单已支付或不存在");
        List<Object> stores = new ArrayList<>();
        long left = 0;
        for (Order o : orders) {
            left = Math.max(left, o.add_time + 86400 - State.now());
            List<Object> goods = new ArrayList<>();
            for (OrderGoods g : o.goods)
                goods.add(m("goods_price", money(g.goods_price), "is_gift", g.is_gift, "goods_num", String.valueOf(g.goods_num),
                        "goods_id", g.goods_id, "store_id", o.store_id, "goods_name", g.goods_name, "goods_image", img(r, g.goods_image),
                        "goods_barcode", s.goods.containsKey(g.goods_id) ? s.goods.get(g.goods_id).goods_barcode : ""));
            stores.add(m("store_name", s.stores.get(o.store_id).store_name, "store_id", o.store_id, "goods_list", goods));
        }
        return ok("", m("order_amount", money(owed(orders)), "surplus_time", Math.max(0, left), "order_goods", stores));
    }
}
