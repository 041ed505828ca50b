/*
 * Holds the reply shared by the flash-sale page and the store discount page: page styling (colours
 * and banner), goods category tabs, coupons and goods. Only the tab's select flag can change;
 * everything else is read as parsed. Gson maps the other fields by their names. The two hyphenated
 * keys need @SerializedName, because a Java field name cannot contain a hyphen.
 */
package com.zalrero.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of index/second_kill_activity and index/stores_dis (SecondKillActivity, CategoryFragment).
 */
public class SecondKillBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Nested object, null if the key is absent, so check it before reading its colours or
         * banner.
         */
        private ActiveInfoBean active_info;
        /**
         * The reply keys have hyphens, as in OrderMeetDetailBean.
         */
        @SerializedName("background-color")
        private String backgroundcolor;
        /**
         * Without this annotation Gson would look for a key named backgroundimg and leave the
         * field null.
         */
        @SerializedName("background-img")
        private String backgroundimg;
        private List<GoodsClassListBean> goods_class_list;
        private List<CouponListBean> coupon_list;
        private List<GoodsListBean> goods_list;

        public ActiveInfoBean getActive_info() {
            return active_info;
        }

        public String getBackgroundcolor() {
            return backgroundcolor;
        }

        public String getBackgroundimg() {
            return backgroundimg;
        }

        public List<GoodsClassListBean> getGoods_class_list() {
            return goods_class_list;
        }

        public List<CouponListBean> getCoupon_list() {
            return coupon_list;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class ActiveInfoBean {
            /**
             * Hex colour without the leading "#".
             */
            private String background;
            /**
             * A second colour, read separately from background.
             */
            private String seckill_background_color;
            private String wap_banner;

            public String getBackground() {
                return background;
            }

            public String getSeckill_background_color() {
                return seckill_background_color;
            }

            public String getWap_banner() {
                return wap_banner;
            }
        }

        public static class GoodsClassListBean {
            private String gc_id;
            private String gc_name;
            /**
             * Client-side: the tab shown.
             */
            private boolean select;

            public String getGc_id() {
                return gc_id;
            }

            public String getGc_name() {
                return gc_name;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Changes only this tab, so the caller clears the other tabs to keep one shown.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        public static class CouponListBean {
            private String cid;
            /**
             * True when the coupon can still be taken.
             */
            private boolean get_coupon_flag;
            private String get_coupon_msg;
            /**
             * The coupon value and its conditions are text, used as sent.
             */
            private String coupon_price;
            private String restricts;
            private String lingqu_miaoshu;

            public String getCid() {
                return cid;
            }

            public boolean isGet_coupon_flag() {
                return get_coupon_flag;
            }

            public String getGet_coupon_msg() {
                return get_coupon_msg;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getRestricts() {
                return restricts;
            }

            public String getLingqu_miaoshu() {
                return lingqu_miaoshu;
            }
        }

        public static class GoodsListBean {
            private String goods_id;
            private String activity_id;
            private String goods_mininum;
            private String goods_name;
            private String goods_image;
            private String goods_barcode;
            private String store_name;
            private String unit_name;
            /**
             * carton_price is text while goods_price and activity_price are doubles, so only the
             * latter two can be compared directly.
             */
            private String carton_price;
            /**
             * Doubles, so an absent key reads as 0.0. Under the activity_price rule, goods_price
             * 12.5 with activity_price 9.9 shows both prices; an activity_price of 0 or of 12.5
             * shows only goods_price.
             */
            private double goods_price;
            /**
             * Compared with goods_price; shown only when above 0 and different.
             */
            private double activity_price;
            private String activity_rule;
            /**
             * Purchase limit per member as integer text; 0 means none.
             */
            private String lt_num;
            /**
             * 1 sold out, 3 add before the sale starts, 4 on sale.
             */
            private int curment_goods_state;

            public String getGoods_id() {
                return goods_id;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public String getGoods_mininum() {
                return goods_mininum;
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

            public String getStore_name() {
                return store_name;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public String getCarton_price() {
                return carton_price;
            }

            public double getGoods_price() {
                return goods_price;
            }

            public double getActivity_price() {
                return activity_price;
            }

            public String getActivity_rule() {
                return activity_rule;
            }

            /**
             * Text, unlike the int limit in the cart, so parse it first: "3" limits a member to
             * three, and "0" sets no limit.
             */
            public String getLt_num() {
                return lt_num;
            }

            /**
             * An absent key reads as 0, which is none of 1, 3 or 4, so a caller that branches on
             * those values falls through to its default.
             */
            public int getCurment_goods_state() {
                return curment_goods_state;
            }
        }
    }
}
