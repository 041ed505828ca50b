/*
 * Supplies rows of similar goods for a goods detail page. Each row shows an image, name, barcode,
 * carton price, price and coupon text taken from the shared list. Tapping a row opens
 * GoodsDetailActivity again for that item, passing its goods and activity ids. Tapping the cart
 * icon calls the host's Add_Cart with the item's minimum quantity, or opens AccountActivity when
 * the stored login flag is not "1". The context must be a GoodsDetailActivity, because both
 * handlers cast it.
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
import com.zalrero.KXY.R;
import com.zalrero.bean.GoodDetailBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;

import java.util.List;

/**
 * 详情相似商品
 */
public class DetailSameGoodsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; when it is null, getCount returns zero, so getView never reads it.
     */
    private List<GoodDetailBean.DataBean.SameGoodsBean> DataList;

    public DetailSameGoodsAdapter(Context mContext, List<GoodDetailBean.DataBean.SameGoodsBean> dataList) {
        this.mContext = mContext;
        DataList = dataList;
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
        // Views are inflated and looked up only for a fresh row; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_same_goods, null);
            holder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_bar_code = (TextView) convertView.findViewById(R.id.tv_bar_code);
            holder.img_add_car = (ImageView) convertView.findViewById(R.id.img_add_car);
            holder.img_mall = (ImageView) convertView.findViewById(R.id.img_mall);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.lly_is_login = (LinearLayout) convertView.findViewById(R.id.lly_is_login);
            holder.tv_coupon_activity = (TextView) convertView.findViewById(R.id.tv_coupon_activity);
            holder.lly_same = (LinearLayout) convertView.findViewById(R.id.lly_same);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the goods image fails to load, Glide falls back to the error logo.
        Glide.with(mContext).load(DataList.get(position).getGoods_image()).error(R.mipmap.error_logo).into(holder.img_mall);
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        // The barcode is shown after a fixed barcode label, so barcode 690 appears as that label
        // followed by 690.
        holder.tv_bar_code.setText("条码: " + DataList.get(position).getGoods_barcode());
        // This view is named for a unit price but shows the carton price.
        holder.tv_unit_price.setText(DataList.get(position).getCarton_price());
        holder.tv_price.setText(DataList.get(position).getGoods_price());
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        // getMan() must return non-null for every item, because its text is read with no check.
        holder.tv_coupon_activity.setText(DataList.get(position).getMan().getText());
        // position is final, so each listener works on the item bound here, and a recycled row
        // gets new listeners on every bind.
        holder.lly_same.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 6 comes back to the host's onActivityResult when the opened detail
                // page finishes.
                Intent intent = new Intent();
                intent.putExtra("goods_id", DataList.get(position).getGoods_id());
                intent.putExtra("activity_id", DataList.get(position).getActivity_id());
                ((GoodsDetailActivity) mContext).startActivityForResult(intent.setClass(mContext, GoodsDetailActivity.class), 6);
            }
        });
        holder.img_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is read from shared preferences; a missing key defaults to an
                // empty string and counts as logged out.
                if (Constant.SP.getString("login", "").equals("1")) {
                    ((GoodsDetailActivity) mContext).Add_Cart(DataList.get(position).getGoods_id(),
                            DataList.get(position).getActivity_id(),
                            DataList.get(position).getGoods_mininum());
                } else {
                    // When the user is not logged in, the account screen opens with a plain
                    // startActivity, so no result comes back.
                    Intent intent = new Intent();
                    mContext.startActivity(intent.setClass(mContext, AccountActivity.class));
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView tv_unit_price;
        private TextView tv_goods_name;
        private TextView tv_bar_code;
        private ImageView img_add_car;
        private ImageView img_mall;
        private TextView tv_price;
        private LinearLayout lly_is_login;
        private TextView tv_tag;
        private TextView tv_coupon_activity;
        private LinearLayout lly_same;
    }
}
