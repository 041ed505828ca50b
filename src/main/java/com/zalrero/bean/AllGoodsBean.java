/*
 * Holds a response made of an int code, a message and a data object, with no logic beyond reading
 * and writing fields. The data object carries a page count, two strings and two lists, one of
 * goods entries and one of store entries. Each goods entry has its own list of activity entries,
 * and each activity entry nests two more objects that share almost all of their string fields.
 * Every value starts at its Java default (null, 0 or false) until a setter assigns it, and nothing
 * is validated or parsed, so prices, ids, counts and times reach callers as raw strings.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Top-level holder; getData returns null until data is set, so readers have to check it before
 * going deeper.
 */
public class AllGoodsBean {

    /**
     * Numeric status, 0 until set; nothing in this class checks its value.
     */
    private int code;
    private DataBean data;
    /**
     * Message text, null until set.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored data object itself, or null.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be created on its own without an outer AllGoodsBean instance; the
     * same holds for every nested class in this file.
     */
    public static class DataBean {

        private String guest;
        private String inkeyword;
        /**
         * An int, unlike most counts and prices in this file, which are strings; defaults to 0.
         */
        private int page_total;
        /**
         * Both lists are null, not empty, until set.
         */
        private List<GoodsListBean> goods_list;
        private List<StoreListBean> store_list;

