/*
 * Lists UsedIID entries, showing each inviter id and name. When a row is tapped, that entry's
 * inviter id goes to a ClickListenerInterface supplied by the caller. The adapter holds the
 * caller's list by reference and does no selection state of its own; it only forwards the tap.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.UsedIID;

import java.util.List;

/**
 * --> 选用绑定推荐人的适配器
 */
public class IIdPopAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<UsedIID> mEntityList;
    private ClickListenerInterface clickListenerInterface;

    public IIdPopAdapter(Context mContext, List<UsedIID> mEntityList, ClickListenerInterface clickListenerInterface) {
        this.mContext = mContext;
        this.mEntityList = mEntityList;
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Callback that receives the inviter id of the row the user picked.
     */
    public interface ClickListenerInterface{
        void conFirmIId(String inviterId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(mContext).inflate(R.layout.iid_pop_item,parent,false);
        return new IidPopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        IidPopViewHolder viewHolder= (IidPopViewHolder) holder;
        viewHolder.iid_id.setText(mEntityList.get(position).getInviterId());
        viewHolder.iid_name.setText(mEntityList.get(position).getmName());

        // The whole row layout is the tap target. The id is read from the list when the click
        // happens, using the position captured at bind time, so after the list changes without a
        // rebind it can point at a different entry.
        viewHolder.iid_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickListenerInterface.conFirmIId(mEntityList.get(position).getInviterId());
            }
        });
    }

    @Override
    public int getItemCount() {

        return mEntityList.size();
    }

    private class IidPopViewHolder extends RecyclerView.ViewHolder{

        private TextView iid_id;
        private TextView iid_name;
        private LinearLayout iid_item_layout;

        public IidPopViewHolder(View itemView) {
            super(itemView);
            iid_id= (TextView) itemView.findViewById(R.id.iid_id);
            iid_name= (TextView) itemView.findViewById(R.id.iid_name);
            iid_item_layout= (LinearLayout) itemView.findViewById(R.id.iid_item_layout);
        }
    }
}
