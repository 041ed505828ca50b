/*
 * Holds a three-level result: an outer object with an int code, a String msg and a DataBean; a
 * DataBean with an int page_total and a list of OrderListBean; and OrderListBean items made only
 * of String fields. Callers walk getData(), then getOrder_list(), then each item's getters; every
 * getter returns its stored reference, so a null at any level stops the chain and must be checked.
 * No accessor validates, converts or copies anything.
 */
package com.zalrero.bean;

import java.util.List;

public class IntegralOrderListBean {

    /**
     * Primitive, so it reads 0 until setCode is called and an unset code cannot be told apart from
     * an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * Null until set; getData() then returns null, so reading page_total or the list needs a check
     * first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int defaulting to 0, while order_list beside it defaults to null, so an unset
         * DataBean reports zero pages and no list at all rather than an empty one.
         */
        private int page_total;
        private List<OrderListBean> order_list;

        public int getPage_total() {
            return page_total;
        }

        public void setPage_total(int page_total) {
            this.page_total = page_total;
        }

        /**
         * Returns the stored list itself; adding or removing through the result changes this
         * DataBean, and a null result means the list was never set, not that it is empty.
         */
        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        /**
         * Stores the given list reference as is, so later changes to the caller's list show up
         * here too.
         */
        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        /**
         * Static nested class, so items can be created without an outer DataBean instance; every
         * field is a String and starts as null.
         */
        public static class OrderListBean {

            /**
             * All values are kept as text whatever they hold, so any arithmetic on them needs
             * parsing first, with null or non-numeric strings handled by the caller.
             */
            private String point_orderid;
            private String point_ordersn;
            private String point_buyerid;
            private String point_buyername;
            private String point_buyeremail;
            private String point_addtime;
            private String point_allpoint;
            private String point_ordermessage;
            /**
             * point_orderstate, point_orderstatetext and point_orderstatesign are three separate
             * Strings; setting one does not update the others, so code that changes one must set
             * the rest itself to keep them consistent.
             */
            private String point_orderstate;
            private String point_goodsname;
            private String point_truename;
            private String point_telphone;
            private String point_address;
            private String pgoods_express;
            private String point_orderstatetext;
            private String point_orderstatesign;

            /**
             * These three fields are declared apart from the rest, but they are ordinary Strings
             * with the same plain accessors.
             */
            private String point_goodsimage_small;
            private String point_goodsnum;
            private String point_goodspoints;

            public String getPoint_orderid() {
                return point_orderid;
            }

            public void setPoint_orderid(String point_orderid) {
                this.point_orderid = point_orderid;
            }

            public String getPoint_ordersn() {
                return point_ordersn;
            }

            public void setPoint_ordersn(String point_ordersn) {
                this.point_ordersn = point_ordersn;
            }

            public String getPoint_buyerid() {
                return point_buyerid;
            }

            public void setPoint_buyerid(String point_buyerid) {
                this.point_buyerid = point_buyerid;
            }

            public String getPoint_buyername() {
                return point_buyername;
            }

            public void setPoint_buyername(String point_buyername) {
                this.point_buyername = point_buyername;
            }

            public String getPoint_buyeremail() {
                return point_buyeremail;
            }

            public void setPoint_buyeremail(String point_buyeremail) {
                this.point_buyeremail = point_buyeremail;
            }

            public String getPoint_addtime() {
                return point_addtime;
            }

            public void setPoint_addtime(String point_addtime) {
                this.point_addtime = point_addtime;
            }

            public String getPoint_allpoint() {
                return point_allpoint;
            }

            public void setPoint_allpoint(String point_allpoint) {
                this.point_allpoint = point_allpoint;
            }

            public String getPoint_ordermessage() {
                return point_ordermessage;
            }

            public void setPoint_ordermessage(String point_ordermessage) {
                this.point_ordermessage = point_ordermessage;
            }

            public String getPoint_orderstate() {
                return point_orderstate;
            }

            public void setPoint_orderstate(String point_orderstate) {
                this.point_orderstate = point_orderstate;
            }

            public String getPoint_goodsname() {
                return point_goodsname;
            }

            public void setPoint_goodsname(String point_goodsname) {
                this.point_goodsname = point_goodsname;
            }

            public String getPoint_truename() {
                return point_truename;
            }

            public void setPoint_truename(String point_truename) {
                this.point_truename = point_truename;
            }

            public String getPoint_telphone() {
                return point_telphone;
            }

            public void setPoint_telphone(String point_telphone) {
                this.point_telphone = point_telphone;
            }

            public String getPoint_address() {
                return point_address;
            }

            public void setPoint_address(String point_address) {
                this.point_address = point_address;
            }

            public String getPgoods_express() {
                return pgoods_express;
            }

            public void setPgoods_express(String pgoods_express) {
                this.pgoods_express = pgoods_express;
            }

            public String getPoint_orderstatetext() {
                return point_orderstatetext;
            }

            public void setPoint_orderstatetext(String point_orderstatetext) {
                this.point_orderstatetext = point_orderstatetext;
            }

            public String getPoint_orderstatesign() {
                return point_orderstatesign;
            }

            public void setPoint_orderstatesign(String point_orderstatesign) {
                this.point_orderstatesign = point_orderstatesign;
            }

            public String getPoint_goodsimage_small() {
                return point_goodsimage_small;
            }

            public void setPoint_goodsimage_small(String point_goodsimage_small) {
                this.point_goodsimage_small = point_goodsimage_small;
            }

            public String getPoint_goodsnum() {
                return point_goodsnum;
            }

            public void setPoint_goodsnum(String point_goodsnum) {
                this.point_goodsnum = point_goodsnum;
            }

            /**
             * Returns the stored String unchanged; no getter in this class trims, parses or
             * defaults its value.
             */
            public String getPoint_goodspoints() {
                return point_goodspoints;
            }

            public void setPoint_goodspoints(String point_goodspoints) {
                this.point_goodspoints = point_goodspoints;
            }
        }
    }
}
