/*
 * Binds activity entries to RecyclerView rows that show either a single banner image or a composed
 * card. Taps on either form go to MerchantHomeInterface.clickActItem with the entry's activity ID.
 * A non-empty banner value selects the banner form. Otherwise the card shows an optional small
 * label, goods image, offer text, name, base price, optional discount text, and a price area that
 * depends on login. The list is held by reference and read both at bind time and at click time.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

import java.util.List;

public class ActLbListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<MerchantImageBean> mEntityList;
    private MerchantHomeInterface merchantHomeInterface;

    /**
     * The list must be non-null, because getItemCount calls size() on it; the callback is only
     * invoked from taps.
     */
    public ActLbListAdapter(Context context, List<MerchantImageBean> entityList, MerchantHomeInterface merchantHomeInterface) {
        mContext = context;
        mEntityList = entityList;
        this.merchantHomeInterface = merchantHomeInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All view types share one layout, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.merchant_page_item, parent, false);
        return new ActLbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ActLbViewHolder viewHolder = (ActLbViewHolder) holder;
        // A non-empty banner hides the whole card layout and shows only the image. getWapBanner
        // must not return null, since equals is called on it. The card's child views keep values
        // from any earlier bind, but they stay hidden.
        if (!mEntityList.get(position).getWapBanner().equals("")) {
            viewHolder.page_item_image.setVisibility(View.VISIBLE);
            viewHolder.image_layout.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(mEntityList.get(position).getWapBanner())
                    .error(R.mipmap.error_logo)
                    .into(viewHolder.page_item_image);
        } else {
            viewHolder.page_item_image.setVisibility(View.GONE);
            viewHolder.image_layout.setVisibility(View.VISIBLE);
            // The background is set on every card bind, so a recycled row that had shown a banner
            // still gets the red header drawable.
            viewHolder.image_layout.setBackgroundResource(R.drawable.merchant_home_herd_red);
            // An empty label hides the title image and its text together, so neither is shown
            // without the other.
            if (!mEntityList.get(position).getActSmallLabel().equals("")) {
                viewHolder.act_hot_title_img.setVisibility(View.VISIBLE);
                viewHolder.act_hot_one_txt.setVisibility(View.VISIBLE);
                viewHolder.act_hot_one_txt.setText(mEntityList.get(position).getActSmallLabel());
            } else {
                viewHolder.act_hot_title_img.setVisibility(View.GONE);
                viewHolder.act_hot_one_txt.setVisibility(View.GONE);
            }
            Glide.with(mContext)
                    .load(mEntityList.get(position).getGoodsImage())
                    .error(R.mipmap.error_logo)
                    .into(viewHolder.goods_image_title);
            // Rounding is reapplied on every card bind, not only when the holder is created.
            viewHolder.goods_image_title.setRadius(5);
            viewHolder.act_con_txt.setText(mEntityList.get(position).getActYouHui());
            viewHolder.goods_name.setText(mEntityList.get(position).getGoodsName());
            // The base price and unit are always used here; for example, price "8" and unit "瓶"
            // give "¥8/瓶". There is no comparison with an activity price.
            viewHolder.content_money.setText("¥" + mEntityList.get(position).getGoodsPrice() + "/" + mEntityList.get(position).getUnitName());
            // The discount text view is shown only when getGoodsDisText returns a non-empty value,
            // and it must not be null.
            if (!mEntityList.get(position).getGoodsDisText().equals("")){
                viewHolder.act_money_v.setVisibility(View.VISIBLE);
                viewHolder.act_money_v.setText(mEntityList.get(position).getGoodsDisText());
            }else{
                viewHolder.act_money_v.setVisibility(View.GONE);
            }
            // The login flag is read from Constant.SP on each card bind; only the value "1" shows
            // the price area, and any other value shows the not-logged-in text.
            if (Constant.SP.getString("login", "").equals("1")) {
                viewHolder.jiage_layout_to.setVisibility(View.VISIBLE);
                viewHolder.no_login.setVisibility(View.GONE);
            } else {
                viewHolder.jiage_layout_to.setVisibility(View.GONE);
                viewHolder.no_login.setVisibility(View.VISIBLE);
            }
        }
        // The listeners are set in both forms, but a view marked GONE receives no taps, so only
        // the visible form responds. Each listener reads the entry at click time using the
        // captured position, which means list changes made after binding are seen by the click.
        viewHolder.image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchantHomeInterface.clickActItem(mEntityList.get(position).getActivityId());
            }
        });
        viewHolder.goods_image_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchantHomeInterface.clickActItem(mEntityList.get(position).getActivityId());
            }
        });
        viewHolder.page_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchantHomeInterface.clickActItem(mEntityList.get(position).getActivityId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    /**
     * Holds the row's child views of both forms, looked up once per inflated layout.
     */
    private class ActLbViewHolder extends RecyclerView.ViewHolder {
        private ImageView act_hot_title_img;
        private RelativeLayout image_layout;
        private LinearLayout jiage_layout_to;
        private RoundImageView page_item_image;
        private RoundImageView goods_image_title;
        private TextView act_con_txt;
        private TextView goods_name;
        private TextView act_hot_one_txt;
        private TextView content_money;
        private TextView no_login;
        private TextView act_money_v;//活动价

        public ActLbViewHolder(View itemView) {
            super(itemView);
            act_hot_title_img = (ImageView) itemView.findViewById(R.id.act_hot_title_img);
            image_layout = (RelativeLayout) itemView.findViewById(R.id.image_layout);
            jiage_layout_to = (LinearLayout) itemView.findViewById(R.id.jiage_layout_to);
            page_item_image = (RoundImageView) itemView.findViewById(R.id.page_item_image);
            goods_image_title = (RoundImageView) itemView.findViewById(R.id.goods_image_title);
            act_con_txt = (TextView) itemView.findViewById(R.id.act_con_txt);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name);
            act_hot_one_txt = (TextView) itemView.findViewById(R.id.act_hot_one_txt);
            content_money = (TextView) itemView.findViewById(R.id.content_money);
            no_login = (TextView) itemView.findViewById(R.id.no_login);
            act_money_v = (TextView) itemView.findViewById(R.id.act_money_v);
        }
    }

}
