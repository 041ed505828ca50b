/*
 * Shows settlement goods as sett_goods_item rows, each with image, name, barcode and quantity,
 * followed by either a gift layout or a priced layout. onBindViewHolder chooses by goodsType. Type
 * 1 is marked as a gift with a grey background, and its price, unit, limit and stock views are
 * hidden or emptied. Other types show the price with its unit, a struck-through original price
 * when the activity price differs, and limit and stock lines when a limit is set. Rows have no
 * click handling.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.zalrero.dzy.bean.GoodsBean;

import java.util.List;

public class settGoodsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GoodsBean> mEntityList;
    private int fposition;


    public settGoodsAdapter(Context context, int fposition, List<GoodsBean> mEntityList) {
        mContext = context;
        this.fposition = fposition;
        this.mEntityList = mEntityList;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.sett_goods_item, parent, false);
        return new CombGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CombGoodsViewHolder viewHolder = (CombGoodsViewHolder) holder;

        // centerCrop fills the image view and crops the overflow; error_logo replaces an image
        // that fails to load.
        Glide.with(mContext)
                .load(mEntityList.get(position).getGoodsImage())
                .centerCrop()
                .error(R.mipmap.error_logo)
                .into(viewHolder.goods_img);


        viewHolder.goods_title_text.setText(mEntityList.get(position).getGoodsName());
        viewHolder.goods_code.setText(mEntityList.get(position).getGoodsBarcode());
        // The quantity gets an x prefix, so a goodsNum of 3 shows "x3".
        viewHolder.zp_num.setText("x" + mEntityList.get(position).getGoodsNum());


        // In the gift branch, the price, unit, strike-through and limit views are cleared; they
        // are written only in the other branch.
        if (mEntityList.get(position).getGoodsType() == 1) {
            viewHolder.zp_text.setVisibility(View.VISIBLE);
            // Each branch sets its own background colour and zp_text visibility, so a recycled row
            // never keeps the other type's look.
            viewHolder.comb_gifts_layout.setBackgroundColor(Color.parseColor("#e1e1e8"));
            viewHolder.money_text.setText("");
            viewHolder.money_text_two.setText("");
            viewHolder.original_price.setText("");
            viewHolder.inventory_text.setVisibility(View.GONE);
            viewHolder.limit_buy.setVisibility(View.GONE);
        } else {
            viewHolder.zp_text.setVisibility(View.GONE);
            viewHolder.comb_gifts_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            // The unit is shown as a suffix, so a unitName of "箱" shows "/箱".
            viewHolder.money_text_two.setText("/" + mEntityList.get(position).getUnitName());

            // Both prices are parsed as doubles, so "10" and "10.00" count as equal and no
            // original price is shown. With goodsPrice "12.5" and activityPrice "9.9", money_text
            // shows 9.9 and original_price shows 12.5 struck through. A null or non-numeric price
            // throws here.
            if (Double.parseDouble(mEntityList.get(position).getGoodsPrice()) != Double.parseDouble(mEntityList.get(position).getActivityPrice())) {
                viewHolder.money_text.setText(mEntityList.get(position).getActivityPrice());

                viewHolder.original_price.setText(mEntityList.get(position).getGoodsPrice());
                // The strike flag is added to the existing paint flags and no branch removes it;
                // the other branches set original_price to empty text instead.
                viewHolder.original_price.getPaint().setFlags(viewHolder.original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.money_text.setText(mEntityList.get(position).getGoodsPrice());
                viewHolder.original_price.setText("");
            }


            // The limit and stock lines show only when ltNum is non-null, non-empty and not "0".
            // For example, ltNum "2", buyNum "1" and unitName "件" give "限购2/人，已购1件", and a
            // goodsStorage of "30" gives "活动库存：30件".
            if (mEntityList.get(position).getLtNum() != null && !mEntityList.get(position).getLtNum().equals("") && !mEntityList.get(position).getLtNum().equals("0")) {
                viewHolder.limit_buy.setText("限购" + mEntityList.get(position).getLtNum() + "/人，" + "已购" + mEntityList.get(position).getBuyNum() + mEntityList.get(position).getUnitName());
                viewHolder.limit_buy.setVisibility(View.VISIBLE);
                viewHolder.inventory_text.setText("活动库存：" + mEntityList.get(position).getGoodsStorage() + mEntityList.get(position).getUnitName());
                viewHolder.inventory_text.setVisibility(View.VISIBLE);
            } else {
                viewHolder.inventory_text.setVisibility(View.GONE);
                viewHolder.limit_buy.setVisibility(View.GONE);
            }


        }





    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    /**
     * Finds every view once per inflated row, including the gift-only zp_text and the limit and
     * stock lines.
     */
    private class CombGoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView goods_img;
        private LinearLayout comb_gifts_layout;
        private TextView goods_title_text, goods_code, money_text,original_price, money_text_two, zp_num,limit_buy,inventory_text,zp_text;

        public CombGoodsViewHolder(View itemView) {
            super(itemView);
            goods_img = itemView.findViewById(R.id.goods_img);
            comb_gifts_layout = itemView.findViewById(R.id.comb_gifts_layout);
            goods_title_text = itemView.findViewById(R.id.goods_title_text);
            goods_code = itemView.findViewById(R.id.goods_code);
            money_text = itemView.findViewById(R.id.money_text);
            money_text_two = itemView.findViewById(R.id.money_text_two);
            original_price = itemView.findViewById(R.id.original_price);
            zp_num = itemView.findViewById(R.id.zp_num);
            limit_buy = itemView.findViewById(R.id.limit_buy);
            inventory_text = itemView.findViewById(R.id.inventory_text);
            zp_text = itemView.findViewById(R.id.zp_text);
        }
    }


}
