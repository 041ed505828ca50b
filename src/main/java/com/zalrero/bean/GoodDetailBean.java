/*
 * Models a goods detail structure: the root carries an int code and a DataBean, which holds the
 * goods' images, a GoodsBean with prices and activity data, a StoreInfoBean and a list of
 * SameGoodsBean entries. Every field is private and read only through getters; no type here has a
 * setter or constructor arguments, so values come only from whatever fills the fields from outside
 * the class. Nested types are static, so each can be created without an instance of its enclosing
 * class. Prices, counts and times are all strings, left for callers to parse.
 */
package com.zalrero.bean;

import java.util.List;

public class GoodDetailBean {

    /**
     * code is a primitive int, so it reads as 0 when never assigned; callers that branch on it
     * cannot tell an absent code from a real 0.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String can_buy_cart;
        private String store_id;
        /**
         * goods_image here is a list of strings, while SameGoodsBean.goods_image is a single
         * string, so code sharing image handling between the two must convert one form.
         */
        private List<String> goods_image;
        /**
         * This GoodsBean is nested in DataBean and is a separate type from
         * com.zalrero.bean.GoodsBean; inside this file the simple name refers to the nested one.
         */
        private GoodsBean goods;
        private StoreInfoBean store_info;
        private List<SameGoodsBean> same_goods;

        public String getCan_buy_cart() {
            return can_buy_cart;
        }

        public String getStore_id() {
            return store_id;
        }

        public List<String> getGoods_image() {
            return goods_image;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public StoreInfoBean getStore_info() {
            return store_info;
        }

        public List<SameGoodsBean> getSame_goods() {
            return same_goods;
        }

        public static class GoodsBean {

            private String goods_name;
            private String store_name;
            /**
             * activity_id appears here, in ActivityInfoBean and in ManBean as three separate
             * fields; nothing in these classes keeps them equal, so code matching an activity must
             * read the one it needs.
             */
            private String activity_id;
            /**
             * goods_mininum, goods_storage and goods_salenum are strings, so any quantity
             * comparison needs the caller to parse them first, and null or non-numeric text
             * reaches that parsing unchanged.
             */
            private String goods_mininum;
            private String goods_storage;
            /**
             * goods_price, activity_price and carton_price are kept side by side as text, and
             * price_type is text too; nothing here picks which price applies, so that choice and
             * its parsing rest with the caller.
             */
            private String goods_price;
            private String activity_price;
            private String unit_name;
            private String carton_price;
            private String price_type;
            private String goods_salenum;
            private String goods_body;
            /**
             * is_favorte is a primitive int, so it is 0 when never assigned.
             */
            private int is_favorte;
            private ActivityInfoBean activity_info;
            /**
             * promotion_text and property are ordered lists of two-string pairs; duplicate keys or
             * names are kept as given, since nothing here turns them into a map.
             */
            private List<PromotionTextBean> promotion_text;
            private List<PropertyBean> property;

            public String getGoods_name() {
                return goods_name;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public String getGoods_mininum() {
                return goods_mininum;
            }

            public String getGoods_storage() {
                return goods_storage;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getActivity_price() {
                return activity_price;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public String getCarton_price() {
                return carton_price;
            }

            public String getPrice_type() {
                return price_type;
            }

            public String getGoods_salenum() {
                return goods_salenum;
            }

            public String getGoods_body() {
                return goods_body;
            }

            public int getIs_favorte() {
                return is_favorte;
            }

            public ActivityInfoBean getActivity_info() {
                return activity_info;
            }

            public List<PromotionTextBean> getPromotion_text() {
                return promotion_text;
            }

            public List<PropertyBean> getProperty() {
                return property;
            }

            /**
             * activity_info may be null when not filled, and its man field may be null on its own,
             * so reaching text needs a check at each level.
             */
            public static class ActivityInfoBean {

                private String activity_id;
                private ManBean man;

                public String getActivity_id() {
                    return activity_id;
                }

                public ManBean getMan() {
                    return man;
                }

                public static class ManBean {

                    private String activity_id;
                    private String activity_label;
                    private String text;

                    public String getActivity_id() {
                        return activity_id;
                    }

                    public String getActivity_label() {
                        return activity_label;
                    }

                    public String getText() {
                        return text;
                    }
                }
            }

            public static class PromotionTextBean {

                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }
            }

            public static class PropertyBean {
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        public static class StoreInfoBean {

            private String store_avatar;
            private String company_createtime;
            /**
             * store_workingtime, store_mobile and company_createtime are plain strings with no
             * format check.
             */
            private String store_workingtime;
            private String store_mobile;

            public String getStore_avatar() {
                return store_avatar;
            }

            public String getCompany_createtime() {
                return company_createtime;
            }

            public String getStore_workingtime() {
                return store_workingtime;
            }

            public String getStore_mobile() {
                return store_mobile;
            }
        }

        /**
         * Each SameGoodsBean repeats price and unit fields of GoodsBean in its own flat form, with
         * act and man as separate nested objects rather than an ActivityInfoBean.
         */
        public static class SameGoodsBean {

            private String goods_id;
            private String activity_id;
            private String goods_name;
            private String goods_image;
            private String goods_barcode;
            private String goods_price;
            private String activity_price;
            private String goods_mininum;
            private String unit_name;
            private String carton_price;
            private String storage;
            private String lt_num;
            private ActBeanX act;
            private ManBeanX man;

            public String getGoods_id() {
                return goods_id;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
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

            public String getGoods_mininum() {
                return goods_mininum;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public String getCarton_price() {
                return carton_price;
            }

            public String getStorage() {
                return storage;
            }

            public String getLt_num() {
                return lt_num;
            }

            public ActBeanX getAct() {
                return act;
            }

            public ManBeanX getMan() {
                return man;
            }

            /**
             * ActBeanX and ManBeanX share activity_label and app_color, with ManBeanX adding text;
             * they are distinct from ManBean above, which carries activity_id instead of
             * app_color.
             */
            public static class ActBeanX {

                private String activity_label;
                private String app_color;

                public String getActivity_label() {
                    return activity_label;
                }

                public String getApp_color() {
                    return app_color;
                }
            }

            public static class ManBeanX {

                private String activity_label;
                private String app_color;
                private String text;

                public String getActivity_label() {
                    return activity_label;
                }

                public String getApp_color() {
                    return app_color;
                }

                public String getText() {
                    return text;
                }
            }
        }
    }
}
