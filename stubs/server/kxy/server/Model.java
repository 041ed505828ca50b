// Stands in for the app's backend (replacement server, test sources): the records it keeps in memory.
// Field names are the seed.json keys; times given in the seed as *_in are seconds from server start.
package kxy.server;

import java.util.ArrayList;
import java.util.List;

public final class Model {
    private Model() {
    }

    public static class Member {
        public String member_id, phone, passwd, pay_passwd = "", member_name, true_name = "", sex = "0";
        public String head_pic = "", identity = "1", area = "", area_id = "", check_info = "", refuse_reason = "";
        public String registration_id = "", wx_openid = "";
        /** WeChat identity bound to this account; proofs asked when the phone is changed (ValidationTwo). */
        public String wx_unionid = "", tax_number = "", identity_code = "", address = "";
        public int is_authentication = 10, jiangpin;
        public double predeposit;
        public int points;
    }

    public static class Category {
        public String gc_id, gc_name, gc_parent_id = "0", gc_img = "";
    }

    public static class Brand {
        public String brand_id, brand_name, brand_pic = "", gc_id;
    }

    public static class Store {
        public String store_id, store_name, store_avatar = "", gc_id, store_phone = "", store_address = "";
        public double o_amount;
        public String store_licence = "", store_description = "", store_workingtime = "", company_createtime = "";
        public List<String> store_mien = new ArrayList<>();
        public double service_credit = 5, delivery_credit = 5;
    }

    public static class Goods {
        public String goods_id, goods_name, store_id, gc_id, brand_id, goods_image = "", goods_barcode = "";
        public String unit_name = "件", is_hot = "0", goods_state = "1", goods_body = "";
        public double goods_price;
        public int g_carton = 1, goods_mininum = 1, goods_storage, sales;
        /** photos beyond goods_image, shown in the detail's banner */
        public List<String> goods_images = new ArrayList<>();
    }

    public static class Region {
        public String area_id, area_name, area_parent_id = "0";
    }

    public static class Article {
        public String article_id, article_title, article_content = "", ac_code = "news", article_time = "";
        /** a store's notice (ac_code "notice"): the store and who posted it */
        public String store_id = "0", add_person = "";
    }

    public static class ActivityGoods {
        public String goods_id;
        public double activity_price;
        public int lt_num, storage;
    }

    /** A sale campaign; start_time/end_time are epoch seconds, set from start_in/end_in at load. */
    public static class Activity {
        public String activity_id, activity_name, is_type, activity_label = "", label_color = "FF4040";
        public String activity_index_img = "", activity_index_preheat_img = "";
        /** the store page's banner for it ("" = show its rule text), its rule and page colour (hex without #) */
        public String wap_banner = "", activity_rule = "", background_color = "FFFFFF";
        /** the store holding an order-meeting activity (is_type "50") */
        public String store_id = "0";
        public boolean on_home;
        public long start_in, end_in, start_time, end_time;
        public List<ActivityGoods> goods = new ArrayList<>();
    }

    public static class Banner {
        public String position, pic_img, link_type, banner_type = "", c_id = "", act_id = "", store_id = "";
    }

    public static class Popup {
        public String area, link_img = "", icon_img = "", link_href = "";
    }

    /** A coupon / red packet campaign members claim on the discover tab (ctype "7" = cash red packet). */
    public static class Campaign {
        public String cid, ctype, cname, describe = "", use_range = "", store_id = "0";
        /** set when the campaign is an activity's coupon (sale, venue and order-meeting pages) */
        public String activity_id = "";
        public double fill_price, minus_price;
        public int total;
        public long start_in, start_time;
    }

    /** A coupon or red packet a member owns (kind "red" or "store"); state "1" unused, "2" used. end_time 0: no end. */
    public static class Coupon {
        public String coupon_id, member_id, cid = "", kind = "red", store_id = "0", state = "1";
        public double fill_price, minus_price;
        public long add_time, end_time;
    }

    /** A top-up; its pdr_sn is the pay number PayActivity pays. */
    public static class Recharge {
        public String pdr_sn, member_id;
        public double pdr_amount;
        public boolean paid;
        public long pdr_add_time;
    }

