/*
 * Maps the first step of a points order: data holds the delivery address object, the points to be
 * used and the member's points. It has getters only, and client code sets nothing.
 */
package com.zalrero.bean;

/**
 * Reply of pointprod/point_step1 (ConfirmIntegralOrderActivity).
 */
public class IntegralDetailBuyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply sends no address, so readers must check before calling its getters.
         */
        private AddressBean address;
        /**
         * Both points values are text; parse them before comparing use_points with points.
         */
        private String use_points;
        private String points;

        public AddressBean getAddress() {
            return address;
        }

        public String getUse_points() {
            return use_points;
        }

        public String getPoints() {
            return points;
        }

        public static class AddressBean {
            private String address_id;
            private String true_name;
            private String mob_phone;
            private String area_info;
            private String address;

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
        }
    }
}
