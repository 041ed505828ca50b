/*
 * Shows a cart list of stores. Each row holds the store name, its minimum order amount, its money
 * total, a check box and a nested list of activities run by ActivityListAdapter. The StoreBean
 * list is shared with the caller: the adapter only reads it, and user actions go back through
 * GoodsInterface. A full bind rebuilds the nested list, while payload binds patch a row in place
 * and pass their own payloads on to the nested adapter.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.StoreBean;
import com.zalrero.dzy.common.myinterface.GoodsInterface;

import java.util.List;

public class ShoopListAdapter extends RecyclerView.Adapter{
    private Context mContext;
    /**
     * Kept by reference from the caller, who sets isJumCheck, store money and activity flags here
     * and then notifies so that the rows read them again.
     */
    private List<StoreBean> mEntityList;
    private GoodsInterface goodsInterface;
    private boolean jumUpUnAdp = false;
    public ShoopListAdapter(Context context, List<StoreBean> entityList, GoodsInterface goodsInterface ) {
        this.mContext = context;
        this.mEntityList = entityList;
        this.goodsInterface = goodsInterface;

    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.store_item, parent, false);
        return new ShoopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ShoopViewHolder viewHolder = (ShoopViewHolder) holder;

        viewHolder.store_merchants_name.setText(mEntityList.get(position).getStoreName());//设置店铺名字


            // The amount is wrapped in brackets with a suffix, so an amount of 50 shows as
            // "(50元起售)".
            viewHolder.starting_at.setText("("+mEntityList.get(position).getoAmount()+"元起售)");//起售金额

        viewHolder.starting_at_money.setText(mEntityList.get(position).getStoreMoney() );//商品金额
        // Both branches are needed because holders are recycled: a box left checked by an earlier
        // store must be cleared here.
        if(mEntityList.get(position).isJumCheck()){
            viewHolder.store_check_box.setChecked(true);
        }
       else {
            viewHolder.store_check_box.setChecked(false);
        }
        viewHolder.store_merchants_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsInterface.goMerchantsAct(mEntityList.get(position).getStoreId());
            }
        });
        // A new layout manager and ActivityListAdapter are made on each full bind, so the nested
        // list always matches this store. The payload branches below reuse this adapter through
        // getAdapter().
        viewHolder.activity_list.setLayoutManager(new LinearLayoutManager(mContext));

        ActivityListAdapter activityListAdapter = new ActivityListAdapter(mContext,position,mEntityList.get(position).getActivityList(),goodsInterface);
        viewHolder.activity_list.setAdapter(activityListAdapter);

        viewHolder.store_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CompoundButton toggles its state before it calls the click listener, so
                // isChecked() already reports the state the user chose.
                if(viewHolder.store_check_box.isChecked()){
                    goodsInterface.clickStoreCheck(position,true);
                }else {
                    goodsInterface.clickStoreCheck(position,false);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // With no payload, super forwards to the full two-argument bind. Otherwise each payload
        // string is applied in turn, and an unknown string changes nothing.
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads);
        }else {
            final ShoopViewHolder viewHolder = (ShoopViewHolder) holder;
            for (Object payload : payloads){
                switch (String.valueOf(payload)){
                    // Refreshes the check box and only the activity row at getActSign(), sending
                    // "upActGoods", plus "upActGift" when isUpAct() is set.
                    case "upStoreItemCheck": //更新店铺活动
                        if(mEntityList.get(position).isJumCheck()){
                            viewHolder.store_check_box.setChecked(true);
                        }else {
                            viewHolder.store_check_box.setChecked(false);
                        }
                        viewHolder.activity_list.getAdapter().notifyItemChanged(mEntityList.get(position).getActSign(),"upActGoods");
                        if (mEntityList.get(position).isUpAct()){
                            viewHolder.activity_list.getAdapter().notifyItemChanged(mEntityList.get(position).getActSign(),"upActGift");
                        }


                        break;
                    // Select-all and deselect-all from upCartData land here. Unlike the single-row
                    // case, every activity row of the store is refreshed, not just getActSign().
                    case "check":
                    case "noCheck":
                    case "upActCheck":  //全选Item
                        viewHolder.starting_at_money.setText(mEntityList.get(position).getStoreMoney());
                        if(mEntityList.get(position).isJumCheck()){
                            viewHolder.store_check_box.setChecked(true);
                        }else {
                            viewHolder.store_check_box.setChecked(false);
                        }
                        for (int i = 0; i < mEntityList.get(position).getActivityList().size(); i ++){
                            viewHolder.activity_list.getAdapter().notifyItemChanged(i,"upActGoods");
                            if (mEntityList.get(position).isUpAct()){
                                viewHolder.activity_list.getAdapter().notifyItemChanged(i,"upActGift");
                            }
                        }
                        break;
                    // Only the activity row at getActSign() redraws its gift check state, and the
                    // store row itself is left as it is.
                    case "upGiftCheck": //更新活动
                        viewHolder.activity_list.getAdapter().notifyItemChanged(mEntityList.get(position).getActSign(),"upActGiftCheck");
                        break;
                    case "upStorMoney":  //更新店铺总金额
                        viewHolder.starting_at_money.setText(mEntityList.get(position).getStoreMoney());
                        viewHolder.store_check_box.setChecked(mEntityList.get(position).isJumCheck());
                        if (mEntityList.get(position).isUpAct()){
                            viewHolder.activity_list.getAdapter().notifyItemChanged(mEntityList.get(position).getActSign(),"upActGift");
                        }
                        break;
                    case "addNumUp":
                        viewHolder.activity_list.getAdapter().notifyItemChanged(mEntityList.get(position).getActSign(),"upGoodsNum");
                        break;
                    // Like upStorMoney, but the check box is left unchanged.
                    case "upAddCard":
                        viewHolder.starting_at_money.setText(mEntityList.get(position).getStoreMoney());
                        if (mEntityList.get(position).isUpAct()){
                            viewHolder.activity_list.getAdapter().notifyItemChanged(mEntityList.get(position).getActSign(),"upActGift");
                        }
                        break;
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class ShoopViewHolder extends RecyclerView.ViewHolder {
        private CheckBox store_check_box;
        private TextView store_merchants_name;
        private TextView starting_at_money;
        private TextView starting_at;

        private RecyclerView activity_list;
        public ShoopViewHolder(View itemView) {
            super(itemView);
            store_check_box = itemView.findViewById(R.id.store_check_box);
            store_merchants_name = itemView.findViewById(R.id.store_merchants_name);
            starting_at_money = itemView.findViewById(R.id.starting_at_money);
            starting_at = itemView.findViewById(R.id.starting_at);
            activity_list = itemView.findViewById(R.id.activity_list);
        }
    }
    /**
     * State 1 sends "check" to every row and state 2 sends "noCheck"; any other value does
     * nothing. Both payloads run the same branch, so rows show whatever isJumCheck the caller set
     * beforehand.
     */
    public void upCartData(int state){
        if (state == 1){
            for (int i = 0; i < mEntityList.size(); i ++){
                notifyItemChanged(i,"check");
            }
        }else if (state == 2){
            for (int i = 0; i < mEntityList.size(); i ++){
                notifyItemChanged(i,"noCheck");
            }
        }
    }

    /**
     * Scans in order and returns the first store whose id equals id. id must not be null, since
     * equals is called on it. If nothing matches, num stays 0, the index of the first store.
     */
    public int returnPosition(String id){
        int num = 0;
        for (int i = 0; i < mEntityList.size(); i ++){
            if(id.equals(mEntityList.get(i).getStoreId())){
                num = i;
                break;
            }
        }
        return num;
    }
}