    /** A withdrawal to a bank card; paid = paid out by the platform. */
    public static class Cash {
        public String pdc_sn, member_id, card_id;
        public double pdc_amount, poundage;
        public boolean paid;
        public long pdc_add_time;
    }

    /** A bank the app can bind cards of; rate = withdrawal fee in percent. */
    public static class Bank {
        public String bank_id, bank_name, bank_img = "";
        public double rate;
    }

    public static class BankCard {
        public String card_id, member_id, bank_id, user, bank, account, idcard, reserved_tel;
    }

    /** A gift of the points mall. */
    public static class PointGoods {
        public String pgoods_id, pgoods_name, pgoods_image = "", pgoods_body = "";
        public int pgoods_points, pgoods_storage;
    }

    /** One points log line (member/intergral_list): points signed. */
    public static class PointLog {
        public String member_id, pl_desc;
        public int pl_points;
        public long pl_addtime;
    }

    /** A points order the points mall's exchange makes; point_orderstate "1" new (to be executed), "2" cancelled
     *  (reason in point_ordermessage), "3" done. */
    public static class PointOrder {
        public String point_orderid, point_ordersn, member_id, pgoods_id, point_goodsname, point_goodsimage = "";
        public String point_orderstate = "1", point_ordermessage = "";
        public String point_truename = "", point_mobphone = "", point_areainfo = "", point_address = "";
        public int point_goodspoints, point_goodsnum, point_allpoint;
        public long point_addtime;
    }

    /** A prize a member won; state "2" not yet redeemed, "1" redeemed (to address_id). */
    public static class Prize {
        public String l_id, member_id, goods_name, src = "", state = "2", address_id = "";
        public long get_lottery_time;
    }

    public static class CartItem {
        public String cart_id, member_id, goods_id, activity_id = "0";
        public int goods_num;
        public boolean checked = true;
    }

    public static class OrderGoods {
        /** is_gift "1": a combination's gift (goods_price 0) */
        public String goods_id, goods_name, goods_image, activity_id = "0", is_gift = "0";
        public double goods_price;
        public int goods_num;
    }

    /** order_state "0" cancelled, "10" unpaid, "20" paid, "30" shipped, "40" received. Orders made by one checkout
     *  share a pay_sn; order_amount = goods_amount - discount (red packet share + store coupon). */
    public static class Order {
        public String order_id, order_sn, pay_sn, member_id, store_id, order_state = "10";
        public String evaluation_state = "0", refund_state = "0";
        public double goods_amount, order_amount, discount;
        public long add_time, payment_time;
        /** "predeposit" once paid from the balance; the receiver as the checkout gave it */
        public String payment_code = "", true_name = "", mob_phone = "", address = "", address_id = "";
        public String inv_id = "", inv_content = "不开发票", order_message = "", delivery_date = "", iid = "";
        public String coupon_id = "", red_coupon_id = "";
        public List<OrderGoods> goods = new ArrayList<>();
        public String delete_state = "0";
        /** The pay_sn the order had before a merged payment gave it a shared one ("" when not merged). */
        public String old_pay_sn = "";
        /** The order this one was split from ("" for a top-level order). */
        public String parent_id = "";
        public int evaluation_score;
        public String evaluation_comment = "";
    }

    /** A salesman a member can name on an order (6-digit inviter_id). */
    public static class Inviter {
        public String inviter_id, m_name, m_mobile = "", member_avatar = "";
    }

    /** A refund of one order line (goods_id) or of the whole order (goods_id "0").
     *  state "1" waiting for the store, "2" agreed, "3" refused, "4" cancelled; custom "1" while the platform is asked. */
    public static class Refund {
        public String refund_id, refund_sn, order_id, member_id, goods_id = "0", rec_id = "", activity_id = "0";
        public String state = "1", custom = "0", reason_info = "", reason_id = "", custom_message = "", pic_info = "";
        public int refund_num;
        public double refund_amount;
        public long add_time;
        public List<String> log = new ArrayList<>();
    }

    /** A type of refund dispute the platform can be asked about. */
    public static class CaseType {
        public String reason_id, reason_info;
    }