        public String getGuest() {
            return guest;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public String getInkeyword() {
            return inkeyword;
        }

        public void setInkeyword(String inkeyword) {
            this.inkeyword = inkeyword;
        }

        /**
         * Returns 0 when no page count was assigned, which cannot be told apart from a real 0.
         */
        public int getPage_total() {
            return page_total;
        }

        public void setPage_total(int page_total) {
            this.page_total = page_total;
        }

        /**
         * Returns the list held in the field, not a copy, so changes made through it show in this
         * bean.
         */
        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * Stores the given list by reference; passing null makes the getter return null again.
         */
        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * Same reference behaviour as getGoods_list.
         */
        public List<StoreListBean> getStore_list() {
            return store_list;
        }

        public void setStore_list(List<StoreListBean> store_list) {
            this.store_list = store_list;
        }

        /**
         * One goods entry. Every field except activity_list is a String, including prices, stock
         * and ids, so any arithmetic needs the caller to parse them.
         */
        public static class GoodsListBean {

            private String brand_id;
            /**
             * Two carton prices held side by side; nothing here relates either one to goods_price.
             */
            private String carton_price;
            private String carton_price_act;
            private String g_carton;
            private String g_unit;
            private String goods_barcode;
            private String goods_id;
            private String goods_image;
            /**
             * Kept as text; a caller needing a number must parse it and handle null.
             */
            private String goods_mininum;
            private String goods_name;
            private String goods_price;
            private String goods_storage;
            private String store_id;
            private String store_name;
            private String unit_name;
            /**
             * Activity entries for this goods entry; null until set.
             */
            private List<ActivityBean> activity_list;

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public String getCarton_price() {
                return carton_price;
            }

            public void setCarton_price(String carton_price) {
                this.carton_price = carton_price;
            }

            public String getCarton_price_act() {
                return carton_price_act;
            }

            public void setCarton_price_act(String carton_price_act) {
                this.carton_price_act = carton_price_act;
            }

            public String getG_carton() {
                return g_carton;
            }

            public void setG_carton(String g_carton) {
                this.g_carton = g_carton;
            }

            public String getG_unit() {
                return g_unit;
            }

            public void setG_unit(String g_unit) {
                this.g_unit = g_unit;
            }

            public String getGoods_barcode() {
                return goods_barcode;
            }

            public void setGoods_barcode(String goods_barcode) {
                this.goods_barcode = goods_barcode;
            }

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

            /**
             * Returns the raw string, null if never set.
             */
            public String getGoods_mininum() {
                return goods_mininum;
            }

            public void setGoods_mininum(String goods_mininum) {
                this.goods_mininum = goods_mininum;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_storage() {
                return goods_storage;
            }

            public void setGoods_storage(String goods_storage) {
                this.goods_storage = goods_storage;
            }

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

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            /**
             * Returns the same list object held in the field.
             */
            public List<ActivityBean> getActivity_list() {
                return activity_list;
            }

            public void setActivity_list(List<ActivityBean> activity_list) {
                this.activity_list = activity_list;
            }

            /**
             * One activity entry. It repeats several goods fields (name, price, image, id,
             * barcode, store and unit) alongside activity fields and boolean flags; these are
             * separate fields from the parent GoodsListBean's, and nothing here copies values
             * between them.
             */
            public static class ActivityBean {

                /**
                 * The five boolean fields default to false until set.
                 */
                private boolean first_visibility;
                private boolean last_visibility;
                private boolean goods_visibility;
                private String carton_price;
                private String goods_price;
                /**
                 * int count, 0 until set.
                 */
                private int activitynum;
                private boolean first_position;
                private boolean last_position;
                private String goods_name;
                private String store_name;
                private String unit_name;
                private String goods_barcode;
                private String goods_id;
                private String goods_image;
                private String goods_mininum;
                /**
                 * The nested act and man objects are null until set.
                 */
                private ActBean act;
                /**
                 * int, 0 until set.
                 */
                private int act_belong;
                private String activity_detail_state;
                private String activity_id;
                /**
                 * Price kept as text like the other prices.
                 */
                private String activity_price;
                private String carton_price_act;
                private String end_time;
                private String info;
                private String lt_num;
                private ManBean man;
                private String storage;
                private String time;
                private String total_storage;

                /**
                 * Boolean accessors use the is prefix of the JavaBeans convention; all other
                 * accessors use get.
                 */
                public boolean isFirst_visibility() {
                    return first_visibility;
                }

                public void setFirst_visibility(boolean first_visibility) {
                    this.first_visibility = first_visibility;
                }

                public boolean isLast_visibility() {
                    return last_visibility;
                }

                public void setLast_visibility(boolean last_visibility) {
                    this.last_visibility = last_visibility;
                }

                public boolean isGoods_visibility() {
                    return goods_visibility;
                }

                public void setGoods_visibility(boolean goods_visibility) {
                    this.goods_visibility = goods_visibility;
                }

                public String getCarton_price() {
                    return carton_price;
                }

                public void setCarton_price(String carton_price) {
                    this.carton_price = carton_price;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                /**
                 * Returns 0 when never assigned.
                 */
                public int getActivitynum() {
                    return activitynum;
                }

                public void setActivitynum(int activitynum) {
                    this.activitynum = activitynum;
                }

                public boolean isFirst_position() {
                    return first_position;
                }

                public void setFirst_position(boolean first_position) {
                    this.first_position = first_position;
                }

                public boolean isLast_position() {
                    return last_position;
                }

                public void setLast_position(boolean last_position) {
                    this.last_position = last_position;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getStore_name() {
                    return store_name;
                }

                public void setStore_name(String store_name) {
                    this.store_name = store_name;
                }

                public String getUnit_name() {
                    return unit_name;
                }

                public void setUnit_name(String unit_name) {
                    this.unit_name = unit_name;
                }

                public String getGoods_barcode() {
                    return goods_barcode;
                }

                public void setGoods_barcode(String goods_barcode) {
                    this.goods_barcode = goods_barcode;
                }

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

                /**
                 * Same field name as in GoodsListBean but held separately.
                 */
                public String getGoods_mininum() {
                    return goods_mininum;
                }

                public void setGoods_mininum(String goods_mininum) {
                    this.goods_mininum = goods_mininum;
                }

                /**
                 * Returns null if no act object was set, so callers check before reading its
                 * fields.
                 */
                public ActBean getAct() {
                    return act;
                }

                public void setAct(ActBean act) {
                    this.act = act;
                }

                public int getAct_belong() {
                    return act_belong;
                }

                public void setAct_belong(int act_belong) {
                    this.act_belong = act_belong;
                }

                public String getActivity_detail_state() {
                    return activity_detail_state;
                }

                public void setActivity_detail_state(String activity_detail_state) {
                    this.activity_detail_state = activity_detail_state;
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

                /**
                 * Raw string, null if never set.
                 */
                public String getCarton_price_act() {
                    return carton_price_act;
                }

                public void setCarton_price_act(String carton_price_act) {
                    this.carton_price_act = carton_price_act;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public String getInfo() {
                    return info;
                }

                public void setInfo(String info) {
                    this.info = info;
                }

                public String getLt_num() {
                    return lt_num;
                }

                public void setLt_num(String lt_num) {
                    this.lt_num = lt_num;
                }

                /**
                 * Returns null if no man object was set, so callers check before reading its
                 * fields.
                 */
                public ManBean getMan() {
                    return man;
                }

                public void setMan(ManBean man) {
                    this.man = man;
                }

                public String getStorage() {
                    return storage;
                }

                public void setStorage(String storage) {
                    this.storage = storage;
                }

                /**
                 * Stored as given; no time format is enforced.
                 */
                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getTotal_storage() {
                    return total_storage;
                }

                public void setTotal_storage(String total_storage) {
                    this.total_storage = total_storage;
                }

                /**
                 * Fourteen String fields, all null until set; the set matches ActBean's except
                 * that this one has text where ActBean has carton_price.
                 */
                public static class ManBean {

                    /**
                     * Start and end dates are plain strings with no format enforced here.
                     */
                    private String activity_end_date;
                    private String activity_id;
                    private String activity_label;
                    private String activity_start_date;
                    /**
                     * The two colour strings, app_color and label_color, are stored as given.
                     */
                    private String app_color;
                    private String cumulation;
                    private String gift_goods_id;
                    /**
                     * A single String, not a list; any splitting is left to the caller.
                     */
                    private String goods_ids;
                    private String is_type;
                    private String label_color;
                    private String nums_price;
                    private String present_nums_price;
                    private String rules;
                    private String text;

                    public String getActivity_end_date() {
                        return activity_end_date;
                    }

                    public void setActivity_end_date(String activity_end_date) {
                        this.activity_end_date = activity_end_date;
                    }

                    public String getActivity_id() {
                        return activity_id;
                    }

                    public void setActivity_id(String activity_id) {
                        this.activity_id = activity_id;
                    }

                    public String getActivity_label() {
                        return activity_label;
                    }

                    public void setActivity_label(String activity_label) {
                        this.activity_label = activity_label;
                    }

                    public String getActivity_start_date() {
                        return activity_start_date;
                    }

                    public void setActivity_start_date(String activity_start_date) {
                        this.activity_start_date = activity_start_date;
                    }

                    public String getApp_color() {
                        return app_color;
                    }

                    public void setApp_color(String app_color) {
                        this.app_color = app_color;
                    }

                    public String getCumulation() {
                        return cumulation;
                    }

                    public void setCumulation(String cumulation) {
                        this.cumulation = cumulation;
                    }

                    public String getGift_goods_id() {
                        return gift_goods_id;
                    }

                    public void setGift_goods_id(String gift_goods_id) {
                        this.gift_goods_id = gift_goods_id;
                    }

                    public String getGoods_ids() {
                        return goods_ids;
                    }

                    public void setGoods_ids(String goods_ids) {
                        this.goods_ids = goods_ids;
                    }

                    public String getIs_type() {
                        return is_type;
                    }

                    public void setIs_type(String is_type) {
                        this.is_type = is_type;
                    }

                    public String getLabel_color() {
                        return label_color;
                    }

                    public void setLabel_color(String label_color) {
                        this.label_color = label_color;
                    }

                    public String getNums_price() {
                        return nums_price;
                    }

                    public void setNums_price(String nums_price) {
                        this.nums_price = nums_price;
                    }

                    public String getPresent_nums_price() {
                        return present_nums_price;
                    }

                    public void setPresent_nums_price(String present_nums_price) {
                        this.present_nums_price = present_nums_price;
                    }

                    public String getRules() {
                        return rules;
                    }

                    public void setRules(String rules) {
                        this.rules = rules;
                    }

                    /**
                     * Raw string, null if never set.
                     */
                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }
                }

                /**
                 * Fourteen String fields, all null until set, with no logic of its own.
                 */
                public static class ActBean {

                    /**
                     * Separate from the carton_price fields of ActivityBean and GoodsListBean;
                     * setting one leaves the others unchanged.
                     */
                    private String carton_price;
                    private String activity_end_date;
                    private String activity_id;
                    private String activity_label;
                    private String activity_start_date;
                    private String app_color;
                    private String cumulation;
                    private String gift_goods_id;
                    private String goods_ids;
                    private String is_type;
                    private String label_color;
                    private String nums_price;
                    private String present_nums_price;
                    private String rules;

                    public String getCarton_price() {
                        return carton_price;
                    }

                    public void setCarton_price(String carton_price) {
                        this.carton_price = carton_price;
                    }

                    public String getActivity_end_date() {
                        return activity_end_date;
                    }

                    public void setActivity_end_date(String activity_end_date) {
                        this.activity_end_date = activity_end_date;
                    }

                    public String getActivity_id() {
                        return activity_id;
                    }

                    public void setActivity_id(String activity_id) {
                        this.activity_id = activity_id;
                    }

                    public String getActivity_label() {
                        return activity_label;
                    }

                    public void setActivity_label(String activity_label) {
                        this.activity_label = activity_label;
                    }

                    public String getActivity_start_date() {
                        return activity_start_date;
                    }

                    public void setActivity_start_date(String activity_start_date) {
                        this.activity_start_date = activity_start_date;
                    }

                    public String getApp_color() {
                        return app_color;
                    }

                    public void setApp_color(String app_color) {
                        this.app_color = app_color;
                    }

                    public String getCumulation() {
                        return cumulation;
                    }

                    public void setCumulation(String cumulation) {
                        this.cumulation = cumulation;
                    }

                    public String getGift_goods_id() {
                        return gift_goods_id;
                    }

                    public void setGift_goods_id(String gift_goods_id) {
                        this.gift_goods_id = gift_goods_id;
                    }

                    public String getGoods_ids() {
                        return goods_ids;
                    }

                    public void setGoods_ids(String goods_ids) {
                        this.goods_ids = goods_ids;
                    }

                    public String getIs_type() {
                        return is_type;
                    }

                    public void setIs_type(String is_type) {
                        this.is_type = is_type;
                    }

                    public String getLabel_color() {
                        return label_color;
                    }

                    public void setLabel_color(String label_color) {
                        this.label_color = label_color;
                    }

                    public String getNums_price() {
                        return nums_price;
                    }

                    public void setNums_price(String nums_price) {
                        this.nums_price = nums_price;
                    }

                    public String getPresent_nums_price() {
                        return present_nums_price;
                    }

                    public void setPresent_nums_price(String present_nums_price) {
                        this.present_nums_price = present_nums_price;
                    }

                    /**
                     * Returns the stored string unchanged.
                     */
                    public String getRules() {
                        return rules;
                    }

                    public void setRules(String rules) {
                        this.rules = rules;
                    }
                }
            }
        }

        /**
         * One store entry: three strings and a list of strings.
         */
        public static class StoreListBean {

            private String store_id;
            private String store_name;
            private String store_img;
            /**
             * A list of names, null until set; the getter hands back the same list object.
             */
            private List<String> brand_name;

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

            public String getStore_img() {
                return store_img;
            }

            public void setStore_img(String store_img) {
                this.store_img = store_img;
            }

            public List<String> getBrand_name() {
                return brand_name;
            }

            /**
             * Stores the list reference as given, null included.
             */
            public void setBrand_name(List<String> brand_name) {
                this.brand_name = brand_name;
            }
        }
    }
}
