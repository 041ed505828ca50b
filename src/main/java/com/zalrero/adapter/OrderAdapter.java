/*
 * Binds a list of orders to an expandable list. Each group is one order, showing its store name
 * and colored status. Each child is one goods line from that order's goods list. Child rows also
 * carry the order-level action buttons, whose visibility comes from the order's flag fields. Their
 * clicks either start activities or call back into the hosting OrderListActivity, so the context
 * must be that activity because it is cast to it. Confirming receipt takes two steps: the click
 * saves the order id and positions in fields and shows tiShiDialog, and btnYes later reads those
 * fields to call ChangeOrderState.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalrero.KXY.R;
import com.zalrero.bean.ChildBean;
import com.zalrero.bean.OrderBean;
import com.zalrero.dzy.common.myinterface.ClickInterface;
import com.zalrero.dzy.common.widget.TiShiDialog;
import com.zalrero.dzy.merchants.MerchantHomeAct;
import com.zalrero.mine.ConsultBusinessActivity;
import com.zalrero.mine.OrderEvaluatedActivity;
import com.zalrero.mine.OrderListActivity;
import com.zalrero.mine.OrderListDetailActivity;

import java.util.List;
import java.util.zip.Inflater;

/**
 * Implements ClickInterface so that it can be registered as tiShiDialog's listener; of its three
 * callbacks, only btnYes does anything here.
 */
public class OrderAdapter extends BaseExpandableListAdapter implements ClickInterface {
    private Inflater inflater;
    private List<List<ChildBean>> childList;
    /**
     * One entry per group, and each entry's goods list supplies that group's children. The list
     * reference is stored, not copied, so changes the caller makes to it are what later binds
     * read.
     */
    private List<OrderBean.DataBean.ListBean.OrderListBean> DataList;
    private Context context;
    private boolean Flag = false;
    private PopupWindow window;
    private TextView pop_show;
    int text_start;
    int text_end;
    /**
     * Order id saved by the last confirm-receipt click and read back in btnYes.
     */
    private String oId;
    private TiShiDialog tiShiDialog;
    /**
     * Passed unchanged to ChangeOrderState in btnYes; it plays no part in looking up rows.
     */
    int position;
    /**
     * Saved together with oId. Only one pending confirmation is remembered, so a second
     * confirm-receipt click before the dialog is answered overwrites the first one's values.
     */
    private int mgroupPosition, mchildPosition;

    /**
     * Builds one dialog per adapter and registers this adapter as its listener, so every row's
     * confirm-receipt click reuses the same dialog instance.
     */
    public OrderAdapter(Context context, List<OrderBean.DataBean.ListBean.OrderListBean> DataList, int position) {
        this.context = context;
        this.DataList = DataList;
        this.position = position;
        tiShiDialog = new TiShiDialog(context);
        tiShiDialog.setClicklistener(this);


    }

    //获取组的个数
    @Override
    public int getGroupCount() {
        // One group per order in DataList.
        return DataList.size();
    }

