/*
 * Shows a list of plain strings, one order_num_item row each, with the string placed in the
 * tv_order_id text view. The list is kept by reference with no copy, so the caller must notify the
 * adapter after changing it.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrero.KXY.R;

import java.util.List;

public class PayYesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mEntityList;

    public PayYesAdapter(Context context, List<String> entityList) {
        mContext = context;
        mEntityList = entityList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_num_item, parent, false);
        return new PayYesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PayYesViewHolder viewHolder = (PayYesViewHolder) holder;
        // Each string is shown as is; an empty list simply yields no rows.
        viewHolder.tv_order_id.setText(mEntityList.get(position));
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class PayYesViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_id;

        public PayYesViewHolder(View itemView) {
            super(itemView);
            tv_order_id = itemView.findViewById(R.id.tv_order_id);
        }
    }
}
