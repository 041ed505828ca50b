/*
 * Lists stores, each row showing the store name above a nested RecyclerView of that store's goods
 * beans. Every bind gives the nested list a new vertical LinearLayoutManager and a new
 * RoManGoodsAdapter over the bean's goods list. A recycled row is therefore rebuilt in full rather
 * than updated. The outer list is kept by reference as passed in.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.RecommOrderBean;

import java.util.List;

public class RecommOrderAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<RecommOrderBean> mEntityList;

    public RecommOrderAdapter(Context context, List<RecommOrderBean> entityList) {
        mContext = context;
        mEntityList = entityList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recomm_order_item, parent, false);
        return new ShoopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ShoopViewHolder viewHolder = (ShoopViewHolder) holder;

        viewHolder.store_merchants_name.setText(mEntityList.get(position).getStoreName());
        // A RecyclerView lays out no rows without a layout manager, so one is set here before the
        // adapter, on every bind.
        viewHolder.activity_list.setLayoutManager(new LinearLayoutManager(mContext));
        RoManGoodsAdapter roManGoodsAdapter = new RoManGoodsAdapter(mContext, mEntityList.get(position).getMangoodsBeanList());
        viewHolder.activity_list.setAdapter(roManGoodsAdapter);

    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class ShoopViewHolder extends RecyclerView.ViewHolder {

        private TextView store_merchants_name;
        private RecyclerView activity_list;

        public ShoopViewHolder(View itemView) {
            super(itemView);
            store_merchants_name = itemView.findViewById(R.id.store_merchants_name);
            activity_list = itemView.findViewById(R.id.activity_list);
        }
    }
}
