/*
 * Holds the order-confirmation reply as nested read-only beans: one DataBean with order-wide
 * prices, the default address, invoice info and order coupons, plus a list of per-store entries.
 * Each StoreCartListBean nests its store coupons and its goods groups, and each group nests its
 * goods rows and one GiftsBean or none. A few fields have setters and no reply counterpart, so a
 * freshly read bean has them null or false, and they must be set before anything reads them back.
 * Every price and goods count stays a String, so callers parse it before doing arithmetic.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of buy/buy_step1, handed to OrderDetailActivity as the "datalist" extra.
 */
public class OrderDetailBean {
    /**
     * Null when the reply has no data object, so getData() must be checked before any nested
     * getter is chained on it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * One entry per store in the order; the per-store coupon picks and note live on these
         * entries, not on DataBean.
         */
        private List<StoreCartListBean> store_cart_list;
        /**
         * The three totals arrive as text and nothing here relates them, so any sum or difference
         * is the caller's; a missing key leaves the field null rather than zero.
         */
        private String man_ji_price;
        private String goods_total_price;
        private String manji_total_price;
        private AddressDefaultBean address_default;
        private InvInfoBean inv_info;
        /**
         * Order-wide coupons, kept apart from each store's own store_coupon_list and of a
         * different type that adds can_use and validity fields.
         */
        private List<CouponListBean> coupon_list;
        /**
         * Plain strings with no ids attached, unlike address_default, which carries address_id.
         */
        private List<String> area_name;

        /**
         * Returns the bean's own list rather than a copy, so edits made through it, such as
         * filling the client-side fields of each store, stay in this bean.
         */
        public List<StoreCartListBean> getStore_cart_list() {
            return store_cart_list;
        }

        public String getMan_ji_price() {
            return man_ji_price;
        }

        public String getGoods_total_price() {
            return goods_total_price;
        }

        public String getManji_total_price() {
            return manji_total_price;
        }

        public AddressDefaultBean getAddress_default() {
            return address_default;
        }

        public InvInfoBean getInv_info() {
            return inv_info;
        }

        public List<CouponListBean> getCoupon_list() {
            return coupon_list;
        }

        public List<String> getArea_name() {
            return area_name;
        }

        /**
         * Read-only: there are no setters, so its values change only when a new reply is read;
         * address_id is its one identifying field.
         */
        public static class AddressDefaultBean {
            private String address_id;
            private String true_name;
            private String mob_phone;
            private String area_info;
            private String address;

            public String getAddress_id() {
                return address_id;
            }

            public String getTrue_name() {
                return true_name;
            }

            public String getMob_phone() {
                return mob_phone;
            }

