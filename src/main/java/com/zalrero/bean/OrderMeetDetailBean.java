/*
 * Holds the parsed form of a JSON response made of a status code, a message and a data object,
 * with no logic beyond field access. The data object nests one store, a page total, three lists
 * (coupons, goods, activities) and a few display strings, each list item mapped to its own static
 * nested class. Field names double as JSON keys, except for the two hyphenated keys bound by
 * @SerializedName. Nothing is validated or defaulted, so a missing key leaves null or a zero
 * primitive, and every getter hands back the stored reference itself.
 */
package com.zalrero.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderMeetDetailBean {

    /**
     * Stays 0 when the key is absent, because Gson leaves primitives at their Java default; a
     * missing code and a sent 0 therefore look the same.
     */
    private int code;
    private String msg;
    /**
     * Null when the response has no data object, so a chain such as
     * getData().getStore().getStore_name() must check each step.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole data object; the nested beans are shared by reference, not copied.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private StoreBean store;
        /**
         * Primitive int, so an absent page_total reads as 0, and a non-numeric value makes Gson
         * throw instead of parsing.
         */
        private int page_total;
        /**
         * These three lists stay null, not empty, when their keys are missing, so iterate only
         * after a null check.
         */
        private List<CouponListBean> coupon_list;
        private List<GoodsListBean> goods_list;
        private List<ActivityListBean> activity_list;
        /**
         * A hyphen cannot appear in a Java identifier, so this annotation binds the JSON key
         * background-img to the field; removing it leaves the field null on every parse.
         */
        @SerializedName("background-img")
        private String backgroundimg;
        private String guest;

        /**
         * Same binding as above for background-color; the getter and setter names follow the
         * field, not the JSON key.
         */
        @SerializedName("background-color")
        private String backgroundcolor;

        public String getGuest() {
            return guest;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public int getPage_total() {
            return page_total;
        }

        public void setPage_total(int page_total) {
            this.page_total = page_total;
        }

        public String getBackgroundimg() {
            return backgroundimg;
        }

        public void setBackgroundimg(String backgroundimg) {
            this.backgroundimg = backgroundimg;
        }

        public String getBackgroundcolor() {
            return backgroundcolor;
        }

        public void setBackgroundcolor(String backgroundcolor) {
            this.backgroundcolor = backgroundcolor;
        }

        /**
         * Null when the data object has no store key.
         */
        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

        /**
         * Returns the list held by the bean, not a copy, so adding or removing items through it
         * changes this bean as well.
         */
        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * Returns the stored list; calling setSelect on its items changes the same objects this
         * bean holds.
         */
        public List<ActivityListBean> getActivity_list() {
            return activity_list;
        }

        public void setActivity_list(List<ActivityListBean> activity_list) {
            this.activity_list = activity_list;
        }

        public List<CouponListBean> getCoupon_list() {
            return coupon_list;
        }

        public void setCoupon_list(List<CouponListBean> coupon_list) {
            this.coupon_list = coupon_list;
        }

        /**
         * Mirrors the store object; all four fields are text, the amount included.
         */
        public static class StoreBean {
            private String store_id;
            private String store_name;
            private String store_avatar;
            /**
             * Kept as a String, so arithmetic on it needs parsing first.
             */
            private String o_amount;

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getStore_avatar() {
                return store_avatar;
            }

            public void setStore_avatar(String store_avatar) {
                this.store_avatar = store_avatar;
            }

            public String getO_amount() {
                return o_amount;
            }

            public void setO_amount(String o_amount) {
                this.o_amount = o_amount;
            }
        }

        /**
         * One entry of goods_list; every field is a String, numeric ids and prices included, so
         * the bean performs no number checks.
         */
        public static class GoodsListBean {

            private String goods_id;
            private String goods_barcode;
            private String goods_name;
            private String store_id;
            /**
             * Prices here and below are text; parse before arithmetic, and expect an absent key to
             * give null rather than "0".
             */
            private String goods_price;
            private String goods_image;
            private String g_carton;
            private String gc_id_1;
            /**
             * The name is matched to the JSON key letter for letter; spelling it differently drops
             * the value.
             */
            private String goods_mininum;
            /**
             * A String here, while ActivityListBean stores activity_id as an int, so matching a
             * good to an activity needs a conversion on one side.
             */
            private String activity_id;
            private String activity_price;
            private String activity_rule;

            /**
             * The three carton prices are read independently; the bean does not derive one from
             * another.
             */
            private String carton_price;
            private String carton_vipprice_act;
            private String carton_price_act;

            public String getActivity_rule() {
                return activity_rule;
            }

            public void setActivity_rule(String activity_rule) {
                this.activity_rule = activity_rule;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public String getActivity_price() {
                return activity_price;
            }

            public void setActivity_price(String activity_price) {
                this.activity_price = activity_price;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_barcode() {
                return goods_barcode;
            }

            public void setGoods_barcode(String goods_barcode) {
                this.goods_barcode = goods_barcode;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getG_carton() {
                return g_carton;
            }

            public void setG_carton(String g_carton) {
                this.g_carton = g_carton;
            }

            public String getGc_id_1() {
                return gc_id_1;
            }

            public void setGc_id_1(String gc_id_1) {
                this.gc_id_1 = gc_id_1;
            }

            public String getGoods_mininum() {
                return goods_mininum;
            }

            public void setGoods_mininum(String goods_mininum) {
                this.goods_mininum = goods_mininum;
            }

            public String getCarton_price() {
                return carton_price;
            }

            public void setCarton_price(String carton_price) {
                this.carton_price = carton_price;
            }

            public String getCarton_vipprice_act() {
                return carton_vipprice_act;
            }

            public void setCarton_vipprice_act(String carton_vipprice_act) {
                this.carton_vipprice_act = carton_vipprice_act;
            }

            public String getCarton_price_act() {
                return carton_price_act;
            }

            public void setCarton_price_act(String carton_price_act) {
                this.carton_price_act = carton_price_act;
            }
        }

        /**
         * Mirrors one entry of activity_list. Gson binds by field, so the JSON keys are
         * activity_id and activity_name even though the accessors carry Mansong in their names.
         */
        public static class ActivityListBean {

            /**
             * An int here, so a non-numeric activity_id in the JSON makes Gson fail the parse
             * rather than skip the entry.
             */
            private int activity_id;
            private String activity_name;

            /**
             * Not marked transient, so Gson writes it when serializing and reads a select key if
             * one is sent; otherwise it starts false.
             */
            private boolean select;

            public boolean isSelect() {
                return select;
            }

            /**
             * Only local state; nothing else in the class reacts to the change.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            /**
             * Reads activity_id; this pair and the Mansong_name pair are the only way to reach the
             * two private fields.
             */
            public int getMansong_id() {
                return activity_id;
            }

            /**
             * Writes activity_id, the field Gson serializes under that key.
             */
            public void setMansong_id(int mansong_id) {
                this.activity_id = mansong_id;
            }

            public String getMansong_name() {
                return activity_name;
            }

            public void setMansong_name(String mansong_name) {
                this.activity_name = mansong_name;
            }
        }



        /**
         * Mirrors one entry of coupon_list. Most fields are text, five are typed Object because
         * their JSON shape varies, and get_state is an int defaulting to 0.
         */
        public static class CouponListBean {

            /**
             * Text even when the server sends a number, since Gson reads a JSON number into a
             * String field as its digits.
             */
            private String cid;
            private String cname;
            /**
             * Declared Object so Gson accepts either shape: a JSON number arrives as a Double (5
             * becomes 5.0) and an array as a List, so check with instanceof before casting.
             */
            private Object coupon_show;  //类型不定  int 或者 list
            private String show_detail_type;
            private String sort;
            /**
             * fill_price and minus_price are text; compare them only after parsing, since string
             * order ranks "100" below "20".
             */
            private String fill_price;
            private String minus_price;
            /**
             * Dates are kept as raw strings in whatever format arrives; no parsing happens here.
             */
            private String start_date;
            private String end_date;
            private String start_show_date;
            private String stop_show_date;
            private String addtime;
            private String total_nums;
            private String ctype;
            private String cnum;
            private String od_price;
            private String store_id;
            private String present_limit_day;
            private String present_limit_num;
            /**
             * Values such as this and is_collect are text, not booleans, so tests against them
             * compare strings.
             */
            private String can_collect_coupon;
            private String collect_coupon_num;
            /**
             * Counts such as collect_coupon_num and had_collected_num are text; subtracting one
             * from the other needs both parsed first.
             */
            private String had_collected_num;
            private String limit_coupon_num;
            private String limit_coupon_day;
            private String collect_cash_coupon_money;
            /**
             * Object for the same reason as coupon_show; a JSON object here arrives as a Map, not
             * as a typed bean.
             */
            private Object cash_coupon_condition;
            private String cash_coupon_total_money;
            private String delete_state;
            private String stop_use_state;
            private String is_collect;
            private String detail_type;
            private String red_packet_style;
            private String lingqu_miaoshu;

            /**
             * Unlike start_date and end_date, these use dates are Object, so they may hold a
             * string, a number or null depending on the response.
             */
            private Object use_start_date;
            private Object use_end_date;
            /**
             * Also Object; a JSON array of ids arrives as a List whose numeric items are Double.
             */
            private Object activity_type_ids;
            private String coupon_use_url;
            private String if_get_salesman;
            /**
             * The only int field in this class, so an absent get_state reads as 0.
             */
            private int get_state;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getFill_price() {
                return fill_price;
            }

            public void setFill_price(String fill_price) {
                this.fill_price = fill_price;
            }

            public String getMinus_price() {
                return minus_price;
            }

            public void setMinus_price(String minus_price) {
                this.minus_price = minus_price;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public String getStart_show_date() {
                return start_show_date;
            }

            public void setStart_show_date(String start_show_date) {
                this.start_show_date = start_show_date;
            }

            public String getStop_show_date() {
                return stop_show_date;
            }

            public void setStop_show_date(String stop_show_date) {
                this.stop_show_date = stop_show_date;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getTotal_nums() {
                return total_nums;
            }

            public void setTotal_nums(String total_nums) {
                this.total_nums = total_nums;
            }

            public String getCtype() {
                return ctype;
            }

            public void setCtype(String ctype) {
                this.ctype = ctype;
            }

            public String getCnum() {
                return cnum;
            }

            public void setCnum(String cnum) {
                this.cnum = cnum;
            }

            public String getOd_price() {
                return od_price;
            }

            public void setOd_price(String od_price) {
                this.od_price = od_price;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getPresent_limit_day() {
                return present_limit_day;
            }

            public void setPresent_limit_day(String present_limit_day) {
                this.present_limit_day = present_limit_day;
            }

            public String getPresent_limit_num() {
                return present_limit_num;
            }

            public void setPresent_limit_num(String present_limit_num) {
                this.present_limit_num = present_limit_num;
            }

            public String getCan_collect_coupon() {
                return can_collect_coupon;
            }

            public void setCan_collect_coupon(String can_collect_coupon) {
                this.can_collect_coupon = can_collect_coupon;
            }

            public String getCollect_coupon_num() {
                return collect_coupon_num;
            }

            public void setCollect_coupon_num(String collect_coupon_num) {
                this.collect_coupon_num = collect_coupon_num;
            }

            public String getHad_collected_num() {
                return had_collected_num;
            }

            public void setHad_collected_num(String had_collected_num) {
                this.had_collected_num = had_collected_num;
            }

            public String getLimit_coupon_num() {
                return limit_coupon_num;
            }

            public void setLimit_coupon_num(String limit_coupon_num) {
                this.limit_coupon_num = limit_coupon_num;
            }

            public String getLimit_coupon_day() {
                return limit_coupon_day;
            }

            public void setLimit_coupon_day(String limit_coupon_day) {
                this.limit_coupon_day = limit_coupon_day;
            }

            public String getCollect_cash_coupon_money() {
                return collect_cash_coupon_money;
            }

            public void setCollect_cash_coupon_money(String collect_cash_coupon_money) {
                this.collect_cash_coupon_money = collect_cash_coupon_money;
            }

            /**
             * Returns the raw parsed value; the caller owns the type check.
             */
            public Object getCash_coupon_condition() {
                return cash_coupon_condition;
            }

            public void setCash_coupon_condition(Object cash_coupon_condition) {
                this.cash_coupon_condition = cash_coupon_condition;
            }

            public String getCash_coupon_total_money() {
                return cash_coupon_total_money;
            }

            public void setCash_coupon_total_money(String cash_coupon_total_money) {
                this.cash_coupon_total_money = cash_coupon_total_money;
            }

            public String getDelete_state() {
                return delete_state;
            }

            public void setDelete_state(String delete_state) {
                this.delete_state = delete_state;
            }

            public String getStop_use_state() {
                return stop_use_state;
            }

            public void setStop_use_state(String stop_use_state) {
                this.stop_use_state = stop_use_state;
            }

            public String getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(String is_collect) {
                this.is_collect = is_collect;
            }

            public String getDetail_type() {
                return detail_type;
            }

            public void setDetail_type(String detail_type) {
                this.detail_type = detail_type;
            }

            /**
             * Same rule: cast only after an instanceof check.
             */
            public Object getActivity_type_ids() {
                return activity_type_ids;
            }

            public void setActivity_type_ids(Object activity_type_ids) {
                this.activity_type_ids = activity_type_ids;
            }

            public String getIf_get_salesman() {
                return if_get_salesman;
            }

            public void setIf_get_salesman(String if_get_salesman) {
                this.if_get_salesman = if_get_salesman;
            }

            /**
             * May be a String, a number or null, as parsed.
             */
            public Object getUse_start_date() {
                return use_start_date;
            }

            public void setUse_start_date(Object use_start_date) {
                this.use_start_date = use_start_date;
            }

            public Object getUse_end_date() {
                return use_end_date;
            }

            public void setUse_end_date(Object use_end_date) {
                this.use_end_date = use_end_date;
            }

            public String getCoupon_use_url() {
                return coupon_use_url;
            }

            public void setCoupon_use_url(String coupon_use_url) {
                this.coupon_use_url = coupon_use_url;
            }

            /**
             * Returns whichever shape was parsed; a setter call may replace it with any object, as
             * the type is not enforced.
             */
            public Object getCoupon_show() {
                return coupon_show;
            }

            public void setCoupon_show(Object coupon_show) {
                this.coupon_show = coupon_show;
            }

            public String getShow_detail_type() {
                return show_detail_type;
            }

            public void setShow_detail_type(String show_detail_type) {
                this.show_detail_type = show_detail_type;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getRed_packet_style() {
                return red_packet_style;
            }

            public void setRed_packet_style(String red_packet_style) {
                this.red_packet_style = red_packet_style;
            }

            public String getLingqu_miaoshu() {
                return lingqu_miaoshu;
            }

            public void setLingqu_miaoshu(String lingqu_miaoshu) {
                this.lingqu_miaoshu = lingqu_miaoshu;
            }

            public int getGet_state() {
                return get_state;
            }

            public void setGet_state(int get_state) {
                this.get_state = get_state;
            }
        }





    }
}
