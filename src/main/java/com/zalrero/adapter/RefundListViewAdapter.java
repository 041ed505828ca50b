package com.zalrero.adapter;

import android.content.Context;

import java.util.List;

/**
 * Refund progress steps, one text line per row, in the order the server sent them.
 */
public class RefundListViewAdapter extends TextRowAdapter<String> {

    public RefundListViewAdapter(Context mContext, List<String> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(String item) {
        return item;
    }
}
