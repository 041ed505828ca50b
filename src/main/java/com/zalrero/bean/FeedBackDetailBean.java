/*
 * Holds a root DataBean whose list carries ListBean entries of is_member, avatar, reply_content
 * and reply_time strings. Each entry's fields can be rewritten through setters, and is_member,
 * avatar and reply_content can be read back through getters.
 */
package com.zalrero.bean;

import java.util.List;

public class FeedBackDetailBean {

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
             * is_member is a string, not a boolean, so any test on it must compare the exact
             * stored text, and an unset value reads as null.
             */
            private String is_member;
            private String avatar;
            private String reply_content;
            private String reply_time;

            public String getIs_member() {
                return is_member;
            }

            public void setIs_member(String is_member) {
                this.is_member = is_member;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getReply_content() {
                return reply_content;
            }

            public void setReply_content(String reply_content) {
                this.reply_content = reply_content;
            }

            public void setReply_time(String reply_time) {
                this.reply_time = reply_time;
            }
        }
    }
}
