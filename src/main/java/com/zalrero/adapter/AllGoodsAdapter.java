/*
 * Fills the goods list of BigClassActivity from AllGoodsBean activity entries, one row per goods
 * with image, name, barcode, store, unit and carton prices and any promotion labels. getView
 * recycles rows through ViewHolder tags and picks the price and name display from which of the two
 * promotions, act and man, carry a label. Row controls call back into the host: expand and
 * collapse pass the entry's activitynum to CheckMore and CloseMore, and the cart icon calls
 * Add_Cart or opens AccountActivity when logged out. The login check runs last so it can hide
 * prices set earlier.
 */
package com.zalrero.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.BigClassActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.AllGoodsBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;

import java.text.DecimalFormat;
import java.util.List;

public class AllGoodsAdapter extends BaseAdapter {
    /**
     * Backing list read live; a null list gives zero rows. getView calls methods on each entry's
     * act, man and carton_price without null checks, so entries must supply all three.
     */
    private List<AllGoodsBean.DataBean.GoodsListBean.ActivityBean> DataList;
    private Context mContext;
    private int text_start;
    private int text_end;

    public AllGoodsAdapter(Context context, List<AllGoodsBean.DataBean.GoodsListBean.ActivityBean> mDataList) {
        mContext = context;
        DataList = mDataList;
    }

    @Override
    public int getCount() {
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return DataList != null ? DataList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return DataList != null ? i : 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_goods_listview, null);
            holder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            holder.tv_bar_code = convertView.findViewById(R.id.tv_bar_code);
            holder.tv_business = convertView.findViewById(R.id.tv_business);
            holder.tv_old_price = convertView.findViewById(R.id.tv_old_price);
            holder.tv_new_price = convertView.findViewById(R.id.tv_new_price);

