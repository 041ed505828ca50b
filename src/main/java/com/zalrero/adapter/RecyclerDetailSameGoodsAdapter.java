/*
 * Shows goods related to the one on the goods detail screen, each cell one third of a width given
 * to the constructor. Each cell shows image, name, barcode, carton price, a price and a promotion
 * text. Tapping a cell opens GoodsDetailActivity for that item with request code 6. Tapping the
 * cart icon calls the host's Add_Cart when the stored login flag is "1" and opens AccountActivity
 * otherwise. Both actions cast the context to GoodsDetailActivity, so the adapter must be created
 * with that activity. Holder is an inner class because it reads the adapter's computed width when
 * it is built.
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
import com.zalrero.KXY.R;
import com.zalrero.bean.GoodDetailBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;

import java.util.List;

public class RecyclerDetailSameGoodsAdapter extends RecyclerView.Adapter<RecyclerDetailSameGoodsAdapter.Holder>{
    private Context context;
    private  List<GoodDetailBean.DataBean.SameGoodsBean> DataList;
    /**
     * Cell width in pixels, already reduced and divided by three in the constructor, and applied
     * to each cell when its holder is created.
     */
    private  int width;
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //获取自定义的布局
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_same_goods, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        Glide.with(context)
                .load(DataList.get(position).getGoods_image())
                .error(R.mipmap.error_logo)
                .into(holder.img_mall);
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        holder.tv_bar_code.setText("条码: "+DataList.get(position).getGoods_barcode());
        holder.tv_unit_price.setText(DataList.get(position).getCarton_price());
        // The activity price is used when it is non-null and non-empty; a null or "" value falls
        // back to the regular goods price, and both get the ¥ prefix.
        if(DataList.get(position).getActivity_price()!=null&&!DataList.get(position).getActivity_price().equals("")){
            holder.tv_price.setText("¥"+DataList.get(position).getActivity_price());
        }else{
            holder.tv_price.setText("¥"+DataList.get(position).getGoods_price());
        }
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        holder.tv_coupon_activity.setText(DataList.get(position).getMan().getText());
        holder.lly_same.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Appending "" turns the goods id into a String extra, whatever type the bean
                // returns.
                intent.putExtra("goods_id",DataList.get(position).getGoods_id()+"");
                intent.putExtra("activity_id",DataList.get(position).getActivity_id());
                ((GoodsDetailActivity)context).startActivityForResult(intent.setClass(context, GoodsDetailActivity.class),6);
            }
        });
        holder.img_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored "login" flag must be exactly "1"; a missing key reads as "" and
                // counts as logged out.
                if(Constant.SP.getString("login","").equals("1")){
                    ((GoodsDetailActivity)context).Add_Cart(DataList.get(position).getGoods_id(),DataList.get(position).getActivity_id(),DataList.get(position).getGoods_mininum());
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

    public RecyclerDetailSameGoodsAdapter(Context context, List<GoodDetailBean.DataBean.SameGoodsBean> DataList,int width){
        // Takes 20 off the width before splitting it three ways, with integer division dropping
        // any remainder; for example 1080 gives (1080-20)/3 = 353.
        this.width=(width-20)/3;
        this.DataList = DataList;
        this.context = context;
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView tv_unit_price,tv_goods_name,tv_bar_code,tv_tag,tv_price,tv_coupon_activity;
        private ImageView img_add_car,img_mall;
        private LinearLayout lly_same,lly_is_login;
        public Holder(View itemView) {
            super(itemView);
            tv_unit_price = (TextView)itemView.findViewById(R.id.tv_unit_price);
            tv_goods_name = (TextView)itemView.findViewById(R.id.tv_goods_name);
            tv_bar_code = (TextView)itemView.findViewById(R.id.tv_bar_code);
            img_add_car = (ImageView) itemView.findViewById(R.id.img_add_car);
            img_mall = (ImageView) itemView.findViewById(R.id.img_mall);
            lly_same =(LinearLayout)itemView.findViewById(R.id.lly_same);
            // Replaces the cell's layout params with one third of the width and a content-wrapping
            // height; width is already set, since the constructor runs before any holder is
            // created.
            lly_same.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_price = (TextView)itemView.findViewById(R.id.tv_price);
            lly_is_login =(LinearLayout) itemView.findViewById(R.id.lly_is_login);
            tv_coupon_activity =(TextView) itemView.findViewById(R.id.tv_coupon_activity);
        }
    }
}
