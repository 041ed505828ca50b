/*
 * Holds a store's brand filter list and its goods list under a code and message envelope.
 * StoreBrandBean items carry a settable flag, like the brand types elsewhere, while
 * StoreGoodsListBean items are read-only and may each include an activity_list. That list's
 * element type is declared here as an empty subclass of
 * AllGoodsBean.DataBean.GoodsListBean.ActivityBean. Every field and method of an entry therefore
 * comes from that parent type, and an entry can be passed wherever the parent type is expected.
 */
package com.zalrero.bean;

import java.util.List;

public class BusinessGoodsBean {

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

        private List<StoreBrandBean> store_brand;
        private List<StoreGoodsListBean> store_goods_list;

        public List<StoreBrandBean> getStore_brand() {
            return store_brand;
        }

        public List<StoreGoodsListBean> getStore_goods_list() {
            return store_goods_list;
        }

        public static class StoreBrandBean {

            private String brand_id;
            private String brand_name;
            /**
             * flag starts false on every new brand item and is the only field a caller can change
             * here.
             */
            private boolean flag;

            public String getBrand_id() {
                return brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }

        public static class StoreGoodsListBean {

            private String goods_id;
            private String goods_name;
            private String store_name;
            private String unit_name;
            private String goods_barcode;
            private String goods_image;
            private String goods_mininum;
            /**
             * goods_price, carton_price and goods_mininum are strings, so the caller parses them
             * before any sum or comparison.
             */
            private String goods_price;
            private String carton_price;
            private List<ActivityBean> activity_list;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public String getGoods_barcode() {
                return goods_barcode;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_mininum() {
                return goods_mininum;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getCarton_price() {
                return carton_price;
            }

            public List<ActivityBean> getActivity_list() {
                return activity_list;
            }

            /**
             * The nested subtype lets this file name the element type locally. It adds no members,
             * so a change to the parent class changes what every entry holds.
             */
            public static class ActivityBean extends AllGoodsBean.DataBean.GoodsListBean.ActivityBean {
            }
        }
    }
}
