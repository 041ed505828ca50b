/*
 * Shows announcement items in a RecyclerView, each with an image, title, description and time
 * taken from an AnnouncementItemBean. onCreateViewHolder inflates annountcement_item and caches
 * its views in RedBaoViewHolder. onBindViewHolder fills those views and makes the whole item
 * layout report taps. The caller's OnItemClickListener receives the tapped index and looks the
 * item up in its own list.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.AnnouncementItemBean;

import java.util.List;

public class GongGaoListAdapter extends RecyclerView.Adapter {



    private Context mContext;
    private List<AnnouncementItemBean> mEntityList;
    /**
     * Called on every item tap without a null check, so the caller must supply it.
     */
    private OnItemClickListener onItemClickListener;

    public GongGaoListAdapter(Context context,List<AnnouncementItemBean> entity,OnItemClickListener onItemClickListener){
        this.mContext = context;
        this.mEntityList = entity;
        this.onItemClickListener = onItemClickListener;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.annountcement_item,parent,false);

        return new RedBaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        RedBaoViewHolder mHolder =(RedBaoViewHolder)holder;

        // Glide shows the error_logo image when the article image fails to load.
        Glide.with(mContext)
                .load(mEntityList.get(position).getArticleImg())
                .error(R.mipmap.error_logo)
                .into(mHolder.goods_image_title);
        //标题
        mHolder.act_con_txt.setText(mEntityList.get(position).getArticleTitle());
        //内容
        mHolder.goods_name.setText(mEntityList.get(position).getDesc());
        //时间
        mHolder.no_login.setText(mEntityList.get(position).getAddTime());

        // The listener is replaced on every bind, so a recycled view reports the position of the
        // item it was last bound to.
        mHolder.item_click_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count reads the list passed to the constructor, which is kept by reference.
        return mEntityList.size();
    }

    private class RedBaoViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout item_click_layout;
        private ImageView goods_image_title;
        private TextView act_con_txt;
        private TextView  goods_name;
        private TextView no_login;

        public RedBaoViewHolder(View itemView) {
            super(itemView);
            item_click_layout = itemView.findViewById(R.id.item_click_layout);
            goods_image_title = itemView.findViewById(R.id.goods_image_title);
            act_con_txt = itemView.findViewById(R.id.act_con_txt);
            goods_name = itemView.findViewById(R.id.goods_name);
            no_login = itemView.findViewById(R.id.no_login);

        }
    }

    /**
     * Implemented by the caller. The position it receives is the adapter index at bind time, which
     * indexes the same list that was passed to the constructor.
     */
    public interface OnItemClickListener {

        //点击事件
        void onItemClick(int position);



    }
}
