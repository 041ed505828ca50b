/*
 * Turns the list of envelope takers into item_get_red_evaluate rows. The constructor keeps the
 * caller's list by reference, and getCount reports 0 for a null list. getView fills each row's
 * avatar, member name, add_time and amount from the item at that position.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.GetRedEvaluateBean;

import java.util.List;

/**
 * Members who took a share of one red envelope: avatar, name, time taken and amount.
 */
public class GetRedEvaluateAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetRedEvaluateBean.DataBean.ListBean> DataList;

    public GetRedEvaluateAdapter(Context mContext, List<GetRedEvaluateBean.DataBean.ListBean> DataList) {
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
        // Views found once per inflated row are cached in the ViewHolder tag; every field is reset
        // on each call, so recycled rows carry nothing over.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_get_red_evaluate, null);
            holder.img_head_photo = (ImageView) convertView.findViewById(R.id.img_head_photo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide loads the avatar asynchronously and replaces any earlier request on this recycled
        // ImageView; error_logo shows while loading and when loading fails.
        Glide.with(mContext).load(DataList.get(position).getMember_avatar()).error(R.mipmap.error_logo).placeholder(R.mipmap.error_logo).into(holder.img_head_photo);
        holder.tv_name.setText(DataList.get(position).getMember_name());
        holder.tv_time.setText(DataList.get(position).getAdd_time());
        // money is appended as the server wrote it, e.g. "12.50" shows as "12.50元".
        holder.tv_price.setText(DataList.get(position).getMoney() + "元");
        return convertView;
    }

    class ViewHolder {
        private ImageView img_head_photo;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_price;
    }
}
