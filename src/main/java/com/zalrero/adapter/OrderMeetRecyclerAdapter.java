/*
 * Shows one card per store, with its name, founding time, minimum order amount, activity name and
 * avatar, and a non-scrolling grid of that store's goods driven by OrderMeetGridViewAdapter. The
 * RecyclerView calls onCreateViewHolder to inflate item_second_kill and cache its child views in
 * Holder, then onBindViewHolder to fill them for each position. Tapping the arrow image opens
 * OrderMeetDetailActivity for that store. The constructor's list is read on every bind and count
 * and has no null check, so it must not be null.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.OrderMeetDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.OrderMeetBean;
import com.zalrero.view.NoSlidingGridView;

import java.util.List;

public class OrderMeetRecyclerAdapter extends RecyclerView.Adapter<OrderMeetRecyclerAdapter.Holder>{
    private Context context;
    private String activity;
    /**
     * The caller's own list object is kept, so edits the caller makes to it appear here once the
     * adapter is notified.
     */
    private  List<OrderMeetBean.DataBean.StoreListBean> DataList;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //获取自定义的布局
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_kill, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.tv_business_name.setText(DataList.get(position).getStore_name());
        holder.tv_create_time.setText("成立时间 :"+DataList.get(position).getCompany_createtime());
        holder.tv_min_price.setText("起售额："+DataList.get(position).getO_amount()+"元");
        holder.tv_activity_content.setText(DataList.get(position).getActivity_name());
        holder.tv_business_name.setText(DataList.get(position).getStore_name());
        // Glide loads the avatar asynchronously into the image view and shows error_logo if the
        // load fails.
        Glide.with(context)
                .load(DataList.get(position).getStore_avatar())
                .error(R.mipmap.error_logo)
                .into(holder.img_business_photo);
        // A new grid adapter is built on every bind, so a recycled card never keeps the goods of
        // the store it showed before.
        OrderMeetGridViewAdapter orderMeetGridViewAdapter = new OrderMeetGridViewAdapter(context,DataList.get(position).getGoods_list());
        holder.gridView_order_meet.setAdapter(orderMeetGridViewAdapter);
        // The listener keeps the position from this bind and reads the store id only when tapped.
        holder.img_go_order_meet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The detail screen receives the store under the "store_id" extra.
                intent.putExtra("store_id",DataList.get(position).getStore_id());
                context.startActivity(intent.setClass(context, OrderMeetDetailActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.e("-------","");
        return DataList.size();
    }

    public OrderMeetRecyclerAdapter(Context context, List<OrderMeetBean.DataBean.StoreListBean>DataList){
        this.context = context;
        this.activity= activity;
        this.DataList = DataList;
    }
    /**
     * Static holder that looks up each child view once per inflated card, so binding does no
     * findViewById calls.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private NoSlidingGridView gridView_order_meet;
        private TextView tv_business_name,tv_create_time,tv_min_price,tv_activity_content;
        private ImageView img_business_photo,img_go_order_meet;
        public Holder(View itemView) {
            super(itemView);
            gridView_order_meet = (NoSlidingGridView)itemView.findViewById(R.id.gridView_order_meet);
            tv_business_name =(TextView)itemView.findViewById(R.id.tv_business_name);
            tv_create_time =(TextView)itemView.findViewById(R.id.tv_create_time);
            tv_min_price =(TextView)itemView.findViewById(R.id.tv_min_price);
            tv_activity_content =(TextView)itemView.findViewById(R.id.tv_activity_content);
            img_business_photo =(ImageView) itemView.findViewById(R.id.img_business_photo);
            img_go_order_meet =(ImageView) itemView.findViewById(R.id.img_go_order_meet);
        }
    }
}
