/*
 * Holds a root DataBean whose list carries ListBean entries of fid, content and ftime strings;
 * getters return the stored values directly, including null for any absent field or list.
 */
package com.zalrero.bean;

import java.util.List;

public class FeedBackBean {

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

            private String fid;
            private String content;
            private String ftime;

            public String getFid() {
                return fid;
            }

            public String getContent() {
                return content;
            }

            public String getFtime() {
                return ftime;
            }
        }
    }
}
