package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;

import java.util.List;

/**
 * Invoice lines of an order detail, one text line per row.
 */
public class InvoiceListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> DataList;

    public InvoiceListViewAdapter(Context mContext, List<String> DataList) {
        this.mContext = mContext;
        this.DataList = DataList;
    }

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
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_invoice_list_view, null);
            holder.tv_invoice_info = (TextView) convertView.findViewById(R.id.tv_invoice_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_invoice_info.setText(DataList.get(position));
        return convertView;
    }

    class ViewHolder {
        private TextView tv_invoice_info;
    }
}
