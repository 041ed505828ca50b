/*
 * Binds a list of bank card records to list rows, one inflated item_bank view per record. getView
 * reuses recycled row views through a ViewHolder kept in the view's tag. It then fills in the bank
 * image with Glide, the bank name, and the last four characters of the account and of the reserved
 * phone number. The list is held by reference, so a caller that changes it must call
 * notifyDataSetChanged for the rows to refresh.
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
import com.zalrero.bean.BankBean;

import java.util.List;

public class BankListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BankBean.DataBean.ListBean> DataList;

    public BankListAdapter(Context mContext, List<BankBean.DataBean.ListBean> DataList) {
        this.mContext = mContext;
        this.DataList = DataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return DataList != null ? DataList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the row position and is not tied to the record, so ids shift when rows
        // are inserted or removed.
        return DataList != null ? i : 0;
    }


    @Override
    public View getView(final int i, View v, ViewGroup viewGroup) {

        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up its four child views. Recycled rows
        // take the holder stored in the tag, so every field below must be set on each call or an
        // earlier row's values would remain.
        if (v == null) {
            holder = new ViewHolder();
            v = View.inflate(mContext, R.layout.item_bank, null);
            holder.tv_bank_name = (TextView) v.findViewById(R.id.tv_bank_name);
            holder.img_bank_photo = (ImageView) v.findViewById(R.id.img_bank_photo);
            holder.tv_last_number = (TextView) v.findViewById(R.id.tv_last_number);
            holder.tv_tel_number = (TextView) v.findViewById(R.id.tv_tel_number);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // The error logo is used both while the image loads and when the load fails.
        Glide.with(mContext).load(DataList.get(i).getArticle_img()).error(R.mipmap.error_logo).placeholder(R.mipmap.error_logo).into(holder.img_bank_photo);
        holder.tv_bank_name.setText(DataList.get(i).getBank_name());
        try {
            // Shows the last four characters, e.g. account "6222021234" gives "1234". If the
            // account is null or shorter than four characters, the exception is swallowed and the
            // text is cleared.
            holder.tv_last_number.setText(DataList.get(i).getAccount().substring(DataList.get(i).getAccount().length() - 4, DataList.get(i).getAccount().length()));
        } catch (Exception e) {
            holder.tv_last_number.setText("");
        }
        try {
            // This takes the same four-character tail as the account, with a fixed label in front.
            // For example, "13800001111" shows the label followed by "1111". A null or shorter
            // value clears the text.
            holder.tv_tel_number.setText("手机尾号" + DataList.get(i).getReserved_tel().substring(DataList.get(i).getReserved_tel().length() - 4, DataList.get(i).getReserved_tel().length()));
        } catch (Exception e) {
            holder.tv_tel_number.setText("");
        }
        return v;
    }

    /**
     * Caches the four child views, which are looked up once per inflated row.
     */
    class ViewHolder {
        private TextView tv_bank_name;
        private ImageView img_bank_photo;
        private TextView tv_last_number;
        private TextView tv_tel_number;
    }

}
