/*
 * Feeds a list view with the goods lines of a refund order detail, one row per goods bean. getView
 * reuses rows through a ViewHolder tag and fills in the name, barcode, quantity and image. It then
 * picks either the free-gift look or the priced look for the row.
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
import com.zalrero.bean.RefundOrderDetailBean;

import java.util.List;

public class RefundDetailAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Kept by reference as passed; a null list is reported as zero rows.
     */
    private List<RefundOrderDetailBean.DataBean.GoodsListBean> DataList;

    public RefundDetailAdapter(Context context, List<RefundOrderDetailBean.DataBean.GoodsListBean> dataList) {
        mContext = context;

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
        ViewHolder holder;
        // Inflation and child lookups happen only when no recycled view is offered.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_refund_detail, null);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.tv_goods_code_bar = (TextView) convertView.findViewById(R.id.tv_goods_code_bar);
            holder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            holder.img_goods_photo = (ImageView) convertView.findViewById(R.id.img_goods_photo);
            holder.lly_big_view = (LinearLayout) convertView.findViewById(R.id.lly_big_view);
            holder.tv_gift = (TextView) convertView.findViewById(R.id.tv_gift);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        holder.tv_goods_code_bar.setText("条码：" + DataList.get(position).getGoods_barcode());
        holder.tv_goods_num.setText("X" + DataList.get(position).getGoods_num());
        // Glide loads the image on every bind, so a recycled row's image view is pointed at the
        // current entry's picture.
        Glide.with(mContext).load(DataList.get(position).getGoods_image()).into(holder.img_goods_photo);

        // Any non-null free value marks the line as a gift: the background is shaded, the price
        // reads ¥ 0.00 and the gift label is shown. Otherwise the row shows the real price on a
        // white background with the label hidden. Both branches set all three views, so recycled
        // rows are fully reset.
        if (DataList.get(position).getFree()!=null){
            holder.lly_big_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_color1));
            holder.tv_order_price.setText("¥ 0.00");
            holder.tv_gift.setVisibility(View.VISIBLE);
        }else {
            holder.tv_order_price.setText("¥"+DataList.get(position).getGoods_price());
            holder.lly_big_view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tv_gift.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Child views looked up once per inflated row and kept as that row's tag.
     */
    class ViewHolder {
        private TextView tv_goods_name;
        private TextView tv_order_price;
        private TextView tv_goods_code_bar;
        private TextView tv_goods_num;
        private ImageView img_goods_photo;
        private LinearLayout lly_big_view;
        private TextView tv_gift;
    }
}
