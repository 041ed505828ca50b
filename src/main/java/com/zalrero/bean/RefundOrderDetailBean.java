/*
 * Holds the parsed refund-detail reply in five parts: a title line with its time, the process
 * steps and refund log as plain strings, the order and refund facts in OrderInfoBean, and the
 * refunded goods in GoodsListBean. Down to OrderInfoBean there are only getters, so those parts
 * are read as parsed. GoodsListBean has setters for goods_id, name, image, count and barcode, the
 * five fields ZpdataBean holds, plus the gift mark. Amounts and counts are text; allow_reapply is
 * the only int.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of memberrefund/refund_order (RefundDetailActivity).
 */
public class RefundOrderDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private TitleBean title;
        /**
         * Each step and log entry is bare text, with no separate time or state field.
         */
        private List<String> process;
        private List<String> refund_log;
        private OrderInfoBean order_info;
        private List<GoodsListBean> goods_list;

        public TitleBean getTitle() {
            return title;
        }

        public List<String> getProcess() {
            return process;
        }

        public List<String> getRefund_log() {
            return refund_log;
        }

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class TitleBean {
            private String text;
            private String time;

            public String getText() {
                return text;
            }

            public String getTime() {
                return time;
            }
        }

        public static class OrderInfoBean {
            private String order_id;
            private String order_sn;
            /**
             * The refund's own number, kept apart from order_sn, the number of the order it
             * belongs to.
             */
            private String refund_sn;
            private String add_time;
            private String store_id;
            private String store_tel;
            /**
             * "0" when the refund covers the whole order.
             */
            private String goods_id;
            private String goods_name;
            private String goods_num;
            private String goods_image;
            /**
             * Both amounts are text, so parse them before adding or comparing.
             */
            private String refund_amount;
            private String refund_coupon_amount;
            private String reason_info;
            /**
             * Kept as one string as sent; any splitting into several pictures is left to the
             * reader.
             */
            private String pic_info;
            /**
             * 0 hides the reapply buttons; 1 offers to change the return request, 2 to reapply for the
             * whole order refund.
             */
            private int allow_reapply;

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getRefund_sn() {
                return refund_sn;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getStore_tel() {
                return store_tel;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getRefund_amount() {
                return refund_amount;
            }

            public String getRefund_coupon_amount() {
                return refund_coupon_amount;
            }

            public String getReason_info() {
                return reason_info;
            }

            public String getPic_info() {
                return pic_info;
            }

            /**
             * An absent key leaves the int at 0, which hides the reapply buttons, the same as the
             * reply saying no.
             */
            public int getAllow_reapply() {
                return allow_reapply;
            }
        }

        /**
         * goods_id has a setter but no getter, so it is written here but not read back through
         * this class.
         */
        public static class GoodsListBean {
            private String rec_id;
            private String goods_id;
            private String goods_name;
            private String goods_image;
            private String goods_num;
            private String goods_barcode;
            /**
             * Both prices are text; parse them before any arithmetic.
             */
            private String goods_price;
            private String goods_pay_price;
            /**
             * Non-null marks a gift line.
             */
            private String free;
            /**
             * Null-check this object before reading its goods_name, since it is a nested object
             * that stays null if the key is absent.
             */
            private ZpdataBean zpdata;

            public String getRec_id() {
                return rec_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getGoods_barcode() {
                return goods_barcode;
            }

            public void setGoods_barcode(String goods_barcode) {
                this.goods_barcode = goods_barcode;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_pay_price() {
                return goods_pay_price;
            }

            public String getFree() {
                return free;
            }

            /**
             * Any non-null text marks a gift line, so set null to clear the mark.
             */
            public void setFree(String free) {
                this.free = free;
            }

            public ZpdataBean getZpdata() {
                return zpdata;
            }

            /**
             * The gift that comes with this line; goods_name is null when there is none.
             */
            public static class ZpdataBean {
                private String goods_id;
                private String goods_name;
                private String goods_image;
                private String goods_num;
                private String goods_barcode;

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_image() {
                    return goods_image;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public String getGoods_barcode() {
                    return goods_barcode;
                }
            }
        }
    }
}
