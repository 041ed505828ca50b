/*
 * Shows one item_order_meet card per store, with its name, founding time, minimum order amount,
 * activity name and avatar, plus a non-scrolling grid of that store's goods. onCreateViewHolder
 * inflates the card and caches its views in Holder, and onBindViewHolder fills them and wires the
 * arrow image to open OrderMeetDetailActivity with the store's id. refrech adds further stores to
 * the same backing list and rebinds the whole list, so pages of results build up in one adapter.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class RecyclerOrderMeetAdapter extends RecyclerView.Adapter<RecyclerOrderMeetAdapter.Holder>{
    private Context context;
    /**
     * The constructor's list object itself, and refrech appends to it, so that list must be
     * non-null and allow additions.
     */
    private  List<OrderMeetBean.DataBean.StoreListBean> DataList;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //获取自定义的布局
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_meet, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.tv_business_name.setText(DataList.get(position).getStore_name());
        holder.tv_create_time.setText("成立时间 :"+DataList.get(position).getCompany_createtime());
        holder.tv_min_price.setText("起售额："+DataList.get(position).getO_amount()+"元");
        holder.tv_activity_content.setText(DataList.get(position).getActivity_name());
        holder.tv_business_name.setText(DataList.get(position).getStore_name());
        // Glide loads the avatar asynchronously and falls back to error_logo if loading fails.
        Glide.with(context)
                .load(DataList.get(position).getStore_avatar())
                .error(R.mipmap.error_logo)
                .into(holder.img_business_photo);
        //加载gridview
        OrderMeetGridViewAdapter orderMeetGridViewAdapter = new OrderMeetGridViewAdapter(context,DataList.get(position).getGoods_list());
        // A fresh grid adapter per bind keeps a recycled card from showing another store's goods.
        holder.gridView_order_meet.setAdapter(orderMeetGridViewAdapter);
        holder.img_go_order_meet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The store id is read when the arrow is tapped, using the position captured at
                // bind time.
                intent.putExtra("store_id",DataList.get(position).getStore_id());
                context.startActivity(intent.setClass(context, OrderMeetDetailActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    public RecyclerOrderMeetAdapter(Context context, List<OrderMeetBean.DataBean.StoreListBean>DataList){
        this.DataList = DataList;
        this.context = context;

    }
    //追加数据并刷新列表
    public void refrech(List<OrderMeetBean.DataBean.StoreListBean>DataList){
        // Appending changes the list the caller passed to the constructor, so the caller's
        // reference grows too; notifyDataSetChanged then rebinds every visible row, not only the
        // new ones, and a null argument makes addAll throw.
        this.DataList.addAll(DataList);
        notifyDataSetChanged();
    }
    /**
     * Static holder that finds each child view once per inflated card.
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
