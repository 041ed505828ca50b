package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.MyBankListBean;

import java.util.List;

/**
 * The member's bank cards in the withdrawal popup: one card text per row. The host reads bid and rate on tap.
 */
public class MyBankAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyBankListBean.DataBean.MyBanksBean> DataList;

    public MyBankAdapter(Context mContext, List<MyBankListBean.DataBean.MyBanksBean> DataList) {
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
            convertView = View.inflate(mContext, R.layout.item_my_bank, null);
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
