/*
 * Holds a root DataBean with an int is_authentication and a lists field of ListsBean entries, each
 * carrying string fields plus an int coupon_get_state. cname, coupon_get_state and time_diff have
 * setters, so those three can be updated on an entry after it is built while the rest stay as
 * first filled.
 */
package com.zalrero.bean;

import java.util.List;

public class FoundBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * As a primitive int, is_authentication reads as 0 when never assigned, the same as a real
         * 0.
         */
        private int is_authentication;
        private List<ListsBean> lists;

        public int getIs_authentication() {
            return is_authentication;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {

            private String cid;
            private String ctype;
            private String cname;
            private String describe;
            private String use_range;
            /**
             * coupon_get_state starts at 0 and setCoupon_get_state accepts any int; nothing here
             * limits its range.
             */
            private int coupon_get_state;
            private String time_diff;

            public String getCid() {
                return cid;
            }

            public String getCtype() {
                return ctype;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getDescribe() {
                return describe;
            }

            public String getUse_range() {
                return use_range;
            }

            public int getCoupon_get_state() {
                return coupon_get_state;
            }

            public void setCoupon_get_state(int coupon_get_state) {
                this.coupon_get_state = coupon_get_state;
            }

            public String getTime_diff() {
                return time_diff;
            }

            public void setTime_diff(String time_diff) {
                this.time_diff = time_diff;
            }
        }
    }
}
