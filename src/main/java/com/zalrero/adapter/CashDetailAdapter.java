/*
 * Binds each cash detail record to a row that shows its application order number, payment state,
 * amount, service charge and time, recycling rows through a ViewHolder kept in the view tag. The
 * adapter only formats text: values appear as the record returns them, with a currency prefix
 * added to the amount and a minus-sign prefix added to the charge.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.CashDetailBean;

import java.util.List;

public class CashDetailAdapter extends BaseAdapter {


    private Context mContext;
    private List<CashDetailBean.DataBean.ListsBean> DataList;

    public CashDetailAdapter(Context mContext, List<CashDetailBean.DataBean.ListsBean> dataList) {
        this.mContext = mContext;
        DataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row it cannot read.
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_cash_detail, null);
            holder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_service_charge = (TextView) convertView.findViewById(R.id.tv_service_charge);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_order_id.setText("申请订单 " + DataList.get(position).getPdc_sn());
        holder.tv_state.setText(DataList.get(position).getPdc_payment_state());
        holder.tv_price.setText("¥ " + DataList.get(position).getPdc_amount());
        // The charge is shown as a deduction: a poundage of 2.00 appears as "-¥ 2.00".
        holder.tv_service_charge.setText("-¥ "+DataList.get(position).getPoundage());
        holder.tv_time.setText(DataList.get(position).getPdc_add_time());
        return convertView;
    }


    /**
     * Holds the five text views, looked up once per inflated row.
     */
    class ViewHolder {
        private TextView tv_order_id;
        private TextView tv_state;
        private TextView tv_price;
        private TextView tv_service_charge;
        private TextView tv_time;

    }

}
