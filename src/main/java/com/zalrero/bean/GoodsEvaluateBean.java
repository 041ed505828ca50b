/*
 * Holds a goods evaluation reply as a tree of read-only nested classes: the outer object wraps
 * data, which wraps a list of evaluation entries, each with member and evaluation text. No setters
 * exist, so values arrive only by reflective deserialization.
 */
package com.zalrero.bean;

import java.util.List;

public class GoodsEvaluateBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no such list, so callers check before iterating.
         */
        private List<GoodsEvaluateInfoBean> goods_evaluate_info;

        public List<GoodsEvaluateInfoBean> getGoods_evaluate_info() {
            return goods_evaluate_info;
        }

        public static class GoodsEvaluateInfoBean {

            private String member_name;
            private String member_avatar;
            private String geval_addtime;
            private String geval_content;

            public String getMember_name() {
                return member_name;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getGeval_addtime() {
                return geval_addtime;
            }

            public String getGeval_content() {
                return geval_content;
            }
        }
    }
}
