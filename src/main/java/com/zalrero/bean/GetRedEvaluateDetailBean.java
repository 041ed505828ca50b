/*
 * Holds a root DataBean with summary strings total_num, total_money, member_name, luck_king_num
 * and member_avatar, plus a list of ListBean entries of coupon_name, add_time and money, all read
 * through getters.
 */
package com.zalrero.bean;

import java.util.List;

public class GetRedEvaluateDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * total_num and total_money are stored as text, not derived from list; nothing checks that
         * the list's size matches total_num or that its money values sum to total_money.
         */
        private String total_num;
        private String total_money;
        private String member_name;
        private String luck_king_num;
        private String member_avatar;
        private List<ListBean> list;

        public String getTotal_num() {
            return total_num;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getLuck_king_num() {
            return luck_king_num;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String coupon_name;
            private String add_time;
            private String money;

            public String getCoupon_name() {
                return coupon_name;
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
