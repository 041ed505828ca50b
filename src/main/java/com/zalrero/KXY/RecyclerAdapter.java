/*
 * Binds each goods entry of a list to a row inflated from item_second_kill. Each row shows its
 * name, carton price, activity or regular price, purchase limit, store, barcode, unit, rule text,
 * image and a state-dependent button. The constructor stores the list, the context and listType.
 * onBindViewHolder reads all three, plus a login flag from shared preferences that decides whether
 * prices are shown. Both click handlers cast the stored context to SecondKillActivity, which opens
 * the detail screen or adds the item to the cart.
 */
package com.zalrero.KXY;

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
import com.zalrero.bean.SecondKillBean;
import com.zalrero.constant.Constant;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Holder> {
    /**
     * Stored by reference, not copied, so getItemCount and binding always see the caller's current
     * list contents.
     */
    private List<SecondKillBean.DataBean.GoodsListBean> DataList;
    private Context context;
    /**
     * Chooses between the two labelling and purchase-limit variants in onBindViewHolder.
     */
    private String listType;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies its layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_second_kill, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        holder.xiangjia.setText(DataList.get(position).getCarton_price());

        // listType must be non-null; only "1" gets the first label and never shows the purchase
        // limit.
        if (listType.equals("1")) {
            holder.tv_activity_price.setText("特惠价");
            // Every branch sets the visibility of each toggled view, because holders are recycled
            // and an unset view would keep the previous row's state.
            holder.tv_can_buy.setVisibility(View.GONE);
            // The activity price is shown only when it is positive and differs from the regular
            // price. For example, activity 8.5 and goods 10 shows 8.5 plus a struck-through
            // original of 10, while activity 0 or 10 shows 10 with the original hidden.
            if (DataList.get(position).getActivity_price() > 0 && DataList.get(position).getActivity_price() != DataList.get(position).getGoods_price()) {
                holder.second_kill_price.setText("" + DataList.get(position).getActivity_price());

                holder.tv_old_price.setText("原价：" + DataList.get(position).getGoods_price());
                // The strike-through bit is OR-ed into the paint and never cleared. Where it is
                // not wanted, the view is hidden instead.
                holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_old_price.setVisibility(View.VISIBLE);

            } else {
                holder.second_kill_price.setText("" + DataList.get(position).getGoods_price());
                holder.tv_old_price.setVisibility(View.GONE);
            }
        } else {
            holder.tv_activity_price.setText("狂欢价");
            // parseInt throws on a null or non-numeric limit string. A limit of "3" with unit "箱"
            // yields "限购3箱/人", while 0 or less hides the view.
            if (Integer.parseInt(DataList.get(position).getLt_num()) > 0) {
                holder.tv_can_buy.setVisibility(View.VISIBLE);
                holder.tv_can_buy.setText("限购" + DataList.get(position).getLt_num() + DataList.get(position).getUnit_name() + "/人");
            } else {
                holder.tv_can_buy.setVisibility(View.GONE);
            }


            if (DataList.get(position).getActivity_price() > 0 && DataList.get(position).getActivity_price() != DataList.get(position).getGoods_price()) {
                holder.second_kill_price.setText("" + DataList.get(position).getActivity_price());
                holder.tv_old_price.setVisibility(View.VISIBLE);
                holder.tv_old_price.setText("原价：" + DataList.get(position).getGoods_price());
                holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.second_kill_price.setText("" + DataList.get(position).getGoods_price());
                holder.tv_old_price.setVisibility(View.GONE);
            }
        }

        holder.tv_business_name.setText("商家:" + DataList.get(position).getStore_name());
        holder.tv_code.setText("条码:" + DataList.get(position).getGoods_barcode());
        holder.tv_unit.setText("/" + DataList.get(position).getUnit_name());

        // A null or empty rule hides the rule view, so recycled rows don't show a previous item's
        // rule.
        if (DataList.get(position).getActivity_rule() == null || DataList.get(position).getActivity_rule().equals("")) {
            holder.tv_coupon_activity.setVisibility(View.GONE);
        } else {
            holder.tv_coupon_activity.setVisibility(View.VISIBLE);
            holder.tv_coupon_activity.setText(DataList.get(position).getActivity_rule());
        }

        // Prices are shown only when the stored login value is exactly "1". A missing key defaults
        // to "", which counts as logged out and shows the prompt text instead.
        if (!Constant.SP.getString("login", "").equals("1")) {
            holder.money_layout.setVisibility(View.GONE);
            holder.go_account_text.setVisibility(View.VISIBLE);
        } else {
            holder.money_layout.setVisibility(View.VISIBLE);

            holder.go_account_text.setVisibility(View.GONE);
        }

        // State 1 greys the button and shows the sold-out overlay, and state 3 uses the yellow
        // style. State 4 and any other value get the same red style, and only state 1 leaves the
        // overlay visible.
        if (DataList.get(position).getCurment_goods_state() == 1) {
            holder.tv_add_shop_car.setText("已售罄");
            holder.tv_add_shop_car.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.tv_add_shop_car.setBackgroundResource(R.drawable.background_circular_gray);
            holder.img_not_goods.setVisibility(View.VISIBLE);

        } else if (DataList.get(position).getCurment_goods_state() == 3) {
            holder.tv_add_shop_car.setText("提前加购");
            holder.tv_add_shop_car.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_add_shop_car.setBackgroundResource(R.drawable.background_all_yellow);
            holder.img_not_goods.setVisibility(View.GONE);


        } else if (DataList.get(position).getCurment_goods_state() == 4) {
            holder.tv_add_shop_car.setText("马上抢>");
            holder.img_not_goods.setVisibility(View.GONE);
            holder.tv_add_shop_car.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_add_shop_car.setBackgroundResource(R.drawable.background_red1);

        } else {
            holder.img_not_goods.setVisibility(View.GONE);
            holder.tv_add_shop_car.setText("马上抢>");
            holder.tv_add_shop_car.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_add_shop_car.setBackgroundResource(R.drawable.background_red1);

        }

        // Glide loads the image asynchronously into the recycled ImageView, showing the error logo
        // if loading fails.
        Glide.with(context).load(DataList.get(position).getGoods_image())
                .error(R.mipmap.error_logo).into(holder.img_goods);

        // 商品详情
        holder.lly_go_goods.setOnClickListener(new View.OnClickListener() {


            // Uses the position captured when this row was bound. The goods id is sent as a String
            // and the activity id as-is, with request code 6 for the result. Any exception, such
            // as a failed cast, is caught and ignored, so the click then does nothing.
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.putExtra("goods_id", "" + DataList.get(position).getGoods_id());
                    intent.putExtra("activity_id", DataList.get(position).getActivity_id());
                    ((SecondKillActivity) context).startActivityForResult(intent.setClass(context, GoodsDetailActivity.class), 6);
                } catch (Exception e) {

                }
            }
        });
        // 加入购物车
        holder.tv_add_shop_car.setOnClickListener(new View.OnClickListener() {

            // Passes id, activity id and minimum quantity to the activity's cart method. This call
            // is not wrapped in try, so a context that is not a SecondKillActivity throws here.
            @Override
            public void onClick(View v) {
                ((SecondKillActivity) context).Add_Cart(DataList.get(position).getGoods_id(), DataList.get(position).getActivity_id(), DataList.get(position).getGoods_mininum());


            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count follows any change made to it by the
        // caller.
        return DataList.size();
    }

    /**
     * Context must be a SecondKillActivity for both click handlers, and listType must be non-null.
     */
    public RecyclerAdapter(Context context, List<SecondKillBean.DataBean.GoodsListBean> DataList, String listType) {
        this.DataList = DataList;
        this.context = context;
        this.listType = listType;
    }

    /**
     * Caches each row's views once at inflation, so binding reuses them instead of searching the
     * layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        //声明控件

        private TextView tv_goods_name, tv_can_buy, tv_business_name, tv_code, tv_old_price, xiangjia, go_account_text, second_kill_price, tv_unit, tv_add_shop_car;
        private ImageView img_goods, img_not_goods;
        private TextView tv_activity_price;
        private LinearLayout lly_go_goods;
        private TextView tv_coupon_activity;
        private LinearLayout money_layout;


        /**
         * Each id must exist in item_second_kill with the cast type, or the lookup returns null or
         * the cast throws.
         */
        public Holder(View itemView) {
            super(itemView);

            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_can_buy = (TextView) itemView.findViewById(R.id.tv_can_buy);
            tv_business_name = (TextView) itemView.findViewById(R.id.tv_business_name);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
            xiangjia = (TextView) itemView.findViewById(R.id.xiangjia);
            go_account_text = (TextView) itemView.findViewById(R.id.go_account_text);
            second_kill_price = (TextView) itemView.findViewById(R.id.second_kill_price);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_add_shop_car = (TextView) itemView.findViewById(R.id.tv_add_shop_car);
            img_goods = (ImageView) itemView.findViewById(R.id.img_goods);
            img_not_goods = (ImageView) itemView.findViewById(R.id.img_not_goods);
            tv_activity_price = (TextView) itemView.findViewById(R.id.tv_activity_price);
            lly_go_goods = (LinearLayout) itemView.findViewById(R.id.lly_go_goods);
            tv_coupon_activity = (TextView) itemView.findViewById(R.id.tv_coupon_activity);
            money_layout = (LinearLayout) itemView.findViewById(R.id.money_layout);

        }
    }
}
