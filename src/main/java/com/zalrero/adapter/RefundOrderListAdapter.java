/*
 * Feeds a list view with refund orders, one row per list bean, and routes the row buttons back to
 * OrderListActivity. getView reuses rows through a ViewHolder tag and fills in the store, goods,
 * barcode, refund amount, quantity, state text and image. The cancel-refund and cancel-complaint
 * buttons are shown only when the entry's matching flag equals 1. All three buttons call methods
 * on the hosting OrderListActivity, so the context given to the constructor has to be that
 * activity.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.RefundOrderListBean;
import com.zalrero.mine.OrderListActivity;

import java.util.List;

public class RefundOrderListAdapter extends BaseAdapter {
    /**
     * Used for inflating and for Glide, and cast to OrderListActivity in every click handler.
     */
    private Context mContext;

    private List<RefundOrderListBean.DataBean.ListBean> DataList;

    public RefundOrderListAdapter(Context context, List<RefundOrderListBean.DataBean.ListBean> dataList) {
        mContext = context;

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
        ViewHolder holder;
        // Only a brand-new row is inflated and searched for its children; reused rows bring their
        // holder back through the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_order_refund_list, null);
            holder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_barcode = (TextView) convertView.findViewById(R.id.tv_goods_barcode);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_cancel_complain = (TextView) convertView.findViewById(R.id.tv_cancel_complain);
            holder.tv_over_refund = (TextView) convertView.findViewById(R.id.tv_over_refund);
            holder.tv_check_detail = (TextView) convertView.findViewById(R.id.tv_check_detail);
            holder.img_goods_photo = (ImageView) convertView.findViewById(R.id.img_goods_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tv_store_name.setText(DataList.get(position).getStore_name());
        holder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        holder.tv_goods_barcode.setText(DataList.get(position).getGoods_barcode());
        holder.tv_price.setText(DataList.get(position).getRefund_amount());
        holder.tv_goods_num.setText("X"+DataList.get(position).getGoods_num());
        // The state text comes from a nested object, which must be present for every entry.
        holder.tv_state.setText(DataList.get(position).getOrder_state_char().getText());
        // Visibility is set in both branches, so a recycled row does not keep a button from the
        // entry it showed before.
        if (DataList.get(position).getCancel_refund()==1){
            holder.tv_over_refund.setVisibility(View.VISIBLE);
        }else {
            holder.tv_over_refund.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is gone; a gone view takes no clicks. It
        // passes the row position, order id, a confirmation prompt, the code "1", the goods id and
        // the activity id.
        holder.tv_over_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity)mContext).BackCashDialogTwo(position,DataList.get(position).getOrder_id(),"是否取消退款?","1",DataList.get(position).getGoods_id(),DataList.get(position).getActivity_id());
            }
        });

        if (DataList.get(position).getCancel_custom()==1){
            holder.tv_cancel_complain.setVisibility(View.VISIBLE);
        }else {
            holder.tv_cancel_complain.setVisibility(View.GONE);
        }
        // Makes the same dialog call as the refund button; the only differences are the complaint
        // prompt and the code "2".
        holder.tv_cancel_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity)mContext).BackCashDialogTwo(position,DataList.get(position).getOrder_id(),"是否取消申述?","2",DataList.get(position).getGoods_id(),DataList.get(position).getActivity_id());
            }
        });


        // Always attached; it opens the detail through the activity using the refund id, order id
        // and activity id read at click time.
        holder.tv_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity)mContext).goDetailAct(DataList.get(position).getRefund_id(),DataList.get(position).getOrder_id(),DataList.get(position).getActivity_id());
            }
        });

        // error_logo is shown if the image fails to load, replacing whatever a recycled row last
        // displayed.
        Glide.with(mContext).load(DataList.get(position).getGoods_image()).error(R.mipmap.error_logo).into(holder.img_goods_photo);

        return convertView;
    }

    class ViewHolder {
        private TextView tv_store_name;
        private TextView tv_goods_name;
        private TextView tv_goods_barcode;
        private TextView tv_price;
        private TextView tv_goods_num;
        private TextView tv_state;
        private TextView tv_cancel_complain;
        private TextView tv_over_refund;
        private TextView tv_check_detail;
        private ImageView img_goods_photo;

    }
}
