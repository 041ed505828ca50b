/*
 * Supplies the pages of a looping banner carousel from a list of banner records. Each page loads
 * the record's picture with Glide and turns a tap into navigation chosen by the record's link
 * type. The RollPagerView is handed to the parent class, which asks getRealCount for the number of
 * records and getView for each page. The list is held by reference, so later changes by the caller
 * show up on later calls. Taps start activities through the stored context, and one branch casts
 * that context to HomeActivity.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.AggregationVenueActivity;
import com.zalrero.KXY.BigClassActivity;
import com.zalrero.KXY.HomeActivity;
import com.zalrero.KXY.HotInfoListActivity;
import com.zalrero.KXY.OrderMeetActivity;
import com.zalrero.KXY.R;
import com.zalrero.KXY.SecondKillActivity;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.IndexDataBean;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.merchants.MerchantHomeAct;
import com.zalrero.mine.BusinessCertifyActivity;
import com.zalrero.rollviewpager.LoopPagerAdapter;
import com.zalrero.rollviewpager.RollPagerView;

import java.util.List;

public class HomeBannerAdapter extends LoopPagerAdapter {

    /**
     * Read directly by getRealCount and by every page and tap, so it must not be null; an empty
     * list yields a count of zero.
     */
    private List<IndexDataBean.DataBean.BigBannerBean> Datalist;
    private Context context;

    public HomeBannerAdapter(Context context, RollPagerView viewPager, List<IndexDataBean.DataBean.BigBannerBean> Datalist) {
        super(viewPager);
        this.Datalist = Datalist;

        this.context = context;
    }


    @Override
    public int getRealCount() {
        return Datalist.size();
    }

    @Override
    public View getView(final ViewGroup container, final int position) {
        // Inflated with no parent and never reused, so each call builds a fresh page view.
        View view = android.view.View.inflate(context, R.layout.item_home_banner, null);

        ImageView banner_img = (ImageView) view.findViewById(R.id.banner_img);

        // If loading fails, Glide shows error_logo. No placeholder is set, so the image is empty
        // while the picture loads.
        Glide.with(context).load(Datalist.get(position).getPic_img()).error(R.mipmap.error_logo).into(
                banner_img);

        // The listener captures this page's position, so a tap reads whatever record sits at that
        // index when the tap happens, not when the page was built.
        banner_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One intent is filled per tap. setClass returns that same intent, so extras added
                // in a branch travel with the activity started in that branch.
                Intent intent = new Intent();
                // A null record or a null link type skips every link branch and opens
                // AccountActivity instead.
                if (Datalist.get(position) != null && Datalist.get(position).getLink_type() != null) {
                    if (Datalist.get(position).getLink_type().equals("classify")) {
                        intent.putExtra("type", Datalist.get(position).getBanner_type());
                        intent.putExtra("cid", Datalist.get(position).getC_id());
                        intent.putExtra("act_id", Datalist.get(position).getAct_id());
                        context.startActivity(intent.setClass(context, BigClassActivity.class));
                    } else if (Datalist.get(position).getLink_type().equals("dealer")) {
                        // SecondKillActivity is reached by two link types: "dealer" passes act_id
                        // under the key activity_id, while "store_dis" passes only is_kxy set to
                        // "1".
                        intent.putExtra("activity_id", Datalist.get(position).getAct_id());
                        context.startActivity(intent.setClass(context, SecondKillActivity.class));
                    } else if (Datalist.get(position).getLink_type().equals("transact")) {
                        context.startActivity(intent.setClass(context, OrderMeetActivity.class));
                    } else if (Datalist.get(position).getLink_type().equals("store_dis")) {
                        intent.putExtra("is_kxy", "1");
                        context.startActivity(intent.setClass(context, SecondKillActivity.class));
                    } else if (Datalist.get(position).getLink_type().equals("auth")) {
                        //判断用户有没有登陆
                        if (Constant.SP.getString("login", "").equals("1")) {
                            // Reached only when the stored login value is exactly "1". Any other
                            // value, including the empty default for a missing key, goes to
                            // AccountActivity.
                            context.startActivity(intent.setClass(context, BusinessCertifyActivity.class));
                        } else {

                            context.startActivity(intent.setClass(context, AccountActivity.class));
                        }
                    } else if (Datalist.get(position).getLink_type().equals("store_index")) {
                        // The result is requested with code 6 through a cast to HomeActivity, so
                        // this branch throws ClassCastException if the adapter was built with any
                        // other context.
                        intent.putExtra("store_id", Datalist.get(position).getStore_id());
                        ((HomeActivity) context).startActivityForResult(intent.setClass(context, MerchantHomeAct.class), 6);
                    } else if (Datalist.get(position).getLink_type().equals("article")) {
                        context.startActivity(intent.setClass(context, HotInfoListActivity.class));
                    } else if (Datalist.get(position).getLink_type().equals("href")) {
                        // Starts no activity: a separate intent carrying only a fixed action
                        // string is broadcast, and the intent built above goes unused.
                        Intent intenta = new Intent();
                        intenta.setAction("com.zalrero.tshopp");
                        context.sendBroadcast(intenta);
                    } else if (!Datalist.get(position).getLink_type().equals("null") && !Datalist.get(position).getLink_type().equals("big_board_list") && !Datalist.get(position).getLink_type().equals("big_board_brand")) {
                        if (Datalist.get(position).getLink_type().equals("group")) {
                            intent.putExtra("activity_id", Datalist.get(position).getAct_id());
                            context.startActivity(intent.setClass(context, AggregationVenueActivity.class));
                        }
                    }

                } else {
                    context.startActivity(new Intent(context, AccountActivity.class));
                }
            }
        });

        return view;
    }


}
