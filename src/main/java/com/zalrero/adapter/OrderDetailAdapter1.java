/*
 * Binds each goods line of an order-detail response to a row of item_order_list_detail. Per-item
 * flags decide which after-sale buttons appear, and a non-null free field switches the row to a
 * gift layout. Refund and re-apply clicks go to the ClickListenerInterface given at construction.
 * Cancel clicks and the goods-detail jump instead cast the Context to OrderListDetailActivity and
 * call it directly. getView resets every visibility, text and listener on each call, because rows
 * are recycled through a ViewHolder kept as the view tag.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.OrderListDetailBean;
import com.zalrero.mine.OrderListDetailActivity;

import java.util.List;

public class OrderDetailAdapter1 extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the caller's list by reference, so the caller's changes show up after
     * notifyDataSetChanged; a null list makes the adapter report zero rows.
     */
    private List<OrderListDetailBean.DataBean.OrderInfoBean.GoodsListBean> DataList;
    private ClickListenerInterface clickListenerInterface;

    /**
     * Callback for the two after-sale actions that the hosting screen handles itself; backMoney
     * receives as its last argument the unit price that getView computes.
     */
    public interface ClickListenerInterface {
        void backMoney(String order_id, String goods_id, String activity_id, String rec_id, String goods_name, String goods_num, String goods_image, String price);

        void backMoneyAgain(String order_id, String refund_id, String activity_id);
    }

    public OrderDetailAdapter1(Context context, List<OrderListDetailBean.DataBean.OrderInfoBean.GoodsListBean> DataList, ClickListenerInterface clickListenerInterface, String parent_sn) {
        this.mContext = context;
        this.DataList = DataList;
        this.clickListenerInterface = clickListenerInterface;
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
        // The row id is just the position, so ids do not stay with an item when the list changes.
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use the row is inflated and its child views are cached in a ViewHolder stored
        // as the tag; recycled rows reuse that holder and skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_order_list_detail, null);
            viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_bar_code = (TextView) convertView.findViewById(R.id.tv_bar_code);
            viewHolder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_refund = (TextView) convertView.findViewById(R.id.tv_refund);
            viewHolder.img_mall = (ImageView) convertView.findViewById(R.id.img_mall);
            viewHolder.tv_cancel_refund = (TextView) convertView.findViewById(R.id.tv_cancel_refund);
            viewHolder.tv_cancel_custom = (TextView) convertView.findViewById(R.id.tv_cancel_custom);
            viewHolder.tv_go_goods_detail = (TextView) convertView.findViewById(R.id.tv_go_goods_detail);
            viewHolder.lly_go_goods = (LinearLayout) convertView.findViewById(R.id.lly_go_goods);
            viewHolder.tv_gift = (TextView) convertView.findViewById(R.id.tv_gift);
            viewHolder.tv_gift_price = (TextView) convertView.findViewById(R.id.tv_gift_price);
            viewHolder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_goods_name.setText(DataList.get(position).getGoods_name());
        viewHolder.tv_goods_num.setText("X" + DataList.get(position).getGoods_num());
        Glide.with(mContext)
                .load(DataList.get(position).getGoods_image())
                .error(R.mipmap.error_logo)
                .into(viewHolder.img_mall);

        // Listeners are attached again on every bind because a recycled row may come from another
        // position; the captured final position makes the click read the item shown now. This
        // click reads the refund id from extend_refund, so that object must be non-null whenever
        // the button can be tapped.
        viewHolder.tv_go_goods_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 再次申请售后
                clickListenerInterface.backMoneyAgain(DataList.get(position).getOrder_id(), DataList.get(position).getExtend_refund().getRefund_id(), DataList.get(position).getActivity_id());

            }
        });

        // Cancel passes code "3" to the host's BackCashDialog; the Context must be an
        // OrderListDetailActivity, or the cast throws ClassCastException.
        viewHolder.tv_cancel_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListDetailActivity) mContext).BackCashDialog(DataList.get(position).getOrder_id(), DataList.get(position).getGoods_id(), DataList.get(position).getActivity_id(), "3");

            }
        });
        // Each flag sets both VISIBLE and GONE so a recycled row never keeps a button from its
        // previous item; only the value 1 shows the button.
        if (DataList.get(position).getCancel_custom() == 1) {
            viewHolder.tv_cancel_custom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_cancel_custom.setVisibility(View.GONE);

        }
        // The re-apply button shows the server's refund-state text and is hidden when that state
        // object is null.
        if (DataList.get(position).getExtend_refund_state_char() != null) {
            viewHolder.tv_go_goods_detail.setVisibility(View.VISIBLE);
            viewHolder.tv_go_goods_detail.setText(DataList.get(position).getExtend_refund_state_char().getText());

        } else {
            viewHolder.tv_go_goods_detail.setVisibility(View.GONE);
        }
        if (DataList.get(position).getCancel_refund() == 1) {
            viewHolder.tv_cancel_refund.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_cancel_refund.setVisibility(View.GONE);

        }
        if (DataList.get(position).getAllow_cancel() == 1) {
            viewHolder.tv_refund.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_refund.setVisibility(View.GONE);

        }

        // Tapping a gift item (free non-null) does nothing; other items open GoodsDetailActivity
        // with activity_id and goods_id, and the result returns to the host activity under request
        // code 6.
        viewHolder.lly_go_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataList.get(position).getFree() == null) {
                    Intent intent = new Intent();
                    intent.putExtra("activity_id", DataList.get(position).getActivity_id());
                    intent.putExtra("goods_id", DataList.get(position).getGoods_id());
                    ((OrderListDetailActivity) mContext).startActivityForResult(intent.setClass(mContext, GoodsDetailActivity.class), 6);
                }
            }
        });
        // Gift rows use the page background, hide both prices and show the gift labels. The else
        // branch restores the white background and the price views, so a recycled row switches
        // cleanly either way.
        if (DataList.get(position).getFree() != null) {
            viewHolder.lly_go_goods.setBackgroundColor(mContext.getResources().getColor(R.color.page_color));
            viewHolder.tv_price.setVisibility(View.GONE);
            viewHolder.tv_old_price.setVisibility(View.GONE);
            viewHolder.tv_gift.setVisibility(View.VISIBLE);
            viewHolder.tv_gift_price.setVisibility(View.VISIBLE);
            viewHolder.tv_bar_code.setText("条码：" + DataList.get(position).getGoods_barcode());
        } else {
            viewHolder.tv_gift_price.setVisibility(View.GONE);
            viewHolder.tv_bar_code.setText(DataList.get(position).getGoods_barcode());
            viewHolder.tv_gift.setVisibility(View.GONE);
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_price.setText("¥" + DataList.get(position).getGoods_price());
            viewHolder.lly_go_goods.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_bar_code.setText("条码：" + DataList.get(position).getGoods_barcode());
            // The struck-through original price shows only when it differs from the goods price as
            // a string, so "10" and "10.00" count as different; getOriginal_price must not be
            // null.
            if (DataList.get(position).getOriginal_price().equals(DataList.get(position).getGoods_price())) {
                viewHolder.tv_old_price.setVisibility(View.GONE);
            } else {
                viewHolder.tv_old_price.setVisibility(View.VISIBLE);
                // OR-ing in the strike-through flag keeps whatever other flags the paint already
                // has.
                viewHolder.tv_old_price.getPaint().setFlags(viewHolder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tv_old_price.setText(DataList.get(position).getOriginal_price());

            }

        }

        // Cancel-refund calls the same host dialog as the cancel button above, but with code "1".
        viewHolder.tv_cancel_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListDetailActivity) mContext).BackCashDialog(DataList.get(position).getOrder_id(), DataList.get(position).getGoods_id(), DataList.get(position).getActivity_id(), "1");

            }
        });
        viewHolder.tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit price is the pay price divided by the quantity, both parsed from
                // strings: "30" and "3" give "10.0". A non-numeric string throws
                // NumberFormatException, and a quantity of "0" gives "Infinity" or "NaN".
                clickListenerInterface.backMoney(DataList.get(position).getOrder_id(), DataList.get(position).getGoods_id(), DataList.get(position).getActivity_id(), DataList.get(position).getRec_id(), DataList.get(position).getGoods_name(), DataList.get(position).getGoods_num(), DataList.get(position).getGoods_image(), String.valueOf(Double.parseDouble(DataList.get(position).getGoods_pay_price()) / Double.parseDouble(DataList.get(position).getGoods_num())));

            }
        });


        return convertView;
    }

    /**
     * Caches the row's child views, looked up by ids in item_order_list_detail, so that rebinding
     * a row avoids further lookups.
     */
    class ViewHolder {
        private TextView tv_goods_name, tv_bar_code, tv_goods_num, tv_price, tv_refund, tv_cancel_refund, tv_cancel_custom, tv_go_goods_detail, tv_gift, tv_gift_price, tv_old_price;
        private ImageView img_mall;
        private LinearLayout lly_go_goods;
    }
}
