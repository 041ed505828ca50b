/*
 * Shows store brand names as text cells, with each brand's flag choosing between a yellow and a
 * gray background drawable. The adapter only reads the flags. Whoever owns the list sets them and
 * calls notifyDataSetChanged to redraw.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.BusinessGoodsBean;

import java.util.List;

public class BrandTextAdapter extends BaseAdapter {
    private Context mContext;
    private List<BusinessGoodsBean.DataBean.StoreBrandBean>  DataList;

    public BrandTextAdapter(Context mContext, List<BusinessGoodsBean.DataBean.StoreBrandBean> DataList) {
        this.mContext = mContext;
        this.DataList = DataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cells are shown.
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return DataList != null ? DataList.get(i)  : null;
    }

    @Override
    public long getItemId(int i) {
        return DataList != null ? i : 0;
    }


    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {

        ViewHolder holder;
        // Only a fresh cell inflates item_gridview_text; recycled cells reuse the tagged holder.
        if (v == null) {
            holder = new ViewHolder();
            v = View.inflate(mContext, R.layout.item_gridview_text, null);
            holder.tv_content = (TextView) v.findViewById(R.id.tv_content);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
     // Both branches set a background, so a recycled cell never keeps the previous brand's
     // highlight.
     if(DataList.get(i).isFlag()){
         holder.tv_content.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_yellow7));
     }else {
         holder.tv_content.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_all_business_gray));
     }
        holder.tv_content.setText(DataList.get(i).getBrand_name());
        return v;
    }

    class ViewHolder {
        private TextView tv_content;
    }
}
