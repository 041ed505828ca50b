package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.CaseTypeBean;

import java.util.List;

/**
 * Dispute types in the platform-help popup: one reason text per row.
 */
public class CaseTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<CaseTypeBean.DataBean.ListBean> DataList;

    public CaseTypeAdapter(Context mContext, List<CaseTypeBean.DataBean.ListBean> DataList) {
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
            convertView = View.inflate(mContext, R.layout.item_case_type, null);
            holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_reason.setText(DataList.get(position).getReason_info());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_reason;
    }
}
