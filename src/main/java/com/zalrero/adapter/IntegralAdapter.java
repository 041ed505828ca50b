/*
 * Binds points-redeemable goods into item_integral_goods rows of a list view and reuses each row's
 * ViewHolder from its tag. Each bind fills the image, name, stock and points fields from the bean
 * at that position.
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
import com.zalrero.bean.IntegralGoodsBean;

import java.util.List;

public class IntegralAdapter extends BaseAdapter {
    private List<IntegralGoodsBean.DataBean.GoodsListBean> DataList;
    private Context mContext;

    public IntegralAdapter(Context context, List<IntegralGoodsBean.DataBean.GoodsListBean> DataList) {
        this.mContext = context;
        this.DataList = DataList;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, and getItem returns null in that case.
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the row, not the goods item.
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Lookups run only for a newly inflated row; a recycled row takes its holder back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_integral_goods, null);
            holder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            holder.img_picture = convertView.findViewById(R.id.img_picture);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.tv_integral = convertView.findViewById(R.id.tv_integral);
            holder.tv_is_buy = convertView.findViewById(R.id.tv_is_buy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is loaded with no placeholder or error drawable.
        Glide.with(mContext).load(DataList.get(position).getPgoods_image()).into(holder.img_picture);
        holder.tv_goods_name.setText(DataList.get(position).getPgoods_name());
        // Stock is shown with the label 库存 directly followed by the stock value, with no
        // separator.
        holder.tv_number.setText("库存"+DataList.get(position).getPgoods_storage());
        // Points are shown as given, with no label.
        holder.tv_integral.setText(DataList.get(position).getPgoods_points());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_goods_name, tv_integral, tv_number, tv_is_buy;
        private ImageView img_picture;
    }
}
