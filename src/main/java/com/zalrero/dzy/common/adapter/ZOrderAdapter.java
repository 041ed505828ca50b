/*
 * Lists the child orders (SonOrder) of an order detail, one z_order_item row each. Every row shows
 * the order number, payment code, amount and payment time exactly as the bean's getters return
 * them. Tapping the order number passes the row's position and its order_sn to the
 * ClickListenerInterface given to the constructor. No other part of the row has a click handler.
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
import com.zalrero.bean.OrderListDetailBean;

import java.util.List;

public class ZOrderAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ClickListenerInterface clickListenerInterface;
    private List<OrderListDetailBean.DataBean.SonOrder> mEntityList;

    /**
     * order_sn is read from the list when the tap happens, not copied when the row was bound.
     */
    public interface ClickListenerInterface {
        void goCurrent(int position, String order_sn);
    }



    public ZOrderAdapter(Context context, List<OrderListDetailBean.DataBean.SonOrder> mEntityList, ClickListenerInterface onItemClickListener) {
        mContext = context;
        this.clickListenerInterface = onItemClickListener;
        this.mEntityList = mEntityList;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(mContext).inflate(R.layout.z_order_item, parent, false);
        return new ZOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ZOrderHolder viewHolder = (ZOrderHolder) holder;

        // All four values are set as text straight from the bean, with no formatting or units.
        viewHolder.order_num.setText(mEntityList.get(position).getOrder_sn());
        viewHolder.pay_type.setText(mEntityList.get(position).getPayment_code());
        viewHolder.order_money.setText(mEntityList.get(position).getOrder_amount());
        viewHolder.order_time.setText(mEntityList.get(position).getPayment_time());


        // The listener is replaced on each bind so it captures this row's position.
        viewHolder.order_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.goCurrent(position,mEntityList.get(position).getOrder_sn());
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return mEntityList.size();
    }



    private class ZOrderHolder extends RecyclerView.ViewHolder {
        private TextView order_num, pay_type, order_money, order_time;

        public ZOrderHolder(View itemView) {
            super(itemView);
            order_num = itemView.findViewById(R.id.order_num);
            pay_type = itemView.findViewById(R.id.pay_type);
            order_money = itemView.findViewById(R.id.order_money);
            order_time = itemView.findViewById(R.id.order_time);
        }
    }


}
