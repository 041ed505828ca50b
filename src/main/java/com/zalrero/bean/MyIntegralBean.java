/*
 * Maps the points log reply: data wraps a list of log entries, each a signed points change with a
 * description and a time.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of member/intergral_list (MyIntegralActivity).
 */
public class MyIntegralBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent.
         */
        private List<LogListBean> log_list;

        public List<LogListBean> getLog_list() {
            return log_list;
        }

        public static class LogListBean {
            /**
             * Signed: above 0 is a gain.
             */
            private int pl_points;
            private String pl_desc;
            /**
             * The time is text as sent; nothing here parses it as a date.
             */
            private String pl_addtime;

            public int getPl_points() {
                return pl_points;
            }

            public String getPl_desc() {
                return pl_desc;
            }

            public String getPl_addtime() {
                return pl_addtime;
            }
        }
    }
}
