/*
 * Holds a root DataBean whose list carries ListBean entries, each with an int is_sotre_msg and
 * content, avatar and picture strings read through getters.
 */
package com.zalrero.bean;

import java.util.List;

public class ConsultBusinessBean {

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
             * Being a primitive int, is_sotre_msg reads as 0 when never assigned, so an absent
             * value cannot be told apart from a real 0.
             */
            private int is_sotre_msg;
            private String content;
            private String avatar;
            private String picture;

            public int getIs_sotre_msg() {
                return is_sotre_msg;
            }

            public String getContent() {
                return content;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}
