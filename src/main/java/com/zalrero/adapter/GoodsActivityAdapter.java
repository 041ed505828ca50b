/*
 * Lists the promotion entries of a goods detail as key/value rows. When a value contains the
 * marker text 去凑单, the row shows only the text before the marker plus a tappable link view. Taps
 * on that link are forwarded to the listener passed to setClicklistener.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.GoodDetailBean;

import java.util.List;

public class GoodsActivityAdapter extends BaseAdapter {
    private List<GoodDetailBean.DataBean.GoodsBean.PromotionTextBean> DataList;

    private LayoutInflater mInflater;

    private ClickListenerInterface clickListenerInterface;

    /**
     * Fired when any row's link view is tapped; it carries no row data, so every row triggers the
     * same action.
     */
    public interface ClickListenerInterface {

        void goCdClick();
    }

    public GoodsActivityAdapter(Context mContext, List<GoodDetailBean.DataBean.GoodsBean.PromotionTextBean> DataList) {

        this.DataList = DataList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 接口回调
     *
     * @param clickListenerInterface
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public int getCount() {
        // A null list throws NullPointerException here; there is no empty fallback.
        return DataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        if (view == null) {
            view = mInflater.inflate(R.layout.item_goods_activity_list, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.tv_activity = (TextView) view.findViewById(R.id.tv_activity);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.tv_goCd = (TextView) view.findViewById(R.id.tv_goCd);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Example: a value "X去凑单" splits into "X" and an empty string, so "X" is shown and the
        // link made visible. The -1 limit keeps trailing empty parts, and only the text before the
        // first marker is displayed.
        if (DataList.get(position).getValue().indexOf("去凑单") != -1) {
            String[] strList = DataList.get(position).getValue().split("去凑单", -1);
            viewHolder.tv_content.setText(strList[0]);
            viewHolder.tv_goCd.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_content.setText(DataList.get(position).getValue());
            viewHolder.tv_goCd.setVisibility(View.GONE);
        }

        viewHolder.tv_activity.setText(DataList.get(position).getKey());

        // Throws NullPointerException on tap if setClicklistener was never called.
        viewHolder.tv_goCd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去凑单
                clickListenerInterface.goCdClick();
            }
        });

        return view;
    }

    class ViewHolder {

        TextView tv_activity;
        TextView tv_content;
        TextView tv_goCd;
    }

}
