/*
 * Supplies the rows of a list of saved dealers, where each row is a SlideLayout that slides open
 * to show a delete menu. getView fills in the store image and name from the shared list. A tap on
 * the content area opens MerchantHomeAct with the store id, and a tap on the menu calls
 * DeleteGoods on the hosting CollectionActivity. Every row gets its own MyOnStateChangeListener,
 * but all of them share the adapter's slideLayout and sets fields, so opening one row's menu
 * closes any row that was already open.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.DealerCollectionBean;
import com.zalrero.dzy.merchants.MerchantHomeAct;
import com.zalrero.mine.CollectionActivity;
import com.zalrero.view.SlideLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商家收藏
 */
public class DealerCollectionAdapter extends BaseAdapter {
    /**
     * Must be a CollectionActivity, because both click handlers cast it to start the store page
     * and to delete an entry.
     */
    private Context mContext;
    /**
     * getView needs no null check on this list: when it is null, getCount returns zero and no row
     * is ever requested.
     */
    private List<DealerCollectionBean.DataBean.ListBean> DataList;

    /**
     * The row whose menu opened most recently, or null. onMove closes it when a different row
     * starts sliding, and onClose clears it.
     */
    public SlideLayout slideLayout = null;
    /**
     * Rows whose menus are open. onOpen closes each row already here before it adds the newly
     * opened one.
     */
    private Set<SlideLayout> sets = new HashSet<>();

    public DealerCollectionAdapter(Context mContext, List<DealerCollectionBean.DataBean.ListBean> dataList) {
        this.mContext = mContext;
        DataList = dataList;
    }

    @Override
    public int getCount() {
        return DataList != null ? DataList.size() : 0;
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
        // Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_dealer_collection, null);
            holder.tv_dealer_name = (TextView) convertView.findViewById(R.id.tv_dealer_name);
            holder.img_dealer = (ImageView) convertView.findViewById(R.id.img_dealer);
            holder.content = (LinearLayout) convertView.findViewById(R.id.content);
            holder.menuView = (TextView) convertView.findViewById(R.id.menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the store image fails to load, Glide shows the error logo instead.
        Glide.with(mContext).load(DataList.get(position).getStore_img()).error(R.mipmap.error_logo).into(holder.img_dealer);
        holder.tv_dealer_name.setText(DataList.get(position).getStore_name());
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Concatenating with an empty string turns the id into a String whatever type the
                // bean returns, and request code 6 comes back to CollectionActivity's
                // onActivityResult.
                intent.putExtra("store_id", "" + DataList.get(position).getStore_id());
                ((CollectionActivity) mContext).startActivityForResult(intent.setClass(mContext, MerchantHomeAct.class), 6);
            }
        });
        // Passes the literal "2", the fav id, the row position, the fav type and the tapped view
        // to CollectionActivity's DeleteGoods.
        holder.menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CollectionActivity) mContext).DeleteGoods("2", DataList.get(position).getFav_id(), position, DataList.get(position).getFav_type(), v);
            }
        });

        // The item layout's root must be a SlideLayout, since the row view is cast to it. The
        // listener is replaced on every bind, including recycled rows.
        SlideLayout slideLayout = (SlideLayout) convertView;
        slideLayout.setOnStateChangeListener(new MyOnStateChangeListener());

        return convertView;
    }

    class ViewHolder {
        private TextView tv_dealer_name;
        private ImageView img_dealer;
        private LinearLayout content;
        private TextView menuView;
    }

    /**
     * One instance exists per bound row, but all instances work through the adapter's shared
     * fields so that only one row's menu stays open.
     */
    class MyOnStateChangeListener implements SlideLayout.OnStateChangeListener {

        @Override
        public void onOpen(SlideLayout layout) {
            // Records the new row as current, then closes every earlier open row before tracking
            // this one.
            slideLayout = layout;
            if (sets.size() > 0) {
                for (SlideLayout s : sets) {
                    s.closeMenu();
                    sets.remove(s);
                }
            }
            sets.add(layout);
        }

        @Override
        public void onMove(SlideLayout layout) {
            // While a row is dragged, closes the other open row so that two menus are never shown
            // together.
            if (slideLayout != null && slideLayout != layout) {
                slideLayout.closeMenu();
            }
        }

        @Override
        public void onClose(SlideLayout layout) {
            if (sets.size() > 0) {
                sets.remove(layout);
            }
            // Clears the tracker only when the closed row is the tracked one, so closing an old
            // row does not lose the row that is currently open.
            if (slideLayout == layout) {
                slideLayout = null;
            }
        }
    }
}
