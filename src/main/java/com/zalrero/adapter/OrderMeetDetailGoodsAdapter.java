/*
 * Binds goods cards in a grid, each showing an image, name, barcode, carton price, goods price and
 * an add-to-cart button. The stored login flag, read from Constant.SP on each bind, decides
 * whether the lly_is_login block or the tv_is_login text is visible. An add-to-cart tap reads the
 * flag again. If it is set, the tap calls Add_Cart on the hosting OrderMeetDetailActivity with the
 * goods id, activity id and minimum quantity; otherwise it opens AccountActivity.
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
import com.zalrero.KXY.OrderMeetDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.OrderMeetDetailBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;

import java.util.List;

public class OrderMeetDetailGoodsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * OrderMeetDetailAdapter passes in its own list reference. A null list gives zero cells, so
     * getView never runs for it.
     */
    private List<OrderMeetDetailBean.DataBean.GoodsListBean> DataList;

    public OrderMeetDetailGoodsAdapter(Context context, List<OrderMeetDetailBean.DataBean.GoodsListBean> DataList) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            // New cells inflate item_order_meet_detail and cache their views in a ViewHolder
            // stored as the tag. Recycled cells reuse that holder, so every field below must be
            // set on each call.
            convertView = View.inflate(mContext, R.layout.item_order_meet_detail, null);
            holder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_bar_code = (TextView) convertView.findViewById(R.id.tv_bar_code);
            holder.img_add_car = (ImageView) convertView.findViewById(R.id.img_add_car);
            holder.img_mall = (ImageView) convertView.findViewById(R.id.img_mall);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.lly_is_login = (LinearLayout) convertView.findViewById(R.id.lly_is_login);
            holder.tv_is_login = (TextView) convertView.findViewById(R.id.tv_is_login);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext)
                .load(DataList.get(position).getGoods_image())
                .error(R.mipmap.error_logo)
                .into(holder.img_mall);
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        // The barcode gets a prefix with a trailing space; for example, 690123 renders as 条码:
        // 690123.
        holder.tv_bar_code.setText("条码: " + DataList.get(position).getGoods_barcode());
        holder.tv_unit_price.setText(DataList.get(position).getCarton_price_act());
        holder.tv_price.setText(DataList.get(position).getGoods_price());
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        // A missing login key defaults to an empty string, which counts as logged out. Only the
        // exact value "1" shows lly_is_login and hides tv_is_login. The else branch does the
        // reverse, so a recycled cell never keeps a stale state.
        if (Constant.SP.getString("login","").equals("1")){
            holder.lly_is_login.setVisibility(View.VISIBLE);
            holder.tv_is_login.setVisibility(View.GONE);
        }else{
            holder.tv_is_login.setVisibility(View.VISIBLE);
            holder.lly_is_login.setVisibility(View.GONE);
        }
        holder.img_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time, so logging in after the cell was drawn
                // takes effect on the next tap. The cast requires the adapter's context to be an
                // OrderMeetDetailActivity; any other context throws ClassCastException on tap.
                if (Constant.SP.getString("login","").equals("1")){
                    ((OrderMeetDetailActivity)mContext).Add_Cart(DataList.get(position).getGoods_id(),DataList.get(position).getActivity_id(),DataList.get(position).getGoods_mininum());
                }else{
                    Intent intent = new Intent();
                    mContext.startActivity(intent.setClass(mContext, AccountActivity.class));
                }

            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView img_mall;
        private TextView tv_tag;
        private TextView tv_bar_code;
        private TextView tv_goods_name;
        private TextView tv_unit_price;
        private TextView tv_price;
        private ImageView img_add_car;
        private LinearLayout lly_is_login;
        private TextView tv_is_login;
    }
}
