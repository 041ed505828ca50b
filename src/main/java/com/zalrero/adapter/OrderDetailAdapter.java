/*
 * Feeds an order-detail expandable list in which each group is a store from DataList and each
 * child is one of that store's goods. A group header shows the store name, and tapping it opens
 * MerchantHomeAct for that store_id from the OrderDetailActivity context. A child row shows the
 * item's image, name, barcode, price and quantity. Only the last child of each store also shows
 * the delivery, coupon and remark sections. Remark edits are written back into the store bean, and
 * coupon taps call GetCoupon on the activity with the group position, so the context must be an
 * OrderDetailActivity.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.zalrero.KXY.OrderDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.ChildBean;
import com.zalrero.bean.OrderDetailBean;
import com.zalrero.dzy.merchants.MerchantHomeAct;

import java.util.List;
import java.util.zip.Inflater;

public class OrderDetailAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<OrderDetailBean.DataBean.StoreCartListBean> DataList;
    private List<List<ChildBean>> childList;
    private Inflater inflater;
    private TextView tv_price;//总商品
    private PopupWindow window;//pop优惠分析
    private TextView pop_show;
    int text_end;
    int text_start;
    private boolean Flag=false;

    public OrderDetailAdapter(Context context, List<OrderDetailBean.DataBean.StoreCartListBean> DataList) {
        this.context=context;
        this.DataList=DataList;
     }

    @Override
    public int getGroupCount() {
        // DataList is read without a null check, so the adapter needs a non-null list before the
        // view asks for counts.
        return DataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return DataList.get(groupPosition).getGoodsListBeans().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position index itself, not the store bean.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids are declared while group and child ids are simply their positions.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder1 holder;
        if (convertView==null){
            holder=new ViewHolder1();
            convertView=View.inflate(context,R.layout.item_order_group,null);
            holder.group_textview=(TextView) convertView.findViewById(R.id.group_textview);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder1) convertView.getTag();
        }

        holder.group_textview.setText(DataList.get(groupPosition).getStore_name());

        // The listener is attached again on every bind so a recycled header opens the store for
        // its current groupPosition.
        holder.group_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent=new Intent();
              intent.putExtra("store_id",DataList.get(groupPosition).getStore_id());
              ((OrderDetailActivity)context).startActivityForResult(intent.setClass(context,MerchantHomeAct.class),6);
            }
        });

        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_order_child, null);
            holder.tv_child_name=(TextView) view.findViewById(R.id.tv_child_name);//名
            holder.tv_goods_barcode=(TextView) view.findViewById(R.id.tv_goods_barcode);//码
            holder.tv_goods_price=(TextView) view.findViewById(R.id.tv_goods_price);//单个价格
            holder.tv_goods_num=(TextView) view.findViewById(R.id.tv_goods_num);//总数量


            holder. tv_store_price=(TextView) view.findViewById(R.id.tv_store_price);//商品总价

            holder.lly_coupon_num=(LinearLayout) view.findViewById(R.id.lly_coupon_num);//优惠劵布局

            holder.tv_coupon_num=(TextView) view.findViewById(R.id.tv_coupon_num);//优惠券数量


            holder.lly_price=(LinearLayout) view.findViewById(R.id.lly_price);//配送费布局

            holder.et_remark=(EditText) view.findViewById(R.id.et_remark);//备注
            holder.img_goods_photo=(ImageView) view.findViewById(R.id.img_goods_photo);//照片
            holder.lly_coupon_num=(LinearLayout) view.findViewById(R.id.lly_coupon_num);//优惠卷布局
            holder.lly_remark= view.findViewById(R.id.lly_remark);
            holder.lly_go_goods= view.findViewById(R.id.lly_go_goods);
            holder.tv_gift= view.findViewById(R.id.tv_gift);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The footer sections are tied to isLastChild, so each store shows them once, below its
        // final item.
        if (isLastChild) {
            holder.lly_price.setVisibility(View.VISIBLE);
            holder.lly_coupon_num.setVisibility(View.VISIBLE);//优惠卷布局
            holder.lly_remark.setVisibility(View.VISIBLE);//备注
            //备注编辑框获取监听事件
            if (holder.remarkWatcher != null) {
                holder.et_remark.removeTextChangedListener(holder.remarkWatcher);
            }
            holder.et_remark.setText(DataList.get(groupPosition).getRemark());
            holder.remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit is stored in the store bean, which is where the remark is read
                    // back from when the row is rebound after scrolling.
                    DataList.get(groupPosition).setRemark(s+"");
                }
            };
            holder.et_remark.addTextChangedListener(holder.remarkWatcher);
        } else {
            holder.lly_remark.setVisibility(View.GONE);
            holder.lly_price.setVisibility(View.GONE);
            holder.lly_coupon_num.setVisibility(View.GONE);//优惠卷布局
        }
        // Set on every child, although the coupon layout can only be tapped where it is visible,
        // that is, on the last child.
        holder.lly_coupon_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开优惠卷
                ((OrderDetailActivity)context).GetCoupon(groupPosition);
            }
        });

        Glide.with(context).load(DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getGoods_image()).into(holder.img_goods_photo);
        holder.tv_child_name.setText(DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getGoods_name());//商品名
        // Shows the store-wide goods total, so every child of a group displays the same amount.
        holder.tv_store_price.setText("¥ "+DataList.get(groupPosition).getStore_goods_total());//商品总价
        holder.tv_goods_barcode.setText(DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getGoods_barcode());//商品码
        // Both branches set the background, price and gift label, so a recycled row never keeps
        // the state of a free or a paid item it showed before.
        if (DataList.get(groupPosition).getGoodsListBeans().get(childPosition).isFree()){
            holder.lly_go_goods.setBackgroundColor(context.getResources().getColor(R.color.page_color1));
            holder.tv_goods_price.setVisibility(View.GONE);//商品价格和类型
            holder.tv_gift.setVisibility(View.VISIBLE);
        }else {
            holder.tv_gift.setVisibility(View.GONE);
            holder.tv_goods_price.setVisibility(View.VISIBLE);//商品价格和类型
            holder.lly_go_goods.setBackgroundColor(context.getResources().getColor(R.color.white));
            // The activity price wins only when it is non-null and parses above zero; "0" falls
            // back to goods_price, and a non-numeric string makes parseDouble throw
            // NumberFormatException.
            if (DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getGoods_activity_price()!=null&&Double.parseDouble(DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getGoods_activity_price()) >0) {
                holder.tv_goods_price.setText("¥" + DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getGoods_activity_price() + "/" + DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getUnit_name());//商品价格和类型
            } else {
                holder.tv_goods_price.setText("¥" + DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getGoods_price() + "/" + DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getUnit_name());//商品价格和类型
            }
        }

        // The displayed quantity is the smaller of storage and requested number; storage "3" with
        // num "5" shows X3. Both must be integer strings, or parseInt throws.
        if (Integer.parseInt(DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getGoods_storage()) < Integer.parseInt(DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getGoods_num())){
            holder.tv_goods_num.setText("X" + DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getGoods_storage());//数量

        }else {
            holder.tv_goods_num.setText("X" + DataList.get(groupPosition).getGoodsListBeans().get(childPosition).getGoods_num());//数量
        }


        // A non-empty coupon_price is shown as it is; otherwise the count of available store
        // coupons is shown, so two coupons give "2张可用 >".
        if (DataList.get(groupPosition).getCoupon_price()!=null&&DataList.get(groupPosition).getCoupon_price().length()>=1){
            holder.tv_coupon_num.setText(DataList.get(groupPosition).getCoupon_price());//优惠卷数量
        }else{
            holder.tv_coupon_num.setText(DataList.get(groupPosition).getStore_coupon_list().size() + "张可用 >");//优惠卷数量
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the header text view of a store group.
     */
    class ViewHolder1 {
        private TextView group_textview;
    }

    /**
     * Caches the views of one goods row, along with the remark watcher currently attached to its
     * edit field.
     */
    class ViewHolder {
        private CheckBox cb_child;
        private TextView tv_child_name;//名
        private TextView tv_goods_barcode;//码
        private TextView tv_goods_price;//单个价格


        private TextView tv_goods_num;//总数量

        private TextView tv_buy_multiple;

        private LinearLayout lly_coupon_num;//优惠卷布局
        private TextView tv_coupon_num;//优惠卷数量

        private TextView tv_activity_content;//活动文字



        private EditText et_remark;
        /**
         * Kept so the next bind can detach this watcher before reusing the edit field.
         */
        private TextWatcher remarkWatcher;
        private CheckBox cb_free_checkbox;
        private ImageView img_goods_photo;//照片
        private TextView tv_store_price;//商品总价

        private LinearLayout lly_remark;//备注框

        private LinearLayout lly_price;//配送费
        private LinearLayout lly_go_goods;
        private TextView tv_original_price;
        private TextView tv_store_min_price;
        private TextView tv_add;
        private TextView tv_remove;
        private TextView tv_gift;
        private TextView tv_view;
    }
}
