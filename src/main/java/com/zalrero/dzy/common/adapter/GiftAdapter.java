/*
 * Lists the gifts of one activity as checkable rows in a RecyclerView. Each row shows the gift's
 * image, name and barcode, a low-stock marker, and a quantity capped by stock, which is counted
 * per carton when isCarton is "1". Taps on the image or the name ask the GoodsInterface listener
 * to open goods details for the activity. Taps on the checkbox report the new checked state
 * together with the store, activity and item positions. The adapter never changes the GiftBean
 * list itself; after the beans change, the caller can notify with payload "upGift" or
 * "upGiftChooes" to refresh only the quantity or only the checkbox.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.GiftBean;
import com.zalrero.dzy.common.myinterface.GoodsInterface;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 赠品商品列表
 */

public class GiftAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private List<GiftBean> mEntityList;
    /**
     * Compared with "1" to choose per-carton quantities; any other value uses the plain gift
     * count. It must be non-null, since equals is called on it.
     */
    private String isCarton;
    private int storePosition;
    private int actPosition ;
    /**
     * Receives both detail-open and checkbox events and is called without a null check, so it must
     * be supplied.
     */
    private GoodsInterface goodsInterface;
    private String activityId ;


    /**
     * storePosition and actPosition are not used for display; they are passed back unchanged in
     * clickGiftCheck so the listener can find the gift's group.
     */
    public GiftAdapter(Context context, int storePosition, int actPosition, List<GiftBean> entity, GoodsInterface goodsInterface, String isCarton, String activityId) {
        this.mContext = context;
        this.storePosition = storePosition;
        this.actPosition = actPosition;
        this.mEntityList = entity;
        this.goodsInterface = goodsInterface;
        this.isCarton = isCarton;
        this.activityId = activityId;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gift_list_item, parent, false);

        return new ActViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

       final ActViewHolder mHolder = (ActViewHolder) holder;

        //商品图片
        Picasso.with(mContext)
                .load(mEntityList.get(position).getGoodsImage())
                .error(R.mipmap.error_logo)
                .into(mHolder.activity_img);
        //商品名字
        mHolder.act_title_text.setText(mEntityList.get(position).getGoodsName());
            //商品编码
        mHolder.act_code.setText(mEntityList.get(position).getGoodsBarcode());



        // Storage is parsed as an int, so it must be a numeric string. Below 100 the low-stock
        // marker shows: "99" shows it and "100" hides it.
        if (Integer.parseInt(mEntityList.get(position).getGoodsStorage())<100){
            mHolder.kucun_no.setVisibility(View.VISIBLE);
        }else {
            mHolder.kucun_no.setVisibility(View.GONE);
        }

        // The shown quantity is the wanted amount unless stock is smaller, and per carton the
        // wanted amount is giftsNum times gCarton. With giftsNum "2", gCarton "6" and storage
        // "10", 12 is more than 10, so "10" is shown. With gCarton "3", 6 is not more than 10, so
        // "6" is shown.
        if (isCarton.equals("1")){
            if ((Integer.parseInt(mEntityList.get(position).getGiftsNum())* Double.parseDouble(mEntityList.get(position).getgCarton()))> Integer.parseInt(mEntityList.get(position).getGoodsStorage())){
                //库存不足时显示库存数量
                mHolder.act_num.setText(mEntityList.get(position).getGoodsStorage());
            }else {
                //商品赠品数量
                mHolder.act_num.setText(String.valueOf(Integer.parseInt(mEntityList.get(position).getGiftsNum()) * Integer.parseInt(mEntityList.get(position).getgCarton())));

            }
        }else {
            // Without cartons the gift count is compared with stock directly: giftsNum "5" with
            // storage "3" shows "3".
            if (Integer.parseInt(mEntityList.get(position).getGiftsNum())>Integer.parseInt(mEntityList.get(position).getGoodsStorage())){
                //库存不足时显示库存数量
                mHolder.act_num.setText(mEntityList.get(position).getGoodsStorage());
            }else {
                //商品赠品数量
                mHolder.act_num.setText(mEntityList.get(position).getGiftsNum());

            }
        }


        //图片
        mHolder.activity_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured when the row was bound, and "1" is passed as the
                // first argument for both image and name taps.
                goodsInterface.goGoodsDetailsAct("1",activityId,mEntityList.get(position).getGoodsId());
            }
        });

        //文字
        mHolder.act_title_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsInterface.goGoodsDetailsAct("1",activityId,mEntityList.get(position).getGoodsId());
            }
        });



        //勾选商品
        mHolder.gift_choose.setChecked(mEntityList.get(position).isJumGiftCheck());
        mHolder.gift_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state that is reported here. The bean is not updated in this
                // adapter, and the next bind resets the box from isJumGiftCheck.
                if (mHolder.gift_choose.isChecked()){
                    goodsInterface.clickGiftCheck(true,storePosition,actPosition,position);
                }else {
                    goodsInterface.clickGiftCheck(false,storePosition,actPosition,position);
                }
            }
        });




    }

    /**
     * Handles partial refreshes. An empty payload falls back through the superclass to the full
     * bind; otherwise each tag updates only its own part of the row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payload) {

        if (payload.isEmpty()){

            super.onBindViewHolder(holder, position, payload);
        }else {

            //按 payload 局部刷新
            ActViewHolder mHolder = (ActViewHolder) holder;

            for (Object tag : payload) {
                // Tags are matched by their string value, each tag in one payload is applied in
                // turn, and unknown tags are ignored.
                switch (String.valueOf(tag)){

                    case "upGift":
                        // Uses the same stock-capped quantity rule as the full bind, so the two
                        // copies have to be kept in step.
                        if (isCarton.equals("1")){
                            if ((Integer.parseInt(mEntityList.get(position).getGiftsNum())*Double.parseDouble(mEntityList.get(position).getgCarton()))>Integer.parseInt(mEntityList.get(position).getGoodsStorage())){
                                //库存不足时显示库存数量
                                mHolder.act_num.setText(mEntityList.get(position).getGoodsStorage());
                            }else {
                                //商品赠品数量
                                mHolder.act_num.setText(String.valueOf(Integer.parseInt(mEntityList.get(position).getGiftsNum()) * Integer.parseInt(mEntityList.get(position).getgCarton())));

                            }
                        }else {
                            if (Integer.parseInt(mEntityList.get(position).getGiftsNum())>Integer.parseInt(mEntityList.get(position).getGoodsStorage())){
                                //库存不足时显示库存数量
                                mHolder.act_num.setText(mEntityList.get(position).getGoodsStorage());
                            }else {
                                //商品赠品数量
                                mHolder.act_num.setText(mEntityList.get(position).getGiftsNum());

                            }
                        }
                        break;

                    case "upGiftChooes":
                        // Re-syncs the checkbox from the bean, for example after the listener has
                        // changed isJumGiftCheck for this gift.
                        mHolder.gift_choose.setChecked(mEntityList.get(position).isJumGiftCheck());
                        break;

                }
            }


        }

    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so the caller must notify the adapter after adding or
        // removing gifts.
        return mEntityList.size();
    }

    private class ActViewHolder extends RecyclerView.ViewHolder {


        private ImageView activity_img;
        private CheckBox gift_choose;
        private TextView act_title_text;
        private TextView act_code;
        private TextView act_num;
        private TextView kucun_no;


        public ActViewHolder(View itemView) {
            super(itemView);

            activity_img = itemView.findViewById(R.id.activity_img);
            gift_choose = itemView.findViewById(R.id.gift_choose);
            act_title_text = itemView.findViewById(R.id.act_title_text);
            act_code = itemView.findViewById(R.id.act_code);
            act_num = itemView.findViewById(R.id.act_num);
            kucun_no = itemView.findViewById(R.id.kucun_no);
        }
    }
}
