/*
 * Holds one order's detail reply: a title, the order itself with its goods lines, the bound
 * salesman in inviter_info and a list of inviters, and any child orders with their own payment
 * data. OrderInfoBean carries the order's amounts and receiver info, and each GoodsListBean one
 * goods line with its refund state and an attached gift in zpdata. Goods lines can also be built
 * on the client through a constructor taking a ZpdataBean, which turns an attached gift into a
 * separate gift line. Amounts, times and counts are strings; the cancel and refund flags are ints
 * that read 0 when absent.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of memberorder/show_order (OrderListDetailActivity).
 */
public class OrderListDetailBean {
    /**
     * Null when the reply has no data object; check it before chaining nested getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private OrderInfoBean order_info;
        /**
         * Every inviter listed by id and name only; inviter_info holds the one bound to this
         * order, with contact fields added.
         */
        private List<AllInviterBean> all_inviter;
        private InviterInfoBean inviter_info;
        /**
         * Child orders, each with its own serial, amount and payment fields; null when the reply
         * omits the key.
         */
        private List<SonOrder> son_order;

        public String getTitle() {
            return title;
        }

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public List<AllInviterBean> getAll_inviter() {
            return all_inviter;
        }

        public InviterInfoBean getInviter_info() {
            return inviter_info;
        }

        public List<SonOrder> getSon_order() {
            return son_order;
        }

        public static class AllInviterBean {
            private String inviter_id;
            private String m_name;

            public String getInviter_id() {
                return inviter_id;
            }

            public String getM_name() {
                return m_name;
            }
        }

        public static class InviterInfoBean {
            /**
             * Null when no salesman is bound to the order.
             */
            private String id;
            private String inviter_id;
            private String m_name;
            private String m_mobile;
            private String member_avatar;

            /**
             * A null id, not a null inviter_info, is the no-salesman signal, so a caller that only
             * null-checks the object still has to test this value.
             */
            public String getId() {
                return id;
            }

            public String getInviter_id() {
                return inviter_id;
            }

            public String getM_name() {
                return m_name;
            }

            public String getM_mobile() {
                return m_mobile;
            }

            public String getMember_avatar() {
                return member_avatar;
            }
        }

        /**
         * Mirrors the serial, amount and payment fields of OrderInfoBean in a smaller read-only
         * form, one per child order.
         */
        public static class SonOrder {
            private String order_sn;
            private String order_amount;
            private String payment_code;
            private String payment_time;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getPayment_code() {
                return payment_code;
            }

            public String getPayment_time() {
                return payment_time;
            }
        }

