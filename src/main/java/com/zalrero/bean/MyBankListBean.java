/*
 * Maps the bank card reply: data wraps a list of cards, each with an id, display text and a rate,
 * all read-only.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of predeposit/application: the member's bank cards (WithdrawalsActivity).
 */
public class MyBankListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no card list, so an empty list and a missing key need separate
         * checks.
         */
        private List<MyBanksBean> my_banks;

        public List<MyBanksBean> getMy_banks() {
            return my_banks;
        }

        public static class MyBanksBean {
            private String bid;
            private String text;
            /**
             * Service charge in percent, shown with a "%" appended.
             */
            private String rate;

            public String getBid() {
                return bid;
            }

            public String getText() {
                return text;
            }

            public String getRate() {
                return rate;
            }
        }
    }
}
