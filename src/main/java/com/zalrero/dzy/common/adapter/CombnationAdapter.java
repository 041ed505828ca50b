/*
 * Lists combination groups, each row showing its name, rule text, an optional progress prompt and
 * a nested list of its goods run by a new CombGoodsAdapter. The group position goes to that inner
 * adapter as actItem, so inner ZpInterface callbacks identify both group and goods row. setCt must
 * be called before binding because the unit choice and every inner adapter read isCarton. Payload
 * binds refresh only the prompt ("upActData") or forward "upGoodsData" to one inner row
 * ("upActGoodsData"), leaving the inner adapter in place.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.CombActBean;
import com.zalrero.dzy.common.myinterface.ZpInterface;
import com.zalrero.dzy.goods.SpaceItemDecoration;

import java.text.DecimalFormat;
import java.util.List;

public class CombnationAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CombActBean> mEntityList;
    private ZpInterface zpInterface;
    private String isCarton;

    public CombnationAdapter(Context context, List<CombActBean> entityList, ZpInterface zpInterface) {
        mContext = context;
        mEntityList = entityList;
        this.zpInterface = zpInterface;
    }
    /**
     * 设置卖的方式
     * @param isCarton 是否按箱卖  0:否 1:是
     */
    public void setCt(String isCarton){
        // Also handed to each inner CombGoodsAdapter created in bind, whose click handlers compare
        // it with "1".
        this.isCarton = isCarton;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.combnation_item, parent, false);
        CombViewHolder combViewHolder = new CombViewHolder(view);
        // Added once per created holder; adding it in bind would stack another decoration on each
        // recycled holder.
        combViewHolder.combnation_item_list.addItemDecoration(new SpaceItemDecoration(30));
        return combViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CombViewHolder viewHolder = (CombViewHolder) holder;
        viewHolder.grouping_name.setText(mEntityList.get(position).getName());
        viewHolder.grouping_prompt.setText("(以下商品任选，" + mEntityList.get(position).getText() + ")");

        String targetName = "";
        String unitName = "";
        //组合活动
        if (mEntityList.get(position).getType().equals("0")){
            targetName = "金额";
            unitName = "元";
        }else if (mEntityList.get(position).getType().equals("1")){
            targetName = "数量";
            //是否按箱卖  0:否 1:是
            if (isCarton.equals("0")){
                //计件
                unitName = "件";
            }else if (isCarton.equals("1")){
                //按箱
                unitName = "箱";
            }
        }
        if (mEntityList.get(position).isJumPackageNum()){
            viewHolder.grouping_prompt_num.setVisibility(View.VISIBLE);
            // Example: pnNum 1, amount type, difference 12.5 give "*已享受1套优惠，金额再满12.50元可享受第2套优惠".
            viewHolder.grouping_prompt_num.setText("*已享受" + mEntityList.get(position).getPnNum() + "套优惠，"
                    + targetName + "再满" + new DecimalFormat("0.00").format(mEntityList.get(position).getDifference()) + unitName
                    + "可享受第" + (mEntityList.get(position).getPnNum() + 1) + "套优惠");
        }else {
            viewHolder.grouping_prompt_num.setVisibility(View.GONE);
        }


        // Each full bind builds a new layout manager and inner adapter from the current bean list,
        // which is why the payload path refreshes in place instead.
        viewHolder.combnation_item_list.setLayoutManager(new LinearLayoutManager(mContext));
        CombGoodsAdapter combGoodsAdapter = new CombGoodsAdapter(mContext,mEntityList.get(position).getCombGoodsBeanList(),zpInterface,position,isCarton);
        viewHolder.combnation_item_list.setAdapter(combGoodsAdapter);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        if (payloads.isEmpty()) {
            // 一种就是 payloads 没有数据，这是就与 onBindViewHolder(holder,position) 一样了
            super.onBindViewHolder(holder, position, payloads);
        } else {
            CombViewHolder viewHolder = (CombViewHolder) holder;
            for (Object payload : payloads) {
                switch (String.valueOf(payload)) {
                    case "upActData":
                        //刷新活动优惠提示
                        toUp(position,viewHolder);
                        break;
                    case "upActGoodsData":
                        //刷新选中商品(内层刷新)
                        viewHolder.combnation_item_list.getAdapter().notifyItemChanged(mEntityList.get(position).getGoItem(),"upGoodsData");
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

    private class CombViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView combnation_item_list;
        private TextView grouping_name;
        private TextView grouping_prompt;
        private TextView grouping_prompt_num;

        public CombViewHolder(View itemView) {
            super(itemView);
            combnation_item_list = itemView.findViewById(R.id.combnation_item_list);
            grouping_name = itemView.findViewById(R.id.grouping_name);
            grouping_prompt = itemView.findViewById(R.id.grouping_prompt);
            grouping_prompt_num = itemView.findViewById(R.id.grouping_prompt_num);
        }
    }
    /**
     * Repeats the prompt logic of the full bind so "upActData" updates only the prompt line
     * without recreating the nested list.
     */
    public void toUp(int position,CombViewHolder viewHolder){
        String targetName = "";
        String unitName = "";
        //组合活动
        if (mEntityList.get(position).getType().equals("0")){
            targetName = "金额";
            unitName = "元";
        }else if (mEntityList.get(position).getType().equals("1")){
            targetName = "数量";
            //是否按箱卖  0:否 1:是
            if (isCarton.equals("0")){
                //计件
                unitName = "件";
            }else if (isCarton.equals("1")){
                //按箱
                unitName = "箱";
            }
        }
        if (mEntityList.get(position).isJumPackageNum()){
            viewHolder.grouping_prompt_num.setVisibility(View.VISIBLE);
            viewHolder.grouping_prompt_num.setText("*已享受" + mEntityList.get(position).getPnNum() + "套优惠，"
                    + targetName + "再满" + new DecimalFormat("0.00").format(mEntityList.get(position).getDifference()) + unitName
                    + "可享受第" + (mEntityList.get(position).getPnNum() + 1) + "套优惠");
        }else {
            viewHolder.grouping_prompt_num.setVisibility(View.GONE);
        }
    }

}
