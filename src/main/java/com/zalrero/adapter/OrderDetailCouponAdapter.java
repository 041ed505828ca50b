/*
 * Shows the coupon entries of an order-detail coupon response as rows of item_order_detail_coupon,
 * one row per list element. Every row gets the same yellow coupon background and text colours.
 * Glide loads the store avatar into each row, and the row texts are built from the item's fill
 * price, end time, day count and minus price.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.OrderDetailCuponBean;

import java.util.List;

public class OrderDetailCouponAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderDetailCuponBean.DataBean> DataList;
    private double all_price;

    public OrderDetailCouponAdapter(Context context, List<OrderDetailCuponBean.DataBean> DataList) {
        this.mContext = context;
        this.DataList = DataList;
        this.all_price = all_price;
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
        ViewHolder viewHolder;
        // A new row is inflated and its views cached in the tag; a recycled row reuses its holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_order_detail_coupon, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
            viewHolder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            viewHolder.tv_end_day = (TextView) convertView.findViewById(R.id.tv_end_day);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            viewHolder.tv_store = (TextView) convertView.findViewById(R.id.tv_store);
            viewHolder.lly_coupon = (LinearLayout) convertView.findViewById(R.id.lly_coupon);
            viewHolder.tv_end_time1 = (TextView) convertView.findViewById(R.id.tv_end_time1);
            viewHolder.tv_end_time2 = (TextView) convertView.findViewById(R.id.tv_end_time2);
            viewHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide shows error_logo when the avatar fails to load, and it replaces any earlier
        // request on a recycled ImageView.
        Glide.with(mContext)
                .load(DataList.get(position).getStore_avatar())
                .error(R.mipmap.error_logo)
                .into(viewHolder.img_photo);
            // The colours and background are fixed and set on every bind, so recycled rows need no
            // per-item reset.
            viewHolder.tv_title1.setTextColor(mContext.getResources().getColor(R.color.white));

            viewHolder.lly_coupon.setBackgroundResource(R.mipmap.coupon_yellow);
            viewHolder.tv_store.setTextColor(mContext.getResources().getColor(R.color.default_bg));
            viewHolder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_price.setTextColor(mContext.getResources().getColor(R.color.white));

        // Both titles wrap the fill price in the prefix "满" and differ only in their suffix text.
        viewHolder.tv_title1.setText("满" + DataList.get(position).getFill_price() + "使用");
        viewHolder.tv_title.setText("满" + DataList.get(position).getFill_price() + "可用");
        viewHolder.tv_end_time.setText("有效期至:" + DataList.get(position).getEndtime());
        // Appending the value to a string gives setText text; a bare int would be read as a
        // string-resource id.
        viewHolder.tv_end_day.setText(DataList.get(position).getDay_num() + "");
        viewHolder.tv_price.setText(DataList.get(position).getMinus_price());

        return convertView;
    }

    /**
     * Caches the row's child views, looked up by ids in item_order_detail_coupon.
     */
    class ViewHolder {
        private TextView tv_title, tv_end_time, tv_end_day, tv_title1, tv_price, tv_unit, tv_store, tv_end_time1, tv_end_time2;
        private LinearLayout lly_coupon;
        private ImageView img_photo;

    }
}
