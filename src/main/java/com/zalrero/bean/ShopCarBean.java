/*
 * Holds the cart reply together with the state the cart screen builds on top of it. From the reply
 * come the stores, each with a minimum order amount and gift groups (ActivityListBean); each group
 * brings its step rules, possible gifts and goods. The screen adds, per store, a flat row list of
 * goods and gifts, a per-group copy of the groups, three parallel integer lists of rule progress,
 * and tick and total fields; per goods row it adds tick, gift-row and group-index fields. Entry i
 * of rule_number, free_number and buy_free_number all describe group i, so the three lists must be
 * rebuilt together.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of cart/index (ShopCarActivity). Several fields are worked out on the phone from the
 * gift rules and are not part of the reply; they are marked client-side.
 */
public class ShopCarBean {
    private int code;
    /**
     * Null when the reply carries no data, so check it before reading the store list.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<StoreCartListBean> store_cart_list;

        public List<StoreCartListBean> getStore_cart_list() {
            return store_cart_list;
        }

        public static class StoreCartListBean {
            private String store_id;
            /**
             * Store id and name are text used as sent; neither has a setter.
             */
            private String store_name;
            /**
             * Minimum order amount of the store.
             */
            private String o_amount;
            /**
             * Comes from the reply and has no setter. The client lists below are filled only
             * through their own setters.
             */
            private List<ActivityListBean> activity_list;
            /**
             * Client-side: the goods of all activity groups, plus the gift rows.
             */
            private List<ActivityListBean.GoodsListBean> allgoodslist;
            /**
             * Client-side: per group, last_position holds the goods id after which gifts are shown.
             */
            private List<ActivityListBean> activityBeanListList;
            /**
             * Client-side, per group: the amount reached towards the gift rule.
             */
            private List<Integer> rule_number;
            /**
             * Client-side, per group: gifts earned at the reached step.
             */
            private List<Integer> free_number;
            /**
             * Client-side, per group: the step (amount) that earned them.
             */
            private List<Integer> buy_free_number;
            /**
             * Client-side: the whole store is ticked.
             */
            private boolean check;
            /**
             * Client-side: total of the ticked goods.
             */
            private double price;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            /**
             * Text, while price is a double, so parse it (for example "100" becomes 100.0) before
             * setting it against the ticked total.
             */
            public String getO_amount() {
                return o_amount;
            }

            public List<ActivityListBean> getActivity_list() {
                return activity_list;
            }

            /**
             * Mixes real goods with gift rows; use isFree to tell them apart before relying on
             * reply-only fields.
             */
            public List<ActivityListBean.GoodsListBean> getAllgoodslist() {
                return allgoodslist;
            }

            /**
             * Replaces the whole list; when it is rebuilt, the last_position values in
             * activityBeanListList must still name goods ids found in it.
             */
            public void setAllgoodslist(List<ActivityListBean.GoodsListBean> allgoodslist) {
                this.allgoodslist = allgoodslist;
            }

            public List<ActivityListBean> getActivityBeanListList() {
                return activityBeanListList;
            }

            /**
             * Replace this list together with the three per-group integer lists, so that index i
             * keeps referring to the same group in all four.
             */
            public void setActivityBeanListList(List<ActivityListBean> activityBeanListList) {
                this.activityBeanListList = activityBeanListList;
            }

            /**
             * Following the field descriptions, a group with cumulation "2", nums_price "10,20"
             * and present_nums_price "1,3" that reaches 25 has passed the 20 step: free_number
             * gets 3 and buy_free_number gets 20. Reaching 15 would give 1 and 10.
             */
            public List<Integer> getRule_number() {
                return rule_number;
            }

            public void setRule_number(List<Integer> rule_number) {
                this.rule_number = rule_number;
            }

            public List<Integer> getFree_number() {
                return free_number;
            }

            /**
             * Holds boxed Integers, so reading a null entry into an int throws a
             * NullPointerException.
             */
            public void setFree_number(List<Integer> free_number) {
                this.free_number = free_number;
            }

