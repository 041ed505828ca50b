/*
 * Maps the often-bought goods reply: data wraps a list of goods entries, each with ids, image,
 * name, barcode, price, unit, minimum, carton price and a validity marker, plus an optional
 * activity object and an optional mansong object. The activity object carries its own label,
 * colour, price and carton price, so one goods entry has two carton prices at two levels. Every
 * field is read-only and set from the reply.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of the often-bought goods list (HistoryAndOftenBuyActivity).
 */
public class OftenBuyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {
            private String goods_id;
            private String activity_id;
            private String goods_image;
            private String goods_name;
            private String goods_barcode;
            private String goods_price;
            private String unit_name;
            private String goods_mininum;
            private String carton_price;
            /**
             * The validity marker is text; compare it as a string rather than as a boolean.
             */
            private String is_valid;
            /**
             * Either nested object is null when the reply leaves it out, so check before reading
             * its fields.
             */
            private ActivityBean activity;
            private MansongBean mansong;

            public String getGoods_id() {
                return goods_id;
            }

            public String getActivity_id() {
                return activity_id;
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

            public String getUnit_name() {
                return unit_name;
            }

            public String getGoods_mininum() {
                return goods_mininum;
            }

            public String getCarton_price() {
                return carton_price;
            }

            public String getIs_valid() {
                return is_valid;
            }

            public ActivityBean getActivity() {
                return activity;
            }

            public MansongBean getMansong() {
                return mansong;
            }

            public static class ActivityBean {
                private String activity_label;
                /**
                 * The colour is text as sent, and this class does not check its format.
                 */
                private String app_color;
                private String activity_price;
                /**
                 * Separate from the goods entry's own carton_price; read the one that matches
                 * whether the activity applies.
                 */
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

            public static class MansongBean {
                /**
                 * Text is the only field a mansong object carries.
                 */
                private String text;

                public String getText() {
                    return text;
                }
            }
        }
    }
}
