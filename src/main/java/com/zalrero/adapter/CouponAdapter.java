/*
 * Binds CouponBean.DataBean.CouponListBean entries to list rows, restyles each row by its state
 * string and wires its action button. getView recycles rows through a ViewHolder kept in the view
 * tag. It applies one of three visual styles and then sets the text fields that every style
 * shares. The button reads the state again at tap time. State "1" opens MerchantHomeAct for the
 * coupon's store through the hosting CouponActivity, and the other states only show a toast. The
 * constructor's context must therefore be a CouponActivity for that path to work.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.CouponBean;
import com.zalrero.dzy.merchants.MerchantHomeAct;
import com.zalrero.mine.CouponActivity;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list stored as given. A null list yields zero rows, and getItem then returns null.
     */
    private List<CouponBean.DataBean.CouponListBean> DataList;


    public CouponAdapter(Context context, List<CouponBean.DataBean.CouponListBean> boBeanList) {
        this.mContext = context;
        this.DataList = boBeanList;
    }

    @Override
    public int getCount() {
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, or 0 if there is no list.
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are found only when a row is first inflated; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_coupon, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
            holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            holder.tv_end_day = (TextView) convertView.findViewById(R.id.tv_end_day);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.tv_go_buy = (TextView) convertView.findViewById(R.id.tv_go_buy);
            holder.tv_store = (TextView) convertView.findViewById(R.id.tv_store);
            holder.img_flag = (ImageView) convertView.findViewById(R.id.img_flag);
            holder.lly_coupon = (LinearLayout) convertView.findViewById(R.id.lly_coupon);

            holder.tv_end_time1 = (TextView) convertView.findViewById(R.id.tv_end_time1);
            holder.tv_end_time2 = (TextView) convertView.findViewById(R.id.tv_end_time2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The store avatar is loaded whatever the state, and error_logo is shown if loading fails.
        Glide.with(mContext).load(DataList.get(position).getStore_avatar())
                .error(R.mipmap.error_logo).into(holder.img_photo);
        // getState() is compared with equals, so it must not be null. States "2" and "3" share the
        // gray background and hide the day counter and both end-time labels. They differ only in
        // the flag image and the button text. Every other state, including "1", gets the yellow
        // style.
        if (DataList.get(position).getState().equals("2")) {// 已使用
            holder.tv_end_day.setVisibility(View.GONE);
            holder.tv_end_time1.setVisibility(View.GONE);
            holder.tv_end_time2.setVisibility(View.GONE);
            holder.img_flag.setVisibility(View.VISIBLE);
            holder.tv_go_buy.setText("已使用");
            holder.lly_coupon.setBackgroundResource(R.mipmap.coupon_gray);
            holder.img_flag.setImageResource(R.mipmap.is_used);
            holder.tv_go_buy.setTextColor(mContext.getResources().getColor(R.color.text_color1));
            holder.tv_store.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.tv_title1.setTextColor(mContext.getResources().getColor(R.color.text_color1));
            holder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.text_color1));
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.text_color1));
        } else if (DataList.get(position).getState().equals("3")) {// 已过期
            holder.tv_end_day.setVisibility(View.GONE);
            holder.tv_end_time1.setVisibility(View.GONE);
            holder.tv_end_time2.setVisibility(View.GONE);
            holder.img_flag.setVisibility(View.VISIBLE);
            holder.img_flag.setImageResource(R.mipmap.gray_expired);
            holder.lly_coupon.setBackgroundResource(R.mipmap.coupon_gray);
            holder.tv_go_buy.setText("已过期");
            holder.tv_go_buy.setTextColor(mContext.getResources().getColor(R.color.text_color1));
            holder.tv_store.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.tv_title1.setTextColor(mContext.getResources().getColor(R.color.text_color1));
            holder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.text_color1));
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.text_color1));
        } else {
            holder.tv_end_day.setVisibility(View.VISIBLE);
            holder.tv_end_time1.setVisibility(View.VISIBLE);
            holder.tv_end_time2.setVisibility(View.VISIBLE);
            holder.img_flag.setVisibility(View.GONE);
            holder.tv_go_buy.setText("去使用");
            holder.tv_title1.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_go_buy.setTextColor(mContext.getResources().getColor(R.color.default_bg));
            holder.lly_coupon.setBackgroundResource(R.mipmap.coupon_yellow);
            holder.tv_store.setTextColor(mContext.getResources().getColor(R.color.default_bg));
            holder.tv_unit.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // Both titles show the threshold price with different suffixes. For a fill price of 100,
        // tv_title1 reads 满100使用 and tv_title reads 满100可用.
        holder.tv_title1.setText("满" + DataList.get(position).getFill_price() + "使用");
        holder.tv_title.setText("满" + DataList.get(position).getFill_price() + "可用");
        holder.tv_end_time.setText("有效期至:" + DataList.get(position).getEndtime());
        // Prefixing the empty string turns the day count into text, so the CharSequence overload
        // of setText is used whatever type getDay_num returns.
        holder.tv_end_day.setText("" + DataList.get(position).getDay_num());
        holder.tv_price.setText(DataList.get(position).getMinus_price());

        // A new listener is set on every bind, so a recycled button acts on the position it
        // currently shows.
        holder.tv_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read at tap time, not at bind time, and the same equals calls need
                // a non-null state.
                if (DataList.get(position).getState().equals("1")) {
                    Intent mIntent = new Intent();
                    // The store id is sent as a String extra, so the receiving screen must read it
                    // as a string. Request code 6 returns its result to the CouponActivity that
                    // started it.
                    mIntent.putExtra("store_id", DataList.get(position).getStore_id() + "");
                    ((CouponActivity) mContext).startActivityForResult(mIntent.setClass(mContext, MerchantHomeAct.class), 6);
                } else if (DataList.get(position).getState().equals("2")) {
                    Toast.makeText(mContext, "优惠券已使用", Toast.LENGTH_SHORT).show();
                } else if (DataList.get(position).getState().equals("3")) {
                    Toast.makeText(mContext, "优惠券已过期", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached by any state other than "1", "2" or "3". Such a coupon is drawn in
                    // the yellow style yet only shows this fallback toast.
                    Toast.makeText(mContext, "优惠券被外星人吃了", Toast.LENGTH_SHORT).show();
                }

            }
        });


        return convertView;
    }

    /**
     * Holds one row's child views. tv_end_time1 and tv_end_time2 are shown and hidden together
     * with tv_end_day.
     */
    class ViewHolder {
        private TextView tv_title;
        private TextView tv_title1;
        private TextView tv_end_time;
        private TextView tv_end_day;
        private TextView tv_price;
        private TextView tv_unit;
        private ImageView img_photo;
        private TextView tv_go_buy;
        private TextView tv_store;
        private ImageView img_flag;
        private LinearLayout lly_coupon;

        private TextView tv_end_time1;
        private TextView tv_end_time2;


    }
}
