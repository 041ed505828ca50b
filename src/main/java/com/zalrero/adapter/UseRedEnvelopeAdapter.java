/*
 * Turns a list of goods entries into rows of a list view, reusing recycled rows through a
 * ViewHolder kept in each view's tag. getView builds the goods name, optionally prefixed by an
 * activity name drawn in white on a background colour taken from the entry. It then fills barcode,
 * store and image, and shows prices only when the shared preference "login" equals "1"; otherwise
 * it shows tv_is_login instead. The add-to-cart icon either passes the goods id and minimum to the
 * host activity's Add_Cart or, when not logged in, opens AccountActivity. The context passed in is
 * cast to UseRedEnvelopeActivity on that click, so it has to be one.
 */
package com.zalrero.adapter;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.UseRedEnvelopeBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.mine.UseRedEnvelopeActivity;

import java.util.List;

/**
 * 选用优惠券中 取列表数据
 */
public class UseRedEnvelopeAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to scope Glide loads and to start activities, and cast to
     * UseRedEnvelopeActivity when the cart icon is tapped.
     */
    private Context mContext;
    /**
     * Backing rows, stored by reference as passed in; may be null, in which case the list shows
     * nothing.
     */
    private List<UseRedEnvelopeBean.DataBean.GoodsBean> DataList;

    public UseRedEnvelopeAdapter(Context mContext, List<UseRedEnvelopeBean.DataBean.GoodsBean> DataList) {
        this.mContext = mContext;
        this.DataList = DataList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no rows at all.
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot in the list rather than to a
        // goods entry.
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated; a recycled row brings its
        // holder back through getTag, which depends on the setTag call below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_goods_listview, null);
            viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_bar_code = (TextView) convertView.findViewById(R.id.tv_bar_code);
            viewHolder.tv_business = (TextView) convertView.findViewById(R.id.tv_business);
            viewHolder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            viewHolder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
            viewHolder.img_add_car = (ImageView) convertView.findViewById(R.id.img_add_car);
            viewHolder.img_mall = (ImageView) convertView.findViewById(R.id.img_mall);
            viewHolder.tv_is_login = (TextView) convertView.findViewById(R.id.tv_is_login);
            viewHolder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception while building the name is swallowed, for example a color that
        // Color.parseColor rejects. When that happens the plain goods name is shown instead.
        try {
            // With no activity type the plain goods name is shown, with no spans.
            if (DataList.get(position).getActivity_type() == null) {
                viewHolder.tv_goods_name.setText(DataList.get(position).getGoods_name());
            } else {
                // The activity name is placed in front of the goods name so that it alone can be
                // styled.
                SpannableStringBuilder builder = new SpannableStringBuilder(DataList.get(position).getActivity_type().getName() + DataList.get(position).getGoods_name());
                // The search is case-insensitive, and because the text starts with the activity
                // name the match is at 0. Example: name "Hot" and goods "Tea" give "hottea", index
                // 0 and end 3, so both spans cover "Hot".
                int index = (DataList.get(position).getActivity_type().getName() + DataList.get(position).getGoods_name()).toLowerCase().indexOf(DataList.get(position).getActivity_type().getName().toLowerCase());
                int end = index + DataList.get(position).getActivity_type().getName().toLowerCase().length();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
                builder.setSpan(colorSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour value is stored without a leading hash, so "#" is prepended before
                // parsing; for example "FF0000" becomes "#FF0000".
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.parseColor("#" + DataList.get(position).getActivity_type().getColor()));
                builder.setSpan(backgroundColorSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv_goods_name.setText(builder);
            }
        } catch (Exception e) {
            viewHolder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        }

        // The barcode is shown after a fixed label prefix.
        viewHolder.tv_bar_code.setText("条码: " + DataList.get(position).getGoods_barcode());
        // Logged in means the preference "login" holds exactly "1"; any other value, including the
        // "" default when the key is missing, takes the logged-out branch.
        if (Constant.SP.getString("login", "").equals("1")) {
            viewHolder.tv_old_price.setVisibility(View.VISIBLE);
            viewHolder.tv_new_price.setVisibility(View.VISIBLE);
            viewHolder.tv_unit_price.setVisibility(View.VISIBLE);
            viewHolder.tv_is_login.setVisibility(View.GONE);
            // An activity price of zero is treated as no activity: the struck-through old price is
            // hidden and the regular price and carton price are shown.
            if (DataList.get(position).getGoods_activity_price() == 0) {
                viewHolder.tv_old_price.setVisibility(View.GONE);
                // Example: price 12.5 with unit "box" shows "¥12.5/box".
                viewHolder.tv_new_price.setText("¥" + DataList.get(position).getGoods_price() + "/" + DataList.get(position).getUnit_name());
                viewHolder.tv_unit_price.setText(DataList.get(position).getCarton_price());
            } else {
                viewHolder.tv_old_price.setVisibility(View.VISIBLE);
                // setFlags adds strike-through to the paint's existing flags. The flag stays on
                // a recycled view, and the other branch hides that view rather than clearing the
                // flag.
                viewHolder.tv_old_price.getPaint().setFlags(viewHolder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // "" + turns the numeric activity price into text before concatenating.
                // String.concat throws NullPointerException on a null argument, so unit name and
                // market price need to be non-null here.
                viewHolder.tv_new_price.setText("¥".concat("" + DataList.get(position).getGoods_activity_price()).concat("/").concat(DataList.get(position).getUnit_name()));
                viewHolder.tv_old_price.setText("原价: ¥".concat(DataList.get(position).getGoods_marketprice()).concat("/").concat(DataList.get(position).getUnit_name()));
                viewHolder.tv_unit_price.setText(DataList.get(position).getCarton_price_act());
            }
        } else {
            // Logged out: all three price views are hidden and tv_is_login is shown in their
            // place.
            viewHolder.tv_unit_price.setVisibility(View.GONE);
            viewHolder.tv_old_price.setVisibility(View.GONE);
            viewHolder.tv_new_price.setVisibility(View.GONE);
            viewHolder.tv_is_login.setVisibility(View.VISIBLE);
        }
        // Store name follows a fixed label prefix.
        viewHolder.tv_business.setText("商家:" + DataList.get(position).getStore_name());
        // Glide loads the goods image asynchronously into the row and shows error_logo if the load
        // fails.
        Glide.with(mContext).load(DataList.get(position).getGoods_image())
                .error(R.mipmap.error_logo)
                .into(viewHolder.img_mall);


        // A fresh listener is set on every bind, so a recycled row's button acts on its current
        // position rather than the one it was first drawn for.
        viewHolder.img_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked again at click time, so a change in login state after the row
                // was drawn is respected.
                if (Constant.SP.getString("login", "") != null && Constant.SP.getString("login", "").equals("1")) {
                    ((UseRedEnvelopeActivity) mContext).Add_Cart(DataList.get(position).getGoods_id() + "", DataList.get(position).getGoods_mininum());
                } else {
                    // Not logged in: the tap opens AccountActivity instead of adding anything to
                    // the cart.
                    Intent intent = new Intent();
                    mContext.startActivity(intent.setClass(mContext, AccountActivity.class));
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    class ViewHolder {
        private TextView tv_goods_name;
        private TextView tv_bar_code;
        private TextView tv_business;
        private TextView tv_old_price;
        private TextView tv_new_price;
        private ImageView img_add_car;
        private ImageView img_mall;
        private TextView tv_is_login;
        private TextView tv_unit_price;

    }


}
