// Stands in for the app's backend (replacement server, test sources): orders, ratings, refunds and points orders.
// Shop orders are listed by payment group (the orders sharing one pay_sn), as OrderBean parses them.
package kxy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kxy.server.Model.*;

public class OrderApi extends Api {
    static final int PAGE = 5;
    /** Seconds an unpaid order waits for payment. */
    static final long PAY_WINDOW = 24 * 3600;

    public OrderApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("memberorder/ajax_index", this::list);
        routes.put("memberorder/change_state", this::changeState);
        routes.put("memberorder/again_order", this::again);
        routes.put("memberorder/cancel_pay_merge", this::cancelMerge);
        routes.put("memberorder/comment", this::comment);
        routes.put("memberorder/show_order", this::show);
        routes.put("memberorder/updateiid", this::updateInviter);
        routes.put("buy/save_order_address", this::saveAddress);
        routes.put("memberrefund/add_refund_all", this::refundAll);
        routes.put("memberrefund/add_refund", this::refundGoods);
        routes.put("memberrefund/cancel_refund", this::cancelRefund);
        routes.put("memberrefund/ajax_index", this::refunds);
        routes.put("memberrefund/refund_order", this::refundDetail);
        routes.put("memberrefund/case_type", this::caseTypes);
        routes.put("memberrefund/ask_admin", this::askAdmin);
        routes.put("pointorder/ajax_orderlist", this::pointOrders);
        routes.put("pointorder/order_info", this::pointOrder);
    }

    static String time(long epochSeconds) {
        return epochSeconds <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(epochSeconds * 1000));
    }

    static int page(Req r) {
        try {
            return Math.max(1, Integer.parseInt(r.param("curpage")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static <T> List<T> slice(List<T> all, int page) {
        int from = (page - 1) * PAGE;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    /** The member's own, not deleted order with this id (or, when the id is empty, this order_sn). */
    Order order(Member me, String orderId, String orderSn) {
        for (Order o : s.orders)
            if (o.member_id.equals(me.member_id) && o.delete_state.equals("0")
                    && (orderId.isEmpty() ? o.order_sn.equals(orderSn) : o.order_id.equals(orderId))) return o;
        return null;
    }

    static String stateText(Order o) {
        switch (o.order_state) {
            case "0": return "已取消";
            case "10": return "待付款";
            case "20": return "待发货";
            case "30": return "待收货";
            default: return o.evaluation_state.equals("0") ? "待评价" : "已完成";
        }
    }

    static boolean inTab(Order o, String tab) {
        switch (tab) {
            case "10": case "20": case "30": return o.order_state.equals(tab);
            case "40": return o.order_state.equals("40") && o.evaluation_state.equals("0");
            default: return true;
        }
    }

    String recId(Order o, int i) {
        return o.order_id + "-" + (i + 1);
    }

    /** The refund of an order line (goods_id "0": of the whole order) that is not cancelled, or null. */
    Refund refundOf(Order o, String goodsId) {
        for (Refund f : s.refunds)
            if (f.order_id.equals(o.order_id) && f.goods_id.equals(goodsId) && !f.state.equals("4")) return f;
        return null;
    }

    boolean anyRefund(Order o) {
        for (Refund f : s.refunds) if (f.order_id.equals(o.order_id) && !f.state.equals("4")) return true;
        return false;
    }

    static String refundText(Refund f) {
        if (f.custom.equals("1")) return "平台介入中";
        switch (f.state) {
            case "1": return "退款处理中";
            case "2": return "退款成功";
            case "3": return "商家拒绝退款";
            default: return "已取消";
        }
    }

    int goodsNum(Order o) {
        int n = 0;
        for (OrderGoods g : o.goods) n += g.goods_num;
        return n;
    }

    String barcode(OrderGoods og) {
        Goods g = s.goods.get(og.goods_id);
        return g == null ? "" : g.goods_barcode;
    }

    String originalPrice(OrderGoods og) {
        Goods g = s.goods.get(og.goods_id);
        return money(g == null ? og.goods_price : g.goods_price);
    }

    Map<String, Object> goodsLine(Req r, Order o, int i) {
        OrderGoods og = o.goods.get(i);
        Map<String, Object> line = m("order_id", o.order_id, "rec_id", recId(o, i), "goods_id", og.goods_id,
                "activity_id", og.activity_id, "goods_name", og.goods_name, "goods_image", img(r, og.goods_image),
                "goods_num", String.valueOf(og.goods_num), "goods_barcode", barcode(og),
                "goods_price", money(og.goods_price), "original_price", originalPrice(og),
                "goods_pay_price", money(og.goods_price * og.goods_num), "zpdata", m());
        Refund f = refundOf(o, og.goods_id);
        boolean open = f == null && refundOf(o, "0") == null && (o.order_state.equals("30") || o.order_state.equals("40"));
        line.put("allow_cancel", open ? 1 : 0);
        line.put("cancel_refund", f != null && f.state.equals("1") && f.custom.equals("0") ? 1 : 0);
        line.put("cancel_custom", f != null && f.custom.equals("1") ? 1 : 0);
        if (f != null) {
            line.put("extend_refund", m("refund_id", f.refund_id));
            line.put("extend_refund_state_char", m("text", refundText(f)));
        }
        return line;
    }

    Map<String, Object> listOrder(Req r, Order o) {
        Store st = s.stores.get(o.store_id);
        List<Object> goods = new ArrayList<>();
        for (int i = 0; i < o.goods.size(); i++) goods.add(goodsLine(r, o, i));
        Refund whole = refundOf(o, "0");
        String color = o.order_state.equals("10") ? "FD9108" : o.order_state.equals("0") ? "999999" : "FF4040";
        return m("order_id", o.order_id, "order_sn", o.order_sn, "pay_sn", o.pay_sn, "order_state", o.order_state,
                "parent_sn", sons(o).isEmpty() ? "0" : "1", "store_id", o.store_id,
                "store_name", st == null ? "" : st.store_name, "state_desc", m("text", stateText(o), "color", color),
                "cancel_refund", whole != null && whole.state.equals("1") ? 1 : 0,
                "if_refund_cancel", o.order_state.equals("20") && !anyRefund(o) ? 1 : 0,
                "if_evaluation", o.order_state.equals("40") && o.evaluation_state.equals("0") ? 1 : 0,
                "if_cancel", o.order_state.equals("10") ? 1 : 0,
                "if_delete", o.order_state.equals("0") || o.order_state.equals("40") ? 1 : 0,
                "if_receive", o.order_state.equals("30") && !anyRefund(o) ? 1 : 0,
                "good_num", String.valueOf(goodsNum(o)), "togal_price", money(o.goods_amount),
                "cou_price", money(o.goods_amount - o.order_amount), "goods_amount", money(o.order_amount),
                "goods_list", goods);
    }

    List<Order> sons(Order o) {
        List<Order> r = new ArrayList<>();
        for (Order x : s.orders) if (x.parent_id.equals(o.order_id)) r.add(x);
        return r;
    }

    /** data.list[]: the member's payment groups in the tab, newest first, PAGE a page. */
    Object list(Req r) {
        Member me = login(r);
        Map<String, List<Order>> groups = new LinkedHashMap<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            Order o = s.orders.get(i);
            if (!o.member_id.equals(me.member_id) || !o.delete_state.equals("0") || !o.parent_id.isEmpty()) continue;
            if (!inTab(o, r.param("state"))) continue;
            if (!groups.containsKey(o.pay_sn)) groups.put(o.pay_sn, new ArrayList<Order>());
            groups.get(o.pay_sn).add(o);
        }
        List<Object> list = new ArrayList<>();
        for (List<Order> g : slice(new ArrayList<>(groups.values()), page(r))) {
            double price = 0;
            long left = 0;
            boolean merged = false;
            List<Object> orders = new ArrayList<>();
            for (Order o : g) {
                price += o.order_amount;
                if (o.order_state.equals("10")) left = Math.max(left, o.add_time + PAY_WINDOW - State.now());
                merged |= !o.old_pay_sn.isEmpty();
                orders.add(listOrder(r, o));
            }
            list.add(m("left_time", left, "order_price", Double.valueOf(money(price)),
                    "if_cancel_pay_merge", merged && g.get(0).order_state.equals("10") ? "0" : "1", "order_list", orders));
        }
        return ok("", m("list", list));
    }

    /** Puts an order's goods (back) into the member's cart, adding to a line of the same goods. */
    void toCart(Member me, Order o) {
        for (OrderGoods og : o.goods) {
            if (!s.goods.containsKey(og.goods_id)) continue;
            CartItem line = null;
            for (CartItem c : s.cart)
                if (c.member_id.equals(me.member_id) && c.goods_id.equals(og.goods_id) && c.activity_id.equals(og.activity_id)) line = c;
            if (line == null) {
                line = new CartItem();
                line.cart_id = s.nextId();
                line.member_id = me.member_id;
                line.goods_id = og.goods_id;
                line.activity_id = og.activity_id;
                s.cart.add(line);
            }
            line.goods_num += og.goods_num;
        }
    }

    /** type cancel (unpaid: goods go back to the cart), delete (cancelled or received), receive (shipped). */
    Object changeState(Req r) {
        Member me = login(r);
        Order o = order(me, r.param("order_id"), "");
        if (o == null) return fail(1, "订单不存在");
        switch (r.param("type")) {
            case "cancel":
                if (!o.order_state.equals("10")) return fail(1, "该订单不能取消");
                o.order_state = "0";
                toCart(me, o);
                return ok("订单已取消", m());
            case "delete":
                if (!o.order_state.equals("0") && !o.order_state.equals("40")) return fail(1, "该订单不能删除");
                o.delete_state = "1";
                return ok("订单已删除", m());
            case "receive":
                if (!o.order_state.equals("30")) return fail(1, "该订单不能确认收货");
                o.order_state = "40";
                return ok("确认收货成功", m());
            default:
                return fail(1, "操作类型错误");
        }
    }

    Object again(Req r) {
        Member me = login(r);
        Order o = order(me, r.param("order_id"), "");
        if (o == null) return fail(1, "订单不存在");
        toCart(me, o);
        return ok("已加入购物车", m());
    }

    /** Gives each order of a merged payment its own pay_sn back. */
    /** buy/pay's pay_sn: with several (OrderListActivity's merged payment) their unpaid orders get one new pay_sn. */
    static String merge(State s, Member me, Req r) {
        String v = r.param("pay_sn");
        if (!v.startsWith("{")) return CheckoutApi.paySn(r);
        JsonArray a = new JsonParser().parse(v).getAsJsonObject().getAsJsonArray("pay_sn");
        if (a == null || a.size() < 2) return CheckoutApi.paySn(r);
        List<String> sns = new ArrayList<>();
        for (JsonElement e : a) sns.add(e.getAsString());
        List<Order> unpaid = new ArrayList<>();
        for (Order o : s.orders)
            if (o.member_id.equals(me.member_id) && sns.contains(o.pay_sn) && o.order_state.equals("10")) unpaid.add(o);
        if (unpaid.size() < 2) return unpaid.isEmpty() ? "" : unpaid.get(0).pay_sn;
        String merged = "M" + s.nextId() + State.now();
        for (Order o : unpaid) {
            if (o.old_pay_sn.isEmpty()) o.old_pay_sn = o.pay_sn;
            o.pay_sn = merged;
        }
        return merged;
    }

    Object cancelMerge(Req r) {
        Member me = login(r);
        int n = 0;
        for (Order o : s.orders)
            if (o.member_id.equals(me.member_id) && o.pay_sn.equals(r.param("pay_sn")) && !o.old_pay_sn.isEmpty()
                    && o.order_state.equals("10")) {
                o.pay_sn = o.old_pay_sn;
                o.old_pay_sn = "";
                n++;
            }
        return n == 0 ? fail(1, "该订单不是合并付款") : ok("已取消合并付款", m());
    }

    Object comment(Req r) {
        Member me = login(r);
        Order o = order(me, r.param("order_id"), "");
        if (o == null) return fail(1, "订单不存在");
        if (!o.order_state.equals("40") || !o.evaluation_state.equals("0")) return fail(1, "该订单不能评价");
        float score;
        try {
            score = Float.parseFloat(r.param("score"));
        } catch (NumberFormatException e) {
            return fail(1, "请选择评分");
        }
        if (score < 1 || score > 5) return fail(1, "请选择评分");
        o.evaluation_state = "1";
        o.evaluation_score = Math.round(score);
        o.evaluation_comment = r.param("comment");
        for (OrderGoods og : o.goods) {
            Evaluation e = new Evaluation();
            e.geval_id = s.nextId();
            e.goods_id = og.goods_id;
            e.store_id = o.store_id;
            e.member_id = me.member_id;
            e.member_name = me.member_name;
            e.member_avatar = me.head_pic;
            e.content = o.evaluation_comment;
            e.addtime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            e.scores = o.evaluation_score;
            s.evaluations.add(e);
        }
        return ok("评价成功", m());
    }

    Map<String, Object> inviterInfo(Req r, Inviter i) {
        if (i == null) return m();
        return m("id", i.inviter_id, "inviter_id", i.inviter_id, "m_name", i.m_name, "m_mobile", i.m_mobile,
                "member_avatar", img(r, i.member_avatar));
    }

    Object show(Req r) {
        Member me = login(r);
        Order o = order(me, r.param("order_id"), r.param("order_sn"));
        if (o == null) return fail(1, "订单不存在");
        Store st = s.stores.get(o.store_id);
        List<Object> goods = new ArrayList<>();
        for (int i = 0; i < o.goods.size(); i++) goods.add(goodsLine(r, o, i));
        double red = o.red_coupon_id.isEmpty() ? 0 : o.discount;
        List<String> invoice = new ArrayList<>();
        invoice.add(o.inv_content);
        Map<String, Object> info = m("order_id", o.order_id, "order_sn", o.order_sn, "pay_sn", o.pay_sn,
                "store_id", o.store_id, "store_name", st == null ? "" : st.store_name,
                "member_phone", st == null ? "" : st.store_phone,
                "goods_amount", money(o.order_amount), "coupon_amount", money(red), "mangji_amount", money(0),
                "store_coupon_amount", money(o.discount - red),
                "pd_amount", money(o.payment_code.equals("predeposit") ? o.order_amount : 0),
                "order_amount", money(o.order_amount), "add_time", time(o.add_time), "payment_time", time(o.payment_time),
                "extend_order_common", m("reciver_name", o.true_name,
                        "reciver_info", m("address", o.address, "mob_phone", o.mob_phone),
                        "order_message", o.order_message, "invoice_info", invoice),
                "goods_list", goods);
        List<Object> used = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Order x : s.orders) {
            Inviter i = s.inviters.get(x.iid);
            if (x.member_id.equals(me.member_id) && i != null && !seen.contains(i.inviter_id)) {
                seen.add(i.inviter_id);
                used.add(m("inviter_id", i.inviter_id, "m_name", i.m_name));
            }
        }
        List<Object> sons = new ArrayList<>();
        for (Order x : sons(o))
            sons.add(m("order_sn", x.order_sn, "order_amount", money(x.order_amount), "payment_code", payName(x.payment_code),
                    "payment_time", time(x.payment_time)));
        return ok("", m("title", stateText(o), "order_info", info, "all_inviter", used,
                "inviter_info", inviterInfo(r, s.inviters.get(o.iid)), "son_order", sons));
    }

    /** The pay type as the sub-order list shows it (the names buy/pay offers). */
    static String payName(String code) {
        switch (code) {
            case "predeposit": return "余额支付";
            case "alipay": return "支付宝支付";
            case "wxpay": return "微信支付";
            default: return code.isEmpty() ? "未支付" : code;
        }
    }

    Object updateInviter(Req r) {
        Member me = login(r);
        Order o = order(me, r.param("order_id"), "");
        if (o == null) return fail(1, "订单不存在");
        if (!s.inviters.containsKey(r.param("inviter_id"))) return fail(1, "业务员编号不正确");
        if (o.order_state.equals("0") || o.order_state.equals("40")) return fail(1, "该订单不能修改业务员");
        o.iid = r.param("inviter_id");
        return ok("修改成功", m());
    }

    Object saveAddress(Req r) {
        Member me = login(r);
        Order o = order(me, r.param("order_id"), "");
        if (o == null) return fail(1, "订单不存在");
        if (!o.order_state.equals("10") && !o.order_state.equals("20")) return fail(1, "订单已发货，不能修改地址");
        for (Address a : s.addresses)
            if (a.member_id.equals(me.member_id) && a.address_id.equals(r.param("address_id"))) {
                o.address_id = a.address_id;
                o.true_name = a.true_name;
                o.mob_phone = a.mob_phone;
                o.address = a.area_info + " " + a.address;
                return ok("地址修改成功", m());
            }
        return fail(1, "请选择收货地址");
    }

    Refund newRefund(Member me, Order o, String goodsId) {
        Refund f = new Refund();
        f.refund_id = s.nextId();
        f.refund_sn = "R" + o.order_sn + f.refund_id;
        f.order_id = o.order_id;
        f.member_id = me.member_id;
        f.goods_id = goodsId;
        s.refunds.add(f);
        return f;
    }

    static void log(Refund f, String text) {
        f.log.add(time(State.now()) + " " + text);
    }

    /** Order.refund_state "1" while one of its refunds waits for the store (Mine's after-sales badge counts it). */
    void syncRefund(String orderId) {
        Order o = orderById(orderId);
        if (o == null) return;
        o.refund_state = "0";
        for (Refund f : s.refunds) if (f.order_id.equals(orderId) && f.state.equals("1")) o.refund_state = "1";
    }

    /** A refund of the whole order (paid, not shipped); also a refused one applied for again. */
    Object refundAll(Req r) {
        Member me = login(r);
        Order o = order(me, r.param("order_id"), "");
        if (o == null) return fail(1, "订单不存在");
        Refund f = refundOf(o, "0");
        if (f != null && f.state.equals("3")) {
            f.state = "1";
            f.custom = "0";
            log(f, "买家重新申请退款");
            syncRefund(f.order_id);
            return ok("已重新申请退款", m());
        }
        if (!o.order_state.equals("20") || anyRefund(o)) return fail(1, "该订单不能申请退款");
        f = newRefund(me, o, "0");
        f.refund_num = goodsNum(o);
        f.refund_amount = o.order_amount;
        f.add_time = State.now();
        f.reason_info = "订单退款";
        log(f, "买家申请订单退款");
        syncRefund(f.order_id);
        return ok("退款申请已提交", m());
    }

    /** A refund / return of one order line: refund_num of it, a reason of 5+ characters, an optional photo. */
    Object refundGoods(Req r) {
        Member me = login(r);
        Order o = order(me, r.param("order_id"), "");
        if (o == null) return fail(1, "订单不存在");
        int line = -1;
        for (int i = 0; i < o.goods.size(); i++)
            if (o.goods.get(i).goods_id.equals(r.param("goods_id")) && (r.param("rec_id").isEmpty() || recId(o, i).equals(r.param("rec_id")))) line = i;
        if (line < 0) return fail(1, "订单中没有该商品");
        OrderGoods og = o.goods.get(line);
        int num;
        try {
            num = Integer.parseInt(r.param("refund_num"));
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (num <= 0 || num > og.goods_num) return fail(1, "退款数量不正确");
        if (r.param("reason_info").length() < 5) return fail(1, "退款原因至少5个字");
        Refund f = refundOf(o, og.goods_id);
        if (f != null && !f.state.equals("3")) return fail(1, "该商品已申请退款");
        if (f == null) {
            if (!o.order_state.equals("30") && !o.order_state.equals("40")) return fail(1, "该订单不能申请退货");
            f = newRefund(me, o, og.goods_id);
        }
        f.rec_id = recId(o, line);
        f.activity_id = og.activity_id;
        f.state = "1";
        f.custom = "0";
        f.refund_num = num;
        f.refund_amount = og.goods_price * num;
        f.reason_info = r.param("reason_info");
        byte[] photo = picture(r.param("image"));
        f.pic_info = photo == null ? "" : "/data/upload/refund/" + f.refund_id + ".png";
        if (photo != null) s.uploads.put(f.pic_info, photo);
        f.add_time = State.now();
        log(f, "买家申请退货退款 " + num + "件");
        syncRefund(f.order_id);
        return ok("申请已提交", m());
    }

    /** Cancels a waiting refund, or (terrace) withdraws the question to the platform. */
    Object cancelRefund(Req r) {
        Member me = login(r);
        Order o = order(me, r.param("order_id"), "");
        if (o == null) return fail(1, "订单不存在");
        String goodsId = r.params.containsKey("gid") ? r.param("gid") : r.param("goods_id");
        Refund f = refundOf(o, goodsId.isEmpty() ? "0" : goodsId);
        if (f == null) return fail(1, "没有可取消的退款");
        if (r.param("terrace").isEmpty()) {
            if (!f.state.equals("1") || f.custom.equals("1")) return fail(1, "该退款不能取消");
            f.state = "4";
            log(f, "买家取消退款");
            syncRefund(f.order_id);
            return ok("已取消退款", m());
        }
        if (!f.custom.equals("1")) return fail(1, "没有进行中的申诉");
        f.custom = "0";
        log(f, "买家取消申诉");
        return ok("已取消申诉", m());
    }

    Map<String, Object> refundGoodsOf(Req r, Refund f, Order o) {
        for (int i = 0; i < o.goods.size(); i++)
            if (f.goods_id.equals("0") || recId(o, i).equals(f.rec_id) || o.goods.get(i).goods_id.equals(f.goods_id)) {
                OrderGoods og = o.goods.get(i);
                return m("rec_id", recId(o, i), "goods_id", og.goods_id, "goods_name", og.goods_name,
                        "goods_image", img(r, og.goods_image),
                        "goods_num", String.valueOf(f.goods_id.equals("0") ? goodsNum(o) : og.goods_num),
                        "goods_barcode", barcode(og), "goods_price", money(og.goods_price),
                        "goods_pay_price", money(og.goods_price * og.goods_num), "zpdata", m());
            }
        return m();
    }

    /** data.list[]: the member's refunds (not cancelled), newest first. */
    Object refunds(Req r) {
        Member me = login(r);
        List<Refund> mine = new ArrayList<>();
        for (int i = s.refunds.size() - 1; i >= 0; i--) {
            Refund f = s.refunds.get(i);
            if (f.member_id.equals(me.member_id) && !f.state.equals("4")) mine.add(f);
        }
        List<Object> list = new ArrayList<>();
        for (Refund f : slice(mine, page(r))) {
            Order o = orderById(f.order_id);
            Store st = o == null ? null : s.stores.get(o.store_id);
            Map<String, Object> g = o == null ? m() : refundGoodsOf(r, f, o);
            list.add(m("refund_id", f.refund_id, "order_id", f.order_id, "goods_id", f.goods_id,
                    "activity_id", f.activity_id, "store_name", st == null ? "" : st.store_name,
                    "goods_name", g.get("goods_name"), "goods_image", g.get("goods_image"), "goods_barcode", g.get("goods_barcode"),
                    "goods_num", String.valueOf(f.refund_num), "refund_amount", "¥" + money(f.refund_amount),
                    "order_state_char", m("text", refundText(f)),
                    "cancel_refund", f.state.equals("1") && f.custom.equals("0") ? 1 : 0,
                    "cancel_custom", f.custom.equals("1") ? 1 : 0));
        }
        return ok("", m("list", list));
    }

    Order orderById(String id) {
        for (Order o : s.orders) if (o.order_id.equals(id)) return o;
        return null;
    }

    Refund refund(Member me, String id) {
        for (Refund f : s.refunds) if (f.refund_id.equals(id) && f.member_id.equals(me.member_id)) return f;
        return null;
    }

    Object refundDetail(Req r) {
        Member me = login(r);
        Refund f = refund(me, r.param("refund_id"));
        Order o = f == null ? null : orderById(f.order_id);
        if (o == null) return fail(1, "退款不存在");
        Store st = s.stores.get(o.store_id);
        Map<String, Object> g = refundGoodsOf(r, f, o);
        List<String> process = new ArrayList<>();
        process.add("提交申请");
        process.add(f.state.equals("1") ? "商家处理中" : refundText(f));
        if (f.custom.equals("1")) process.add("平台介入中");
        int reapply = f.state.equals("3") ? (f.goods_id.equals("0") ? 2 : 1) : 0;
        Map<String, Object> info = m("order_id", o.order_id, "order_sn", o.order_sn, "refund_sn", f.refund_sn,
                "add_time", time(f.add_time), "store_id", o.store_id, "store_tel", st == null ? "" : st.store_phone,
                "goods_id", f.goods_id, "goods_name", g.get("goods_name"), "goods_num", String.valueOf(f.refund_num),
                "goods_image", g.get("goods_image"), "refund_amount", money(f.refund_amount), "refund_coupon_amount", "0.00",
                "reason_info", f.reason_info, "pic_info", img(r, f.pic_info), "allow_reapply", reapply);
        List<Object> goods = new ArrayList<>();
        goods.add(g);
        return ok("", m("title", m("text", refundText(f), "time", time(f.add_time)), "process", process,
                "refund_log", f.log, "order_info", info, "goods_list", goods));
    }

    /** The dispute types (the app asks without its token). */
    Object caseTypes(Req r) {
        List<Object> list = new ArrayList<>();
        for (CaseType c : s.caseTypes) list.add(m("reason_id", c.reason_id, "reason_info", c.reason_info));
        return ok("", m("list", list));
    }

    /** Asks the platform to step into a refused or stuck refund. */
    Object askAdmin(Req r) {
        Member me = login(r);
        Refund f = refund(me, r.param("refund_id"));
        if (f == null || f.state.equals("4")) return fail(1, "退款不存在");
        if (f.custom.equals("1")) return fail(1, "已申请平台介入");
        CaseType type = null;
        for (CaseType c : s.caseTypes) if (c.reason_id.equals(r.param("reason_id"))) type = c;
        if (type == null) return fail(1, "请选择纠纷类型");
        if (r.param("message").length() < 5) return fail(1, "最少填写5字符");
        f.custom = "1";
        f.reason_id = type.reason_id;
        f.custom_message = r.param("message");
        log(f, "买家申请平台介入：" + type.reason_info);
        return ok("已提交平台介入申请", m());
    }

    static String pointStateText(PointOrder p) {
        return p.point_orderstate.equals("2") ? "已取消" : p.point_orderstate.equals("3") ? "已完成" : "待执行";
    }

    /** state 0 all, 1 to be carried out, 2 done, 3 cancelled. */
    Object pointOrders(Req r) {
        Member me = login(r);
        String want = r.param("state").equals("1") ? "1" : r.param("state").equals("2") ? "3" : r.param("state").equals("3") ? "2" : "";
        List<PointOrder> mine = new ArrayList<>();
        for (int i = s.pointOrders.size() - 1; i >= 0; i--) {
            PointOrder p = s.pointOrders.get(i);
            if (p.member_id.equals(me.member_id) && (want.isEmpty() || p.point_orderstate.equals(want))) mine.add(p);
        }
        List<Object> list = new ArrayList<>();
        for (PointOrder p : slice(mine, page(r)))
            list.add(m("point_orderid", p.point_orderid, "point_ordersn", p.point_ordersn, "point_buyerid", p.member_id,
                    "point_buyername", me.member_name, "point_addtime", time(p.point_addtime),
                    "point_allpoint", String.valueOf(p.point_allpoint),
                    "point_ordermessage", p.point_ordermessage, "point_orderstate", p.point_orderstate,
                    "point_orderstatetext", pointStateText(p), "point_goodsname", p.point_goodsname,
                    "point_goodsimage_small", img(r, p.point_goodsimage), "point_goodsnum", String.valueOf(p.point_goodsnum),
                    "point_goodspoints", String.valueOf(p.point_goodspoints), "point_truename", p.point_truename,
                    "point_telphone", p.point_mobphone, "point_address", p.point_areainfo + p.point_address));
        return ok("", m("page_total", (mine.size() + PAGE - 1) / PAGE, "order_list", list));
    }

    Object pointOrder(Req r) {
        Member me = login(r);
        for (PointOrder p : s.pointOrders)
            if (p.point_orderid.equals(r.param("point_orderid")) && p.member_id.equals(me.member_id)) {
                List<Object> progress = new ArrayList<>();
                progress.add(m("date", time(p.point_addtime), "text", "生成订单"));
                return ok("", m("point_orderid", p.point_orderid, "point_ordersn", p.point_ordersn,
                        "point_orderstate", p.point_orderstate, "point_orderstatetext", pointStateText(p),
                        "point_ordermessage", p.point_ordermessage, "point_goodsname", p.point_goodsname,
                        "point_goodspoints", String.valueOf(p.point_goodspoints), "point_goodsnum", String.valueOf(p.point_goodsnum),
                        "point_goodsimage_small", img(r, p.point_goodsimage),
                        "address", m("point_truename", p.point_truename, "point_mobphone", p.point_mobphone,
                                "point_areainfo", p.point_areainfo, "point_address", p.point_address),
                        "order_progress", progress));
            }
        return fail(1, "订单不存在");
    }
}
