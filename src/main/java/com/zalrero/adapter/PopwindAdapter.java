package com.zalrero.adapter;

import android.content.Context;

import java.util.List;

/**
 * Search suggestions under the search box: one keyword per row. The host starts the search on tap.
 */
public class PopwindAdapter extends TextRowAdapter<String> {

    public PopwindAdapter(Context mContext, List<String> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(String item) {
        return item;
    }
}
