/*
 * Lists the gift choices of a combination offer, one card per CombZpBean, showing image, barcode,
 * store, name, a struck-through original price and the quantity the gift would give. That quantity
 * comes from giftNum and isCarton, which are set for the whole adapter through the two setters
 * before a bind or an "upGiftData" refresh, so every row uses the same values and each row caps
 * them by its own stock. Selection lives in each bean's isZpCheck: a checked card is locked,
 * tapping an unchecked box reports to ZpInterface, and the "upCheck" payload redraws the styling.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.CombZpBean;
import com.zalrero.dzy.common.myinterface.ZpInterface;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CombGiftsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CombZpBean> mEntityList;
    private ZpInterface zpInterface;
    /**
     * Gift quantity for every row: a carton count when isCarton is 1, a unit count otherwise; it
     * is 0 until setgiftNum is called.
     */
    private double giftNum;
    /**
     * Only the value 1 switches to carton math; any other value, including the default 0, uses
     * units.
     */
    private int isCarton;
    public CombGiftsAdapter(Context context, List<CombZpBean> entityList, ZpInterface zpInterface) {
        mContext = context;
        mEntityList = entityList;
        this.zpInterface=zpInterface;
    }

    public void setgiftNum(double giftNum){
        this.giftNum=giftNum;
    }
    public void setIsCarton(int isCarton){
        this.isCarton=isCarton;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comb_gifts_item, parent, false);
        return new CombGiftsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CombGiftsViewHolder viewHolder = (CombGiftsViewHolder) holder;
        Picasso.with(mContext).load(mEntityList.get(position).getGoodsImage()).error(R.mipmap.error_logo).into(viewHolder.goods_img);
        // A selected gift gets the alternate background and a box that ignores taps, so it cannot
        // be unselected here; only unselected cards accept a tap.
        if(mEntityList.get(position).isZpCheck()){
            viewHolder.comb_gifts_layout.setBackgroundResource(R.drawable.comb_goods_itemtwo);
            viewHolder.comb_check_box.setClickable(false);
        }else{
            viewHolder.comb_gifts_layout.setBackgroundResource(R.drawable.comb_goods_item);
            viewHolder.comb_check_box.setClickable(true);
        }
        viewHolder.comb_check_box.setChecked(mEntityList.get(position).isZpCheck());
        viewHolder.goods_code.setText(mEntityList.get(position).getGoodsBarcode());
        viewHolder.goods_merchants.setText(mEntityList.get(position).getStoreName());
        int w = View.MeasureSpec.makeMeasureSpec(0,

                View.MeasureSpec.UNSPECIFIED);

        int h = View.MeasureSpec.makeMeasureSpec(0,

                View.MeasureSpec.UNSPECIFIED);

        viewHolder.goods_title_text.setText(mEntityList.get(position).getGoodsName() );
        viewHolder.money_text_two.setText("/" + mEntityList.get(position).getUnitName());

        viewHolder.original_price.setText("原价：" + mEntityList.get(position).getGoodsPrice() + "/" + mEntityList.get(position).getUnitName());
        // OR-ing the flag keeps the paint's existing flags, and since the paint belongs to the
        // recycled TextView the strike-through stays set on later binds.
        viewHolder.original_price.getPaint().setFlags(viewHolder.original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // Carton mode: units wanted = giftNum × gCarton. With giftNum 2 and gCarton 12 that is 24;
        // with storage 20 the units are capped at 20 and the card shows 1.67箱 and x20.00, while
        // storage 30 shows 2.00箱 and x24.00.
        if (isCarton == 1) {
                double sumGift=0.00;
                // gCarton must parse as a number and goodsStorage as an integer, or parsing throws
                // NumberFormatException during the bind.
                if((giftNum*Double.parseDouble(mEntityList.get(position).getgCarton()))>Integer.parseInt(mEntityList.get(position).getGoodsStorage())){
                    sumGift=Integer.parseInt(mEntityList.get(position).getGoodsStorage());
                    viewHolder.num_stat.setText(new DecimalFormat("0.00").format(sumGift /Double.parseDouble(mEntityList.get(position).getgCarton())) + "箱");
                }else {
                    sumGift=giftNum*Double.parseDouble(mEntityList.get(position).getgCarton());
                    viewHolder.num_stat.setText(new DecimalFormat("0.00").format(giftNum) + "箱");
                }
                 viewHolder.zp_num.setText("x" + new DecimalFormat("0.00").format(sumGift));
        } else {
            // 赠品数量不超过库存
            double sumNum=giftNum;
            // Unit mode: giftNum already counts units and is only capped at stock, so giftNum 30
            // with storage 20 shows x20.00.
            if(sumNum>Integer.parseInt(mEntityList.get(position).getGoodsStorage())){
                sumNum=Integer.parseInt(mEntityList.get(position).getGoodsStorage());
            }
            // The carton label is set only when gCarton is positive; otherwise num_stat keeps
            // whatever text the recycled view had.
            if (Double.parseDouble(mEntityList.get(position).getgCarton()) > 0) {
                viewHolder.num_stat.setText(getBox(sumNum,Double.parseDouble(mEntityList.get(position).getgCarton())) + "箱");
            }
            viewHolder.zp_num.setText("x" + new DecimalFormat("0.00").format(sumNum));
        }

        viewHolder.comb_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click runs after the CheckBox has toggled, so isChecked is the new state;
                // only a change to checked is reported, and a tap that unchecks sends nothing.
                if(viewHolder.comb_check_box.isChecked()){
                    zpInterface.itemGiftClick(position,viewHolder.comb_check_box.isChecked());
                }
            }
        });

    }

    /**
     * Turns units into cartons rounded to two decimals and drops a lone ".0": 24/12 gives 2.0 and
     * returns "2", 20/12 gives 1.67, and 18/12 gives "1.5".
     */
    public String getBox(double goodsNum, double gCarton){
        //转换后的箱数
        double goodsBoxNum=goodsNum/gCarton;
        // Formatting with Locale.US always gives a '.' separator that Double.parseDouble can read
        // back whatever the default locale is; the round trip through a double turns "1.50" into
        // 1.5.
        double sum=Double.parseDouble(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(goodsBoxNum));
        String sumStr = String.valueOf(sum);
        //将sumStr后的零去掉
        if(sumStr.indexOf(".") != -1){
            // Only a fractional part of exactly "0" is stripped; any other fraction, such as "25"
            // in "1.25", is kept as it is.
            if(sumStr.substring(sumStr.indexOf(".")+1,sumStr.length()).equals("0")){
                sumStr = sumStr.substring(0,sumStr.indexOf("."));
            }
        }
        return sumStr;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        // An empty payload list falls through to the full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            final CombGiftsViewHolder viewHolder = (CombGiftsViewHolder) holder;
            for (Object payload : payloads) {
                switch (String.valueOf(payload)){
                   // Reruns the same quantity math as the full bind after giftNum or isCarton
                   // change, touching only num_stat and zp_num and leaving image, text and check
                   // state as they are.
                   case "upGiftData": //更新赠品数据
                       if (isCarton == 1) {
                           double sumGift=0.00;
                           if((giftNum*Double.parseDouble(mEntityList.get(position).getgCarton()))>Integer.parseInt(mEntityList.get(position).getGoodsStorage())){
                               sumGift=Integer.parseInt(mEntityList.get(position).getGoodsStorage());
                               viewHolder.num_stat.setText(new DecimalFormat("0.00").format(sumGift /Double.parseDouble(mEntityList.get(position).getgCarton())) + "箱");
                           }else {
                               sumGift=giftNum*Double.parseDouble(mEntityList.get(position).getgCarton());
                               viewHolder.num_stat.setText(new DecimalFormat("0.00").format(giftNum) + "箱");
                           }
                           viewHolder.zp_num.setText("x" + new DecimalFormat("0.00").format(sumGift));
                         } else {
                           // 赠品数量不超过库存
                           double sumNum=giftNum;
                           if(sumNum>Integer.parseInt(mEntityList.get(position).getGoodsStorage())){
                               sumNum=Integer.parseInt(mEntityList.get(position).getGoodsStorage());
                           }
                           String sumStr=getBox(sumNum,Double.parseDouble(mEntityList.get(position).getgCarton()));
                           viewHolder.num_stat.setText(sumStr + "箱");
                           viewHolder.zp_num.setText("x" + new DecimalFormat("0.00").format(sumNum));
                        }
                        break;
                         // Redraws only the selection styling from isZpCheck, with the same
                         // locking rule as the full bind.
                         case "upCheck": //更新选择状态
                             if(mEntityList.get(position).isZpCheck()){
                                 viewHolder.comb_gifts_layout.setBackgroundResource(R.drawable.comb_goods_itemtwo);
                                 viewHolder.comb_check_box.setClickable(false);
                             }else{
                                 viewHolder.comb_gifts_layout.setBackgroundResource(R.drawable.comb_goods_item);
                                 viewHolder.comb_check_box.setClickable(true);
                             }
                             viewHolder.comb_check_box.setChecked(mEntityList.get(position).isZpCheck());
                             break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class CombGiftsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout comb_gifts_layout;
        private ImageView goods_img;
        private CheckBox comb_check_box;
        private TextView goods_title_text;
        private TextView money_text_two;
        private TextView original_price;
        private TextView num_stat;
        private TextView zp_num;
        private TextView goods_code;
        private TextView goods_merchants;

        public CombGiftsViewHolder(View itemView) {
            super(itemView);
            comb_gifts_layout = (LinearLayout) itemView.findViewById(R.id.comb_gifts_layout);
            goods_img = (ImageView) itemView.findViewById(R.id.goods_img);
            comb_check_box = (CheckBox) itemView.findViewById(R.id.comb_check_box);
            goods_title_text = (TextView) itemView.findViewById(R.id.goods_title_text);
            money_text_two = (TextView) itemView.findViewById(R.id.money_text_two);
            original_price = (TextView) itemView.findViewById(R.id.original_price);
            num_stat = (TextView) itemView.findViewById(R.id.num_stat);
            zp_num = (TextView) itemView.findViewById(R.id.zp_num);
            goods_code = (TextView) itemView.findViewById(R.id.goods_code);
            goods_merchants = (TextView) itemView.findViewById(R.id.goods_merchants);
        }
    }
}
