/*
 * Shows shopping-cart goods in a RecyclerView, one row per GoodsBean, and hands row actions to a
 * GoodsInterface instead of changing the list itself. onBindViewHolder fills a row in order:
 * initChoose sets the state-dependent look, then price, coloured label spans, purchase limit,
 * carton count and quantity are written, and click listeners are attached. The listeners read
 * quantity and price back from the row's TextViews, so those views must hold plain numbers. After
 * the caller changes a bean it can notify with the payload "upNum" or "upGoods" to refresh only
 * the quantity or the checkbox through the three-argument onBindViewHolder.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.common.myinterface.GoodsInterface;
import com.zalrero.dzy.common.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class GoodsListAdapter extends RecyclerView.Adapter {

    /**
     * Receives the row actions: checkbox toggles, quantity taps, add and subtract, details,
     * collect and delete.
     */
    private GoodsInterface goodsInterface;
    private Context mContext;
    /**
     * The caller's list, kept by reference; every bind and every click reads it by position, so
     * the caller must notify the adapter after changing it.
     */
    private List<GoodsBean> mEntityList;
    private String[] goodsIds;
    private String isCarton,isType;

    public GoodsListAdapter(Context context, List<GoodsBean> entityList,GoodsInterface goodsInterface,String isCarton, String goodsIds, String isType) {
        this.mContext = context;
        this.mEntityList = entityList;
        this.goodsInterface = goodsInterface;
        this.isCarton = isCarton;
        this.isType = isType;
        // goodsIds is split on commas, so a null string throws here; an empty string gives a
        // one-element array.
        this.goodsIds=goodsIds.split(",");
    }

    /**
     * Looks up each child view once per holder, so rebinding a recycled row does not repeat
     * findViewById.
     */
    private class ShoopViewHolder extends RecyclerView.ViewHolder {
        private ImageView goods_img, img_valid;
        private CheckBox activity_check_box;
        private TextView goods_title_text, textView,tv_view,buy_num, money_text, num_stat, goods_num, add_num, delete_num, money_text_original, full_reduction_title, money_text_two,
                right_collection, right_delete,canbuy_num_text;
        private LinearLayout goods_list_layout;

        public ShoopViewHolder(View itemView) {
            super(itemView);
            goods_img = (ImageView) itemView.findViewById(R.id.goods_img);
            img_valid = (ImageView) itemView.findViewById(R.id.img_valid);
            activity_check_box = (CheckBox) itemView.findViewById(R.id.activity_check_box);
            goods_title_text = (TextView) itemView.findViewById(R.id.goods_title_text);
            textView = (TextView) itemView.findViewById(R.id.textView);
            tv_view = (TextView) itemView.findViewById(R.id.tv_view);
            buy_num = (TextView) itemView.findViewById(R.id.buy_num);
            money_text = (TextView) itemView.findViewById(R.id.money_text);
            num_stat = (TextView) itemView.findViewById(R.id.num_stat);
            goods_num = (TextView) itemView.findViewById(R.id.goods_num);
            add_num = (TextView) itemView.findViewById(R.id.add_num);
            delete_num = (TextView) itemView.findViewById(R.id.delete_num);
            money_text_original = (TextView) itemView.findViewById(R.id.money_text_original);
            full_reduction_title = (TextView) itemView.findViewById(R.id.full_reduction_title);
            money_text_two = (TextView) itemView.findViewById(R.id.money_text_two);
            right_collection = (TextView) itemView.findViewById(R.id.right_collection);
            right_delete = (TextView) itemView.findViewById(R.id.right_delete);
            canbuy_num_text = (TextView) itemView.findViewById(R.id.canbuy_num_text);
            goods_list_layout = (LinearLayout) itemView.findViewById(R.id.goods_list_layout);
        }
    }

    //按商品状态设置背景、数量控件和状态图标
    public void initChoose(ShoopViewHolder viewHolder, int position) {
        // Only the four values "1" to "4" change the row; any other value leaves whatever a
        // recycled holder showed before. Only "2" shows the quantity controls and enables the
        // checkbox; the other three hide the controls and show img_valid with their own icon.
        if (mEntityList.get(position).getIsValid().equals("1")) {
            viewHolder.goods_list_layout.setBackgroundColor(mContext.getResources().getColor(R.color.not_valid));

            viewHolder.add_num.setVisibility(View.GONE);
            viewHolder.goods_num.setVisibility(View.GONE);
            viewHolder.delete_num.setVisibility(View.GONE);
            viewHolder.num_stat.setVisibility(View.GONE);
            viewHolder.img_valid.setImageResource(R.mipmap.not_valid);
            viewHolder.img_valid.setVisibility(View.VISIBLE);
            viewHolder.activity_check_box.setEnabled(false);
        } else if (mEntityList.get(position).getIsValid().equals("2")) {
            viewHolder.goods_list_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            viewHolder.add_num.setVisibility(View.VISIBLE);
            viewHolder.goods_num.setVisibility(View.VISIBLE);
            viewHolder.delete_num.setVisibility(View.VISIBLE);
            viewHolder.num_stat.setVisibility(View.VISIBLE);
            viewHolder.img_valid.setVisibility(View.GONE);
            viewHolder.activity_check_box.setEnabled(true);
        } else if (mEntityList.get(position).getIsValid().equals("3")) {
            viewHolder.goods_list_layout.setBackgroundColor(mContext.getResources().getColor(R.color.page_color));

            viewHolder.add_num.setVisibility(View.GONE);
            viewHolder.goods_num.setVisibility(View.GONE);
            viewHolder.delete_num.setVisibility(View.GONE);
            viewHolder.num_stat.setVisibility(View.GONE);
            viewHolder.img_valid.setImageResource(R.mipmap.valid);
            viewHolder.img_valid.setVisibility(View.VISIBLE);
            viewHolder.activity_check_box.setEnabled(false);
        } else if (mEntityList.get(position).getIsValid().equals("4")) {
            viewHolder.goods_list_layout.setBackgroundColor(mContext.getResources().getColor(R.color.page_color));

            viewHolder.add_num.setVisibility(View.GONE);
            viewHolder.goods_num.setVisibility(View.GONE);
            viewHolder.delete_num.setVisibility(View.GONE);
            viewHolder.num_stat.setVisibility(View.GONE);
            viewHolder.img_valid.setImageResource(R.mipmap.not_valid1);
            viewHolder.img_valid.setVisibility(View.VISIBLE);
            viewHolder.activity_check_box.setEnabled(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, and attachToRoot is false because RecyclerView adds the row to
        // the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_list_item, parent, false);
        return new ShoopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates ShoopViewHolder.
        final ShoopViewHolder viewHolder = (ShoopViewHolder) holder;

        // If the image fails to load, Picasso shows error_logo instead.
        Picasso.with(mContext).load(mEntityList.get(position).getGoodsImage()).error(R.mipmap.error_logo).into(viewHolder.goods_img );
            //初始化选择
        initChoose(viewHolder, position);
            //商品选择
        viewHolder.activity_check_box.setChecked(mEntityList.get(position).isJumGoodsCheck());
            //商品限购提示
        if (mEntityList.get(position).getGoodsActBean().getLtNum() == null || mEntityList.get(position).getGoodsActBean().getLtNum().equals("")||mEntityList.get(position).getGoodsActBean().getLtNum().equals("0")) {
            viewHolder.canbuy_num_text.setVisibility(View.GONE);
        } else {
            viewHolder.canbuy_num_text.setText("限购" + mEntityList.get(position).getGoodsActBean().getLtNum() + mEntityList.get(position).getUnitName() + "/人,已购买" + mEntityList.get(position).getOdNum() + mEntityList.get(position).getUnitName());
            viewHolder.canbuy_num_text.setVisibility(View.VISIBLE);
        }
            //点击选择
        viewHolder.activity_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEntityList.get(position).getIsValid().equals("2")) {
                    int itemNum = Integer.parseInt(viewHolder.goods_num.getText().toString());
                    double itemMoney = Double.parseDouble(viewHolder.money_text.getText().toString());
                    if (viewHolder.activity_check_box.isChecked()) {
                        goodsInterface.clickGoodsCheck(mEntityList.get(position).getCartId(), itemNum, itemNum * itemMoney, true);
                    } else {
                        goodsInterface.clickGoodsCheck(mEntityList.get(position).getCartId(), itemNum, itemNum * itemMoney,false);
                    }
                }
            }
        });
            //处理标签、商品名称
        StringBuffer titleStr = new StringBuffer("");
        int activityLength = 0, mansonStart = 0, mansonEnd = 0, combineStart = 0, combineEnd = 0;
        // The plain goods price is used when there is no activity label or the activity price is
        // null, "null" or "0.00"; only otherwise is the activity price shown, with the regular
        // price next to it.
        if (mEntityList.get(position).getGoodsActBean().getActivityLabel().equals("") || mEntityList.get(position).getGoodsActBean().getActivityPrice() == null || mEntityList.get(position).getGoodsActBean().getActivityPrice().equals("null") || mEntityList.get(position).getGoodsActBean().getActivityPrice().equals("0.00")) {
            viewHolder.money_text_original.setVisibility(View.GONE);
            viewHolder.money_text.setText(mEntityList.get(position).getGoodsPrice());
        } else {
            titleStr.append(mEntityList.get(position).getGoodsActBean().getActivityLabel()+" ");
            activityLength = mEntityList.get(position).getGoodsActBean().getActivityLabel().length();
            // money_text now holds the activity price, which the checkbox and quantity listeners
            // parse as the unit price.
            viewHolder.money_text.setText(mEntityList.get(position).getGoodsActBean().getActivityPrice());
            viewHolder.money_text_original.setVisibility(View.VISIBLE);
            viewHolder.money_text_original.setText(mEntityList.get(position).getGoodsPrice());
                // 设置中划线
            viewHolder.money_text_original.getPaint().setFlags(viewHolder.money_text_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        viewHolder.money_text_two.setText("/" + mEntityList.get(position).getUnitName());
        // Each non-empty label is appended with a trailing space that stays outside its span, and
        // the offsets are taken before appending, so later labels start after earlier ones.
        if (!mEntityList.get(position).getMansongBean().getActivityLabel().equals("")) {
            mansonStart = titleStr.length();
            // mansonEnd holds the end offset of the label.
            // For example, after an activity label "特价 " (3 characters), the label "满减" gives
            // start 3 and end 5.
            mansonEnd = titleStr.length() + mEntityList.get(position).getMansongBean().getActivityLabel().length();
            titleStr.append(mEntityList.get(position).getMansongBean().getActivityLabel()+" ");
        }
        if (!mEntityList.get(position).getCombineBean().getActivityLabel().equals("") ) {
            combineStart = titleStr.length();
            // For example, with no activity label and a mansong label "满减", titleStr is "满减 "
            // (length 3), so a combine label "组合" gets start 3 and end 5.
            combineEnd = titleStr.length() + mEntityList.get(position).getCombineBean().getActivityLabel().length();
            titleStr.append(mEntityList.get(position).getCombineBean().getActivityLabel()+" ");
        }
        titleStr.append(mEntityList.get(position).getGoodsName());
        SpannableStringBuilder style = new SpannableStringBuilder(titleStr.toString());
        // A non-empty label always gives an end above zero, so a zero end means that label was
        // absent.
        if (activityLength != 0 ) {
            // The label colour must be hex digits without '#'; Color.parseColor throws
            // IllegalArgumentException on anything it cannot parse.
            style.setSpan(new BackgroundColorSpan(Color.parseColor("#" + mEntityList.get(position).getGoodsActBean().getLabelColor())), 0, activityLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.WHITE), 0, activityLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (mansonEnd != 0 ) {
            style.setSpan(new BackgroundColorSpan(Color.parseColor("#" + mEntityList.get(position).getMansongBean().getLabelColor())), mansonStart, mansonEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.WHITE), mansonStart, mansonEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (combineEnd != 0 ) {
            style.setSpan(new BackgroundColorSpan(Color.parseColor("#" + mEntityList.get(position).getCombineBean().getLabelColor())), combineStart, combineEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.WHITE), combineStart, combineEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        viewHolder.goods_title_text.setText(style);
        viewHolder.textView.setText(mEntityList.get(position).getGoodsBarcode() );
            //判断倍数购买
        if (mEntityList.get(position).getIsGoodsnumTimes() != null && (mEntityList.get(position).getIsGoodsnumTimes().equals("2"))) {
            viewHolder.tv_view.setVisibility(View.VISIBLE);
            viewHolder.buy_num.setVisibility(View.VISIBLE);
            viewHolder.buy_num.setText(mEntityList.get(position).getGoodsMininum() + "的倍数购买");
        } else {
            viewHolder.tv_view.setVisibility(View.GONE);
            viewHolder.buy_num.setVisibility(View.GONE);
        }
        // gCarton and goodsNum must be numeric strings, or parsing throws NumberFormatException
        // during binding.
        int gCarton = Integer.parseInt(mEntityList.get(position).getgCarton());
        double goodsNum = Double.parseDouble(mEntityList.get(position).getGoodsNum());
        // With gCarton of zero or less, num_stat is cleared, so a recycled holder does not keep the
        // carton text from an earlier item.
        if (gCarton > 0){
            //获得几箱
            String initSumStr= getBox(goodsNum,gCarton);
            viewHolder.num_stat.setText(initSumStr+"箱");
        } else {
            viewHolder.num_stat.setText("");
        }
        viewHolder.goods_num.setText(mEntityList.get(position).getGoodsNum());
        // The typeChar badge is shown only when the string is non-empty, and it is hidden again
        // for recycled rows.
        if (!mEntityList.get(position).getTypeChar().equals("")) {
            viewHolder.full_reduction_title.setVisibility(View.VISIBLE);
            viewHolder.full_reduction_title.setText(mEntityList.get(position).getTypeChar());
        } else {
            viewHolder.full_reduction_title.setVisibility(View.GONE);
        }
        //点击事件
        viewHolder.goods_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsInterface.goGoodsDetailsAct(mEntityList.get(position).getIsValid(), mEntityList.get(position).getActivityId(), mEntityList.get(position).getGoodsId());
            }
        });
        viewHolder.goods_title_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsInterface.goGoodsDetailsAct(mEntityList.get(position).getIsValid(), mEntityList.get(position).getActivityId(), mEntityList.get(position).getGoodsId());
            }
        });
            //点击选择数量
        viewHolder.goods_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the quantity passes the unit price, the step (goodsMininum or 1), the
                // current text, the cart id and the checked flag, so the receiver can offer a
                // quantity in that step.
                double toMoney = Double.parseDouble(viewHolder.money_text.getText().toString());
                int clickMultiple;
                if (mEntityList.get(position).getIsGoodsnumTimes()!= null &&  (mEntityList.get(position).getIsGoodsnumTimes().equals("2"))) {
                    clickMultiple = Integer.parseInt(mEntityList.get(position).getGoodsMininum());
                } else {
                    clickMultiple = 1;
                }
                goodsInterface.clickNum(toMoney, clickMultiple, viewHolder.goods_num.getText().toString(), mEntityList.get(position).getCartId(), mEntityList.get(position).isJumGoodsCheck());
            }
        });
            //加
        viewHolder.add_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding always succeeds here. For example, quantity 6 with step 6 and price 1.5
                // sends the new quantity "12" and a money change of 9.0.
                int clickNum = Integer.parseInt(viewHolder.goods_num.getText().toString());
                int clickMultiple;
                if (mEntityList.get(position).getIsGoodsnumTimes()!= null && (mEntityList.get(position).getIsGoodsnumTimes().equals("2"))) {
                    clickMultiple = Integer.parseInt(mEntityList.get(position).getGoodsMininum());
                } else {
                    clickMultiple = 1;
                }
                double toMoney = Double.parseDouble(viewHolder.money_text.getText().toString());
                double resultMoney = toMoney * clickMultiple;
                goodsInterface.addNum(toMoney, clickNum, clickMultiple, resultMoney, String.valueOf(clickNum + clickMultiple), mEntityList.get(position).getCartId(), mEntityList.get(position).isJumGoodsCheck());
            }
        });

            //减
        viewHolder.delete_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickNum = Integer.parseInt(viewHolder.goods_num.getText().toString());
                int beilv;
                if (mEntityList.get(position).getIsGoodsnumTimes()!= null && (mEntityList.get(position).getIsGoodsnumTimes().equals("2"))) {
                    beilv = Integer.parseInt(mEntityList.get(position).getGoodsMininum());
                } else {
                    beilv = 1;
                }
                // Subtracting is allowed only while the quantity is above the step, so it never
                // drops below one step. For example, 12 with step 6 and price 1.5 sends "6" and
                // 9.0, while 6 with step 6 only shows a toast.
                if (clickNum > beilv) {
                    double toMoney = Double.parseDouble(viewHolder.money_text.getText().toString());
                    double resultMoney = toMoney * beilv;

                    goodsInterface.deleteNum(toMoney, clickNum, beilv, resultMoney, String.valueOf(clickNum - beilv), mEntityList.get(position).getCartId(), mEntityList.get(position).isJumGoodsCheck());
                } else {
                    ToastUtils.makeText(mContext, "数量不能少于" + beilv + "哦!");
                }
            }
        });

            //收藏
        viewHolder.right_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collect and delete both pass only the cart id; the adapter leaves the list
                // unchanged, so the caller has to update it.
                goodsInterface.goodsClickColl(mEntityList.get(position).getCartId());
            }
        });

            //删除
        viewHolder.right_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsInterface.goodsClickDelete(mEntityList.get(position).getCartId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per bean, with no header or footer rows.
        return mEntityList.size();
    }

    //计算箱子数的方法,保留两位小数,整数时去掉".0"
    public String getBox(double goodsNum, double gCarton) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        double sum=Double.parseDouble(df.format(goodsNum/gCarton));
        String sumStr=String.valueOf(sum);
        if(sumStr.indexOf(".")!=-1){
            String subS=sumStr.substring(sumStr.indexOf(".")+1,sumStr.length());
            if(subS.equals("0")){
                sumStr=sumStr.substring(0,sumStr.indexOf("."));
            }
        }
        return sumStr;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {//更新局部控件
        if (payloads.isEmpty()
                ) {
            // With no payload, RecyclerView's default implementation falls back to the full
            // two-argument bind.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            ShoopViewHolder viewHolder = (ShoopViewHolder) holder;
            for (Object payload : payloads) {
                // Payloads are matched by their string form; values other than "upNum" and
                // "upGoods" are ignored.
                switch (String.valueOf(payload)) {
                    case "upNum":
                        // Here gCarton is parsed as a double, while the full bind parses it as an
                        // int.
                        double gCarton = Double.parseDouble(mEntityList.get(position).getgCarton());
                        double goodsNum = Double.parseDouble(mEntityList.get(position).getGoodsNum());
                        // Unlike the full bind, a gCarton of zero or less leaves num_stat
                        // unchanged instead of clearing it.
                        if (gCarton > 0) {
                            String initSumStr= getBox(goodsNum,gCarton);
                            viewHolder.num_stat.setText(initSumStr+"箱");
                        }
                        // Only the quantity text changes; money_text keeps the price from the last
                        // full bind, and the listeners use that price.
                        viewHolder.goods_num.setText(mEntityList.get(position).getGoodsNum());
                        break;
                    case "upGoods":
                        // The checkbox is refreshed only for state "2", the only state in which
                        // initChoose enables it.
                        if (mEntityList.get(position).getIsValid().equals("2")) {
                            viewHolder.activity_check_box.setChecked(mEntityList.get(position).isJumGoodsCheck());
                        }
                        break;
                }
            }
        }
    }
}
