/*
 * Lists the stores of a settlement, one row per StoreBean. Each row shows the store name,
 * subtotal, default coupon text, a nested goods list and an editable field. onBindViewHolder fills
 * the row and installs a settGoodsAdapter for the store's goods. It also sends coupon-area taps
 * and text edits to the SettlementInterface given at construction. The three-argument
 * onBindViewHolder lets a caller refresh only the coupon text by notifying with the payload
 * "upYouhui", which avoids a full rebind.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.StoreBean;
import com.zalrero.dzy.common.myinterface.SettlementInterface;

import java.util.List;

public class SettlementAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<StoreBean> mEntityList;
    /**
     * Receives coupon-area taps through youhuiClick and the edit field's text, with the row
     * position, through backEdittext.
     */
    private SettlementInterface settlementInterface;

    public SettlementAdapter(Context mContext, List<StoreBean> mEntityList, SettlementInterface settlementInterface) {
        this.mContext = mContext;
        this.mEntityList = mEntityList;
        this.settlementInterface = settlementInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.seetlement_item,parent,false);
        return new SettlementAdapter.SettlementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SettlementAdapter.SettlementViewHolder settlementViewHolder = (SettlementAdapter.SettlementViewHolder) holder;
        settlementViewHolder.store_merchants_name.setText(mEntityList.get(position).getStoreName());
        // The subtotal gets the prefix "小计：¥", so an amount of 58.5 shows as "小计：¥58.5".
        settlementViewHolder.starting_at_money.setText("小计：¥"+mEntityList.get(position).getoAmount());
        // The coupon line is written only when a fill price exists, e.g. "满 100 减 10" for fill
        // price 100 and minus price 10, and is cleared otherwise.
        if (mEntityList.get(position).getDefaultCouponBean().getFillPrice()!=null){
            settlementViewHolder.orider_coupon.setText("满 "+mEntityList.get(position).getDefaultCouponBean().getFillPrice()+" 减 "+mEntityList.get(position).getDefaultCouponBean().getMinusPrice());

        } else {
            settlementViewHolder.orider_coupon.setText("");
        }
        settlementViewHolder.order_goods_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Each bind builds a new nested adapter from the store's position and goods list, so a
        // recycled row never shows another store's goods.
        settGoodsAdapter settGoodsAdapter = new settGoodsAdapter(mContext,position,mEntityList.get(position).getGoodsBeanList());
        settlementViewHolder.order_goods_list.setAdapter(settGoodsAdapter);

        settlementViewHolder.youhui_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the store id and subtotal of the store bound to this row.
                settlementInterface.youhuiClick(mEntityList.get(position).getStoreId(),mEntityList.get(position).getoAmount());
            }
        });

        // The watcher from the holder's last bind is removed first. Otherwise a recycled EditText
        // would keep the old watcher and also report each edit against its previous position.
        if (settlementViewHolder.accountWatcher != null) {
            settlementViewHolder.account_num.removeTextChangedListener(settlementViewHolder.accountWatcher);
        }
        settlementViewHolder.accountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, including each typed character, and passes the full
                // current text with this row's position.
                settlementInterface.backEdittext(s.toString(),position);
            }
        };
        settlementViewHolder.account_num.addTextChangedListener(settlementViewHolder.accountWatcher);


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        if (payloads.isEmpty()) {//payloads为Adapter刷新时传递的显示列表集合，若为空，则在第一次初始化或调用notifyDataSetChange时调用
            // With empty payloads the call goes on to the two-argument onBindViewHolder, so the
            // row is rebound in full.
            super.onBindViewHolder(holder, position, payloads);
        }else {
            SettlementAdapter.SettlementViewHolder settlementViewHolder = (SettlementAdapter.SettlementViewHolder) holder;
            for (Object payload : payloads) {
                // Payloads are compared by their string form. Any value other than "upYouhui" is
                // ignored, and the row keeps its current content.
                switch (String.valueOf(payload)) {
                    case "upYouhui":
                        // Only the coupon text is rewritten, from the store's current default
                        // coupon; the nested list, click listener and watcher are left as they
                        // were.
                        settlementViewHolder.orider_coupon.setText("满 "+mEntityList.get(position).getDefaultCouponBean().getFillPrice()+" 减 "+mEntityList.get(position).getDefaultCouponBean().getMinusPrice());
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class SettlementViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView order_goods_list;
        private TextView store_merchants_name,starting_at_money,orider_coupon;
        private EditText account_num;
        private RelativeLayout youhui_layout;
        /**
         * Holds the watcher currently attached to account_num so the next bind can detach it; it
         * is null until the first bind.
         */
        private TextWatcher accountWatcher;

        public SettlementViewHolder(View itemView) {
            super(itemView);
            order_goods_list = (RecyclerView) itemView.findViewById(R.id.order_goods_list);
            store_merchants_name = (TextView) itemView.findViewById(R.id.store_merchants_name);
            starting_at_money = (TextView) itemView.findViewById(R.id.starting_at_money);
            orider_coupon = (TextView) itemView.findViewById(R.id.orider_coupon);
            account_num = (EditText) itemView.findViewById(R.id.account_num);
            youhui_layout = (RelativeLayout) itemView.findViewById(R.id.youhui_layout);

        }
    }

}
