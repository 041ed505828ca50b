/*
 * Maps an article list reply: data wraps a list of entries, each with id, title, content, add time
 * and favourite flag, all as text with getters only.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of article/info_lists (HotInfoListActivity).
 */
public class HotInfoListBean {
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
            private String a_id;
            private String title;
            private String content;
            private String add_time;
            /**
             * The favourite flag is kept as text, so compare it with string values, not booleans
             * or ints.
             */
            private String is_favor;

            public String getA_id() {
                return a_id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getIs_favor() {
                return is_favor;
            }
        }
    }
}
