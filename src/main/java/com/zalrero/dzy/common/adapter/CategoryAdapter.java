/*
 * Binds the merchant category column: each row shows a category name, a badge image for the "活动"
 * category, and background and text colors chosen from the bean's state and whether it is a
 * parent. Tapping a row passes its position, level fields and gcId to MerchantHomeInterface. The
 * adapter changes no state itself, so any change in highlight comes from the caller updating the
 * beans and notifying.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.MerchantLeftListBean;
import com.zalrero.dzy.common.myinterface.MerchantHomeInterface;

import java.util.List;

/**
 * 商家
 */

public class CategoryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MerchantLeftListBean> mEntityList;
    private MerchantHomeInterface merchantHomeInterface;

    public CategoryAdapter(Context context, List<MerchantLeftListBean> entityList, MerchantHomeInterface merchantHomeInterface) {
        mContext = context;
        mEntityList = entityList;
        this.merchantHomeInterface=merchantHomeInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        // A row is shown when isHidden() returns true and set to GONE otherwise; the rest of the
        // row is bound in both cases.
        if(mEntityList.get(position).isHidden()){
            viewHolder.item_layout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.item_layout.setVisibility(View.GONE);
        }
        viewHolder.textview_categoryname.setText(mEntityList.get(position).getGcName());
       // The name is compared as an exact string; a null gcName makes equals throw.
       if(mEntityList.get(position).getGcName().equals("活动")){
           viewHolder.hot_img.setVisibility(View.VISIBLE);
       }else{
           viewHolder.hot_img.setVisibility(View.GONE);
       }
        // State 1 gives a white background with red text, state 2 white with grey text, and any
        // other value a grey background with grey text.
        if (mEntityList.get(position).getState()==1) {
            viewHolder.item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
             viewHolder.textview_categoryname.setTextColor(Color.parseColor("#FF0015"));
        } else if(mEntityList.get(position).getState()==2){
            viewHolder.item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
           viewHolder.textview_categoryname.setTextColor(Color.parseColor("#666666"));
        }else{
            viewHolder.item_layout.setBackgroundColor(Color.parseColor("#E8E8E8"));
             viewHolder.textview_categoryname.setTextColor(Color.parseColor("#666666"));
        }
        // This runs after the state colors, so a row that is not a parent always ends up white
        // whatever its state; only its text color still follows state.
        if(!mEntityList.get(position).isFather()){
            viewHolder.item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when the row was bound, not the holder's
                // current adapter position.
                merchantHomeInterface.leftClickItem(position,mEntityList.get(position).getLevel(),
                        mEntityList.get(position).getLevelTwo(),mEntityList.get(position).getGcId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_layout;
        private TextView textview_categoryname;
        private ImageView hot_img;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            item_layout=itemView.findViewById(R.id.item_layout);
            textview_categoryname=itemView.findViewById(R.id.textview_categoryname);
            hot_img=itemView.findViewById(R.id.hot_img);
        }
    }
}
