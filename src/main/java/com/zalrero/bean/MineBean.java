/*
 * Maps the member home reply: data carries identity and certification state, order counts, points,
 * balance, coupons and avatar text, plus two nested objects, one with a seller url and one with a
 * salesman state, url and msg. All fields are read-only and filled from the reply, so a missing
 * String is null and a missing int is 0.
 */
package com.zalrero.bean;

/**
 * Reply of member/member_index (MineActivity).
 */
public class MineBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply leaves out seller_info or sale_info; check before reading url or
         * state.
         */
        private SellerInfoBean seller_info;
        private SaleInfoBean sale_info;
        private String area;
        /**
         * "2" and "3" switch MineActivity to the merchant and salesman menus.
         */
        private String identity;
        /**
         * Certification status. An int, because MyPrizeAct reads it back with getIntExtra.
         */
        private int is_authentication;
        /**
         * Plain text used as sent; null when the key is missing.
         */
        private String refuse_reason;
        private String check_info;
        /**
         * paypwd is kept as text, so callers compare strings, not booleans.
         */
        private String paypwd;
        /**
         * An int flag, so a missing key reads as 0.
         */
        private int jiangpin_flag;
        private String member_name;
        private String mobile;
        /**
         * The five counts are numeric text; MineActivity parses them with Integer.parseInt.
         */
        private String nopay_count;
        /**
         * A missing or empty count makes Integer.parseInt throw NumberFormatException; for example
         * "" throws, while "0" parses to 0.
         */
        private String nosend_count;
        private String noreceipt_count;
        private String noeval_count;
        private String refund_handing_count;
        /**
         * Points, balance, red packet and coupon values are text as sent, so any sum or comparison
         * needs parsing first.
         */
        private String integral;
        private String balance;
        private String red_packet;
        private String avail_coupon;
        private String head_pic;

        public SellerInfoBean getSeller_info() {
            return seller_info;
        }

        public SaleInfoBean getSale_info() {
            return sale_info;
        }

        public String getArea() {
            return area;
        }

        public String getIdentity() {
            return identity;
        }

        public int getIs_authentication() {
            return is_authentication;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public String getCheck_info() {
            return check_info;
        }

        public String getPaypwd() {
            return paypwd;
        }

        public int getJiangpin_flag() {
            return jiangpin_flag;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNopay_count() {
            return nopay_count;
        }

        public String getNosend_count() {
            return nosend_count;
        }

        public String getNoreceipt_count() {
            return noreceipt_count;
        }

        public String getNoeval_count() {
            return noeval_count;
        }

        public String getRefund_handing_count() {
            return refund_handing_count;
        }

        public String getIntegral() {
            return integral;
        }

        public String getBalance() {
            return balance;
        }

        public String getRed_packet() {
            return red_packet;
        }

        public String getAvail_coupon() {
            return avail_coupon;
        }

        public String getHead_pic() {
            return head_pic;
        }

        /**
         * Holds only a url string for the seller side.
         */
        public static class SellerInfoBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class SaleInfoBean {
            /**
             * 0 means the salesman side is closed; msg then says why.
             */
            private int state;
            /**
             * Read-only text; a missing key gives null, so a state of 0 with no msg key still
             * needs a null check.
             */
            private String url;
            private String msg;

            public int getState() {
                return state;
            }

            public String getUrl() {
                return url;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
