/*
 * Maps the store message reply: data wraps a list whose entries hold message id, store id, store
 * name, avatar and time as read-only text.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of membersms/ajax_lists (store messages in MessageActivity).
 */
public class MsgBusinessBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no list key, so callers check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String mid;
            private String store_id;
            private String store_name;
            private String store_avatar;
            /**
             * The time is kept as text exactly as sent; nothing here parses it.
             */
            private String time;

            public String getMid() {
                return mid;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_avatar() {
                return store_avatar;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
