/*
 * Bottom sheet dialog that collects an invoice title, the check_ud checkbox and a terms checkbox.
 * The constructor builds the whole view through init, and the setters prefill the fields. Submit
 * validates the input, then calls ClickInterface.conFirm with the check_ud state, the title and
 * the type from setType, and closes the dialog.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.common.myinterface.ClickInterface;
import com.zalrero.dzy.common.util.ToastUtils;

public class InvoiceDialog extends Dialog {

    private EditText account_title;
    private CheckBox check_ud;

    /**
     * Value from setType, passed back unchanged in conFirm; it is 0 if setType was never called.
     */
    private int type;

    private ClickInterface clickListenerInterface;

    public void setClicklistener(ClickInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private Context context;

    public InvoiceDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog2);
        this.context = context;
        // init runs in the constructor, so the setters below work before show.
        init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View ivoView = inflater.inflate(R.layout.invoice_dialog_view, null);

        ImageView img_close = (ImageView) ivoView.findViewById(R.id.img_close);
        account_title = (EditText) ivoView.findViewById(R.id.account_title);
        check_ud = (CheckBox) ivoView.findViewById(R.id.check_ud);
        CheckBox check_reading = (CheckBox) ivoView.findViewById(R.id.check_reading);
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
                // The checks run in order: first an empty title, then the terms box. Each failure
                // shows a toast and keeps the dialog open. A title made only of spaces is not
                // empty and passes.
                if (account_title.getText().toString().equals("")) {
                    ToastUtils.makeText(context, "请输入发票抬头及税号");
                } else if (!check_reading.isChecked()) {
                    ToastUtils.makeText(context, "请阅读条款并勾选确认");
                } else {
                    // The listener must be set with setClicklistener before submit is pressed.
                    clickListenerInterface.conFirm(check_ud.isChecked(), account_title.getText().toString(), type);
                    dismiss();

                }
            }
        });

        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ivoView);
        Window startWindow = getWindow();
        // Anchored to the bottom at full width, with the height fitted to the content.
        startWindow.setGravity(Gravity.BOTTOM);
        startWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        startWindow.setWindowAnimations(R.style.view_animation);
    }

    public void setAccountTitle(String ivoTitle) {
        account_title.setText(ivoTitle);
    }

    /**
     * Sets check_ud, whose state is reported as the first argument of conFirm.
     */
    public void setChangYong(boolean isClick) {
        check_ud.setChecked(isClick);
    }

    public void setType(int type) {
        this.type = type;
    }
}
