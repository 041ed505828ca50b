package com.zalrero.adapter;

import android.content.Context;

import com.zalrero.bean.RegisterBean;

import java.util.List;

/**
 * Street level of the region picker: one area name per row. The host handles the tap.
 */
public class StreetAdapter extends TextRowAdapter<RegisterBean.DataBean.AreaBeanX.StreetBean> {

    public StreetAdapter(Context mContext, List<RegisterBean.DataBean.AreaBeanX.StreetBean> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(RegisterBean.DataBean.AreaBeanX.StreetBean item) {
        return item.getArea_name();
    }
}
