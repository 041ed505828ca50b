/*
 * Maps the system message reply: data wraps a list of entries, each with id, body and time, all
 * read-only text.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of message/ajax_index (system messages in MessageActivity).
 */
public class MsgSystemBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply lacks the key; each entry's time is text and is not parsed here.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String message_id;
            private String message_body;
            private String message_time;

            public String getMessage_id() {
                return message_id;
            }

            public String getMessage_body() {
                return message_body;
            }

            public String getMessage_time() {
                return message_time;
            }
        }
    }
}
