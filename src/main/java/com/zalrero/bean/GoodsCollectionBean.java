/*
 * Holds a root DataBean whose list carries ListBean entries, each combining fav_id and fav_type
 * with a goods' name, image, barcode, prices and unit, plus an int is_valid and MansongBean and
 * ActivityBean objects. All fields are read through getters only. ListBean and its nested types
 * are distinct from the like-named classes in other files, such as GoodDetailBean's SameGoodsBean,
 * even where fields overlap.
 */
package com.zalrero.bean;

import java.util.List;

public class GoodsCollectionBean {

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

            private String fav_id;
            private String fav_type;
            private String activity_id;
            /**
             * is_valid is a primitive int, so an entry whose value was never assigned reads as 0,
             * the same as a real 0.
             */
            private int is_valid;
            private String goods_name;
            private String goods_image;
            private String goods_barcode;
            /**
             * goods_price and carton_price here sit beside the activity's own activity_price and
             * carton_price; nothing keeps them in step, so code picking a price must choose which
             * object to read.
             */
            private String goods_price;
            private String goods_mininum;
            private String unit_name;
            private String carton_price;
            /**
             * mansong and activity are null when not filled, so each needs a null check before its
             * getters are used.
             */
            private MansongBean mansong;
            private ActivityBean activity;

            public String getFav_id() {
                return fav_id;
            }

            public String getFav_type() {
                return fav_type;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public int getIs_valid() {
                return is_valid;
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

            public String getGoods_mininum() {
                return goods_mininum;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public String getCarton_price() {
                return carton_price;
            }

            public MansongBean getMansong() {
                return mansong;
            }

            public ActivityBean getActivity() {
                return activity;
            }

            public static class MansongBean {

                private String text;

                public String getText() {
                    return text;
                }
            }

            public static class ActivityBean {

                private String activity_label;
                private String app_color;
                private String activity_price;
                private String carton_price;

                public String getActivity_label() {
                    return activity_label;
                }

                public String getApp_color() {
                    return app_color;
                }

                public String getActivity_price() {
                    return activity_price;
                }

                public String getCarton_price() {
                    return carton_price;
                }
            }
        }
    }
}
