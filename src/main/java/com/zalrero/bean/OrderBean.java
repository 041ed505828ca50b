/*
 * Maps the shop order reply in three levels: data holds payment groups, each group holds orders,
 * and each order holds goods lines. Groups carry left_time, state and a check flag with setters,
 * so client code can count down, change state and tick groups in place, while orders expose
 * several int flags. Goods lines are mutable and can be built from another line's zpdata, and
 * setGoods_list lets a caller replace an order's list, for example with one that includes such
 * lines. A missing String or list reads as null and a missing int as 0.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of memberorder/ajax_index (OrderListActivity shop orders).
 */
public class OrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply omits list, so callers check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One payment group: the orders paid together under one pay_sn.
         */
        public static class ListBean {
            /**
             * Seconds left to pay; OrderListActivity counts it down once a second.
             */
            private int left_time;
            /**
             * A double, so summing several groups can show binary rounding, such as 0.1 + 0.2
             * giving 0.30000000000000004; format the result before display.
             */
            private double order_price;
            /**
             * The group-level state is separate from each order's own order_state, and
             * setOrder_state changes only this copy.
             */
            private String order_state;
            /**
             * Kept as text as sent; compare it as a string.
             */
            private String if_cancel_pay_merge;
            /**
             * Client-side: the group is ticked for a merged payment.
             */
            private boolean is_check;
            /**
             * Null when the reply has no order_list for this group.
             */
            private List<OrderListBean> order_list;

            public int getLeft_time() {
                return left_time;
            }

            /**
             * Overwrites the countdown with no bounds check; with one decrement per tick, 120
             * reaches 0 after 120 calls, and nothing here stops it going below 0.
             */
            public void setLeft_time(int left_time) {
                this.left_time = left_time;
            }

            public double getOrder_price() {
                return order_price;
            }

            public String getOrder_state() {
                return order_state;
            }

            /**
             * Lets client code change the group state in place without a new reply.
             */
            public void setOrder_state(String order_state) {
                this.order_state = order_state;
            }

            public String getIf_cancel_pay_merge() {
                return if_cancel_pay_merge;
            }

            public boolean isIs_check() {
                return is_check;
            }

            /**
             * The only writer of is_check; a fresh group starts false unless the reply sends
             * is_check.
             */
            public void setIs_check(boolean is_check) {
                this.is_check = is_check;
            }

            public List<OrderListBean> getOrder_list() {
                return order_list;
            }

            public static class OrderListBean {
                private String order_id;
                private String order_sn;
                /**
                 * pay_sn links this order to its payment group; parent_sn is a separate text
                 * field.
                 */
                private String pay_sn;
                /**
                 * The order-level state can differ from the group's order_state; the group's state
                 * has a setter, and this one does not.
                 */
                private String order_state;
                private String parent_sn;
                private String store_id;
                private String store_name;
                /**
                 * Null when the reply gives no state_desc; its text and colour are read as a pair.
                 */
                private StateDescBean state_desc;
                /**
                 * These six fields are ints, so a missing key reads as 0; compare them as numbers,
                 * unlike the String state fields.
                 */
                private int cancel_refund;
                private int if_refund_cancel;
                private int if_evaluation;
                private int if_cancel;
                private int if_delete;
                private int if_receive;
                /**
                 * The count and amounts are text as sent; togal_price, cou_price and goods_amount
                 * need parsing before any arithmetic.
                 */
                private String good_num;
                private String togal_price;
                private String cou_price;
                private String goods_amount;
                /**
                 * Replaceable through setGoods_list, so the list an order holds may differ from
                 * the one the reply sent.
                 */
                private List<GoodsListBean> goods_list;

                public String getOrder_id() {
                    return order_id;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public String getPay_sn() {
                    return pay_sn;
                }

                public String getOrder_state() {
                    return order_state;
                }

                public String getParent_sn() {
                    return parent_sn;
                }

                public String getStore_id() {
                    return store_id;
                }

                public String getStore_name() {
                    return store_name;
                }

                public StateDescBean getState_desc() {
                    return state_desc;
                }

                public int getCancel_refund() {
                    return cancel_refund;
                }

                public int getIf_refund_cancel() {
                    return if_refund_cancel;
                }

                public int getIf_evaluation() {
                    return if_evaluation;
                }

                public int getIf_cancel() {
                    return if_cancel;
                }

                public int getIf_delete() {
                    return if_delete;
                }

                public int getIf_receive() {
                    return if_receive;
                }

                public String getGood_num() {
                    return good_num;
                }

                public String getTogal_price() {
                    return togal_price;
                }

                public String getCou_price() {
                    return cou_price;
                }

                public String getGoods_amount() {
                    return goods_amount;
                }

                public List<GoodsListBean> getGoods_list() {
                    return goods_list;
                }

                /**
                 * Stores the given list reference, so later changes to that list show through
                 * getGoods_list.
                 */
                public void setGoods_list(List<GoodsListBean> goods_list) {
                    this.goods_list = goods_list;
                }

                public static class StateDescBean {
                    private String text;
                    /**
                     * Hex colour without the leading "#".
                     */
                    private String color;

                    public String getText() {
                        return text;
                    }

                    /**
                     * Returns the hex text as stored; prepend "#" before parsing it as a colour,
                     * so "ff0000" becomes "#ff0000".
                     */
                    public String getColor() {
                        return color;
                    }
                }

                /**
                 * One goods line. The list is also sent on to OrderEvaluatedActivity as Gson JSON,
                 * which reads goods_image, goods_name, order_id and free from each item.
                 */
                public static class GoodsListBean {
                    /**
                     * Not read here; kept for OrderEvaluatedActivity, which reads it from the JSON.
                     */
                    private String order_id;
                    private String goods_id;
                    private String goods_name;
                    private String goods_image;
                    /**
                     * The quantity is text; parse it before multiplying by goods_price, so "3" and
                     * "2.50" give 7.50.
                     */
                    private String goods_num;
                    private String goods_barcode;
                    private String goods_price;
                    /**
                     * The original price sits beside goods_price, and neither is parsed here.
                     */
                    private String original_price;
                    /**
                     * Non-null marks a gift line.
                     */
                    private String free;
                    /**
                     * Null when the reply has no refund state for this line.
                     */
                    private ExtendRefundStateCharBean extend_refund_state_char;
                    /**
                     * Set by the reply or by the constructor; no setter changes it later.
                     */
                    private ZpdataBean zpdata;

                    /**
                     * Used for gift lines built from another line's zpdata; the caller fills the fields.
                     */
                    public GoodsListBean(ZpdataBean zpdata) {
                        // Every other field stays null until it is set, so read the name or image
                        // only after the setters have run.
                        this.zpdata = zpdata;
                    }

                    /**
                     * These setters mirror ZpdataBean's fields (goods_id, name, image, num and
                     * barcode), plus free.
                     */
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

                    public String getOriginal_price() {
                        return original_price;
                    }

                    public String getFree() {
                        return free;
                    }

                    /**
                     * Setting any non-null value turns this line into a gift line, and passing
                     * null turns it back.
                     */
                    public void setFree(String free) {
                        this.free = free;
                    }

                    public ExtendRefundStateCharBean getExtend_refund_state_char() {
                        return extend_refund_state_char;
                    }

                    public ZpdataBean getZpdata() {
                        return zpdata;
                    }

                    public static class ExtendRefundStateCharBean {
                        /**
                         * Holds only the refund state text, which is null when the reply omits it.
                         */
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
                         * These are the same five fields a gift line is given through
                         * GoodsListBean's setters, and all are text.
                         */
                        private String goods_id;
                        private String goods_name;
                        private String goods_image;
                        /**
                         * The gift quantity is text, separate from the parent line's goods_num.
                         */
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
}
