// Stands in for the app's backend (replacement server, test sources): its in-memory state, seeded from
// seed.json. Plain public fields, so tests can read and change them; requests are served one at a time
// while holding this object's lock.
package kxy.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import kxy.server.Model.*;

public class State {
    public final Map<String, Member> members = new LinkedHashMap<>();
    /** token → member_id */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone → last SMS code sent */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** push registration id → member_id ("" when the device was not logged in) */
    public final Map<String, String> registrationIds = new LinkedHashMap<>();
    /** sign-in key (member_id, or "mark:" + device mark) → days signed, as yyyy-MM-dd */
    public final Map<String, Set<String>> signDays = new HashMap<>();
    public final Map<String, Category> categories = new LinkedHashMap<>();
    public final Map<String, Brand> brands = new LinkedHashMap<>();
    public final Map<String, Store> stores = new LinkedHashMap<>();
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    public final Map<String, Region> regions = new LinkedHashMap<>();
    public final Map<String, Article> articles = new LinkedHashMap<>();
    public final Map<String, Activity> activities = new LinkedHashMap<>();
    public final Map<String, Campaign> campaigns = new LinkedHashMap<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<Popup> popups = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<CartItem> cart = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final Map<String, Combo> combos = new LinkedHashMap<>();
    /** member_id + ":" + combination activity_id → the gift goods chosen for it */
    public final Map<String, String> comboGifts = new HashMap<>();
    public final List<Invoice> invoices = new ArrayList<>();
    /** the wallet log (WalletDetailActivity shows it; payments and top-ups add to it via {@link #walletLog}) */
    public final List<WalletLog> walletLogs = new ArrayList<>();
    public final List<Favourite> favourites = new ArrayList<>();
    public final List<Recharge> recharges = new ArrayList<>();
    public final List<Cash> cashes = new ArrayList<>();
    public final Map<String, Bank> banks = new LinkedHashMap<>();
    public final List<BankCard> bankCards = new ArrayList<>();
    public final Map<String, PointGoods> pointGoods = new LinkedHashMap<>();
    public final List<PointLog> pointLogs = new ArrayList<>();
    public final List<PointOrder> pointOrders = new ArrayList<>();
    /** member_id + ":" + pgoods_id of the points gifts members keep as favourites */
    public final Set<String> pointFavorites = new HashSet<>();
    public final List<Prize> prizes = new ArrayList<>();
    public final List<Evaluation> evaluations = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<Talk> talks = new ArrayList<>();
    public final List<SysMessage> sysMessages = new ArrayList<>();
    public final List<Browse> browses = new ArrayList<>();
    /** uploaded files by path (e.g. "/data/upload/chat/1001.png"); the server serves them back */
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, Inviter> inviters = new LinkedHashMap<>();
    public final List<Refund> refunds = new ArrayList<>();
    public final List<CaseType> caseTypes = new ArrayList<>();
    /** member_id → certification form */
    public final Map<String, Certification> certifications = new HashMap<>();
    /** members whose old phone passed its SMS check (memberinfo/change_mobile_allow) */
    public final Set<String> mobileChangeAllowed = new HashSet<>();
    public AppInfo app = new AppInfo();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public static State fromJson(String json) {
        JsonObject o = new JsonParser().parse(json).getAsJsonObject();
        Gson g = new Gson();
        State s = new State();
        long now = now();
        for (Member m : list(g, o, "members", Member.class)) s.members.put(m.member_id, m);
        for (Category c : list(g, o, "categories", Category.class)) s.categories.put(c.gc_id, c);
        for (Brand b : list(g, o, "brands", Brand.class)) s.brands.put(b.brand_id, b);
        for (Store st : list(g, o, "stores", Store.class)) s.stores.put(st.store_id, st);
        for (Goods gd : list(g, o, "goods", Goods.class)) s.goods.put(gd.goods_id, gd);
        for (Region r : list(g, o, "regions", Region.class)) s.regions.put(r.area_id, r);
        for (Article a : list(g, o, "articles", Article.class)) s.articles.put(a.article_id, a);
        for (Activity a : list(g, o, "activities", Activity.class)) {
            a.start_time = now + a.start_in;
            a.end_time = now + a.end_in;
            s.activities.put(a.activity_id, a);
        }
        for (Campaign c : list(g, o, "campaigns", Campaign.class)) {
            c.start_time = now + c.start_in;
            s.campaigns.put(c.cid, c);
        }
        s.banners.addAll(list(g, o, "banners", Banner.class));
        s.popups.addAll(list(g, o, "popups", Popup.class));
        s.coupons.addAll(list(g, o, "coupons", Coupon.class));
        s.cart.addAll(list(g, o, "cart", CartItem.class));
        s.addresses.addAll(list(g, o, "addresses", Address.class));
        for (Combo c : list(g, o, "combos", Combo.class)) s.combos.put(c.activity_id, c);
        s.invoices.addAll(list(g, o, "invoices", Invoice.class));
        s.favourites.addAll(list(g, o, "favourites", Favourite.class));
        s.bankCards.addAll(list(g, o, "bank_cards", BankCard.class));
        for (Bank b : list(g, o, "banks", Bank.class)) s.banks.put(b.bank_id, b);
        for (PointGoods p : list(g, o, "point_goods", PointGoods.class)) s.pointGoods.put(p.pgoods_id, p);
        for (Prize p : list(g, o, "prizes", Prize.class)) {
            p.get_lottery_time = now - 86400;
            s.prizes.add(p);
        }
        s.evaluations.addAll(list(g, o, "evaluations", Evaluation.class));
        s.feedbacks.addAll(list(g, o, "feedbacks", Feedback.class));
        s.talks.addAll(list(g, o, "talks", Talk.class));
        s.sysMessages.addAll(list(g, o, "sys_messages", SysMessage.class));
        for (Feedback f : s.feedbacks) {
            f.ftime += now;
            for (FeedbackReply fr : f.replies) fr.reply_time += now;
        }
        for (Talk t : s.talks) for (TalkMsg tm : t.msgs) tm.time += now;
        for (SysMessage sm : s.sysMessages) sm.message_time += now;
        for (Inviter i : list(g, o, "inviters", Inviter.class)) s.inviters.put(i.inviter_id, i);
        // seed times (add_time, point_addtime) are seconds before server start
        for (Order od : list(g, o, "orders", Order.class)) {
            od.add_time = now - od.add_time;
            if (od.payment_time > 0) od.payment_time = now - od.payment_time;
            s.orders.add(od);
        }
        for (Refund r : list(g, o, "refunds", Refund.class)) {
            r.add_time = now - r.add_time;
            s.refunds.add(r);
        }
        s.caseTypes.addAll(list(g, o, "case_types", CaseType.class));
        for (PointOrder p : list(g, o, "point_orders", PointOrder.class)) {
            p.point_addtime = now - p.point_addtime;
            s.pointOrders.add(p);
        }
        if (o.has("app")) s.app = g.fromJson(o.get("app"), AppInfo.class);
        return s;
    }

