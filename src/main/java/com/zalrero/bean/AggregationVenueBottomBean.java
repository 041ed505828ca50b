/*
 * Holds a nested, read-only list of goods entries: the outer object wraps a DataBean, whose
 * goods_lists holds GoodsListsBean rows of goods and activity fields. Reaching a row means calling
 * getData(), then getGoods_lists(), then indexing. Either step may return null because nothing in
 * these classes assigns the fields, so callers should check before chaining. Every field has a
 * getter and none has a setter, so values come only from whatever builds the instance.
 */
package com.zalrero.bean;

import java.util.List;

public class AggregationVenueBottomBean {

    /**
     * Null until populated from outside; getData() hands back this same reference unchanged.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Returned as the same list reference, so changes a caller makes to it are seen by every
         * other reader of this DataBean.
         */
        private List<GoodsListsBean> goods_lists;

        public List<GoodsListsBean> getGoods_lists() {
            return goods_lists;
        }

        public static class GoodsListsBean {

            /**
             * Prices and quantities such as goods_price, activity_price, carton_price and
             * goods_mininum are kept as strings and may be null, so any arithmetic needs the
             * caller to check and parse them first.
             */
            private String goods_id;
            private String activity_id;
            private String goods_name;
            private String goods_image;
            private String goods_price;
            private String activity_price;
            private String goods_mininum;
            /**
             * The two int fields, curment_goods_state and lt_num, read 0 when never supplied, so 0
             * cannot be told apart from a missing value.
             */
            private int curment_goods_state;
            private String store_name;
            private String activity_rule;
            private int lt_num;
            private String unit_name;
            private String carton_price;
            private String activity_field;

            public String getGoods_id() {
                return goods_id;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getActivity_price() {
                return activity_price;
            }

            public String getGoods_mininum() {
                return goods_mininum;
            }

            public int getCurment_goods_state() {
                return curment_goods_state;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getActivity_rule() {
                return activity_rule;
            }

            public int getLt_num() {
                return lt_num;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public String getCarton_price() {
                return carton_price;
            }

            public String getActivity_field() {
                return activity_field;
            }
        }
    }
}
