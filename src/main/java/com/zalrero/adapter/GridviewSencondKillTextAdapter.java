/*
 * Shows second-kill category names as grid cells. A cell is highlighted when its bean's select
 * flag is set, and the divider view is hidden at positions 0, 5 and 10. The highlight changes only
 * when that flag changes and the grid binds the cell again, because getView reads the flag on each
 * bind. Both colours are set in each branch because cells are recycled.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.SecondKillBean;

import java.util.List;

public class GridviewSencondKillTextAdapter extends BaseAdapter {
    private Context mContext;
    private List<SecondKillBean.DataBean.GoodsClassListBean> DataList;

    public GridviewSencondKillTextAdapter(Context mContext, List<SecondKillBean.DataBean.GoodsClassListBean> DataList) {
        this.mContext = mContext;
        this.DataList = DataList;
    }

    /**
     * A null list counts as empty, so the grid shows no cells.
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
        // Views are inflated once per new cell, and the holder keeps the text view and the divider
        // view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_gridview_sencond_kill_text, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.view= convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every hyphen is removed from the category name, for example "-Drinks-" becomes "Drinks".
        holder.tv_content.setText(DataList.get(position).getGc_name().replace("-",""));
        // Selected cells get fixed literal colours, and unselected cells take white and text_color
        // from resources. Setting both in each branch clears any highlight left on a recycled
        // cell.
        if (DataList.get(position).isSelect()) {
            holder.tv_content.setBackgroundColor(Color.parseColor("#ffe59f"));
            holder.tv_content.setTextColor(Color.parseColor("#ff6000"));
        } else {
            holder.tv_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.text_color));
        }
        // Positions 0, 5 and 10 hide the divider. Every other position shows it.
        if (position==0||position==5||position==10){
            holder.view.setVisibility(View.GONE);
        } else {
            // Showing the divider again is needed because a recycled cell may arrive with it
            // hidden from positions 0, 5 or 10.
            holder.view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private View view;
        private TextView tv_content;
    }
}
