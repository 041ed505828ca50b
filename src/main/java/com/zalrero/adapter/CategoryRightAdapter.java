/*
 * Binds each right-hand category group to a row with its name and a nested NoSlidingGridView of
 * its children. Every bind builds a new CategoryGridViewAdapter for that group's child list, so
 * the grid always matches the group at the row's position.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.CategoryBean;
import com.zalrero.view.NoSlidingGridView;

import java.util.List;

public class CategoryRightAdapter extends BaseAdapter {


    private Context mContext;
    private List<CategoryBean.DataBean.RightBean> DataList;
    /**
     * Refers only to the adapter built by the latest getView call; each row's grid keeps its own
     * adapter instance.
     */
    private CategoryGridViewAdapter categoryGridViewAdapter;

    public CategoryRightAdapter(Context context, List<CategoryBean.DataBean.RightBean> DataList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_category_right, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.grid_view = (NoSlidingGridView) convertView.findViewById(R.id.grid_view);
            holder.lly_gridview = (LinearLayout) convertView.findViewById(R.id.lly_gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Whether the first child has a null gc_name decides the grid background: page_color for
        // brand groups and white for ordinary categories. The child list must not be empty,
        // because get(0) is read unconditionally.
        if (DataList.get(position).getChild().get(0).getGc_name() == null) {
            holder.lly_gridview.setBackgroundColor(mContext.getResources().getColor(R.color.page_color));
        } else {
            holder.lly_gridview.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // A fresh adapter on every bind, rather than an update to the old one, keeps recycled rows
        // from showing another group's children.
        categoryGridViewAdapter = new CategoryGridViewAdapter(mContext, DataList.get(position).getChild());
        holder.grid_view.setAdapter(categoryGridViewAdapter);
        holder.tv_content.setText(DataList.get(position).getGc_name());

        return convertView;
    }


    class ViewHolder {
        private TextView tv_content;
        private NoSlidingGridView grid_view;
        private LinearLayout lly_gridview;
    }

}
