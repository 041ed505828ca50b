/*
 * Shows brand names from PinPaiBean items as a list of selectable text cells. Each cell is styled
 * from the bean's isChooseBackgount flag, and a tap reports the row position to
 * MerchantHomeInterface. The adapter never changes that flag itself. The highlight therefore moves
 * only when the beans are updated elsewhere and the affected rows rebind.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.PinPaiBean;
import com.zalrero.dzy.common.myinterface.MerchantHomeInterface;

import java.util.List;

/**
 * 品牌列表适配器
 *
 */

public class GridListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<PinPaiBean> mEntityList;
    private MerchantHomeInterface merchantHomeInterface;

    /**
     * The list is kept by reference, so getItemCount and binding always see its current contents.
     */
    public GridListAdapter(Context context, List<PinPaiBean> list,MerchantHomeInterface merchantHomeInterface){
        mContext=context;
        mEntityList=list;
        this.merchantHomeInterface=merchantHomeInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(mContext).inflate(R.layout.pinpai_item,parent,false);
        return new ActLbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ActLbViewHolder viewHolder= (ActLbViewHolder) holder;
        viewHolder.item_pingpai_text.setText(mEntityList.get(position).getBrandName());
        // Both branches set the background and the text color, because a recycled holder keeps
        // whatever styling the row it last showed had.
        if(mEntityList.get(position).isChooseBackgount()){
            viewHolder.item_pingpai_text.setBackgroundResource(R.drawable.backgount_pinpai);
            viewHolder.item_pingpai_text.setTextColor(Color.parseColor("#FF900c"));
        }else {
            viewHolder.item_pingpai_text.setBackgroundResource(R.drawable.backgount_pinpai_down);
            viewHolder.item_pingpai_text.setTextColor(Color.parseColor("#000000"));
        }


        // A fresh listener is set on each bind so the click reports this row's position. That
        // index is fixed at bind time, so after inserts or removals it is correct only once the
        // row has rebound.
        viewHolder.item_pingpai_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                merchantHomeInterface.pinpaiClickItem(position);
            }
        });

    }

    @Override
    public int getItemCount() {

        return mEntityList.size();
    }

    private class ActLbViewHolder extends RecyclerView.ViewHolder{

        private TextView item_pingpai_text;

        public ActLbViewHolder(View itemView) {
            super(itemView);
            item_pingpai_text= (TextView) itemView.findViewById(R.id.item_pingpai_text);
        }
    }
}
