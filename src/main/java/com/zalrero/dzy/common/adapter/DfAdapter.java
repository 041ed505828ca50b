/*
 * For each StoreBean, shows the store name above a nested vertical list of that store's goods,
 * which a DfGoodsAdapter built from the store position and goods list displays.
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
import com.zalrero.dzy.bean.StoreBean;

import java.util.List;

public class DfAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<StoreBean> mEntityList;

    public DfAdapter(Context context, List<StoreBean> entityList) {
        mContext = context;
        mEntityList = entityList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.df_item, parent, false);
        return new SettlementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettlementViewHolder viewHolder = (SettlementViewHolder) holder;
        viewHolder.store_merchants_name.setText(mEntityList.get(position).getStoreName());
        // A new layout manager and DfGoodsAdapter are set on every bind, so a recycled holder
        // always shows the goods of the store now at this position.
        viewHolder.order_goods_list.setLayoutManager(new LinearLayoutManager(mContext));
        // The store position is passed along with the goods list, giving the inner adapter the
        // outer row it belongs to.
        DfGoodsAdapter dfGoodsAdapter = new DfGoodsAdapter(mContext, position, mEntityList.get(position).getGoodsBeanList());
        viewHolder.order_goods_list.setAdapter(dfGoodsAdapter);
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class SettlementViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView order_goods_list;
        private TextView store_merchants_name;

        public SettlementViewHolder(View itemView) {
            super(itemView);
            order_goods_list = itemView.findViewById(R.id.order_goods_list);
            store_merchants_name = itemView.findViewById(R.id.store_merchants_name);
        }
    }
}
