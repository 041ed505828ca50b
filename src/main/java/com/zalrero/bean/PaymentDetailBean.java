/*
 * Holds the parsed recharge-record reply: a list of records, each giving its number, amount, time
 * and payment state as read-only text.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of predeposit/index: recharge records (PaymentDetailActivity).
 */
public class PaymentDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String pdr_sn;
            /**
             * Amount and time are text as sent, so parse them before computing or sorting.
             */
            private String pdr_amount;
            private String pdr_add_time;
            /**
             * State text; "未支付" lets the record be paid again.
             */
            private String pdr_payment_state;

            public String getPdr_sn() {
                return pdr_sn;
            }

            public String getPdr_amount() {
                return pdr_amount;
            }

            public String getPdr_add_time() {
                return pdr_add_time;
            }

            /**
             * A plain string, so compare it with equals rather than ==.
             */
            public String getPdr_payment_state() {
                return pdr_payment_state;
            }
        }
    }
}
