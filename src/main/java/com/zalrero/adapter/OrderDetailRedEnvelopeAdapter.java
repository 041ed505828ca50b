/*
 * Lists an order's red envelopes as rows of item_order_detail_red_envelope. An envelope is greyed
 * out when all_price, the order total passed in, does not reach its fill price. Each row shows the
 * scope name, a threshold title, a validity range and the minus price. The start of the validity
 * range comes from use_start_date when that is non-empty, and from givetime otherwise.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.OrderDetailBean;

import java.util.List;

public class OrderDetailRedEnvelopeAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderDetailBean.DataBean.CouponListBean> DataList;
    /**
     * The order total that each envelope's threshold is compared against; it is set only in the
     * constructor, so a different total needs a new adapter.
     */
    private double all_price;

    public OrderDetailRedEnvelopeAdapter(Context context, List<OrderDetailBean.DataBean.CouponListBean> DataList, double all_price) {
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
            convertView = View.inflate(mContext, R.layout.item_order_detail_red_envelope, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            viewHolder.tv_end_day = (TextView) convertView.findViewById(R.id.tv_end_day);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            viewHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
            viewHolder.tv_store = (TextView) convertView.findViewById(R.id.tv_store);
            viewHolder.tv_end_time1 = (TextView) convertView.findViewById(R.id.tv_end_time1);
            viewHolder.tv_end_time2 = (TextView) convertView.findViewById(R.id.tv_end_time2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The threshold is parsed from a string. With all_price 80 and fill price "100", 80 < 100
        // picks the grey image and muted colours, while a total of 100 or more picks the red ones.
        // An unparsable threshold throws NumberFormatException. Both branches set the same four
        // properties, so a recycled row keeps no look from another item.
        if (all_price < Double.parseDouble(DataList.get(position).getFill_price())) {
            viewHolder.img_photo.setImageResource(R.mipmap.gray_envelope);
            viewHolder.tv_store.setTextColor(mContext.getResources().getColor(R.color.text_color));
            viewHolder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.text_color1));
            viewHolder.tv_price.setTextColor(mContext.getResources().getColor(R.color.text_color1));
        } else {
            viewHolder.img_photo.setImageResource(R.mipmap.red_envelope);
            viewHolder.tv_store.setTextColor(mContext.getResources().getColor(R.color.default_bg));
            viewHolder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.red));
            viewHolder.tv_price.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        viewHolder.tv_store.setText(DataList.get(position).getScope_name());
        viewHolder.tv_title.setText("满" + DataList.get(position).getFill_price() + "可用");
        // use_start_date must be non-null; when it is empty, givetime becomes the start of the
        // range.
        if (DataList.get(position).getUse_start_date().length() > 0) {
            viewHolder.tv_end_time.setText("有效时间:" + DataList.get(position).getUse_start_date() + "至" + DataList.get(position).getEndtime());

        } else {
            viewHolder.tv_end_time.setText("有效时间:" + DataList.get(position).getGivetime()  + "至" + DataList.get(position).getEndtime());

        }
        // String concatenation makes setText take the day count as text, not as a resource id.
        viewHolder.tv_end_day.setText(DataList.get(position).getDay_num() + "");
        viewHolder.tv_price.setText(DataList.get(position).getMinus_price());

        return convertView;
    }

    /**
     * Caches the row's child views, looked up by ids in item_order_detail_red_envelope.
     */
    class ViewHolder {
        private TextView tv_title, tv_end_time, tv_end_day, tv_price, tv_unit, tv_store, tv_end_time1, tv_end_time2;
        private ImageView img_photo;

    }
}
