/*
 * Lists prizes from JiangPinBean items, showing an image, a title and one line that joins the win
 * date with the exchange-state name. A row gets a visible exchange area only when its state is
 * "2". Tapping the exchange button passes that prize's title, lId and image to the caller's
 * ClickListenerInterface. The adapter holds the list by reference and keeps no state of its own.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.JiangPinBean;

import java.util.List;

/**
 * 奖品类型列表的适配器
 *
 */

public class JiangPinAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private List<JiangPinBean> mEntityList;
    private ClickListenerInterface clickListenerInterface;

    public JiangPinAdapter(Context context, List<JiangPinBean> list,ClickListenerInterface clickListenerInterface){
        mContext=context;
        mEntityList=list;
        this.clickListenerInterface=clickListenerInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.jiangpin_item,parent,false);
        return new JiangPinHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        JiangPinHolder viewHolder=(JiangPinHolder)holder;
        //图片
        Glide.with(mContext)
                .load(mEntityList.get(position).getImage())
                .centerCrop()
                .error(R.mipmap.error_logo)
                .into(viewHolder.jiangpin_img);
        //标题
        viewHolder.jiangpin_title.setText(mEntityList.get(position).getTitle());
        //时间和状态
        viewHolder.jiangpin_state.setText("中奖日期："+mEntityList.get(position).getTime()+
                "  兑换状态："+mEntityList.get(position).getStateName());

        // The state is compared as the string "2"; any other value hides the area with GONE. The
        // else branch is required so a recycled row that showed the area does not keep it visible.
        if(mEntityList.get(position).getState().equals("2")){
            viewHolder.is_go_duihuang.setVisibility(View.VISIBLE);
        }else {
            viewHolder.is_go_duihuang.setVisibility(View.GONE);
        }

        // The three values are read from the list when the button is clicked, using the position
        // captured at bind time.
        viewHolder.go_duihuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickListenerInterface.goDuiHuang(mEntityList.get(position).getTitle(),mEntityList.get(position).getlId(),mEntityList.get(position).getImage());
            }
        });
    }

    @Override
    public int getItemCount() {

        return mEntityList.size();
    }

    /**
     * 奖品列表适配容器
     */
    private class JiangPinHolder extends RecyclerView.ViewHolder{

        /**商品图片**/
        private ImageView jiangpin_img;
        /**商品标题**/
        private TextView jiangpin_title;
        /**奖品状态**/
        private TextView jiangpin_state;
        /**去兑换**/
        private TextView go_duihuang;
        /**是否已中奖**/
        private LinearLayout is_go_duihuang;

        public JiangPinHolder(View itemView) {
            super(itemView);
            jiangpin_img= (ImageView) itemView.findViewById(R.id.jiangpin_img);
            jiangpin_title= (TextView) itemView.findViewById(R.id.jiangpin_title);
            jiangpin_state= (TextView) itemView.findViewById(R.id.jiangpin_state);
            go_duihuang= (TextView) itemView.findViewById(R.id.go_duihuang);
            is_go_duihuang= (LinearLayout) itemView.findViewById(R.id.is_go_duihuang);
        }
    }

    /**
     * 点击监听借口---去兑换页面
     */
    public interface ClickListenerInterface{

        /**
         * Receives the title, lId and image value of the prize whose exchange button was tapped.
         */
        void goDuiHuang(String title,String lId,String image);
    }
}
