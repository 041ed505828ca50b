/*
 * Provides selectable options, each an id, display text and a rate, through getData() then
 * getSelect_lists(); nothing here assigns the fields, so they are null until the object is filled.
 */
package com.zalrero.bean;

import java.util.List;

public class BankNameBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<SelectListsBean> select_lists;

        public List<SelectListsBean> getSelect_lists() {
            return select_lists;
        }

        public static class SelectListsBean {

            private String id;
            private String text;
            /**
             * rate is a string; turning it into a number is left to the caller.
             */
            private String rate;

            public String getId() {
                return id;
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
