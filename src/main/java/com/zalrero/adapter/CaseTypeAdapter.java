package com.zalrero.adapter;

import android.content.Context;

import com.zalrero.bean.CaseTypeBean;

import java.util.List;

/**
 * Dispute types in the platform-help popup: one reason text per row.
 */
public class CaseTypeAdapter extends TextRowAdapter<CaseTypeBean.DataBean.ListBean> {

    public CaseTypeAdapter(Context mContext, List<CaseTypeBean.DataBean.ListBean> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(CaseTypeBean.DataBean.ListBean item) {
        return item.getReason_info();
    }
}
