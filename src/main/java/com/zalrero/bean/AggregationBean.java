/*
 * Holds one aggregated promotion response: DataBean splits it into activity_info (a colour and a
 * banner), coupon_list, top_list (goods entries) and bootom_list (categories). Gson fills each
 * private field from the JSON key of exactly the same name, so a renamed field silently stays at
 * its default: null for objects, strings and lists, 0 for ints, false for booleans. Getters expose
 * the parts, and setters on the goods entries, coupons and categories let a caller change a parsed
 * instance in place.
 */
package com.zalrero.bean;

import java.util.List;

public class AggregationBean {

    /**
     * Null when the response has no data key, so getData needs a null check before any nested
     * getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each part fills on its own: one missing key leaves only that field null while the others
         * still parse.
         */
        private ActivityInfoBean activity_info;
        /**
         * An empty JSON array gives an empty list here; only a missing or null key gives null.
         */
        private List<CouponListBean> coupon_list;
        private TopListBean top_list;
        /**
         * The field keeps the spelling bootom_list. Gson matches names exactly, so correcting it
         * would stop the bottom list from being read.
         */
        private BootomListBean bootom_list;

        public ActivityInfoBean getActivity_info() {
            return activity_info;
        }

        public List<CouponListBean> getCoupon_list() {
            return coupon_list;
        }

        public TopListBean getTop_list() {
            // Returns the wrapper, not the list: getTop_list().getLists() reaches the goods
            // entries, and either step can be null.
            return top_list;
        }

        public BootomListBean getBootom_list() {
            return bootom_list;
        }

        public static class ActivityInfoBean {

            /**
             * Both values stay raw text; nothing in this class parses the colour or checks the
             * banner value.
             */
            private String seckill_background_color;
            private String wap_banner;

            public String getSeckill_background_color() {
                return seckill_background_color;
            }

            public String getWap_banner() {
                return wap_banner;
            }
        }

        /**
         * One coupon offer. Amounts such as coupon_price are Strings: a JSON "10" stays "10", and
         * Gson writes a JSON number 10 into the String as "10".
         */
        public static class CouponListBean {

            private String cid;
            private String red_packet_style;
            private String restricts;
            private String coupon_price;
            private String use_scenario;
            /**
             * get_coupon_flag is the coupon's only mutable field. It is false when the key is
             * absent, and setGet_coupon_flag changes just this instance.
             */
            private boolean get_coupon_flag;

            public String getCid() {
                return cid;
            }

            public String getRed_packet_style() {
                return red_packet_style;
            }

            public String getRestricts() {
                return restricts;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getUse_scenario() {
                return use_scenario;
            }

            public boolean isGet_coupon_flag() {
                return get_coupon_flag;
            }

            public void setGet_coupon_flag(boolean get_coupon_flag) {
                this.get_coupon_flag = get_coupon_flag;
            }
        }

        public static class TopListBean {

            /**
             * Only the lists array inside top_list is kept; Gson skips every other key there.
             */
            private List<ListsBean> lists;

            public List<ListsBean> getLists() {
                return lists;
            }

            /**
             * One goods entry of the top list. Every one of its 37 fields has a setter, and ten
             * also have a getter.
             */
            public static class ListsBean {

                /**
                 * The two counters are ints: a JSON string such as "30" still parses to 30, but a
                 * non-numeric string makes the whole parse throw JsonSyntaxException rather than
                 * leave 0.
                 */
                private int begin_time_rest;
                private int end_time_rest;
                private String activity_addtime;
                /**
                 * Dates such as activity_end_date and activity_start_date are kept as the server's
                 * text; nothing here parses or compares them.
                 */
                private String activity_end_date;
                private String activity_field;
                private String activity_goods_salenum;
                private String activity_id;
                private String activity_label;
                private String activity_preheat_date;
                /**
                 * Prices are Strings, so the server's formatting survives: "9.90" stays "9.90"
                 * where a double would print 9.9.
                 */
                private String activity_price;
                private String activity_rule;
                private String activity_start_date;
                private String activity_vipprice;
                private String carton_price;
                private String color_id;
                /**
                 * curment_goods_state is an int defaulting to 0, so a missing key and a sent 0
                 * cannot be told apart.
                 */
                private int curment_goods_state;
                private String evaluation_count;
                private String evaluation_good_star;
                private String g_carton;
                private String g_unit;
                private String gc_id_1;
                private String gc_id_2;
                private String goods_barcode;
                private String goods_commonid;
                private String goods_freight;
                private String goods_id;
                private String goods_image;
                private String goods_jingle;
                /**
                 * lt_num is the one other int here; like the counters, it needs a numeric value to
                 * parse.
                 */
                private int lt_num;
                private String store_name;
                /**
                 * is_favorte keeps its spelling as the JSON key. Like is_presell it is a String,
                 * so it is compared with equals, not ==.
                 */
                private String is_favorte;
                private String unit_name;
                private String is_presell;
                private String goods_salenum;
                private String goods_name;
                private String goods_mininum;
                private String goods_price;

