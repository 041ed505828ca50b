/*
 * Maps the points-shop goods list: data wraps a list whose entries each hold id, image, name,
 * stock and points cost as read-only text.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of member/goods_lists (IntegralShopActivity grid).
 */
public class IntegralGoodsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply omits the key, so callers check before iterating.
         */
        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {
            private String pgoods_id;
            private String pgoods_image;
            private String pgoods_name;
            /**
             * Stock and points are text, so numeric checks need parsing, which throws on empty or
             * non-numeric values.
             */
            private String pgoods_storage;
            private String pgoods_points;

            public String getPgoods_id() {
                return pgoods_id;
            }

            public String getPgoods_image() {
                return pgoods_image;
            }

            public String getPgoods_name() {
                return pgoods_name;
            }

            public String getPgoods_storage() {
                return pgoods_storage;
            }

            public String getPgoods_points() {
                return pgoods_points;
            }
        }
    }
}
