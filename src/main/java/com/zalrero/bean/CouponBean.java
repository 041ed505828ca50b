/*
 * Holds a root DataBean whose coupon_list carries CouponListBean entries, each made only of string
 * fields read through getters.
 */
package com.zalrero.bean;

import java.util.List;

public class CouponBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CouponListBean> coupon_list;

        public List<CouponListBean> getCoupon_list() {
            return coupon_list;
        }

        public static class CouponListBean {

            private String store_id;
            private String store_avatar;
            /**
             * state is free text, so any test against it must match the exact stored string.
             */
            private String state;
            /**
             * fill_price, minus_price, day_num and endtime are all strings, so comparing or adding
             * them needs parsing by the caller; no check here keeps them numeric or in any range.
             */
            private String fill_price;
            private String endtime;
            private String day_num;
            private String minus_price;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_avatar() {
                return store_avatar;
            }

            public String getState() {
                return state;
            }

            public String getFill_price() {
                return fill_price;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getDay_num() {
                return day_num;
            }

            public String getMinus_price() {
                return minus_price;
            }
        }
    }
}
