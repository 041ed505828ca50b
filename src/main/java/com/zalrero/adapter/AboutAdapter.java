package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.AboutBean;

import java.util.List;

/**
 * Rows of the about page: one article title each. AboutActivity opens the tapped article.
 */
public class AboutAdapter extends BaseAdapter {
    private Context mContext;
    private List<AboutBean.DataBean.ListBean> DataList;

    public AboutAdapter(Context mContext, List<AboutBean.DataBean.ListBean> DataList) {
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_about, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(DataList.get(position).getArticle_title());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_title;
    }
}
