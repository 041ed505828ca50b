/*
 * Renders a list of activity groups, each row holding a title bar and two nested lists: the
 * activity's goods and its gifts. Every full bind builds a fresh GoodsListAdapter and GiftAdapter
 * from that row's ActivityBean and hands both the same GoodsInterface, so nested rows and the
 * title bar all report through one callback. Partial refreshes arrive as string payloads, which
 * are forwarded to the nested adapters as their own payload strings instead of rebuilding them.
 * The bean list is read live on every bind, so changes to it only appear after the caller notifies
 * this adapter.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.ActivityBean;
import com.zalrero.dzy.common.myinterface.GoodsInterface;
import com.zalrero.dzy.common.widget.SwipeItemLayout;

import java.util.List;

/**
 * 活动商品
 */

public class ActivityListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ActivityBean> mEntityList;
    private GoodsInterface goodsInterface;
    /**
     * Index passed unchanged into every GiftAdapter; this class reads it nowhere else.
     */
    private int storePosition;

    /**
     * storePosition is passed unchanged to every row's GiftAdapter. entityList is kept as the given
     * reference, not copied.
     */
    public ActivityListAdapter(Context context, int storePosition, List<ActivityBean> entityList, GoodsInterface goodsInterface) {
        mContext = context;
        this.storePosition = storePosition;
        mEntityList = entityList;
        this.goodsInterface = goodsInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_list_item, parent, false);

        return new ActViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ActViewHolder viewHolder = (ActViewHolder) holder;
        // A new layout manager and child adapter replace whatever the recycled holder showed, so
        // the payload branch below depends on a full bind having run first to find these through
        // getAdapter().
        viewHolder.goods_list.setLayoutManager(new LinearLayoutManager(mContext));
        GoodsListAdapter goodsListAdapter = new GoodsListAdapter(mContext, mEntityList.get(position).getGoodsList(), goodsInterface,
                mEntityList.get(position).getIsCarton(), mEntityList.get(position).getGoodsIds(), mEntityList.get(position).getIsType());
        viewHolder.goods_list.setAdapter(goodsListAdapter);
        viewHolder.gift_list.setLayoutManager(new LinearLayoutManager(mContext));
        // The gift adapter receives both the outer storePosition and this row's own position, plus
        // the row's activity id.
        GiftAdapter giftListAdapter = new GiftAdapter(mContext,storePosition,position, mEntityList.get(position).getGiftBeanList(), goodsInterface,
                mEntityList.get(position).getIsCarton(),mEntityList.get(position).getActivityId());
        viewHolder.gift_list.setAdapter(giftListAdapter);

        // Gift list visibility follows isJumActGiftList; the "upActGift" payload repeats this same
        // check so both paths agree.
        if (mEntityList.get(position).isJumActGiftList()) {
            viewHolder.gift_list.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gift_list.setVisibility(View.GONE);
        }
        // The title bar shows only when isShow is exactly the string "1"; any other value hides
        // it, while the goods and gift lists above are bound either way.
        if (mEntityList.get(position).getIsShow().equals("1")) {
            viewHolder.act_layout_title.setVisibility(View.VISIBLE);
            StringBuffer titleStr = new StringBuffer("");
            titleStr.append(mEntityList.get(position).getActivityLabel() + " ");
            // The label length sets the styled range: for label "AB" and rules "X" the text is "AB
            // X", and characters 0 to 2 get the colors while the space and rules stay plain.
            int activityLength = mEntityList.get(position).getActivityLabel().length();
            titleStr.append(mEntityList.get(position).getCartRules());
            SpannableStringBuilder style = new SpannableStringBuilder(titleStr.toString());
            // An empty label skips both spans, so labelColor is not parsed at all in that case.
            if (activityLength != 0) {
                // labelColor is read as hex digits without a leading '#'; Color.parseColor throws
                // IllegalArgumentException if the joined string is not a valid color.
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#" + mEntityList.get(position).getLabelColor())), 0, activityLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//背景颜色
                style.setSpan(new ForegroundColorSpan(Color.WHITE), 0, activityLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 字体颜色
            }
            viewHolder.combination_act.setText(style);
            // addGoods chooses the link: "0" hides it, while "1" and "2" show it with different
            // text; any other value sets neither, so go_up keeps the state the recycled view last
            // had.
            if (mEntityList.get(position).getAddGoods().equals("0")) {
                viewHolder.go_up.setVisibility(View.GONE);
            } else if (mEntityList.get(position).getAddGoods().equals("1")) {
                viewHolder.go_up.setVisibility(View.VISIBLE);
                viewHolder.go_up.setText("| 去凑单 >");
            } else if (mEntityList.get(position).getAddGoods().equals("2")) {
                viewHolder.go_up.setVisibility(View.VISIBLE);
                viewHolder.go_up.setText("| 去修改 >");
            }
        } else {
            viewHolder.act_layout_title.setVisibility(View.GONE);
        }
        // The listener uses the position captured at bind time and passes addGoods, the activity
        // id and the cumulation value to the shared interface.
        viewHolder.act_layout_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsInterface.goCombinationAct(mEntityList.get(position).getAddGoods(),
                        mEntityList.get(position).getActivityId(),mEntityList.get(position).getCumulAtion());
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // With no payloads the base class runs, which calls the two-argument bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            ActViewHolder viewHolder = (ActViewHolder) holder;
            // Each payload is matched by its string form; several can be merged into one call and
            // are applied in order, and unrecognised strings are ignored.
            for (Object payload : payloads) {
                switch (String.valueOf(payload)) {
                    case "upGoodsNum":
                        // Only the one goods row at index getGoodsSign is refreshed, with its own
                        // "upNum" payload.
                        viewHolder.goods_list.getAdapter().notifyItemChanged(mEntityList.get(position).getGoodsSign(), "upNum");
                        break;
                    case "upActGift":
                        if (mEntityList.get(position).isJumActGiftList()) {
                            viewHolder.gift_list.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.gift_list.setVisibility(View.GONE);
                        }
                        // Every gift row is notified one by one with "upGift" after the visibility
                        // is reapplied.
                        for (int i = 0; i < mEntityList.get(position).getGiftBeanList().size(); i++) {
                            viewHolder.gift_list.getAdapter().notifyItemChanged(i, "upGift");
                        }
                        break;
                    case "upActGoods":
                        // Every goods row gets "upGoods", then the getGoodsSign row also gets
                        // "upNum", so that row receives both payloads.
                        for (int i = 0; i < mEntityList.get(position).getGoodsList().size(); i++) {
                            viewHolder.goods_list.getAdapter().notifyItemChanged(i, "upGoods");
                        }
                        viewHolder.goods_list.getAdapter().notifyItemChanged(mEntityList.get(position).getGoodsSign(), "upNum");
                        break;
                    case "upActGiftCheck":
                        for (int i = 0; i < mEntityList.get(position).getGiftBeanList().size(); i++) {
                            viewHolder.gift_list.getAdapter().notifyItemChanged(i, "upGiftChooes");
                        }
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class ActViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView goods_list;
        private RecyclerView gift_list;
        private LinearLayout goods_list_layout;
        private RelativeLayout act_layout_title;
        private ImageView activity_img;
        private TextView act_title_text;
        private TextView act_code;
        private TextView act_num;
        private TextView go_up;
        private TextView combination_act;

        public ActViewHolder(View itemView) {
            super(itemView);
            goods_list = (RecyclerView) itemView.findViewById(R.id.goods_list);
            // The swipe touch listener is attached once per holder here rather than on each bind,
            // so rebinding never stacks extra listeners.
            goods_list.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
            gift_list = (RecyclerView) itemView.findViewById(R.id.gift_list);
            goods_list_layout = (LinearLayout) itemView.findViewById(R.id.goods_list_layout);
            act_layout_title = (RelativeLayout) itemView.findViewById(R.id.act_layout_title);
            activity_img = (ImageView) itemView.findViewById(R.id.activity_img);
            act_title_text = (TextView) itemView.findViewById(R.id.act_title_text);
            act_code = (TextView) itemView.findViewById(R.id.act_code);
            act_num = (TextView) itemView.findViewById(R.id.act_num);
            go_up = (TextView) itemView.findViewById(R.id.go_up);
            combination_act = (TextView) itemView.findViewById(R.id.combination_act);
        }
    }
}
