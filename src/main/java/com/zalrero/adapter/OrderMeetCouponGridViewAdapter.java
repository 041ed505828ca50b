/*
 * Binds a list of coupon entries to grid cells, showing the discount amount, the spend threshold,
 * a claim description and a claim-state label. Cells are recycled through a ViewHolder held in the
 * view's tag, and every getView call rebinds all four text fields.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.OrderMeetDetailBean;

import java.util.List;

public class OrderMeetCouponGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderMeetDetailBean.DataBean.CouponListBean> DataList;

    public OrderMeetCouponGridViewAdapter(Context context, List<OrderMeetDetailBean.DataBean.CouponListBean> DataList) {
        mContext = context;
        this.DataList = DataList;
        // Unlike getCount, the constructor calls size() on the list directly, so it must be given
        // a non-null list.
        if (DataList.size() % 2 == 0) {

        } else {

        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_coupon_order_meet_detail, null);
            holder.tv_coupon_price = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.tv_need_price = (TextView) convertView.findViewById(R.id.tv_need_price);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.tv_coupon_state = (TextView) convertView.findViewById(R.id.tv_coupon_state);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A get_state of 1 shows 已领完 (all claimed), and every other value shows 立即领取 (claim now).
        // Both branches set the text, so a recycled cell never keeps the previous coupon's label.
        if(DataList.get(position).getGet_state()==1){
            holder.tv_coupon_state.setText("已领完");
        }else{
            holder.tv_coupon_state.setText("立即领取");
        }
        holder.tv_coupon_price.setText(DataList.get(position).getMinus_price());
        // The threshold is wrapped in a template; for example, a fill_price of 100 renders as
        // 满100元可用.
        holder.tv_need_price.setText("满"+DataList.get(position).getFill_price()+"元可用");
        holder.tv_remark.setText(DataList.get(position).getLingqu_miaoshu());
        return convertView;
    }

    class ViewHolder {

        private TextView tv_coupon_price;
        private TextView tv_need_price;
        private TextView tv_remark;
        private TextView tv_coupon_state;
    }
}
