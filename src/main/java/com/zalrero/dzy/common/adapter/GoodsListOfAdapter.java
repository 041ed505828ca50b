/*
 * Shows GoodsBean items in a RecyclerView, each row inflated from goods_of_items and held by
 * GLofViewHolder. Binding loads the goods image with Picasso and builds one title string: up to
 * two labels, from the goods activity bean and then the mansong bean, are drawn as white text on
 * colored backgrounds, followed by the goods name. The adapter reads the list it was given
 * directly. Changes to that list appear only after the RecyclerView is notified and the rows
 * rebind. The payload overload of onBindViewHolder skips binding when payloads are present.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * 商品列表适配器
 *
 */

public class GoodsListOfAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GoodsBean> mEntityList;

    /**
     * Keeps the caller's list by reference; getItemCount and every bind read from that same list
     * object.
     */
    public GoodsListOfAdapter(Context context, List<GoodsBean> list){
        mContext=context;
        mEntityList=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_of_items,parent,false);
        return new GLofViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder creates nothing but GLofViewHolder.
        final GLofViewHolder viewHolder=(GLofViewHolder)holder;
        // If the image fails to load, Picasso shows the error_logo mipmap instead.
        Picasso.with(mContext)
                .load(mEntityList.get(position).getGoodsImage())
                .error(R.mipmap.error_logo)
                .into(viewHolder.goods_img);

        StringBuffer str = new StringBuffer("");
        // activityLength and mansonEnd stay 0 when the matching label is empty, and the span steps
        // below test those zeros to decide whether to style anything.
        int activityLength=0,mansonEnd=0,mansonStart=0;
        // Each label is appended with one trailing space to separate it from what follows. The
        // recorded length leaves that space out, so the colored background stops before it.
        if(!mEntityList.get(position).getGoodsActBean().getActivityLabel().equals("")){
            str.append(mEntityList.get(position).getGoodsActBean().getActivityLabel()+" ");
            activityLength=mEntityList.get(position).getGoodsActBean().getActivityLabel().length();
        }
        if(!mEntityList.get(position).getMansongBean().getActivityLabel().equals("")){
            mansonStart=str.length();
            // Example: activity label "AB" makes the
            // text "AB ", so mansonStart is 3; a mansong label "CDE" gives mansonEnd 3+3=6, and
            // the span [3,6) covers just "CDE".
            mansonEnd=str.length()+mEntityList.get(position).getMansongBean().getActivityLabel().length();
            str.append(mEntityList.get(position).getMansongBean().getActivityLabel()+" ");
        }
        // The goods name always comes last, after any labels, and gets no span of its own.
        str.append(mEntityList.get(position).getGoodsName());
        SpannableStringBuilder ssb = new SpannableStringBuilder(str.toString());
        //标签背景色
        if(activityLength!=0){
            // The activity span covers [0, activityLength); label "AB" gives [0,2). The color
            // string is prefixed with # and parsed by Color.parseColor, which throws
            // IllegalArgumentException when the result is not a valid color.
            ssb.setSpan(new BackgroundColorSpan(Color.parseColor("#"+mEntityList.get(position).getGoodsActBean().getAppColor()))
                    ,0
                    ,activityLength
                    ,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            //标签文字颜色
            ssb.setSpan(new ForegroundColorSpan(Color.WHITE)
                    ,0
                    ,activityLength
                    ,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Uses the start and end recorded for the mansong label. When both labels are present,
        // these fall after the activity label and its space, so the two colored blocks never
        // overlap.
        if(mansonEnd!=0){
            //标签背景色
            ssb.setSpan(new BackgroundColorSpan(Color.parseColor("#"+mEntityList.get(position).getMansongBean().getAppColor()))
                    ,mansonStart
                    ,mansonEnd
                    ,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            //标签文字颜色
            ssb.setSpan(new ForegroundColorSpan(Color.WHITE)
                    ,mansonStart
                    ,mansonEnd
                    ,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        viewHolder.goods_title_text.setText(ssb);//商品标题

    }

    //局部刷新
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // With no payloads the call falls through to the full bind above. With any payload nothing
        // is updated here, so a partial refresh leaves the row's image and title as they were.
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {

        return mEntityList.size();
    }

    /**
     * 商品列表适配容器
     */
    private class GLofViewHolder extends RecyclerView.ViewHolder{

        /**商品图片**/
        private ImageView goods_img;
        /**加入购物车**/
        private ImageView img_add_car;
        /**是否已失效**/
        private ImageView img_valid;
        /**商品标题**/
        private TextView goods_title_text;
        /**优惠提示**/
        private TextView preferential_prompt;
        /**商品编号**/
        private TextView goods_code;
        /**商家平台**/
        private TextView goods_merchants;
        /**原价**/
        private TextView original_price;
        /**现金**/
        private TextView money_text;
        /**省钱购**/
        private TextView money_text_two;
        /**省钱盒**/
        private TextView money_box;

        /**
         * Looks up the row's views once when the holder is created, so binding does not repeat
         * findViewById for every row shown.
         */
        public GLofViewHolder(View itemView) {
            super(itemView);
            goods_img= (ImageView) itemView.findViewById(R.id.goods_img);
            img_add_car= (ImageView) itemView.findViewById(R.id.img_add_car);
            img_valid= (ImageView) itemView.findViewById(R.id.img_valid);
            goods_title_text= (TextView) itemView.findViewById(R.id.goods_title_text);
            preferential_prompt= (TextView) itemView.findViewById(R.id.preferential_prompt);
            goods_code= (TextView) itemView.findViewById(R.id.goods_code);
            goods_merchants= (TextView) itemView.findViewById(R.id.goods_merchants);
            original_price= (TextView) itemView.findViewById(R.id.original_price);
            money_text= (TextView) itemView.findViewById(R.id.money_text);
            money_text_two= (TextView) itemView.findViewById(R.id.money_text_two);
            money_box= (TextView) itemView.findViewById(R.id.money_box);
        }
    }
}