            public String getArea_info() {
                return area_info;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class InvInfoBean {
            private String inv_id;
            private String content;

            public String getInv_id() {
                return inv_id;
            }

            public String getContent() {
                return content;
            }
        }

        public static class CouponListBean {
            /**
             * 0 means the coupon cannot be used on this order.
             */
            private int can_use;
            private String coupon_id;
            private String fill_price;
            private String minus_price;
            private String scope_name;
            /**
             * The date and day-count fields stay as raw strings; nothing here parses or checks
             * them, so their format is whatever the reply sends.
             */
            private String use_start_date;
            private String givetime;
            private String endtime;
            private String day_num;

            /**
             * Because the field is a primitive int, a reply that omits can_use leaves it at 0, so
             * such a coupon reads as unusable rather than as unknown.
             */
            public int getCan_use() {
                return can_use;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getFill_price() {
                return fill_price;
            }

            public String getMinus_price() {
                return minus_price;
            }

            public String getScope_name() {
                return scope_name;
            }

            public String getUse_start_date() {
                return use_start_date;
            }

            public String getGivetime() {
                return givetime;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getDay_num() {
                return day_num;
            }
        }

        /**
         * Mixes reply fields, which have only getters, with client-side fields that have setters;
         * the latter start null and hold the buyer's choices for this store until submit.
         */
        public static class StoreCartListBean {
            private String store_id;
            private String store_name;
            private String store_goods_total;
            /**
             * The default pick and the full list share DefaultCouponBean, so a coupon from either
             * can be copied into the client-side coupon fields the same way.
             */
            private DefaultCouponBean default_coupon;
            private List<DefaultCouponBean> store_coupon_list;
            /**
             * Goods grouped by gift activity; the flat goodsListBeans list is built from these
             * groups but keeps no link to them, so it is not refreshed if they change.
             */
            private List<MangoodsListBean> mangoods_list;
            /**
             * Client-side: the goods and gift rows of all groups, built by OrderDetailActivity.
             */
            private List<MangoodsListBean.GoodsListBean> goodsListBeans;
            /**
             * Client-side: minus price of the chosen store coupon.
             */
            private String coupon;
            /**
             * Client-side: "store_id|coupon_id|minus_price" sent on submit.
             */
            private String coupon_order;
            /**
             * Client-side: label of the chosen store coupon.
             */
            private String coupon_price;
            /**
             * Client-side: the buyer's note to this store.
             */
            private String remark;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_goods_total() {
                return store_goods_total;
            }

            public DefaultCouponBean getDefault_coupon() {
                return default_coupon;
            }

            public List<DefaultCouponBean> getStore_coupon_list() {
                return store_coupon_list;
            }

            public List<MangoodsListBean> getMangoods_list() {
                return mangoods_list;
            }

            public List<MangoodsListBean.GoodsListBean> getGoodsListBeans() {
                return goodsListBeans;
            }

            /**
             * Stores the given list itself, so later changes to that list show through
             * getGoodsListBeans without another call.
             */
            public void setGoodsListBeans(List<MangoodsListBean.GoodsListBean> goodsListBeans) {
                this.goodsListBeans = goodsListBeans;
            }

            public String getCoupon() {
                return coupon;
            }

            /**
             * The three coupon fields are set one by one and nothing keeps them in step, so when
             * the pick changes all three must be written; for example store 12, coupon 34 and
             * minus price 5 give coupon "5" and coupon_order "12|34|5".
             */
            public void setCoupon(String coupon) {
                this.coupon = coupon;
            }

            public String getCoupon_order() {
                return coupon_order;
            }

            public void setCoupon_order(String coupon_order) {
                this.coupon_order = coupon_order;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public void setCoupon_price(String coupon_price) {
                this.coupon_price = coupon_price;
            }

            public String getRemark() {
                return remark;
            }

            /**
             * Null until the buyer writes a note, so any code sending it must cope with null.
             */
            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Store-level coupon with only its id and two prices; it has no can_use flag, so
             * usability is not recorded on it.
             */
            public static class DefaultCouponBean {
                private String coupon_id;
                private String fill_price;
                private String minus_price;

                public String getCoupon_id() {
                    return coupon_id;
                }

                public String getFill_price() {
                    return fill_price;
                }

                public String getMinus_price() {
                    return minus_price;
                }
            }

            /**
             * One goods group; active_id, gifts and goods_list together tell whether a gift comes
             * with the group's goods and which one.
             */
            public static class MangoodsListBean {
                /**
                 * 0 when the group has no gift activity.
                 */
                private int active_id;
                private GiftsBean gifts;
                private List<GoodsListBean> goods_list;

                /**
                 * A primitive int, so a group whose reply omits active_id reads as 0, the same as
                 * a group with no gift activity.
                 */
                public int getActive_id() {
                    return active_id;
                }

                public GiftsBean getGifts() {
                    return gifts;
                }

                public List<GoodsListBean> getGoods_list() {
                    return goods_list;
                }

                /**
                 * A single gift per group, not a list; apart from acti_id its fields match the
                 * GoodsListBean fields that have setters, so a gift row can be built by copying
                 * them, while cart_id and the prices have no counterpart and stay null on such a
                 * row.
                 */
                public static class GiftsBean {
                    private String acti_id;
                    private String goods_id;
                    private String goods_name;
                    private String goods_image;
                    private String goods_barcode;
                    private String goods_storage;
                    private String goods_num;

                    public String getActi_id() {
                        return acti_id;
                    }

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

                    public String getGoods_storage() {
                        return goods_storage;
                    }

                    public String getGoods_num() {
                        return goods_num;
                    }
                }

                /**
                 * One cart row from the reply, or a gift row built on the client; only reply rows
                 * carry cart_id, prices and unit_name, since those fields have no setters.
                 */
                public static class GoodsListBean {
                    private String cart_id;
                    private String goods_id;
                    private String goods_name;
                    private String goods_image;
                    private String goods_barcode;
                    private String goods_num;
                    private String goods_storage;
                    private String goods_price;
                    private String goods_activity_price;
                    private String unit_name;
                    /**
                     * Client-side: true for a gift row added by OrderDetailActivity.
                     */
                    private boolean free;

                    public String getCart_id() {
                        return cart_id;
                    }

                    public void setGoods_id(String goods_id) {
                        this.goods_id = goods_id;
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

                    public String getGoods_price() {
                        return goods_price;
                    }

                    public String getGoods_activity_price() {
                        return goods_activity_price;
                    }

                    public String getUnit_name() {
                        return unit_name;
                    }

                    /**
                     * False for every row read from the reply, since free has no reply
                     * counterpart; only setFree(true) marks a gift row.
                     */
                    public boolean isFree() {
                        return free;
                    }

                    public void setFree(boolean free) {
                        this.free = free;
                    }
                }
            }
        }
    }
}
