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
        routes.put("document/index", this::documents);
        routes.put("article/help", this::helpList);
        routes.put("article/helplist", this::article);
        routes.put("memberinform/save_inform", this::saveFeedback);
        routes.put("memberinform/lists", this::feedbackList);
        routes.put("memberinform/delete", this::deleteFeedback);
        routes.put("memberinform/detail", this::feedbackThread);
        routes.put("memberinform/save_replay", this::replyFeedback);
        routes.put("membersms/ajax_lists", this::talkList);
        routes.put("membersms/delete", this::deleteTalk);
        routes.put("membersms/talk", this::talk);
        routes.put("membersms/start_talk_friend", this::sendTalk);
        routes.put("message/ajax_index", this::sysMessages);
        routes.put("message/delete", this::deleteSysMessage);
        routes.put("membergoodsbrowse/ajax_lists", this::browseList);
        routes.put("membergoodsbrowse/del", this::deleteBrowse);
        routes.put("memberoftengoods/ajax_lists", this::oftenBought);
        routes.put("wap/index.php", this::webPage);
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
        Map<String, Object> row = goodsRow(r, f.fav_id, f.activity_id);
        if (row == null) return null;
        Map<String, Object> fav = m("fav_id", f.fav_id, "fav_type", "goods");
        fav.putAll(row);
        return fav;
    }

    /** A goods as the favourite, history and often-bought rows show it; is_valid 1 off the shelf, 2 buyable, 3 out of stock. */
    Map<String, Object> goodsRow(Req r, String goodsId, String activityId) {
        Goods g = s.goods.get(goodsId);
        if (g == null) return null;
        ActivityGoods ag = s.activityGoods(activityId, g.goods_id);
        Activity a = ag == null ? null : s.activities.get(activityId);
        int stock = ag != null ? ag.storage : g.goods_storage;
        int valid = !g.goods_state.equals("1") ? 1 : stock < g.goods_mininum ? 3 : 2;
        Map<String, Object> act = a == null ? m("activity_label", "", "app_color", "", "activity_price", "", "carton_price", "")
                : m("activity_label", a.activity_label, "app_color", a.label_color, "activity_price", money(ag.activity_price),
                "carton_price", carton(ag.activity_price, g));
        return m("goods_id", g.goods_id, "activity_id", a == null ? "0" : a.activity_id, "is_valid", valid,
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

    // ---- about and help (G10) ----

    /** The about entries: articles of ac_code "about", opened by article_id. */
    Object documents(Req r) {
        List<Object> list = new ArrayList<>();
        for (Article a : s.articles.values())
            if (a.ac_code.equals("about")) list.add(m("article_id", a.article_id, "code", "", "article_title", a.article_title));
        return ok("", m("list", list));
    }

    Object helpList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Article a : s.articles.values())
            if (a.ac_code.equals("help")) list.add(m("article_id", a.article_id, "article_title", a.article_title));
        return ok("", m("list", list));
    }

    /** One article by article_id, or the first of an ac_code given as code. */
    Object article(Req r) {
        Article found = s.articles.get(r.param("article_id"));
        if (found == null && !r.param("code").isEmpty())
            for (Article a : s.articles.values()) if (a.ac_code.equals(r.param("code"))) { found = a; break; }
        if (found == null) return fail(1, "文章不存在");
        return ok("", m("article_id", found.article_id, "article_title", found.article_title,
                "article_content", found.article_content, "article_time", found.article_time));
    }

    // ---- feedback (G11) ----

    Feedback feedback(Member me, String fid) {
        for (Feedback f : s.feedbacks) if (f.fid.equals(fid) && f.member_id.equals(me.member_id)) return f;
        return null;
    }

    Object saveFeedback(Req r) {
        Member me = login(r);
        String type = r.param("type");
        if (!type.matches("[1-4]")) return fail(1, "请选择反馈类型");
        if (r.param("content").isEmpty()) return fail(1, "请填写反馈内容");
        Feedback f = new Feedback();
        f.fid = s.nextId();
        f.member_id = me.member_id;
        f.type = type;
        f.content = r.param("content");
        f.ftime = State.now();
        s.feedbacks.add(0, f);
        return ok("反馈成功", m("fid", f.fid));
    }

    /** type "0": not yet answered by the platform, "1": answered. */
    Object feedbackList(Req r) {
        Member me = login(r);
        List<Feedback> mine = new ArrayList<>();
        for (Feedback f : s.feedbacks) {
            boolean answered = false;
            for (FeedbackReply fr : f.replies) answered |= fr.is_member.equals("0");
            if (f.member_id.equals(me.member_id) && r.param("type").equals(answered ? "1" : "0")) mine.add(f);
        }
        List<Object> list = new ArrayList<>();
        for (Feedback f : page(r, mine)) list.add(m("fid", f.fid, "content", f.content, "ftime", String.valueOf(f.ftime)));
        return ok("", m("list", list));
    }

    Object deleteFeedback(Req r) {
        Feedback f = feedback(login(r), r.param("fid"));
        if (f == null) return fail(1, "反馈不存在");
        s.feedbacks.remove(f);
        return ok("删除成功", m());
    }

    /** The thread newest first, the member's feedback itself last. */
    Object feedbackThread(Req r) {
        Member me = login(r);
        Feedback f = feedback(me, r.param("fid"));
        if (f == null) return fail(1, "反馈不存在");
        List<Object> list = new ArrayList<>();
        for (int i = f.replies.size() - 1; i >= 0; i--) list.add(reply(r, me, f.replies.get(i)));
        FeedbackReply own = new FeedbackReply();
        own.is_member = "1";
        own.reply_content = f.content;
        own.reply_time = f.ftime;
        list.add(reply(r, me, own));
        return ok("", m("list", list));
    }

    Map<String, Object> reply(Req r, Member me, FeedbackReply fr) {
        boolean mine = fr.is_member.equals("1");
        return m("is_member", fr.is_member, "avatar", img(r, mine ? me.head_pic : "/data/upload/service.png"),
                "reply_content", fr.reply_content, "reply_time", time(fr.reply_time, "yyyy-MM-dd HH:mm"));
    }

    Object replyFeedback(Req r) {
        Member me = login(r);
        Feedback f = feedback(me, r.param("fid"));
        if (f == null) return fail(1, "反馈不存在");
        if (r.param("content").isEmpty()) return fail(1, "请输入回复内容");
        FeedbackReply fr = new FeedbackReply();
        fr.is_member = "1";
        fr.reply_content = r.param("content");
        fr.reply_time = State.now();
        f.replies.add(fr);
        return ok("回复成功", reply(r, me, fr));
    }

    // ---- store chats and system messages (G12, G13) ----

    Talk talkWith(Member me, String storeId) {
        for (Talk t : s.talks) if (t.member_id.equals(me.member_id) && t.store_id.equals(storeId)) return t;
        return null;
    }

    /** The member's chats, the latest message first. */
    Object talkList(Req r) {
        Member me = login(r);
        List<Talk> mine = new ArrayList<>();
        for (Talk t : s.talks) if (t.member_id.equals(me.member_id) && !t.msgs.isEmpty() && s.stores.containsKey(t.store_id)) mine.add(t);
        mine.sort((a, b) -> Long.compare(b.msgs.get(b.msgs.size() - 1).time, a.msgs.get(a.msgs.size() - 1).time));
        List<Object> list = new ArrayList<>();
        for (Talk t : page(r, mine)) {
            Store st = s.stores.get(t.store_id);
            list.add(m("mid", t.mid, "store_id", st.store_id, "store_name", st.store_name, "store_avatar", img(r, st.store_avatar),
                    "time", time(t.msgs.get(t.msgs.size() - 1).time, "yyyy-MM-dd HH:mm")));
        }
        return ok("", m("list", list));
    }

    Object deleteTalk(Req r) {
        Member me = login(r);
        for (Talk t : s.talks)
            if (t.mid.equals(r.param("mid")) && t.member_id.equals(me.member_id)) {
                s.talks.remove(t);
                return ok("删除成功", m());
            }
        return fail(1, "会话不存在");
    }

    /** Page 1 is the latest PAGE messages, page 2 the ones before; each page oldest first. */
    Object talk(Req r) {
        Member me = login(r);
        Store st = s.stores.get(r.param("store_id"));
        if (st == null) return fail(1, "店铺不存在");
        Talk t = talkWith(me, st.store_id);
        List<Object> list = new ArrayList<>();
        if (t != null) {
            int p = Math.max(1, parse(r.param("curpage"), 1));
            int to = Math.max(0, t.msgs.size() - (p - 1) * PAGE);
            for (TalkMsg tm : t.msgs.subList(Math.max(0, to - PAGE), to))
                list.add(m("is_sotre_msg", tm.from_store ? 1 : 0, "content", tm.content,
                        "avatar", img(r, tm.from_store ? st.store_avatar : me.head_pic), "picture", img(r, tm.picture)));
        }
        return ok("", m("list", list));
    }

    /** content and/or image (a data URI); the image is kept and served under /data/upload/chat/. */
    Object sendTalk(Req r) {
        Member me = login(r);
        Store st = s.stores.get(r.param("store_id"));
        if (st == null) return fail(1, "店铺不存在");
        String image = r.param("image");
        if (r.param("content").isEmpty() && image.isEmpty()) return fail(1, "发送内容不能为空");
        TalkMsg tm = new TalkMsg();
        tm.content = r.param("content");
        tm.time = State.now();
        if (!image.isEmpty()) {
            byte[] bytes;
            try {
                bytes = java.util.Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                return fail(1, "图片格式错误");
            }
            if (bytes.length == 0) return fail(1, "图片为空");
            tm.picture = "/data/upload/chat/" + s.nextId() + ".png";
            s.uploads.put(tm.picture, bytes);
        }
        Talk t = talkWith(me, st.store_id);
        if (t == null) {
            t = new Talk();
            t.mid = s.nextId();
            t.member_id = me.member_id;
            t.store_id = st.store_id;
            s.talks.add(t);
        }
        t.msgs.add(tm);
        return ok("发送成功", m("mid", t.mid));
    }

    Object sysMessages(Req r) {
        Member me = login(r);
        List<SysMessage> mine = new ArrayList<>();
        for (SysMessage sm : s.sysMessages) if (sm.member_id.equals(me.member_id)) mine.add(sm);
        mine.sort((a, b) -> Long.compare(b.message_time, a.message_time));
        List<Object> list = new ArrayList<>();
        for (SysMessage sm : page(r, mine))
            list.add(m("message_id", sm.message_id, "message_body", sm.message_body, "message_time", time(sm.message_time, "yyyy-MM-dd HH:mm")));
        return ok("", m("list", list));
    }

    Object deleteSysMessage(Req r) {
        Member me = login(r);
        for (SysMessage sm : s.sysMessages)
            if (sm.message_id.equals(r.param("message_id")) && sm.member_id.equals(me.member_id)) {
                s.sysMessages.remove(sm);
                return ok("删除成功", m());
            }
        return fail(1, "消息不存在");
    }

    // ---- browsing history and often bought (G15) ----

    Object browseList(Req r) {
        Member me = login(r);
        List<Browse> mine = new ArrayList<>();
        for (Browse b : s.browses) if (b.member_id.equals(me.member_id)) mine.add(b);
        List<Object> list = new ArrayList<>();
        for (Browse b : page(r, mine)) {
            Map<String, Object> row = goodsRow(r, b.goods_id, b.activity_id);
            if (row != null) list.add(stringValid(row));
        }
        return ok("", m("goods_list", list));
    }

    static Map<String, Object> stringValid(Map<String, Object> row) {
        row.put("is_valid", String.valueOf(row.get("is_valid")));
        return row;
    }

    Object deleteBrowse(Req r) {
        Member me = login(r);
        for (Browse b : s.browses)
            if (b.member_id.equals(me.member_id) && b.goods_id.equals(r.param("goods_id"))) {
                s.browses.remove(b);
                return ok("删除成功", m());
            }
        return fail(1, "记录不存在");
    }

    /** Goods of the member's orders (cancelled ones left out), the most bought first. */
    Object oftenBought(Req r) {
        Member me = login(r);
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (Order o : s.orders) {
            if (!o.member_id.equals(me.member_id) || o.order_state.equals("0")) continue;
            for (OrderGoods og : o.goods) counts.merge(og.goods_id, og.goods_num, Integer::sum);
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        ids.sort((a, b) -> counts.get(b) - counts.get(a));
        List<Object> list = new ArrayList<>();
        for (String id : page(r, ids)) {
            Map<String, Object> row = goodsRow(r, id, "0");
            if (row != null) list.add(stringValid(row));
        }
        return ok("", m("goods_list", list));
    }

    // ---- web pages (G16): /wap/index.php?m=seller|salesman|activity|index ----

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Page html(String title, String body) {
        return new Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
    }

    /** Buttons calling the app: through JsBridge (WebActivity) or the "android" interface (WebViewAct). */
    static String buttons(boolean bridge) {
        String[][] b = {{"backAction", "返回"}, {"backHome", "回到首页"}, {"loginAction", "重新登录"}};
        StringBuilder out = new StringBuilder("<p>");
        for (String[] x : b) {
            if (!bridge && x[0].equals("backHome")) continue;
            String call = bridge ? "WebViewJavascriptBridge.callHandler('" + x[0] + "','',function(r){})" : "window.android." + x[0] + "()";
            out.append("<button id=\"").append(x[0]).append("\" onclick=\"").append(call).append("\">").append(x[1]).append("</button> ");
        }
        return out.append("</p>").toString();
    }

    Object webPage(Req r) {
        Member who = s.members.get(r.param("member_id"));
        String mode = r.param("m");
        if (mode.equals("seller") || mode.equals("salesman")) {
            if (who == null) return html("页面不存在", "<p>没有这个用户</p>");
            boolean seller = mode.equals("seller");
            int orders = 0;
            double amount = 0;
            for (Order o : s.orders)
                if (o.member_id.equals(who.member_id) && !o.order_state.equals("0")) { orders++; amount += o.order_amount; }
            String body = "<p>" + esc(who.member_name) + "（" + esc(who.phone) + "）</p>"
                    + "<p>订单 " + orders + " 笔，金额 ¥" + money(amount) + "</p>"
                    + (seller ? "" : "<p><button id=\"jumpMap\" onclick=\"alert(window.android.jumpMap('androidamap://')=='1'?'打开地图':'未安装地图')\">导航</button></p>")
                    + buttons(seller);
            return html(seller ? "商家端" : "业务员端", body);
        }
        if (mode.equals("document"))
            for (Article a : s.articles.values()) if (a.ac_code.equals(r.param("code"))) return html(a.article_title, a.article_content);
        if (mode.equals("activity")) {
            Activity a = s.activities.get(r.param("activity_id"));
            if (a == null) return html("活动不存在", "<p>活动已结束</p>");
            StringBuilder body = new StringBuilder("<ul>");
            for (ActivityGoods ag : a.goods) {
                Goods g = s.goods.get(ag.goods_id);
                if (g != null) body.append("<li>").append(esc(g.goods_name)).append(" ¥").append(money(ag.activity_price)).append("</li>");
            }
            return html(a.activity_name, body + "</ul>");
        }
        StringBuilder body = new StringBuilder("<ul>");
        for (Goods g : s.goods.values())
            if (g.goods_state.equals("1")) body.append("<li>").append(esc(g.goods_name)).append(" ¥").append(money(g.goods_price)).append("</li>");
        return html("首页", body + "</ul>");
    }
}
