/*
 * Holds a read-only list of bank entries, each with an image, a bank name, an account and a
 * reserved phone number. Callers go through getData() and getList(), and either may return null
 * because nothing here sets them.
 */
package com.zalrero.bean;

import java.util.List;

public class BankBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * All four entry fields are strings, so the account and phone number keep any leading
             * zeros exactly as received.
             */
            private String article_img;
            private String bank_name;
            private String account;
            private String reserved_tel;

            public String getArticle_img() {
                return article_img;
            }

            public String getBank_name() {
                return bank_name;
            }

            public String getAccount() {
                return account;
            }

            public String getReserved_tel() {
                return reserved_tel;
            }
        }
    }
}
