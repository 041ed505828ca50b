package com.zalrero.dzy.login.adapter;

import android.content.Context;

import com.zalrero.dzy.bean.AddrListBean;
import com.zalrero.adapter.TextRowAdapter;

import java.util.List;

/**
 * Rows of the address picker dialog: one area name per row. TheCityDialog handles the tap.
 */
public class TheCityAdapter extends TextRowAdapter<AddrListBean> {

    public TheCityAdapter(Context mContext, List<AddrListBean> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(AddrListBean item) {
        return item.getAreaName();
    }
}
