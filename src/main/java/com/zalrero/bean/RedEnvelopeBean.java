/*
 * Holds a three-level nested record with no behaviour of its own. The outer object carries a
 * numeric code, a message and one DataBean. DataBean carries a page total and a list of
 * PacketListBean entries, and each entry carries mostly string fields plus one ParamDicBean. Every
 * class relies on its default no-argument constructor and has one getter and setter pair per
 * field. Instances are filled field by field and then read back, and no setter converts, checks or
 * copies its argument, so whatever is stored is exactly what is returned.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * A freshly constructed instance has code 0 and null msg and data, so readers must null-check data
 * before reaching the page total or the list.
 */
public class RedEnvelopeBean {

    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0; no
     * range or meaning is enforced here.
     */
    private int code;
    private String msg;
    /**
     * Single nested payload that stays null until set; in that case a chained call such as
     * getData().getPacket_list() throws NullPointerException.
     */
    private DataBean data;
    public int getCode() {
        return code;
    }

    /**
     * Overwrites the stored value with no checks; any int, including a negative one, is accepted.
     */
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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page-level payload holding a count plus the entries for that page. It is static nested, so
     * it can be created without an outer RedEnvelopeBean instance.
     */
    public static class DataBean {

        /**
         * Stored as given and never checked against the size of packet_list, so the two can
         * disagree, for example page_total 3 alongside a list of 10 entries.
         */
        private int page_total;
        /**
         * Null until set; an empty list and a null list are distinct states that callers must
         * handle separately.
         */
        private List<PacketListBean> packet_list;
        public int getPage_total() {
            return page_total;
        }

        public void setPage_total(int page_total) {
            this.page_total = page_total;
        }

