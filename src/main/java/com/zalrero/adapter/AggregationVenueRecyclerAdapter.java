/*
 * Binds goods cards for the venue screen. Each bind reads the stored login flag to show either
 * prices or a go-login prompt, then fills the store, any rule and purchase limit, the price (with
 * a struck-through original when an activity price exists) and the buy button's label for the
 * goods state. Tapping the image opens GoodsDetailActivity for result with request code 6, and the
 * button calls Add_Cart on AggregationVenueActivity, so the context must be that activity.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.AggregationVenueActivity;
import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.AggregationVenueBottomBean;
import com.zalrero.constant.Constant;
import com.zalrero.view.NoSlidingGridView;

import java.util.List;

public class AggregationVenueRecyclerAdapter extends RecyclerView.Adapter<AggregationVenueRecyclerAdapter.Holder> {

    private List<AggregationVenueBottomBean.DataBean.GoodsListsBean> DataList;
    private Context context;
    private String activity;
    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aggregation_venue, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Only the exact string "1" counts as logged in; a missing or other value hides prices and
        // shows the login prompt.
        if (!Constant.SP.getString("login","").equals("1")){
            holder.money_layout.setVisibility(View.GONE);
            holder.go_login.setVisibility(View.VISIBLE);
        }else {
            holder.money_layout.setVisibility(View.VISIBLE);
            holder.go_login.setVisibility(View.GONE);
        }

        holder.tv_business_name.setText(DataList.get(position).getStore_name());
        // A null rule hides the rule line; an empty string still shows it.
        if (DataList.get(position).getActivity_rule()!=null){
            holder.tv_activity_content.setVisibility(View.VISIBLE);
            holder.tv_activity_content.setText(DataList.get(position).getActivity_rule());
        }else {

            holder.tv_activity_content.setVisibility(View.GONE);
        }
        //限购
        if (DataList.get(position).getLt_num() > 0) {
            // A limit of 2 with unit "box" shows as "限购2box/人".
            holder.tv_can_buy.setVisibility(View.VISIBLE);
            holder.tv_can_buy.setText("限购".concat(DataList.get(position).getLt_num() + DataList.get(position).getUnit_name()+"/人"));
        } else {
            holder.tv_can_buy.setVisibility(View.GONE);
        }
        // 标签名称
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        // The unit-price text is the carton price, shown beside the unit name.
        holder.tv_unit_price.setText(DataList.get(position).getCarton_price());
        holder.tv_unit.setText(DataList.get(position).getUnit_name());
        holder.tv_activity_name.setText(DataList.get(position).getActivity_field());
        // Replaces the plain store name set at the top of this bind with the prefixed form.
        holder.tv_business_name.setText("商家 :" + DataList.get(position).getStore_name());


        // The error image is shown when loading fails.
        Glide.with(context).load(DataList.get(position).getGoods_image()).error(R.mipmap.error_logo).into(holder.img_goods);

        holder.img_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // Goods id and activity id are what the detail screen receives.
                intent.putExtra("goods_id", DataList.get(position).getGoods_id());
                intent.putExtra("activity_id", DataList.get(position).getActivity_id());
                ((AggregationVenueActivity) context).startActivityForResult(intent.setClass(context, GoodsDetailActivity.class),6);

            }
        });


        // With no activity price only the goods price shows; otherwise the activity price takes
        // the main slot and the goods price is shown as the original, struck through by adding
        // STRIKE_THRU_TEXT_FLAG to the paint's existing flags.
        if (DataList.get(position).getActivity_price()==null || DataList.get(position).getActivity_price().equals("")) {
            holder.tv_old_price.setVisibility(View.GONE);
            holder.second_kill_price.setText(DataList.get(position).getGoods_price());

        } else {
            holder.second_kill_price.setText(DataList.get(position).getActivity_price());
            holder.tv_old_price.setText("原价: ¥"+(DataList.get(position).getGoods_price()));
            holder.tv_old_price.setVisibility(View.VISIBLE);
            holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
        }


        // States 1, 3 and 4 set the button to sold out, early add, or buy now; any other state
        // leaves its text and background untouched here.
        if (DataList.get(position).getCurment_goods_state()==1){
            holder.tv_add_shop_car.setText("已售罄");
            holder.tv_add_shop_car.setBackground(context.getResources().getDrawable(R.drawable.background_all_gray2));
        }else if (DataList.get(position).getCurment_goods_state()==3){
            holder.tv_add_shop_car.setText("提前加购");
            holder.tv_add_shop_car.setBackground(context.getResources().getDrawable(R.mipmap.bg));
        } else if (DataList.get(position).getCurment_goods_state()==4){
            holder.tv_add_shop_car.setBackground(context.getResources().getDrawable(R.mipmap.bg));
            holder.tv_add_shop_car.setText("立即秒杀");
        }


        // Passes goods id, activity id and minimum purchase quantity to the activity.
        holder.tv_add_shop_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AggregationVenueActivity)context).Add_Cart(DataList.get(position).getGoods_id(),DataList.get(position).getActivity_id(),DataList.get(position).getGoods_mininum());
            }
        });



    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, as its size is read directly.
        return DataList.size();
    }

    public AggregationVenueRecyclerAdapter(Context context, List<AggregationVenueBottomBean.DataBean.GoodsListsBean> DataList) {
        this.context = context;
        this.activity = activity;
        this.DataList = DataList;
    }

    /**
     * Looks up every card view once per holder; gridView_order_meet is found but never bound
     * above.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private NoSlidingGridView gridView_order_meet;
        private TextView go_login, tv_business_name, tv_activity_content, tv_can_buy, tv_goods_name, tv_unit_price, tv_unit, tv_activity_name, second_kill_price, tv_add_shop_car, tv_old_price  ;
        private ImageView img_goods ;
        private LinearLayout money_layout;

        public Holder(View itemView) {
            super(itemView);
            gridView_order_meet = itemView.findViewById(R.id.gridView_order_meet);
            go_login = itemView.findViewById(R.id.go_login);
            money_layout = itemView.findViewById(R.id.money_layout);
            tv_business_name = itemView.findViewById(R.id.tv_business_name);
            tv_activity_content = itemView.findViewById(R.id.tv_activity_content);
            img_goods = itemView.findViewById(R.id.img_goods);
            tv_can_buy = itemView.findViewById(R.id.tv_can_buy);

            tv_activity_name = itemView.findViewById(R.id.tv_activity_name);
            tv_unit_price = itemView.findViewById(R.id.tv_unit_price);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            second_kill_price = itemView.findViewById(R.id.second_kill_price);
            tv_old_price = itemView.findViewById(R.id.tv_old_price);
            tv_add_shop_car = itemView.findViewById(R.id.tv_add_shop_car);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
        }
    }

}
