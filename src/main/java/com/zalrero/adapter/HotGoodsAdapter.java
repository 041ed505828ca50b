/*
 * Binds hot-goods beans into item_home_hot_goods rows and reuses rows through a ViewHolder stored
 * in the view tag. Each row shows image, name, barcode, original price, carton price, activity
 * price per unit and an optional coupon rule. Prices show only when the shared preference "login"
 * equals "1"; otherwise a login prompt view replaces them. The add-to-cart icon passes goods id,
 * activity id and minimum quantity to the hosting HomeActivity's Add_Cart, or opens the account
 * screen when logged out. So the Context must be a HomeActivity.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.HomeActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.HotGoodsBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;

import java.util.List;

public class HotGoodsAdapter extends BaseAdapter {
    private List<HotGoodsBean.DataBean.GoodsListBean> DataList;
    private Context mContext;

    public HotGoodsAdapter(Context context, List<HotGoodsBean.DataBean.GoodsListBean> DataList) {
        this.mContext = context;
        this.DataList = DataList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows.
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with an item when the data
        // changes.
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // View lookups run once per inflated row; recycled rows take the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_home_hot_goods, null);
            holder.tv_unit_price = convertView.findViewById(R.id.tv_unit_price);
            holder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            holder.tv_bar_code = convertView.findViewById(R.id.tv_bar_code);
            holder.is_login = convertView.findViewById(R.id.is_login);
            holder.tv_old_price = convertView.findViewById(R.id.tv_old_price);
            holder.img_add_car = convertView.findViewById(R.id.img_add_car);
            holder.img_mall = convertView.findViewById(R.id.img_mall);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.lly_price = convertView.findViewById(R.id.lly_price);
            holder.tv_coupon_activity = convertView.findViewById(R.id.tv_coupon_activity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The error logo serves as both placeholder and failure image, so a recycled row shows it
        // while the new picture loads.
        Glide.with(mContext).load(DataList.get(position).getGoods_image())
                .error(R.mipmap.error_logo)
                .placeholder(R.mipmap.error_logo)
                .into(holder.img_mall);
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        holder.tv_bar_code.setText("条码: " + DataList.get(position).getGoods_barcode());
        holder.tv_old_price.setText("原价: ¥" + DataList.get(position).getGoods_price());
        holder.tv_unit_price.setText(DataList.get(position).getCarton_price());
        // Activity price is shown with its unit, e.g. price 12.5 and unit "box" gives "¥12.5/box".
        holder.tv_price.setText("¥" + DataList.get(position).getActivity_price() + "/" + DataList.get(position).getUnit_name());
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        // 优惠券
        if (DataList.get(position).getActivity_rule() != null && !DataList.get(position).getActivity_rule().equals("")) {
            holder.tv_coupon_activity.setText(DataList.get(position).getActivity_rule());
            holder.tv_coupon_activity.setVisibility(View.VISIBLE);
        } else {
            holder.tv_coupon_activity.setVisibility(View.INVISIBLE);
        }

        // The login check runs on every bind, so a row built before login is updated the next time
        // it is bound.
        if (Constant.SP.getString("login", "").equals("1")) {
            // The strike-through flag is ORed into the existing paint flags, so the other flags on
            // the paint are kept.
            holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间一条横线
            holder.tv_old_price.setVisibility(View.VISIBLE);
            holder.is_login.setVisibility(View.GONE);
            holder.lly_price.setVisibility(View.VISIBLE);
        } else {
            // When logged out, the price block and old price become INVISIBLE while the login
            // prompt is shown.
            holder.lly_price.setVisibility(View.INVISIBLE);
            holder.tv_old_price.setVisibility(View.INVISIBLE);
            holder.is_login.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, so a recycled icon always acts on the position it
        // currently shows.
        holder.img_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at click time, because the state may have changed since
                // the row was bound.
                if (Constant.SP.getString("login", "").equals("1")) {
                    ((HomeActivity)mContext).Add_Cart(DataList.get(position).getGoods_id(),DataList.get(position).getActivity_id(),DataList.get(position).getGoods_mininum());
                } else {
                    Intent intent = new Intent();
                    mContext.startActivity(intent.setClass(mContext, AccountActivity.class));
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_goods_name, tv_price, is_login, tv_unit_price, tv_old_price, tv_bar_code, tv_tag,tv_coupon_activity;
        private LinearLayout lly_price;
        private ImageView img_mall, img_add_car;
    }
}
