package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.BankNameBean;

import java.util.List;

/**
 * Bank choices in the add-card popup: one bank name per row. The host reads id and rate on tap.
 */
public class BankNameAdapter extends BaseAdapter {
    private Context mContext;
    private List<BankNameBean.DataBean.SelectListsBean> DataList;

    public BankNameAdapter(Context mContext, List<BankNameBean.DataBean.SelectListsBean> DataList) {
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
            convertView = View.inflate(mContext, R.layout.item_bank_name, null);
            holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_bank_name.setText(DataList.get(position).getText());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_bank_name;
    }
}
