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

/**
 * Shows one activity description per grid cell. The list is held by reference, so callers must
 * notify after changing it.
 */
public class ActGridAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mEntityList;

    public ActGridAdapter(Context context, List<String> entityList) {
        mContext = context;
        mEntityList = entityList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.act_grid_item, parent, false);
        return new ActGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ActGridViewHolder viewHolder = (ActGridViewHolder) holder;
        String actStr = mEntityList.get(position);
        // A line break goes before the first 减, 送 and 享, each present in the unmodified string. Only
        // the first occurrence of each gets a break. For example, "满100减10" becomes "满100\n减10". A
        // string with none of these characters is shown unchanged.
        int jianInt = actStr.indexOf("减");
        int songInt = actStr.indexOf("送");
        int xiangInt = actStr.indexOf("享");
        StringBuilder sb = new StringBuilder(actStr);
        if (jianInt != -1) {
            sb.insert(jianInt,"\n");
        }
        if (songInt != -1) {
            sb.insert(sb.indexOf("送"),"\n");
        }
        if (xiangInt != -1) {
            sb.insert(sb.indexOf("享"),"\n");
        }
        viewHolder.act_con_txt.setText(sb.toString());
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class ActGridViewHolder extends RecyclerView.ViewHolder {
        private TextView act_con_txt;

        public ActGridViewHolder(View itemView) {
            super(itemView);
            act_con_txt = (TextView) itemView.findViewById(R.id.act_con_txt);
        }
    }

}
