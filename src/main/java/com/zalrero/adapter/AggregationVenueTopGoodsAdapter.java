/*
 * Fills a list of flash-sale goods rows for AggregationVenueActivity from AggregationBean top-list
 * entries; each row shows an image, a name, prices, a buy button and a day/hour/minute/second
 * countdown. getView recycles row views through ViewHolder tags, then rebinds every field from the
 * entry at the given position. Taps go back to the host: the image opens GoodsDetailActivity
 * through the activity's startActivityForResult, and the button calls its Add_Cart. The countdown
 * fields are adapter-wide scratch values that each getView call overwrites, so they hold only the
 * last row bound.
 */
package com.zalrero.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.AggregationVenueActivity;
import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.AggregationBean;
import com.zalrero.constant.Constant;

import java.util.List;

public class AggregationVenueTopGoodsAdapter extends BaseAdapter {
    /**
     * Backing list passed in by the caller and read live; a null list yields zero rows from
     * getCount.
     */
    private List<AggregationBean.DataBean.TopListBean.ListsBean> DataList;
    private Context mContext;

    /**
     * Scratch values for the countdown split; their initial values never reach the screen, because
     * getView assigns all four in every branch before showing them.
     */
    private int mDay = 10;
    private int mHour = 10;
    private int mMin = 1;
    private int mSecond = 0;
    /**
     * Remaining seconds of the row being bound, taken from begin_time_rest when it is positive,
     * else from end_time_rest.
     */
    private int time;

