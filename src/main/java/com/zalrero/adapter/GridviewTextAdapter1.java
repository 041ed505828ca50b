/*
 * Shows home-page category names as text cells. A cell whose bean flag is set gets white text on
 * default_bg, and any other cell gets text_color on white. getView sets text and both colours on
 * every bind, so recycled cells carry no stale styling. getCount treats a null list as empty.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.HomeBean;

import java.util.List;

public class GridviewTextAdapter1 extends BaseAdapter {
    private Context mContext;
    private List<HomeBean.DataBean.EightGoodsClassBean> DataList;

    public GridviewTextAdapter1(Context mContext, List<HomeBean.DataBean.EightGoodsClassBean> DataList) {
        this.mContext = mContext;
        this.DataList = DataList;
    }

    /**
     * A null list gives zero cells, so getView is never asked for a position.
     */
    @Override
    public int getCount() {
        if (DataList != null) {
            return DataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (DataList != null) return DataList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (DataList != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_match_text, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Colour and background are set in both branches because a recycled cell may still carry
        // the other state.
        if (DataList.get(position).isFlag()) {
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_content.setBackgroundResource(R.color.default_bg);
        } else {
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.tv_content.setBackgroundResource(R.color.white);
        }
        // The text is set after styling on each bind, so a reused cell always shows the current
        // category name.
        holder.tv_content.setText(DataList.get(position).getGc_name());
        return convertView;
    }

    /**
     * getView fills only tv_content, and img_photo is never looked up.
     */
    class ViewHolder {
        private ImageView img_photo;
        private TextView tv_content;
    }
}
