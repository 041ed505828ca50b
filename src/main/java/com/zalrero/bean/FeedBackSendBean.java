/*
 * Holds one reply under a root DataBean as is_member, avatar, reply_content and reply_time strings
 * read through getters only; unlike FeedBackDetailBean, data carries a single entry rather than a
 * list.
 */
package com.zalrero.bean;

public class FeedBackSendBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String is_member;
        private String avatar;
        private String reply_content;
        private String reply_time;

        public String getIs_member() {
            return is_member;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getReply_content() {
            return reply_content;
        }

        public String getReply_time() {
            return reply_time;
        }
    }
}