    //获取每个组中子项的个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that order's goods list; an empty list gives a group with
        // no children.
        return DataList.get(groupPosition).getGoods_list().size();
    }

    //获取组的数据
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, not the order bean; callers that need the data must index
        // DataList.
        return groupPosition;
    }

    //获取某个组下面的某个子项
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    //获取组id
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //获取子项id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, so the first child of every group has id 0.
        return childPosition;
    }

    //组和子项的id是否唯一  不唯一：false
    @Override
    public boolean hasStableIds() {
        return true;
    }


    //用来渲染组的View
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder1 holder1;
        // View-holder pattern: the views are inflated and looked up once per new row, and recycled
        // rows get their holder back from the tag.
        if (convertView == null) {
            holder1 = new ViewHolder1();
            convertView = View.inflate(context, R.layout.item_order_list_group, null);
            holder1.group_textview = (TextView) convertView.findViewById(R.id.group_textview);
            holder1.lly_title = (LinearLayout) convertView.findViewById(R.id.lly_title);
            holder1.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) convertView.getTag();
        }
        // Appends " >" after the store name, so "Shop A" shows as "Shop A >".
        holder1.group_textview.setText(DataList.get(groupPosition).getStore_name() + " >");
        holder1.tv_state.setText(DataList.get(groupPosition).getState_desc().getText());
        // The color is expected without a leading '#', so "FF6600" becomes "#FF6600".
        // Color.parseColor throws IllegalArgumentException if the result is not a valid color
        // string.
        holder1.tv_state.setTextColor(Color.parseColor("#" + DataList.get(groupPosition).getState_desc().getColor()));
        // A new listener is set on every bind, so a recycled row always opens the store of the
        // group it currently shows. Request code 6 routes the result back to OrderListActivity.
        holder1.lly_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("store_id", DataList.get(groupPosition).getStore_id());
                ((OrderListActivity) context).startActivityForResult(intent.setClass(context, MerchantHomeAct.class), 6);
            }
        });
        return convertView;
    }

    //用来渲染子项的View
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_order_list_child, null);
            holder.tv_child_name = (TextView) view.findViewById(R.id.tv_child_name);
            holder.tv_goods_barcode = (TextView) view.findViewById(R.id.tv_goods_barcode);
            holder.tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
            holder.tv_goods_num = (TextView) view.findViewById(R.id.tv_goods_num);
            holder.tv_store_price = (TextView) view.findViewById(R.id.tv_store_price);
            holder.lly_coupon_num = (LinearLayout) view.findViewById(R.id.lly_coupon_num);
            holder.tv_coupon_num = (TextView) view.findViewById(R.id.tv_coupon_num);
            holder.et_remark = (EditText) view.findViewById(R.id.et_remark);
            holder.img_goods_photo = (ImageView) view.findViewById(R.id.img_goods_photo);
            holder.lly_go_goods = (LinearLayout) view.findViewById(R.id.lly_go_goods);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.lly_remark = (LinearLayout) view.findViewById(R.id.lly_remark);
            holder.tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
            holder.tv_content_detail = (TextView) view.findViewById(R.id.tv_content_detail);
            holder.tv_order_again = (TextView) view.findViewById(R.id.tv_order_again);
            holder.tv_over_refund = (TextView) view.findViewById(R.id.tv_over_refund);
            holder.tv_send_business = (TextView) view.findViewById(R.id.tv_send_business);
            holder.tv_delete_order = (TextView) view.findViewById(R.id.tv_delete_order);
            holder.tv_apply_for_refund = (TextView) view.findViewById(R.id.tv_apply_for_refund);
            holder.tv_evaluate_order = (TextView) view.findViewById(R.id.tv_evaluate_order);
            holder.tv_confirm_receipt = (TextView) view.findViewById(R.id.tv_confirm_receipt);
            holder.tv_cancel_order = (TextView) view.findViewById(R.id.tv_cancel_order);
            holder.tv_check_detail = (TextView) view.findViewById(R.id.tv_check_detail);
            holder.tv_cancel_refund = (TextView) view.findViewById(R.id.tv_cancel_refund);
            holder.tv_gift = (TextView) view.findViewById(R.id.tv_gift);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A non-null getFree() marks a gifted goods line, which gets the gift label and the
        // page_color background; a regular line gets white.
        if (DataList.get(groupPosition).getGoods_list().get(childPosition).getFree() == null) {
            holder.tv_gift.setVisibility(View.GONE);
            holder.lly_go_goods.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.lly_go_goods.setBackgroundColor(context.getResources().getColor(R.color.page_color));
            holder.tv_gift.setVisibility(View.VISIBLE);
        }
        // Glide shows error_logo while the image loads and also when loading fails.
        Glide.with(context).load(DataList.get(groupPosition).getGoods_list().get(childPosition).getGoods_image()).error(R.mipmap.error_logo).placeholder(R.mipmap.error_logo).into(holder.img_goods_photo);
        holder.tv_evaluate_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Gson gson = new Gson();
                // Sends the whole goods list of the order as JSON under "data", not just the
                // tapped child.
                intent.putExtra("data", gson.toJson(DataList.get(groupPosition).getGoods_list()));
                context.startActivity(intent.setClass(context, OrderEvaluatedActivity.class));
            }
        });
        // Order-again work is done by OrderListActivity, keyed by the order id.
        holder.tv_order_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) context).OrderAgain(DataList.get(groupPosition).getOrder_id());
            }
        });
        // Tapping the goods row and the check-detail button both open the same detail screen, with
        // the same five order extras and request code 6.
        holder.lly_go_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("order_id", DataList.get(groupPosition).getOrder_id());
                intent.putExtra("order_sn", DataList.get(groupPosition).getOrder_sn());
                intent.putExtra("pay_sn", DataList.get(groupPosition).getPay_sn());
                intent.putExtra("order_state", DataList.get(groupPosition).getOrder_state());
                intent.putExtra("parent_sn", DataList.get(groupPosition).getParent_sn());
                ((OrderListActivity) context).startActivityForResult(intent.setClass(context, OrderListDetailActivity.class), 6);
            }
        });
        holder.tv_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("order_id", DataList.get(groupPosition).getOrder_id());
                intent.putExtra("order_sn", DataList.get(groupPosition).getOrder_sn());
                intent.putExtra("order_state", DataList.get(groupPosition).getOrder_state());
                intent.putExtra("pay_sn", DataList.get(groupPosition).getPay_sn());
                intent.putExtra("parent_sn", DataList.get(groupPosition).getParent_sn());
                ((OrderListActivity) context).startActivityForResult(intent.setClass(context, OrderListDetailActivity.class), 6);
            }
        });
        // Both refund buttons call BackCashDialog with the group position, the order id and the
        // same "1" argument; only the prompt text differs.
        holder.tv_over_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) context).BackCashDialog(groupPosition, DataList.get(groupPosition).getOrder_id(), "是否取消申请退款?", "1");
            }
        });
        holder.tv_apply_for_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) context).BackCashDialog(groupPosition, DataList.get(groupPosition).getOrder_id(), "是否申请退款?", "1");
            }
        });
        // Each order flag equal to 1 shows its button and any other value hides it. Because rows
        // are recycled, both branches must set visibility, or a previous order's buttons would
        // stay visible.
        if (DataList.get(groupPosition).getCancel_refund() == 1) {
            holder.tv_over_refund.setVisibility(View.VISIBLE);
        } else {
            holder.tv_over_refund.setVisibility(View.GONE);
        }
        // Refund state is per goods line, so it is read from the child item rather than from the
        // order.
        if (DataList.get(groupPosition).getGoods_list().get(childPosition).getExtend_refund_state_char() != null) {
            holder.tv_cancel_refund.setVisibility(View.VISIBLE);
            holder.tv_cancel_refund.setText(DataList.get(groupPosition).getGoods_list().get(childPosition).getExtend_refund_state_char().getText());
        } else {
            holder.tv_cancel_refund.setVisibility(View.GONE);
        }
        // if_refund_cancel drives the apply-for-refund button, while cancel_refund above drives
        // the cancel-refund-request button.
        if (DataList.get(groupPosition).getIf_refund_cancel() == 1) {
            holder.tv_apply_for_refund.setVisibility(View.VISIBLE);
        } else {
            holder.tv_apply_for_refund.setVisibility(View.GONE);
        }
        // Evaluate and order-again exclude each other: exactly one of the two is visible for every
        // order.
        if (DataList.get(groupPosition).getIf_evaluation() == 1) {
            holder.tv_evaluate_order.setVisibility(View.VISIBLE);
            holder.tv_order_again.setVisibility(View.GONE);
        } else {
            holder.tv_order_again.setVisibility(View.VISIBLE);
            holder.tv_evaluate_order.setVisibility(View.GONE);
        }
        if (DataList.get(groupPosition).getIf_cancel() == 1) {
            holder.tv_cancel_order.setVisibility(View.VISIBLE);
        } else {
            holder.tv_cancel_order.setVisibility(View.GONE);
        }
        if (DataList.get(groupPosition).getIf_delete() == 1) {
            holder.tv_delete_order.setVisibility(View.VISIBLE);
        } else {
            holder.tv_delete_order.setVisibility(View.GONE);
        }
        if (DataList.get(groupPosition).getIf_receive() == 1) {
            holder.tv_confirm_receipt.setVisibility(View.VISIBLE);
        } else {
            holder.tv_confirm_receipt.setVisibility(View.GONE);
        }
        // Opens the consult screen for the order's store without waiting for a result.
        holder.tv_send_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("store_id", DataList.get(groupPosition).getStore_id());
                context.startActivity(intent.setClass(context, ConsultBusinessActivity.class));
            }
        });
        holder.tv_confirm_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the order and positions for btnYes, because the dialog callback receives
                // no arguments.
                oId = DataList.get(groupPosition).getOrder_id();
                mgroupPosition = groupPosition;
                mchildPosition = childPosition;
                tiShiDialog.setTitleStr("确认收货");
                tiShiDialog.setConStr("是否确认收货！！！");
                tiShiDialog.show();
            }
        });
        // Delete and cancel both go through showNormalDialog; only the action keyword passed with
        // the order id differs.
        holder.tv_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) context).showNormalDialog(DataList.get(groupPosition).getOrder_id(), "delete");
            }
        });
        holder.tv_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) context).showNormalDialog(DataList.get(groupPosition).getOrder_id(), "cancel");
            }
        });

        // The coupon and remark areas appear only under the last goods line of a group, so a
        // single-item order shows them on its only child.
        if (isLastChild) {
            holder.lly_coupon_num.setVisibility(View.VISIBLE);
            holder.lly_remark.setVisibility(View.VISIBLE);
        } else {
            holder.lly_remark.setVisibility(View.GONE);
            holder.lly_coupon_num.setVisibility(View.GONE);
        }

        // Pricing for a regular line shows its goods price, plus the original price struck through
        // when the two differ. A gift line shows "¥ 0.00" with no old price.
        if (DataList.get(groupPosition).getGoods_list().get(childPosition).getFree() == null) {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_gift.setVisibility(View.GONE);
            holder.lly_go_goods.setBackgroundColor(context.getResources().getColor(R.color.white));
            // When the goods price equals the original price there is no discount to show, so the
            // old-price view is hidden.
            if (DataList.get(groupPosition).getGoods_list().get(childPosition).getGoods_price().equals(DataList.get(groupPosition).getGoods_list().get(childPosition).getOriginal_price())) {
                holder.tv_old_price.setVisibility(View.GONE);
            } else {
                // ORs in the strike-through flag and keeps the paint's other flags, such as
                // anti-aliasing.
                holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_old_price.setText("¥ " + DataList.get(groupPosition).getGoods_list().get(childPosition).getOriginal_price());
                holder.tv_old_price.setVisibility(View.VISIBLE);
            }
            holder.tv_price.setText("¥ " + DataList.get(groupPosition).getGoods_list().get(childPosition).getGoods_price());
        } else {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText("¥ 0.00");
            holder.tv_old_price.setVisibility(View.GONE);
            holder.lly_go_goods.setBackgroundColor(context.getResources().getColor(R.color.page_color));
            holder.tv_gift.setVisibility(View.VISIBLE);
        }


        holder.tv_child_name.setText(DataList.get(groupPosition).getGoods_list().get(childPosition).getGoods_name());
        // A goods_num of 3 is shown as "X3".
        holder.tv_goods_num.setText("X" + DataList.get(groupPosition).getGoods_list().get(childPosition).getGoods_num());
        holder.tv_goods_barcode.setText(DataList.get(groupPosition).getGoods_list().get(childPosition).getGoods_barcode());

        // Builds the order summary from order-level totals. For example, good_num 2, togal_price
        // 30.00, cou_price 5.00 and goods_amount 25.00 give quantity 2, total ¥30.00, discount
        // -¥5.00 and payable ¥25.00.
        holder.tv_content_detail.setText("数量: " + DataList.get(groupPosition).getGood_num() + "  合计: ¥" + DataList.get(groupPosition).getTogal_price() + "  优惠: -¥" + DataList.get(groupPosition).getCou_price() + "  应付: ¥" + DataList.get(groupPosition).getGoods_amount());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * No-op, because this adapter uses tiShiDialog only for the receipt confirmation.
     */
    @Override
    public void conFirm(boolean isDf, String ivoStr, int type) {

    }

    @Override
    public void vatMessage(String name, String code, String addr, String phone, String bankName, String bankCode, int type) {

    }

    /**
     * Sends the "receive" state change using the order id and positions saved by the last
     * confirm-receipt click, together with the position given at construction.
     */
    @Override
    public void btnYes() {
        ((OrderListActivity) context).ChangeOrderState(oId, "receive", position, mgroupPosition, mchildPosition);
    }

    /**
     * Cached views of a group row, kept in the row's tag.
     */
    class ViewHolder1 {
        private TextView group_textview;
        private LinearLayout lly_title;
        private TextView tv_state;

    }

    /**
     * Cached views of a child row, kept in the row's tag so that findViewById runs only when a row
     * is first inflated.
     */
    class ViewHolder {
        private TextView tv_goods_barcode;
        private TextView tv_child_name;
        private TextView tv_goods_price;
        private TextView tv_goods_num;
        private TextView tv_buy_multiple;
        private TextView tv_view;
        private TextView tv_coupon_num;
        private TextView tv_store_min_price;
        private TextView tv_original_price;
        private TextView tv_store_price;
        private EditText et_remark;
        private TextView tv_price;
        private TextView tv_activity_content;
        private CheckBox cb_child;
        private ImageView img_goods_photo;
        private LinearLayout lly_coupon_num;
        private LinearLayout lly_go_goods;
        private LinearLayout lly_remark;
        private TextView tv_old_price;
        private TextView tv_content_detail;
        private TextView tv_order_again;
        private TextView tv_over_refund;
        private TextView tv_send_business;
        private TextView tv_delete_order;
        private TextView tv_apply_for_refund;
        private TextView tv_evaluate_order;
        private TextView tv_confirm_receipt;
        private TextView tv_cancel_order;
        private TextView tv_check_detail;
        private TextView tv_cancel_refund;
        private TextView tv_gift;
        private CheckBox cb_free_checkbox;
        private TextView tv_add;
        private TextView tv_remove;

    }
}
