/*
 * Holds the parsed refund-list reply. Each ListBean is one refund, with its ids, store, goods,
 * count, amount and a state text, plus two int flags that govern the cancel actions. Everything is
 * read-only. Ids, counts and amounts are text, so callers parse them before any arithmetic.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of memberrefund/ajax_index (refund tab of OrderListActivity).
 */
public class RefundOrderListBean {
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
             * refund_id names the refund itself; order_id, goods_id and activity_id name what it
             * refers to.
             */
            private String refund_id;
            private String order_id;
            private String goods_id;
            private String activity_id;
            private String store_name;
            private String goods_name;
            private String goods_image;
            private String goods_barcode;
            private String goods_num;
            private String refund_amount;
            /**
             * The state text sits inside its own object, so null-check it before calling getText.
             */
            private OrderStateCharBean order_state_char;
            /**
             * Int flags, so an absent key reads as 0.
             */
            private int cancel_refund;
            private int cancel_custom;

            public String getRefund_id() {
                return refund_id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public String getStore_name() {
                return store_name;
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

            public String getGoods_num() {
                return goods_num;
            }

            public String getRefund_amount() {
                return refund_amount;
            }

            public OrderStateCharBean getOrder_state_char() {
                return order_state_char;
            }

            public int getCancel_refund() {
                return cancel_refund;
            }

            public int getCancel_custom() {
                return cancel_custom;
            }

            /**
             * Wraps only the display text of the state.
             */
            public static class OrderStateCharBean {
                private String text;

                public String getText() {
                    return text;
                }
            }
        }
    }
}
