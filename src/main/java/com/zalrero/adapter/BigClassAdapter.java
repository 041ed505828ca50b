/*
 * Shows top-level category names in a RecyclerView and keeps a single selection across them
 * through each bean's flag. Tapping a row clears every flag, sets the tapped one, redraws all rows
 * and then tells the hosting BigClassActivity to switch to that category, passing its id and its
 * position. The context is cast to BigClassActivity on click, so the adapter only works inside
 * that activity.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrero.KXY.BigClassActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.BigClassBean;

import java.util.List;

public class BigClassAdapter extends RecyclerView.Adapter<BigClassAdapter.Holder> {
    private List<BigClassBean.DataBean.ClassListBean> DataList;
    private Context context;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recycler_text, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // The selected row shows its marker view and uses the default_bg text color, while other
        // rows hide the marker with GONE and use text_color. Both branches set both properties
        // because holders are recycled.
        if (DataList.get(position).isFlag()) {
            holder.view.setVisibility(View.VISIBLE);
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.default_bg));
        } else {
            holder.view.setVisibility(View.GONE);
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        holder.tv_content.setText(DataList.get(position).getGc_name());
        //为文本设置点击监听事件
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing all flags before setting one keeps at most one row selected.
                // notifyDataSetChanged then rebinds every row, so the old selection loses its
                // highlight.
                for (int i = 0; i < DataList.size(); i++) {
                    DataList.get(i).setFlag(false);
                }
                DataList.get(position).setFlag(true);
                notifyDataSetChanged();
                ((BigClassActivity) context).switchClass(DataList.get(position).getGc_id(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read directly
        // here.
        return DataList.size();
    }

    public BigClassAdapter(Context context, List<BigClassBean.DataBean.ClassListBean> DataList) {
        this.DataList = DataList;
        this.context = context;
    }

    /**
     * Caches the text view and the selection marker view, which are looked up once per inflated
     * row.
     */
    static class Holder extends RecyclerView.ViewHolder {

        public TextView tv_content;
        public View view;

        public Holder(View itemView) {
            super(itemView);

            tv_content = itemView.findViewById(R.id.tv_content);
            view = itemView.findViewById(R.id.view);
        }
    }
}
