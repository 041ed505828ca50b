/*
 * Binds product review entries to rows that show the reviewer's avatar, name, review time, star
 * rating and text. Rows are recycled through a ViewHolder saved as the view tag, and every field
 * is rewritten on each bind, so nothing carries over from a reused row.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.CommentBean;
import com.zalrero.view.RoundImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {


    private Context mContext;
    private List<CommentBean.DataBean.EvalGoodsListBean> DataList;

    public CommentAdapter(Context mContext, List<CommentBean.DataBean.EvalGoodsListBean> dataList) {
        this.mContext = mContext;
        DataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView never runs against it.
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
            convertView = View.inflate(mContext, R.layout.item_comment, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.rb_start = (RatingBar) convertView.findViewById(R.id.rb_start);
            holder.riv_user_head = (RoundImageView) convertView.findViewById(R.id.riv_user_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide loads the avatar into a RoundImageView and shows error_logo when the load fails.
        Glide.with(mContext).load(DataList.get(position).getMember_avatar()).error(R.mipmap.error_logo).into(holder.riv_user_head);
        holder.tv_username.setText(DataList.get(position).getMember_name());
        holder.tv_time.setText(DataList.get(position).getGeval_addtime());
        // geval_scores arrives as a string and must parse as a number: "4.5" gives four and a half
        // stars, while null or non-numeric text makes Float.parseFloat throw out of getView.
        holder.rb_start.setRating(Float.parseFloat(DataList.get(position).getGeval_scores()));
        holder.tv_content.setText(DataList.get(position).getGeval_content());
        return convertView;
    }


    /**
     * Holds the five views, looked up once when a row is inflated.
     */
    class ViewHolder {
        private TextView tv_content;
        private TextView tv_username;
        private TextView tv_time;
        private RatingBar rb_start;
        private RoundImageView riv_user_head;

    }

}
