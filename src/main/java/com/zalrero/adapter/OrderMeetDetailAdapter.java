/*
 * Presents a goods list as one list row that holds a single grid, rather than one row per item.
 * That row hands the whole list to OrderMeetDetailGoodsAdapter, and a tap on any grid cell opens
 * GoodsDetailActivity with that cell's goods_id.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.OrderMeetDetailBean;
import com.zalrero.view.NoSlidingGridView;

import java.util.List;

public class OrderMeetDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderMeetDetailBean.DataBean.GoodsListBean> DataList;

    public OrderMeetDetailAdapter(Context context, List<OrderMeetDetailBean.DataBean.GoodsListBean> DataList) {
        mContext = context;
        this.DataList = DataList;
    }

    @Override
    public int getCount() {
        // Always one row, even for a null or empty list. In that case the inner adapter reports
        // zero cells and the grid stays empty.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_order_meet_detail_gridview, null);
            holder.goods_grid_view = (NoSlidingGridView) convertView.findViewById(R.id.goods_grid_view);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The grid adapter is rebuilt on every bind from the same DataList reference, so the grid
        // reflects the list's current contents.
        OrderMeetDetailGoodsAdapter orderMeetDetailGoodsAdapter = new OrderMeetDetailGoodsAdapter(mContext, DataList);
        holder.goods_grid_view.setAdapter(orderMeetDetailGoodsAdapter);
        holder.goods_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("goods_id",DataList.get(position).getGoods_id());
                mContext.startActivity(intent.setClass(mContext, GoodsDetailActivity.class));
            }
        });
        return convertView;
    }

    class ViewHolder {
        private NoSlidingGridView goods_grid_view;
    }
}
