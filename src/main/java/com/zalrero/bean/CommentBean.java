/*
 * Holds a root DataBean whose eval_goods_list carries EvalGoodsListBean entries, each a member's
 * avatar and name plus geval_addtime, geval_scores and geval_content strings, read through getters
 * only.
 */
package com.zalrero.bean;

import java.util.List;

public class CommentBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<EvalGoodsListBean> eval_goods_list;

        public List<EvalGoodsListBean> getEval_goods_list() {
            return eval_goods_list;
        }

        public static class EvalGoodsListBean {

            private String member_avatar;
            private String member_name;
            private String geval_addtime;
            /**
             * geval_scores and geval_addtime are stored as text, so any numeric or date use needs
             * parsing by the caller, and an absent value comes back as null.
             */
            private String geval_scores;
            private String geval_content;

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getMember_name() {
                return member_name;
            }

            public String getGeval_addtime() {
                return geval_addtime;
            }

            public String getGeval_scores() {
                return geval_scores;
            }

            public String getGeval_content() {
                return geval_content;
            }
        }
    }
}
