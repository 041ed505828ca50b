/*
 * Maps the favourites reply into data and then a list of favourite entries, each carrying id,
 * type, time, a name field and content, all read-only text filled from the reply.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of member_favorites/ajax_info_list (article favourites in CollectionActivity).
 */
public class InfoCollectionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no list key.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String fav_id;
            /**
             * The type is text, so code that branches on it must compare strings.
             */
            private String fav_type;
            private String fav_time;
            private String goods_name;
            private String content;

            public String getFav_id() {
                return fav_id;
            }

            public String getFav_type() {
                return fav_type;
            }

            public String getFav_time() {
                return fav_time;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
