/*
 * Binds a list of YouHuiJuanBean coupons into RecyclerView rows, each inflated from yhj_grid_item,
 * which holds two alternative layouts. onCreateViewHolder inflates a row and caches its views in
 * YhjGridViewHolder. onBindViewHolder reads the bean at the given position and fills whichever
 * layout the shared isCollapsed flag selects. The flag is read only while binding, so after
 * setCollapsed the rows must be rebound (for example by a notify call) before the other layout
 * appears. Taps are forwarded to the MerchantHomeInterface given to the constructor.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.YouHuiJuanBean;
import com.zalrero.dzy.common.myinterface.MerchantHomeInterface;

import java.util.List;

/**
 * Coupon grid with two layouts per row, chosen by isCollapsed; taps in either layout go to
 * clickReceiveYhj with the row's position.
 */
public class YhjGridAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The constructor stores the caller's list reference itself, so the caller's later changes
     * show up in getItemCount and binding, but reach the screen only after the adapter is
     * notified.
     */
    private List<YouHuiJuanBean> mEntityList;

    /**
     * Both click listeners call this directly, so it must be non-null before any row is tapped.
     */
    private MerchantHomeInterface merchantHomeInterface;


    public YhjGridAdapter(Context context, List<YouHuiJuanBean> mEntityList, MerchantHomeInterface merchantHomeInterface) {
        mContext = context;
        this.mEntityList = mEntityList;
        this.merchantHomeInterface = merchantHomeInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it; RecyclerView attaches the row itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.yhj_grid_item, parent, false);
        return new YhjGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        YhjGridViewHolder viewHolder = (YhjGridViewHolder) holder;


        // Both layouts' visibility is set on every bind because recycled holders keep the previous
        // row's state. When isCollapsed is true, down_state_layout is shown and open_state_layout is
        // hidden.
        if (isCollapsed) {
            viewHolder.down_state_layout.setVisibility(View.VISIBLE);
            viewHolder.open_state_layout.setVisibility(View.GONE);

            // For example, a minus price of "10" shows "10元", and a fill price of "100" shows
            // "满100元使用".
            viewHolder.yh_money.setText(mEntityList.get(position).getMinusPrice() + "元");
            viewHolder.yh_conditions.setText("满" + mEntityList.get(position).getFillPrice() + "元使用");



            // cnum is compared as a string: exactly "0" shows 已领完 and any other value shows 领取.
            // The else-if test is the exact negation, so one branch always runs; a null cnum
            // throws here.
            if (mEntityList.get(position).getCnum().equals("0")){
                viewHolder.lunqu_text.setText("已领完");
            } else if (!mEntityList.get(position).getCnum().equals("0")){
                viewHolder.lunqu_text.setText("领取");
            }

        } else {

            viewHolder.down_state_layout.setVisibility(View.GONE);
            viewHolder.open_state_layout.setVisibility(View.VISIBLE);

            // Unlike the collapsed layout, this one shows the raw minus price with no 元 suffix.
            viewHolder.open_yh_money.setText(mEntityList.get(position).getMinusPrice());
            viewHolder.open_yh_name.setText(mEntityList.get(position).getCname());
            viewHolder.open_yh_time.setText(mEntityList.get(position).getCouponText());


            if (mEntityList.get(position).getCnum().equals("0")){
                viewHolder.linqutwo_text.setText("已领完");
            } else if (!mEntityList.get(position).getCnum().equals("0")){
                viewHolder.linqutwo_text.setText("领取");
            }

        }


        // Listeners are set again on every bind so each captures the current position. Both
        // layouts report the same index, so the callback cannot tell which layout was tapped. If
        // items move without a rebind, the captured index is stale.
        viewHolder.down_state_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                merchantHomeInterface.clickReceiveYhj(position);

            }
        });

        viewHolder.open_state_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                merchantHomeInterface.clickReceiveYhj(position);
            }
        });



    }

    @Override
    public int getItemCount() {
        // Follows the list size directly; an empty list gives zero rows.
        return mEntityList.size();
    }


    /**
     * Defaults to true, so rows use down_state_layout until setCollapsed(false) is called.
     */
    private boolean isCollapsed = true;

    /**
     * Only stores the flag and does not notify, so rows already on screen keep their layout until
     * rebound.
     */
    public void setCollapsed(boolean state) {
        isCollapsed = state;
    }

    /**
     * Looks up every view once per inflated row, so binding never repeats findViewById.
     */
    private class YhjGridViewHolder extends RecyclerView.ViewHolder {

        private TextView yh_money, yh_conditions, open_yh_money, open_yh_name, open_yh_time, lunqu_text,linqutwo_text;
        private LinearLayout down_state_layout,open_state_layout;

        public YhjGridViewHolder(View itemView) {
            super(itemView);
            down_state_layout = itemView.findViewById(R.id.down_state_layout);
            open_state_layout = itemView.findViewById(R.id.open_state_layout);
            yh_money = itemView.findViewById(R.id.yh_money);
            yh_conditions = itemView.findViewById(R.id.yh_conditions);
            open_yh_money = itemView.findViewById(R.id.open_yh_money);
            open_yh_name = itemView.findViewById(R.id.open_yh_name);
            open_yh_time = itemView.findViewById(R.id.open_yh_time);
            lunqu_text = itemView.findViewById(R.id.lunqu_text);
            linqutwo_text = itemView.findViewById(R.id.linqutwo_text);
        }
    }




}