    private static <T> List<T> list(Gson g, JsonObject o, String key, Class<T> type) {
        if (!o.has(key)) return new ArrayList<>();
        Type t = TypeToken.getParameterized(List.class, type).getType();
        return g.fromJson(o.get(key), t);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The member a token belongs to, or null for a missing or unknown token. */
    public Member memberByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : members.get(id);
    }

    public Member memberByPhone(String phone) {
        for (Member m : members.values()) if (m.phone.equals(phone)) return m;
        return null;
    }

    /** Makes a new SMS code for the phone, keeps it and prints it as an SMS gateway would. */
    public String sendSms(String phone) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("sms: " + phone + " " + code);
        return code;
    }

    /** True when the code is the last one sent to the phone. */
    public boolean smsOk(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    public String issueToken(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, m.member_id);
        return token;
    }

    public List<Category> childrenOf(String parentId) {
        List<Category> r = new ArrayList<>();
        for (Category c : categories.values()) if (c.gc_parent_id.equals(parentId)) r.add(c);
        return r;
    }

    /** The top-level category a category lies under (itself when it is top-level). */
    public String topOf(String gcId) {
        Category c = categories.get(gcId);
        while (c != null && !c.gc_parent_id.equals("0")) c = categories.get(c.gc_parent_id);
        return c == null ? "" : c.gc_id;
    }

    /** The activity running now that holds this goods under the given id, or null. */
    public ActivityGoods activityGoods(String activityId, String goodsId) {
        Activity a = activities.get(activityId);
        if (a == null || a.start_time > now() || a.end_time < now()) return null;
        for (ActivityGoods ag : a.goods) if (ag.goods_id.equals(goodsId)) return ag;
        return null;
    }

    public Set<String> signs(String key) {
        Set<String> s = signDays.get(key);
        if (s == null) signDays.put(key, s = new HashSet<>());
        return s;
    }

    /** Days signed in a row up to the given day (0 when that day is not signed). */
    public int streak(String key, LocalDate upTo) {
        int n = 0;
        while (signs(key).contains(upTo.minusDays(n).toString())) n++;
        return n;
    }

    /** Points for the k-th day (0-based) of a seven-day sign cycle. */
    public int signPoints(int k) {
        List<Integer> p = app.sign_points;
        return p.isEmpty() ? 1 : p.get(Math.min(k, p.size() - 1));
    }

    /** Signs in for today; returns the points earned, or -1 when already signed today. */
    public int signToday(String key, Member m) {
        LocalDate today = LocalDate.now();
        if (signs(key).contains(today.toString())) return -1;
        int points = signPoints(streak(key, today.minusDays(1)) % 7);
        signs(key).add(today.toString());
        if (m != null) m.points += points;
        return points;
    }

    /** Changes a member's balance by amount (negative to spend) and logs it. */
    public WalletLog walletLog(Member m, String type, double amount, String desc) {
        m.predeposit = Math.round((m.predeposit + amount) * 100) / 100.0;
        WalletLog l = new WalletLog();
        l.lg_id = nextId();
        l.member_id = m.member_id;
        l.lg_type = type;
        l.lg_av_amount = amount;
        l.lg_desc = desc;
        l.lg_add_time = now();
        walletLogs.add(0, l);
        return l;
    }

    /** The member's default address (else the first one), or null. */
    public Address defaultAddress(String memberId) {
        Address first = null;
        for (Address a : addresses) {
            if (!a.member_id.equals(memberId)) continue;
            if (a.is_default.equals("1")) return a;
            if (first == null) first = a;
        }
        return first;
    }

    public int countOrders(String memberId, String orderState) {
        int n = 0;
        for (Order o : orders)
            if (o.member_id.equals(memberId) && o.order_state.equals(orderState) && o.delete_state.equals("0") && o.parent_id.isEmpty()) n++;
        return n;
    }

    /** The member's favourite of this type ("goods", "store", "artic") and id, or null. */
    public Favourite favourite(String memberId, String type, String id) {
        for (Favourite f : favourites)
            if (f.member_id.equals(memberId) && f.fav_type.equals(type) && f.fav_id.equals(id)) return f;
        return null;
    }

    /** Whether the member (null = guest: never) has favourited / follows this goods, store or article. */
    public boolean isFavourite(Member m, String type, String id) {
        return m != null && favourite(m.member_id, type, id) != null;
    }

    /** Changes a member's points by the given number and writes the points log line. */
    public void pointLog(Member m, int points, String desc) {
        m.points += points;
        PointLog l = new PointLog();
        l.member_id = m.member_id;
        l.pl_points = points;
        l.pl_desc = desc;
        l.pl_addtime = now();
        pointLogs.add(l);
    }

    /** Records that the member opened this goods' detail: it moves to the top of the browsing history. */
    public void browse(Member m, String goodsId, String activityId) {
        if (m == null || !goods.containsKey(goodsId)) return;
        for (int i = browses.size() - 1; i >= 0; i--)
            if (browses.get(i).member_id.equals(m.member_id) && browses.get(i).goods_id.equals(goodsId)) browses.remove(i);
        Browse b = new Browse();
        b.member_id = m.member_id;
        b.goods_id = goodsId;
        b.activity_id = activityId == null || activityId.isEmpty() ? "0" : activityId;
        b.time = now();
        browses.add(0, b);
    }

    /** Gives a member a coupon of the campaign, of the kind given ("red" or "store"). */
    public Coupon giveCoupon(String memberId, Campaign c, String kind) {
        Coupon k = new Coupon();
        k.coupon_id = nextId();
        k.member_id = memberId;
        k.cid = c.cid;
        k.kind = kind;
        k.store_id = c.store_id;
        k.fill_price = c.fill_price;
        k.minus_price = c.minus_price;
        coupons.add(k);
        return k;
    }
}
