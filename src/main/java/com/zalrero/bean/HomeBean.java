package com.zalrero.bean;

/**
 * Home category tabs. Only the item lists are read, by GridviewTextAdapter1 and
 * HomeDealerTypeAdapter1.
 */
public class HomeBean {
    public static class DataBean {
        public static class EightGoodsClassBean {
            private String gc_name;
            /**
             * Client-side selection mark; not part of the reply.
             */
            private boolean flag;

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

        public static class EightGoodsClassStores {
            private String gc_name;
            private String gc_id;
            /**
             * Client-side selection mark; not part of the reply.
             */
            private boolean flag;

            public String getGc_name() {
                return gc_name;
            }

            public String getGc_id() {
                return gc_id;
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
