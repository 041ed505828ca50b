/*
 * Supplies dealer rows, built from DealerBean.DataBean.StoreListBean entries, to a list view
 * hosted by HomeActivity. getView recycles rows through a ViewHolder in the view tag. It fills
 * name, brands, creation time, minimum order amount, the collection icon and an optional activity
 * banner, then attaches click listeners. The collection icon either calls
 * HomeActivity.DealerCollection with the row position and current collect flag, or sends a
 * logged-out user to AccountActivity. The name, avatar, shop button and activity text all open
 * MerchantHomeAct for the store. Every click path casts the context to HomeActivity, so the
 * adapter must be built with one.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.HomeActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.DealerBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.merchants.MerchantHomeAct;

import java.util.List;

public class DealerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list kept by reference; a null list means zero rows and a null getItem.
     */
    private List<DealerBean.DataBean.StoreListBean> DataList;

    public DealerAdapter(Context context, List<DealerBean.DataBean.StoreListBean> boBeanList) {
        this.mContext = context;
        this.DataList = boBeanList;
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
        // The id is the position, or 0 without a list.
        return DataList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are found once per inflated row and cached in the tag for reuse by recycled
        // rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_dealer_listview, null);
            holder.tv_management_brand = (TextView) convertView.findViewById(R.id.tv_management_brand);
            holder.tv_dealer_name = (TextView) convertView.findViewById(R.id.tv_dealer_name);
            holder.img_dealer = (ImageView) convertView.findViewById(R.id.img_dealer);
            holder.img_collection = (ImageView) convertView.findViewById(R.id.img_collection);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tv_min_price = (TextView) convertView.findViewById(R.id.tv_min_price);
            holder.tv_activity_type = (TextView) convertView.findViewById(R.id.tv_activity_type);
            holder.tv_activity_content = (TextView) convertView.findViewById(R.id.tv_activity_content);
            holder.lly_activity_type = (LinearLayout) convertView.findViewById(R.id.lly_activity_type);
            holder.img_go_shop = (TextView) convertView.findViewById(R.id.img_go_shop);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The placeholder and the error image are both error_logo, so a recycled row shows that
        // image instead of the previous dealer's avatar while the new one loads.
        Glide.with(mContext)
                .load(DataList.get(position).getStore_avatar())
                .placeholder(R.mipmap.error_logo)
                .error(R.mipmap.error_logo)
                .into(holder.img_dealer);// 经销商头像
        holder.tv_dealer_name.setText(DataList.get(position).getStore_name());// 经销商姓名
        holder.tv_management_brand.setText("经营品牌: " + DataList.get(position).getStore_brand_names());// 经营品牌
        holder.tv_create_time.setText("成立时间: " + DataList.get(position).getCompany_createtime());// 经销商成立时间
        // The amount is framed with a label and a unit suffix; an o_amount of 500 shows 起售额: 500元.
        holder.tv_min_price.setText("起售额: " + DataList.get(position).getO_amount() + "元");// 起售价格
        // Only a collect flag of exactly 1 shows collection1; 0 or any other value shows the plain
        // icon. Both branches set the drawable so a recycled row never keeps the old icon.
        if (DataList.get(position).getIs_collect() == 1) {
            holder.img_collection.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.collection1));// 是否收藏
        } else {
            holder.img_collection.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.collection));// 是否收藏
        }
        // 是否有活动
        if (DataList.get(position).getActivity_name() != null && DataList.get(position).getActivity_name().length() > 0) {
            // Reached only for a non-null, non-empty activity name. Otherwise the banner is hidden
            // with INVISIBLE rather than GONE, which keeps its space reserved in the row layout.
            holder.lly_activity_type.setVisibility(View.VISIBLE);
            holder.tv_activity_content.setVisibility(View.VISIBLE);
            holder.tv_activity_type.setText(DataList.get(position).getActivity_type());// 活动类型
            holder.tv_activity_content.setText(DataList.get(position).getActivity_name()); // 活动内容
        } else {
            holder.lly_activity_type.setVisibility(View.INVISIBLE);
            holder.tv_activity_content.setVisibility(View.INVISIBLE);
        }

        // 关注经销商
        holder.img_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are replaced on every bind, so the captured position matches the row's
                // current item. Login is read from Constant.SP at each tap. Only the stored value
                // "1" counts as logged in, and a missing key falls back to "", which opens
                // AccountActivity.
                if (Constant.SP.getString("login", "").equals("1")) {
                    ((HomeActivity) mContext).DealerCollection(position, DataList.get(position).getIs_collect());
                } else {
                    Intent mIntent = new Intent();
                    mContext.startActivity(mIntent.setClass(mContext, AccountActivity.class));
                }
            }
        });

        // 跳转到经销商详情，并带上活动标记
        holder.tv_activity_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // Sends the same store id extra as the other detail links, plus a state extra of
                // "111" that only this path sends.
                mIntent.putExtra("store_id", DataList.get(position).getStore_id() + "");
                mIntent.putExtra("state", "111");
                ((HomeActivity) mContext).startActivityForResult(mIntent.setClass(mContext, MerchantHomeAct.class), 6);
            }
        });

        // 跳转到经销商详情
        holder.tv_dealer_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.putExtra("store_id", DataList.get(position).getStore_id() + "");
                ((HomeActivity) mContext).startActivityForResult(mIntent.setClass(mContext, MerchantHomeAct.class), 6);
            }
        });

        // The shop button and the avatar open the same store page as the name link, each through
        // HomeActivity with request code 6 and no state extra.
        holder.img_go_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.putExtra("store_id", DataList.get(position).getStore_id() + "");
                ((HomeActivity) mContext).startActivityForResult(mIntent.setClass(mContext, MerchantHomeAct.class), 6);
            }
        });
        holder.img_dealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.putExtra("store_id", DataList.get(position).getStore_id() + "");
                ((HomeActivity) mContext).startActivityForResult(mIntent.setClass(mContext, MerchantHomeAct.class), 6);
            }
        });


        return convertView;
    }

    /**
     * Holds the child views of one dealer row so that rebinds skip findViewById.
     */
    class ViewHolder {
        private TextView tv_management_brand;
        private TextView tv_dealer_name;
        private ImageView img_dealer;
        private ImageView img_collection;
        private TextView tv_create_time;
        private TextView tv_min_price;
        private TextView tv_activity_type;
        private TextView tv_activity_content;
        private LinearLayout lly_activity_type;
        private TextView img_go_shop;

    }
}
