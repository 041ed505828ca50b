/*
 * Fills a list of store header rows: the store name, the store image via Glide, up to five
 * brand-name tags, and a button that opens the store's home screen. Each getView reuses the
 * ViewHolder stored in a recycled view's tag and then sets every field, so a row never keeps
 * another store's data. The button starts MerchantHomeAct for a result from BigClassActivity, so
 * the context must be that activity.
 */
package com.zalrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.BigClassActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.AllGoodsBean;
import com.zalrero.dzy.merchants.MerchantHomeAct;

import java.util.List;

public class BigClassGoodsHeadAdapter extends BaseAdapter {
    private Context mContext;
    private List<AllGoodsBean.DataBean.StoreListBean> DataList;

    public BigClassGoodsHeadAdapter(Context mContext, List<AllGoodsBean.DataBean.StoreListBean> DataList) {
        this.mContext = mContext;
        this.DataList = DataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return DataList != null ? DataList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, not anything taken from the store record.
        return DataList != null ? i : 0;
    }


    @Override
    public View getView(final int i, View v, ViewGroup viewGroup) {

        ViewHolder holder;
        // Only a fresh row inflates item_big_class_head and looks up its eight child views;
        // recycled rows reuse the tagged holder.
        if (v == null) {
            holder = new ViewHolder();
            v = View.inflate(mContext, R.layout.item_big_class_head, null);
            holder.tv_store_name = (TextView) v.findViewById(R.id.tv_store_name);
            holder.tv_brand1 = (TextView) v.findViewById(R.id.tv_brand1);
            holder.tv_brand2 = (TextView) v.findViewById(R.id.tv_brand2);
            holder.tv_brand3 = (TextView) v.findViewById(R.id.tv_brand3);
            holder.tv_brand4 = (TextView) v.findViewById(R.id.tv_brand4);
            holder.tv_brand5 = (TextView) v.findViewById(R.id.tv_brand5);
            holder.img_store_photo = (ImageView) v.findViewById(R.id.img_store_photo);
            holder.btn_go_business = (Button) v.findViewById(R.id.btn_go_business);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.tv_store_name.setText(DataList.get(i).getStore_name());
        // Only an error image is set here; no placeholder is given for the loading period.
        Glide.with(mContext).load(DataList.get(i).getStore_img()).error(R.mipmap.error_logo).into(holder.img_store_photo);
        // Each of the first four tags is shown only when the brand list has an entry at that
        // index. A null or short list throws, and the catch hides the tag. For example, a list of
        // two brands shows tags 1 and 2 and hides tags 3 and 4.
        try {
            holder.tv_brand1.setText(DataList.get(i).getBrand_name().get(0));
            holder.tv_brand1.setVisibility(View.VISIBLE);
        } catch (Exception E) {
            holder.tv_brand1.setVisibility(View.GONE);
        }
        try {
            holder.tv_brand2.setText(DataList.get(i).getBrand_name().get(1));
            holder.tv_brand2.setVisibility(View.VISIBLE);
        } catch (Exception E) {
            holder.tv_brand2.setVisibility(View.GONE);
        }
        try {
            holder.tv_brand3.setText(DataList.get(i).getBrand_name().get(2));
            holder.tv_brand3.setVisibility(View.VISIBLE);
        } catch (Exception E) {
            holder.tv_brand3.setVisibility(View.GONE);
        }
        try {
            holder.tv_brand4.setText(DataList.get(i).getBrand_name().get(3));
            holder.tv_brand4.setVisibility(View.VISIBLE);
        } catch (Exception E) {
            holder.tv_brand4.setVisibility(View.GONE);
        }
        // The fifth tag checks for a null list and the size instead of catching. Brands past
        // index 4 are never shown.
        if (DataList.get(i).getBrand_name() != null && DataList.get(i).getBrand_name().size() > 4) {
            holder.tv_brand5.setText(DataList.get(i).getBrand_name().get(4));
            holder.tv_brand5.setVisibility(View.VISIBLE);
        } else {
            holder.tv_brand5.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and reads DataList.get(i) when clicked, so it
        // opens whichever store sits at this position at click time.
        holder.btn_go_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store id travels as the "store_id" extra, and the result comes back to
                // BigClassActivity's onActivityResult with request code 6.
                Intent intent = new Intent();
                intent.putExtra("store_id", DataList.get(i).getStore_id());
                ((BigClassActivity) mContext).startActivityForResult(intent.setClass(mContext, MerchantHomeAct.class), 6);
            }
        });

        return v;
    }

    /**
     * Caches the name, image, five brand tags and button, all looked up once per inflated row.
     */
    class ViewHolder {
        private TextView tv_store_name;
        private TextView tv_brand1;
        private TextView tv_brand2;
        private TextView tv_brand3;
        private TextView tv_brand4;
        private TextView tv_brand5;
        private ImageView img_store_photo;
        private Button btn_go_business;
    }

}
