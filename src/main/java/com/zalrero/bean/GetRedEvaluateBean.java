/*
 * Holds a root DataBean that pairs summary strings (cash_coupon_amount, member_name, coupon_name,
 * member_avatar) with a list of ListBean entries, each giving a member's avatar, name, add_time
 * and money; everything is read through getters only.
 */
package com.zalrero.bean;

import java.util.List;

public class GetRedEvaluateBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * cash_coupon_amount and each entry's money are strings, so any total or comparison needs
         * parsing by the caller, and nothing here makes the entries' money add up to the summary
         * amount.
         */
        private String cash_coupon_amount;
        private String member_name;
        private String coupon_name;
        private String member_avatar;
        private List<ListBean> list;

        public String getCash_coupon_amount() {
            return cash_coupon_amount;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String member_avatar;
            private String member_name;
            private String add_time;
            private String money;

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getMember_name() {
                return member_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
