package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;

import java.util.List;

/**
 * A list of one text line per row (pickers, popups, plain lines); each subclass says which text an
 * item shows. The host handles the tap.
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> DataList;

    public TextRowAdapter(Context mContext, List<T> DataList) {
        this.mContext = mContext;
        this.DataList = DataList;
    }

    protected abstract CharSequence text(T item);

    @Override
    public int getCount() {
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_text_row, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_text_row)).setText(text(DataList.get(position)));
        return convertView;
    }
}
