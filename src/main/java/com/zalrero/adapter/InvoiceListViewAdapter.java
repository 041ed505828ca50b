package com.zalrero.adapter;

import android.content.Context;

import java.util.List;

/**
 * Invoice lines of an order detail, one text line per row.
 */
public class InvoiceListViewAdapter extends TextRowAdapter<String> {

    public InvoiceListViewAdapter(Context mContext, List<String> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(String item) {
        return item;
    }
}
