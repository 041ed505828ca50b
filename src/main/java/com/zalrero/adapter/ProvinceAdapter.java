package com.zalrero.adapter;

import android.content.Context;

import com.zalrero.bean.RegisterBean;

import java.util.List;

/**
 * Province level of the region picker: one area name per row. The host handles the tap.
 */
public class ProvinceAdapter extends TextRowAdapter<RegisterBean.DataBean.AreaBeanX.ProvinceBean> {

    public ProvinceAdapter(Context mContext, List<RegisterBean.DataBean.AreaBeanX.ProvinceBean> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(RegisterBean.DataBean.AreaBeanX.ProvinceBean item) {
        return item.getArea_name();
    }
}
