/*
 * Describes a store page response: a code and message, then a DataBean holding the store's
 * details, a nested goods category tree and an isfavo int. The store details go one level further
 * down to StoreCreditBean, whose service and delivery parts each hold a single double credit
 * value. The category tree sits two levels under a GoodsClassListBean wrapper: each wrapper holds
 * ChildBeanX nodes, and each ChildBeanX holds ChildBean leaves. Only flag, and open_flag on
 * ChildBeanX, have setters, so they are the only state a caller can change; everything else is
 * read as supplied.
 */
package com.zalrero.bean;

import java.util.List;

public class BusinessClassBean {

    /**
     * code reads 0 and msg reads null when not supplied.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private StoreInfoBean store_info;
        private List<GoodsClassListBean> goods_class_list;
        /**
         * isfavo is an int, so an absent value and 0 look the same.
         */
        private int isfavo;

        public StoreInfoBean getStore_info() {
            return store_info;
        }

        public List<GoodsClassListBean> getGoods_class_list() {
            return goods_class_list;
        }

        public int getIsfavo() {
            return isfavo;
        }

        public static class StoreInfoBean {

            /**
             * Nearly every store field is a string, including company_createtime, o_amount and the
             * credit average and percent, so any number or date must be parsed by the caller.
             */
            private String store_company_name;
            private String company_createtime;
            private String o_amount;
            private String store_avatar;
            private String store_address;
            private String store_workingtime;
            private String store_description;
            private String store_licence;
            private String store_credit_average;
            private String store_credit_percent;
            private String mansong_type_name;
            /**
             * store_mien is a list of strings returned by reference, so changes to it show through
             * every later getStore_mien() call.
             */
            private List<String> store_mien;
            private StoreCreditBean store_credit;

            public String getStore_company_name() {
                return store_company_name;
            }

            public String getCompany_createtime() {
                return company_createtime;
            }

            public String getO_amount() {
                return o_amount;
            }

            public String getStore_avatar() {
                return store_avatar;
            }

            public String getStore_address() {
                return store_address;
            }

            public String getStore_workingtime() {
                return store_workingtime;
            }

            public String getStore_description() {
                return store_description;
            }

            public String getStore_licence() {
                return store_licence;
            }

            public String getStore_credit_average() {
                return store_credit_average;
            }

            public String getStore_credit_percent() {
                return store_credit_percent;
            }

            public String getMansong_type_name() {
                return mansong_type_name;
            }

            public List<String> getStore_mien() {
                return store_mien;
            }

            public StoreCreditBean getStore_credit() {
                return store_credit;
            }

            public static class StoreCreditBean {

                /**
                 * Each of the two credit holders may be null on its own, so
                 * getStore_servicecredit().getCredit() needs a null check on the first call's
                 * result.
                 */
                private StoreServicecreditBean store_servicecredit;
                private StoreDeliverycreditBean store_deliverycredit;

                public StoreServicecreditBean getStore_servicecredit() {
                    return store_servicecredit;
                }

                public StoreDeliverycreditBean getStore_deliverycredit() {
                    return store_deliverycredit;
                }

                public static class StoreServicecreditBean {

                    /**
                     * credit is a double that defaults to 0.0, unlike the string-valued credit
                     * average and percent in StoreInfoBean.
                     */
                    private double credit;

                    public double getCredit() {
                        return credit;
                    }
                }

                public static class StoreDeliverycreditBean {

                    private double credit;

                    public double getCredit() {
                        return credit;
                    }
                }
            }
        }

        public static class GoodsClassListBean {

            /**
             * GoodsClassListBean holds nothing but this list. The name _child is reused one level
             * down for the ChildBean list, and get_child() exists on both types with different
             * element types.
             */
            private List<ChildBeanX> _child;

            public List<ChildBeanX> get_child() {
                return _child;
            }

            public static class ChildBeanX {

                private String gc_id;
                private String gc_name;
                /**
                 * type and api are strings held next to the names; this class does not interpret
                 * them.
                 */
                private String type;
                private String api;
                private boolean flag;
                /**
                 * open_flag and flag are independent booleans, both false on a new node; changing
                 * one never touches the other or the flags of its ChildBean leaves.
                 */
                private boolean open_flag;
                private List<ChildBean> _child;

                public String getGc_id() {
                    return gc_id;
                }

                public String getGc_name() {
                    return gc_name;
                }

                public String getType() {
                    return type;
                }

                public String getApi() {
                    return api;
                }

                public boolean isFlag() {
                    return flag;
                }

                public void setFlag(boolean flag) {
                    this.flag = flag;
                }

                public boolean isOpen_flag() {
                    return open_flag;
                }

                public void setOpen_flag(boolean open_flag) {
                    this.open_flag = open_flag;
                }

                public List<ChildBean> get_child() {
                    return _child;
                }

                public static class ChildBean {

                    private String gc_id;
                    private String gc_name;
                    /**
                     * A leaf's flag is also independent of its parent ChildBeanX's flag; keeping
                     * parent and leaves consistent is up to the caller.
                     */
                    private boolean flag;

                    public String getGc_id() {
                        return gc_id;
                    }

                    public String getGc_name() {
                        return gc_name;
                    }

                    public boolean isFlag() {
                        return flag;
                    }

                    public void setFlag(boolean flag) {
                        this.flag = flag;
                    }
                }
            }
        }
    }
}
