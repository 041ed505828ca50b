package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.RegisterBean;

import java.util.List;

/**
 * City level of the region picker: one area name per row. The host handles the tap.
 */
public class CityAdapter extends BaseAdapter {
    private Context mContext;
    private List<RegisterBean.DataBean.AreaBeanX.CityBean> DataList;

    public CityAdapter(Context mContext, List<RegisterBean.DataBean.AreaBeanX.CityBean> DataList) {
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
            convertView = View.inflate(mContext, R.layout.item_city, null);
            holder.tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_area_name.setText(DataList.get(position).getArea_name());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_area_name;
    }
}
