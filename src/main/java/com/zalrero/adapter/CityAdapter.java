package com.zalrero.adapter;

import android.content.Context;

import com.zalrero.bean.RegisterBean;

import java.util.List;

/**
 * City level of the region picker: one area name per row. The host handles the tap.
 */
public class CityAdapter extends TextRowAdapter<RegisterBean.DataBean.AreaBeanX.CityBean> {

    public CityAdapter(Context mContext, List<RegisterBean.DataBean.AreaBeanX.CityBean> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(RegisterBean.DataBean.AreaBeanX.CityBean item) {
        return item.getArea_name();
    }
}
