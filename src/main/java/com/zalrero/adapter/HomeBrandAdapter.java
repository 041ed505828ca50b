/*
 * Fills an adapter view with brand logos from a list of brand records, recycling item views
 * through a ViewHolder kept in each view's tag. A record whose brand id is "999" shows the bundled
 * more_brand image; every other record loads its picture with Glide.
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
import com.zalrero.bean.BrandBean;

import java.util.List;

public class HomeBrandAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * The count, item and id methods treat a null list as empty, so no rows are requested and
     * getView is not reached.
     */
    private List<BrandBean.DataBean.BrandListBean> DataList;

    public HomeBrandAdapter(Context context, List<BrandBean.DataBean.BrandListBean> DataList) {
        mContext = context;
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the ImageView only when no recycled view is offered; a recycled view
        // brings its holder back through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_img1, null);
            holder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // equals is called on the brand id, so the id must not be null.
        if (DataList.get(position).getBrand_id().equals("999")) {
            holder.img_photo.setImageResource(R.mipmap.more_brand);
        } else {
            // Placeholder and error image are both error_logo, so a recycled row shows that logo
            // while loading rather than the previous brand's picture.
            Glide.with(mContext).load(DataList.get(position).getBrand_pic())
                    .error(R.mipmap.error_logo).placeholder(R.mipmap.error_logo).
                    into(holder.img_photo);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView img_photo;
        private TextView tv_content;

    }

}
