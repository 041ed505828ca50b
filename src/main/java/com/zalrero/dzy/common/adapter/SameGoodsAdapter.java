/*
 * Shows goods entries as rows with an image, price, barcode, carton price, unit and a title
 * carrying coloured activity labels. Add-to-cart taps go to a ClickListenerInterface supplied by
 * the caller. onCreateViewHolder inflates same_list_item into a SameGoodsViewHolder, and
 * onBindViewHolder reads the GoodsBean at the position to fill it. The title is first assembled as
 * plain text and then coloured with spans whose offsets are recorded during that assembly. The
 * listener is fixed at construction and receives the ids and minimum quantity of the tapped entry.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.GoodsBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SameGoodsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GoodsBean> mEntityList;
    /**
     * Called from every bound row's add-to-cart button with no null check, so it must be supplied
     * at construction.
     */
    private SameGoodsAdapter.ClickListenerInterface clickListenerInterface;

    public SameGoodsAdapter(Context context, List<GoodsBean> mEntityList,ClickListenerInterface clickListenerInterface) {
        this.mContext = context;
        this.mEntityList = mEntityList;
        this.clickListenerInterface = clickListenerInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.same_list_item, parent, false);
        return new SameGoodsAdapter.SameGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SameGoodsAdapter.SameGoodsViewHolder shoopViewHolder = (SameGoodsAdapter.SameGoodsViewHolder) holder;
        // Picasso loads the image asynchronously and shows error_logo when the load fails.
        Picasso.with(mContext).load(mEntityList.get(position).getGoodsImage()).error(R.mipmap.error_logo).into(shoopViewHolder.goods_img);
        // The empty test comes first, so an empty activity price short-circuits and never reaches
        // parseDouble; a non-empty activity price and the goods price must both parse. Equal
        // values such as "10" and "10.0" count as no discount, and only the goods price is shown.
        if (mEntityList.get(position).getActivityPrice().equals("") || Double.parseDouble(mEntityList.get(position).getActivityPrice())  == Double.parseDouble(mEntityList.get(position).getGoodsPrice()) ){
            shoopViewHolder.money_text_original.setVisibility(View.GONE);
            shoopViewHolder.money_text.setText(mEntityList.get(position).getGoodsPrice());
        }else {
            // A distinct activity price is shown as the main price. With activity "8" and goods
            // "10", money_text shows "8" and the struck-through line shows "原价:10".
            shoopViewHolder.money_text.setText(mEntityList.get(position).getActivityPrice());
            // Visibility is set in both branches because a recycled holder may come from a row
            // that took the other branch.
            shoopViewHolder.money_text_original.setVisibility(View.VISIBLE);
            shoopViewHolder.money_text_original.setText("原价:"+mEntityList.get(position).getGoodsPrice());
            shoopViewHolder.money_text_original.getPaint().setFlags(shoopViewHolder.money_text_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        shoopViewHolder.num_stat.setText(mEntityList.get(position).getCartonPrice());
        shoopViewHolder.textView.setText(mEntityList.get(position).getGoodsBarcode());
        shoopViewHolder.money_text_two.setText("/"+mEntityList.get(position).getUnitName());

        // The title is built as activity label, mansong label, then goods name, each label
        // followed by a space.
        // With labels "AB" and "CDE" and name "X", the text is "AB CDE X", the activity
        // span is 0–2 and the mansong span is 3–6. The trailing spaces stay uncoloured.
        int activityLength = 0;
        // These are span offsets into titleStr. They stay 0 when a label is empty, and the checks
        // below use that 0 to skip the span.
        int mansonStart = 0 ;
        int mansonEnd = 0;
        StringBuffer titleStr = new StringBuffer("");
        if (!mEntityList.get(position).getGoodsActBean().getActivityLabel().equals("")){
            titleStr.append(mEntityList.get(position).getGoodsActBean().getActivityLabel()+" ");
            activityLength = mEntityList.get(position).getGoodsActBean().getActivityLabel().length();
        }
        if (!mEntityList.get(position).getMansongBean().getActivityLabel().equals("")){
            // The start is recorded before the append, so it already counts the activity label and
            // its space when that label is present.
            mansonStart = titleStr.length();
            mansonEnd = titleStr.length()+mEntityList.get(position).getMansongBean().getActivityLabel().length();
            titleStr.append(mEntityList.get(position).getMansongBean().getActivityLabel()+" ");
        }
        titleStr.append(mEntityList.get(position).getGoodsName());
        SpannableStringBuilder style = new SpannableStringBuilder(titleStr.toString());
        if (activityLength!=0){
            // Label colours are stored as hex digits without the leading '#'. Color.parseColor
            // throws IllegalArgumentException if the joined string is not a valid colour.
            style.setSpan(new BackgroundColorSpan(Color.parseColor("#"+mEntityList.get(position).getGoodsActBean().getLabelColor())), 0, activityLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Each label gets a coloured background and white text, and the spans cover only the
            // label's characters.
            style.setSpan(new ForegroundColorSpan(Color.WHITE), 0, activityLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // mansonEnd is the start plus the label length, so it is non-zero exactly when the mansong
        // label is non-empty.
        if (mansonEnd!=0){
            style.setSpan(new BackgroundColorSpan(Color.parseColor("#"+mEntityList.get(position).getMansongBean().getLabelColor())), mansonStart, mansonEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.WHITE), mansonStart, mansonEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        shoopViewHolder.goods_title_text.setText(style);
        // Each bind sets a new listener that replaces the one from the holder's previous row, and
        // it uses the position passed to this bind.
        shoopViewHolder.img_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickListenerInterface.addCart(mEntityList.get(position).getGoodsId(),mEntityList.get(position).getActivityId(),mEntityList.get(position).getGoodsMininum());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class SameGoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView goods_img,img_add_car;
        private TextView goods_title_text,textView,money_text,money_text_two,money_text_original,num_stat;

        public SameGoodsViewHolder(View itemView) {
            super(itemView);
            goods_img = (ImageView) itemView.findViewById(R.id.goods_img);
            img_add_car = (ImageView) itemView.findViewById(R.id.img_add_car);
            goods_title_text = (TextView) itemView.findViewById(R.id.goods_title_text);
            textView = (TextView) itemView.findViewById(R.id.textView);
            money_text = (TextView) itemView.findViewById(R.id.money_text);
            money_text_two = (TextView) itemView.findViewById(R.id.money_text_two);
            money_text_original = (TextView) itemView.findViewById(R.id.money_text_original);
            num_stat = (TextView) itemView.findViewById(R.id.num_stat);
        }
    }

    /**
     * Callback supplied by the host; the adapter reports the tapped entry's goods id, activity id
     * and minimum quantity through addCart, all as strings.
     */
    public  interface  ClickListenerInterface{
        public void addCart(String goodsId,String activityId, String goodsMinimum);
    }

}
