/*
 * Holds the coupons offered by one store as a flat list of read-only entries, each with store_id,
 * coupon_id and its prices and validity as strings; a reply without data leaves the list null.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of buy/store_coupon_list: coupons of one store (OrderDetailActivity popup).
 */
public class OrderDetailCuponBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Its coupon_id, fill_price and minus_price match the fields of a store's DefaultCouponBean,
     * so a chosen entry maps onto one field for field.
     */
    public static class DataBean {
        private String store_id;
        private String coupon_id;
        private String store_avatar;
        private String fill_price;
        private String minus_price;
        private String endtime;
        private String day_num;

        public String getStore_id() {
            return store_id;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getStore_avatar() {
            return store_avatar;
        }

        public String getFill_price() {
            return fill_price;
        }

        public String getMinus_price() {
            return minus_price;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getDay_num() {
            return day_num;
        }
    }
}
