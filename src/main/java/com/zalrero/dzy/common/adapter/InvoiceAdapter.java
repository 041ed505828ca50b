/*
 * Lists plain invoice titles from InvoiceBean items and forwards each row action to
 * InvoiceInterface. The checkbox, move-up and edit areas call their callbacks with type 1 and the
 * row position; delete passes a fixed label string, the invoice id and the position. The adapter
 * changes no data itself, so whoever implements the interface must update the list and notify the
 * view. The same interface is used with type 2 by the VAT invoice list.
 */
package com.zalrero.dzy.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.InvoiceBean;
import com.zalrero.dzy.common.myinterface.InvoiceInterface;

import java.util.List;

/**
 * 普通发票列表适配器
 *
 */

public class InvoiceAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<InvoiceBean> mEntityList;
    private InvoiceInterface invoiceInterface;

    public InvoiceAdapter(Context context,List<InvoiceBean> list,InvoiceInterface invoiceInterface){
        mContext=context;
        mEntityList=list;
        this.invoiceInterface=invoiceInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(mContext).inflate(R.layout.invoice_item,parent,false);
        return new InvoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final InvoViewHolder viewHolder= (InvoViewHolder) holder;
        //抬头名称
        viewHolder.invoice_title.setText(mEntityList.get(position).getInvTitle());
        //默认是否选择发票抬头
        viewHolder.checkbox.setChecked(mEntityList.get(position).isClick());
        // 勾选发票抬头  1-->表示当前是普通发票
        viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles its own state before its click listener runs, so isChecked
                // here is already the new state. Ticking an unticked box sends true, and unticking
                // sends false.
                if(viewHolder.checkbox.isChecked()){
                    invoiceInterface.clickCheck(1,true,position);
                }else {
                    invoiceInterface.clickCheck(1,false,position);
                }
            }
        });

        // 删除
        viewHolder.delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Delete identifies the invoice by its id as well as by position, and the label
                // string tells the receiver which invoice list the row belongs to.
                invoiceInterface.clickDelete("普通发票", mEntityList.get(position).getInvId(),position);
            }
        });

        // 上移  1-->表示当前是普通发票
        viewHolder.up_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Move-up sends the checkbox's state as shown at the moment of the click, together
                // with type 1 and the position.
                invoiceInterface.clickUp(1,viewHolder.checkbox.isChecked(),position);
            }
        });

        // 填写 1-->表示当前是普通发票
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                invoiceInterface.itemClick(1,position);
            }
        });
        // The title area and the item area both lead to the same edit callback, so a tap on either
        // one opens the same row.
        viewHolder.item_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                invoiceInterface.itemClick(1,position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return mEntityList.size();
    }

    private class InvoViewHolder extends RecyclerView.ViewHolder{

        /** 标题**/
        private RelativeLayout item_title_layout;
        /**填写**/
        private LinearLayout item_layout;
        /**删除**/
        private LinearLayout delete_layout;
        /**上移**/
        private LinearLayout up_layout;
        /**发票抬头**/
        private TextView invoice_title;
        /**设为默认**/
        private CheckBox checkbox;

        public InvoViewHolder(View itemView) {
            super(itemView);
            item_title_layout= (RelativeLayout) itemView.findViewById(R.id.item_title_layout);
            item_layout= (LinearLayout) itemView.findViewById(R.id.item_layout);
            delete_layout= (LinearLayout) itemView.findViewById(R.id.delete_layout);
            up_layout= (LinearLayout) itemView.findViewById(R.id.up_layout);
            invoice_title= (TextView) itemView.findViewById(R.id.invoice_title);
            checkbox= (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
