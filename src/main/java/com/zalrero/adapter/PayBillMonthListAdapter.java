/*
 * Feeds a sticky-header list view: getView draws each row's name, getHeaderId returns its
 * yearmonth, and getHeaderView draws the monthName of the row at the given position. The list
 * starts empty and is swapped whole by setItems.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.PayBillMonth;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Sticky-header list of the home page: rows grouped by yearmonth, each group headed by its
 * monthName, each row showing the name. Rows of one group must be next to each other.
 */
public class PayBillMonthListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context mContext;
    /**
     * Starting with an empty list makes getCount 0 before the first setItems, so the view can be
     * bound before data arrives.
     */
    private List<PayBillMonth> DataList = new ArrayList<>();

    public PayBillMonthListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list itself and redraws.
     */
    public void setItems(List<PayBillMonth> items) {
        // A null list is allowed, since getCount then reports 0 rows; after this call, changes to
        // the same list show only once notifyDataSetChanged is called again.
        this.DataList = items;
        notifyDataSetChanged();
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
            convertView = View.inflate(mContext, R.layout.item_pay_bill_month, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(DataList.get(position).name);
        return convertView;
    }

    /**
     * Called with the position of a row, not a header index. The header text comes from that row,
     * so every row of a group needs the same monthName.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = View.inflate(mContext, R.layout.item_pay_bill_month_header, null);
            holder.tv_month_name = (TextView) convertView.findViewById(R.id.tv_month_name);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        holder.tv_month_name.setText(DataList.get(position).monthName);
        return convertView;
    }

    /**
     * Rows with the same yearmonth share one header.
     */
    @Override
    public long getHeaderId(int position) {
        // For example, yearmonth values 7, 7, 8 give header ids 7, 7, 8, so the list draws two
        // headers: one over two rows and one over a single row.
        return DataList.get(position).yearmonth;
    }

    class ViewHolder {
        private TextView tv_name;
    }

    class HeaderHolder {
        private TextView tv_month_name;
    }
}