        /**
         * The order proper; its amounts come as separate strings and nothing here adds or checks
         * them, so any breakdown shown is computed by the caller.
         */
        public static class OrderInfoBean {
            private String order_sn;
            private String pay_sn;
            private String store_id;
            private String store_name;
            private String member_phone;
            /**
             * Six amount fields arrive as text; a missing one is null, not zero, so parsing must
             * handle null.
             */
            private String goods_amount;
            private String coupon_amount;
            private String mangji_amount;
            private String store_coupon_amount;
            private String pd_amount;
            private String order_amount;
            private String add_time;
            private String payment_time;
            /**
             * Receiver and note data; null when absent, so guard it before reading reciver_info.
             */
            private ExtendOrderCommonBean extend_order_common;
            private List<GoodsListBean> goods_list;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getPay_sn() {
                return pay_sn;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getMember_phone() {
                return member_phone;
            }

            public String getGoods_amount() {
                return goods_amount;
            }

            public String getCoupon_amount() {
                return coupon_amount;
            }

            public String getMangji_amount() {
                return mangji_amount;
            }

            public String getStore_coupon_amount() {
                return store_coupon_amount;
            }

            public String getPd_amount() {
                return pd_amount;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getPayment_time() {
                return payment_time;
            }

            public ExtendOrderCommonBean getExtend_order_common() {
                return extend_order_common;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public static class ExtendOrderCommonBean {
                private String reciver_name;
                private ReciverInfoBean reciver_info;
                private String order_message;
                /**
                 * A list of bare strings with no keys, so its entries are known only by position.
                 */
                private List<String> invoice_info;

                public String getReciver_name() {
                    return reciver_name;
                }

                public ReciverInfoBean getReciver_info() {
                    return reciver_info;
                }

                public String getOrder_message() {
                    return order_message;
                }

                public List<String> getInvoice_info() {
                    return invoice_info;
                }

                public static class ReciverInfoBean {
                    private String address;
                    private String mob_phone;

                    public String getAddress() {
                        return address;
                    }

                    public String getMob_phone() {
                        return mob_phone;
                    }
                }
            }

            /**
             * One goods line. The list is also sent on to OrderEvaluatedActivity as Gson JSON,
             * which reads goods_image, goods_name, order_id and free from each item.
             */
            public static class GoodsListBean {
                private String order_id;
                private String rec_id;
                private String goods_id;
                private String activity_id;
                private String goods_name;
                private String goods_image;
                private String goods_num;
                private String goods_barcode;
                private String goods_price;
                private String original_price;
                private String goods_pay_price;
                /**
                 * Non-null marks a gift line.
                 */
                private String free;
                /**
                 * Primitive ints, so a line whose reply omits any of these flags reads 0 for it,
                 * and a gift line built on the client always reads 0.
                 */
                private int cancel_custom;
                private int cancel_refund;
                private int allow_cancel;
                /**
                 * Both refund objects are null when the reply omits them; guard before calling
                 * getRefund_id() or getText().
                 */
                private ExtendRefundBean extend_refund;
                private ExtendRefundStateCharBean extend_refund_state_char;
                /**
                 * The gift attached to this line; a ZpdataBean whose goods_name is null means no
                 * gift, so test that field, not just the object.
                 */
                private ZpdataBean zpdata;

                /**
                 * Used for gift lines built from another line's zpdata; the caller fills the fields.
                 */
                public GoodsListBean(ZpdataBean zpdata) {
                    // Only zpdata is set; the other String fields stay null and the int flags 0
                    // until the caller fills them, and order_id, rec_id and the prices have no
                    // setters, so a built gift line never gets them. As the only declared
                    // constructor it also removes the implicit no-argument one.
                    this.zpdata = zpdata;
                }

                public String getOrder_id() {
                    return order_id;
                }

                public String getRec_id() {
                    return rec_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                /**
                 * Setters exist only for the five fields a gift line copies from zpdata, plus
                 * free; reply-only fields such as prices and refund state have none.
                 */
                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getActivity_id() {
                    return activity_id;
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

                public String getOriginal_price() {
                    return original_price;
                }

                public String getGoods_pay_price() {
                    return goods_pay_price;
                }

                public String getFree() {
                    return free;
                }

                /**
                 * Any non-null value marks the line as a gift; setting null turns it back into an
                 * ordinary line.
                 */
                public void setFree(String free) {
                    this.free = free;
                }

                public int getCancel_custom() {
                    return cancel_custom;
                }

                public int getCancel_refund() {
                    return cancel_refund;
                }

                public int getAllow_cancel() {
                    return allow_cancel;
                }

                public ExtendRefundBean getExtend_refund() {
                    return extend_refund;
                }

                public ExtendRefundStateCharBean getExtend_refund_state_char() {
                    return extend_refund_state_char;
                }

                public ZpdataBean getZpdata() {
                    return zpdata;
                }

                /**
                 * Wraps a single refund_id string; the outer object is null when the reply omits
                 * it.
                 */
                public static class ExtendRefundBean {
                    private String refund_id;

                    public String getRefund_id() {
                        return refund_id;
                    }
                }

                /**
                 * Wraps a single text string for the line's refund state; null when the reply
                 * omits it.
                 */
                public static class ExtendRefundStateCharBean {
                    private String text;

                    public String getText() {
                        return text;
                    }
                }

                /**
                 * The gift that comes with this line; goods_name is null when there is none.
                 */
                public static class ZpdataBean {
                    /**
                     * Names and types match the gift setters of GoodsListBean one to one, which is
                     * what lets a gift line be built from this object.
                     */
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
}
