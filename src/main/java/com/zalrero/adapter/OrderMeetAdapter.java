/*
 * Lists stores as rows. Each row shows the store's name, founding time, minimum order amount,
 * activity name and avatar, plus a nested grid of that store's goods bound through
 * OrderMeetGridViewAdapter. Rows are recycled through a ViewHolder kept in the view's tag, and
 * every getView call rebinds all fields and builds a fresh grid adapter for the row's goods list.
 * Tapping img_go_order_meet opens OrderMeetDetailActivity with that row's store_id.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.OrderMeetDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.OrderMeetBean;
import com.zalrero.view.NoSlidingGridView;

import java.util.List;

public class OrderMeetAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference rather than copied. A null list makes getCount report zero rows, so
     * getView is never called for it and can index the list without a null check.
     */
    private List<OrderMeetBean.DataBean.StoreListBean> DataList;

    public OrderMeetAdapter(Context context, List<OrderMeetBean.DataBean.StoreListBean> DataList) {
        mContext = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookups happen only for a new row. A recycled convertView
        // brings its holder back through getTag, which only works because setTag is called right
        // after the holder is filled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_order_meet, null);
            holder.gridView_order_meet = (NoSlidingGridView) convertView.findViewById(R.id.gridView_order_meet);
            holder.tv_business_name = (TextView) convertView.findViewById(R.id.tv_business_name);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tv_min_price = (TextView) convertView.findViewById(R.id.tv_min_price);
            holder.tv_activity_content = (TextView) convertView.findViewById(R.id.tv_activity_content);
            holder.img_business_photo = (ImageView) convertView.findViewById(R.id.img_business_photo);
            holder.img_go_order_meet = (ImageView) convertView.findViewById(R.id.img_go_order_meet);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_business_name.setText(DataList.get(position).getStore_name());
        // Values are wrapped in Chinese labels; for example, an o_amount of 200 renders as
        // 起售额：200元.
        holder.tv_create_time.setText("成立时间 :"+DataList.get(position).getCompany_createtime());
        holder.tv_min_price.setText("起售额："+DataList.get(position).getO_amount()+"元");
        holder.tv_activity_content.setText(DataList.get(position).getActivity_name());
        holder.tv_business_name.setText(DataList.get(position).getStore_name());
        Glide.with(mContext)
                .load(DataList.get(position).getStore_avatar())
                .error(R.mipmap.error_logo)
                .into(holder.img_business_photo);
        // A new grid adapter is built on every bind, so the nested grid always shows this row's
        // goods list even when the row view is recycled from another store.
        OrderMeetGridViewAdapter orderMeetGridViewAdapter = new OrderMeetGridViewAdapter(mContext,DataList.get(position).getGoods_list());
        holder.gridView_order_meet.setAdapter(orderMeetGridViewAdapter);
        // The listener is replaced on every bind and captures this call's final position, so a
        // recycled row opens the store it currently shows.
        holder.img_go_order_meet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("store_id",DataList.get(position).getStore_id());
                mContext.startActivity(intent.setClass(mContext, OrderMeetDetailActivity.class));
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_business_name;
        private TextView tv_create_time;
        private TextView tv_min_price;
        private TextView tv_activity_content;
        private NoSlidingGridView gridView_order_meet;
        private ImageView img_business_photo;
        private ImageView img_go_order_meet;
    }
}
