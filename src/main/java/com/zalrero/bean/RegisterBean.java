/*
 * Holds the shared option data from login/all_select_data: a status code and message, the region
 * tree flattened into four lists, and four lists of business options. Regions are not nested
 * objects. To list the cities of a province, keep the CityBean entries whose area_parent_id equals
 * the province's area_id; for example, a province with area_id "1" owns every city whose parent id
 * is "1". Areas and streets are found the same way, one level down. All fields are read-only, and
 * ids are text, so matching is a string comparison.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of login/all_select_data: regions and the business option lists
 * (Register1Activity, UpdateAreaActivity, BusinessCertifyActivity).
 */
public class RegisterBean {
    /**
     * An int, so an absent key reads as 0.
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
        private AreaBeanX area;
        /**
         * The option lists hold display text only, with no ids, so a choice can be identified only
         * by its text or its index.
         */
        private List<String> shop_class;
        private List<String> shop_range;
        private List<String> shop_detail;
        private List<String> shop_area;

        public AreaBeanX getArea() {
            return area;
        }

        public List<String> getShop_class() {
            return shop_class;
        }

        public List<String> getShop_range() {
            return shop_range;
        }

        public List<String> getShop_detail() {
            return shop_detail;
        }

        public List<String> getShop_area() {
            return shop_area;
        }

        /**
         * All four region levels at once; each lower level points to its parent by area_parent_id.
         */
        public static class AreaBeanX {
            /**
             * The four lists are independent and unsorted by parent, so each lookup scans the
             * whole lower list.
             */
            private List<ProvinceBean> province;
            private List<CityBean> city;
            private List<AreaBean> area;
            private List<StreetBean> street;

            public List<ProvinceBean> getProvince() {
                return province;
            }

            public List<CityBean> getCity() {
                return city;
            }

            public List<AreaBean> getArea() {
                return area;
            }

            public List<StreetBean> getStreet() {
                return street;
            }

            /**
             * Lacks area_parent_id, because provinces are the top level. The three lower classes
             * share one shape but are separate types, so a list of one cannot be passed where
             * another is expected.
             */
            public static class ProvinceBean {
                private String area_id;
                private String area_name;

                public String getArea_id() {
                    return area_id;
                }

                public String getArea_name() {
                    return area_name;
                }
            }

            /**
             * Its area_parent_id matches a ProvinceBean area_id.
             */
            public static class CityBean {
                private String area_id;
                private String area_name;
                private String area_parent_id;

                public String getArea_id() {
                    return area_id;
                }

                public String getArea_name() {
                    return area_name;
                }

                public String getArea_parent_id() {
                    return area_parent_id;
                }
            }

            /**
             * Its area_parent_id matches a CityBean area_id.
             */
            public static class AreaBean {
                private String area_id;
                private String area_name;
                private String area_parent_id;

                public String getArea_id() {
                    return area_id;
                }

                public String getArea_name() {
                    return area_name;
                }

                public String getArea_parent_id() {
                    return area_parent_id;
                }
            }

            /**
             * Its area_parent_id matches an AreaBean area_id.
             */
            public static class StreetBean {
                private String area_id;
                private String area_name;
                private String area_parent_id;

                public String getArea_id() {
                    return area_id;
                }

                public String getArea_name() {
                    return area_name;
                }

                public String getArea_parent_id() {
                    return area_parent_id;
                }
            }
        }
    }
}