            public List<Integer> getBuy_free_number() {
                return buy_free_number;
            }

            /**
             * Its entries are step values taken from nums_price, not positions in that list.
             */
            public void setBuy_free_number(List<Integer> buy_free_number) {
                this.buy_free_number = buy_free_number;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * Not linked to the goods' own check fields; ticking a store means updating each of
             * its goods too, and the reverse.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }

            public double getPrice() {
                return price;
            }

            /**
             * A double, so sums carry binary rounding (0.1 + 0.2 gives 0.30000000000000004). Round
             * before showing or comparing the total.
             */
            public void setPrice(double price) {
                this.price = price;
            }

            /**
             * One gift (mansong) group of the store, with its goods.
             */
            public static class ActivityListBean {
                private String activity_id;
                /**
                 * Group-level id text, which also goes to each goods row through setGoods_ids.
                 */
                private String goods_ids;
                /**
                 * "1" gifts multiply with the amount, "2" stepped by nums_price.
                 */
                private String cumulation;
                /**
                 * Comma-separated steps, e.g. "10,20".
                 */
                private String nums_price;
                /**
                 * Comma-separated gift counts per step.
                 */
                private String present_nums_price;
                /**
                 * The gifts this group can give. When it holds more than one, the picked gift is
                 * marked on its gift row.
                 */
                private List<GiftBean> gift;
                /**
                 * The only reply list in this class with a setter, so a group's goods can be
                 * replaced after parsing.
                 */
                private List<GoodsListBean> goods_list;
                /**
                 * Client-side: goods id of the last goods of the group.
                 */
                private String last_position;

                public String getActivity_id() {
                    return activity_id;
                }

                public String getGoods_ids() {
                    return goods_ids;
                }

                /**
                 * Text, so compare with equals("1") or equals("2"), not ==.
                 */
                public String getCumulation() {
                    return cumulation;
                }

                /**
                 * Split both strings on commas and parse each part; the two lists pair by index,
                 * so "10,20" with "1,3" gives 1 gift at 10 and 3 at 20.
                 */
                public String getNums_price() {
                    return nums_price;
                }

                public String getPresent_nums_price() {
                    return present_nums_price;
                }

                public List<GiftBean> getGift() {
                    return gift;
                }

                public List<GoodsListBean> getGoods_list() {
                    return goods_list;
                }

                public void setGoods_list(List<GoodsListBean> goods_list) {
                    this.goods_list = goods_list;
                }

                public String getLast_position() {
                    return last_position;
                }

                /**
                 * Null until the screen sets it, since the reply does not fill it.
                 */
                public void setLast_position(String last_position) {
                    this.last_position = last_position;
                }

                /**
                 * A possible gift as sent in the reply. Each of its nine fields has a matching
                 * setter in GoodsListBean, so a gift can become a row in allgoodslist.
                 */
                public static class GiftBean {
                    private String goods_id;
                    private String goods_name;
                    private String goods_image;
                    private String goods_barcode;
                    private String goods_price;
                    private String goods_state;
                    private String goods_storage;
                    /**
                     * An int, so an absent key reads as 0.
                     */
                    private int g_carton;
                    private String msg;

                    public String getGoods_id() {
                        return goods_id;
                    }

                    public String getGoods_name() {
                        return goods_name;
                    }

                    public String getGoods_image() {
                        return goods_image;
                    }

                    public String getGoods_barcode() {
                        return goods_barcode;
                    }

                    public String getGoods_price() {
                        return goods_price;
                    }

                    public String getGoods_state() {
                        return goods_state;
                    }

                    public String getGoods_storage() {
                        return goods_storage;
                    }

                    public int getG_carton() {
                        return g_carton;
                    }

                    public String getMsg() {
                        return msg;
                    }
                }

