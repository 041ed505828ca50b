/*
 * Carries a wider, read-only record of goods in an activity, with schedule, pricing, rating,
 * category and flag fields for each entry. The path is getData() to the DataBean, then
 * getGoods_lists() to the GoodsListsBean entries. Only getters exist, so each field holds whatever
 * the code that builds the object put there, or null and 0 otherwise. Many fields overlap those of
 * AggregationVenueBottomBean's row type, but the two classes share no type, so a row of one can't
 * be passed where the other is expected.
 */
package com.zalrero.bean;

import java.util.List;

public class AggregationVenueTopGoodsBean {

    /**
     * Null unless supplied; check it before calling getGoods_lists().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The same list instance is returned on every call with no copy made, so edits through the
         * returned list change this bean's contents.
         */
        private List<GoodsListsBean> goods_lists;

        public List<GoodsListsBean> getGoods_lists() {
            return goods_lists;
        }

        public static class GoodsListsBean {

            /**
             * begin_time_rest and end_time_rest are ints, so a missing value reads as 0. The date
             * fields below are strings, so the caller must parse them before comparing or doing
             * arithmetic.
             */
            private int begin_time_rest;
            private int end_time_rest;
            private String activity_addtime;
            private String activity_end_date;
            private String activity_field;
            private String activity_goods_salenum;
            private String activity_id;
            private String activity_label;
            private String activity_preheat_date;
            /**
             * The price fields (activity_price, activity_vipprice, carton_price, goods_price) are
             * strings. Totals must be parsed from them, and a null or non-numeric value will fail
             * that parsing.
             */
            private String activity_price;
            private String activity_rule;
            private String activity_start_date;
            private String activity_vipprice;
            private String carton_price;
            private String color_id;
            /**
             * curment_goods_state and lt_num are the only other int fields; like the time
             * counters, they read 0 when absent.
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
            /**
             * goods_id and activity_id are strings, so comparing ids must use equals() rather than
             * ==.
             */
            private String goods_id;
            private String goods_image;
            private String goods_jingle;
            private int lt_num;
            private String store_name;
            /**
             * is_favorte and is_presell are strings rather than booleans, so a caller must compare
             * them against the producer's values instead of testing them as true or false.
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

            public int getEnd_time_rest() {
                return end_time_rest;
            }

            public String getActivity_addtime() {
                return activity_addtime;
            }

            public String getActivity_end_date() {
                return activity_end_date;
            }

            public String getActivity_field() {
                return activity_field;
            }

            public String getActivity_goods_salenum() {
                return activity_goods_salenum;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public String getActivity_label() {
                return activity_label;
            }

            public String getActivity_preheat_date() {
                return activity_preheat_date;
            }

            public String getActivity_price() {
                return activity_price;
            }

            public String getActivity_rule() {
                return activity_rule;
            }

            public String getActivity_start_date() {
                return activity_start_date;
            }

            public String getActivity_vipprice() {
                return activity_vipprice;
            }

            public String getCarton_price() {
                return carton_price;
            }

            public String getColor_id() {
                return color_id;
            }

            public int getCurment_goods_state() {
                return curment_goods_state;
            }

            public String getEvaluation_count() {
                return evaluation_count;
            }

            public String getEvaluation_good_star() {
                return evaluation_good_star;
            }

            public String getG_carton() {
                return g_carton;
            }

            public String getG_unit() {
                return g_unit;
            }

            public String getGc_id_1() {
                return gc_id_1;
            }

            public String getGc_id_2() {
                return gc_id_2;
            }

            public String getGoods_barcode() {
                return goods_barcode;
            }

            public String getGoods_commonid() {
                return goods_commonid;
            }

            public String getGoods_freight() {
                return goods_freight;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_jingle() {
                return goods_jingle;
            }

            public int getLt_num() {
                return lt_num;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getIs_favorte() {
                return is_favorte;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public String getIs_presell() {
                return is_presell;
            }

            public String getGoods_salenum() {
                return goods_salenum;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_mininum() {
                return goods_mininum;
            }

            public String getGoods_price() {
                return goods_price;
            }
        }
    }
}
