/*
 * Binds goods rows for a merchant's home list. Each GoodsBean row gets an image, a title with
 * coloured activity labels, a barcode, price lines, a box price and a fold control. Whether the
 * row and its fold control show depends on isSee() and getIsLoadMore(), so the caller expands or
 * collapses rows by changing those fields and notifying the adapter. Taps on add, image, title and
 * the fold control go back through MerchantHomeInterface with the row position or the goods id.
 * Price areas appear only when the stored "login" value is "1".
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.common.myinterface.MerchantHomeInterface;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TeamsAndHeaderAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GoodsBean> mEntityList;
    private MerchantHomeInterface merchantHomeInterface;

    public TeamsAndHeaderAdapter(Context context, List<GoodsBean> entityList, MerchantHomeInterface merchantHomeInterface) {
        this.mContext = context;
        this.mEntityList = entityList;
        this.merchantHomeInterface = merchantHomeInterface;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_team, parent, false);
        return new TeamsAndHederViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TeamsAndHederViewHolder viewHolder = (TeamsAndHederViewHolder) holder;
        // A value of 1 shows "查看更多" with a down arrow, 2 shows "收起" with an up arrow, and any
        // other value hides the control. Each branch sets every view it needs because the holder
        // is recycled.
        if (mEntityList.get(position).getIsLoadMore() == 1) {
            viewHolder.more_layout.setVisibility(View.VISIBLE);
            viewHolder.item_more_text.setText("查看更多");
            viewHolder.more_down.setImageResource(R.mipmap.yellow_down);
        } else if (mEntityList.get(position).getIsLoadMore() == 2) {
            viewHolder.more_layout.setVisibility(View.VISIBLE);
            viewHolder.item_more_text.setText("收起");
            viewHolder.more_down.setImageResource(R.mipmap.up_yellow_cricular);
        } else {
            viewHolder.more_layout.setVisibility(View.GONE);
        }
        // Rows with isSee() false stay bound but hide their content layout, which is how folded
        // rows disappear without leaving the list.
        if (mEntityList.get(position).isSee()) {
            viewHolder.item_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_layout.setVisibility(View.GONE);
        }
        viewHolder.more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label text is passed along so the listener can tell a view-more tap
                // from a collapse tap for this goods id.
                merchantHomeInterface.clickLoadMore(mEntityList.get(position).getGoodsId(), viewHolder.item_more_text.getText().toString());
            }
        });
        // Picasso only shrinks images larger than 100 by 100 and never enlarges smaller ones. The
        // goodsImg tag groups these requests so they can be paused or cancelled together.
        Picasso.with(mContext).load(mEntityList.get(position).getGoodsImage()).placeholder(R.mipmap.error_logo).error(R.mipmap.error_logo).resize(100, 100).onlyScaleDown().tag("goodsImg").into(viewHolder.imageview_team);//加载图片设置无图像
        // The title is the optional activity label, then the optional mansong label, then the
        // goods name, with a space after each label. The lengths recorded here are the span ranges
        // applied below.
        StringBuffer titleStr = new StringBuffer("");
        int activityLength = 0;
        int mansonStart = 0;
        int mansonEnd = 0;
        // getActivityLabel() must not return null, since equals is called on it. An empty label
        // adds nothing and leaves activityLength at 0, which skips its span.
        if (!mEntityList.get(position).getGoodsActBean().getActivityLabel().equals("")) {
            titleStr.append(mEntityList.get(position).getGoodsActBean().getActivityLabel() + " ");
            activityLength = mEntityList.get(position).getGoodsActBean().getActivityLabel().length();
        }
        if (!mEntityList.get(position).getMansongBean().getActivityLabel().equals("")) {
            // For mansong type "34" or "12" the label stays out of the title and its text goes to
            // the separate coupon view. mansonEnd then stays 0, so no mansong span is applied.
            if (mEntityList.get(position).getMansongBean().getIsType().equals("34") || mEntityList.get(position).getMansongBean().getIsType().equals("12")) {
                viewHolder.tv_coupon_activity.setVisibility(View.VISIBLE);
                viewHolder.tv_coupon_activity.setText(mEntityList.get(position).getMansongBean().getText());
            } else {
                // Example: a 2-character activity
                // label gives "XX ", so activityLength = 2. A 2-character mansong label then gives
                // mansonStart = 3 and mansonEnd = 5, colouring characters 3 and 4.
                mansonStart = titleStr.length();
                mansonEnd = titleStr.length() + mEntityList.get(position).getMansongBean().getActivityLabel().length();
                titleStr.append(mEntityList.get(position).getMansongBean().getActivityLabel() + " ");
                viewHolder.tv_coupon_activity.setVisibility(View.GONE);
            }

        } else {
            viewHolder.tv_coupon_activity.setVisibility(View.GONE);
        }

        titleStr.append(mEntityList.get(position).getGoodsName());
        SpannableStringBuilder style = new SpannableStringBuilder(titleStr.toString());//设置活动Title
        if (activityLength != 0) {
            // appColor gets a "#" prefix, so it must form a colour that Color.parseColor accepts,
            // or this throws IllegalArgumentException. The span ends at activityLength, so it
            // covers the label but not the space after it.
            style.setSpan(new BackgroundColorSpan(Color.parseColor("#" + mEntityList.get(position).getGoodsActBean().getAppColor())), 0, activityLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//商品活动背景色
            style.setSpan(new ForegroundColorSpan(Color.WHITE), 0, activityLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//商品活动文字色
        }
        // mansonEnd is non-zero only when the mansong label went into the title, because that
        // branch runs only for a non-empty label.
        if (mansonEnd != 0) {
            style.setSpan(new BackgroundColorSpan(Color.parseColor("#" + mEntityList.get(position).getMansongBean().getAppColor())), mansonStart, mansonEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//商品活动背景色
            style.setSpan(new ForegroundColorSpan(Color.WHITE), mansonStart, mansonEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//商品活动文字色


        }
        viewHolder.textview_teamname.setText(style);//商品名字
        viewHolder.brocode_view.setText("条码："+mEntityList.get(position).getGoodsBarcode());
        // An empty activity price, or one equal to the goods price, shows only the normal price. A
        // different activity price becomes the main price, shown with the struck-through original
        // and the activity tag.
        if (mEntityList.get(position).getActivityPrice().equals("")) {
            viewHolder.orn_money.setVisibility(View.GONE);
            viewHolder.act_biaoqian.setVisibility(View.GONE);
            viewHolder.content_money.setText("¥" + mEntityList.get(position).getGoodsPrice() + "/" + mEntityList.get(position).getUnitName());//商品价格
        } else {
            if (!mEntityList.get(position).getGoodsPrice().equals(mEntityList.get(position).getActivityPrice())) {//是否有活动
                viewHolder.content_money.setText("¥" + mEntityList.get(position).getActivityPrice() + "/" + mEntityList.get(position).getUnitName());//商品价格
                viewHolder.orn_money.setVisibility(View.VISIBLE);
                viewHolder.act_biaoqian.setVisibility(View.VISIBLE);
                viewHolder.orn_money.setText("原价¥" + mEntityList.get(position).getGoodsPrice());//商品原价格
                // ORs the strike-through flag into the existing paint flags instead of replacing
                // them, so flags already set on the text are kept.
                viewHolder.orn_money.getPaint().setFlags(viewHolder.orn_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.orn_money.setVisibility(View.GONE);
                viewHolder.act_biaoqian.setVisibility(View.GONE);
                viewHolder.content_money.setText("¥" + mEntityList.get(position).getGoodsPrice() + "/" + mEntityList.get(position).getUnitName());//商品价格
            }
        }

        viewHolder.box_money.setText(mEntityList.get(position).getCartonPrice());//商品箱价
        // Listeners pass the bound position, and the caller looks the goods up in its own list by
        // that index.
        viewHolder.imageview_add_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                merchantHomeInterface.addGoods(position);
            }
        });
        viewHolder.imageview_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                merchantHomeInterface.goGoodsDetail(position);
            }
        });
        viewHolder.textview_teamname.setOnClickListener(new View.OnClickListener() {   //商品名字的监听
            @Override
            public void onClick(View view) {
                merchantHomeInterface.goGoodsDetail(position);
            }
        });
        // Logged-out users see the no_login view in place of both price layouts. Any value but "1"
        // counts as logged out, including a missing one, which defaults to "".
        if (Constant.SP.getString("login", "").equals("1")) {
            viewHolder.money_layout.setVisibility(View.VISIBLE);
            viewHolder.cout_money_layout.setVisibility(View.VISIBLE);
            viewHolder.no_login.setVisibility(View.GONE);
        } else {
            viewHolder.money_layout.setVisibility(View.GONE);
            viewHolder.cout_money_layout.setVisibility(View.GONE);
            viewHolder.no_login.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class TeamsAndHederViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageview_add_goods;
        private ImageView imageview_team;
        private ImageView more_down;
        private TextView textview_teamname;
        private TextView brocode_view;
        private TextView content_money;
        private TextView orn_money;
        private TextView act_biaoqian;
        private TextView box_money;
        private TextView no_login;
        private TextView item_more_text;
        private TextView tv_coupon_activity;
        private LinearLayout item_layout;
        private LinearLayout more_layout;
        private LinearLayout money_layout;
        private LinearLayout cout_money_layout;


        public TeamsAndHederViewHolder(View itemView) {
            super(itemView);
            imageview_add_goods = itemView.findViewById(R.id.imageview_add_goods);
            imageview_team = itemView.findViewById(R.id.imageview_team);
            more_down = itemView.findViewById(R.id.more_down);
            textview_teamname = itemView.findViewById(R.id.textview_teamname);
            brocode_view = itemView.findViewById(R.id.brocode_view);
            content_money = itemView.findViewById(R.id.content_money);
            orn_money = itemView.findViewById(R.id.orn_money);
            act_biaoqian = itemView.findViewById(R.id.act_biaoqian);
            box_money = itemView.findViewById(R.id.box_money);
            no_login = itemView.findViewById(R.id.no_login);
            item_more_text = itemView.findViewById(R.id.item_more_text);
            tv_coupon_activity = itemView.findViewById(R.id.tv_coupon_activity);
            item_layout = itemView.findViewById(R.id.item_layout);
            more_layout = itemView.findViewById(R.id.more_layout);
            money_layout = itemView.findViewById(R.id.money_layout);
            cout_money_layout = itemView.findViewById(R.id.cout_money_layout);
        }
    }


}
