/*
 * Maps the sign-in and points reply: data carries today's sign flag, a per-day list of entries, a
 * list of points ranges, a day total and the current points. Only getters exist, so every value
 * comes from the reply.
 */
package com.zalrero.bean;

import java.util.List;

/**
 * Reply of member/intergral_index: sign-in days and points ranges (FoundActivity,
 * IntegralShopActivity).
 */
public class IntegralBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * "1" when the member has signed in today.
         */
        private String is_sign_log;
        /**
         * Null when absent; each entry pairs a date with its own int sign flag, unlike the String
         * flag above.
         */
        private List<DaylistBean> daylist;
        private List<IntegralClassifyBean> integral_classify;
        /**
         * The day total and points are text; parse them before counting.
         */
        private String day_total;
        private String integral;

        public String getIs_sign_log() {
            return is_sign_log;
        }

        public List<DaylistBean> getDaylist() {
            return daylist;
        }

        public List<IntegralClassifyBean> getIntegral_classify() {
            return integral_classify;
        }

        public String getDay_total() {
            return day_total;
        }

        public String getIntegral() {
            return integral;
        }

        public static class DaylistBean {
            private String date;
            /**
             * 1 when that day is signed.
             */
            private int is_sign_log;
            private String point;

            public String getDate() {
                return date;
            }

            public int getIs_sign_log() {
                return is_sign_log;
            }

            public String getPoint() {
                return point;
            }
        }

        public static class IntegralClassifyBean {
            private String title;
            /**
             * Range bounds are text, and comparing them as strings puts "100" before "20", so
             * parse them as numbers first.
             */
            private String min;
            private String max;

            public String getTitle() {
                return title;
            }

            public String getMin() {
                return min;
            }

            public String getMax() {
                return max;
            }
        }
    }
}
