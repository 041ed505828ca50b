/*
 * Shows wallet log entries in a list view, one row per entry with description, time and amount,
 * reusing rows through a ViewHolder stored in each view's tag. The amount string alone decides its
 * styling: without a minus sign it gets a "+ " prefix and orange text, otherwise it is shown as
 * given in grey.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.WalletDetailBean;

import java.util.List;

public class WalletDetailAdapter extends BaseAdapter {
    /**
     * Used only to inflate the row layout.
     */
    private Context mContext;
    private List<WalletDetailBean.DataBean.ListBean> DataList;

    public WalletDetailAdapter(Context mContext, List<WalletDetailBean.DataBean.ListBean> DataList) {
        this.mContext = mContext;
        this.DataList = DataList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view.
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated and their child views looked up once; recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_wallet_detail, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.wd_adapter_layout = (LinearLayout) convertView.findViewById(R.id.wd_adapter_layout);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_title.setText(DataList.get(position).getLg_desc());
        viewHolder.tv_time.setText(DataList.get(position).getLg_add_time());
        // Any "-" in the amount string counts as negative. Example: "20.00" shows as "+ 20.00" in
        // #FD9108, while "-5.00" stays "-5.00" in #666666. The amount must be non-null or indexOf
        // throws.
        if (DataList.get(position).getLg_av_amount().indexOf("-") == -1) {
            viewHolder.tv_price.setText("+ " + DataList.get(position).getLg_av_amount());
            viewHolder.tv_price.setTextColor(Color.parseColor("#FD9108"));
        } else {
            viewHolder.tv_price.setText(DataList.get(position).getLg_av_amount());
            viewHolder.tv_price.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }

    /**
     * Cached child views of one row.
     */
    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_price;
        LinearLayout wd_adapter_layout;

    }


}
