/*
 * Lists VAT invoice records from InvoiceBean items, showing company, code, registered address,
 * phone, bank name and account for each. Each row's delete, move-up and edit areas forward to the
 * shared InvoiceInterface: delete sends a fixed label string and the invoice id, while the other
 * two send type 2 and the row position. The adapter holds the caller's list by reference and
 * changes nothing itself. The receiver has to update the list and notify the RecyclerView for the
 * rows to change.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.InvoiceBean;
import com.zalrero.dzy.common.myinterface.InvoiceInterface;

import java.util.List;

/**
 * 增值税发票的列表适配器
 *
 */

public class InvoiceTwoAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<InvoiceBean> mEntityList;
    private InvoiceInterface invoiceInterface;

    public InvoiceTwoAdapter(Context context, List<InvoiceBean> list,InvoiceInterface invoiceInterface){
        mContext=context;
        mEntityList=list;
        this.invoiceInterface=invoiceInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(mContext).inflate(R.layout.invoice_two_item,parent,false);
        return new InvoTwoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Every text field is set on each bind, so a recycled holder never shows values left over
        // from an earlier row.
        final InvoTwoViewHolder viewHolder= (InvoTwoViewHolder) holder;
        // 名称
        viewHolder.invoice_name.setText(mEntityList.get(position).getInvCompany());
        // 编号
        viewHolder.invoice_code.setText(mEntityList.get(position).getInvCode());
        // 地址
        viewHolder.invoice_addr.setText(mEntityList.get(position).getInvRegAddr());
        // 电话
        viewHolder.invoice_phone.setText(mEntityList.get(position).getInvRegPhone());
        // 开户银行
        viewHolder.invoice_bankname.setText(mEntityList.get(position).getInvRegBname());
        // 银行账号
        viewHolder.invoice_bank_code.setText(mEntityList.get(position).getInvRegBaccount());
        // 删除
        viewHolder.delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The label string sent here differs from the plain invoice list's, and that is
                // how the receiver tells the two lists apart on delete; the id is read from the
                // list when the click happens.
                invoiceInterface.clickDelete("增值税发票",mEntityList.get(position).getInvId(),position);
            }
        });
        // 上移  2-->表示当前是增值税发票
        viewHolder.up_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This row has no checkbox, so move-up always passes false for the checked flag,
                // unlike the plain invoice list, which sends its checkbox state.
                invoiceInterface.clickUp(2,false,position);
            }
        });
        // 填写  2-->表示当前是增值税发票
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the item area and the title area open the same edit callback with type 2
                // and this row's position.
                invoiceInterface.itemClick(2,position);
            }
        });
        viewHolder.item_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                invoiceInterface.itemClick(2,position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return mEntityList.size();
    }

    /**
     * Holds the row's views; findViewById runs once per holder rather than on every bind.
     */
    private class InvoTwoViewHolder extends RecyclerView.ViewHolder{

        /** 标题**/
        private RelativeLayout item_title_layout;
        /**删除**/
        private LinearLayout delete_layout;
        /**填写**/
        private LinearLayout item_layout;
        /**上移**/
        private LinearLayout up_layout;
        /**名称**/
        private TextView invoice_name;
        /**编号**/
        private TextView invoice_code;
        /**地址**/
        private TextView invoice_addr;
        /**电话**/
        private TextView invoice_phone;
        /**开户银行**/
        private TextView invoice_bankname;
        /**银行账号**/
        private TextView invoice_bank_code;

        public InvoTwoViewHolder(View itemView) {
            super(itemView);
            item_title_layout= (RelativeLayout) itemView.findViewById(R.id.item_title_layout);
            delete_layout= (LinearLayout) itemView.findViewById(R.id.delete_layout);
            item_layout= (LinearLayout) itemView.findViewById(R.id.item_layout);
            up_layout= (LinearLayout) itemView.findViewById(R.id.up_layout);
            invoice_name= (TextView) itemView.findViewById(R.id.invoice_name);
            invoice_code= (TextView) itemView.findViewById(R.id.invoice_code);
            invoice_addr= (TextView) itemView.findViewById(R.id.invoice_addr);
            invoice_phone= (TextView) itemView.findViewById(R.id.invoice_phone);
            invoice_bankname= (TextView) itemView.findViewById(R.id.invoice_bankname);
            invoice_bank_code= (TextView) itemView.findViewById(R.id.invoice_bank_code);
        }
    }
}
