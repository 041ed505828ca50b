/*
 * Binds a list of RecommOrderGoodsBean entries to rows inflated from ro_goods_item, one row per
 * entry. onCreateViewHolder inflates a row and caches its views in ShoopViewHolder.
 * onBindViewHolder then reads the entry at the given position to fill the image, name, barcode,
 * quantity, unit, prices and limit lines. The adapter stores the list reference it was given, not
 * a copy, so changes the caller makes appear once it notifies the adapter. RoManGoodsAdapter
 * creates one of these for each outer row to fill that row's nested list.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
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
import com.zalrero.dzy.bean.RecommOrderGoodsBean;

import java.util.List;

public class RoGoodListAdapter extends RecyclerView.Adapter {

    /**
     * Used both to inflate rows and as the context for Glide image requests.
     */
    private Context mContext;
    private List<RecommOrderGoodsBean> mEntityList;

    public RoGoodListAdapter(Context context, List<RecommOrderGoodsBean> mEntityList) {
        this.mContext = context;
        this.mEntityList = mEntityList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params declared in ro_goods_item are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ro_goods_item, parent, false);
        return new ShoopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShoopViewHolder shoopViewHolder = (ShoopViewHolder) holder;

        // Glide loads the image asynchronously into the recycled ImageView, crops it to fill the
        // view, and shows the error_logo mipmap when the load fails.
        Glide.with(mContext)
                .load(mEntityList.get(position).getGoodsImageUrl())
                .centerCrop()
                .error(R.mipmap.error_logo)
                .into(shoopViewHolder.goods_img);
        shoopViewHolder.goods_title_text.setText(mEntityList.get(position).getGoodsName());
        shoopViewHolder.goods_code.setText(mEntityList.get(position).getGoodsBarcode());
        // The quantity gets an "x" prefix, so a goods num of 3 shows as "x3".
        shoopViewHolder.zp_num.setText("x"+mEntityList.get(position).getGoodsNum());
        shoopViewHolder.money_text_two.setText("/"+mEntityList.get(position).getUnitName());
        // Both prices are strings and must parse as doubles, or parseDouble throws. The values are
        // compared, not the text, so "10.00" and "10" count as equal and the struck-out price is cleared.
        if (Double.parseDouble(mEntityList.get(position).getGoodsPrice()) != Double.parseDouble(mEntityList.get(position).getOriginalPrice())){
            // When the two prices differ, money_text gets the original price and original_price
            // gets the goods price drawn struck through; goods 8 and original 10 show "10" and a
            // struck "8".
            shoopViewHolder.money_text.setText(mEntityList.get(position).getOriginalPrice());
            shoopViewHolder.original_price.setText(mEntityList.get(position).getGoodsPrice());
            // The strike flag is OR-ed into the paint's current flags, so any flags the paint
            // already has stay set.
            shoopViewHolder.original_price.getPaint().setFlags(shoopViewHolder.original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            shoopViewHolder.money_text.setText(mEntityList.get(position).getGoodsPrice());
            shoopViewHolder.original_price.setText("");
        }

        // The limit lines appear only when getLtNumTow is non-null, non-empty and not "0". The
        // null test runs first, so equals is never called on null. A limit of "5", bought "2" and
        // unit "箱" give "限购5/人，已购2箱".
        if (mEntityList.get(position).getLtNumTow()!=null&&!mEntityList.get(position).getLtNumTow().equals("")&&!mEntityList.get(position).getLtNumTow().equals("0")){
            shoopViewHolder.limit_buy.setText("限购"+mEntityList.get(position).getLtNumTow()+"/人，已购"+mEntityList.get(position).getBuyNum()+mEntityList.get(position).getUnitName());
            shoopViewHolder.limit_buy.setVisibility(View.VISIBLE);
            shoopViewHolder.inventory_text.setText("活动库存："+mEntityList.get(position).getGoodsStorage()+mEntityList.get(position).getUnitName());
            shoopViewHolder.inventory_text.setVisibility(View.VISIBLE);
        }else {
            // Both branches set visibility because holders are recycled, and a row with no limit
            // could otherwise keep the lines shown for an earlier row.
            shoopViewHolder.inventory_text.setVisibility(View.GONE);
            shoopViewHolder.limit_buy.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return mEntityList.size();
    }

    /**
     * Looks each view up once per inflated row, so binding does not search the view tree again.
     */
    private class  ShoopViewHolder extends RecyclerView.ViewHolder {
        private ImageView goods_img;
        private LinearLayout comb_gifts_layout;
        private TextView goods_title_text, goods_code, zp_num,money_text,money_text_two,original_price,zp_text,limit_buy,inventory_text;

        public ShoopViewHolder(View itemView) {
            super(itemView);
            goods_img = (ImageView) itemView.findViewById(R.id.goods_img);
            comb_gifts_layout = (LinearLayout) itemView.findViewById(R.id.comb_gifts_layout);
            goods_title_text = (TextView) itemView.findViewById(R.id.goods_title_text);
            goods_code = (TextView) itemView.findViewById(R.id.goods_code);
            money_text = (TextView) itemView.findViewById(R.id.money_text);
            money_text_two = (TextView) itemView.findViewById(R.id.money_text_two);
            original_price = (TextView) itemView.findViewById(R.id.original_price);
            zp_num = (TextView) itemView.findViewById(R.id.zp_num);
            limit_buy = (TextView) itemView.findViewById(R.id.limit_buy);
            inventory_text = (TextView) itemView.findViewById(R.id.inventory_text);
            zp_text = (TextView) itemView.findViewById(R.id.zp_text);
        }
    }

}
