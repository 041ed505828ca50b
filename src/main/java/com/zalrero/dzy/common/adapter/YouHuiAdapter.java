/*
 * Shows a list of YouHuiBean coupons, one you_hui_item row each, styled by whether the coupon can
 * be used. onBindViewHolder greys out rows whose canUse is "0", loads the store avatar with Glide,
 * and fills in the price, end-time and day-count text. Taps on usable rows go to the
 * RedBaoInterface passed to the constructor with the row's position. The list reference is kept as
 * given, so the caller must notify the adapter after changing it.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.YouHuiBean;
import com.zalrero.dzy.common.myinterface.RedBaoInterface;

import java.util.List;

public class YouHuiAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<YouHuiBean> mEntityList;

    private RedBaoInterface redBaoInterface;


    public YouHuiAdapter(Context context, List<YouHuiBean> mEntityList, RedBaoInterface redBaoInterface) {
        mContext = context;
        this.mEntityList = mEntityList;
        this.redBaoInterface = redBaoInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.you_hui_item, parent, false);
        return new RedBaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RedBaoViewHolder viewHolder = (RedBaoViewHolder) holder;


        // canUse "0" marks an unusable coupon, which gets the grey background and the coupon_gray
        // image. Any other value gets white and coupon_yellow. Both branches set both backgrounds
        // so a recycled row never keeps the other state.
        if (mEntityList.get(position).getCanUse().equals("0")) {
            viewHolder.comb_gifts_layout.setBackgroundColor(Color.parseColor("#e7e7e7"));
            viewHolder.money_layout.setBackgroundResource(R.mipmap.coupon_gray);

        } else {
            viewHolder.comb_gifts_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.money_layout.setBackgroundResource(R.mipmap.coupon_yellow);
        }

        // If the avatar fails to load, error_logo is shown in its place.
        Glide.with(mContext)
                .load(mEntityList.get(position).getStoreAvatar())
                .error(R.mipmap.error_logo)
                .into(viewHolder.goods_img);


        // For example, a fill price of "50" shows "满50可用"; end time, day count and minus price are
        // shown as returned.
        viewHolder.goods_title_text.setText("满" + mEntityList.get(position).getFillPrice() + "可用");
        viewHolder.goods_code.setText(mEntityList.get(position).getEndtime());
        viewHolder.remaining_text.setText(mEntityList.get(position).getDayNum());
        viewHolder.money_text.setText(mEntityList.get(position).getMinusPrice());


        // canUse is read again when the tap happens rather than at bind time. Greyed rows still
        // take the tap but call nothing.
        viewHolder.comb_gifts_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mEntityList.get(position).getCanUse().equals("0")){
                    redBaoInterface.clickLayout(position);
                }



            }
        });


    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }



    /**
     * Caches the row's views once per inflation for reuse by onBindViewHolder.
     */
    private class RedBaoViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout comb_gifts_layout, money_layout;
        private ImageView goods_img;
        private TextView goods_title_text, red_tishi, goods_code, money_text_one, money_text, remaining_text;

        public RedBaoViewHolder(View itemView) {
            super(itemView);
            comb_gifts_layout = itemView.findViewById(R.id.comb_gifts_layout);
            money_layout = itemView.findViewById(R.id.money_layout);
            goods_img = itemView.findViewById(R.id.goods_img);
            goods_title_text = itemView.findViewById(R.id.goods_title_text);
            red_tishi = itemView.findViewById(R.id.red_tishi);
            goods_code = itemView.findViewById(R.id.goods_code);
            money_text_one = itemView.findViewById(R.id.money_text_one);
            money_text = itemView.findViewById(R.id.money_text);
            remaining_text = itemView.findViewById(R.id.remaining_text);
        }
    }


}
