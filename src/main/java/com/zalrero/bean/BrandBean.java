/*
 * Carries a page count and a list of brand entries, each a brand_id and a brand_pic, reached
 * through getData() and then getPagetotal() or getBrandList().
 */
package com.zalrero.bean;

import java.util.List;

public class BrandBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * pagetotal is an int and reads 0 when not supplied, so a loop bounded by it runs no pages
         * in that case.
         */
        private int pagetotal;
        private List<BrandListBean> brandList;

        public int getPagetotal() {
            return pagetotal;
        }

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public static class BrandListBean {

            private String brand_id;
            private String brand_pic;

            public String getBrand_id() {
                return brand_id;
            }

            /**
             * brand_id alone has a setter, so a caller can overwrite the id on an existing entry
             * while brand_pic stays read-only.
             */
            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public String getBrand_pic() {
                return brand_pic;
            }
        }
    }
}
