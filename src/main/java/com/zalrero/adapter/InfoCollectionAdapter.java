/*
 * Lists collected articles as swipeable rows. Each row's root is cast to SlideLayout. Tapping its
 * content opens WebViewActivity with the article's content, title, favourite id and time. Its
 * revealed menu asks the hosting CollectionActivity to delete that favourite. A state listener
 * stores opened rows in two adapter fields, so opening or dragging one row closes any other open
 * menu.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.KXY.WebViewActivity;
import com.zalrero.bean.InfoCollectionBean;
import com.zalrero.mine.CollectionActivity;
import com.zalrero.view.SlideLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InfoCollectionAdapter extends BaseAdapter {
    private List<InfoCollectionBean.DataBean.ListBean> DataList;
    private Context mContext;

    public InfoCollectionAdapter(Context context, List<InfoCollectionBean.DataBean.ListBean> DataList) {
        this.mContext = context;
        this.DataList = DataList;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_info_chollection, null);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            // menuView is the action revealed by sliding the row; content is the visible part that
            // takes taps.
            holder.menuView = convertView.findViewById(R.id.menu);
            holder.content = convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_time.setText(DataList.get(position).getFav_time());
        holder.tv_title.setText(DataList.get(position).getGoods_name());

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("content", DataList.get(position).getContent());
                intent.putExtra("title", DataList.get(position).getGoods_name());
                intent.putExtra("id", DataList.get(position).getFav_id());
                intent.putExtra("time", DataList.get(position).getFav_time());
                // is_favor "1" goes with the favourite id passed above.
                intent.putExtra("is_favor", "1");
                mContext.startActivity(intent.setClass(mContext, WebViewActivity.class));
            }
        });

        // Deletion is delegated to CollectionActivity with "3", the favourite id, the position,
        // fav_type and the tapped view, so the Context must be that activity.
        holder.menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CollectionActivity)mContext).DeleteGoods("3",DataList.get(position).getFav_id(),position,DataList.get(position).getFav_type(),v);
            }
        });
        ((SlideLayout) convertView).setOnStateChangeListener(new MyOnStateChangeListener());
        return convertView;
    }
    /**
     * The row whose menu was opened most recently, or null once that row closes; onMove compares
     * against it.
     */
    public SlideLayout slideLayout = null;
    /**
     * Rows with an open menu; onOpen closes and removes the rows already here before adding the
     * newly opened one.
     */
    private Set<SlideLayout> sets = new HashSet<>();

    /**
     * A new instance is made on each bind, but every instance reads and writes the same
     * slideLayout and sets fields of the adapter.
     */
    class MyOnStateChangeListener implements SlideLayout.OnStateChangeListener {

        @Override
        public void onOpen(SlideLayout layout) {
            slideLayout = layout;
            // Opening a row first closes every row recorded as open, so only the newest menu stays
            // open.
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
            // Dragging a different row shuts the remembered open row at once, before the dragged
            // one reports onOpen.
            if (slideLayout != null && slideLayout != layout) {
                slideLayout.closeMenu();
            }
        }

        @Override
        public void onClose(SlideLayout layout) {
            if (sets.size() > 0) {
                sets.remove(layout);
            }
            // The field is cleared only if the closing row is the remembered one, so closing an
            // older row keeps the newer reference.
            if (slideLayout == layout) {
                slideLayout = null;
            }
        }
    }


    class ViewHolder {
        private TextView tv_title, tv_time;
        private LinearLayout content;
        private TextView menuView;
    }
}
