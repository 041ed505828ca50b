/*
 * Shows the goods of a combination in a RecyclerView, with any gifts in it marked. The constructor
 * keeps the context and the caller's GoodsBean list. onCreateViewHolder inflates sett_goods_item
 * and caches its views in CombGoodsViewHolder, and onBindViewHolder fills those views from the
 * bean at the given position. An item whose isGift value is empty is drawn as a normal priced row.
 * Any other value draws it as a gift, with the gift label shown, a different background and no
 * price.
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
import com.zalrero.dzy.bean.GoodsBean;

import java.util.List;

/**
 *  搭配赠品商品列表
 */

public class DfGoodsAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private List<GoodsBean> mEntityList;
    private int fposition;
    /**
     * The list is stored by reference and is not copied, so getItemCount and every bind read the
     * caller's current list. The caller must notify the adapter after changing that list.
     */
    public DfGoodsAdapter(Context context, int position,List<GoodsBean> entity){
        this.mContext = context;
        this.fposition = position;
        this.mEntityList = entity;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sett_goods_item,parent,false);

        return new CombGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only creates CombGoodsViewHolder, whatever the
        // view type.
        CombGoodsViewHolder mHolder = (CombGoodsViewHolder) holder;
        //商品图片
        Glide.with(mContext)
                .load(mEntityList.get(position).getGoodsImage())
                .centerCrop()
                .error(R.mipmap.error_logo)
                .into(mHolder.goods_img);
        //商品名字
        mHolder.goods_title_text.setText(mEntityList.get(position).getGoodsName());
        //商品编码
        mHolder.goods_code.setText(mEntityList.get(position).getGoodsBarcode());
        //商品赠品数量
        mHolder.zp_num.setText("x"+mEntityList.get(position).getGoodsNum());


        // Both price texts get their color on every bind, because a recycled holder keeps whatever
        // an earlier bind set on it.
        mHolder.money_text_one.setTextColor(Color.parseColor("#ff5500"));
        mHolder.money_text.setTextColor(Color.parseColor("#ff5500"));


        // Both branches set the label visibility, the background and the price text. This keeps a
        // recycled holder from showing a previous row's state: a holder that last showed a gift
        // and is reused for a normal item gets its label hidden and its price restored. getIsGift
        // must not be null here, since equals is called on it.
        if (mEntityList.get(position).getIsGift().equals("")){
            mHolder.zp_text.setVisibility(View.GONE);
            //不是赠品的背景色
            mHolder.comb_gifts_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            //价格
            mHolder.money_text.setText(mEntityList.get(position).getGoodsPrice());
        }else {
            mHolder.zp_text.setVisibility(View.VISIBLE);
            //是赠品的背景色
            mHolder.comb_gifts_layout.setBackgroundColor(Color.parseColor("#e1e1e8"));
            // Gifts show no price, so the text is cleared rather than left over from the holder's
            // previous item.
            mHolder.money_text.setText("");

        }



    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so an empty list shows no rows.
        return mEntityList.size();
    }

    private class CombGoodsViewHolder extends RecyclerView.ViewHolder{

        private ImageView goods_img;
        private LinearLayout comb_gifts_layout;
        private TextView money_text_one;
        private TextView goods_title_text;
        private TextView goods_code;
        private TextView money_text;
        private TextView money_text_two;
        private TextView original_price;
        private TextView zp_num;
        private TextView limit_buy;
        private TextView inventory_text;
        private TextView zp_text ;



        public CombGoodsViewHolder(View itemView) {
            super(itemView);

            goods_img = itemView.findViewById(R.id.goods_img);
            comb_gifts_layout = itemView.findViewById(R.id.comb_gifts_layout);
            money_text_one = itemView.findViewById(R.id.money_text_one);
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
