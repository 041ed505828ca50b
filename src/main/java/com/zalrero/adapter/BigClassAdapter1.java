/*
 * Shows the child categories of one top-level category in a RecyclerView, using the same
 * single-selection scheme as BigClassAdapter: one flag per bean, all cleared and the tapped one
 * set on click. Selection is shown by a background image and white text instead of a marker view.
 * After redrawing, a click tells BigClassActivity to switch to the child's category id.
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

public class BigClassAdapter1 extends RecyclerView.Adapter<BigClassAdapter1.Holder> {
    private List<BigClassBean.DataBean.ClassListBean.ChildBean> DataList;
    private Context context;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recycler_text1, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        // The other branch sets the background to null, which removes any highlight a recycled
        // holder still carries from an earlier row.
        if (DataList.get(position).isFlag()) {
            holder.tv_content.setBackground(context.getResources().getDrawable(R.mipmap.home_background));
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_content.setBackground(null);
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        holder.tv_content.setText(DataList.get(position).getGc_name());
        //为文本设置点击监听事件
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // All flags are cleared first so that only the tapped child stays selected after
                // the redraw.
                for (int i = 0; i < DataList.size(); i++) {
                    DataList.get(i).setFlag(false);
                }
                DataList.get(position).setFlag(true);
                // After the rows are redrawn, the activity call below passes the constant 999999
                // as its second argument, where BigClassAdapter passes the row position.
                notifyDataSetChanged();
                ((BigClassActivity)context).switchClass(DataList.get(position).getGc_id(),999999);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read directly
        // here.
        return DataList.size();
    }

    public BigClassAdapter1(Context context, List<BigClassBean.DataBean.ClassListBean.ChildBean> DataList) {
        this.DataList = DataList;
        this.context = context;
    }

    /**
     * Holds the single text view, which is looked up once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {

        public TextView tv_content;

        public Holder(View itemView) {
            super(itemView);

            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