                public static class GoodsListBean {
                    /**
                     * There is no setter, so a row built on the phone keeps cart_id null; check
                     * isFree before sending it.
                     */
                    private String cart_id;
                    private String goods_id;
                    private String activity_id;
                    private String goods_name;
                    private String goods_image;
                    private String goods_barcode;
                    private String goods_price;
                    private String goods_num;
                    private String goods_storage;
                    /**
                     * Count and minimum are text. With is_goodsnum_times "2" and goods_mininum
                     * "6", the allowed counts are 6, 12, 18 and so on.
                     */
                    private String goods_mininum;
                    /**
                     * "2" means only multiples of goods_mininum can be bought.
                     */
                    private String is_goodsnum_times;
                    private String unit_name;
                    /**
                     * Pieces per carton.
                     */
                    private int g_carton;
                    private String od_num;
                    private String type_char;
                    /**
                     * 2 is a goods that can be bought.
                     */
                    private int is_valid;
                    /**
                     * Nested objects that stay null when their keys are absent, so null-check them
                     * before reading labels or rules.
                     */
                    private ActivityBean activity;
                    private MansongBean mansong;
                    /**
                     * The gift list of this goods, kept apart from the gift list of its group.
                     */
                    private List<GiftBean> gift;
                    /**
                     * goods_state and msg have setters but no getters, as do flag and is_multiple,
                     * so these are written but not read through this class.
                     */
                    private String goods_state;
                    private String msg;
                    /**
                     * Client-side: copied from the group.
                     */
                    private String goods_ids;
                    /**
                     * Client-side: ticked for checkout.
                     */
                    private boolean check;
                    /**
                     * Client-side: a gift row.
                     */
                    private boolean free;
                    /**
                     * Client-side: the gift picked among several.
                     */
                    private boolean free_check;
                    /**
                     * Client-side: goods_state of the gift.
                     */
                    private String flag;
                    /**
                     * Client-side: number of gifts.
                     */
                    private int is_multiple;
                    /**
                     * Client-side: index of the group the gift row belongs to.
                     */
                    private String acitivity_position;

                    public String getCart_id() {
                        return cart_id;
                    }

                    public String getGoods_id() {
                        return goods_id;
                    }

                    public void setGoods_id(String goods_id) {
                        this.goods_id = goods_id;
                    }

                    public String getActivity_id() {
                        return activity_id;
                    }

                    public String getGoods_name() {
                        return goods_name;
                    }

                    public void setGoods_name(String goods_name) {
                        this.goods_name = goods_name;
                    }

                    public String getGoods_image() {
                        return goods_image;
                    }

                    public void setGoods_image(String goods_image) {
                        this.goods_image = goods_image;
                    }

                    public String getGoods_barcode() {
                        return goods_barcode;
                    }

                    public void setGoods_barcode(String goods_barcode) {
                        this.goods_barcode = goods_barcode;
                    }

                    public String getGoods_price() {
                        return goods_price;
                    }

                    public void setGoods_price(String goods_price) {
                        this.goods_price = goods_price;
                    }

                    public String getGoods_num() {
                        return goods_num;
                    }

                    public void setGoods_num(String goods_num) {
                        this.goods_num = goods_num;
                    }

                    public String getGoods_storage() {
                        return goods_storage;
                    }

                    public void setGoods_storage(String goods_storage) {
                        this.goods_storage = goods_storage;
                    }

                    public String getGoods_mininum() {
                        return goods_mininum;
                    }

                    public String getIs_goodsnum_times() {
                        return is_goodsnum_times;
                    }

                    public String getUnit_name() {
                        return unit_name;
                    }

                    /**
                     * An absent key reads as 0, so guard before dividing by it. With g_carton 12
                     * and goods_num "36", the row is 3 cartons.
                     */
                    public int getG_carton() {
                        return g_carton;
                    }

                    public void setG_carton(int g_carton) {
                        this.g_carton = g_carton;
                    }

                    public String getOd_num() {
                        return od_num;
                    }

                    public String getType_char() {
                        return type_char;
                    }

                    /**
                     * Only 2 is named as buyable; an absent key reads as 0.
                     */
                    public int getIs_valid() {
                        return is_valid;
                    }

