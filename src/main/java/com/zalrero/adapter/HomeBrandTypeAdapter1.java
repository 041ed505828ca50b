/*
 * Shows a single-choice row of child category names for the brand section. The selected entry gets
 * the home_background drawable behind white text, while the others have no background and use
 * text_color. Each record's flag holds the selection. A tap clears every flag, sets the tapped
 * one, rebinds all rows and calls HomeActivity's brand loader for that child category, so the
 * context must be a HomeActivity.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrero.KXY.HomeActivity;
import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.IndexDataBean;

import java.util.List;

public class HomeBrandTypeAdapter1 extends RecyclerView.Adapter<HomeBrandTypeAdapter1.Holder> {

    private Context context;
    /**
     * Held by reference, so the flags written by taps are seen by the caller; the list must not be
     * null.
     */
    private List<IndexDataBean.DataBean.EightGoodsClassBrandsBean.ChildBean> DataList;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_recycler_text1, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        // The background is cleared to null in the other branch because holders are recycled.
        // Without that, a reused row would keep the selected look.
        if (DataList.get(position).isFlag()) {
            holder.tv_content.setBackground(context.getResources().getDrawable(R.mipmap.home_background));
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_content.setBackground(null);
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        holder.tv_content.setText(DataList.get(position).getGc_name());
        holder.tv_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a tap exactly one entry is flagged, and the full rebind repaints both the
                // old and the new selection.
                for (int i = 0; i < DataList.size(); i++) {
                    DataList.get(i).setFlag(false);
                }
                // BrandListData gets the child's gc_id as returned, the literal "3", and the
                // bind-time position in both index arguments.
                DataList.get(position).setFlag(true);
                HomeBrandTypeAdapter1.this.notifyDataSetChanged();
                ((HomeActivity) context).BrandListData(DataList.get(position).getGc_id(), "3", position,position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    /**
     * Caches the one text view of item_home_recycler_text1; this layout has no indicator view.
     */
    static class Holder extends RecyclerView.ViewHolder {
        public TextView tv_content;

        public Holder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

        }
    }

    /**
     * The context is used for resources and is cast to HomeActivity on taps.
     */
    public HomeBrandTypeAdapter1(Context context, List<IndexDataBean.DataBean.EightGoodsClassBrandsBean.ChildBean> mDatas) {
        this.DataList = mDatas;
        this.context = context;
    }
}
