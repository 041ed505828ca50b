/*
 * Holds the about-page article list from the data key of a response. Each ListBean gives an
 * article_id, a code and an article_title, and AboutAdapter shows the title.
 */
package com.zalrero.bean;

import java.util.List;

public class AboutBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stays null when the key is missing.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String article_id;
            private String code;
            private String article_title;

            public String getArticle_id() {
                return article_id;
            }

            public String getCode() {
                return code;
            }

            public String getArticle_title() {
                return article_title;
            }
        }
    }
}
