/*
 * Bottom sheet dialog for the six VAT invoice fields. dataInfo prefills them. Submit requires each
 * field to be non-empty and the terms box to be ticked, then passes all six texts and the type
 * from setType to ClickInterface.vatMessage and closes. The view is built in the constructor
 * through init, so dataInfo and setType work before show.
 */
package com.zalrero.dzy.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.common.myinterface.ClickInterface;
import com.zalrero.dzy.common.util.ToastUtils;

public class InvoiceTwoDialog extends Dialog {

    /**
     * In order, these fields fill the vatAccount, vatCode, vatAddr, vatPhone, vatBank and
     * vatBankCode parameters of vatMessage.
     */
    private TextView account_name, account_code, account_addr, account_phone, account_bank, account_bankcode;

    /**
     * Value from setType, returned unchanged as the last argument of vatMessage.
     */
    private int type;

    private ClickInterface clickListenerInterface;

    public void setClicklistener(ClickInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private Context context;

    public InvoiceTwoDialog(@NonNull Context context) {
        super(context,R.style.custom_dialog2);
        this.context = context;
        init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View ivoView = inflater.inflate(R.layout.ivtwo_dialog_view, null);

        ImageView img_close = (ImageView) ivoView.findViewById(R.id.img_close);
        CheckBox check_reading = (CheckBox) ivoView.findViewById(R.id.check_reading);
        account_name = (TextView) ivoView.findViewById(R.id.account_name);
        account_code = (TextView) ivoView.findViewById(R.id.account_code);
        account_addr = (TextView) ivoView.findViewById(R.id.account_addr);
        account_phone = (TextView) ivoView.findViewById(R.id.account_phone);
        account_bank = (TextView) ivoView.findViewById(R.id.account_bank);
        account_bankcode = (TextView) ivoView.findViewById(R.id.account_bankcode);
        TextView submit_btn = (TextView) ivoView.findViewById(R.id.submit_btn);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked top to bottom, and only the first empty one is reported.
                // Example: with the name filled and the code empty, only the taxpayer-code toast
                // appears and the dialog stays open.
                if (account_name.getText().toString().equals("")) {
                    ToastUtils.makeText(context, "请输入公司名称");
                } else if (account_code.getText().toString().equals("")) {
                    ToastUtils.makeText(context, "请输入纳税人识别码");
                } else if (account_addr.getText().toString().equals("")) {
                    ToastUtils.makeText(context, "请输入注册地址");
                } else if (account_phone.getText().toString().equals("")) {
                    ToastUtils.makeText(context, "请输入注册电话");
                } else if (account_bank.getText().toString().equals("")) {
                    ToastUtils.makeText(context, "请输入开户银行");
                } else if (account_bankcode.getText().toString().equals("")) {
                    ToastUtils.makeText(context, "请输入银行账号");
                } else if (!check_reading.isChecked()) {
                    ToastUtils.makeText(context, "请阅读条款并勾选确认");
                } else {
                    // The listener must be set first, and the argument order has to match the
                    // parameter order of vatMessage.
                    clickListenerInterface.vatMessage(account_name.getText().toString(),
                                                        account_code.getText().toString(),
                                                       account_addr.getText().toString(),
                                                        account_phone.getText().toString(),
                                                        account_bank.getText().toString(),
                                                        account_bankcode.getText().toString(), type);
                    // Closes the dialog only after the callback has returned.
                    dismiss();

                }
            }
        });

        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ivoView);
        Window startWindow = getWindow();
        startWindow.setGravity(Gravity.BOTTOM);
        startWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        startWindow.setWindowAnimations(R.style.view_animation);
    }


    /**
     * Prefills the fields in the same order as the arguments of vatMessage.
     */
    public void dataInfo(String name,String code,String addr,String phone,String bank,String bankCode){
        account_name.setText(name);
        account_code.setText(code);
        account_addr.setText(addr);
        account_phone.setText(phone);
        account_bank.setText(bank);
        account_bankcode.setText(bankCode);
    }

    public void setType(int type) {
        this.type = type;
    }
}
