package com.zalrero.dzy.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.AddrListBean;

import java.util.List;

/**
 * Rows of the address picker dialog: one area name per row. TheCityDialog handles the tap.
 */
public class TheCityAdapter extends BaseAdapter {
    private Context mContext;
    private List<AddrListBean> mEntityList;

    public TheCityAdapter(Context context, List<AddrListBean> entityList) {
        mContext = context;
        mEntityList = entityList;
    }

    @Override
    public int getCount() {
        return mEntityList != null ? mEntityList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TheCityHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_the_city, parent, false);
            holder = new TheCityHolder();
            holder.city_name = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(holder);
        } else {
            holder = (TheCityHolder) convertView.getTag();
        }
        holder.city_name.setText(mEntityList.get(position).getAreaName());
        return convertView;
    }

    private class TheCityHolder {
        private TextView city_name;
    }
}
