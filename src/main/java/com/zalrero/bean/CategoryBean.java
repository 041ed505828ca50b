/*
 * Models a two-sided category structure: DataBean pairs a left list of LeftBean entries with a
 * right list of RightBean entries, and each RightBean nests its own list of ChildBean entries.
 * Unlike most read-only holders in this package, its inner types expose setters, so the tree can
 * be edited after it is built, and LeftBean adds a mutable boolean flag. Getters hand back the
 * stored list references, so changes made through them change this object.
 */
package com.zalrero.bean;

import java.util.List;

public class CategoryBean {

    /**
     * With no constructor or setter on the root, data stays null unless assigned from outside the
     * class, for example reflectively, so callers must check it before reaching into the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * left and right are independent lists; nothing in this class ties a left entry to a right
         * entry or keeps their sizes equal.
         */
        private List<LeftBean> left;
        private List<RightBean> right;

        public List<LeftBean> getLeft() {
            return left;
        }

        public List<RightBean> getRight() {
            return right;
        }

        public static class LeftBean {

            private String gc_id;
            private String gc_name;
            /**
             * flag is false for every new LeftBean and is the only field setFlag changes, so it
             * holds per-entry boolean state apart from the stored values; nothing here stops more
             * than one entry from being true at once.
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

        public static class RightBean {

            private String gc_id;
            private String gc_name;
            private String gc_parent_id;
            /**
             * child is null until set; setChild stores the given list reference as is, so later
             * edits to that list show through getChild.
             */
            private List<ChildBean> child;

            public void setGc_id(String gc_id) {
                this.gc_id = gc_id;
            }

            public String getGc_name() {
                return gc_name;
            }

            public void setGc_name(String gc_name) {
                this.gc_name = gc_name;
            }

            public void setGc_parent_id(String gc_parent_id) {
                this.gc_parent_id = gc_parent_id;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            /**
             * This nested ChildBean is a separate type from com.zalrero.bean.ChildBean and from
             * the one in CategoryRightBean, so code naming ChildBean gets whichever its imports or
             * nesting bring into scope.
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

                public void setBrand_id(String brand_id) {
                    this.brand_id = brand_id;
                }

                public String getBrand_pic() {
                    return brand_pic;
                }

                public void setBrand_pic(String brand_pic) {
                    this.brand_pic = brand_pic;
                }

                public void setBrand_name(String brand_name) {
                    this.brand_name = brand_name;
                }

                public String getGc_id() {
                    return gc_id;
                }

                public void setGc_id(String gc_id) {
                    this.gc_id = gc_id;
                }

                public String getGc_img() {
                    return gc_img;
                }

                public void setGc_img(String gc_img) {
                    this.gc_img = gc_img;
                }

                public String getGc_name() {
                    return gc_name;
                }

                public void setGc_name(String gc_name) {
                    this.gc_name = gc_name;
                }

                public String getGc_parent_id() {
                    return gc_parent_id;
                }

                public void setGc_parent_id(String gc_parent_id) {
                    this.gc_parent_id = gc_parent_id;
                }
            }
        }
    }
}
