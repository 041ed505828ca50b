/*
 * Shows one row per PeiSongBean with its time text and a grid of its image paths. The user changes
 * the time through a single TimeChoose dialog shared by all rows. A tap on a row's time area gives
 * the dialog the row position and the current text, then shows it. Confirming calls conFirm, which
 * writes the new time into the bean and asks for a partial rebind with the "upTime" payload, so
 * only the time text is refreshed.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.PeiSongBean;
import com.zalrero.dzy.common.widget.TimeChoose;

import java.util.List;

public class PeiSongAdapter extends RecyclerView.Adapter implements TimeChoose.ClickListenerInterface{

    private Context mContext;
    private List<PeiSongBean> mEntityList;


    public PeiSongAdapter(Context context, List<PeiSongBean> entityList) {
        mContext = context;
        mEntityList = entityList;
        // One dialog serves every row. Which row it edits is set through setItemPosition just before
        // each show.
        timeChoose = new TimeChoose(mContext);
        timeChoose.setClicklistener(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.peisong_item, parent, false);
        return new RedBaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final RedBaoViewHolder viewHolder = (RedBaoViewHolder) holder;
        viewHolder.peisong_time.setText(mEntityList.get(position).getTime());
        // A new grid adapter is built on every full bind and fed the bean's image path list.
        PsItemAdapter psItemAdapter = new PsItemAdapter(mContext, mEntityList.get(position).getImgPath());
        viewHolder.peisong_grid_view.setAdapter(psItemAdapter);

        viewHolder.delive_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position must be set before show so that conFirm later updates this row. The
                // dialog starts from the text currently on screen.
                timeChoose.setItemPosition(position);
                timeChoose.setCurr(viewHolder.peisong_time.getText().toString());
                timeChoose.show();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        // With no payload this falls back to the full bind, which rebuilds the grid. With
        // payloads, only "upTime" is handled: it resets the time text from the bean and leaves the
        // grid as it was. Other payloads do nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            final RedBaoViewHolder viewHolder = (RedBaoViewHolder) holder;
            for (Object payload : payloads) {
                switch (String.valueOf(payload)) {
                    case "upTime":
                        // 更新数据
                        viewHolder.peisong_time.setText(mEntityList.get(position).getTime());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class RedBaoViewHolder extends RecyclerView.ViewHolder {

        private GridView peisong_grid_view;
        private TextView peisong_time;
        private RelativeLayout delive_time;

        public RedBaoViewHolder(View itemView) {
            super(itemView);
            peisong_grid_view = itemView.findViewById(R.id.peisong_grid_view);
            peisong_time = itemView.findViewById(R.id.peisong_time);
            delive_time = itemView.findViewById(R.id.delive_time);
        }
    }
    /**
     * Shared dialog created in the constructor. The adapter is its click listener.
     */
    TimeChoose timeChoose;

    @Override
    public void conFirm(String time, int itemPosition) {
        // Stores the chosen time in the bean first, so the partial rebind reads the new value. For
        // example, confirming on row 2 sets that bean's time, then triggers onBindViewHolder for
        // row 2 with payload "upTime".
        mEntityList.get(itemPosition).setTime(time);
        notifyItemChanged(itemPosition,"upTime");
    }
}
