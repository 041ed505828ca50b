/*
 * Holds the activity reply that feeds a tab row of goods classes and a list of stores, each with
 * the goods it offers. DataBean also carries one background image value, read through an
 * annotation because its reply key has a hyphen, which a Java field name cannot contain.
 * ClassListBean adds a client-side select flag; everything else is read-only strings.
 */
package com.zalrero.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of activity/activity_jiangjin (OrderMeetActivity tabs, OrderMeetFragment stores).
 */
public class OrderMeetBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Tabs in reply order; null when the key is absent.
         */
        private List<ClassListBean> class_list;
        /**
         * The reply key has a hyphen, as in OrderMeetDetailBean.
         */
        @SerializedName("background-img")
        private String backgroundimg;
        /**
         * Each store carries its own goods list, so goods are reached only through their store.
         */
        private List<StoreListBean> store_list;

        public List<ClassListBean> getClass_list() {
            return class_list;
        }

        public String getBackgroundimg() {
            return backgroundimg;
        }

        public List<StoreListBean> getStore_list() {
            return store_list;
        }

        public static class ClassListBean {
            private String gc_id;
            /**
             * The tab title.
             */
            private String gc_name;
            /**
             * Client-side: the tab shown.
             */
            private boolean select;

            public String getGc_id() {
                return gc_id;
            }

            public String getGc_name() {
                return gc_name;
            }

            /**
             * False for every tab after reading, since select has no reply key; a tab shows as
             * chosen only after setSelect(true).
             */
            public boolean isSelect() {
                return select;
            }

            /**
             * Sets only this tab; nothing clears the flag on the other tabs, so a caller switching
             * tabs must reset the old one or two tabs will read as selected.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Read-only store entry; its amounts and dates stay strings as sent.
         */
        public static class StoreListBean {
            private String store_id;
            private String store_name;
            private String store_avatar;
            private String company_createtime;
            private String o_amount;
            private String activity_name;
            private List<GoodsListBean> goods_list;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_avatar() {
                return store_avatar;
            }

            public String getCompany_createtime() {
                return company_createtime;
            }

            public String getO_amount() {
                return o_amount;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            /**
             * Each goods entry holds goods_price, activity_price and carton_price, all as text, so
             * which one is shown or compared is decided by the caller.
             */
            public static class GoodsListBean {
                private String goods_id;
                private String activity_id;
                private String goods_mininum;
                private String goods_image;
                private String goods_name;
                private String goods_barcode;
                private String goods_price;
                private String activity_price;
                private String carton_price;
                private String activity_rule;

                public String getGoods_id() {
                    return goods_id;
                }

                public String getActivity_id() {
                    return activity_id;
                }

                public String getGoods_mininum() {
                    return goods_mininum;
                }

                public String getGoods_image() {
                    return goods_image;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_barcode() {
                    return goods_barcode;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getActivity_price() {
                    return activity_price;
                }

                public String getCarton_price() {
                    return carton_price;
                }

                public String getActivity_rule() {
                    return activity_rule;
                }
            }
        }
    }
}
