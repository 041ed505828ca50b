/*
 * Fills item_norm cells from a goods's property list: getView writes each property's name with a
 * full-width colon into one TextView and its value into the other. The list is held as given, and
 * a null list yields zero cells.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.GoodDetailBean;

import java.util.List;

/**
 * Specification grid of the goods detail page: one "name：value" cell per property.
 */
public class NormAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodDetailBean.DataBean.GoodsBean.PropertyBean> DataList;

    public NormAdapter(Context mContext, List<GoodDetailBean.DataBean.GoodsBean.PropertyBean> DataList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder in the cell's tag avoids repeated findViewById on recycled cells; both
        // texts are rewritten on each call.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_norm, null);
            holder.tv_norm_name = (TextView) convertView.findViewById(R.id.tv_norm_name);
            holder.tv_norm_value = (TextView) convertView.findViewById(R.id.tv_norm_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The colon is the full-width ：, e.g. name "颜色" and value "红色" show as "颜色：" beside "红色".
        holder.tv_norm_name.setText(DataList.get(position).getName() + "：");
        holder.tv_norm_value.setText(DataList.get(position).getValue());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_norm_name;
        private TextView tv_norm_value;
    }
}
