/*
 * Shows evaluated goods as simple rows of item_order_evaluated, each holding the goods name and a
 * Glide-loaded image.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.OrderEvaluationBean;

import java.util.List;

public class OrderEvaluatedAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; a null list makes the adapter report zero rows.
     */
    private List<OrderEvaluationBean> DataList;

    public OrderEvaluatedAdapter(Context context, List<OrderEvaluationBean> DataList) {
        this.mContext = context;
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
        ViewHolder viewHolder;
        // A new row is inflated and its two views cached in the tag; a recycled row reuses the
        // holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_order_evaluated, null);
            viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_goods_name.setText(DataList.get(position).getGoodsName());
        // Glide ties the request to the row's ImageView, so a load still running from the row's
        // previous item is replaced by this one.
        Glide.with(mContext)
                .load(DataList.get(position).getGoodsImage())
                .into(viewHolder.img_photo);


        return convertView;
    }

    /**
     * Caches the name and image views so a recycled row is rebound without lookups.
     */
    class ViewHolder {
        private TextView tv_goods_name;
        private ImageView img_photo;
    }
}
