/*
 * Lists a store's goods on the order-meet detail screen, each with image, name, barcode, promotion
 * rule, carton price and a price. The stored login flag decides which of lly_is_login and
 * tv_is_login are visible. It is read again on each cart tap: "1" calls the host's Add_Cart and
 * anything else opens AccountActivity. Tapping the goods area opens GoodsDetailActivity with
 * request code 6 through the host OrderMeetDetailActivity, so the adapter must be created with
 * that activity as its context. refrech appends further goods and rebinds the list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.OrderMeetDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.OrderMeetDetailBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;

import java.util.List;

public class RecyclerOrderMeetDetailAdapter extends RecyclerView.Adapter<RecyclerOrderMeetDetailAdapter.Holder>{
    private Context context;
    private  List<OrderMeetDetailBean.DataBean.GoodsListBean> DataList;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //获取自定义的布局
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_meet_detail, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        Glide.with(context)
                .load(DataList.get(position).getGoods_image())
                .error(R.mipmap.error_logo)
                .into(holder.img_mall);
        // A login flag of "1" shows the lly_is_login views and hides tv_is_login; any other value,
        // including a missing key read as "", does the reverse.
        if(Constant.SP.getString("login","").equals("1")){
            holder.lly_is_login.setVisibility(View.VISIBLE);
            holder.tv_is_login.setVisibility(View.GONE);
        }else{
            holder.lly_is_login.setVisibility(View.GONE);
            holder.tv_is_login.setVisibility(View.VISIBLE);
        }

        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        holder.tv_bar_code.setText("条码: "+DataList.get(position).getGoods_barcode());
        holder.tv_coupon_activity.setText(DataList.get(position).getActivity_rule());
        // The activity price wins when non-null and non-empty, otherwise the goods price is shown;
        // the carton price is set the same way in both branches.
        if(DataList.get(position).getActivity_price()!=null&&!DataList.get(position).getActivity_price().equals("")){
            holder.tv_price.setText("¥"+DataList.get(position).getActivity_price());
            holder.tv_unit_price.setText(DataList.get(position).getCarton_price());
        }else{
            holder.tv_unit_price.setText(DataList.get(position).getCarton_price());
            holder.tv_price.setText("¥"+DataList.get(position).getGoods_price());
        }
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        holder.lly_goods_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Unlike the same-goods adapter, the goods id is passed in its bean type, not
                // turned into a String.
                intent.putExtra("goods_id",DataList.get(position).getGoods_id());
                intent.putExtra("activity_id",DataList.get(position).getActivity_id());
                ((OrderMeetDetailActivity)context).startActivityForResult(intent.setClass(context, GoodsDetailActivity.class),6);
            }
        });
        // This check runs after the one above, so for a logged-out user lly_is_login ends up
        // INVISIBLE rather than GONE and still takes up its space in the row.
        if(Constant.SP.getString("login","").equals("1")){
            //登录
            holder.lly_is_login.setVisibility(View.VISIBLE);
        }else{
            //未登录
            holder.lly_is_login.setVisibility(View.INVISIBLE);
        }
        holder.img_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, so logging in or out after the row was bound still
                // takes effect without rebinding.
                if(Constant.SP.getString("login","").equals("1")){
                    ((OrderMeetDetailActivity)context).Add_Cart(DataList.get(position).getGoods_id(),DataList.get(position).getActivity_id(),DataList.get(position).getGoods_mininum());
                }else{
                    //没有登录直接跳转到登录页面
                    Intent intent = new Intent();
                    context.startActivity(intent.setClass(context, AccountActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    public RecyclerOrderMeetDetailAdapter(Context context, List<OrderMeetDetailBean.DataBean.GoodsListBean>DataList){
        this.DataList = DataList;
        this.context = context;

    }
    //追加数据并刷新列表
    public void refrech(List<OrderMeetDetailBean.DataBean.GoodsListBean>DataList){
        // Appends to the constructor's list, which the caller also holds, then rebinds every
        // visible row; the list must be non-null and allow additions.
        this.DataList.addAll(DataList);
        notifyDataSetChanged();
    }
    /**
     * Static holder that finds each child view once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private TextView tv_unit_price,tv_goods_name,tv_bar_code,tv_tag,tv_price,tv_is_login,tv_coupon_activity;
        private ImageView img_add_car,img_mall;
        private LinearLayout lly_is_login,lly_goods_detail;
        public Holder(View itemView) {
            super(itemView);
            tv_unit_price = (TextView)itemView.findViewById(R.id.tv_unit_price);
            tv_goods_name = (TextView)itemView.findViewById(R.id.tv_goods_name);
            tv_bar_code = (TextView)itemView.findViewById(R.id.tv_bar_code);
            img_add_car = (ImageView) itemView.findViewById(R.id.img_add_car);
            img_mall = (ImageView) itemView.findViewById(R.id.img_mall);
            tv_price = (TextView)itemView.findViewById(R.id.tv_price);
            lly_is_login =(LinearLayout) itemView.findViewById(R.id.lly_is_login);
            tv_is_login = (TextView)itemView.findViewById(R.id.tv_is_login);
            lly_goods_detail = (LinearLayout)itemView.findViewById(R.id.lly_goods_detail);
            tv_coupon_activity =(TextView) itemView.findViewById(R.id.tv_coupon_activity);
        }
    }
}
