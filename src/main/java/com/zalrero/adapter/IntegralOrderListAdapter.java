/*
 * Fills a list view with order line items, each row showing a goods name, a points amount followed
 * by a fixed label, an "X" quantity and a small image loaded by Glide. The list is kept by
 * reference and read on every bind, and rows are recycled through a ViewHolder stored as the row's
 * tag.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.IntegralOrderListBean;

import java.util.List;

public class IntegralOrderListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; null is allowed and makes the adapter report zero rows.
     */
    private List<IntegralOrderListBean.DataBean.OrderListBean> DataList;
    private Context mContext;

    public IntegralOrderListAdapter(Context mContext, List<IntegralOrderListBean.DataBean.OrderListBean> DataList) {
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
        // The id is just the position, so ids shift when items are inserted or removed.
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_integral_order, null);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_integral = (TextView) convertView.findViewById(R.id.tv_goods_integral);
            holder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            holder.img_goods_photo = (ImageView) convertView.findViewById(R.id.img_goods_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // No null check on DataList: the list view only binds positions below getCount, which is
        // zero for a null list.
        holder.tv_goods_name.setText(DataList.get(position).getPoint_goodsname());
        holder.tv_goods_integral.setText(DataList.get(position).getPoint_goodspoints() + "积分");
        holder.tv_goods_num.setText("X" + DataList.get(position).getPoint_goodsnum());
        // A failed load shows the error drawable; Glide also replaces any earlier request on this
        // reused ImageView, so a recycled row does not later show another item's image.
        Glide.with(mContext).load(DataList.get(position).getPoint_goodsimage_small()).error(R.mipmap.error_logo).into(holder.img_goods_photo);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_goods_name, tv_goods_integral, tv_goods_num;
        private ImageView img_goods_photo;
    }
}
