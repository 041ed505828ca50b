/*
 * Renders each child category name into a text item and styles it by the bean's flag. Flagged
 * items get the home background drawable and white text. Other items get no background and the
 * normal text colour. A tap clears the flag on every item in the shared list, sets it on the
 * tapped one and rebinds everything. It then asks the hosting HomeActivity to load goods for that
 * category's gc_id.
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

public class HomeGoodsTypeAdapter1 extends RecyclerView.Adapter<HomeGoodsTypeAdapter1.Holder> {
    /**
     * Kept by reference, so the flags set on click are written into the caller's own beans and
     * drive the styling in onBindViewHolder.
     */
    private List<IndexDataBean.DataBean.EightGoodsClassGoodsBean.ChildBean> DataList;
    /**
     * Must be a HomeActivity, because the click handler casts it to call HotGoodsListData; it also
     * supplies the drawable and colour resources.
     */
    private Context context;

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    public HomeGoodsTypeAdapter1(Context context, List<IndexDataBean.DataBean.EightGoodsClassGoodsBean.ChildBean> DataList) {
        this.DataList = DataList;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recycler_text1,
                parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // Both branches set background and colour, so a recycled holder never keeps the selected
        // look of the item it showed before.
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
                // Clearing every flag first leaves only the tapped item flagged; e.g. tapping
                // position 2 after position 0 was selected clears 0 and marks 2.
                for (int i = 0; i < DataList.size(); i++) {
                    DataList.get(i).setFlag(false);
                }
                DataList.get(position).setFlag(true);
                // A full refresh is needed because the previously selected row, anywhere in the
                // list, must be restyled as well as the tapped one.
                notifyDataSetChanged();
                ((HomeActivity) context).HotGoodsListData(DataList.get(position).getGc_id(), "3",position,position);
            }
        });
    }

    static
    class Holder extends RecyclerView.ViewHolder {
        public TextView tv_content;

        public Holder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
