/*
 * Maps the home page reply onto nested static classes, one per JSON object, with lists for JSON
 * arrays. Only getters exist for the parsed values, so the fields are filled by reflection when
 * Gson reads the reply, and any key missing from it leaves its field at the Java default: null for
 * strings, objects and lists, 0 for int, false for boolean. The flag fields alone have setters;
 * all other values are read-only through these classes. Callers walk from data down to the list or
 * object they need, checking each step for null.
 */
package com.zalrero.dzy.bean;

import java.util.List;

/**
 * Reply of index/index (home page), read with Gson: field names are the reply keys.
 * article_title is the headline text the home ticker shows.
 */
public class IndexDataBean {
    /**
     * The reply status as an int; a reply without a code key leaves it at 0, so callers cannot
     * tell a missing code from a code of 0.
     */
    private int code;
    private String msg;
    /**
     * Null when the reply has no data key, so getData() is checked before any nested getter is
     * called.
     */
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

    /**
     * Static nested class, so it can be created on its own without an enclosing IndexDataBean.
     */
    public static class DataBean {
        private String guest;
        private String eight_goods_class_bg;
        private HandpickInfoBean handpick_info;
        private RemitInfoBean remit_info;
        /**
         * Each list is null, not empty, when its key is absent, so a loop over it needs a null
         * check first.
         */
        private List<BigBannerBean> big_banner;
        private List<MidBannerBean> mid_banner;
        private List<DealerInfoBean> dealer_info;
        private List<ArticleInfoListBean> article_info_list;
        private List<EightGoodsClassBean> eight_goods_class;
        private List<EightGoodsClassStoresBean> eight_goods_class_stores;
        private List<EightGoodsClassBrandsBean> eight_goods_class_brands;
        private List<EightGoodsClassGoodsBean> eight_goods_class_goods;

        public String getGuest() {
            return guest;
        }

        public String getEight_goods_class_bg() {
            return eight_goods_class_bg;
        }

        public HandpickInfoBean getHandpick_info() {
            return handpick_info;
        }

        public RemitInfoBean getRemit_info() {
            return remit_info;
        }

        public List<BigBannerBean> getBig_banner() {
            return big_banner;
        }

        public List<MidBannerBean> getMid_banner() {
            return mid_banner;
        }

        public List<DealerInfoBean> getDealer_info() {
            return dealer_info;
        }

        public List<ArticleInfoListBean> getArticle_info_list() {
            return article_info_list;
        }

        public List<EightGoodsClassBean> getEight_goods_class() {
            return eight_goods_class;
        }

        public List<EightGoodsClassStoresBean> getEight_goods_class_stores() {
            return eight_goods_class_stores;
        }

        public List<EightGoodsClassBrandsBean> getEight_goods_class_brands() {
            return eight_goods_class_brands;
        }

        public List<EightGoodsClassGoodsBean> getEight_goods_class_goods() {
            return eight_goods_class_goods;
        }

        public static class HandpickInfoBean {
            private String handpick_name;
            /**
             * Image entries are plain strings in reply order; the list may be null or empty, so
             * index 0 is only read after a size check.
             */
            private List<String> handpick_image;

            public String getHandpick_name() {
                return handpick_name;
            }

            public List<String> getHandpick_image() {
                return handpick_image;
            }
        }

        public static class RemitInfoBean {
            private String remit_name;
            private List<String> remit_image;

            public String getRemit_name() {
                return remit_name;
            }

            public List<String> getRemit_image() {
                return remit_image;
            }
        }

        /**
         * BigBannerBean and MidBannerBean have the same six fields but are separate types, so a
         * list of one cannot be passed where the other is expected.
         */
        public static class BigBannerBean {
            private String pic_img;
            /**
             * link_type and banner_type are text; code that branches on them compares strings.
             */
            private String link_type;
            private String banner_type;
            private String c_id;
            private String act_id;
            private String store_id;

            public String getPic_img() {
                return pic_img;
            }

            public String getLink_type() {
                return link_type;
            }

            public String getBanner_type() {
                return banner_type;
            }

            public String getC_id() {
                return c_id;
            }

            public String getAct_id() {
                return act_id;
            }

            public String getStore_id() {
                return store_id;
            }
        }

        public static class MidBannerBean {
            private String pic_img;
            private String link_type;
            private String banner_type;
            private String c_id;
            private String act_id;
            private String store_id;

            public String getPic_img() {
                return pic_img;
            }

            public String getLink_type() {
                return link_type;
            }

            public String getBanner_type() {
                return banner_type;
            }

            public String getC_id() {
                return c_id;
            }

            public String getAct_id() {
                return act_id;
            }

            public String getStore_id() {
                return store_id;
            }
        }

        public static class DealerInfoBean {
            private String activity_id;
            private String is_type;
            private String activity_index_img;
            private String activity_index_preheat_img;
            /**
             * The one int in this class; a missing key gives 0, the same as a reply value of 0.
             */
            private int begin_time_rest;

            public String getActivity_id() {
                return activity_id;
            }

            public String getIs_type() {
                return is_type;
            }

            public String getActivity_index_img() {
                return activity_index_img;
            }

            public String getActivity_index_preheat_img() {
                return activity_index_preheat_img;
            }

            public int getBegin_time_rest() {
                return begin_time_rest;
            }
        }

        public static class ArticleInfoListBean {
            private String article_title;

            public String getArticle_title() {
                return article_title;
            }
        }

        public static class EightGoodsClassBean {
            /**
             * gc_id is an int here but a String in the ChildBean classes, so comparing a parent id
             * with a child id needs a conversion, e.g. 12 and "12".
             */
            private int gc_id;
            private String gc_name;
            private String gc_img;

            public int getGc_id() {
                return gc_id;
            }

            public String getGc_name() {
                return gc_name;
            }

            public String getGc_img() {
                return gc_img;
            }
        }

        public static class EightGoodsClassStoresBean {
            private int gc_id;
            private String gc_name;
            /**
             * Starts false after parsing unless the reply carries a flag key, and can then be
             * changed with setFlag.
             */
            private boolean flag;

            public int getGc_id() {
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

        public static class EightGoodsClassBrandsBean {
            private int gc_id;
            private String gc_name;
            private boolean flag;
            /**
             * Null when the reply omits child, so the loop over child entries checks it first.
             */
            private List<ChildBean> child;

            public int getGc_id() {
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

            /**
             * Same fields as the ChildBean in EightGoodsClassGoodsBean, but a distinct type, so
             * the two cannot be mixed in one typed list.
             */
            public static class ChildBean {
                /**
                 * Text here, unlike the int gc_id of the enclosing class; Integer.parseInt on it
                 * throws for null or a non-numeric value.
                 */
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
         * Same fields as EightGoodsClassBrandsBean but its own type, so code written for one does
         * not accept the other.
         */
        public static class EightGoodsClassGoodsBean {
            private int gc_id;
            private String gc_name;
            private boolean flag;
            private List<ChildBean> child;

            public int getGc_id() {
                return gc_id;
            }

            public String getGc_name() {
                return gc_name;
            }

            public boolean isFlag() {
                return flag;
            }

            /**
             * Changing flag here does not touch the flag of any child; each level keeps its own.
             */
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

                /**
                 * Sets only this child's flag; the parent's flag is separate.
                 */
                public void setFlag(boolean flag) {
                    this.flag = flag;
                }
            }
        }
    }
}
