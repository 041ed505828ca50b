package com.zalrero.adapter;

import android.content.Context;

import java.util.List;

/**
 * Options of the store-certification pickers (district, channel, model, area): one text per row.
 */
public class OtherAdapter extends TextRowAdapter<String> {

    public OtherAdapter(Context mContext, List<String> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(String item) {
        return item;
    }
}
