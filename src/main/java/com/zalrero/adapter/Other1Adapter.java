package com.zalrero.adapter;

import android.content.Context;

import java.util.List;

/**
 * Options of the feedback-type and store-attribute pickers: one text per row.
 */
public class Other1Adapter extends TextRowAdapter<String> {

    public Other1Adapter(Context mContext, List<String> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(String item) {
        return item;
    }
}
