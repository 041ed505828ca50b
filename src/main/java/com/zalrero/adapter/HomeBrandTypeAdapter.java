/*
 * Shows a single-choice row of category names for the brand section. The selected entry shows its
 * indicator view and the default_bg text color, while the others hide it and use text_color.
 * Selection lives in each record's flag. A tap clears every flag, sets the tapped one, rebinds all
 * rows and then asks HomeActivity to load brand data for that category, so the context must be a
 * HomeActivity.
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

public class HomeBrandTypeAdapter extends RecyclerView.Adapter<HomeBrandTypeAdapter.Holder> {

    private Context context;
    /**
     * Shared by reference with the caller, so flag changes made by taps are visible outside the
     * adapter; it must not be null.
     */
    private List<IndexDataBean.DataBean.EightGoodsClassBrandsBean> DataList;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_recycler_text, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {


        // Both branches set visibility and color because holders are recycled. Dropping either
        // branch would leave a previous row's look in place.
        if (DataList.get(position).isFlag()) {
            holder.view.setVisibility(View.VISIBLE);
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.default_bg));
        } else {
            holder.view.setVisibility(View.GONE);
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        holder.tv_content.setText(DataList.get(position).getGc_name());
        holder.tv_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing all flags before setting one leaves exactly one entry flagged after a
                // tap. notifyDataSetChanged rebinds every row because the old selection's position
                // is not tracked.
                for (int i = 0; i < DataList.size(); i++) {
                    DataList.get(i).setFlag(false);
                }
                // position was captured at bind time. It is passed as both index arguments of
                // BrandListData, together with the category id converted to text and the literal
                // "2".
                DataList.get(position).setFlag(true);
                HomeBrandTypeAdapter.this.notifyDataSetChanged();
                ((HomeActivity) context).BrandListData(String.valueOf(DataList.get(position).getGc_id()), "2", position,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    /**
     * Holds the text view and the indicator view looked up once in item_home_recycler_text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        public TextView tv_content;
        public View view;

        public Holder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            view = itemView.findViewById(R.id.view);
        }
    }

    /**
     * The context supplies colors and is cast to HomeActivity on every tap.
     */
    public HomeBrandTypeAdapter(Context context, List<IndexDataBean.DataBean.EightGoodsClassBrandsBean> mDatas) {
        this.DataList = mDatas;
        this.context = context;
    }
}
