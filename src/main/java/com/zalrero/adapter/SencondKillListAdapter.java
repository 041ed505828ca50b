/*
 * Feeds a list view with flash-sale goods rows, one row per goods bean. getView reuses rows
 * through a ViewHolder tag and fills in the goods name, store name, barcode, original price and
 * unit name. It also loads the goods image with Glide.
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
import com.zalrero.bean.SecondKillBean;

import java.util.List;

public class SencondKillListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Held by reference; a null list gives a count of zero.
     */
    private List<SecondKillBean.DataBean.GoodsListBean>  DataList ;

    public SencondKillListAdapter(Context context, List<SecondKillBean.DataBean.GoodsListBean> dataList) {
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
        // Positions double as ids, and 0 is returned when there is no list.
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their ten child views found once; recycled rows reuse the
        // holder stored as the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_second_kill, null);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_can_buy = (TextView) convertView.findViewById(R.id.tv_can_buy);
            holder.tv_business_name = (TextView) convertView.findViewById(R.id.tv_business_name);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tv_add_shop_car = (TextView) convertView.findViewById(R.id.tv_add_shop_car);
            holder.img_goods = (ImageView) convertView.findViewById(R.id.img_goods);
            holder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        holder.tv_business_name.setText(DataList.get(position).getStore_name());
        holder.tv_code.setText(DataList.get(position).getGoods_barcode());
        // The original price is shown with the "原价：" label in front, and the unit name goes in its
        // own view.
        holder.tv_old_price.setText("原价："+DataList.get(position).getGoods_price());
        holder.tv_unit.setText(DataList.get(position).getUnit_name());
        holder.tv_add_shop_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Reloading on every bind points a recycled image view at the current goods picture.
        // error_logo is shown when loading fails.
        Glide.with(mContext).load(DataList.get(position).getGoods_image()).error(R.mipmap.error_logo).into(holder.img_goods);

        return convertView;
    }

    /**
     * Child views stored on each inflated row so later binds skip findViewById.
     */
    class ViewHolder {
        private TextView tv_goods_name;
        private TextView tv_can_buy;
        private TextView tv_unit_price;
        private TextView tv_unit;
        private TextView tv_business_name;
        private TextView tv_code;
        private TextView tv_old_price;
        private TextView tv_price;
        private TextView tv_add_shop_car;
        private TextView tv_have_num;
        private ImageView img_goods;
    }
}
