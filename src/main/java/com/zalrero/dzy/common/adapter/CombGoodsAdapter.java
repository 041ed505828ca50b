/*
 * Binds each CombGoodsBean of one combination group into a goods row showing its image, name,
 * barcode, store, price, unit, carton price, quantity and a box count computed by getBox. The row
 * never changes its bean itself: the quantity tap, plus, minus, checkbox and image/title taps only
 * forward values to ZpInterface, tagged with actItem (the enclosing group's position) and the row
 * position. The step size sent with quantity events comes from isCarton, then the bean's
 * goods-number-times flag, then falls back to 1. After the listener updates the bean, the
 * "upGoodsData" payload path redraws only the box count and quantity without a full rebind.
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
import com.zalrero.dzy.bean.CombGoodsBean;
import com.zalrero.dzy.common.myinterface.ZpInterface;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CombGoodsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CombGoodsBean> mEntityList;
    private ZpInterface zpInterface;
    /**
     * Position of the enclosing group in the outer list; it is passed back in the quantity and
     * checkbox callbacks so the listener can tell which group's row fired.
     */
    private int actItem;
    /**
     * Compared with "1" in all three quantity click handlers to choose the carton step, so it must
     * be non-null by the time a row is clicked.
     */
    private String isCarton;

    public CombGoodsAdapter(Context context, List<CombGoodsBean> entityList,
                            ZpInterface zpInterface, int actItem, String isCarton) {
        mContext = context;
        mEntityList = entityList;
        this.zpInterface = zpInterface;
        this.actItem = actItem;
        this.isCarton = isCarton;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.comb_item_goods, parent, false);
        return new CombGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CombGoodsViewHolder viewHolder = (CombGoodsViewHolder) holder;
        // Check state is restored from the bean on every bind because holders are recycled and
        // would otherwise keep a previous item's state.
        viewHolder.comb_check_box.setChecked(mEntityList.get(position).isJumCombGoodsCheck());
        // Only pitchOn "1" gets the highlighted background; any other value gets the normal one.
        if (mEntityList.get(position).getPitchOn().equals("1")){
            //选中商品
            viewHolder.goods_list_layout.setBackgroundResource(R.drawable.comb_goods_itemtwo);
        }else {
            //未选中商品
            viewHolder.goods_list_layout.setBackgroundResource(R.drawable.comb_goods_item);
        }
        Picasso.with(mContext).load(mEntityList.get(position).getGoodsImage())
                .error(R.mipmap.error_logo).into(viewHolder.goods_img);
        viewHolder.goods_title_text.setText(mEntityList.get(position).getGoodsName());
        viewHolder.goods_code.setText(mEntityList.get(position).getGoodsBarcode());
        viewHolder.goods_merchants.setText(mEntityList.get(position).getStoreName());
        // The activity price counts as absent when it is null, the literal "null", empty or
        // "0.00"; for example "0.00" falls to the else branch, showing the goods price and hiding
        // the original price.
        if (mEntityList.get(position).getActivityPrice() != null &&
                !mEntityList.get(position).getActivityPrice().equals("null") &&
                !mEntityList.get(position).getActivityPrice().equals("") &&
                !mEntityList.get(position).getActivityPrice().equals("0.00")) {
            viewHolder.money_text.setText(mEntityList.get(position).getActivityPrice());
            viewHolder.original_price.setText("原价：¥" + mEntityList.get(position).getGoodsPrice());
            // The strike-through flag is ORed into the existing paint flags so the other flags
            // already set are kept.
            viewHolder.original_price.getPaint().setFlags(viewHolder.original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.original_price.setVisibility(View.VISIBLE);
        } else {
            // Hiding the original price matters on recycled rows, which could still show a
            // struck-through price from an earlier item.
            viewHolder.original_price.setVisibility(View.GONE);
            viewHolder.money_text.setText(mEntityList.get(position).getGoodsPrice());
        }

        viewHolder.money_text_two.setText("/" + mEntityList.get(position).getUnitName());
        viewHolder.money_box.setText(mEntityList.get(position).getCartonPrice());

        // Parsed as int and captured as final for the click handlers below; a non-integer string
        // throws NumberFormatException during bind.
        final int gCarton = Integer.parseInt(mEntityList.get(position).getgCarton());
        //箱数
        double goodsNum = Double.parseDouble(mEntityList.get(position).getGoodsNum());
        // The carton size as a double, so getBox divides in floating point rather than integers.
        double g = Double.valueOf(gCarton).doubleValue();

        // The box count is written only for a positive carton size; otherwise num_stat is cleared.
        if (gCarton > 0) {
            // Example: goodsNum 30 and gCarton 12 give getBox "2.5", shown as "2.5箱".
            String initSumStr = getBox(goodsNum,g);
            viewHolder.num_stat.setText(initSumStr + "箱");
        } else {
            viewHolder.num_stat.setText("");
        }
        viewHolder.goods_num.setText(mEntityList.get(position).getGoodsNum());
        viewHolder.goods_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit price is read back from the displayed text, so it is the activity price
                // when one is shown and the goods price otherwise.
                double toMoney = Double.parseDouble(viewHolder.money_text.getText().toString());
                int clickMultiple = Integer.parseInt(viewHolder.goods_num.getText().toString());
                // Each branch replaces the parsed quantity with the step: the carton size when
                // selling by carton, the parsed minimum quantity when the goods-number-times flag
                // is "2", and 1 otherwise; the plus and minus handlers use the same order.
                if (isCarton.equals("1")){
                    //是否按箱卖  0:否 1:是
                   clickMultiple = gCarton;
                }else if (mEntityList.get(position).getIsGoodsnumTimes() != null && mEntityList.get(position).getIsGoodsnumTimes().equals("2")){
                    //计件 多件
                    clickMultiple = Integer.parseInt(mEntityList.get(position).getGoodsMininum());
                }else {
                    //计件 普通
                    clickMultiple = 1;
                }
                // Passes group, row, unit price, step, current displayed quantity and checkbox
                // state; any quantity change and the later refresh are up to the listener.
                zpInterface.clickNum(actItem,position,toMoney,clickMultiple,Integer.parseInt(viewHolder.goods_num.getText().toString()),viewHolder.comb_check_box.isChecked());
            }
        });
        viewHolder.goods_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image and title taps both open details with the same activity id and goods id.
                zpInterface.goGoodsDetailsAct(mEntityList.get(position).getActivityId(),mEntityList.get(position).getGoodsId());
            }
        });
        viewHolder.goods_title_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zpInterface.goGoodsDetailsAct(mEntityList.get(position).getActivityId(),mEntityList.get(position).getGoodsId());
            }
        });
        viewHolder.comb_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the toggle when onClick runs; the background changes
                // at once, but the bean's check flag is not set here, so the next full bind shows
                // whatever isJumCombGoodsCheck returns.
                if (viewHolder.comb_check_box.isChecked()){
                    viewHolder.goods_list_layout.setBackgroundResource(R.drawable.comb_goods_itemtwo);
                    zpInterface.itemClick(actItem,position,viewHolder.money_text.getText().toString(),true);
                }else {
                    viewHolder.goods_list_layout.setBackgroundResource(R.drawable.comb_goods_item);
                    zpInterface.itemClick(actItem,position,viewHolder.money_text.getText().toString(),false);
                }
            }
        });
        viewHolder.add_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickNum = Integer.parseInt(viewHolder.goods_num.getText().toString());
                int Num =1;
                if (isCarton.equals("1")){
                    //是否按箱卖  0:否 1:是
                    Num = gCarton;
                }else if (mEntityList.get(position).getIsGoodsnumTimes() != null && mEntityList.get(position).getIsGoodsnumTimes().equals("2")){
                    //计件 多件
                    Num = Integer.parseInt(mEntityList.get(position).getGoodsMininum());
                }else {
                    //计件  普通
                    Num = 1;
                }
                double toMoney = Double.parseDouble(viewHolder.money_text.getText().toString());
                // Price of one step, e.g. unit price 5.5 × step 12 = 66.0; the proposed new
                // quantity is clickNum + Num, e.g. 24 + 12 = 36.
                double resultMoney = toMoney * Num;
                zpInterface.addNum(toMoney,clickNum,Num,actItem,position,resultMoney,clickNum + Num,viewHolder.comb_check_box.isChecked());
            }
        });
        viewHolder.delete_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickNum = Integer.parseInt(viewHolder.goods_num.getText().toString());
                int Num =1;
                if (isCarton.equals("1")){
                    //是否按箱卖  0:否 1:是
                    Num = gCarton;
                }else if (mEntityList.get(position).getIsGoodsnumTimes() != null && mEntityList.get(position).getIsGoodsnumTimes().equals("2")){
                    //计件 多件
                    Num = Integer.parseInt(mEntityList.get(position).getGoodsMininum());
                }else {
                    //计件  普通
                    Num = 1;
                }
                double toMoney = Double.parseDouble(viewHolder.money_text.getText().toString());
                double resultMoney = toMoney * Num;
                // The proposed quantity clickNum − Num is passed as computed, e.g. 12 − 12 = 0;
                // this handler takes the checked state from the bean rather than from the
                // checkbox.
                zpInterface.deleteNum(toMoney,clickNum,Num,actItem,position,resultMoney,clickNum - Num,mEntityList.get(position).isJumCombGoodsCheck());
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        // With no payload, super routes to the two-argument onBindViewHolder for a full bind.
        if (payloads.isEmpty()) {
            // 一种就是 payloads 没有数据，这是就与 onBindViewHolder(holder,position) 一样了
            super.onBindViewHolder(holder, position, payloads);
        } else {
            final CombGoodsViewHolder viewHolder = (CombGoodsViewHolder) holder;
            for (Object payload : payloads) {
                // String.valueOf lets any payload object be matched by its text; unknown payloads
                // fall to default and change nothing.
                switch (String.valueOf(payload)) {
                    case "upGoodsData":
                        //箱数
                        double gCarton = Double.parseDouble(mEntityList.get(position).getgCarton());
                        double goodsNum = Double.parseDouble(mEntityList.get(position).getGoodsNum());
                        String initSumStr = getBox(goodsNum,gCarton);
                        viewHolder.num_stat.setText(initSumStr + "箱");
                        viewHolder.goods_num.setText(mEntityList.get(position).getGoodsNum());
                        break;
                    default:
                        break;
                }
            }
        }
    }
    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    /**
     * Looks up all row views once per inflated row so binds reuse them.
     */
    private class CombGoodsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout goods_list_layout;
        private ImageView goods_img;
        private CheckBox comb_check_box;
        private TextView goods_title_text;
        private TextView goods_code;
        private TextView goods_merchants;
        private TextView money_text;
        private TextView money_text_two;
        private TextView original_price;
        private TextView money_box;
        private TextView num_stat;
        private TextView goods_num;
        private TextView add_num;
        private TextView delete_num;

        public CombGoodsViewHolder(View itemView) {
            super(itemView);
            goods_list_layout = itemView.findViewById(R.id.goods_list_layout);
            goods_img = itemView.findViewById(R.id.goods_img);
            comb_check_box = itemView.findViewById(R.id.comb_check_box);
            goods_title_text = itemView.findViewById(R.id.goods_title_text);
            goods_code = itemView.findViewById(R.id.goods_code);
            goods_merchants = itemView.findViewById(R.id.goods_merchants);
            money_text = itemView.findViewById(R.id.money_text);
            money_text_two = itemView.findViewById(R.id.money_text_two);
            original_price = itemView.findViewById(R.id.original_price);
            money_box = itemView.findViewById(R.id.money_box);
            num_stat = itemView.findViewById(R.id.num_stat);
            goods_num = itemView.findViewById(R.id.goods_num);
            add_num = itemView.findViewById(R.id.add_num);
            delete_num = itemView.findViewById(R.id.delete_num);
        }
    }
    /**
     * Divides quantity by carton size, rounds to two decimals, then drops a fraction that is
     * exactly zero: 24/12 gives "2", 30/12 gives "2.5", 10/3 gives "3.33".
     */
    public String getBox(double goodsNum,double gCarton){

        double numa = goodsNum/gCarton;
        // US symbols make the decimal separator a dot, which Double.parseDouble on the next line
        // needs regardless of device locale.
        DecimalFormat df=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//设置保留位数
        double sum = Double.parseDouble(df.format(numa));
        String sumStr = String.valueOf(sum);
        if (sumStr.indexOf(".") != -1){
            // Only a single "0" fraction, as String.valueOf prints whole doubles, is stripped;
            // "2.5" is kept.
            if (sumStr.substring(sumStr.indexOf(".")+1,sumStr.length()).equals("0")){
                sumStr = sumStr.substring(0,sumStr.indexOf("."));
            }
        }
        return sumStr;
    }

}
