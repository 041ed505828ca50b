/*
 * Turns the member's received envelopes into item_get_red_evaluate_detail rows, using coupon_name
 * for the name, add_time for the time and money for the amount. The list is held by reference from
 * the constructor; a null list makes getCount 0, so no row is asked for.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.GetRedEvaluateDetailBean;

import java.util.List;

/**
 * The member's red envelope history: envelope name, time received and amount per row.
 */
public class GetRedEvaluateDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetRedEvaluateDetailBean.DataBean.ListBean> DataList;

    public GetRedEvaluateDetailAdapter(Context mContext, List<GetRedEvaluateDetailBean.DataBean.ListBean> DataList) {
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
        // The ViewHolder cached in the row's tag saves the three findViewById calls when a row is
        // recycled; all three texts are rewritten each time.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_get_red_evaluate_detail, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(DataList.get(position).getCoupon_name());
        holder.tv_time.setText(DataList.get(position).getAdd_time());
        // The amount keeps the server's text plus 元, e.g. "3" shows as "3元", with no decimals
        // added.
        holder.tv_price.setText(DataList.get(position).getMoney() + "元");
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_price;
    }
}
