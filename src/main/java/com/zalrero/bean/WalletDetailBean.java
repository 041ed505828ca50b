/*
 * Carries one page of wallet log rows for display: data.list holds each entry's description, time
 * and signed amount, all as text. There are no setters, so the fields are filled only by
 * reflection.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of predeposit/pd_log_list (WalletDetailActivity).
 */
public class WalletDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String lg_desc;
            private String lg_add_time;
            /**
             * Signed amount text; a "-" marks money going out.
             */
            private String lg_av_amount;

            public String getLg_desc() {
                return lg_desc;
            }

            public String getLg_add_time() {
                return lg_add_time;
            }

            public String getLg_av_amount() {
                return lg_av_amount;
            }
        }
    }
}
