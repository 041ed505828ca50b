/*
 * Lists recharge records in an AdapterView, showing each record's order number, amount with a ¥
 * sign, time and payment state. getView reuses convertView and keeps a ViewHolder in its tag, so
 * child lookups happen once per inflated row. Tapping a row whose displayed state reads "未支付" asks
 * the hosting PaymentDetailActivity to pay that record by its order number. That cast means the
 * adapter must be created with a PaymentDetailActivity as its context.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.PaymentDetailBean;
import com.zalrero.mine.PaymentDetailActivity;

import java.util.List;

public class PaymentDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<PaymentDetailBean.DataBean.ListsBean> DataList;
    public PaymentDetailAdapter(Context mContext,List<PaymentDetailBean.DataBean.ListsBean> DataList) {
        this.mContext =mContext;
        this.DataList=DataList;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any position and never reads
        // the missing list.
        return DataList!=null?DataList.size():0;
    }
    @Override
    public Object getItem(int position) {
        return DataList!=null?DataList.get(position):null;
    }
    @Override
    public long getItemId(int position) {
        return DataList!=null?position:0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when there is no view to recycle; otherwise the holder stored in
        // the tag by an earlier call is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_payment_detail,
                    null);
            holder.tv_order_id=(TextView) convertView.findViewById(R.id.tv_order_id);
            holder.payment_detail_layout=(LinearLayout) convertView.findViewById(R.id.payment_detail_layout);
            holder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_state=(TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();// 缓存机制
        }
        holder.tv_order_id.setText("充值订单："+DataList.get(position).getPdr_sn());
        holder.tv_price.setText("¥"+DataList.get(position).getPdr_amount());
        holder.tv_time.setText(DataList.get(position).getPdr_add_time());
        holder.tv_state.setText(DataList.get(position).getPdr_payment_state());
        // A new listener replaces the old one on every call, so a recycled row always acts on its
        // current position.
        holder.payment_detail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check reads the state text that was just set, so only records whose state
                // string is exactly "未支付" trigger payment; taps on other rows do nothing.
                if (holder.tv_state.getText().equals("未支付")) {
                    ((PaymentDetailActivity) mContext).PayRecharge(DataList.get(position).getPdr_sn());
                }
            }
        });
        return convertView;
    }
    class ViewHolder{
        private TextView tv_order_id,tv_price,tv_time,tv_state;
        private LinearLayout payment_detail_layout;
    }
}
