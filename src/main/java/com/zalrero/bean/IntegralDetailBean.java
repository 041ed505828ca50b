/*
 * Maps one points-goods detail: data holds id, name, points cost, stock, large image, body text
 * and a favourite flag, all read through getters only.
 */
package com.zalrero.bean;

/**
 * Reply of the points-goods detail (IntegralDetailActivity).
 */
public class IntegralDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pgoods_id;
        private String pgoods_name;
        /**
         * The points cost is text; parse it before comparing it with a member's points.
         */
        private String pgoods_points;
        /**
         * Stock as integer text; parsed with Integer.parseInt.
         */
        private String pgoods_storage;
        private String pgoods_image_max;
        private String pgoods_body;
        /**
         * An int, so a missing key reads as 0 rather than null.
         */
        private int isfavo;

        public String getPgoods_id() {
            return pgoods_id;
        }

        public String getPgoods_name() {
            return pgoods_name;
        }

        public String getPgoods_points() {
            return pgoods_points;
        }

        public String getPgoods_storage() {
            return pgoods_storage;
        }

        public String getPgoods_image_max() {
            return pgoods_image_max;
        }

        public String getPgoods_body() {
            return pgoods_body;
        }

        public int getIsfavo() {
            return isfavo;
        }
    }
}
