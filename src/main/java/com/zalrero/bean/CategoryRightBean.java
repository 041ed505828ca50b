/*
 * Models category data as a list at the root: each DataBean holds a category's gc_id, gc_name and
 * gc_parent_id plus a list of ChildBean entries, all read through getters only.
 */
package com.zalrero.bean;

import java.util.List;

public class CategoryRightBean {

    /**
     * Here data is a List of DataBean rather than a single DataBean, so code moving between this
     * class and CategoryBean must handle a list at the root level.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String gc_id;
        private String gc_name;
        private String gc_parent_id;
        private List<ChildBean> child;

        public String getGc_id() {
            return gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public String getGc_parent_id() {
            return gc_parent_id;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * Holds the same seven string fields as CategoryBean's nested ChildBean but is a distinct
         * type with no setters, so values cannot be moved between the two by plain assignment.
         */
        public static class ChildBean {

            private String brand_id;
            private String brand_pic;
            private String brand_name;
            private String gc_id;
            private String gc_img;
            private String gc_name;
            private String gc_parent_id;

            public String getBrand_id() {
                return brand_id;
            }

            public String getBrand_pic() {
                return brand_pic;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getGc_id() {
                return gc_id;
            }

            public String getGc_img() {
                return gc_img;
            }

            public String getGc_name() {
                return gc_name;
            }

            public String getGc_parent_id() {
                return gc_parent_id;
            }
        }
    }
}
