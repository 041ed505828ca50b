/*
 * Turns a list of collected goods into swipeable list rows and sends row actions back to the
 * hosting CollectionActivity. getView fills a cached ViewHolder with each row's validity look,
 * promotion text, image, labelled name, barcode and prices. The cart icon calls Add_Cart, a tap on
 * the row body opens GoodsDetailActivity with request code 6, and the swipe menu calls
 * DeleteGoods. mContext is cast to CollectionActivity in every click handler, so the adapter must
 * be built with that activity. Every row's SlideLayout reports to a MyOnStateChangeListener, and
 * all of these listeners share slideLayout and sets, so opening one row's menu closes the others.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.GoodsCollectionBean;
import com.zalrero.mine.CollectionActivity;
import com.zalrero.view.SlideLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品收藏
 */

public class GoodsCollectionAdapter  extends BaseAdapter {
    private Context mContext;
    private List<GoodsCollectionBean.DataBean.ListBean> DataList;
    /**
     * Set in onOpen and read in onMove to close a different row that is being dragged. onClose
     * clears it only when the row being closed is this same layout.
     */
    public SlideLayout slideLayout = null;//记录上次打开的
    /**
     * Holds the layouts whose menus are open. onOpen empties it before it adds the newly opened
     * layout, and onClose drops the layout that closed.
     */
    private Set<SlideLayout> sets = new HashSet<>();//记录所以打开的
    /**
     * Rebuilt on every getView call that has an activity label, and used only within that same
     * call.
     */
    private String goods_name;

    public GoodsCollectionAdapter(Context mContext, List<GoodsCollectionBean.DataBean.ListBean> DataList) {
        this.mContext = mContext;
        this.DataList = DataList;
    }

