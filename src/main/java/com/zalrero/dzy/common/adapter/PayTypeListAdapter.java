/*
 * Lists payment methods in a RecyclerView. Each PayTypeBean gets an icon chosen by its payment
 * code, its name, and a checkbox set from its choose flag. A checkbox tap changes only the widget:
 * the adapter forwards the row position and new checked state to the PayTypeListInterface given at
 * construction. The bean's choose flag is what sets the box again on the next bind.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.PayBean;

import java.util.List;

public class PayTypeListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<PayBean.DataBean.PayTypeBean> mEntityList;


    public PayTypeListAdapter(Context context, List<PayBean.DataBean.PayTypeBean> entityList,PayTypeListInterface payTypeListInterface) {
        mContext = context;
        mEntityList = entityList;
        this.payTypeListInterface = payTypeListInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_type_item, parent, false);
        return new RedBaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final RedBaoViewHolder viewHolder = (RedBaoViewHolder) holder;
        // The payment code picks the icon. "predeposit" also shows the balance text, while
        // "alipay", "wxpay" and "wxpayshare" hide it with INVISIBLE, which keeps its space. A code
        // matching none of these leaves the icon and balance visibility as the recycled holder
        // last had them.
        if (mEntityList.get(position).getPayment_code().equals("predeposit")){
            viewHolder.pay_type_img.setImageResource(R.mipmap.wallet_yellow);
            viewHolder.tv_user_price.setVisibility(View.VISIBLE);
            viewHolder.tv_user_price.setText(mEntityList.get(position).getBalanceOf());
        }else if (mEntityList.get(position).getPayment_code().equals("alipay")){
            viewHolder.pay_type_img.setImageResource(R.mipmap.zfb_pay);
            viewHolder.tv_user_price.setVisibility(View.INVISIBLE);
        }else if (mEntityList.get(position).getPayment_code().equals("wxpay")){
            viewHolder.pay_type_img.setImageResource(R.mipmap.wechat_pay);
            viewHolder.tv_user_price.setVisibility(View.INVISIBLE);
        }else if (mEntityList.get(position).getPayment_code().equals("wxpayshare")){
            viewHolder.pay_type_img.setImageResource(R.mipmap.df_pay);
            viewHolder.tv_user_price.setVisibility(View.INVISIBLE);
        }

        viewHolder.pay_type_txt.setText(mEntityList.get(position).getPayment_name());
        // The checked state comes from the bean on every bind, so a recycled checkbox does not
        // carry over another row's state.
        viewHolder.cb_wallet.setChecked(mEntityList.get(position).isChoose());
        viewHolder.cb_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked is read after the click has already toggled the box, so it reports the
                // state after the tap.
                payTypeListInterface.itemClick(position,viewHolder.cb_wallet.isChecked());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class RedBaoViewHolder extends RecyclerView.ViewHolder {
        private ImageView pay_type_img;
        private TextView pay_type_txt,tv_user_price;
        private CheckBox cb_wallet;

        public RedBaoViewHolder(View itemView) {
            super(itemView);
            pay_type_img = itemView.findViewById(R.id.pay_type_img);
            pay_type_txt = itemView.findViewById(R.id.pay_type_txt);
            tv_user_price = itemView.findViewById(R.id.tv_user_price);
            cb_wallet = itemView.findViewById(R.id.cb_wallet);
        }
    }



    /**
     * Receiver for checkbox taps, set once in the constructor.
     */
    private PayTypeListInterface payTypeListInterface;
    /**
     * Callback for a checkbox tap, carrying the row position and the box's state after the tap.
     */
    public interface PayTypeListInterface{
        void itemClick(int position, boolean ischeck);
    }
}
