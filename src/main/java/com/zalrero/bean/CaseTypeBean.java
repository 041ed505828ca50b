/*
 * Holds a two-level read-only structure: a root with one DataBean, whose list carries ListBean
 * pairs of reason_id and reason_info strings, each reached only through getters, with null for
 * anything never filled.
 */
package com.zalrero.bean;

import java.util.List;

public class CaseTypeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String reason_id;
            private String reason_info;

            public String getReason_id() {
                return reason_id;
            }

            public String getReason_info() {
                return reason_info;
            }
        }
    }
}