    /**
     * A null list counts as empty, so the list shows no rows instead of failing.
     */
    @Override
    public int getCount() {
        if (DataList != null) {
            return DataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (DataList != null) return DataList.get(position);
        return null;
    }

    /**
     * The row position is used as the id, so ids are only stable while the list keeps its order.
     */
    @Override
    public long getItemId(int position) {
        if (DataList != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated only when no recycled view is supplied. The holder rides on the
        // view's tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_goods_collection, null);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_bar_code = (TextView) convertView.findViewById(R.id.tv_bar_code);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
            holder.img_add_car = (ImageView) convertView.findViewById(R.id.img_add_car);
            holder.img_mall = (ImageView) convertView.findViewById(R.id.img_mall);
            holder.menuView = (TextView) convertView.findViewById(R.id.menu);
            holder.content = (LinearLayout) convertView.findViewById(R.id.content);
            holder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);

            holder.frameLayout = (SlideLayout) convertView.findViewById(R.id.frameLayout);
            holder.img_valid = (ImageView) convertView.findViewById(R.id.img_valid);
            holder.tv_coupon_activity = (TextView) convertView.findViewById(R.id.tv_coupon_activity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //无效
        if (DataList.get(position).getIs_valid() == 1) {
            holder.content.setBackgroundColor(mContext.getResources().getColor(R.color.not_valid));
            holder.img_valid.setVisibility(View.VISIBLE);
            holder.img_valid.setImageResource(R.mipmap.not_valid);
            holder.img_add_car.setVisibility(View.GONE);
        } else if (DataList.get(position).getIs_valid() == 2) {
            holder.img_add_car.setVisibility(View.VISIBLE);
            holder.content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.img_valid.setVisibility(View.GONE);
        } else if (DataList.get(position).getIs_valid() == 3) {
            holder.img_add_car.setVisibility(View.GONE);
            holder.content.setBackgroundColor(mContext.getResources().getColor(R.color.page_color));

            holder.img_valid.setVisibility(View.VISIBLE);
            holder.img_valid.setImageResource(R.mipmap.valid);
        } else if (DataList.get(position).getIs_valid() == 4) {
            holder.img_add_car.setVisibility(View.GONE);
            holder.content.setBackgroundColor(mContext.getResources().getColor(R.color.page_color));

            holder.img_valid.setVisibility(View.VISIBLE);
            holder.img_valid.setImageResource(R.mipmap.not_valid1);
        }

        // The promotion line appears only when mansong exists and its text is non-empty. Otherwise
        // it is hidden, so a recycled row can't show the previous item's promotion.
        if (DataList.get(position).getMansong() != null && DataList.get(position).getMansong().getText() != null
                && !DataList.get(position).getMansong().getText().equals("")) {
            holder.tv_coupon_activity.setText(DataList.get(position).getMansong().getText());
            holder.tv_coupon_activity.setVisibility(View.VISIBLE);
        } else {
            holder.tv_coupon_activity.setVisibility(View.GONE);
        }

        //商品图片
        Glide.with(mContext).load(DataList.get(position).getGoods_image()).into(holder.img_mall);

        //活动商品名称
        if (DataList.get(position).getActivity().getActivity_label() != null &&
                !DataList.get(position).getActivity().getActivity_label().equals("")) {
            // The label is placed before the name, for example label "Hot" and name "Milk" give
            // "HotMilk".
            goods_name = DataList.get(position).getActivity().getActivity_label() + DataList.get(position).getGoods_name();
            //将标签设置样式
            try {
                SpannableStringBuilder style = new SpannableStringBuilder(goods_name);
                // The label is matched case-insensitively. Because the name starts with the label,
                // start is 0, so "Hot" yields start 0 and end 3, and only those first three
                // characters are styled.
                int start = goods_name.toLowerCase().indexOf(DataList.get(position).getActivity().getActivity_label().toLowerCase());
                int end = start + DataList.get(position).getActivity().getActivity_label().toLowerCase().length();
                style.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //设置字体前景色
                // app_color is read as hex digits without the '#'. Color.parseColor throws
                // IllegalArgumentException on a value it can't parse, and then the name is shown
                // without styling.
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#" + DataList.get(position).getActivity().getApp_color())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置背景色
                holder.tv_goods_name.setText(style);
            } catch (Exception e) {
                // Any failure while styling falls back to the same text without spans.
                holder.tv_goods_name.setText(goods_name);
            }
        } else {
            // The empty-string prefix turns a null name into the literal text "null" instead of
            // passing null to setText.
            holder.tv_goods_name.setText("" + DataList.get(position).getGoods_name());
        }

        //条码
        holder.tv_bar_code.setText("条码: " + DataList.get(position).getGoods_barcode());

        //活动商品价格
        if (DataList.get(position).getActivity().getActivity_price() != null && !DataList.get(position).getActivity().getActivity_price().equals("")) {
            //将商品原价后面加横线
            holder.tv_old_price.setVisibility(View.VISIBLE);
            // For example, activity price "9.90" with unit "box" shows "¥9.90/box", and the
            // regular goods_price goes on the struck-through old-price line.
            holder.tv_new_price.setText("¥".concat(DataList.get(position).getActivity().getActivity_price()).concat("/").concat(DataList.get(position).getUnit_name()));
            holder.tv_old_price.setText("原价: ¥".concat(DataList.get(position).getGoods_price()).concat("/").concat(DataList.get(position).getUnit_name()));//活动商品
            // setFlags adds strike-through to the paint flags. The other branch only hides this
            // view.
            holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Activity rows take the carton price from the activity object, while ordinary rows
            // take it from the item itself.
            holder.tv_unit_price.setText(DataList.get(position).getActivity().getCarton_price());
        } else {
            holder.tv_old_price.setVisibility(View.GONE);
            // Without an activity price, goods_price becomes the only shown price and the
            // old-price line is hidden.
            holder.tv_new_price.setText("¥" + DataList.get(position).getGoods_price().concat("/") + DataList.get(position).getUnit_name());//普通商品
            holder.tv_unit_price.setText(DataList.get(position).getCarton_price());
        }

        //加入购物车
        holder.img_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CollectionActivity) mContext).Add_Cart(DataList.get(position).getFav_id(), DataList.get(position).getActivity_id()
                        , DataList.get(position).getGoods_mininum());
            }
        });

        //跳转详情
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only items with is_valid 1 or 2 open the detail page. Taps on states 3 and 4 do
                // nothing.
                if (DataList.get(position).getIs_valid() == 2 || DataList.get(position).getIs_valid() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("state", "1");
                    // The favourite id is sent as a string under the key goods_id.
                    intent.putExtra("goods_id", "" + DataList.get(position).getFav_id());
                    intent.putExtra("activity_id", DataList.get(position).getActivity_id());
                    ((CollectionActivity) mContext).startActivityForResult(intent.setClass(mContext, GoodsDetailActivity.class), 6);
                }
            }
        });

        // DeleteGoods gets the type "1", the favourite id, the row position, the favourite type
        // and the tapped menu view.
        holder.menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除收藏
                ((CollectionActivity) mContext).DeleteGoods("1", DataList.get(position).getFav_id(), position, DataList.get(position).getFav_type(), v);
            }
        });

        //监听滑动菜单的打开和关闭
        SlideLayout lay = (SlideLayout) convertView;
        // The inflated root is cast to SlideLayout, so the item layout's root must be a
        // SlideLayout. Each bind installs a new listener, but every listener works on the
        // adapter's shared fields.
        lay.setOnStateChangeListener(new MyOnStateChangeListener());
        return convertView;
    }

    /**
     * frameLayout is looked up here, but getView casts convertView itself when it attaches the
     * slide listener.
     */
    class ViewHolder {
        private TextView tv_goods_name, menuView, tv_old_price, tv_new_price, tv_coupon_activity
                , tv_bar_code, tv_unit_price;
        private ImageView img_add_car, img_mall, img_valid;
        private LinearLayout content;
        private SlideLayout frameLayout;
    }

    /**
     * 设置删除结构的显示隐藏
     */
    class MyOnStateChangeListener implements SlideLayout.OnStateChangeListener {

        @Override
        public void onOpen(SlideLayout layout) {
            // The newly opened row is remembered first, then every earlier open row is closed and
            // dropped, so at most this one remains in sets.
            slideLayout = layout;
            if (sets.size() > 0) {
                for (SlideLayout s : sets) {
                    s.closeMenu();
                    sets.remove(s);
                }
            }
            sets.add(layout);
        }

        @Override
        public void onMove(SlideLayout layout) {
            // While a row is being dragged, the remembered open row is closed if it is a different
            // row.
            if (slideLayout != null && slideLayout != layout) {
                //关闭已经打开的item
                slideLayout.closeMenu();
            }
        }

        @Override
        public void onClose(SlideLayout layout) {
            // A row is forgotten as the last opened only when that same row closes, so closing
            // another row keeps the reference.
            if (sets.size() > 0) {//删除关闭的
                sets.remove(layout);
            }
            if (slideLayout == layout) {
                slideLayout = null;
            }
        }

    }
}