    public AggregationVenueTopGoodsAdapter(Context context, List<AggregationBean.DataBean.TopListBean.ListsBean> mDataList) {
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
        // The row position doubles as its id.
        return DataList != null ? i : 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The holder caches the child views found once per inflated row; recycled rows get them
        // back through the view tag.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_aggregation_venue_top_goods, null);
            holder.tv_unit_price = convertView.findViewById(R.id.tv_unit_price);
            holder.go_login = convertView.findViewById(R.id.go_login);
            holder.adapter_money = convertView.findViewById(R.id.adapter_money);
            holder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            holder.tv_bar_code = convertView.findViewById(R.id.tv_bar_code);
            holder.is_login = convertView.findViewById(R.id.is_login);
            holder.tv_old_price = convertView.findViewById(R.id.tv_old_price);
            holder.img_mall = convertView.findViewById(R.id.img_mall);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_day = convertView.findViewById(R.id.tv_day);
            holder.tv_hours = convertView.findViewById(R.id.tv_hours);
            holder.tv_minutes = convertView.findViewById(R.id.tv_minutes);
            holder.tv_seconds = convertView.findViewById(R.id.tv_seconds);
            holder.tv_add_car = convertView.findViewById(R.id.tv_add_car);
            holder.tv_secondkill_price = convertView.findViewById(R.id.tv_secondkill_price);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Prices stay hidden behind the go_login prompt unless the "login" value in Constant.SP is
        // exactly "1"; any other value, including the "" default, counts as logged out.
        if (!Constant.SP.getString("login", "").equals("1")) {
            holder.adapter_money.setVisibility(View.GONE);
            holder.go_login.setVisibility(View.VISIBLE);
        } else {
            holder.adapter_money.setVisibility(View.VISIBLE);
            holder.go_login.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so a recycled row opens the item at its current
        // position. The context must be an AggregationVenueActivity or the cast throws on click,
        // and the detail screen's result returns to that activity under request code 6.
        holder.img_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("goods_id", DataList.get(position).getGoods_id());
                intent.putExtra("activity_id", DataList.get(position).getActivity_id());
                ((AggregationVenueActivity) mContext).startActivityForResult(intent.setClass(mContext, GoodsDetailActivity.class), 6);

            }
        });
        // State 1 shows a sold-out label on a gray background, 3 an add-in-advance label and 4 a
        // buy-now label, both on the flash-sale image; any other state leaves the text and
        // background the recycled row last had.
        if (DataList.get(position).getCurment_goods_state() == 1) {
            holder.tv_add_car.setText("已售罄");
            holder.tv_add_car.setBackground(mContext.getResources().getDrawable(R.drawable.background_all_gray2));

        } else if (DataList.get(position).getCurment_goods_state() == 3) {
            holder.tv_add_car.setText("提前加购");
            holder.tv_add_car.setBackground(mContext.getResources().getDrawable(R.mipmap.aggregation_venue_secondskill_now));

        } else if (DataList.get(position).getCurment_goods_state() == 4) {
            holder.tv_add_car.setBackground(mContext.getResources().getDrawable(R.mipmap.aggregation_venue_secondskill_now));
            holder.tv_add_car.setText("立即秒杀");
        }
        // Passes goods id, activity id and goods_mininum straight to the host's Add_Cart.
        holder.tv_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AggregationVenueActivity) mContext).Add_Cart(DataList.get(position).getGoods_id(), DataList.get(position).getActivity_id(), DataList.get(position).getGoods_mininum());
            }
        });
        //图片
        Glide.with(mContext).load(DataList.get(position).getGoods_image()).error(R.mipmap.error_logo).placeholder(R.mipmap.error_logo).into(holder.img_mall);
        //价格
        if (DataList.get(position).getActivity_price() != null && !DataList.get(position).getActivity_price().equals("")) {
            // With a non-empty activity price the row shows it with a ¥ sign and strikes through
            // the goods price; otherwise the goods price is shown alone, without the ¥ sign, and
            // the struck line is hidden.
            holder.tv_secondkill_price.setText("¥" + DataList.get(position).getActivity_price());
            holder.tv_old_price.setText("¥" + DataList.get(position).getGoods_price());
            holder.tv_old_price.setVisibility(View.VISIBLE);
            // The strike-through flag is ORed into the paint and never cleared, but rows that take
            // the else branch hide this view anyway.
            holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_secondkill_price.setText(DataList.get(position).getGoods_price());
            holder.tv_old_price.setVisibility(View.GONE);
        }
        //商品名称
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());

        //倒计时------------------------------------------------------------------------------
        if (DataList.get(position).getBegin_time_rest() > 0) {
            // Before the sale starts the countdown runs to begin_time_rest; once that is zero or
            // negative it shows end_time_rest instead.
            time = DataList.get(position).getBegin_time_rest();

            // Splits seconds into days, hours, minutes and seconds; e.g. 90061 gives 90061/86400 =
            // 1 day, 3661/3600 = 1 hour, 61/60 = 1 minute and 61%60 = 1 second. (time % 3600) % 60
            // equals time % 60.
            if (time >= 86400) {
                mDay = time / 86400;
                mHour = (time % 86400) / 3600;
                mMin = (time % 3600) / 60;
                mSecond = (time % 3600) % 60;
            } else if (time >= 3600) {
                mDay = 0;
                mHour = time / 3600;
                mMin = (time % 3600) / 60;
                mSecond = (time % 3600) % 60;
            } else {
                mDay = 0;
                mHour = 0;
                mMin = time / 60;
                mSecond = (time % 60);
            }


            // Days are printed without padding, while hours, minutes and seconds are zero-padded
            // to two digits, so 5 shows as "05".
            holder.tv_day.setText(mDay + "");
            if (mHour < 10) {
                holder.tv_hours.setText("0" + mHour);
            } else {
                holder.tv_hours.setText(mHour + "");
            }
            if (mMin < 10) {
                holder.tv_minutes.setText("0" + mMin);
            } else {
                holder.tv_minutes.setText(mMin + "");
            }
            if (mSecond < 10) {
                holder.tv_seconds.setText("0" + mSecond);
            } else {
                holder.tv_seconds.setText(mSecond + "");
            }
            if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {

            }
        } else {
            // Same split and padding as above, applied to the time left until the sale ends.
            time = DataList.get(position).getEnd_time_rest();
            if (time >= 86400) {
                mDay = time / 86400;
                mHour = (time % 86400) / 3600;
                mMin = (time % 3600) / 60;
                mSecond = (time % 3600) % 60;
            } else if (time >= 3600) {
                mDay = 0;
                mHour = time / 3600;
                mMin = (time % 3600) / 60;
                mSecond = (time % 3600) % 60;
            } else {
                mDay = 0;
                mHour = 0;
                mMin = time / 60;
                mSecond = (time % 60);
            }

            holder.tv_day.setText(mDay + "");
            if (mHour < 10) {
                holder.tv_hours.setText("0" + mHour);
            } else {
                holder.tv_hours.setText(mHour + "");
            }
            if (mMin < 10) {
                holder.tv_minutes.setText("0" + mMin);
            } else {
                holder.tv_minutes.setText(mMin + "");
            }
            if (mSecond < 10) {
                holder.tv_seconds.setText("0" + mSecond);
            } else {
                holder.tv_seconds.setText(mSecond + "");
            }
            if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {

            }

        }
        return convertView;
    }

    /**
     * Child views of one row, looked up once in getView and kept as the row's tag.
     */
    class ViewHolder {
        private LinearLayout adapter_money;
        private TextView tv_tag;//标签
        private TextView tv_goods_name;//商品标题
        private TextView tv_bar_code;//条码
        private TextView tv_price;//促销价
        private TextView tv_unit_price;//单价
        private TextView tv_old_price;//原价
        private TextView go_login;//登录
        private TextView is_login;//登录显示
        private ImageView img_mall;

        private TextView tv_day, tv_hours, tv_minutes, tv_seconds;
        private TextView tv_secondkill_price;
        private TextView tv_add_car;
    }
}
