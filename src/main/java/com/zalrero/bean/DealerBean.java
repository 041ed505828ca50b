/*
 * Holds a paged store listing: DataBean carries a pagetotal count and a store_list of
 * StoreListBean entries. Every field is read through a getter, and is_collect is the only one that
 * can be changed afterwards, through setIs_collect.
 */
package com.zalrero.bean;

import java.util.List;

public class DealerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * pagetotal is a primitive int, so when it is never assigned it reads as 0, the same as a
         * real total of zero.
         */
        private int pagetotal;
        private List<StoreListBean> store_list;

        public int getPagetotal() {
            return pagetotal;
        }

        public List<StoreListBean> getStore_list() {
            return store_list;
        }

        public static class StoreListBean {

            private String store_id;
            private String store_avatar;
            private String store_name;
            private String store_brand_names;
            private String company_createtime;
            /**
             * o_amount and company_createtime are kept as strings and are not parsed or checked
             * here.
             */
            private String o_amount;
            /**
             * is_collect starts at 0 and can be changed in place with setIs_collect; nothing
             * limits it to particular values.
             */
            private int is_collect;
            private String activity_name;
            private String activity_type;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_avatar() {
                return store_avatar;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_brand_names() {
                return store_brand_names;
            }

            public String getCompany_createtime() {
                return company_createtime;
            }

            public String getO_amount() {
                return o_amount;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public String getActivity_type() {
                return activity_type;
            }
        }
    }
}