    /** A combination purchase (组合购, cart is_type "91"): every group must reach nums_price (type "1" units, "0" money);
     *  a full set earns present_nums_price of one gift (type "0"). Cart lines of its goods carry its activity_id. */
    public static class Combo {
        public String activity_id, activity_name, store_id, type = "0", is_carton = "0", cumulation = "0", act_rules = "", zp_text = "";
        public int present_nums_price = 1;
        public List<ComboGroup> groups = new ArrayList<>();
        public List<String> gifts = new ArrayList<>();
    }

    public static class ComboGroup {
        public String name, text = "", type = "1";
        public int nums_price;
        public List<String> goods = new ArrayList<>();
    }

    /** A delivery address; is_default "1" for the member's default. */
    public static class Address {
        public String address_id, member_id, true_name = "", mob_phone = "", area_id = "", area_info = "", address = "";
        public String is_default = "0";
    }

    /** An invoice title: inv_state "1" ordinary (inv_title), "2" VAT (company fields); is_default "1". */
    public static class Invoice {
        public String inv_id, member_id, inv_state = "1", inv_title = "", is_default = "0";
        public String inv_company = "", inv_code = "", inv_reg_addr = "", inv_reg_phone = "", inv_reg_bname = "", inv_reg_baccount = "";
    }

    /** One wallet (predeposit) log line: lg_av_amount is signed (payment negative), lg_add_time epoch seconds. */
    public static class WalletLog {
        public String lg_id, member_id, lg_type = "", lg_desc = "";
        public double lg_av_amount;
        public long lg_add_time;
    }

    /** App-wide settings from the seed's "app" block. */
    public static class AppInfo {
        public String port = "0", home_url = "", version = "1.0", min_version = "1.0", apk_path = "", update_content = "";
        public String eight_goods_class_bg = "", handpick_name = "", remit_name = "", order_meet_img = "";
        public List<String> handpick_image = new ArrayList<>(), remit_image = new ArrayList<>();
        public List<Integer> sign_points = new ArrayList<>();
        public List<IntegralClass> integral_classify = new ArrayList<>();
        public String seller_url = "", sale_url = "";
        /** check_port answers code 2 (the app opens its login screen) while this is set. */
        public boolean login_required;
        /** The certification form's choices (login/all_select_data). */
        public List<String> shop_class = new ArrayList<>(), shop_range = new ArrayList<>(), shop_detail = new ArrayList<>(), shop_area = new ArrayList<>();
    }

    public static class IntegralClass {
        public String title, min, max;
    }

    /** A member's favourite: fav_type "goods" (fav_id = goods_id), "store" (store_id) or "artic" (article_id). */
    public static class Favourite {
        public String member_id, fav_type, fav_id, activity_id = "0";
        public long fav_time;
    }

    /** A member's rating of a goods (scores 1-5; 4-5 good, 3 middling, 1-2 bad). */
    public static class Evaluation {
        public String geval_id, goods_id, store_id, member_id = "", member_name, member_avatar = "", content, addtime;
        public int scores = 5;
    }

    /** A member's feedback (type "1".."4") and its thread; replies from the platform have is_member "0". */
    public static class Feedback {
        public String fid, member_id, type, content;
        public long ftime;
        public List<FeedbackReply> replies = new ArrayList<>();
    }

    public static class FeedbackReply {
        public String is_member = "0", reply_content;
        public long reply_time;
    }

    /** A member's chat with one store (mid); msgs oldest first. */
    public static class Talk {
        public String mid, member_id, store_id;
        public List<TalkMsg> msgs = new ArrayList<>();
    }

    /** picture: a path on this server ("" for text only). */
    public static class TalkMsg {
        public boolean from_store;
        public String content = "", picture = "";
        public long time;
    }

    public static class SysMessage {
        public String message_id, member_id, message_body;
        public long message_time;
    }

    /** A goods whose detail the member opened (browsing history), newest first in State.browses. */
    public static class Browse {
        public String member_id, goods_id, activity_id = "0";
        public long time;
    }

    /** A member's merchant certification form (member/register_perfect_info); pictures are upload paths.
     * The tax number, detailed address, store and legal person's names are the member's own fields. */
    public static class Certification {
        public String license_name = "", business_license = "", shop_attract = "", shop_class = "", shop_range = "";
        public String shop_detail = "", shop_area = "", member_provinceid = "", member_cityid = "", member_areaid = "";
        public String member_streetid = "", inviter_id = "", auth_time = "";
    }
}
