/*
 * Lists ordinary invoice titles, each row with the title, a default-marking checkbox and edit and
 * delete icons, and sends each tap back to the hosting InvoiceListActivity. The context must be
 * that activity, because every click handler casts it; any other context throws ClassCastException
 * on the first tap. remove_gone picks the mode: when non-null, a tap on the row returns the chosen
 * invoice as an activity result and closes the screen; when null, row taps do nothing. Checkbox
 * state comes from each bean's isCheck flag.
 */
package com.zalrero.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.InvoiceBean;
import com.zalrero.mine.InvoiceListActivity;

import java.util.List;

public class InvoiceListAdapter extends BaseAdapter {
    private List<InvoiceBean.DataBean.CommonBean> DataList;
    private Context mContext;
    /**
     * Only whether this is null is ever read; its content is not used.
     */
    private String remove_gone;

    public InvoiceListAdapter(Context mContext, List<InvoiceBean.DataBean.CommonBean> DataList, String remove_gone) {
        this.mContext = mContext;
        this.DataList = DataList;
        this.remove_gone = remove_gone;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_invoice, null);
            holder.tv_invoice = convertView.findViewById(R.id.tv_invoice);
            holder.lly_invoice = convertView.findViewById(R.id.lly_invoice);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            holder.img_edit = convertView.findViewById(R.id.img_edit);
            holder.img_delete = convertView.findViewById(R.id.img_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_invoice.setText(DataList.get(position).getInv_title());
        // Set in both branches because a recycled row still carries the previous item's checked
        // state.
        if (DataList.get(position).isCheck()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Listeners are created anew on every bind so each captures the current position rather
        // than the one the row was first built for.
        holder.lly_invoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remove_gone != null) {
                    // The result carries a fixed label under "name" plus the invoice id and title,
                    // which the calling screen receives with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("name", "普通发票：");
                    intent.putExtra("id", DataList.get(position).getInv_id());
                    intent.putExtra("title", DataList.get(position).getInv_title());
                    ((InvoiceListActivity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((InvoiceListActivity) mContext).finish();
                }

            }
        });
        holder.checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item that is already checked stays checked. An unchecked one is passed by id
                // and title to Set_Default_Invoice as the default.
                if (DataList.get(position).isCheck()) {
                    // Clicking a CheckBox toggles it before onClick runs, so the setChecked call
                    // below turns an already-checked box back on; the bean flag stays true.
                    DataList.get(position).setCheck(true);
                    ((CheckBox) v).setChecked(true);
                } else {
                    ((InvoiceListActivity) mContext).Set_Default_Invoice(DataList.get(position).getInv_id(), "1", DataList.get(position).getInv_title());
                }
            }
        });
        holder.img_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InvoiceListActivity) mContext).ShowInvoicePopwindow(DataList.get(position).getInv_id(), position, false);
            }
        });
        holder.img_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InvoiceListActivity) mContext).showNormalDialog(DataList.get(position).getInv_id());
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView tv_invoice;
        private LinearLayout lly_invoice;
        private CheckBox checkBox;
        private ImageView img_edit, img_delete;
    }
}
