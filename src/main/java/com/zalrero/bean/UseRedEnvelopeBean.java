/*
 * Holds the parsed coupon-goods reply as read-only data. code and msg carry the reply status,
 * data.goods_list holds the goods rows, and each row may nest an activity_type tag with a name and
 * a colour. None of the classes has setters or constructors, so every field is filled only by
 * reflection, and the snake_case names have to match the reply's keys.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of category/ajax_coupon_goods_list (UseRedEnvelopeActivity).
 */
public class UseRedEnvelopeBean {
    /**
     * Reads as 0 when the reply has no code, because an int field cannot be null.
     */
    private int code;
    private String msg;
    /**
     * Null when the reply has no data object, so a caller of getData() must check it before
     * reaching goods_list.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply carries no goods_list key.
         */
        private List<GoodsBean> goods_list;

        public List<GoodsBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsBean {
            private String goods_id;
            private String goods_mininum;
            private String goods_name;
            private String goods_image;
            private String goods_barcode;
            private String store_name;
            private String unit_name;
            /**
             * Prices, carton prices and the minimum are kept as text, so any arithmetic on them
             * needs parsing first; goods_activity_price is the only numeric price.
             */
            private String goods_price;
            private String goods_marketprice;
            /**
             * 0 when the goods has no activity price.
             */
            private double goods_activity_price;
            private String carton_price;
            private String carton_price_act;
            /**
             * Null for goods without an activity, so reading the name or colour needs a null check
             * first.
             */
            private ActivityTypeBean activity_type;

            public String getGoods_id() {
                return goods_id;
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

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_marketprice() {
                return goods_marketprice;
            }

            public double getGoods_activity_price() {
                return goods_activity_price;
            }

            public String getCarton_price() {
                return carton_price;
            }

            public String getCarton_price_act() {
                return carton_price_act;
            }

            public ActivityTypeBean getActivity_type() {
                return activity_type;
            }

            public static class ActivityTypeBean {
                /**
                 * Label text of the activity tag, kept next to the colour it is drawn with.
                 */
                private String name;
                /**
                 * Hex colour without the leading "#".
                 */
                private String color;

                public String getName() {
                    return name;
                }

                public String getColor() {
                    return color;
                }
            }
        }
    }
}
