/*
 * Maps an invoice reply into two separate lists under data: common entries with id, title and a
 * default marker, and add entries with company, code and registration details. Common entries also
 * carry a check flag that the reply need not send and that client code flips through setCheck;
 * every other field is read-only.
 */
package com.zalrero.bean;

import java.util.List;

public class InvoiceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CommonBean> common;
        private List<AddBean> add;

        public List<CommonBean> getCommon() {
            return common;
        }

        public List<AddBean> getAdd() {
            return add;
        }

        public static class CommonBean {

            private String inv_id;
            private String inv_title;
            /**
             * The default marker is text; compare it as a string.
             */
            private String is_default;
            /**
             * Starts false unless the reply sends a check key, and setCheck is its only writer, so
             * a selection lasts only as long as this object.
             */
            private boolean check;

            public String getInv_id() {
                return inv_id;
            }

            public String getInv_title() {
                return inv_title;
            }

            public String getIs_default() {
                return is_default;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }

        /**
         * Holds the fuller invoice details; unlike CommonBean it has no selection flag.
         */
        public static class AddBean {

            private String inv_id;
            private String inv_company;
            private String inv_code;
            private String inv_reg_addr;
            private String inv_reg_phone;
            private String inv_reg_bname;
            private String inv_reg_baccount;

            public String getInv_id() {
                return inv_id;
            }

            public String getInv_company() {
                return inv_company;
            }

            public String getInv_code() {
                return inv_code;
            }

            public String getInv_reg_addr() {
                return inv_reg_addr;
            }

            public String getInv_reg_phone() {
                return inv_reg_phone;
            }

            public String getInv_reg_bname() {
                return inv_reg_bname;
            }

            public String getInv_reg_baccount() {
                return inv_reg_baccount;
            }
        }
    }
}
