package com.zalrero.adapter;

import android.content.Context;

import com.zalrero.bean.BankNameBean;

import java.util.List;

/**
 * Bank choices in the add-card popup: one bank name per row. The host reads id and rate on tap.
 */
public class BankNameAdapter extends TextRowAdapter<BankNameBean.DataBean.SelectListsBean> {

    public BankNameAdapter(Context mContext, List<BankNameBean.DataBean.SelectListsBean> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(BankNameBean.DataBean.SelectListsBean item) {
        return item.getText();
    }
}
