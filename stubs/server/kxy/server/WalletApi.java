// Stands in for the app's backend (replacement server, test sources): wallet, top-up, withdrawal, bank cards, points mall, discover coupons and prizes.
package kxy.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kxy.server.Model.*;

public class WalletApi extends Api {
    static final int PAGE = 10;
    static final long DAY = 86400;

    public WalletApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("predeposit/pd_index", this::wallet);
        routes.put("predeposit/pd_log_list", this::walletLog);
        routes.put("predeposit/recharge_add", this::rechargeAdd);
        routes.put("buy/pd_pay", this::rechargePay);
        routes.put("predeposit/index", this::recharges);
        routes.put("predeposit/bank_lists", this::cards);
        routes.put("predeposit/add_bank", this::banks);
        routes.put("predeposit/save_bank", this::addCard);
        routes.put("predeposit/application", this::cardChoices);
        routes.put("predeposit/save_applicaion", this::withdraw);
        routes.put("predeposit/pd_cash_list", this::withdrawals);
        routes.put("member/member_signin", this::signIn);
        routes.put("member/goods_lists", this::pointGoods);
        routes.put("member/intergral_list", this::pointLog);
        routes.put("pointprod/pinfo", this::pointGoodsInfo);
        routes.put("pointprod/favoritespgoods", this::pointFavorite);
        routes.put("pointprod/point_step1", this::exchangeStep1);
        routes.put("pointprod/point_step2", this::exchange);
        routes.put("discover/get_coupon", this::claim);
        routes.put("discover/cash_coupon_detail", this::redPacketDetail);
        routes.put("discover/cash_coupon_log", this::redPacketHistory);
        routes.put("membercoupon/coupon_list", r -> coupons(r, "store"));
        routes.put("membercoupon/red_packet", r -> coupons(r, "red"));
        routes.put("category/ajax_coupon_goods_list", this::couponGoods);
        routes.put("sigin/lottery_detail_list", this::prizes);
        routes.put("sigin/lotterycart", this::redeemPrize);
    }

    static String time(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(epochSeconds * 1000));
    }

    static String day(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(epochSeconds * 1000));
    }

    /** The 1-based page of a list (newest first when reversed by the caller); past the end: empty. */
    static <T> List<T> page(List<T> all, Req r) {
        int p = Math.max(1, toInt(r.param("curpage"), 1));
        int from = (p - 1) * PAGE;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static int toInt(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static double toMoney(String v) {
        try {
            return Math.round(Double.parseDouble(v.trim()) * 100) / 100.0;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Null when the pay password is right, else the refusal. */
    static Object payPassword(Member me, String given) {
        if (me.pay_passwd.isEmpty()) return fail(1, "未设置支付密码，请先设置支付密码");
        if (!me.pay_passwd.equals(given)) return fail(1, "支付密码错误");
        return null;
    }

    Address address(Member me, String id) {
        for (Address a : s.addresses) if (a.address_id.equals(id) && a.member_id.equals(me.member_id)) return a;
        return null;
    }

    static Map<String, Object> addressMap(Address a) {
        if (a == null) return m("address_id", "", "true_name", "", "mob_phone", "", "area_info", "", "address", "");
        return m("address_id", a.address_id, "true_name", a.true_name, "mob_phone", a.mob_phone,
                "area_info", a.area_info, "address", a.address);
    }

    // ---- H1 wallet ----

    /** WalletActivity: balance, money being withdrawn, number of cards. */
    Object wallet(Req r) {
        Member me = login(r);
        double freeze = 0;
        for (Cash c : s.cashes) if (c.member_id.equals(me.member_id) && !c.paid) freeze += c.pdc_amount;
        return ok("", m("member_info", m("available_predeposit", money(me.predeposit), "freeze_predeposit", money(freeze)),
                "num", myCards(me).size()));
    }

    /** WalletDetailActivity → WalletDetailBean: the member's wallet log, newest first. */
    Object walletLog(Req r) {
        Member me = login(r);
        List<Object> l = new ArrayList<>();
        for (WalletLog g : s.walletLogs)
            if (g.member_id.equals(me.member_id))
                l.add(m("lg_id", g.lg_id, "lg_desc", g.lg_desc, "lg_add_time", time(g.lg_add_time),
                        "lg_av_amount", (g.lg_av_amount < 0 ? "-" : "") + money(Math.abs(g.lg_av_amount))));
        return ok("", m("list", page(l, r)));
    }

    // ---- H2 top-up ----

    /** PaymentActivity: count = amount → a new unpaid top-up; data.pay_sn its number. */
    Object rechargeAdd(Req r) {
        Member me = login(r);
        double amount = toMoney(r.param("count"));
        if (r.param("count").isEmpty()) return fail(1, "请输入充值金额");
        if (amount <= 0) return fail(1, "充值金额不正确");
        Recharge rc = new Recharge();
        rc.pdr_sn = "PD" + System.currentTimeMillis() + s.nextId();
        rc.member_id = me.member_id;
        rc.pdr_amount = amount;
        rc.pdr_add_time = State.now();
        s.recharges.add(rc);
        return ok("充值订单已生成", m("pay_sn", rc.pdr_sn));
    }

    /** PaymentActivity / PaymentDetailActivity: what PayActivity shows to pay an unpaid top-up. */
    Object rechargePay(Req r) {
        Member me = login(r);
        Recharge rc = recharge(me, r.param("pay_sn"));
        if (rc == null) return fail(1, "充值订单不存在");
        if (rc.paid) return fail(1, "该充值订单已支付");
        List<Object> ways = new ArrayList<>();
        ways.add(m("payment_id", "1", "payment_code", "alipay", "payment_name", "支付宝", "payment_sort", "1",
                "payment_config", "", "payment_state", "1"));
        ways.add(m("payment_id", "2", "payment_code", "wxpay", "payment_name", "微信支付", "payment_sort", "2",
                "payment_config", "", "payment_state", "1"));
        return ok("", m("pdr_info", m("pdr_sn", rc.pdr_sn, "pdr_amount", money(rc.pdr_amount)), "payment_list", ways));
    }

    /** index/alipay (CheckoutApi) for a top-up's pay number: the order string for the Alipay SDK, or null when it is none. */
    static Object alipayTopUp(State s, Member me, String sn) {
        // Unlike a real Alipay app-payment order string, which carries sign, sign_type, timestamp
        // and version fields and the merchant's registered app_id, this stub returns an unsigned
        // string with a fixed app_id, so the Alipay SDK cannot complete a real payment from it.
        for (Recharge rc : s.recharges)
            if (rc.pdr_sn.equals(sn) && rc.member_id.equals(me.member_id) && !rc.paid)
                return ok("", m("pay_code", "app_id=kxy&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\""
                        + sn + "\",\"total_amount\":\"" + money(rc.pdr_amount) + "\",\"subject\":\"充值" + sn + "\"}"));
        return null;
    }

    Recharge recharge(Member me, String sn) {
        for (Recharge rc : s.recharges) if (rc.pdr_sn.equals(sn) && rc.member_id.equals(me.member_id)) return rc;
        return null;
    }

    /** PaymentDetailActivity → PaymentDetailBean: the member's top-ups, newest first. */
    Object recharges(Req r) {
        Member me = login(r);
        List<Object> l = new ArrayList<>();
        for (Recharge rc : s.recharges)
            if (rc.member_id.equals(me.member_id))
                l.add(0, m("pdr_sn", rc.pdr_sn, "pdr_amount", money(rc.pdr_amount), "pdr_add_time", time(rc.pdr_add_time),
                        "pdr_payment_state", rc.paid ? "已支付" : "未支付"));
        return ok("", m("lists", l));
    }

    // ---- H3 withdrawal, H4 cards ----

    List<BankCard> myCards(Member me) {
        List<BankCard> l = new ArrayList<>();
        for (BankCard c : s.bankCards) if (c.member_id.equals(me.member_id)) l.add(c);
        return l;
    }

    static String tail(String v) {
        return v.length() > 4 ? v.substring(v.length() - 4) : v;
    }

    /** BankListActivity → BankBean. */
    Object cards(Req r) {
        Member me = login(r);
        List<Object> l = new ArrayList<>();
        for (BankCard c : myCards(me)) {
            Bank b = s.banks.get(c.bank_id);
            l.add(m("id", c.card_id, "bank_name", b.bank_name, "article_img", img(r, b.bank_img), "account", c.account,
                    "reserved_tel", c.reserved_tel));
        }
        return ok("", m("list", l));
    }

    /** AddBankActivity → BankNameBean: the banks a card can be of. */
    Object banks(Req r) {
        login(r);
        List<Object> l = new ArrayList<>();
        for (Bank b : s.banks.values()) l.add(m("id", b.bank_id, "text", b.bank_name, "rate", b.rate));
        return ok("", m("select_lists", l));
    }

    /** AddBankActivity: bankid, user, bank (branch), bankcard, idcard, mobile, pay_password. */
    Object addCard(Req r) {
        Member me = login(r);
        Bank b = s.banks.get(r.param("bankid"));
        if (b == null) return fail(1, "请选择银行");
        if (r.param("user").isEmpty() || r.param("bank").isEmpty() || r.param("idcard").isEmpty())
            return fail(1, "请填写完整的银行卡信息");
        if (!r.param("bankcard").matches("\\d{16,19}")) return fail(1, "银行卡号格式不正确");
        if (!r.param("mobile").matches("1\\d{10}")) return fail(1, "预留手机号格式不正确");
        Object refused = payPassword(me, r.param("pay_password"));
        if (refused != null) return refused;
        for (BankCard c : myCards(me)) if (c.account.equals(r.param("bankcard"))) return fail(1, "该银行卡已绑定");
        BankCard c = new BankCard();
        c.card_id = s.nextId();
        c.member_id = me.member_id;
        c.bank_id = b.bank_id;
        c.user = r.param("user");
        c.bank = r.param("bank");
        c.account = r.param("bankcard");
        c.idcard = r.param("idcard");
        c.reserved_tel = r.param("mobile");
        s.bankCards.add(c);
        return ok("添加成功", m("id", c.card_id));
    }

    /** WithdrawalsActivity → MyBankListBean: the member's cards to withdraw to ("无效银行卡" when none). */
    Object cardChoices(Req r) {
        Member me = login(r);
        List<Object> l = new ArrayList<>();
        for (BankCard c : myCards(me)) {
            Bank b = s.banks.get(c.bank_id);
            l.add(m("bid", c.card_id, "text", b.bank_name + " (" + tail(c.account) + ")", "rate", b.rate));
        }
        if (l.isEmpty()) return fail(1, "无效银行卡");
        return ok("", m("my_banks", l));
    }

    /** WithdrawalsActivity: bankid (a card), figure (amount), qcode (SMS code to the member's phone), pay_password. */
    Object withdraw(Req r) {
        Member me = login(r);
        BankCard card = null;
        for (BankCard c : myCards(me)) if (c.card_id.equals(r.param("bankid"))) card = c;
        if (card == null) return fail(1, "请选择银行卡");
        double amount = toMoney(r.param("figure"));
        if (amount <= 0) return fail(1, "提现金额不正确");
        if (!s.smsOk(me.phone, r.param("qcode"))) return fail(1, "验证码错误");
        Object refused = payPassword(me, r.param("pay_password"));
        if (refused != null) return refused;
        if (amount > me.predeposit) return fail(1, "可提现余额不足");
        s.smsCodes.remove(me.phone);
        Cash c = new Cash();
        c.pdc_sn = "TX" + System.currentTimeMillis() + s.nextId();
        c.member_id = me.member_id;
        c.card_id = card.card_id;
        c.pdc_amount = amount;
        c.poundage = Math.round(amount * s.banks.get(card.bank_id).rate) / 100.0;
        c.pdc_add_time = State.now();
        s.cashes.add(c);
        s.walletLog(me, "cash_apply", -amount, "提现申请 " + c.pdc_sn);
        return ok("提现申请已提交", m("pdc_sn", c.pdc_sn));
    }

    /** CashDetailActivity → CashDetailBean: the member's withdrawals, newest first. */
    Object withdrawals(Req r) {
        Member me = login(r);
        List<Object> l = new ArrayList<>();
        for (Cash c : s.cashes)
            if (c.member_id.equals(me.member_id))
                l.add(0, m("pdc_sn", c.pdc_sn, "pdc_amount", money(c.pdc_amount), "poundage", money(c.poundage),
                        "pdc_add_time", time(c.pdc_add_time), "pdc_payment_state", c.paid ? "已到账" : "审核中"));
        return ok("", m("lists", l));
    }

    // ---- H5 points mall ----

    /** IntegralShopActivity / FoundActivity: today's sign-in, once a day. */
    Object signIn(Req r) {
        Member me = login(r);
        int points = s.signToday(me.member_id, null);
        if (points < 0) return fail(1, "今天已经签到过了");
        s.pointLog(me, points, "每日签到");
        return ok("签到成功，获得" + points + "积分", m("points", points));
    }

    /** IntegralShopActivity → IntegralGoodsBean: gifts whose points lie in [min, max). */
    Object pointGoods(Req r) {
        login(r);
        int min = toInt(r.param("min"), 0), max = toInt(r.param("max"), Integer.MAX_VALUE);
        List<Object> l = new ArrayList<>();
        for (PointGoods g : s.pointGoods.values())
            if (g.pgoods_points >= min && g.pgoods_points < max)
                l.add(m("pgoods_id", g.pgoods_id, "pgoods_name", g.pgoods_name, "pgoods_image", img(r, g.pgoods_image),
                        "pgoods_points", String.valueOf(g.pgoods_points), "pgoods_storage", String.valueOf(g.pgoods_storage)));
        return ok("", m("goods_list", page(l, r)));
    }

    /** MyIntegralActivity → MyIntegralBean: state 0 all, 1 earned, 2 spent; newest first. */
    Object pointLog(Req r) {
        Member me = login(r);
        String state = r.param("state");
        List<Object> l = new ArrayList<>();
        for (PointLog g : s.pointLogs) {
            if (!g.member_id.equals(me.member_id)) continue;
            if (state.equals("1") && g.pl_points < 0 || state.equals("2") && g.pl_points > 0) continue;
            l.add(0, m("pl_points", g.pl_points, "pl_desc", g.pl_desc, "pl_addtime", time(g.pl_addtime)));
        }
        return ok("", m("log_list", page(l, r)));
    }

    /** IntegralDetailActivity → IntegralDetailBean. */
    Object pointGoodsInfo(Req r) {
        Member me = login(r);
        PointGoods g = s.pointGoods.get(r.param("pgoods_id"));
        if (g == null) return fail(1, "礼品不存在");
        return ok("", m("pgoods_id", g.pgoods_id, "pgoods_name", g.pgoods_name, "pgoods_points", String.valueOf(g.pgoods_points),
                "pgoods_storage", String.valueOf(g.pgoods_storage), "pgoods_image_max", img(r, g.pgoods_image),
                "pgoods_body", g.pgoods_body, "isfavo", s.pointFavorites.contains(me.member_id + ":" + g.pgoods_id) ? 1 : 0));
    }

    /** IntegralDetailActivity: adds or removes the favourite; the msg tells which. */
    Object pointFavorite(Req r) {
        Member me = login(r);
        PointGoods g = s.pointGoods.get(r.param("pgoods_id"));
        if (g == null) return fail(1, "礼品不存在");
        String key = me.member_id + ":" + g.pgoods_id;
        if (s.pointFavorites.remove(key)) return ok("取消收藏", m("isfavo", 0));
        s.pointFavorites.add(key);
        return ok("收藏成功", m("isfavo", 1));
    }

    /** Null when num of the gift can be exchanged, else the refusal. */
    static Object checkExchange(PointGoods g, int num) {
        if (g == null) return fail(1, "礼品不存在");
        if (num < 1) return fail(1, "兑换数量不正确");
        if (num > g.pgoods_storage) return fail(1, "礼品库存不足");
        return null;
    }

    /** ConfirmIntegralOrderActivity → IntegralDetailBuyBean: default address, points needed, points held. */
    Object exchangeStep1(Req r) {
        Member me = login(r);
        PointGoods g = s.pointGoods.get(r.param("pgoods_id"));
        int num = toInt(r.param("num"), 0);
        Object refused = checkExchange(g, num);
        if (refused != null) return refused;
        return ok("", m("address", addressMap(s.defaultAddress(me.member_id)),
                "use_points", String.valueOf(g.pgoods_points * num), "points", String.valueOf(me.points)));
    }

    /** ConfirmIntegralOrderActivity: pay_password, address_id, num, pgoods_id → points fall, a points order. */
    Object exchange(Req r) {
        Member me = login(r);
        PointGoods g = s.pointGoods.get(r.param("pgoods_id"));
        int num = toInt(r.param("num"), 0);
        Object refused = checkExchange(g, num);
        if (refused != null) return refused;
        Address a = address(me, r.param("address_id"));
        if (a == null) return fail(1, "请选择收货地址");
        refused = payPassword(me, r.param("pay_password"));
        if (refused != null) return refused;
        int total = g.pgoods_points * num;
        if (total > me.points) return fail(1, "积分不足");
        g.pgoods_storage -= num;
        s.pointLog(me, -total, "兑换礼品 " + g.pgoods_name);
        PointOrder o = new PointOrder();
        o.point_orderid = s.nextId();
        o.point_ordersn = "JF" + System.currentTimeMillis() + o.point_orderid;
        o.member_id = me.member_id;
        o.pgoods_id = g.pgoods_id;
        o.point_goodsname = g.pgoods_name;
        o.point_goodsimage = g.pgoods_image;
        o.point_goodspoints = g.pgoods_points;
        o.point_goodsnum = num;
        o.point_allpoint = total;
        o.point_truename = a.true_name;
        o.point_mobphone = a.mob_phone;
        o.point_areainfo = a.area_info;
        o.point_address = a.address;
        o.point_addtime = State.now();
        s.pointOrders.add(o);
        return ok("兑换成功", m("point_orderid", o.point_orderid, "point_ordersn", o.point_ordersn));
    }

    // ---- H6 discover ----

    /** FoundActivity: claims a campaign's coupon (store coupon) or red packet (ctype 7), once per member. */
    Object claim(Req r) {
        Member me = login(r);
        Campaign c = s.campaigns.get(r.param("cid"));
        if (c == null) return fail(1, "活动不存在");
        if (c.start_time > State.now()) return fail(1, "活动还未开始");
        int taken = 0;
        for (Coupon k : s.coupons) {
            if (!k.cid.equals(c.cid)) continue;
            if (k.member_id.equals(me.member_id)) return fail(1, "您已经领取过了");
            taken++;
        }
        if (c.total > 0 && taken >= c.total) return fail(1, "已经领完了");
        Coupon k = s.giveCoupon(me.member_id, c, c.ctype.equals("7") ? "red" : "store");
        k.add_time = State.now();
        k.end_time = k.add_time + 30 * DAY;
        return ok("领取成功", m("is_collect", "1", "fill_price", money(c.fill_price), "minus_price", money(c.minus_price)));
    }

    /** GetRedEvaluateActivity → GetRedEvaluateBean: a red packet campaign, what this member got and who else took one. */
    Object redPacketDetail(Req r) {
        Member me = login(r);
        Campaign c = s.campaigns.get(r.param("cid"));
        if (c == null) return fail(1, "活动不存在");
        double mine = 0;
        List<Object> l = new ArrayList<>();
        for (Coupon k : s.coupons) {
            if (!k.cid.equals(c.cid)) continue;
            Member who = s.members.get(k.member_id);
            if (k.member_id.equals(me.member_id)) mine = k.minus_price;
            l.add(0, m("member_name", who == null ? "" : who.member_name, "member_avatar", who == null ? "" : img(r, who.head_pic),
                    "add_time", k.add_time > 0 ? time(k.add_time) : "", "money", money(k.minus_price)));
        }
        return ok("", m("cash_coupon_amount", money(mine), "member_name", me.member_name, "coupon_name", c.cname,
                "member_avatar", img(r, me.head_pic), "list", l));
    }

    /** GetRedEvaluateDetailActivity → GetRedEvaluateDetailBean: the red packets this member has taken. */
    Object redPacketHistory(Req r) {
        Member me = login(r);
        double total = 0;
        int luckiest = 0;
        List<Object> l = new ArrayList<>();
        for (Coupon k : s.coupons) {
            if (!k.member_id.equals(me.member_id) || !k.kind.equals("red")) continue;
            Campaign c = s.campaigns.get(k.cid);
            total += k.minus_price;
            boolean best = true;
            for (Coupon o : s.coupons) if (o.cid.equals(k.cid) && !k.cid.isEmpty() && o.minus_price > k.minus_price) best = false;
            if (best && c != null) luckiest++;
            l.add(0, m("coupon_name", c == null ? "红包" : c.cname, "add_time", k.add_time > 0 ? time(k.add_time) : "", "money", money(k.minus_price)));
        }
        return ok("", m("total_num", String.valueOf(l.size()), "total_money", money(total), "member_name", me.member_name,
                "luck_king_num", String.valueOf(luckiest), "member_avatar", img(r, me.head_pic), "list", l));
    }

    // ---- H7 coupons and red packets ----

    /** "1" unused, "2" used, "3" expired. */
    static String stateOf(Coupon k) {
        if (k.state.equals("2")) return "2";
        return k.end_time > 0 && k.end_time < State.now() ? "3" : "1";
    }

    /** CouponActivity → CouponBean (kind "store"), RedEnvelopeActivity → RedEnvelopeBean (kind "red"); by state. */
    Object coupons(Req r, String kind) {
        Member me = login(r);
        String state = r.param("state").isEmpty() ? "1" : r.param("state");
        long now = State.now();
        List<Object> l = new ArrayList<>();
        for (Coupon k : s.coupons) {
            if (!k.member_id.equals(me.member_id) || !k.kind.equals(kind) || !stateOf(k).equals(state)) continue;
            long end = k.end_time > 0 ? k.end_time : now + 30 * DAY;
            long given = k.add_time > 0 ? k.add_time : now;
            int days = (int) Math.max(0, (end - now + DAY - 1) / DAY);
            Campaign c = s.campaigns.get(k.cid);
            Store st = s.stores.get(k.store_id);
            String storeName = st == null ? "全场通用" : st.store_name;
            Map<String, Object> row = m("coupon_id", k.coupon_id, "cid", k.cid, "state", stateOf(k),
                    "fill_price", money(k.fill_price), "minus_price", money(k.minus_price),
                    "endtime", day(end), "givetime", day(given), "use_start_date", "",
                    "store_id", k.store_id, "store_name", storeName, "store_avatar", st == null ? "" : img(r, st.store_avatar));
            if (kind.equals("store")) row.put("day_num", String.valueOf(days));
            else {
                row.put("day_num", days);
                row.put("cname", c == null ? "红包" : c.cname);
                row.put("type", 0);
                row.put("scope_name", c == null ? "全场通用" : c.use_range);
                row.put("param_dic", m("store_id", k.store_id.equals("0") ? "" : k.store_id, "activity_id", "", "activity", "",
                        "mandis", "", "brand_id", "", "gc_id_1", "", "gc_id_2", "", "gc_id_3", ""));
            }
            l.add(0, row);
        }
        return ok("", m(kind.equals("store") ? "coupon_list" : "packet_list", page(l, r), "page_total", (l.size() + PAGE - 1) / PAGE));
    }

    /** UseRedEnvelopeActivity → UseRedEnvelopeBean: goods on sale that a coupon's scope (store, brand, categories) covers. */
    Object couponGoods(Req r) {
        String store = r.param("store_id"), brand = r.param("brand_id"), word = r.param("inkeyword");
        String[] gcs = {r.param("gc_1"), r.param("gc_2"), r.param("gc_3")};
        List<Goods> found = new ArrayList<>();
        for (Goods g : s.goods.values()) {
            if (!g.goods_state.equals("1")) continue;
            if (!store.isEmpty() && !store.equals("0") && !g.store_id.equals(store)) continue;
            if (!brand.isEmpty() && !brand.equals("0") && !g.brand_id.equals(brand)) continue;
            if (!word.isEmpty() && !g.goods_name.contains(word)) continue;
            boolean inClass = true;
            for (String gc : gcs) if (!gc.isEmpty() && !gc.equals("0") && !underClass(g.gc_id, gc)) inClass = false;
            if (inClass) found.add(g);
        }
        String sort = r.param("sort");
        if (sort.equals("3") || sort.equals("4")) found.sort((a, b) -> Double.compare(a.goods_price, b.goods_price) * (sort.equals("3") ? 1 : -1));
        if (sort.equals("1") || sort.equals("2")) found.sort((a, b) -> Integer.compare(a.sales, b.sales) * (sort.equals("1") ? 1 : -1));
        if (sort.equals("5")) Collections.reverse(found);
        List<Object> l = new ArrayList<>();
        for (Goods g : found) {
            Store st = s.stores.get(g.store_id);
            l.add(m("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_image", img(r, g.goods_image),
                    "goods_barcode", g.goods_barcode, "goods_mininum", String.valueOf(g.goods_mininum), "unit_name", g.unit_name,
                    "store_name", st == null ? "" : st.store_name, "goods_price", money(g.goods_price),
                    "goods_marketprice", money(g.goods_price), "goods_activity_price", 0,
                    "carton_price", money(g.goods_price * g.g_carton), "carton_price_act", ""));
        }
        return ok("", m("goods_list", page(l, r)));
    }

    boolean underClass(String gcId, String ancestor) {
        for (Category c = s.categories.get(gcId); c != null; c = s.categories.get(c.gc_parent_id))
            if (c.gc_id.equals(ancestor)) return true;
        return false;
    }

    // ---- H8 prizes ----

    /** MyPrizeAct: the member's prizes and default address (an empty object when none). */
    Object prizes(Req r) {
        Member me = login(r);
        List<Object> l = new ArrayList<>();
        for (Prize p : s.prizes)
            if (p.member_id.equals(me.member_id))
                l.add(m("l_id", p.l_id, "goods_name", p.goods_name, "src", img(r, p.src), "get_lottery_time", day(p.get_lottery_time),
                        "state", p.state, "state_name", p.state.equals("2") ? "未兑换" : "已兑换"));
        Address a = s.defaultAddress(me.member_id);
        return ok("", m("address", a == null ? m() : addressMap(a), "list", page(l, r)));
    }

    /** PrizeSubAct: l_id, address_id, pay_password → the prize is redeemed to that address. */
    Object redeemPrize(Req r) {
        Member me = login(r);
        Prize p = null;
        for (Prize x : s.prizes) if (x.l_id.equals(r.param("l_id")) && x.member_id.equals(me.member_id)) p = x;
        if (p == null) return fail(1, "奖品不存在");
        if (!p.state.equals("2")) return fail(1, "该奖品已兑换");
        if (address(me, r.param("address_id")) == null) return fail(1, "请选择收货地址");
        Object refused = payPassword(me, r.param("pay_password"));
        if (refused != null) return refused;
        p.state = "1";
        p.address_id = r.param("address_id");
        return ok("兑换成功", m());
    }
}
