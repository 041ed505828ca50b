/*
 * Shows a list of store images, loading each URL string into its row's ImageView with Glide and
 * falling back to the error logo when a load fails. The list is kept by reference, so the caller
 * changes it and then notifies the adapter.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;

import java.util.List;

public class StoreAddrImgAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<String> mEntityList;

    public StoreAddrImgAdapter(Context mContext, List<String> mEntityList) {
        this.mContext = mContext;
        this.mEntityList = mEntityList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.store_addr_item, parent, false);
        return new SroreAddrIimgHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SroreAddrIimgHolder viewHolder = (SroreAddrIimgHolder) holder;
        // Each bind starts a new Glide load into the same view, which replaces the request left
        // over from the holder's previous position.
        Glide.with(mContext).load(mEntityList.get(position)).error(R.mipmap.error_logo).into(viewHolder.addr_img);
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class SroreAddrIimgHolder extends RecyclerView.ViewHolder {
        private ImageView addr_img;

        public SroreAddrIimgHolder(View itemView) {
            super(itemView);
            addr_img = itemView.findViewById(R.id.addr_img);
        }
    }
    /**
     * Callback type with one confirm method that takes a string. This adapter holds no instance of
     * it.
     */
    public interface ClickListenerInterface {


        /**
         * 确认
         */
        void conFirm(String orderUsr);
    }
}
