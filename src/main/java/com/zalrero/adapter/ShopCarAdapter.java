/*
 * Backs a two-level shopping cart list, where each group is one store entry from DataList and each
 * child is one of that store's goods from getAllgoodslist. getGroupView and getChildView bind rows
 * through view holders and attach click handlers. The checkbox handlers edit the check flags on
 * the beans in place, call back into ShopCarActivity and, for store headers, redraw with
 * notifyDataSetChanged. Quantity changes from the plus and minus buttons and from the popup built
 * in ShowUpdateGoodsPopwindow are all sent through the activity's UpdateGoodsNum; none of them
 * edit goods_num here. MyOnStateChangeListener instances share the slideLayout and sets fields
 * across all child rows, so opening one row's swipe menu closes menus opened before it.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.BigClassActivity;
import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.KXY.ShopCarActivity;
import com.zalrero.bean.ChildBean;
import com.zalrero.bean.ShopCarBean;
import com.zalrero.dzy.merchants.MerchantHomeAct;
import com.zalrero.view.ShopSlideLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.Inflater;

/**
 * 购物车展开父类
 */

public class ShopCarAdapter extends BaseExpandableListAdapter {
    /**
     * Inflates rows, gives Glide its request scope and starts activities; click handlers also cast
     * it to ShopCarActivity to call back into the cart screen.
     */
    private Context context;
    /**
     * The adapter keeps the caller's list reference rather than a copy, so check flags set by the
     * handlers here change the same beans the caller passed in.
     */
    private List<ShopCarBean.DataBean.StoreCartListBean> DataList;
    private List<List<ChildBean>> childList;
    private TextView tv_price;
    /**
     * Anchor view that the quantity popup is centred over in ShowUpdateGoodsPopwindow.
     */
    private TextView pop_show;
    /**
     * Most recently built quantity popup; its backdrop and confirm handlers dismiss whichever
     * window this field holds when they run.
     */
    private PopupWindow window;
    /**
     * Scratch start and end offsets for the two label spans built in getChildView; they only
     * matter within one bind.
     */
    int text_start;
    int text_end;
    private Inflater inflater;
    /**
     * Scratch result of the child checkbox handler: it becomes true when any child in the group is
     * unchecked, which then clears the store's check flag.
     */
    private boolean Flag = false;
    /**
     * Row whose swipe menu opened last; onOpen sets it, onClose clears it, and onMove closes it
     * when a different row starts moving.
     */
    public ShopSlideLayout slideLayout = null;
    /**
     * Rows with an open swipe menu; onOpen closes and drops the earlier ones before adding the
     * newly opened row.
     */
    private Set<ShopSlideLayout> sets = new HashSet<>();

    /**
     * Every click handler casts context to ShopCarActivity, so the adapter must be created with
     * that activity as its context or the first callback throws ClassCastException.
     */
    public ShopCarAdapter(Context context, List<ShopCarBean.DataBean.StoreCartListBean> DataList, TextView pop_show) {
        this.context = context;
        this.DataList = DataList;
        this.pop_show = pop_show;
        this.childList = childList;
        this.tv_price = tv_price;
    }


