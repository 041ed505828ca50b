/*
 * Binds the top-level categories to a single-column list of text rows and styles any entry whose
 * flag is set as selected. A selected row shows its indicator view and uses the page background
 * color with gay_red text; other rows hide the indicator and use white with the normal text color.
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

import java.util.List;

public class CategoryLeftAdapter extends BaseAdapter {

    private Context mContext;
    private List<CategoryBean.DataBean.LeftBean> DataList;

    public CategoryLeftAdapter(Context context, List<CategoryBean.DataBean.LeftBean> DataList) {
        this.mContext = context;
        this.DataList = DataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView never reaches the unguarded DataList.get.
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
            convertView = View.inflate(mContext, R.layout.item_text, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            // The indicator is kept as a plain View, since only its visibility changes.
            holder.view = convertView.findViewById(R.id.view);
            holder.lly_item_bg = (LinearLayout) convertView.findViewById(R.id.lly_item_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set all three properties, so a recycled row never keeps the highlight of
        // the item it showed before.
        if (DataList.get(position).isFlag()) {
            holder.view.setVisibility(View.VISIBLE);
            holder.lly_item_bg.setBackgroundColor(mContext.getResources().getColor(R.color.page_color));
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.gay_red));
        } else {
            // INVISIBLE keeps the indicator's space, so selected and unselected rows line up the
            // same way.
            holder.view.setVisibility(View.INVISIBLE);
            holder.lly_item_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.text_color));
        }
        holder.tv_content.setText(DataList.get(position).getGc_name());
        return convertView;
    }


    class ViewHolder {
        private LinearLayout lly_item_bg;
        private View view;
        private TextView tv_content;
    }
}
