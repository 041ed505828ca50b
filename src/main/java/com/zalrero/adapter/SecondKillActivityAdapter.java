/*
 * Feeds an adapter view with coupon cells for a flash-sale screen, one cell per coupon bean.
 * getView reuses cells through a ViewHolder tag and copies four text fields straight from the
 * bean, with no styling that depends on the data.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.SecondKillBean;

import java.util.List;

public class SecondKillActivityAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Held as passed; a null list is reported as zero cells.
     */
    private List<SecondKillBean.DataBean.CouponListBean> DataList;

    public SecondKillActivityAdapter(Context context, List<SecondKillBean.DataBean.CouponListBean> dataList) {
        mContext = context;

        DataList = dataList;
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
        ViewHolder holder;
        // A cell is inflated only when nothing is recycled; otherwise its holder is read back from
        // the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_activity_gridview, null);
            holder.tv_coupon_price = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.tv_need_price = (TextView) convertView.findViewById(R.id.tv_need_price);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.tv_coupon_state = (TextView) convertView.findViewById(R.id.tv_coupon_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is overwritten on each bind, so no branch is needed to clear recycled cells.
        holder.tv_coupon_state.setText(DataList.get(position).getGet_coupon_msg());
        holder.tv_coupon_price.setText(DataList.get(position).getCoupon_price());
        holder.tv_need_price.setText(DataList.get(position).getRestricts());
        holder.tv_remark.setText(DataList.get(position).getLingqu_miaoshu());

        return convertView;
    }

    /**
     * Holds the four text views looked up when a cell is first inflated.
     */
    class ViewHolder {
        private TextView tv_coupon_price;
        private TextView tv_need_price;
        private TextView tv_remark;
        private TextView tv_coupon_state;
    }
}
