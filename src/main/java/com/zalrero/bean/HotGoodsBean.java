/*
 * Maps the hot goods reply: code and msg sit beside data, and data holds the goods list, whose
 * entries carry ids, image, name, barcode, several prices and activity text. Every field has a
 * getter and no setter, so values are set by reflective deserialization and matched to reply keys
 * by field name.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of index/ajax_hot_goods (HomeActivity hot goods grid).
 */
public class HotGoodsBean {
    /**
     * Zero if the reply omits code, since an int field keeps its default.
     */
    private int code;
    private String msg;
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
         * Null when the reply lacks this key, so callers check before reading entries.
         */
        private List<GoodsListBean> goodsList;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class GoodsListBean {
            private String goods_id;
            private String activity_id;
            private String goods_mininum;
            private String goods_image;
            private String goods_name;
            private String goods_barcode;
            /**
             * Prices are kept as text exactly as sent, so any arithmetic needs parsing first, and
             * parsing fails on empty or non-numeric values.
             */
            private String goods_price;
            private String carton_price;
            private String activity_price;
            private String unit_name;
            private String activity_rule;

            public String getGoods_id() {
                return goods_id;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public String getGoods_mininum() {
                return goods_mininum;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_barcode() {
                return goods_barcode;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getCarton_price() {
                return carton_price;
            }

            public String getActivity_price() {
                return activity_price;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public String getActivity_rule() {
                return activity_rule;
            }
        }
    }
}
