/*
 * Fills each row of a business goods list with one activity entry: a title with colored activity
 * labels placed before the goods name, the barcode, an image, optional coupon text and, only for a
 * logged-in user, prices. Rows are recycled through a ViewHolder stored as the view tag. Every
 * getView call resets visibility and listeners, so a reused row never shows the previous item's
 * state. Click handlers call back into the hosting BusinessActivity to check more, close more and
 * add to the cart, and they send logged-out users to AccountActivity.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalrero.KXY.BusinessActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.BusinessGoodsBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;

import java.util.List;

public class BusinessGoodsAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Held by reference and not copied, so the owner can change the list and refresh; getView
     * reads it on every call and again inside the click handlers.
     */
    private List<BusinessGoodsBean.DataBean.StoreGoodsListBean.ActivityBean> DataList;

    /**
     * mContext must be a BusinessActivity, because the check-more, close-more and add-to-cart
     * handlers cast it; any other context fails with ClassCastException on the first click.
     */
    public BusinessGoodsAdapter(Context mContext, List<BusinessGoodsBean.DataBean.StoreGoodsListBean.ActivityBean> dataList) {
        this.mContext = mContext;
        DataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getView for a row and its
        // unguarded DataList.get calls are not reached.
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder saved as its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_business_goods_listview, null);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_bar_code = (TextView) convertView.findViewById(R.id.tv_bar_code);
            holder.tv_business = (TextView) convertView.findViewById(R.id.tv_business);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
            holder.img_add_car = (ImageView) convertView.findViewById(R.id.img_add_car);
            holder.img_mall = (ImageView) convertView.findViewById(R.id.img_mall);
            holder.is_login = (TextView) convertView.findViewById(R.id.is_login);
            holder.tv_check_more = (TextView) convertView.findViewById(R.id.tv_check_more);
            holder.tv_close_more = (TextView) convertView.findViewById(R.id.tv_close_more);
            holder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            holder.tv_coupon_activity = (TextView) convertView.findViewById(R.id.tv_coupon_activity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //梯度优惠券 特价共存显示
        if (DataList.get(position).getMan().getActivity_label() != null) {
            holder.tv_coupon_activity.setVisibility(View.VISIBLE);
            holder.tv_coupon_activity.setText(DataList.get(position).getMan().getText());
        } else {
            holder.tv_coupon_activity.setVisibility(View.GONE);
        }

        //显示不同满优惠类型(特价共存显示)
        StringBuffer titleStr = new StringBuffer("");
        // activityLength ends the act label's span, and mansonStart and mansonEnd bound the man
        // label's span; a zero means that label was not added.
        int activityLength = 0;
        int mansonStart = 0;
        int mansonEnd = 0;
        //特价活动类型
        if (DataList.get(position).getAct().getActivity_label() != null) {
            titleStr.append(DataList.get(position).getAct().getActivity_label() + " ");
            activityLength = DataList.get(position).getAct().getActivity_label().length();
        }
        Gson gson = new Gson();
        //满优惠活动类型
        if (DataList.get(position).getMan().getActivity_label() != null) {
            // When is_type is "12" or "34", the man label stays out of the title, although the
            // coupon line above may still show its text.
            if (!DataList.get(position).getMan().getIs_type().equals("12") && !DataList.get(position).getMan().getIs_type().equals("34")) {
                mansonStart = titleStr.length();
                // The offsets leave out the separator spaces. With act label "AB" and man label
                // "CD", titleStr becomes "AB CD name", activityLength is 2 and the man span runs
                // from 3 to 5, so the spaces stay uncolored.
                mansonEnd = titleStr.length() + DataList.get(position).getMan().getActivity_label().length();
                titleStr.append(DataList.get(position).getMan().getActivity_label() + " ");
            }
        }
        titleStr.append(DataList.get(position).getGoods_name());
        SpannableStringBuilder style = new SpannableStringBuilder(titleStr.toString());
        //设置背景颜色
        if (activityLength != 0) {
            // app_color must be a hex color without the leading '#', since one is added before
            // Color.parseColor.
            style.setSpan(new BackgroundColorSpan(Color.parseColor("#" + DataList.get(position).getAct().getApp_color())), 0, activityLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            //设置前景颜色
            style.setSpan(new ForegroundColorSpan(Color.WHITE), 0, activityLength,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //满优惠设置背景颜色
        if (mansonEnd != 0) {
            style.setSpan(new BackgroundColorSpan(Color.parseColor("#" + DataList.get(position).getMan().getApp_color())), mansonStart, mansonEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            //设置前景颜色
            style.setSpan(new ForegroundColorSpan(Color.WHITE), mansonStart, mansonEnd,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        holder.tv_goods_name.setText(style);
        holder.tv_bar_code.setText("条码: " + DataList.get(position).getGoods_barcode());

        // Listeners are set again on every bind, so a recycled row's clicks use this call's
        // position rather than the position the row was first built for.
        holder.tv_check_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BusinessActivity) mContext).CheckMore(DataList.get(position).getActivitynum());
            }
        });

        holder.tv_close_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BusinessActivity) mContext).CloseMore(DataList.get(position).getActivitynum());
            }
        });

        // A login flag of "1" in Constant.SP shows prices; any other value hides them and shows
        // the is_login prompt instead.
        if (Constant.SP.getString("login", "").equals("1")) {  //已登录
            holder.tv_old_price.setVisibility(View.VISIBLE);
            holder.tv_new_price.setVisibility(View.VISIBLE);
            holder.tv_unit_price.setVisibility(View.VISIBLE);
            holder.is_login.setVisibility(View.GONE);
            if (DataList.get(position).getAct().getActivity_label() == null)   //无特价
            {
                // Without an act label, the goods price is shown as the current price and the
                // struck-through original price is hidden.
                holder.tv_old_price.setVisibility(View.GONE);
                holder.tv_new_price.setText("¥" + DataList.get(position).getGoods_price() + "/" + DataList.get(position).getUnit_name());
                holder.tv_unit_price.setText(DataList.get(position).getCarton_price());
            } else  //有特价
            {
                holder.tv_old_price.setVisibility(View.VISIBLE);
                //中间的横线
                holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_new_price.setText("¥".concat(DataList.get(position).getActivity_price()).concat("/").concat(DataList.get(position).getUnit_name()));
                holder.tv_old_price.setText("原价: ¥".concat(DataList.get(position).getGoods_price()).concat("/").concat(DataList.get(position).getUnit_name()));
                holder.tv_unit_price.setText(DataList.get(position).getCarton_price());

            }
        } else {
            // INVISIBLE rather than GONE keeps the unit price's space in the row layout.
            holder.tv_unit_price.setVisibility(View.INVISIBLE);
            holder.tv_old_price.setVisibility(View.GONE);
            holder.tv_new_price.setVisibility(View.GONE);
            holder.is_login.setVisibility(View.VISIBLE);
        }


        // The business label is hidden for every row.
        holder.tv_business.setVisibility(View.GONE);


        Glide.with(mContext).load(DataList.get(position).getGoods_image()).placeholder(R.mipmap.error_logo).error(R.mipmap.error_logo).into(holder.img_mall);

        // Check-more and close-more each show only when the item has both its position flag and
        // its visibility flag set.
        if (DataList.get(position).isFirst_position() && DataList.get(position).isFirst_visibility()) {
            holder.tv_check_more.setVisibility(View.VISIBLE);
        } else {
            holder.tv_check_more.setVisibility(View.GONE);
        }

        if (DataList.get(position).isLast_position() && DataList.get(position).isLast_visibility()) {
            holder.tv_close_more.setVisibility(View.VISIBLE);
        } else {
            holder.tv_close_more.setVisibility(View.GONE);
        }
        try {
            holder.img_add_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login state is read when the button is clicked, not when the row is
                    // bound, so logging in after the row was drawn still lets the user add to the
                    // cart.
                    if (Constant.SP.getString("login", "") != null && Constant.SP.getString("login", "").equals("1")) {
                        ((BusinessActivity) mContext).Add_Cart(DataList.get(position).getGoods_id() + "", DataList.get(position).getActivity_id(), DataList.get(position).getGoods_mininum());
                    } else {
                        Intent intent = new Intent();
                        mContext.startActivity(intent.setClass(mContext, AccountActivity.class));
                    }
                }
            });
        } catch (Exception e) {

        }
        return convertView;
    }


    class ViewHolder {
        private TextView tv_goods_name;
        private TextView tv_bar_code;
        private TextView tv_business;
        private TextView tv_add_car;
        private TextView tv_old_price;
        private TextView tv_new_price;
        private ImageView img_mall;
        private ImageView img_add_car;
        private TextView is_login;
        private TextView tv_check_more;
        private TextView tv_close_more;
        private TextView tv_unit_price;
        private TextView tv_coupon_activity;     //梯度优惠券 特价共存


    }

}