        /**
         * Returns the stored list reference itself, not a copy, so adding or removing entries
         * through the returned list changes this bean's contents.
         */
        public List<PacketListBean> getPacket_list() {
            return packet_list;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here; passing null clears it.
         */
        public void setPacket_list(List<PacketListBean> packet_list) {
            this.packet_list = packet_list;
        }

        /**
         * One entry of the list. Nearly every field is a string, even where the name reads like an
         * amount, count, date or flag. Arithmetic, comparison or date handling therefore requires
         * the caller to parse the text and to cope with null, empty or malformed values. Only type
         * and day_num are ints, and param_dic is a nested object.
         */
        public static class PacketListBean {

            private String cid;
            private String cname;
            /**
             * Price-named values are kept as text, so comparing them as strings orders them
             * lexically: "9" sorts after "10", and summing needs explicit parsing.
             */
            private String fill_price;
            private String minus_price;
            /**
             * Date-named values are raw strings with no format fixed by this class, so ordering or
             * range checks must parse them first.
             */
            private String start_date;
            private String end_date;
            private String stop_show_date;
            private String addtime;
            /**
             * Count-named values are strings too; for example, total_nums "5" and
             * had_collected_num "2" must both be parsed to integers before one can be subtracted
             * from the other.
             */
            private String total_nums;
            private String ctype;
            private String cnum;
            private String od_price;
            /**
             * ParamDicBean has its own field with the same name; the two are independent, and
             * nothing here keeps them equal.
             */
            private String store_id;
            private String present_limit_day;
            private String present_limit_num;
            /**
             * Any field a caller treats as a yes/no flag is plain text as well; this class defines
             * no set of accepted values, so the caller decides which text counts as true.
             */
            private String can_collect_coupon;
            private String collect_coupon_num;
            private String had_collected_num;
            private String limit_coupon_num;
            private String limit_coupon_day;
            private String collect_cash_coupon_money;
            private String cash_coupon_condition;
            private String cash_coupon_total_money;
            private String stop_use_state;
            private String detail_type;
            private String activity_type_ids;
            private String if_get_salesman;
            private String use_start_date;
            private String use_end_date;
            private String coupon_use_url;
            private String givetime;
            private String state;
            private String endtime;
            private String old_memberid;
            private String old_givetime;
            /**
             * One of only two int fields in the entry; like code, it reads as 0 when unset.
             */
            private int type;
            /**
             * Nested parameter object that stays null until set, so getParam_dic() must be
             * null-checked before its fields are read.
             */
            private ParamDicBean param_dic;
            private String scope_name;
            private String coupon_id;
            /**
             * An int that defaults to 0 when unset; no relation to the date strings above is
             * computed or checked here.
             */
            private int day_num;

            /**
             * The accessors below are plain field access: nothing is trimmed, parsed or defaulted,
             * so a null or empty string set here is returned as is.
             */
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

            public String getCash_coupon_condition() {
                return cash_coupon_condition;
            }

            public void setCash_coupon_condition(String cash_coupon_condition) {
                this.cash_coupon_condition = cash_coupon_condition;
            }

            public String getCash_coupon_total_money() {
                return cash_coupon_total_money;
            }

            public void setCash_coupon_total_money(String cash_coupon_total_money) {
                this.cash_coupon_total_money = cash_coupon_total_money;
            }

            public String getStop_use_state() {
                return stop_use_state;
            }

            public void setStop_use_state(String stop_use_state) {
                this.stop_use_state = stop_use_state;
            }

            public String getDetail_type() {
                return detail_type;
            }

            public void setDetail_type(String detail_type) {
                this.detail_type = detail_type;
            }

            public String getActivity_type_ids() {
                return activity_type_ids;
            }

            public void setActivity_type_ids(String activity_type_ids) {
                this.activity_type_ids = activity_type_ids;
            }

            public String getIf_get_salesman() {
                return if_get_salesman;
            }

            public void setIf_get_salesman(String if_get_salesman) {
                this.if_get_salesman = if_get_salesman;
            }

            public String getUse_start_date() {
                return use_start_date;
            }

            public void setUse_start_date(String use_start_date) {
                this.use_start_date = use_start_date;
            }

            public String getUse_end_date() {
                return use_end_date;
            }

            public void setUse_end_date(String use_end_date) {
                this.use_end_date = use_end_date;
            }

            public String getCoupon_use_url() {
                return coupon_use_url;
            }

            public void setCoupon_use_url(String coupon_use_url) {
                this.coupon_use_url = coupon_use_url;
            }

            public String getGivetime() {
                return givetime;
            }

            public void setGivetime(String givetime) {
                this.givetime = givetime;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getOld_memberid() {
                return old_memberid;
            }

            public void setOld_memberid(String old_memberid) {
                this.old_memberid = old_memberid;
            }

            public String getOld_givetime() {
                return old_givetime;
            }

            public void setOld_givetime(String old_givetime) {
                this.old_givetime = old_givetime;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Returns the same ParamDicBean instance that was stored, so changes made through it
             * are visible to every holder of this entry.
             */
            public ParamDicBean getParam_dic() {
                return param_dic;
            }

            public void setParam_dic(ParamDicBean param_dic) {
                this.param_dic = param_dic;
            }

            public String getScope_name() {
                return scope_name;
            }

            public void setScope_name(String scope_name) {
                this.scope_name = scope_name;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public int getDay_num() {
                return day_num;
            }

            public void setDay_num(int day_num) {
                this.day_num = day_num;
            }

            /**
             * Innermost level, holding nine string fields and nothing else. It keeps no reference
             * back to its entry, so one instance could be set on several entries, and edits made
             * through any of them would affect all of them.
             */
            public static class ParamDicBean {

                private String activity;
                private String mandis;
                /**
                 * Separate from the entry-level store_id; setting one leaves the other unchanged.
                 */
                private String store_id;
                private String brand_id;
                /**
                 * The three numbered fields sit side by side with no ordering or dependency
                 * enforced between them, and any subset of them may be null.
                 */
                private String gc_id_1;
                private String gc_id_2;
                private String gc_id_3;
                private String activity_index_img;
                private String activity_id;

                public String getActivity() {
                    return activity;
                }

                public void setActivity(String activity) {
                    this.activity = activity;
                }

                public String getMandis() {
                    return mandis;
                }

                public void setMandis(String mandis) {
                    this.mandis = mandis;
                }

                public String getStore_id() {
                    return store_id;
                }

                public void setStore_id(String store_id) {
                    this.store_id = store_id;
                }

                public String getBrand_id() {
                    return brand_id;
                }

                public void setBrand_id(String brand_id) {
                    this.brand_id = brand_id;
                }

                public String getGc_id_1() {
                    return gc_id_1;
                }

                public void setGc_id_1(String gc_id_1) {
                    this.gc_id_1 = gc_id_1;
                }

                public String getGc_id_2() {
                    return gc_id_2;
                }

                public void setGc_id_2(String gc_id_2) {
                    this.gc_id_2 = gc_id_2;
                }

                public String getGc_id_3() {
                    return gc_id_3;
                }

                public void setGc_id_3(String gc_id_3) {
                    this.gc_id_3 = gc_id_3;
                }

                public String getActivity_index_img() {
                    return activity_index_img;
                }

                public void setActivity_index_img(String activity_index_img) {
                    this.activity_index_img = activity_index_img;
                }

                /**
                 * Last accessor pair; like the rest, it stores and returns the value untouched, so
                 * an empty string and null remain distinct values for callers to handle.
                 */
                public String getActivity_id() {
                    return activity_id;
                }

                public void setActivity_id(String activity_id) {
                    this.activity_id = activity_id;
                }
            }
        }
    }
}
