/*
 * Lists VAT invoice records, each row showing company name, tax code, registered address and
 * phone, bank and account, with delete and edit actions. Delete and row selection cast the context
 * to InvoiceListActivity, so the adapter must be built with that activity. remove_gone switches
 * modes: null shows delete and ignores row taps, while non-null hides delete and makes a row tap
 * return the id and company as the result and finish the activity. Edit opens
 * AddInvoiceVatActivity with every field of the record as extras, flagged "update".
 */
package com.zalrero.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.bean.InvoiceBean;
import com.zalrero.mine.AddInvoiceVatActivity;
import com.zalrero.mine.InvoiceListActivity;

import java.util.List;

public class InvoiceVatListAdapter extends BaseAdapter {
    private List<InvoiceBean.DataBean.AddBean> DataList;
    private Context mContext;
    private String remove_gone;
    /**
     * One Intent shared by every edit click of this adapter; each click overwrites the same extra
     * keys, and the target class is set only at launch.
     */
    private Intent intent = new Intent();

    public InvoiceVatListAdapter(Context mContext, List<InvoiceBean.DataBean.AddBean> DataList, String remove_gone) {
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
            convertView = View.inflate(mContext, R.layout.item_vat_invoice, null);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_tax_player_code = (TextView) convertView.findViewById(R.id.tv_tax_player_code);
            holder.tv_register_address = (TextView) convertView.findViewById(R.id.tv_register_address);
            holder.tv_register_mobile = (TextView) convertView.findViewById(R.id.tv_register_mobile);
            holder.lly_invoice_vat = (LinearLayout) convertView.findViewById(R.id.lly_invoice_vat);
            holder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
            holder.tv_bank_num = (TextView) convertView.findViewById(R.id.tv_bank_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All six text fields are rewritten on each bind, so a recycled row never keeps values
        // from another record.
        holder.tv_company_name.setText(DataList.get(position).getInv_company());
        holder.tv_tax_player_code.setText(DataList.get(position).getInv_code());
        holder.tv_register_address.setText(DataList.get(position).getInv_reg_addr());
        holder.tv_register_mobile.setText(DataList.get(position).getInv_reg_phone());
        holder.tv_bank.setText(DataList.get(position).getInv_reg_bname());
        holder.tv_bank_num.setText(DataList.get(position).getInv_reg_baccount());
        // Delete passes only the record id to showNormalDialog on the activity.
        holder.tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InvoiceListActivity) mContext).showNormalDialog(DataList.get(position).getInv_id());
            }
        });
        // Visibility is set in both branches because the row may be recycled; edit's visibility is
        // not touched here, only delete's.
        if (remove_gone == null) {
            holder.tv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
        }
        holder.lly_invoice_vat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remove_gone != null) {
                    // A fresh local Intent, separate from the shared field, so the result carries
                    // only the name, id and title extras; here title holds the company name, under
                    // the same key the ordinary list uses for its title.
                    Intent intent = new Intent();
                    intent.putExtra("name", "增值发票：");
                    intent.putExtra("id", DataList.get(position).getInv_id());
                    intent.putExtra("title", DataList.get(position).getInv_company());
                    ((InvoiceListActivity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((InvoiceListActivity) mContext).finish();
                }

            }
        });
        holder.tv_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("flag", "update");
                intent.putExtra("invoice_id", DataList.get(position).getInv_id());
                intent.putExtra("company", DataList.get(position).getInv_company());
                intent.putExtra("code", DataList.get(position).getInv_code());
                intent.putExtra("reg_address", DataList.get(position).getInv_reg_addr());
                intent.putExtra("reg_phone", DataList.get(position).getInv_reg_phone());
                intent.putExtra("bank", DataList.get(position).getInv_reg_bname());
                intent.putExtra("bank_num", DataList.get(position).getInv_reg_baccount());
                // setClass returns the same Intent, so the shared field, now holding the "update"
                // flag and this record's fields, is what gets launched.
                mContext.startActivity(intent.setClass(mContext, AddInvoiceVatActivity.class));
            }
        });
        return convertView;
    }

    class ViewHolder {
        private LinearLayout lly_invoice_vat;
        private TextView tv_delete, tv_edit, tv_company_name, tv_tax_player_code, tv_register_address, tv_register_mobile, tv_bank, tv_bank_num;
    }
}
