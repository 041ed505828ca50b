/*
 * Shows goods reviews as list rows with the reviewer's name, the time, the review text and the
 * avatar. getView reuses a cached ViewHolder and overwrites all four views on every bind, so a
 * recycled row never keeps the previous review. getCount treats a null list as empty.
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
import com.zalrero.bean.GoodsEvaluateBean;

import java.util.List;

public class GoodsEvaluateAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsEvaluateBean.DataBean.GoodsEvaluateInfoBean> DataList;

    public GoodsEvaluateAdapter(Context mContext, List<GoodsEvaluateBean.DataBean.GoodsEvaluateInfoBean> DataList) {
        this.mContext = mContext;
        this.DataList = DataList;
    }

    /**
     * A null list gives zero rows. getView itself assumes a non-null list, which holds whenever
     * getCount reported rows.
     */
    @Override
    public int getCount() {
        if (DataList != null) {
            return DataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (DataList != null) return DataList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (DataList != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated only for a fresh row. Recycled rows get their holder back from
        // the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_goods_evaluate, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            holder.img_goods_photo = (ImageView) convertView.findViewById(R.id.img_goods_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //客户昵称
        holder.tv_name.setText(DataList.get(position).getMember_name());

        //时间
        holder.tv_time.setText(DataList.get(position).getGeval_addtime());

        //评论信息
        holder.tv_evaluate.setText(DataList.get(position).getGeval_content());

        //头像
        Glide.with(mContext).load(DataList.get(position).getMember_avatar()).error(R.mipmap.error_logo).into(holder.img_goods_photo);
        return convertView;
    }

    class ViewHolder {
        private ImageView img_goods_photo;
        private TextView tv_name, tv_time, tv_evaluate;
    }
}