                public int getBegin_time_rest() {
                    return begin_time_rest;
                }

                /**
                 * Setting a counter changes only this object; parsing the response again brings
                 * back the server's value.
                 */
                public void setBegin_time_rest(int begin_time_rest) {
                    this.begin_time_rest = begin_time_rest;
                }

                public int getEnd_time_rest() {
                    return end_time_rest;
                }

                public void setEnd_time_rest(int end_time_rest) {
                    this.end_time_rest = end_time_rest;
                }

                public void setActivity_addtime(String activity_addtime) {
                    this.activity_addtime = activity_addtime;
                }

                public void setActivity_end_date(String activity_end_date) {
                    this.activity_end_date = activity_end_date;
                }

                public void setActivity_field(String activity_field) {
                    this.activity_field = activity_field;
                }

                public void setActivity_goods_salenum(String activity_goods_salenum) {
                    this.activity_goods_salenum = activity_goods_salenum;
                }

                public String getActivity_id() {
                    return activity_id;
                }

                public void setActivity_id(String activity_id) {
                    this.activity_id = activity_id;
                }

                public void setActivity_label(String activity_label) {
                    this.activity_label = activity_label;
                }

                public void setActivity_preheat_date(String activity_preheat_date) {
                    this.activity_preheat_date = activity_preheat_date;
                }

                public String getActivity_price() {
                    return activity_price;
                }

                public void setActivity_price(String activity_price) {
                    this.activity_price = activity_price;
                }

                public void setActivity_rule(String activity_rule) {
                    this.activity_rule = activity_rule;
                }

                public void setActivity_start_date(String activity_start_date) {
                    this.activity_start_date = activity_start_date;
                }

                public void setActivity_vipprice(String activity_vipprice) {
                    this.activity_vipprice = activity_vipprice;
                }

                public void setCarton_price(String carton_price) {
                    this.carton_price = carton_price;
                }

                public void setColor_id(String color_id) {
                    this.color_id = color_id;
                }

                public int getCurment_goods_state() {
                    return curment_goods_state;
                }

                public void setCurment_goods_state(int curment_goods_state) {
                    this.curment_goods_state = curment_goods_state;
                }

                public void setEvaluation_count(String evaluation_count) {
                    this.evaluation_count = evaluation_count;
                }

                public void setEvaluation_good_star(String evaluation_good_star) {
                    this.evaluation_good_star = evaluation_good_star;
                }

                public void setG_carton(String g_carton) {
                    this.g_carton = g_carton;
                }

                public void setG_unit(String g_unit) {
                    this.g_unit = g_unit;
                }

                public void setGc_id_1(String gc_id_1) {
                    this.gc_id_1 = gc_id_1;
                }

                public void setGc_id_2(String gc_id_2) {
                    this.gc_id_2 = gc_id_2;
                }

                public void setGoods_barcode(String goods_barcode) {
                    this.goods_barcode = goods_barcode;
                }

                public void setGoods_commonid(String goods_commonid) {
                    this.goods_commonid = goods_commonid;
                }

                public void setGoods_freight(String goods_freight) {
                    this.goods_freight = goods_freight;
                }

                /**
                 * goods_id is text, so a JSON number id arrives as its decimal string, and ids
                 * compare with equals.
                 */
                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getGoods_image() {
                    return goods_image;
                }

                public void setGoods_image(String goods_image) {
                    this.goods_image = goods_image;
                }

                public void setGoods_jingle(String goods_jingle) {
                    this.goods_jingle = goods_jingle;
                }

                public void setLt_num(int lt_num) {
                    this.lt_num = lt_num;
                }

                public void setStore_name(String store_name) {
                    this.store_name = store_name;
                }

                public void setIs_favorte(String is_favorte) {
                    this.is_favorte = is_favorte;
                }

                public void setUnit_name(String unit_name) {
                    this.unit_name = unit_name;
                }

                public void setIs_presell(String is_presell) {
                    this.is_presell = is_presell;
                }

                public void setGoods_salenum(String goods_salenum) {
                    this.goods_salenum = goods_salenum;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                /**
                 * goods_mininum is text. A caller that needs a number must parse it, and
                 * Integer.parseInt throws on null or an empty string.
                 */
                public String getGoods_mininum() {
                    return goods_mininum;
                }

                public void setGoods_mininum(String goods_mininum) {
                    this.goods_mininum = goods_mininum;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                /**
                 * The setter stores the text as given with no format check, so any string is kept
                 * like a price.
                 */
                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }
            }
        }

        /**
         * Only the cate array is kept; its entries are CateBeanX objects.
         */
        public static class BootomListBean {

            private List<CateBeanX> cate;

            public List<CateBeanX> getCate() {
                return cate;
            }

            public static class CateBeanX {

                private String gc_id;
                private String gc_name;
                /**
                 * select defaults to false after parsing, since the JSON need not carry it;
                 * setSelect changes it on this instance only.
                 */
                private boolean select;

                public String getGc_id() {
                    return gc_id;
                }

                public String getGc_name() {
                    return gc_name;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
