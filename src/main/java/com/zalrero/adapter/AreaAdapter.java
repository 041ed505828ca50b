package com.zalrero.adapter;

import android.content.Context;

import com.zalrero.bean.RegisterBean;

import java.util.List;

/**
 * District level of the region picker: one area name per row. The host handles the tap.
 */
public class AreaAdapter extends TextRowAdapter<RegisterBean.DataBean.AreaBeanX.AreaBean> {

    public AreaAdapter(Context mContext, List<RegisterBean.DataBean.AreaBeanX.AreaBean> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(RegisterBean.DataBean.AreaBeanX.AreaBean item) {
        return item.getArea_name();
    }
}
