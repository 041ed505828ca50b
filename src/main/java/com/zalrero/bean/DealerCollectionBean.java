/*
 * Holds a root DataBean whose list carries ListBean entries, each pairing fav_id and fav_type with
 * a store's id, name and image string, all read through getters only.
 */
package com.zalrero.bean;

import java.util.List;

public class DealerCollectionBean {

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
             * Each entry is a separate object, so nothing here stops two entries sharing a fav_id
             * or store_id.
             */
            private String fav_id;
            private String fav_type;
            private String store_id;
            private String store_name;
            private String store_img;

            public String getFav_id() {
                return fav_id;
            }

            public String getFav_type() {
                return fav_type;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_img() {
                return store_img;
            }
        }
    }
}
