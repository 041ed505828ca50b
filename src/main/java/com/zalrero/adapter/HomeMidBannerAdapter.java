/*
 * Feeds a looping banner pager with mid-page banner images loaded by Glide, falling back to an
 * error logo. Each banner's click reads its link_type string and picks a destination. Category,
 * detail, shop and aggregation screens get ids from the bean as extras. The certification entry
 * checks the login flag in shared preferences. The "href" type sends a broadcast instead of
 * starting an activity, and several types do nothing. A banner with no link_type opens the account
 * screen.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.AggregationVenueActivity;
import com.zalrero.KXY.BigClassActivity;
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

public class HomeMidBannerAdapter extends LoopPagerAdapter {
    /**
     * Kept by reference; getRealCount returns its size and getView indexes it by the page
     * position.
     */
    private List<IndexDataBean.DataBean.MidBannerBean> Datalist;
    private Context context;

    public HomeMidBannerAdapter(Context context,RollPagerView viewPager, List<IndexDataBean.DataBean.MidBannerBean>  Datalist) {
        super(viewPager);
        this.Datalist = Datalist;
        this.context = context;
    }
    @Override
    public int getRealCount() {
        return Datalist.size();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // A fresh view is inflated on every call, with no recycling and no parent attached.
        View view = View.inflate(context, R.layout.item_home_banner, null);
        ImageView banner_img = view.findViewById(R.id.banner_img);
        Glide.with(context).load(Datalist.get(position).getPic_img())
        .error(R.mipmap.error_logo)
        .into(banner_img);
        // position is captured as final, so the handler always reads the banner this page was
        // built for.
        banner_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branches that start an activity put their extras into this shared Intent and
                // set the target class as they start it.
                Intent intent = new Intent();
                // A null banner or null link_type goes to the else branch that opens the account
                // screen, so equals is only called on a non-null link_type. A link_type matching
                // none of the strings below does nothing.
                if (Datalist.get(position)!=null&&Datalist.get(position).getLink_type()!=null){
                    Log.e("asasfasdasdqweq", Datalist.get(position).getLink_type());
                    if (Datalist.get(position).getLink_type().equals("classify")) {//分类
                        // Category banners pass banner_type, c_id and act_id under the keys type,
                        // cid and act_id.
                        intent.putExtra("type", Datalist.get(position).getBanner_type());
                        intent.putExtra("cid",Datalist.get(position).getC_id());
                        intent.putExtra("act_id",Datalist.get(position).getAct_id());
                        context.startActivity(intent.setClass(context, BigClassActivity.class));
                    }else if (Datalist.get(position).getLink_type().equals("dealer")) {//详情
                        // The detail screen reads the banner's act_id under the key activity_id.
                        intent.putExtra("activity_id",Datalist.get(position).getAct_id());
                        context.startActivity(intent.setClass(context, SecondKillActivity.class));
                    } else if (Datalist.get(position).getLink_type().equals("transact")) {//交易会详情
                        context.startActivity(intent.setClass(context, OrderMeetActivity.class));
                    }else if (Datalist.get(position).getLink_type().equals("store_dis")) {//店铺
                        // Opens the same screen as the dealer case, but with is_kxy set to "1" and
                        // no activity_id.
                        intent.putExtra("is_kxy","1");
                        context.startActivity(intent.setClass(context, SecondKillActivity.class));
                    }else if (Datalist.get(position).getLink_type().equals("auth")) {//商家认证
                        // Logged-in state is the string "1" under the "login" key; any other value
                        // or a missing key sends the user to the account screen instead.
                        if (Constant.SP.getString("login", "").equals("1")){
                            context.startActivity(intent.setClass(context, BusinessCertifyActivity.class));
                        }else {
                            context.startActivity(intent.setClass(context, AccountActivity.class));
                        }
                    }else if (Datalist.get(position).getLink_type().equals("store_index")) {//店铺首页
                        // The shop home screen gets the banner's store_id.
                        intent.putExtra("store_id",Datalist.get(position).getStore_id());
                        context.startActivity(intent.setClass(context, MerchantHomeAct.class));
                    }else if (Datalist.get(position).getLink_type().equals("article")) {//热点资讯
                        context.startActivity(intent.setClass(context, HotInfoListActivity.class));
                    }else if (Datalist.get(position).getLink_type().equals("href")) {//弹框
                        // This type starts no screen; it only broadcasts the action
                        // com.zalrero.tshopp to whichever receiver is registered for it.
                        Intent intenta = new Intent();
                        intenta.setAction("com.zalrero.tshopp");
                        context.sendBroadcast(intenta);
                    }else if (Datalist.get(position).getLink_type().equals("null")) {//无跳转
                    }else if (Datalist.get(position).getLink_type().equals("big_board_list")) {//品牌列表
                    }else if (Datalist.get(position).getLink_type().equals("big_board_brand")) {//品牌列表
                    }else if (Datalist.get(position).getLink_type().equals("group")) {//聚合场
                        // Group banners pass act_id as activity_id, the same key the dealer case
                        // uses.
                        intent.putExtra("activity_id",Datalist.get(position).getAct_id());
                        context.startActivity(intent.setClass(context, AggregationVenueActivity.class));
                    }
                }else {
                    context.startActivity(new Intent(context, AccountActivity.class));
                }
            }
        });
        return view;
    }
}
