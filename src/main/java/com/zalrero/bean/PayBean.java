/*
 * Holds the parsed buy/pay reply. DataBean carries the numbers of the orders being paid, the
 * amount still to pay online, the member's wallet balance and the payment methods offered. From
 * PayBean down to OrderListBean there are only getters, so those values are read as parsed.
 * PayTypeBean is the one class with setters, which lets its entries be assembled by hand and lets
 * its two client-side fields be filled after parsing.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of buy/pay (PayActivity).
 */
public class PayBean {
    /**
     * Null when the reply has no data object, so check it before chaining into getOrder_list or
     * getPay_type.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * One entry per order this payment covers; only the order number is mapped from each.
         */
        private List<OrderListBean> order_list;
        /**
         * Amounts and the balance are text, so parse them before any arithmetic; each stays null
         * if its key is absent.
         */
        private String pay_amount_online;
        private String member_money;
        private List<PayTypeBean> pay_type;

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public String getPay_amount_online() {
            return pay_amount_online;
        }

        public String getMember_money() {
            return member_money;
        }

        public List<PayTypeBean> getPay_type() {
            return pay_type;
        }

        public static class OrderListBean {
            private String order_sn;

            public String getOrder_sn() {
                return order_sn;
            }
        }

        /**
         * One payment method. PayActivity also builds these itself from a recharge reply.
         */
        public static class PayTypeBean {
            /**
             * Has a setter but no getter, as do payment_sort, payment_config and payment_state:
             * these are written when an entry is built but never read through this class.
             */
            private String payment_id;
            /**
             * "predeposit", "alipay", "wxpay" or "wxpayshare".
             */
            private String payment_code;
            private String payment_name;
            private String payment_sort;
            private String payment_config;
            private String payment_state;
            /**
             * Client-side: the member balance shown beside the wallet method.
             */
            private String balanceOf;
            /**
             * Client-side: the method ticked in the list.
             */
            private boolean choose;

            public void setPayment_id(String payment_id) {
                this.payment_id = payment_id;
            }

            public String getPayment_code() {
                return payment_code;
            }

            public void setPayment_code(String payment_code) {
                this.payment_code = payment_code;
            }

            public String getPayment_name() {
                return payment_name;
            }

            public void setPayment_name(String payment_name) {
                this.payment_name = payment_name;
            }

            public void setPayment_sort(String payment_sort) {
                this.payment_sort = payment_sort;
            }

            public void setPayment_config(String payment_config) {
                this.payment_config = payment_config;
            }

            public void setPayment_state(String payment_state) {
                this.payment_state = payment_state;
            }

            public String getBalanceOf() {
                return balanceOf;
            }

            public void setBalanceOf(String balanceOf) {
                this.balanceOf = balanceOf;
            }

            /**
             * Defaults to false, so no method starts ticked. setChoose changes only this entry, so
             * the caller clears the other entries to keep a single method ticked.
             */
            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }
        }
    }
}
