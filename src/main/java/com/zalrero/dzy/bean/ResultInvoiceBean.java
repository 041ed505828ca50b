/*
 * Pairs two lists of InvoiceBean, addList and commonList, behind plain accessors; both stay null
 * until set, and the stored list references are handed out without copying.
 */
package com.zalrero.dzy.bean;

import java.util.List;

public class ResultInvoiceBean {


    private List<InvoiceBean> addList;
    private List<InvoiceBean> commonList;

    public List<InvoiceBean> getAddList() {
        return addList;
    }

    public void setAddList(List<InvoiceBean> addList) {
        this.addList = addList;
    }

    public List<InvoiceBean> getCommonList() {
        return commonList;
    }

    public void setCommonList(List<InvoiceBean> commonList) {
        this.commonList = commonList;
    }
}
