/*
 * Binds a list of coupon entries to list rows, each row showing one of two card layouts chosen by
 * the entry's ctype. The card is styled by the entry's coupon_get_state and, when time_diff is
 * positive, shows a zero-padded hours/minutes/seconds countdown. getView reuses inflated rows
 * through a ViewHolder tag, so every branch sets visibility and styling itself to overwrite
 * whatever a recycled row last showed. When a countdown has run out, getView writes state 2 back
 * into the shared list, and later binds and the click handlers read that value. Click handlers
 * either open other activities with the entry's cid or call back into the hosting FoundActivity.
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

import com.zalrero.KXY.FoundActivity;
import com.zalrero.KXY.GetRedEvaluateActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.FoundBean;
import com.zalrero.mine.RedEnvelopeActivity;
import com.zalrero.mine.WalletActivity;

import java.util.List;

public class FoundAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Scratch values for the countdown, shared by all rows and rewritten on each bind whose
     * time_diff is positive, so their values only matter within a single getView call.
     */
    private int mDay = 10, mHour = 10, mMin = 1, mSecond = 0;
    private int time;
    /**
     * Kept by reference, not copied; getView writes coupon_get_state back into these entries, so
     * the caller's list sees those changes, and the caller must call notifyDataSetChanged after
     * altering it.
     */
    private List<FoundBean.DataBean.ListsBean> DataList;

    public FoundAdapter(Context mContext, List<FoundBean.DataBean.ListsBean> DataList) {
        this.mContext = mContext;
        this.DataList = DataList;

    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so they do not stay with an entry when the list changes.
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FoundAdapter.ViewHolder holder = null;
        // Only a freshly inflated row looks up its child views; a recycled row gets them back from
        // the tag set below.
        if (convertView == null) {
            holder = new FoundAdapter.ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_found, null);
            holder.lly_cash_red_evaluate = (LinearLayout) convertView.findViewById(R.id.lly_cash_red_evaluate);
            holder.lly_goods_red_evaluate = (LinearLayout) convertView.findViewById(R.id.lly_goods_red_evaluate);
            holder.tv_cash_title = (TextView) convertView.findViewById(R.id.tv_cash_title);
            holder.tv_goods_title = (TextView) convertView.findViewById(R.id.tv_goods_title);
            holder.tv_cash_remark = (TextView) convertView.findViewById(R.id.tv_cash_remark);
            holder.tv_goods_remark = (TextView) convertView.findViewById(R.id.tv_goods_remark);
            holder.lly_goods_time = (LinearLayout) convertView.findViewById(R.id.lly_goods_time);
            holder.lly_cash_time = (LinearLayout) convertView.findViewById(R.id.lly_cash_time);
            holder.img_goods_get = (ImageView) convertView.findViewById(R.id.img_goods_get);
            holder.img_cash_get = (ImageView) convertView.findViewById(R.id.img_cash_get);
            holder.tv_cash_hours = (TextView) convertView.findViewById(R.id.tv_cash_hours);
            holder.tv_cash_minutes = (TextView) convertView.findViewById(R.id.tv_cash_minutes);
            holder.tv_cash_seconds = (TextView) convertView.findViewById(R.id.tv_cash_seconds);
            holder.tv_goods_hours = (TextView) convertView.findViewById(R.id.tv_goods_hours);
            holder.tv_goods_minutes = (TextView) convertView.findViewById(R.id.tv_goods_minutes);
            holder.tv_goods_seconds = (TextView) convertView.findViewById(R.id.tv_goods_seconds);
            holder.lly_cash_now_over = (LinearLayout) convertView.findViewById(R.id.lly_cash_now_over);
            holder.lly_goods_now_over = (LinearLayout) convertView.findViewById(R.id.lly_goods_now_over);
            holder.img_cash = (ImageView) convertView.findViewById(R.id.img_cash);
            holder.img_goods = (ImageView) convertView.findViewById(R.id.img_goods);
            holder.tv_check_cash_red_envelope = (TextView) convertView.findViewById(R.id.tv_check_cash_red_envelope);
            holder.tv_all = (TextView) convertView.findViewById(R.id.tv_all);
            holder.tv_check_cash = (TextView) convertView.findViewById(R.id.tv_check_cash);
            holder.tv_check_goods = (TextView) convertView.findViewById(R.id.tv_check_goods);
            convertView.setTag(holder);
        } else {
            holder = (FoundAdapter.ViewHolder) convertView.getTag();
        }

        // Set before the layout switch because the single tv_all view serves both card layouts.
        holder.tv_all.setText(DataList.get(position).getUse_range());
        // ctype "7" selects the cash card and any other value selects the goods card; a null ctype
        // throws NullPointerException here. Each branch hides the other card so that a recycled
        // row never shows both.
        if (DataList.get(position).getCtype().equals("7")) {
            holder.lly_cash_red_evaluate.setVisibility(View.VISIBLE);
            holder.lly_goods_red_evaluate.setVisibility(View.GONE);
            holder.tv_cash_title.setText(DataList.get(position).getCname());
            holder.tv_cash_remark.setText(DataList.get(position).getDescribe());
            // State 1 shows the countdown, state 2 shows the get icon, and any other state shows
            // the finished panel with the gray background and the alternate envelope image. Image,
            // text color and background are reset in every case because the row may be recycled.
            if (DataList.get(position).getCoupon_get_state() == 1) {
                holder.lly_cash_time.setVisibility(View.VISIBLE);
                holder.img_cash_get.setVisibility(View.GONE);
                holder.lly_cash_now_over.setVisibility(View.GONE);
                holder.img_cash.setImageResource(R.mipmap.found_yellow_envelope);
                holder.tv_check_cash_red_envelope.setTextColor(mContext.getResources().getColor(R.color.yellow1));
                holder.lly_cash_red_evaluate.setBackgroundResource(R.drawable.background_all_red1);
            } else if (DataList.get(position).getCoupon_get_state() == 2) {
                holder.lly_cash_time.setVisibility(View.GONE);
                holder.img_cash_get.setVisibility(View.VISIBLE);
                holder.lly_cash_now_over.setVisibility(View.GONE);
                holder.img_cash.setImageResource(R.mipmap.found_yellow_envelope);
                holder.tv_check_cash_red_envelope.setTextColor(mContext.getResources().getColor(R.color.yellow1));
                holder.lly_cash_red_evaluate.setBackgroundResource(R.drawable.background_all_red1);
            } else {
                holder.lly_cash_time.setVisibility(View.GONE);
                holder.img_cash_get.setVisibility(View.GONE);
                holder.lly_cash_now_over.setVisibility(View.VISIBLE);
                holder.img_cash.setImageResource(R.mipmap.found_yellow_envelope1);
                holder.tv_check_cash_red_envelope.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.lly_cash_red_evaluate.setBackgroundResource(R.drawable.background_all_gray);
            }

            // time_diff is parsed as a count of seconds; a null or non-numeric value throws
            // NumberFormatException. Only a positive value fills the countdown, and this test is
            // made independently of the state chosen above.
            if (Integer.parseInt(DataList.get(position).getTime_diff()) > 0) {
                time = Integer.parseInt(DataList.get(position).getTime_diff());
                // Example: 3725 gives 1 h, 2 min, 5 s. Hours are not folded into days, so 90061
                // gives 25 h, 1 min, 1 s.
                if (time >= 3600) {
                    mHour = time / 3600;
                    mMin = (time % 3600) / 60;
                    mSecond = (time % 3600) % 60;
                } else {
                    mDay = 0;
                    mHour = 0;
                    mMin = (time) / 60;
                    mSecond = (time) % 60;
                }
                // Each field is padded to two digits, so 1 h 2 min 5 s displays as 01, 02, 05; 100
                // hours or more prints in full.
                if (mHour < 10) {
                    holder.tv_cash_hours.setText("0" + mHour);
                } else {
                    holder.tv_cash_hours.setText("" + mHour);
                }
                if (mMin < 10) {
                    holder.tv_cash_minutes.setText("0" + mMin);
                } else {
                    holder.tv_cash_minutes.setText("" + mMin);
                }
                if (mSecond < 10) {
                    holder.tv_cash_seconds.setText("0" + mSecond);
                } else {
                    holder.tv_cash_seconds.setText("" + mSecond);
                }
                if (mHour == 0 && mMin == 0 && mSecond == 0) {
                    holder.lly_cash_time.setVisibility(View.GONE);
                    holder.img_cash_get.setVisibility(View.VISIBLE);
                }
            } else {
                // A zero or negative time_diff hides the countdown. Unless the state is 3, the row
                // shows the get icon and the entry is marked state 2 in the list. The next rebind
                // styles the card from that state, and the goods icon's click check reads it.
                holder.lly_cash_time.setVisibility(View.GONE);
                if (DataList.get(position).getCoupon_get_state() != 3) {
                    holder.img_cash_get.setVisibility(View.VISIBLE);
                    DataList.get(position).setCoupon_get_state(2);
                }
            }
        } else {
            // Mirrors the cash branch for the goods card. It also recolors the title, remark and
            // tv_all for each state, so a recycled row does not keep the white text of a finished
            // card.
            holder.lly_cash_red_evaluate.setVisibility(View.GONE);
            holder.lly_goods_red_evaluate.setVisibility(View.VISIBLE);
            holder.tv_goods_title.setText(DataList.get(position).getCname());
            holder.tv_goods_remark.setText(DataList.get(position).getDescribe());
            if (DataList.get(position).getCoupon_get_state() == 1) {
                holder.lly_goods_time.setVisibility(View.VISIBLE);
                holder.img_goods_get.setVisibility(View.GONE);
                holder.lly_goods_now_over.setVisibility(View.GONE);
                holder.img_goods.setImageResource(R.mipmap.found_red_goods);
                holder.tv_goods_title.setTextColor(mContext.getResources().getColor(R.color.btn_color));
                holder.lly_goods_red_evaluate.setBackgroundResource(R.drawable.background_all_pink);
                holder.tv_all.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.tv_goods_remark.setTextColor(mContext.getResources().getColor(R.color.page_color1));
            } else if (DataList.get(position).getCoupon_get_state() == 2) {
                holder.lly_goods_time.setVisibility(View.GONE);
                holder.img_goods_get.setVisibility(View.VISIBLE);
                holder.lly_goods_now_over.setVisibility(View.GONE);
                holder.img_goods.setImageResource(R.mipmap.found_red_goods);
                holder.tv_goods_title.setTextColor(mContext.getResources().getColor(R.color.btn_color));
                holder.tv_all.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.tv_goods_remark.setTextColor(mContext.getResources().getColor(R.color.page_color1));
                holder.lly_goods_red_evaluate.setBackgroundResource(R.drawable.background_all_pink);
            } else {
                holder.lly_goods_time.setVisibility(View.GONE);
                holder.img_goods_get.setVisibility(View.GONE);
                holder.lly_goods_now_over.setVisibility(View.VISIBLE);
                holder.img_goods.setImageResource(R.mipmap.found_red_goods1);
                holder.tv_all.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_goods_title.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.lly_goods_red_evaluate.setBackgroundResource(R.drawable.background_all_gray);
                holder.tv_goods_remark.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            // Same seconds-to-countdown split as the cash card, written to the goods timer views.
            if (Integer.parseInt(DataList.get(position).getTime_diff()) > 0) {
                time = Integer.parseInt(DataList.get(position).getTime_diff());
                if (time >= 3600) {
                    mHour = time / 3600;
                    mMin = (time % 3600) / 60;
                    mSecond = (time % 3600) % 60;
                } else {
                    mDay = 0;
                    mHour = 0;
                    mMin = (time) / 60;
                    mSecond = (time) % 60;
                }
                if (mHour < 10) {
                    holder.tv_goods_hours.setText("0" + mHour);
                } else {
                    holder.tv_goods_hours.setText("" + mHour);
                }
                if (mMin < 10) {
                    holder.tv_goods_minutes.setText("0" + mMin);
                } else {
                    holder.tv_goods_minutes.setText("" + mMin);
                }
                if (mSecond < 10) {
                    holder.tv_goods_seconds.setText("0" + mSecond);
                } else {
                    holder.tv_goods_seconds.setText("" + mSecond);
                }
                if (mHour == 0 && mMin == 0 && mSecond == 0) {
                    holder.lly_goods_time.setVisibility(View.GONE);
                    holder.img_goods_get.setVisibility(View.VISIBLE);
                }

            } else {
                // Same expiry handling as the cash card: the timer is hidden and, unless the state
                // is 3, the entry is switched to state 2.
                holder.lly_goods_time.setVisibility(View.GONE);
                if (DataList.get(position).getCoupon_get_state() != 3) {
                    holder.img_goods_get.setVisibility(View.VISIBLE);
                    DataList.get(position).setCoupon_get_state(2);
                }
            }
        }
        // Listeners are reattached on every bind so that a recycled row acts on its current
        // position. Each handler reads the list at click time, so it sees state written back by
        // getView.
        holder.tv_check_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("cid", DataList.get(position).getCid());
                // Opens WalletActivity with the entry's cid as the "cid" extra.
                mContext.startActivity(intent.setClass(mContext, WalletActivity.class));
            }
        });
        holder.tv_check_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("cid", DataList.get(position).getCid());
                // Opens RedEnvelopeActivity with the same "cid" extra.
                mContext.startActivity(intent.setClass(mContext, RedEnvelopeActivity.class));
            }
        });
        holder.tv_check_cash_red_envelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens GetRedEvaluateActivity only when the entry is not in state 1, the state
                // that shows a running countdown.
                if (DataList.get(position).getCoupon_get_state() != 1) {
                    Intent intent = new Intent();
                    intent.putExtra("cid", DataList.get(position).getCid());
                    mContext.startActivity(intent.setClass(mContext, GetRedEvaluateActivity.class));
                }
            }
        });
        // Calls the host's GetRedEvaluate with the cid and position whatever the state, unlike the
        // goods icon. mContext must be a FoundActivity or the cast throws ClassCastException.
        holder.img_cash_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FoundActivity) mContext).GetRedEvaluate(DataList.get(position).getCid(), position);
            }
        });
        holder.img_goods_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 2 triggers the host call, and the cast carries the same FoundActivity
                // requirement.
                if (DataList.get(position).getCoupon_get_state() == 2)
                    ((FoundActivity) mContext).GetRedEvaluate(DataList.get(position).getCid(), position);
            }
        });

        return convertView;
    }

    /**
     * Caches one inflated row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        private LinearLayout lly_cash_red_evaluate, lly_goods_red_evaluate, lly_goods_time, lly_cash_time,
                lly_cash_now_over, lly_goods_now_over;
        private TextView tv_cash_title, tv_goods_title, tv_cash_remark, tv_goods_remark, tv_check_goods, tv_all,
                tv_check_cash_red_envelope, tv_check_cash, tv_cash_hours, tv_cash_minutes, tv_cash_seconds, tv_goods_hours,
                tv_goods_minutes, tv_goods_seconds;
        private ImageView img_goods_get, img_cash_get, img_cash, img_goods;

    }


}
