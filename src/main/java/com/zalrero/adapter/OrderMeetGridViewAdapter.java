/*
 * Binds one store's goods to cards inside the nested grid of each OrderMeetAdapter row. A card
 * shows the name, barcode, carton price and image, an optional activity rule, and a price that
 * prefers the activity price over the regular one. Tapping the detail area starts
 * GoodsDetailActivity for a result. Tapping add-to-cart either calls Add_Cart on OrderMeetActivity
 * or, without the login flag, opens AccountActivity. The detail tap and the logged-in add-to-cart
 * tap both cast the context to OrderMeetActivity, so the context passed in must be that activity.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.OrderMeetActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.OrderMeetBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;

import java.util.List;

public class OrderMeetGridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference. getCount returns 0 for a null list, so getView never runs in that case
     * and indexes the list without a check.
     */
    private List<OrderMeetBean.DataBean.StoreListBean.GoodsListBean> DataList;

    public OrderMeetGridViewAdapter(Context context, List<OrderMeetBean.DataBean.StoreListBean.GoodsListBean> DataList) {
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
        // Views are looked up once per new cell and cached in the tag's ViewHolder. A recycled
        // cell reuses them and has every shown field rebound below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_gridview_order_meet, null);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_bar_code = (TextView) convertView.findViewById(R.id.tv_bar_code);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            holder.img_goods_photo = (ImageView) convertView.findViewById(R.id.img_goods_photo);
            holder.img_go_order_meet = (ImageView) convertView.findViewById(R.id.img_go_order_meet);
            holder.img_add_car = (ImageView) convertView.findViewById(R.id.img_add_car);
            holder.lly_go_goods_detail = (LinearLayout) convertView.findViewById(R.id.lly_go_goods_detail);
            holder.lly_is_login = (LinearLayout) convertView.findViewById(R.id.lly_is_login);
            holder.tv_is_login = (TextView) convertView.findViewById(R.id.tv_is_login);
            holder.tv_coupon_activity = (TextView) convertView.findViewById(R.id.tv_coupon_activity);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        // The rule text is shown only when it is non-null and non-empty. The GONE branch matters
        // because a recycled cell may still show the previous item's rule.
        if (DataList.get(position).getActivity_rule()!=null&&!DataList.get(position).getActivity_rule().equals("")){
            holder.tv_coupon_activity.setText(DataList.get(position).getActivity_rule());
            holder.tv_coupon_activity.setVisibility(View.VISIBLE);
        }else{
            holder.tv_coupon_activity.setVisibility(View.GONE);
        }
        holder.tv_bar_code.setText("条码："+DataList.get(position).getGoods_barcode());
        // Falls back to goods_price when activity_price is null or empty. For example, goods_price
        // 12 with activity_price 9.9 renders ¥9.9, and with no activity price it renders ¥12.
        if (DataList.get(position).getActivity_price()==null||DataList.get(position).getActivity_price().equals("")){
            holder.tv_price.setText("¥" + DataList.get(position).getGoods_price());
        }else{
            holder.tv_price.setText("¥" + DataList.get(position).getActivity_price());
        }

        holder.tv_unit_price.setText(DataList.get(position).getCarton_price());
        // The listener is reset on each bind and captures this call's position, so a recycled card
        // opens the goods it now shows. Both goods_id and activity_id are passed on, and the
        // result returns to OrderMeetActivity's onActivityResult under request code 6.
        holder.lly_go_goods_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("goods_id", DataList.get(position).getGoods_id());
                intent.putExtra("activity_id", DataList.get(position).getActivity_id());
                ((OrderMeetActivity) mContext).startActivityForResult(intent.setClass(mContext, GoodsDetailActivity.class),6);
            }
        });
        // Only the exact stored value "1" counts as logged in. A missing key defaults to an empty
        // string and shows tv_is_login instead of lly_is_login.
        if (Constant.SP.getString("login", "").equals("1")) {
            holder.tv_is_login.setVisibility(View.GONE);
            holder.lly_is_login.setVisibility(View.VISIBLE);
        } else {
            holder.tv_is_login.setVisibility(View.VISIBLE);
            holder.lly_is_login.setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(DataList.get(position).getGoods_image())
                .error(R.mipmap.error_logo)
                .into(holder.img_goods_photo);
        holder.img_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is checked again at click time instead of relying on the state
                // shown when the card was bound.
                if (Constant.SP.getString("login", "").equals("1")) {
                    ((OrderMeetActivity) mContext).Add_Cart(DataList.get(position).getGoods_id(),DataList.get(position).getActivity_id(), DataList.get(position).getGoods_mininum());
                } else {
                    Intent intent = new Intent();
                    mContext.startActivity(intent.setClass(mContext, AccountActivity.class));
                }

            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView img_goods_photo;
        private ImageView img_add_car;
        private TextView tv_goods_name;
        private TextView tv_bar_code;
        private TextView tv_price;
        private TextView tv_old_price;
        private TextView tv_unit_price;
        private TextView tv_is_login;
        private LinearLayout lly_is_login;
        private LinearLayout lly_go_goods_detail;
        private ImageView img_go_order_meet;
        private TextView tv_coupon_activity;


    }
}
