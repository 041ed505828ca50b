/*
 * Binds the child entries of one right-hand category group to grid cells and opens
 * BigClassActivity when a cell is tapped. A null gc_name marks an entry as a brand: the cell shows
 * the brand picture with no label, and the tap passes the brand id as "bid". Otherwise the cell
 * shows the category name and image, and the tap passes "parent_id" and "cid".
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
import com.zalrero.KXY.BigClassActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.CategoryBean;

import java.util.List;

public class CategoryGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<CategoryBean.DataBean.RightBean.ChildBean> DataList;

    /**
     * The list is one RightBean's getChild list, passed in by CategoryRightAdapter.
     */
    public CategoryGridViewAdapter(Context context, List<CategoryBean.DataBean.RightBean.ChildBean> DataList) {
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_category_gridview_item, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.lly_item = (LinearLayout) convertView.findViewById(R.id.lly_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each branch sets the label's visibility explicitly, because a recycled cell may come
        // from the other kind of entry.
        if (DataList.get(position).getGc_name() == null) {
            // Brand cells load brand_pic, with error_logo shown if the load fails.
            Glide.with(mContext).load(DataList.get(position).getBrand_pic()).error(R.mipmap.error_logo).into(holder.img_photo);
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(DataList.get(position).getGc_name());
            Glide.with(mContext).load(DataList.get(position).getGc_img()).error(R.mipmap.error_logo).into(holder.img_photo);
        }

        // The listener is replaced on every bind, so a recycled cell opens the entry at its
        // current position.
        holder.lly_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (DataList.get(position).getGc_name() == null) { //品牌分类
                    // String concatenation turns the brand and category ids into strings, so the
                    // receiving activity reads "bid" and "cid" as strings, while parent_id is
                    // passed with whatever type its getter returns.
                    intent.putExtra("bid", DataList.get(position).getBrand_id() + "");
                    mContext.startActivity(intent.setClass(mContext, BigClassActivity.class));
                } else {                                            //普通分类
                    intent.putExtra("parent_id", DataList.get(position).getGc_parent_id());
                    intent.putExtra("cid", DataList.get(position).getGc_id() + "");
                    mContext.startActivity(intent.setClass(mContext, BigClassActivity.class));
                }
            }
        });
        return convertView;
    }


    class ViewHolder {
        private TextView tv_content;
        private ImageView img_photo;
        private LinearLayout lly_item;

    }
}
