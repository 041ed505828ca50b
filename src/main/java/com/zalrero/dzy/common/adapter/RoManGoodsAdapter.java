/*
 * Shows a list of mangoodsBean groups, and each row holds its own vertical RecyclerView of goods.
 * onBindViewHolder takes the group at the position, wraps its getGoodsList() in a new
 * RoGoodListAdapter and installs it on the row's nested list. The goods rows themselves are
 * therefore drawn by RoGoodListAdapter, and this adapter only decides which list goes into which
 * row.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.mangoodsBean;

import java.util.List;

public class RoManGoodsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<mangoodsBean> mEntityList;

    public RoManGoodsAdapter(Context context, List<mangoodsBean> mEntityList) {
        this.mContext = context;
        this.mEntityList = mEntityList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.man_goods_item, parent, false);
        return new ShoopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShoopViewHolder shoopViewHolder = (ShoopViewHolder) holder;

        // A fresh layout manager and adapter are set on every bind, so a recycled row drops the
        // previous group's goods and shows only the current group's list.
        shoopViewHolder.man_goods_list.setLayoutManager(new LinearLayoutManager(mContext));
        RoGoodListAdapter roGoodListAdapter = new RoGoodListAdapter(mContext,mEntityList.get(position).getGoodsList());
        shoopViewHolder.man_goods_list.setAdapter(roGoodListAdapter);


    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class  ShoopViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView man_goods_list;


        public ShoopViewHolder(View itemView) {
            super(itemView);
            // The nested RecyclerView is looked up once per inflated row and reused on every later
            // bind of that holder.
            man_goods_list = (RecyclerView) itemView.findViewById(R.id.man_goods_list);
        }
    }

}
