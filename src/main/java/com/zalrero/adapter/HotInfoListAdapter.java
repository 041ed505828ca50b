/*
 * Maps hot-info articles to item_hot_info_list rows showing title and add_time. The constructor
 * keeps the caller's list itself, so the caller changes that list and calls notifyDataSetChanged
 * to refresh; getItem(position) returns the element of that same list.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.HotInfoListBean;

import java.util.List;

/**
 * Hot-info article list: title and publish time per row. HotInfoListActivity opens the tapped
 * article.
 */
public class HotInfoListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HotInfoListBean.DataBean.ListBean> DataList;

    public HotInfoListAdapter(Context mContext, List<HotInfoListBean.DataBean.ListBean> DataList) {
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

    /**
     * Ids equal positions and are not stable across inserts.
     */
    @Override
    public long getItemId(int position) {
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings its ViewHolder in the tag, so only a new row is inflated and
        // searched; both texts are set every time, so reuse leaves no stale article.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_hot_info_list, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(DataList.get(position).getTitle());
        holder.tv_time.setText(DataList.get(position).getAdd_time());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
    }
}
