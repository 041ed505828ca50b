/*
 * Holds a read-only list of entries, each with a title and an add_time, reached by getData() then
 * getList(); either call may return null.
 */
package com.zalrero.bean;

import java.util.List;

public class ArticleBean {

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
            private String title;
            /**
             * add_time is a string, so sorting by it or formatting it needs parsing by the caller.
             */
            private String add_time;

            public String getTitle() {
                return title;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
