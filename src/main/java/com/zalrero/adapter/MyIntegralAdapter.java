/*
 * Shows a points history, one row per log entry with a direction label, the signed amount, a
 * description and a time string. The list is held by reference and rows are recycled via a
 * ViewHolder tag.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.MyIntegralBean;

import java.util.List;

public class MyIntegralAdapter extends BaseAdapter {
    private List<MyIntegralBean.DataBean.LogListBean> DataList;
    private Context mContext;

    public MyIntegralAdapter(Context mContext, List<MyIntegralBean.DataBean.LogListBean> DataList) {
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
            convertView = View.inflate(mContext, R.layout.item_my_integral, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_integral_num = (TextView) convertView.findViewById(R.id.tv_integral_num);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only strictly positive amounts get the first label; zero and negatives get the second.
        // For example 20 gives the first label, while 0 and -20 both give the second.
        if (DataList.get(position).getPl_points() > 0) {
            holder.tv_title.setText("收入");
        } else {
            holder.tv_title.setText("支出");
        }
        // Prefixing an empty string turns the number into text; passing the int straight to
        // setText would be read as a string resource id.
        holder.tv_integral_num.setText("" + DataList.get(position).getPl_points());
        holder.tv_content.setText(DataList.get(position).getPl_desc());
        holder.tv_time.setText(DataList.get(position).getPl_addtime());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_title, tv_integral_num, tv_content, tv_time;
    }
}
