/*
 * Adapts a list of image paths to a grid, one ImageView per path. Rows are inflated once and then
 * reused through a holder stored in the view's tag, and Glide loads each path into the reused
 * ImageView.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;

import java.util.List;

/**
 * Goods images of one delivery group in PeiSongAdapter's grid, one image per path, loaded by Glide.
 */
public class PsItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mEntityList;

    public PsItemAdapter(Context context, List<String> entityList) {
        mContext = context;
        mEntityList = entityList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the grid shows nothing instead of failing when no
        // paths were given.
        return mEntityList != null ? mEntityList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PsItemHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the tag avoids calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ps_img, parent, false);
            holder = new PsItemHolder();
            holder.ps_goods_img = (ImageView) convertView.findViewById(R.id.ps_goods_img);
            convertView.setTag(holder);
        } else {
            holder = (PsItemHolder) convertView.getTag();
        }
        // This load runs on every bind, so a recycled ImageView gets the new path. When loading
        // fails, the error_logo image is shown in its place.
        Glide.with(mContext).load(mEntityList.get(position)).error(R.mipmap.error_logo).into(holder.ps_goods_img);
        return convertView;
    }

    private class PsItemHolder {
        private ImageView ps_goods_img;
    }
}