                    public ActivityBean getActivity() {
                        return activity;
                    }

                    public MansongBean getMansong() {
                        return mansong;
                    }

                    public List<GiftBean> getGift() {
                        return gift;
                    }

                    public void setGoods_state(String goods_state) {
                        this.goods_state = goods_state;
                    }

                    public void setMsg(String msg) {
                        this.msg = msg;
                    }

                    public String getGoods_ids() {
                        return goods_ids;
                    }

                    public void setGoods_ids(String goods_ids) {
                        this.goods_ids = goods_ids;
                    }

                    public boolean isCheck() {
                        return check;
                    }

                    /**
                     * Defaults to false, so every row starts unticked. After any change, the
                     * store's price is recomputed from the ticked rows.
                     */
                    public void setCheck(boolean check) {
                        this.check = check;
                    }

                    public boolean isFree() {
                        return free;
                    }

                    /**
                     * Defaults to false, so a row counts as real goods unless it is marked.
                     */
                    public void setFree(boolean free) {
                        this.free = free;
                    }

                    public boolean isFree_check() {
                        return free_check;
                    }

                    /**
                     * Changes only this row, so the caller clears the other gift rows of the same
                     * group to keep one pick.
                     */
                    public void setFree_check(boolean free_check) {
                        this.free_check = free_check;
                    }

                    public void setFlag(String flag) {
                        this.flag = flag;
                    }

                    public void setIs_multiple(int is_multiple) {
                        this.is_multiple = is_multiple;
                    }

                    public String getAcitivity_position() {
                        return acitivity_position;
                    }

                    /**
                     * The group index is stored as text, so parse it before indexing the per-group
                     * lists: "1" selects the second entry of rule_number, free_number and
                     * buy_free_number.
                     */
                    public void setAcitivity_position(String acitivity_position) {
                        this.acitivity_position = acitivity_position;
                    }

                    /**
                     * A price activity of one goods, carrying its own price and a per-member
                     * limit, held apart from the gift activity in MansongBean.
                     */
                    public static class ActivityBean {
                        private String activity_id;
                        private String activity_name;
                        private String activity_label;
                        /**
                         * Hex colour without the leading "#".
                         */
                        private String label_color;
                        /**
                         * Text here, while SecondKillBean holds its activity price as a double;
                         * parse it before comparing with goods_price.
                         */
                        private String activity_price;
                        /**
                         * Purchase limit per member; 0 means none.
                         */
                        private int lt_num;

                        public String getActivity_id() {
                            return activity_id;
                        }

                        public String getActivity_name() {
                            return activity_name;
                        }

                        public String getActivity_label() {
                            return activity_label;
                        }

                        /**
                         * Add the "#" before passing it to a colour parser, so "ff0000" becomes
                         * "#ff0000".
                         */
                        public String getLabel_color() {
                            return label_color;
                        }

                        public String getActivity_price() {
                            return activity_price;
                        }

                        /**
                         * An int, so an absent key reads as 0, which means no limit.
                         */
                        public int getLt_num() {
                            return lt_num;
                        }
                    }

                    public static class MansongBean {
                        private String activity_id;
                        private String activity_label;
                        /**
                         * Hex colour without the leading "#".
                         */
                        private String label_color;
                        /**
                         * "1" to "4": how the goods count towards the gift rule.
                         */
                        private String rules;

                        public String getActivity_id() {
                            return activity_id;
                        }

                        public String getActivity_label() {
                            return activity_label;
                        }

                        /**
                         * The same form as ActivityBean's label colour, so it also needs the "#"
                         * added.
                         */
                        public String getLabel_color() {
                            return label_color;
                        }

                        public String getRules() {
                            return rules;
                        }

                        /**
                         * Can be changed after parsing, so read the rule after any such change;
                         * compare it as text, for example with equals("1").
                         */
                        public void setRules(String rules) {
                            this.rules = rules;
                        }
                    }
                }
            }
        }
    }
}
