/*
 * Shows frequently bought goods, wrapping each inflated row inside a SlideView, with name,
 * barcode, a price-per-unit line and an image loaded by Glide. The SlideView is the view handed
 * back to the list and so the one that gets recycled: on reuse the ViewHolder comes from its tag.
 * Every bind, new or recycled, calls shrink on it before returning.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.OftenBuyBean;
import com.zalrero.view.SlideView;

import java.util.List;

public class OftenBuyAdapter extends BaseAdapter {
    private List<OftenBuyBean.DataBean.GoodsListBean> DataList;
    private Context mContext;

    public OftenBuyAdapter(Context mContext, List<OftenBuyBean.DataBean.GoodsListBean> DataList) {
        this.mContext = mContext;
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
        // The cast holds because every view this method returns is a SlideView, so recycled views
        // come back as that type.
        SlideView slideView = (SlideView) convertView;
        ViewHolder holder;
        if (slideView == null) {
            holder = new ViewHolder();
            View itemView = View.inflate(mContext, R.layout.item_history_and_often_buy, null);
            holder.tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            holder.tv_bar_code = itemView.findViewById(R.id.tv_bar_code);
            holder.tv_new_price = itemView.findViewById(R.id.tv_new_price);
            holder.img_add_car = (ImageView) itemView.findViewById(R.id.img_add_car);
            holder.img_mall = (ImageView) itemView.findViewById(R.id.img_mall);
            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);
            // The holder sits on the SlideView, not the inner item view, because the SlideView is
            // what the list passes back as convertView.
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }

        Glide.with(mContext).load(DataList.get(position).getGoods_image()).into(holder.img_mall);
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name() + "");
        holder.tv_bar_code.setText("条码: " + DataList.get(position).getGoods_barcode());
        // MessageItem only carries the SlideView here; the shrink call runs on every bind.
        MessageItem item = new MessageItem();
        item.slideView = slideView;
        item.slideView.shrink();
        holder.img_add_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Builds the currency sign, the price, a slash and the unit name; for example price 12.50
        // and unit box give 12.50/box after the sign.
        holder.tv_new_price.setText("¥" + DataList.get(position).getGoods_price().concat("/") + DataList.get(position).getUnit_name());

        return slideView;
    }

    class ViewHolder {
        private TextView tv_goods_name, tv_bar_code, tv_new_price;
        private ImageView img_add_car, img_mall;
    }


    /**
     * 左右滑动控件封装Bean
     */
    public class MessageItem {
        public SlideView slideView;
    }
}
