/*
 * Holds a response with a code, a message and a DataBean that lists categories with their child
 * categories, plus brands and a placeholder string. Unlike the received fields, each
 * ClassListBean, ChildBean and BrandBean carries a flag with both a getter and a setter, so a
 * caller can mark items and read the marks back later. Flags start false on every new object and
 * are not linked: setting a parent's flag leaves its children unchanged, so any cascade must be
 * done by the caller.
 */
package com.zalrero.bean;

import java.util.List;

public class BigClassBean {

    /**
     * code is an int that reads 0 if never supplied, so it can't be told apart from an explicit
     * zero.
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

        private String placeholder;
        private List<ClassListBean> class_list;
        private List<BrandBean> brand;

        public String getPlaceholder() {
            return placeholder;
        }

        public List<ClassListBean> getClass_list() {
            return class_list;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        public static class ClassListBean {

            private String gc_id;
            private String gc_name;
            /**
             * flag is the only mutable field here. The child list is returned by reference, so
             * setting flags on its elements changes them in place for every holder of this bean.
             */
            private boolean flag;
            private List<ChildBean> child;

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

            public List<ChildBean> getChild() {
                return child;
            }

            public static class ChildBean {

                private String gc_id;
                private String gc_name;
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

        /**
         * This is separate from the package's top-level BrandBean class; inside DataBean the name
         * resolves to this nested type.
         */
        public static class BrandBean {

            private String brand_id;
            private String brand_name;
            private boolean flag;

            public String getBrand_id() {
                return brand_id;
            }

            public String getBrand_name() {
                return brand_name;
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