    @Override
    public int getGroupCount() {
        // One group per store entry; DataList must not be null.
        return DataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the store's getAllgoodslist entries, gift rows and rows of every is_valid
        // value included.
        return DataList.get(groupPosition).getAllgoodslist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the boxed position, so callers receive an Integer, not the store bean.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return DataList.get(groupPosition).getAllgoodslist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just childPosition, so two groups' children share the same ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its ViewHolder1 in its tag, so the findViewById
        // lookups run once per inflated header.
        ViewHolder1 holder;
        if (convertView == null) {
            holder = new ViewHolder1();
            convertView = View.inflate(context, R.layout.item_group, null);
            holder.group_textview = (TextView) convertView.findViewById(R.id.group_textview);
            holder.group_checkbox = (CheckBox) convertView.findViewById(R.id.group_checkbox);
            holder.group_number = (TextView) convertView.findViewById(R.id.group_number);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }
        // The divider view is hidden above the first store only; every later header shows it.
        if (groupPosition == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        // The count text uses the store's full child list, gifts and invalid rows included.
        holder.group_number.setText(DataList.get(groupPosition).getAllgoodslist().size() + "个");
        holder.group_textview.setText(DataList.get(groupPosition).getStore_name());
        // The checkbox is set from the bean on every bind because a recycled header still shows
        // the previous store's state.
        if (DataList.get(groupPosition).isCheck()) {
            holder.group_checkbox.setChecked(true);
        } else {
            holder.group_checkbox.setChecked(false);
        }
        // Listeners are attached again on every bind so the captured groupPosition matches the
        // store this recycled view now shows.
        holder.group_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("store_id", DataList.get(groupPosition).getStore_id());
                context.startActivity(intent.setClass(context, MerchantHomeAct.class));
            }
        });
        // Flips the store flag and copies the new value only to children whose is_valid is 2;
        // other children keep their flags. The activity's Rules, getprice and IsAllCheck then run
        // in that order before the list redraws.
        holder.group_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataList.get(groupPosition).isCheck()) {
                    DataList.get(groupPosition).setCheck(false);
                    for (int i = 0; i < DataList.get(groupPosition).getAllgoodslist().size(); i++) {
                        if (DataList.get(groupPosition).getAllgoodslist().get(i).getIs_valid() == 2) {
                            DataList.get(groupPosition).getAllgoodslist().get(i).setCheck(false);
                        }
                    }
                } else {
                    DataList.get(groupPosition).setCheck(true);
                    for (int i = 0; i < DataList.get(groupPosition).getAllgoodslist().size(); i++) {
                        if (DataList.get(groupPosition).getAllgoodslist().get(i).getIs_valid() == 2) {
                            DataList.get(groupPosition).getAllgoodslist().get(i).setCheck(true);
                        }
                    }

                }
                ((ShopCarActivity) context).Rules();
                ((ShopCarActivity) context).getprice();
                ((ShopCarActivity) context).IsAllCheck();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View view, ViewGroup viewGroup) {
        // Binds one goods row in a fixed order: holder lookup, swipe menu height, image and carton
        // text, link handlers, title with label spans, limit and price texts, layout chosen by
        // gift flag and is_valid, then quantity, checkbox and swipe listeners.
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_child, null);
            holder.child_name = (TextView) view.findViewById(R.id.child_name);
            holder.cb_child = (CheckBox) view.findViewById(R.id.cb_child);
            holder.tv_add = (TextView) view.findViewById(R.id.tv_add);
            holder.tv_can_not_buy = (TextView) view.findViewById(R.id.tv_can_not_buy);
            holder.tv_remove = (TextView) view.findViewById(R.id.tv_remove);
            holder.tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder.lly_big_view = (ShopSlideLayout) view.findViewById(R.id.lly_big_view);
            holder.lly_remove_add_view = (LinearLayout) view.findViewById(R.id.lly_remove_add_view);
            holder.cb_free_checkbox = (CheckBox) view.findViewById(R.id.cb_free_checkbox);
            holder.lly_price = (LinearLayout) view.findViewById(R.id.lly_price);
            holder.tv_store_price = (TextView) view.findViewById(R.id.tv_store_price);
            holder.tv_store_min_price = (TextView) view.findViewById(R.id.tv_store_min_price);
            holder.tv_goods_barcode = (TextView) view.findViewById(R.id.tv_goods_barcode);
            holder.lly_go_goods = (LinearLayout) view.findViewById(R.id.lly_go_goods);
            holder.tv_buy_multiple = (TextView) view.findViewById(R.id.tv_buy_multiple);
            holder.tv_view = (TextView) view.findViewById(R.id.tv_view);
            holder.tv_original_price = (TextView) view.findViewById(R.id.tv_original_price);
            holder.tv_activity_content = (TextView) view.findViewById(R.id.tv_activity_content);
            holder.tv_free_num = (TextView) view.findViewById(R.id.tv_free_num);
            holder.tv_goods_can_not_buy = (TextView) view.findViewById(R.id.tv_goods_can_not_buy);
            holder.img_goods_photo = (ImageView) view.findViewById(R.id.img_goods_photo);
            holder.tv_go_buy = (TextView) view.findViewById(R.id.tv_go_buy);
            holder.content = (LinearLayout) view.findViewById(R.id.content);
            holder.img_valid = (ImageView) view.findViewById(R.id.img_valid);
            holder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            holder.tv_collection = (TextView) view.findViewById(R.id.tv_collection);
            holder.tv_can_buy_num = (TextView) view.findViewById(R.id.tv_can_buy_num);
            holder.tv_carton = (TextView) view.findViewById(R.id.tv_carton);
            holder.lly_manjian_state = (LinearLayout) view.findViewById(R.id.lly_manjian_state);
            holder.lly_free_num = (LinearLayout) view.findViewById(R.id.lly_free_num);
            holder.lly_price_add_remove = (LinearLayout) view.findViewById(R.id.lly_price_add_remove);
            holder.lly_menu = (LinearLayout) view.findViewById(R.id.lly_menu);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Extra final aliases of the holder let the anonymous listeners below capture it.
        final ViewHolder holder1 = holder;
        final ViewHolder finalHolder = holder;
        // Row height is only known after a layout pass, so this waits for it, removes itself so it
        // runs once per registration, and gives the swipe menu at least the row's height.
        holder.lly_big_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 布局发生改变回调
                holder1.lly_big_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Log.e("====", "" + holder1.lly_big_view.getHeight());
                (holder1).lly_menu.setMinimumHeight(finalHolder.lly_big_view.getHeight());
            }
        });
        // Glide loads this row's image into the recycled ImageView, replacing whatever the
        // previous row showed.
        Glide.with(context).load(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_image()).into(holder.img_goods_photo);
        // The carton count appears only when g_carton is positive, which also keeps zero out of
        // the division below.
        if(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getG_carton()>0){
            // goods_num divided by g_carton is rounded to two decimals with Locale.US, so the
            // decimal mark is a dot, then parsed back and turned into text. For example 10 and 4
            // give "2.5", 12 and 6 give "2.0", and 10 and 3 give "3.33".
            String carton_num=String.valueOf(Double.parseDouble(String.format(Locale.US, "%.2f",Double.parseDouble((DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num()))/DataList.get(groupPosition).getAllgoodslist().get(childPosition).getG_carton())));

            // When the text after the dot is exactly "0" the value is whole and is shown as an
            // int, so "2.0" shows as 2箱; otherwise the double text is used, as in 2.5箱.
            if(String.valueOf(carton_num.substring(carton_num.indexOf(".")+1,carton_num.length())).equals("0")){
                holder.tv_carton.setText(((int) Double.parseDouble(String.format(Locale.US, "%.2f",Double.parseDouble((DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num()))/DataList.get(groupPosition).getAllgoodslist().get(childPosition).getG_carton())))+"箱");
            }else {
                holder.tv_carton.setText((Double.parseDouble(String.format(Locale.US, "%.2f",Double.parseDouble((DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num()))/DataList.get(groupPosition).getAllgoodslist().get(childPosition).getG_carton()))+"箱"));
            }
            holder.tv_carton.setVisibility(View.VISIBLE);
        }else {
            holder.tv_carton.setVisibility(View.GONE);
        }
        holder.img_goods_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only is_valid 1 or 2 opens the goods detail screen; taps on rows with other
                // values do nothing.
                if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getIs_valid() == 2 || DataList.get(groupPosition).getAllgoodslist().get(childPosition).getIs_valid() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("goods_id", DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_id());
                    // The activity bean's activity_id is sent when it is present and non-empty;
                    // otherwise the row-level activity_id is sent instead.
                    if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity() != null && DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_id() != null && !DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_id().equals("")) {
                        intent.putExtra("activity_id", DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_id());
                    } else {
                        intent.putExtra("activity_id", DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity_id());
                    }
                    context.startActivity(intent.setClass(context, GoodsDetailActivity.class));
                }
            }
        });
        // Gift rows make their content layout non-focusable.
        if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).isFree()) {
            holder.content.setFocusable(false);
        }
        // Opens BigClassActivity for this store with fixed state and type extras; act_id prefers a
        // non-empty mansong activity_id and falls back to the row's activity_id.
        holder.tv_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("store_id", DataList.get(groupPosition).getStore_id());
                intent.putExtra("state", "111");
                intent.putExtra("type", "1");
                if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong() != null && DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getActivity_id() != null && !DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getActivity_id().equals("")) {
                    intent.putExtra("act_id", DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getActivity_id());
                } else {
                    intent.putExtra("act_id", DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity_id());
                }
                context.startActivity(intent.setClass(context, BigClassActivity.class));

            }
        });
        // Passes false and the row's cart_id to the activity; the adapter does not change the list
        // itself.
        holder.tv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopCarActivity) context).add_more_collection(false,DataList.get(groupPosition).getAllgoodslist().get(childPosition).getCart_id());
            }
        });
        // Deletion is left to the activity, keyed by the row's cart_id.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopCarActivity) context).DeleteOneGoods(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getCart_id());
            }
        });
        // The promotion text line appears only when the row has a mansong and a non-empty
        // type_char.
        if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong() != null && DataList.get(groupPosition).getAllgoodslist().get(childPosition).getType_char() != null && !DataList.get(groupPosition).getAllgoodslist().get(childPosition).getType_char().equals("")) {
            holder.tv_activity_content.setVisibility(View.VISIBLE);
            holder.tv_activity_content.setText(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getType_char());
        } else {
            holder.tv_activity_content.setVisibility(View.GONE);
        }
        // The go-buy link appears only when goods_ids contains at least one comma.
        if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_ids() != null && DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_ids().contains(",")) {
            holder.tv_go_buy.setVisibility(View.VISIBLE);
        } else {
            holder.tv_go_buy.setVisibility(View.GONE);
        }
        // When there is both an activity label and a mansong label, the title is the activity
        // label, one space, the mansong label, then the goods name. Each label gets white text on
        // its own colour. Label colours arrive without the leading "#" and are prefixed here. A
        // value Color.parseColor cannot read throws, and the catch then shows the plain title.
        if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity() != null && DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong() != null && DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_label() != null && !DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_label().equals("")
                && DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getActivity_label() != null && !DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getActivity_label().equals("")) {
            String goods_name = DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_label() + " " + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getActivity_label() + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_name();
            try {
                SpannableStringBuilder style = new SpannableStringBuilder(goods_name);
                ForegroundColorSpan[] colorSpans = new ForegroundColorSpan[]{new ForegroundColorSpan(Color.WHITE), new ForegroundColorSpan(Color.WHITE)};
                BackgroundColorSpan[] backgroundColorSpans = new BackgroundColorSpan[]{
                        new BackgroundColorSpan(Color.parseColor("#" + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getLabel_color())),
                        new BackgroundColorSpan(Color.parseColor("#" + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getLabel_color()))};
                // Pass 0 covers the activity label; pass 1 starts after that label and its space.
                // With labels "AB" and "C" the title begins "AB C", so the spans are 0 to 2 and 3
                // to 4. CharacterStyle.wrap gives each setSpan its own wrapper object.
                for (int i = 0; i < 2; i++) {
                    if (i == 0) {
                        text_start = 0;
                        text_end = DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_label().length();
                    } else {
                        text_start = (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_label() + " ").length();
                        text_end = (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_label() + " " + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getActivity_label()).length();
                    }
                    style.setSpan(CharacterStyle.wrap(backgroundColorSpans[i]), text_start, text_end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    style.setSpan(CharacterStyle.wrap(colorSpans[i]), text_start, text_end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                holder.child_name.setText(style);
            } catch (Exception e) {
                holder.child_name.setText(goods_name);
            }
        } else

        if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity() != null && DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_label() != null && !DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_label().equals("")) {
            // Activity label only: the title is that label followed directly by the goods name,
            // with no space, and only the label is coloured; an unreadable colour falls back to
            // the plain title.
            String goods_name = DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_label() + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_name();

            try {
                SpannableStringBuilder style = new SpannableStringBuilder(goods_name);

                // indexOf finds the label at 0 because goods_name starts with it, and the end adds
                // the label's length, so a label "AB" is coloured from 0 to 2.
                int Activity_label_start = goods_name.indexOf(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_label());//活动标签
                int Activity_label_end = Activity_label_start + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_label().toLowerCase().length();
                style.setSpan(new ForegroundColorSpan(Color.WHITE), Activity_label_start, Activity_label_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#" + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getLabel_color())), Activity_label_start, Activity_label_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.child_name.setText(style);
            } catch (Exception e) {
                holder.child_name.setText(goods_name);
            }
        } else if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong() != null && DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getActivity_label() != null) {
            // Mansong label only, reached when the activity label is missing or empty; the title
            // and span are built the same way as the branch above.
            String goods_name = DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getActivity_label() + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_name();

            try {
                SpannableStringBuilder style = new SpannableStringBuilder(goods_name);

                int Activity_label_start = goods_name.indexOf(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getActivity_label());//满送标签
                int Activity_label_end = Activity_label_start + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getActivity_label().toLowerCase().length();
                style.setSpan(new ForegroundColorSpan(Color.WHITE), Activity_label_start, Activity_label_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#" + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getMansong().getLabel_color())), Activity_label_start, Activity_label_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.child_name.setText(style);
            } catch (Exception e) {
                holder.child_name.setText(goods_name);
            }
        } else {
            // With no usable label the title is just the goods name.
            holder.child_name.setText(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_name());
        }

        // The purchase limit line appears when the activity sets lt_num above zero; it shows that
        // limit and od_num, both followed by unit_name.
        if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity() != null && DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getLt_num() > 0) {
            holder.tv_can_buy_num.setVisibility(View.VISIBLE);
            holder.tv_can_buy_num.setText("限购" + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getLt_num() + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getUnit_name() + "/人,已购买" + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getOd_num() + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getUnit_name());

        } else {
            holder.tv_can_buy_num.setVisibility(View.GONE);
        }

        // An is_goodsnum_times of "2" puts the row in multiple-buy mode: goods_mininum is shown as
        // the required multiple, and the add, remove and popup handlers below step and validate by
        // that amount.
        if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getIs_goodsnum_times() != null && DataList.get(groupPosition).getAllgoodslist().get(childPosition).getIs_goodsnum_times().equals("2")) {
            holder.tv_buy_multiple.setText((DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_mininum()).concat("的倍数购买"));
            holder.tv_buy_multiple.setVisibility(View.VISIBLE);
            holder.tv_view.setVisibility(View.VISIBLE);
        } else {
            holder.tv_buy_multiple.setVisibility(View.GONE);
            holder.tv_view.setVisibility(View.GONE);
        }

        // Each of these blocks swallows any exception, so a failing getter or concat leaves the
        // view with the text it already had.
        try {
            holder.tv_store_price.setText("¥ " + DataList.get(groupPosition).getPrice());
        } catch (Exception e) {
        }

        try {
            holder.tv_goods_barcode.setText(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_barcode());
        } catch (Exception e) {
        }
        try {
            // Without an activity or activity name the row shows goods_price per unit and hides
            // the original price with INVISIBLE, which keeps its space. Otherwise it shows
            // activity_price and the goods_price struck through.
            if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity() == null || DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_name() == null) {
                holder.tv_goods_price.setText("¥".concat(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_price()).concat("/").concat(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getUnit_name()));
                holder.tv_original_price.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_goods_price.setText("¥".concat(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getActivity().getActivity_price()).concat("/").concat(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getUnit_name()));
                holder.tv_original_price.setText("¥ " + (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_price().concat("/").concat(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getUnit_name())));
                // The strike flag is ORed into the existing paint flags so the other flags already
                // set stay on.
                holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_original_price.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        }
        // goods_num is shown as stored text; the quantity popup also starts from this value.
        holder.tv_num.setText(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num());
        // O_amount is wrapped in the sale text; it is only seen when lly_price below is visible.
        holder.tv_store_min_price.setText("(".concat(DataList.get(groupPosition).getO_amount()).concat("元起售)"));

        // The store price block shows only under a group's last child, so it appears once per
        // store.
        if (isLastChild) {
            holder.lly_price.setVisibility(View.VISIBLE);
        } else {
            holder.lly_price.setVisibility(View.GONE);
        }
        // Both checkboxes are set from the bean flags on every bind because the views are
        // recycled.
        if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).isCheck()) {
            holder.cb_child.setChecked(true);
        } else {
            holder.cb_child.setChecked(false);
        }
        if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).isFree_check()) {
            holder.cb_free_checkbox.setChecked(true);
        } else {
            holder.cb_free_checkbox.setChecked(false);
        }
        // Gift rows get the gift background, lose the quantity buttons and validity icon, and show
        // the gift checkbox and a fixed count instead of the normal checkbox.
        if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).isFree()) {
            holder.lly_big_view.setBackgroundColor(context.getResources().getColor(R.color.gift_color));
            holder.lly_remove_add_view.setVisibility(View.GONE);
            holder.cb_free_checkbox.setVisibility(View.VISIBLE);
            holder.cb_child.setVisibility(View.GONE);
            holder.lly_free_num.setVisibility(View.VISIBLE);
            holder.img_valid.setVisibility(View.GONE);

            // The gift count is capped at stock: storage 3 with goods_num 5 shows "X 3", storage 8
            // with goods_num 5 shows "X 5". Both strings must parse as integers.
            if (Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_storage()) < Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num())) {
                holder.tv_free_num.setText("X ".concat(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_storage()));
            } else {
                holder.tv_free_num.setText("X ".concat(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num()));
            }
        } else {
            // Non-gift rows are styled by is_valid: 2 is the white row with quantity controls,
            // while 1, 3 and 4 hide the price and quantity area and show a different icon.
            holder.lly_free_num.setVisibility(View.GONE);
            holder.cb_free_checkbox.setVisibility(View.GONE);
            holder.cb_child.setVisibility(View.VISIBLE);
            if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getIs_valid() == 1) {
                holder.lly_big_view.setBackgroundColor(context.getResources().getColor(R.color.not_valid));
                holder.lly_price_add_remove.setVisibility(View.GONE);
                holder.img_valid.setImageResource(R.mipmap.not_valid);
                holder.img_valid.setVisibility(View.VISIBLE);
            } else if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getIs_valid() == 2) {
                holder.lly_big_view.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.lly_price_add_remove.setVisibility(View.VISIBLE);
                holder.img_valid.setVisibility(View.GONE);
            } else if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getIs_valid() == 3) {
                holder.lly_price_add_remove.setVisibility(View.GONE);
                holder.lly_big_view.setBackgroundColor(context.getResources().getColor(R.color.page_color));
                holder.img_valid.setVisibility(View.VISIBLE);
                holder.img_valid.setImageResource(R.mipmap.valid);
            } else if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getIs_valid() == 4) {
                holder.lly_price_add_remove.setVisibility(View.GONE);
                holder.lly_big_view.setBackgroundColor(context.getResources().getColor(R.color.page_color));
                holder.img_valid.setVisibility(View.VISIBLE);
                holder.img_valid.setImageResource(R.mipmap.not_valid1);
            }
            holder.lly_remove_add_view.setVisibility(View.VISIBLE);

        }
        // Tapping the count opens the quantity popup prefilled with the current goods_num.
        holder.tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowUpdateGoodsPopwindow(groupPosition, childPosition, DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num());
            }
        });
        // Gifts with the same acitivity_position form a single-choice set: every such gift in the
        // group is cleared, then this one is set, so exactly one stays checked. This handler only
        // redraws and does not call the activity.
        holder.cb_free_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < DataList.get(groupPosition).getAllgoodslist().size(); i++) {
                    //判断list中类型是赠品的对象并且 是同一满即送里面的赠品
                    if (DataList.get(groupPosition).getAllgoodslist().get(i).isFree() && DataList.get(groupPosition).getAllgoodslist().get(i).getAcitivity_position().equals(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getAcitivity_position())) {
                        DataList.get(groupPosition).getAllgoodslist().get(i).setFree_check(false);
                    }
                }
                DataList.get(groupPosition).getAllgoodslist().get(childPosition).setFree_check(true);
                //以上判断是满即送有多个赠品情况，每次只能选一个
                notifyDataSetChanged();
            }
        });
        holder.cb_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only is_valid 2 rows can be toggled; any other row has its checkbox forced back
                // to unchecked and a toast shown.
                if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).getIs_valid() == 2) {
                    Flag = false;

                    if (DataList.get(groupPosition).getAllgoodslist().get(childPosition).isCheck()) {
                        DataList.get(groupPosition).getAllgoodslist().get(childPosition).setCheck(false);
                    } else {
                        DataList.get(groupPosition).getAllgoodslist().get(childPosition).setCheck(true);
                    }
                    // The scan covers every child, gifts and rows of other is_valid values
                    // included, so any unchecked child clears the store flag. For example, three
                    // children with one unchecked leave the store unchecked.
                    for (int i = 0; i < DataList.get(groupPosition).getAllgoodslist().size(); i++) {
                        if (!DataList.get(groupPosition).getAllgoodslist().get(i).isCheck()) {
                            Flag = true;
                            break;
                        }
                    }
                    if (Flag) {
                        DataList.get(groupPosition).setCheck(false);
                    } else {
                        DataList.get(groupPosition).setCheck(true);
                    }

                    ((ShopCarActivity) context).Rules();
                    ((ShopCarActivity) context).getprice();
                    ((ShopCarActivity) context).IsAllCheck();
                } else {
                    holder1.cb_child.setChecked(false);
                    Toast.makeText(context, "请选择无效的商品", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Multiple mode adds goods_mininum, otherwise 1: goods_num 6 with minimum 3 requests 9 in
        // multiple mode and 7 otherwise. The new count is only sent through UpdateGoodsNum; the
        // bean is not edited here.
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getIs_goodsnum_times())) {

                    int num = Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num());
                    int num1 = 0;
                    num1 = num + Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_mininum());
                    ((ShopCarActivity) context).UpdateGoodsNum(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getCart_id(), "" + num1, groupPosition, childPosition);
                } else {
                    ((ShopCarActivity) context).UpdateGoodsNum(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getCart_id(), "" + (Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num()) + 1), groupPosition, childPosition);
                }
            }
        });
        // Decreasing is allowed only while goods_num is above goods_mininum. In multiple mode 9
        // with minimum 3 requests 6, and at 3 a toast shows instead; otherwise the step is 1, so 4
        // with minimum 3 requests 3.
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getIs_goodsnum_times())) {
                    int num = Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num());
                    if (Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num()) > Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_mininum())) {
                        ((ShopCarActivity) context).UpdateGoodsNum(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getCart_id(), "" + (num - Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_mininum())), groupPosition, childPosition);
                    } else {
                        Toast.makeText(context, "最低数量不能低于" + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_mininum(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num()) > Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_mininum())) {
                        ((ShopCarActivity) context).UpdateGoodsNum(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getCart_id(), "" + (Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_num()) - 1), groupPosition, childPosition);
                    } else {
                        Toast.makeText(context, "不能低于最低数量", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Each bind sets a new listener on the row's slide layout, and every one of them works on
        // the adapter's shared slideLayout and sets fields.
        ShopSlideLayout slideLayout=holder.lly_big_view ;
        slideLayout.setOnStateChangeListener(new MyOnStateChangeListener());
        return view;
    }


    /**
     * Holds one goods row's views, looked up once when the row is inflated and reused on every
     * later bind.
     */
    class ViewHolder {
        private TextView tv_add;
        private TextView tv_remove;
        private TextView tv_num;
        private TextView tv_collection;
        private TextView tv_delete;
        private TextView tv_can_not_buy;
        private CheckBox cb_child;
        private CheckBox cb_free_checkbox;
        private TextView child_name;
        private ShopSlideLayout lly_big_view;
        private LinearLayout lly_remove_add_view;
        private LinearLayout lly_free_num;
        private TextView tv_free_num;
        private LinearLayout lly_menu;
        private LinearLayout lly_price;
        private LinearLayout lly_price_add_remove;
        private TextView tv_goods_price;
        private TextView tv_store_price;
        private TextView tv_original_price;
        private TextView tv_store_min_price;
        private TextView tv_can_buy_num;
        private TextView tv_goods_can_not_buy;
        private TextView tv_goods_barcode;
        private LinearLayout lly_manjian_state;
        private TextView tv_activity_content;
        private ImageView img_goods_photo;
        private ImageView img_valid;
        private LinearLayout lly_go_goods;
        private TextView tv_go_buy, tv_buy_multiple, tv_view;
        private LinearLayout content;
        private TextView tv_carton;
    }

    /**
     * Holds one store header's views.
     */
    class ViewHolder1 {
        private TextView group_textview;
        private TextView group_number;
        private CheckBox group_checkbox;
        private View view;
    }

    /**
     * 修改购物车商品数量popwindow
     */
    private void ShowUpdateGoodsPopwindow(final int groupPosition, final int childPosition, String goods_number) {
        // A new view and PopupWindow are built on every call and the window field is replaced, so
        // the handlers below always dismiss the newest window.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_add_num, null);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        LinearLayout lly_view = (LinearLayout) view.findViewById(R.id.lly_view);
        final EditText et_num = (EditText) view.findViewById(R.id.et_num);
        // The field is prefilled with the current count and the cursor is placed after it, so
        // typing continues from the end.
        et_num.setText(goods_number);
        Editable able = et_num.getText();
        int position = able.length();
        Selection.setSelection(able, position);
        // Tapping the full-screen backdrop closes the popup.
        lly_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty input gets a toast, then the number must be at least
                // goods_mininum, and in multiple mode it must also divide evenly by it. With
                // minimum 3, 2 is rejected, 7 is rejected as not a multiple, and 9 is sent; only
                // an accepted value closes the popup.
                if (!et_num.getText().toString().equals("")) {
                    if (Integer.parseInt(et_num.getText().toString()) < Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_mininum())) {
                        Toast.makeText(context, "最低数量不能低于" + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_mininum(), Toast.LENGTH_SHORT).show();
                    } else {
                        if ("2".equals(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getIs_goodsnum_times())) {
                            if (Integer.parseInt(et_num.getText().toString()) % Integer.parseInt(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_mininum()) == 0) {
                                ((ShopCarActivity) context).UpdateGoodsNum(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getCart_id(), et_num.getText().toString(), groupPosition, childPosition);
                                window.dismiss();
                            } else {
                                Toast.makeText(context, "请输入" + DataList.get(groupPosition).getAllgoodslist().get(childPosition).getGoods_mininum() + "的倍数", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ((ShopCarActivity) context).UpdateGoodsNum(DataList.get(groupPosition).getAllgoodslist().get(childPosition).getCart_id(), et_num.getText().toString(), groupPosition, childPosition);
                            window.dismiss();
                        }

                    }
                } else {
                    Toast.makeText(context, "请填写商品数量", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Full-screen and focusable so the EditText can take input; outside-touch dismissal works
        // together with the background drawable set below.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true);
        // 设置弹出窗体的动画效果
        window.setAnimationStyle(R.anim.popwindows_bottom_show);

        if (window.isShowing()) {
            window.dismiss();
        }
        // 显示窗口 设置layout在PopupWindow中显示的位置
        window.showAtLocation(pop_show, Gravity.CENTER, 0, 0);
    }

    /**
     * Shared by every child row's slide layout so that opening or moving one row's menu closes the
     * menu of the row opened before it.
     */
    class MyOnStateChangeListener implements ShopSlideLayout.OnStateChangeListener {

        @Override
        public void onOpen(ShopSlideLayout layout) {
            // Tracks the new row, closes and removes every row already in sets, then records the
            // new row as the open one.
            slideLayout = layout;
            if (sets.size() > 0) {
                for (ShopSlideLayout s : sets) {
                    s.closeMenu();
                    sets.remove(s);
                }
            }
            sets.add(layout);
        }

        @Override
        public void onMove(ShopSlideLayout layout) {
            // When a different row starts sliding, the menu of the last opened row is closed.
            if (slideLayout != null && slideLayout != layout) {
                slideLayout.closeMenu();
            }
        }

        @Override
        public void onClose(ShopSlideLayout layout) {
            // Drops the closed row from the open set, and clears slideLayout only if that row was
            // the one being tracked.
            if (sets.size() > 0) {
                sets.remove(layout);
            }
            if (slideLayout == layout) {
                slideLayout = null;
            }
        }
    }
}
