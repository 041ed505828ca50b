/*
 * Supplies rows of a feedback conversation and picks, for each message, either a user section or a
 * business section within the same row layout. getView looks up both sections in every row, then
 * shows one and hides the other according to the item's is_member flag. It then fills in the
 * avatar and reply text of the visible side. Recycled rows keep both sections, so each bind sets
 * both visibilities explicitly and a row never shows stale content from its previous use.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.FeedBackDetailBean;
import com.zalrero.view.RoundImageView;

import java.util.List;

public class FeedBackDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; when it is null, getCount returns zero and getView is never called.
     */
    private List<FeedBackDetailBean.DataBean.ListBean> DataList;

    public FeedBackDetailAdapter(Context mContext, List<FeedBackDetailBean.DataBean.ListBean> dataList) {
        this.mContext = mContext;
        DataList = dataList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a fresh row; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_feed_back_detail, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_business_name = (TextView) convertView.findViewById(R.id.tv_business_name);
            holder.riv_head_photo = (RoundImageView) convertView.findViewById(R.id.riv_head_photo);
            holder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
            holder.riv_head_photo1 = (RoundImageView) convertView.findViewById(R.id.riv_head_photo1);
            holder.lly_business = (LinearLayout) convertView.findViewById(R.id.lly_business);
            holder.lly_user = (LinearLayout) convertView.findViewById(R.id.lly_user);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An is_member value of "1" marks a user message, which shows the user section with the
        // item's avatar. Any other value takes the business branch.
        if (DataList.get(position).getIs_member().equals("1")) {
            holder.lly_user.setVisibility(View.VISIBLE);
            holder.lly_business.setVisibility(View.GONE);
            Glide.with(mContext).load(DataList.get(position).getAvatar()).into(holder.riv_head_photo);
            // Concatenating with an empty string turns a null reply into the text "null" instead
            // of passing null to setText.
            holder.tv_content.setText("" + DataList.get(position).getReply_content());
        } else {
            // Business messages use a fixed shop name and the bundled logo rather than data from
            // the item.
            holder.tv_business_name.setText("示例商城");
            holder.lly_user.setVisibility(View.GONE);
            holder.lly_business.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.logo).into(holder.riv_head_photo1);
            holder.tv_content1.setText("" + DataList.get(position).getReply_content());
        }
        return convertView;
    }

    /**
     * riv_head_photo and tv_content belong to the user section; tv_business_name and the fields
     * ending in 1 belong to the business section.
     */
    class ViewHolder {
        private TextView tv_business_name;
        private TextView tv_content;

        private TextView tv_content1;

        private RoundImageView riv_head_photo1;
        private RoundImageView riv_head_photo;
        private LinearLayout lly_business;
        private LinearLayout lly_user;
    }
}
