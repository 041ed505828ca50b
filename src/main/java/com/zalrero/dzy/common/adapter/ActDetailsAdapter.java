/*
 * Binds a list of goods to RecyclerView rows of a single layout, showing image, name, barcode,
 * price and carton text. Taps are forwarded by row position to a MerchantHomeInterface callback.
 * The list is held by reference and read on every bind, so the caller must notify the adapter
 * after changing it. The price shown depends on whether the activity price is empty or differs
 * from the regular price. The add area appears only when Constant.SP returns "1" for the key
 * "login".
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.common.myinterface.MerchantHomeInterface;

import java.util.List;

public class ActDetailsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GoodsBean> mEntityList;
    private MerchantHomeInterface merchantHomeInterface;

    /**
     * The list must be non-null, because getItemCount calls size() on it; the callback is used
     * only when a tap happens.
     */
    public ActDetailsAdapter(Context context, List<GoodsBean> entityList, MerchantHomeInterface merchantHomeInterface) {
        mContext = context;
        mEntityList = entityList;
        this.merchantHomeInterface = merchantHomeInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, so viewType plays no part.
        View view = LayoutInflater.from(mContext).inflate(R.layout.act_details_item, parent, false);
        return new TeamsAndHederViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TeamsAndHederViewHolder viewHolder = (TeamsAndHederViewHolder) holder;
        // Glide loads the image asynchronously and shows error_logo if the load fails.
        Glide.with(mContext)
                .load(mEntityList.get(position).getGoodsImage())
                .error(R.mipmap.error_logo)
                .into(viewHolder.imageview_team);
        viewHolder.textview_teamname.setText(mEntityList.get(position).getGoodsName());
        viewHolder.brocode_view.setText("条码：" + mEntityList.get(position).getGoodsBarcode());
        // There are three price cases. An empty activity price shows the regular price with no
        // struck-through price or tag. A differing activity price becomes the main price, with the
        // regular one struck through. An equal activity price looks like the first case. For
        // example, price "12", activity "10" and unit "box" give "¥10/box" and a struck "原价¥12".
        // getActivityPrice must not return null here.
        if (mEntityList.get(position).getActivityPrice().equals("")){
            viewHolder.orn_money.setVisibility(View.GONE);
            viewHolder.act_biaoqian.setVisibility(View.GONE);
            viewHolder.content_money.setText("¥" + mEntityList.get(position).getGoodsPrice() + "/" + mEntityList.get(position).getUnitName());
        }else{
            if (!mEntityList.get(position).getGoodsPrice().equals(mEntityList.get(position).getActivityPrice())){
                viewHolder.content_money.setText("¥" + mEntityList.get(position).getActivityPrice() + "/" + mEntityList.get(position).getUnitName());
                viewHolder.orn_money.setVisibility(View.VISIBLE);
                viewHolder.act_biaoqian.setVisibility(View.VISIBLE);
                viewHolder.orn_money.setText("原价¥" + mEntityList.get(position).getGoodsPrice());
                // OR keeps the paint's other flags; the branches without a strike-through hide
                // this view rather than clearing the flag.
                viewHolder.orn_money.getPaint().setFlags(viewHolder.orn_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            }else{
                viewHolder.orn_money.setVisibility(View.GONE);
                viewHolder.act_biaoqian.setVisibility(View.GONE);
                viewHolder.content_money.setText("¥" + mEntityList.get(position).getGoodsPrice() + "/" + mEntityList.get(position).getUnitName());
            }
        }
        // The carton text is shown as-is, with no currency sign or unit added.
        viewHolder.box_money.setText(mEntityList.get(position).getCartonPrice());//箱规
        // Each listener captures the bind-time position and passes only that index to the
        // callback.
        viewHolder.imageview_add_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                merchantHomeInterface.addGoods(position);

            }
        });
        // Image taps and name taps both lead to the same detail callback for this position.
        viewHolder.imageview_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchantHomeInterface.goGoodsDetail(position);
            }
        });
        viewHolder.textview_teamname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchantHomeInterface.goGoodsDetail(position);
            }
        });
        // The login flag is read again on every bind, so rows bound after it changes follow the
        // new value, while already-bound rows keep the old state until they are rebound.
        if (Constant.SP.getString("login", "").equals("1")) {
            viewHolder.bottom_layout.setVisibility(View.VISIBLE);
            viewHolder.no_login.setVisibility(View.GONE);
        } else {
            viewHolder.bottom_layout.setVisibility(View.GONE);
            viewHolder.no_login.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    /**
     * Caches the row's child views, found once per inflated layout, so binding avoids repeated
     * lookups.
     */
    private class TeamsAndHederViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageview_add_goods;
        private ImageView imageview_team;
        private TextView textview_teamname;
        private TextView brocode_view;
        private TextView content_money;
        private TextView orn_money;
        private TextView act_biaoqian;
        private TextView box_money;
        private TextView no_login;
        private LinearLayout item_layout;
        private RelativeLayout bottom_layout;

        public TeamsAndHederViewHolder(View itemView) {
            super(itemView);
            imageview_add_goods = (ImageView) itemView.findViewById(R.id.imageview_add_goods);
            imageview_team = (ImageView) itemView.findViewById(R.id.imageview_team);
            textview_teamname = (TextView) itemView.findViewById(R.id.textview_teamname);
            brocode_view = (TextView) itemView.findViewById(R.id.brocode_view);
            content_money = (TextView) itemView.findViewById(R.id.content_money);
            orn_money = (TextView) itemView.findViewById(R.id.orn_money);
            act_biaoqian = (TextView) itemView.findViewById(R.id.act_biaoqian);
            box_money = (TextView) itemView.findViewById(R.id.box_money);
            no_login = (TextView) itemView.findViewById(R.id.no_login);
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            bottom_layout = (RelativeLayout) itemView.findViewById(R.id.bottom_layout);
        }
    }


}
