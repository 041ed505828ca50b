/*
 * Holds a root DataBean whose lists field carries ListsBean records, each a set of five strings
 * read back through getters with no setters or checks.
 */
package com.zalrero.bean;

import java.util.List;

public class CashDetailBean {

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

            private String pdc_sn;
            private String pdc_payment_state;
            /**
             * pdc_amount, poundage and pdc_add_time are kept as String, so any arithmetic or date
             * handling needs the caller to parse them, and a null or non-numeric value reaches
             * that parsing unchanged.
             */
            private String pdc_amount;
            private String poundage;
            private String pdc_add_time;

            public String getPdc_sn() {
                return pdc_sn;
            }

            public String getPdc_payment_state() {
                return pdc_payment_state;
            }

            public String getPdc_amount() {
                return pdc_amount;
            }

            public String getPoundage() {
                return poundage;
            }

            public String getPdc_add_time() {
                return pdc_add_time;
            }
        }
    }
}
