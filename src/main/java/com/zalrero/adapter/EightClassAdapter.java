/*
 * Supplies cells for the home page's category entries, each showing a category name and an image
 * loaded by Glide. There is no click handling here, and a null list yields zero cells.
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
import com.zalrero.dzy.bean.IndexDataBean;

import java.util.List;

/**
 * 八大分类
 */
public class EightClassAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so the adapter shows whatever this list holds the next time the view asks
     * for cells.
     */
    private List<IndexDataBean.DataBean.EightGoodsClassBean> DataList;

    public EightClassAdapter(Context mContext, List<IndexDataBean.DataBean.EightGoodsClassBean> dataList) {
        this.mContext = mContext;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a fresh cell; a recycled cell reuses the
        // holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_home_img_text, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_content.setText(DataList.get(position).getGc_name());
        // No error image is set for this load, unlike the other adapters, so a failed load gives
        // no fallback picture.
        Glide.with(mContext).load(DataList.get(position).getGc_img()).into(holder.img_photo);


        return convertView;
    }

    class ViewHolder {
        private TextView tv_content;
        private ImageView img_photo;
    }
}