            holder.img_add_car = convertView.findViewById(R.id.img_add_car);
            holder.money_layout_vi = convertView.findViewById(R.id.money_layout_vi);
            holder.img_mall = convertView.findViewById(R.id.img_mall);
            holder.tv_is_login = convertView.findViewById(R.id.tv_is_login);
            holder.tv_coupon_activity = convertView.findViewById(R.id.tv_coupon_activity);
            holder.tv_unit_price = convertView.findViewById(R.id.tv_unit_price);
            holder.tv_check_more = convertView.findViewById(R.id.tv_check_more);
            holder.tv_close_more = convertView.findViewById(R.id.tv_close_more);
            holder.lly_is_login = convertView.findViewById(R.id.lly_is_login);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(mContext).load(DataList.get(position).getGoods_image()).into(holder.img_mall);
        // The expand control shows only when the entry is both marked first and flagged visible;
        // the collapse control below uses the last-position pair the same way. Both are set on
        // every bind, so recycled rows drop stale controls.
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
        //如果没有单价
        if (DataList.get(position).getCarton_price().equals("")) {
            //判断商品是否有活动---活动单价算法
            if (DataList.get(position).getAct().getActivity_label() != null) {
                // With no carton price from the server, the carton price is unit price ×
                // goods_mininum to two decimals, using the activity price when act has a label and
                // the goods price otherwise; e.g. "12.5" × "6" shows "75.00/箱". Non-numeric
                // strings make parseDouble throw.
                holder.tv_unit_price.setText(new DecimalFormat("0.00").format(Double.parseDouble(DataList.get(position).getActivity_price()) * Double.parseDouble(DataList.get(position).getGoods_mininum())) + "/箱");
            } else {
                //正常单价算法
                holder.tv_unit_price.setText(new DecimalFormat("0.00").format(Double.parseDouble(DataList.get(position).getGoods_price()) * Double.parseDouble(DataList.get(position).getGoods_mininum())) + "/箱");
            }
        } else {
            //直接显示接口返回数据
            holder.tv_unit_price.setText(DataList.get(position).getCarton_price());
        }
        // Four cases by which labels are non-null: both, act only, man only, neither. Only an act
        // label switches the shown price to activity_price and prefixes the label to the name; a
        // man label only adds its text in tv_coupon_activity.
        if (DataList.get(position).getAct().getActivity_label() != null && DataList.get(position).getMan().getActivity_label() != null) {
            //两种活动都有
            //有两种活动，只显示秒杀单价
            holder.tv_new_price.setText("¥" + DataList.get(position).getActivity_price() + "元/" + DataList.get(position).getUnit_name());

            // The name starts with the label, so indexOf finds it at 0 and both spans cover the
            // label alone; e.g. a 2-character label gives start 0 and end 2, white text on the
            // app_color background.
            String mall_name = DataList.get(position).getAct().getActivity_label() + DataList.get(position).getGoods_name();
            // Color.parseColor takes app_color as hex digits without the "#", such as "FF0000". An
            // invalid value throws, and the name is shown without the label colors.
            try {
                SpannableStringBuilder builder = new SpannableStringBuilder(mall_name);
                int start = mall_name.toLowerCase().indexOf(DataList.get(position).getAct().getActivity_label().toLowerCase());
                int end = start + DataList.get(position).getAct().getActivity_label().toLowerCase().length();
                ForegroundColorSpan textColor = new ForegroundColorSpan(Color.WHITE);
                builder.setSpan(textColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#" + DataList.get(position).getAct().getApp_color()));
                builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_goods_name.setText(builder);
            } catch (Exception e) {
                holder.tv_goods_name.setText(mall_name);
            }
            holder.tv_old_price.setVisibility(View.VISIBLE);
            holder.tv_old_price.setText("原价: " + DataList.get(position).getGoods_price());
            //原价添加线
            holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The man text appears beside the activity price, which stays the only price shown.
            holder.tv_coupon_activity.setVisibility(View.VISIBLE);
            holder.tv_coupon_activity.setText(DataList.get(position).getMan().getText());
        } else if (DataList.get(position).getAct().getActivity_label() != null && DataList.get(position).getMan().getActivity_label() == null) {
            //只有秒杀
            holder.tv_coupon_activity.setVisibility(View.GONE);
            holder.tv_old_price.setVisibility(View.VISIBLE);
            holder.tv_old_price.setText("原价: " + DataList.get(position).getGoods_price());
            //原价添加线
            holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_new_price.setText("¥" + DataList.get(position).getActivity_price() + "元/" + DataList.get(position).getUnit_name());

            // Same label styling as the two-promotion case, without the man text.
            String mall_name = DataList.get(position).getAct().getActivity_label() + DataList.get(position).getGoods_name();
            try {
                SpannableStringBuilder builder = new SpannableStringBuilder(mall_name);
                int start = mall_name.toLowerCase().indexOf(DataList.get(position).getAct().getActivity_label().toLowerCase());
                int end = start + DataList.get(position).getAct().getActivity_label().toLowerCase().length();
                ForegroundColorSpan textColor = new ForegroundColorSpan(Color.WHITE);
                builder.setSpan(textColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#" + DataList.get(position).getAct().getApp_color()));
                builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_goods_name.setText(builder);
            } catch (Exception e) {
                holder.tv_goods_name.setText(mall_name);
            }
        } else if (DataList.get(position).getAct().getActivity_label() == null && DataList.get(position).getMan().getActivity_label() != null) {
            //只有满减
            holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
            // Without an act label the regular goods price is shown, so there is no old price to
            // strike through.
            holder.tv_coupon_activity.setVisibility(View.VISIBLE);
            holder.tv_old_price.setVisibility(View.GONE);
            holder.tv_coupon_activity.setText(DataList.get(position).getMan().getText());
            holder.tv_new_price.setText("¥" + DataList.get(position).getGoods_price() + "元/" + DataList.get(position).getUnit_name());

        } else {
            // Neither promotion: plain name, regular price, and no old price or coupon text.
            holder.tv_old_price.setVisibility(View.GONE);
            holder.tv_new_price.setText("¥" + DataList.get(position).getGoods_price() + "元/" + DataList.get(position).getUnit_name());
            holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
            holder.tv_coupon_activity.setVisibility(View.GONE);

        }

        //展开更多点击事件
        holder.tv_check_more.setOnClickListener(new View.OnClickListener() {
            // Listeners are set on every bind so a recycled row acts on its current entry; the
            // context must be a BigClassActivity or the cast throws on click.
            @Override
            public void onClick(View v) {
                ((BigClassActivity) mContext).CheckMore(DataList.get(position).getActivitynum());

            }
        });
        //收起
        holder.tv_close_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BigClassActivity) mContext).CloseMore(DataList.get(position).getActivitynum());
            }
        });
        //条码商家
        holder.tv_bar_code.setText("条码: " + DataList.get(position).getGoods_barcode());
        holder.tv_business.setText("商家: " + DataList.get(position).getStore_name());

        //加入购物车
        holder.img_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged in means the "login" value in Constant.SP equals "1"; then goods id,
                // turned into a String by concatenation, activity id and goods_mininum go to
                // Add_Cart. Otherwise the login screen opens and nothing is added.
                if (Constant.SP.getString("login", "") != null && Constant.SP.getString("login", "").equals("1")) {
                    ((BigClassActivity) mContext).Add_Cart("" + DataList.get(position).getGoods_id(), DataList.get(position).getActivity_id(), DataList.get(position).getGoods_mininum());
                } else {
                    Intent intent = new Intent();
                    mContext.startActivity(intent.setClass(mContext, AccountActivity.class));
                }
            }
        });
        // Runs after the promotion branches on purpose: when logged out it hides tv_old_price
        // again even if a branch showed it, and hides the whole price block behind the login
        // prompt.
        if (!Constant.SP.getString("login", "").equals("1")) {
            holder.tv_is_login.setVisibility(View.VISIBLE);
            holder.tv_old_price.setVisibility(View.GONE);
            holder.money_layout_vi.setVisibility(View.GONE);
        } else {
            // When logged in, tv_old_price keeps whatever visibility the promotion branch gave it.
            holder.tv_is_login.setVisibility(View.GONE);
            holder.money_layout_vi.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Child views of one row, looked up once and kept as its tag.
     */
    class ViewHolder {
        private LinearLayout lly_is_login;
        private TextView tv_goods_name;//商品名称
        private TextView tv_bar_code;//条码
        private TextView tv_business;//商家
        private TextView tv_old_price;//原价
        private TextView tv_new_price;//新价
        private TextView is_login;//登录显示
        private ImageView img_add_car;//加进购物车
        private LinearLayout money_layout_vi;//价格
        private TextView tv_is_login;//未登录时候显示
        private ImageView img_mall;//商品图片
        private TextView tv_unit_price;//单价
        private TextView tv_coupon_activity;//满减活动
        private TextView tv_check_more;//展开
        private TextView tv_close_more;//收起
    }


}
