/*
 * Shows one card per RedEnvelopeBean. Its canUse flag chooses the image and color scheme, and the
 * card also shows a scope label, a minimum-spend line, a validity range, a remaining-days text and
 * an amount. A tap on a card's layout passes only the row position to the RedBaoInterface given at
 * construction; nothing in the list is changed here.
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

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.RedEnvelopeBean;
import com.zalrero.dzy.common.myinterface.RedBaoInterface;

import java.util.List;

public class RedBaoAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<RedEnvelopeBean> mEntityList;


    public RedBaoAdapter(Context context, List<RedEnvelopeBean> entityList,RedBaoInterface redBaoInterface) {
        mContext = context;
        mEntityList = entityList;
        this.redBaoInterface = redBaoInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.red_bao_item, parent, false);
        return new RedBaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            final RedBaoViewHolder viewHolder = (RedBaoViewHolder) holder;
            // Only a canUse of exactly "0" gives the gray image and grey text colors. Any other
            // value gives the red image, an orange label and red amounts. Both branches set every
            // one of these colors, so a recycled holder does not keep the previous row's scheme.
            if (mEntityList.get(position).getCanUse().equals("0")){//灰色
                viewHolder.goods_img.setImageResource(R.mipmap.gray_envelope);
                viewHolder.red_tishi.setTextColor(mContext.getResources().getColor(R.color.text_color));
                viewHolder.money_text_one.setTextColor(mContext.getResources().getColor(R.color.text_color1));
                viewHolder.money_text.setTextColor(mContext.getResources().getColor(R.color.text_color1));
            }else{
                viewHolder.goods_img.setImageResource(R.mipmap.red_envelope);
                viewHolder.red_tishi.setTextColor(Color.parseColor("#fb8a04"));
                viewHolder.money_text_one.setTextColor(mContext.getResources().getColor(R.color.red));
                viewHolder.money_text.setTextColor(mContext.getResources().getColor(R.color.red));
            }

            viewHolder.red_tishi.setText(mEntityList.get(position).getScopeName());
            // Wraps the fill price in fixed text; for example, a fill price of 50 gives "满50可用".
            viewHolder.goods_title_text.setText("满"+mEntityList.get(position).getFillPrice()+"可用");
            // A non-empty start date begins the range; an empty one falls back to the give time.
            // Example: start "" with give time A and end B shows "A至B".
            if (mEntityList.get(position).getUseStartDate().length()>0){
                viewHolder.goods_code.setText(mEntityList.get(position).getUseStartDate()+"至"+mEntityList.get(position).getEndTime());
            }else{
                viewHolder.goods_code.setText(mEntityList.get(position).getGiveTime()+"至"+mEntityList.get(position).getEndTime());
            }
        // The day count and minus price are shown as returned, without extra text.
        viewHolder.remaining_text.setText(mEntityList.get(position).getDayNum());
        viewHolder.money_text.setText(mEntityList.get(position).getMinusPrice());

        viewHolder.comb_gifts_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported, so the receiver must look the bean up in its own
                // copy of the list.
                redBaoInterface.clickLayout(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class RedBaoViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout comb_gifts_layout;
        private ImageView goods_img;
        private TextView red_tishi,goods_title_text,goods_code,money_text_one,money_text,remaining_text;

        public RedBaoViewHolder(View itemView) {
            super(itemView);
            comb_gifts_layout = itemView.findViewById(R.id.comb_gifts_layout);
            goods_img = itemView.findViewById(R.id.goods_img);
            goods_title_text = itemView.findViewById(R.id.goods_title_text);
            red_tishi = itemView.findViewById(R.id.red_tishi);
            goods_code = itemView.findViewById(R.id.goods_code);

            money_text_one = itemView.findViewById(R.id.money_text_one);
            money_text = itemView.findViewById(R.id.money_text);
            remaining_text = itemView.findViewById(R.id.remaining_text);
        }
    }

    /**
     * Click receiver, set once in the constructor.
     */
    private RedBaoInterface redBaoInterface;

}
