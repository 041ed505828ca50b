/*
 * Adapts a list of merged unpaid orders into rows, each showing the total price, a nested
 * expandable list of its sub-orders, a selection checkbox, pay and cancel buttons, and a countdown
 * built from the order's remaining seconds. Every getView call rebinds a recycled row from
 * scratch: it builds a fresh OrderAdapter, expands every group, re-attaches listeners, then sets
 * visibility from left_time, order_state and if_cancel_pay_merge. The context must be an
 * OrderListActivity, since checkbox and cancel events are cast to it and forwarded there. Paying
 * starts PayActivity with the pay_sn of the row's first sub-order.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.PayActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.OrderBean;
import com.zalrero.mine.OrderListActivity;
import com.zalrero.view.MyExpandableListView;

import java.util.List;

public class OrderBigAdapter extends BaseAdapter {
    private List<OrderBean.DataBean.ListBean> DataList;
    private Context mContext;
    /**
     * mDay, mHour, mMin, mSecond and time are shared by all rows and overwritten on each bind that
     * has time left, so they carry no per-row state between getView calls.
     */
    private int mDay=10;
    private int mHour=10;
    private int mMin=1;
    private int mSecond =0;
    private int time;

    public OrderBigAdapter(Context context,  List<OrderBean.DataBean.ListBean> list) {
        this.mContext=context;
        this.DataList=list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return DataList!=null?DataList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return DataList!=null?DataList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return DataList!=null?position:0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its views in a ViewHolder tag; a recycled row
        // reuses that holder, so every field below must be reset for the current position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_order_big, null);

            holder.tv_day =  convertView.findViewById(R.id.tv_day);
            holder.cb_check =  convertView.findViewById(R.id.cb_check);
            holder.tv_hours =  convertView.findViewById(R.id.tv_hours);
            holder.tv_minutes = convertView.findViewById(R.id.tv_minutes);
            holder.tv_seconds =  convertView.findViewById(R.id.tv_seconds);
            holder.tv_pay_price =  convertView.findViewById(R.id.tv_pay_price);
            holder.expandableListView =  convertView.findViewById(R.id.expandableListView);
            holder.tv_content =  convertView.findViewById(R.id.tv_content);
            holder.lly_end_time =  convertView.findViewById(R.id.lly_end_time);
            holder.tv_pay_order =  convertView.findViewById(R.id.tv_pay_order);
            holder.no_pay_order =  convertView.findViewById(R.id.no_pay_order);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_pay_price.setText("¥ "+DataList.get(position).getOrder_price());
        // A new nested adapter is built on every bind so a recycled row never shows the sub-orders
        // of the position it last displayed.
        holder.orderAdapter =new OrderAdapter(mContext,DataList.get(position).getOrder_list(),position);
        holder.expandableListView.setAdapter(holder.orderAdapter);
        // Expands each sub-order group so all of their items are visible without tapping.
        for (int k=0;k<DataList.get(position).getOrder_list().size();k++){
            holder.expandableListView.expandGroup(k);
        }
        // This listener is attached before the checked state is restored below, so restoring
        // is_check on a recycled box whose state differs also calls AllCheckAndPrice with that
        // state and this position.
        holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                ((OrderListActivity)mContext).AllCheckAndPrice(isChecked,position);

            }
        });

        holder.tv_pay_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Reads the pay_sn from the first sub-order, so order_list needs at least one
                // entry.
                intent.putExtra("pay_sn", DataList.get(position).getOrder_list().get(0).getPay_sn());
                mContext.startActivity(intent.setClass(mContext, PayActivity.class));
            }
        });

        holder.no_pay_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity)mContext). cancelHbOrder(DataList.get(position).getOrder_list().get(0).getPay_sn());
            }
        });

            //用来标记是否正被选中

        if (DataList.get(position).isIs_check()){
            holder.cb_check.setChecked(true);
        }else {
            holder.cb_check.setChecked(false);
        }


            // The cancel button shows only when if_cancel_pay_merge is exactly "0"; null, empty or
            // any other value hides it.
            if (DataList.get(position).getIf_cancel_pay_merge()!=null&&!DataList.get(position).getIf_cancel_pay_merge().equals("")){
                if (DataList.get(position).getIf_cancel_pay_merge().equals("0")){
                    holder.no_pay_order.setVisibility(View.VISIBLE);
                }else {
                    holder.no_pay_order.setVisibility(View.GONE);
                }
            }else {
                holder.no_pay_order.setVisibility(View.GONE);
            }



        // With time left, the checkbox and pay button appear; otherwise the checkbox stays
        // INVISIBLE and keeps its space while the pay button is removed with GONE.
        if (DataList.size()>0&&(DataList.get(position).getLeft_time()>0)) {
            holder.cb_check.setVisibility(View.VISIBLE);
            holder.tv_pay_order.setVisibility(View.VISIBLE);
        }else {
            holder.cb_check.setVisibility(View.INVISIBLE);
            holder.tv_pay_order.setVisibility(View.GONE);
        }
        // Overrides the step above: an order_state of "0", or a list of only one row, always hides
        // the checkbox.
        if (DataList.get(position).getOrder_state().equals("0")||DataList.size()==1) {
            holder.cb_check.setVisibility(View.GONE);
        }



        // The countdown appears only while left_time is positive; for example, 3725 takes the hour
        // branch and gives 0 days, 1 h, 2 min and 5 s.
        if (DataList.get(position).getLeft_time()>0){
            holder.lly_end_time.setVisibility(View.VISIBLE);
            time=DataList.get(position).getLeft_time();
                // Splits the remaining seconds into parts, e.g. 90061 gives 1 day, 1 h, 1 min, 1
                // s.
                if (time >= 24 * 60 * 60) {
                    mDay = time / (24 * 60 * 60);
                    mHour = (time % (24 * 60 * 60)) / (60 * 60);
                    mMin = ((time % (24 * 60 * 60)) % (60 * 60)) / 60;
                    mSecond = ((time % (24 * 60 * 60)) % (60 * 60)) % 60;
                } else if (time >= (60 * 60)) {
                    mDay = 0;
                    mHour = time / (60 * 60);
                    mMin = (time % (60 * 60)) / 60;
                    mSecond = (time % (60 * 60)) % 60;
                } else {
                    mDay=0;
                    mHour = 0;
                    mMin = (time / 60);
                    mSecond = time % 60;
                }
                holder.tv_day.setText(mDay+"");
                // Hours, minutes and seconds are zero-padded to two digits, so the 3725 example
                // shows 0, 01, 02 and 05; days are never padded.
                if (mHour < 10) {
                    holder.tv_hours.setText("0" + mHour);
                } else {
                    holder.tv_hours.setText(mHour+"");
                }
                if (mMin < 10) {
                    holder.tv_minutes.setText("0" + mMin);
                } else {
                    holder.tv_minutes.setText(mMin+"");
                }
                if (mSecond < 10) {
                    holder.tv_seconds.setText("0" + mSecond);
                } else {
                    holder.tv_seconds.setText(mSecond+"");
                }
                if (mDay==0&&mHour ==0&& mMin ==0&&mSecond ==0){

                }
        }else {
            holder.lly_end_time.setVisibility(View.GONE);
        }


        return convertView;
    }





    /**
     * Holds the views of one row and its nested sub-order adapter so recycled rows skip repeated
     * findViewById calls.
     */
    class ViewHolder {
        private TextView tv_day;//天
        private CheckBox cb_check;//复选框
        private TextView tv_hours;//小时
        private TextView tv_minutes;//分钟
        private TextView tv_seconds;//秒
        private TextView tv_pay_price;//金额
        private MyExpandableListView expandableListView;
        private TextView tv_content;
        private LinearLayout lly_end_time;
        private TextView tv_pay_order;
        private TextView no_pay_order;
        private OrderAdapter orderAdapter;
    }

}
