/*
 * Fills a grid of tiles, each showing a MerchantGridBean's text and its image, which Glide loads
 * centre-cropped with the error logo on failure. The list is kept by reference, so the caller
 * updates it and notifies the adapter itself. The adapter sets no click handling.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.MerchantGridBean;

import java.util.List;

public class TsGridAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<MerchantGridBean> mEntityList;
    public TsGridAdapter(Context context, List<MerchantGridBean> entityList) {
        this.mContext = context;
        this.mEntityList = entityList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ts_grid_item, parent, false);
        return new TsGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TsGridViewHolder viewHolder = (TsGridViewHolder) holder;
        viewHolder.grid_item_text.setText(mEntityList.get(position).getText());
        // centerCrop scales the image to fill the tile and trims the overflow, so each tile keeps
        // the layout's size whatever the image's ratio.
        Glide.with(mContext).load(mEntityList.get(position).getImage()).centerCrop().error(R.mipmap.error_logo).into(viewHolder.grid_item_img);
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }
    /**
     * Looks up the two tile views once per holder, so each bind only sets data.
     */
    private class TsGridViewHolder extends RecyclerView.ViewHolder {
        private ImageView grid_item_img;
        private TextView grid_item_text;
        public TsGridViewHolder(View itemView) {
           super(itemView);
            grid_item_img = itemView.findViewById(R.id.grid_item_img);
            grid_item_text = itemView.findViewById(R.id.grid_item_text);
        }

    }
}
