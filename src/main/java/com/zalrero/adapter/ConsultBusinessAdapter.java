/*
 * Feeds a list view with consultation chat rows built from ConsultBusinessBean.DataBean.ListBean
 * items. Each row inflates one layout that holds two message blocks. getView shows exactly one
 * block, chosen by getIs_sotre_msg(), and hides the other. It fills the chosen block's text,
 * avatar and optional picture through Glide. Rows are recycled through a ViewHolder kept as the
 * view tag, so each bind resets the visibility of both blocks. The constructor's context must be a
 * ConsultBusinessActivity, because tapping a picture in the second block calls back into it.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.ConsultBusinessBean;
import com.zalrero.mine.ConsultBusinessActivity;
import com.zalrero.view.RoundImageView;

import java.util.List;

public class ConsultBusinessAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list stored by reference as given. When it is null the adapter reports zero rows and
     * getItem returns null instead of failing.
     */
    private List<ConsultBusinessBean.DataBean.ListBean> DataList;


    public ConsultBusinessAdapter(Context context, List<ConsultBusinessBean.DataBean.ListBean> boBeanList) {
        this.mContext = context;
        this.DataList = boBeanList;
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
        // The row id is simply the position, or 0 when there is no list, so ids follow positions
        // rather than items.
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated. The holder is saved in the
        // tag so that a recycled row skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_consult_business, null);
            holder.tv_business_content = (TextView) convertView.findViewById(R.id.tv_business_content);
            holder.tv_my_content = (TextView) convertView.findViewById(R.id.tv_my_content);
            holder.img_business_head = (RoundImageView) convertView.findViewById(R.id.img_business_head);
            holder.img_my_head = (RoundImageView) convertView.findViewById(R.id.img_my_head);
            holder.lly_business_msg = (LinearLayout) convertView.findViewById(R.id.lly_business_msg);
            holder.lly_my_msg = (LinearLayout) convertView.findViewById(R.id.lly_my_msg);
            holder.img_business_send_photo = (ImageView) convertView.findViewById(R.id.img_business_send_photo);
            holder.img_my_send_photo = (ImageView) convertView.findViewById(R.id.img_my_send_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A value of 1 shows the business block and hides the my block; any other value, including
        // 0, does the reverse. Both visibilities are set in every branch because a recycled row
        // may still show the block of its previous item.
        if (DataList.get(position).getIs_sotre_msg() == 1) {
            holder.lly_business_msg.setVisibility(View.VISIBLE);
            holder.lly_my_msg.setVisibility(View.GONE);
            holder.tv_business_content.setText(DataList.get(position).getContent());
            Glide.with(mContext).load(DataList.get(position).getAvatar())
                    .error(R.mipmap.error_logo).into(holder.img_business_head);
            // getPicture() must not be null here, since length() is called on it. An item with
            // picture "" hides the photo view, leaving only the avatar and text.
            if (DataList.get(position).getPicture().length() > 0) {
                holder.img_business_send_photo.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(DataList.get(position).getPicture())
                        .error(R.mipmap.error_logo).into(holder.img_business_send_photo);
            } else {
                holder.img_business_send_photo.setVisibility(View.GONE);
            }

        } else {
            holder.lly_business_msg.setVisibility(View.GONE);
            holder.lly_my_msg.setVisibility(View.VISIBLE);
            holder.tv_my_content.setText(DataList.get(position).getContent());
            Glide.with(mContext).load(DataList.get(position).getAvatar())
                    .error(R.mipmap.error_logo).into(holder.img_my_head);
            if (DataList.get(position).getPicture().length() > 0) {
                holder.img_my_send_photo.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(DataList.get(position).getPicture()).into(holder.img_my_send_photo);
            } else {
                holder.img_my_send_photo.setVisibility(View.GONE);
            }
            //点击图片放大
            holder.img_my_send_photo.setOnClickListener(new View.OnClickListener() {
                // Runs on tap with the position captured at bind time, so the enlarged picture is
                // the one for the item this row showed. The cast requires mContext to be a
                // ConsultBusinessActivity.
                @Override
                public void onClick(View v) {
                    ((ConsultBusinessActivity) mContext).ShowPhotoPopwindow(DataList.get(position).getPicture());
                }
            });

        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that later binds reuse them.
     */
    class ViewHolder {
        private TextView tv_business_content;
        private TextView tv_my_content;
        private RoundImageView img_business_head;
        private RoundImageView img_my_head;
        private LinearLayout lly_business_msg;
        private LinearLayout lly_my_msg;
        private ImageView img_business_send_photo;
        private ImageView img_my_send_photo;
    }
}
