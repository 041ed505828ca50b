/*
 * Holds the member's address list from a response's data key. Each entry carries true_name,
 * mob_phone, area_info, address and is_default, all as strings.
 */
package com.zalrero.bean;

import java.util.List;

public class AddressBean {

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

            private String address_id;
            private String true_name;
            private String mob_phone;
            private String area_info;
            private String address;
            /**
             * is_default is a String, so it is compared by text; setIs_default changes only this
             * parsed copy.
             */
            private String is_default;
            /**
             * check defaults to false when the JSON lacks it and is changed through setCheck, so a
             * list can mark entries without touching the address fields.
             */
            private boolean check;

            public String getAddress_id() {
                return address_id;
            }

            public String getTrue_name() {
                return true_name;
            }

            public String getMob_phone() {
                return mob_phone;
            }

            public String getArea_info() {
                return area_info;
            }

            public String getAddress() {
                return address;
            }

            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
