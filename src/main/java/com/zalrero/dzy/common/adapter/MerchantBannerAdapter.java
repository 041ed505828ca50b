/*
 * Supplies the pages of a looping banner pager from a list of merchant image beans, inflating one
 * merchant_page_item view per page. Each page shows either a plain banner picture or a composed
 * activity card. A non-empty WAP banner URL on the bean picks the picture; otherwise the card
 * shows the goods image, labels, price and a price row that depends on login. Every clickable area
 * reports the same bean's activity id to the MerchantHomeInterface callback given at construction.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.MerchantImageBean;
import com.zalrero.dzy.common.myinterface.MerchantHomeInterface;
import com.zalrero.dzy.common.widget.RoundImageView;
import com.zalrero.rollviewpager.LoopPagerAdapter;
import com.zalrero.rollviewpager.RollPagerView;

import java.util.List;

public class MerchantBannerAdapter extends LoopPagerAdapter {
    /**
     * Backing list, kept as passed in with no copy. Its size is the real page count, and each page
     * position indexes it directly.
     */
    private List<MerchantImageBean> Datalist;
    private Context context;
    private MerchantHomeInterface merchantHomeInterface;


    /**
     * Stores the list and callback as given; the RollPagerView goes only to the LoopPagerAdapter
     * constructor.
     */
    public MerchantBannerAdapter(Context activity, RollPagerView viewPager, List<MerchantImageBean> data, MerchantHomeInterface merchantHomeInterface) {
        super(viewPager);
        this.Datalist = data;
        context = activity;
        this.merchantHomeInterface = merchantHomeInterface;
    }

    @Override
    public int getRealCount() {
        // Reports only the number of beans. getView indexes Datalist with its position, so that
        // position must fall in 0..size-1.
        return Datalist.size();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // A fresh view is inflated for every page with a null root, so this method reuses no
        // views.
        View view = View.inflate(context, R.layout.merchant_page_item, null);
        RelativeLayout image_layout = (RelativeLayout) view.findViewById(R.id.image_layout);

        RoundImageView page_item_image = (RoundImageView) view.findViewById(R.id.page_item_image);
        final RoundImageView goods_image_title = (RoundImageView) view.findViewById(R.id.goods_image_title);
        final ImageView act_hot_title_img = (ImageView) view.findViewById(R.id.act_hot_title_img);

        final TextView act_hot_one_txt = (TextView) view.findViewById(R.id.act_hot_one_txt);
        final TextView act_con_txt = (TextView) view.findViewById(R.id.act_con_txt);
        final TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
        final TextView content_money = (TextView) view.findViewById(R.id.content_money);
        final TextView act_money_v = (TextView) view.findViewById(R.id.act_money_v);
        TextView no_login = (TextView) view.findViewById(R.id.no_login);

        LinearLayout jiage_layout_to = (LinearLayout) view.findViewById(R.id.jiage_layout_to);
        // A non-empty banner URL picks the picture-only layout and hides the card; an empty one
        // does the reverse. Example: a wapBanner of "" leads to the card with goods image, label
        // and price.
        if (!Datalist.get(position).getWapBanner().equals("")) {
            page_item_image.setVisibility(View.VISIBLE);
            image_layout.setVisibility(View.GONE);
            /** 图片加载 */
            Glide
                    .with(context)
                    .load(Datalist.get(position).getWapBanner())
                    .error(R.mipmap.error_logo)
                    .into(page_item_image);
        } else {
            page_item_image.setVisibility(View.GONE);
            image_layout.setVisibility(View.VISIBLE);
            // The hot label icon and its text are shown or hidden as a pair, and only a non-empty
            // small label shows them.
            if (!Datalist.get(position).getActSmallLabel().equals("")) {
                act_hot_title_img.setVisibility(View.VISIBLE);
                act_hot_one_txt.setVisibility(View.VISIBLE);
                act_hot_one_txt.setText(Datalist.get(position).getActSmallLabel());
            } else {
                act_hot_title_img.setVisibility(View.GONE);
                act_hot_one_txt.setVisibility(View.GONE);
            }

            image_layout.setBackgroundResource(R.drawable.merchant_home_herd_red);

            /** 图片加载 */
            Glide
                    .with(context)
                    .load(Datalist.get(position).getGoodsImage())
                    .error(R.mipmap.error_logo)
                    .into(goods_image_title);
            // Rounds the goods image corners with a radius of 5 through RoundImageView.
            goods_image_title.setRadius(5);

            act_con_txt.setText(Datalist.get(position).getActYouHui());
            goods_name.setText(Datalist.get(position).getGoodsName());
            // Builds the price line as yen sign, price, slash and unit name. For example, price
            // 12.5 and unit "kg" give "¥12.5/kg".
            content_money.setText("¥" + Datalist.get(position).getGoodsPrice() + "/" + Datalist.get(position).getUnitName());
            if (!Datalist.get(position).getGoodsDisText().equals("")){
                act_money_v.setVisibility(View.VISIBLE);
                act_money_v.setText(Datalist.get(position).getGoodsDisText());
            }else {
                act_money_v.setVisibility(View.GONE);
            }
            // Only a stored "login" value of exactly "1" shows the price row. Any other value,
            // including the empty default passed here, hides the row and shows the no_login text
            // instead.
            if (Constant.SP.getString("login","").equals("1")){
                jiage_layout_to.setVisibility(View.VISIBLE);
                no_login.setVisibility(View.GONE);
            }else{
                jiage_layout_to.setVisibility(View.GONE);
                no_login.setVisibility(View.VISIBLE);
            }
        }
        // The three listeners all send the same activity id, so a tap on the card, on its goods
        // image or on the plain banner reaches the same callback. They are set whichever layout is
        // visible.
        image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchantHomeInterface.clickActItem(Datalist.get(position).getActivityId());
            }
        });
        goods_image_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchantHomeInterface.clickActItem(Datalist.get(position).getActivityId());
            }
        });

        page_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchantHomeInterface.clickActItem(Datalist.get(position).getActivityId());
            }
        });
        return view;
    }
}
