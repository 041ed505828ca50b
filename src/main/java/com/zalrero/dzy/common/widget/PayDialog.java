/*
 * Bottom payment dialog with three actions. Submit passes the typed text to conFirm, the
 * no-password text calls noPassword, and the cancel text only closes the dialog. Each action
 * dismisses the dialog first and then calls the listener, which must be set with setClicklistener
 * before any tap.
 */
package com.zalrero.dzy.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrero.KXY.R;

public class PayDialog extends Dialog {

    private TextView not_pass_login_title;
    private TextView not_pass_login_context;

    public interface ClickListenerInterface {

        void conFirm(String payNum);
        void noPassword();
    }

    private ClickListenerInterface clickListenerInterface;

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private Context context;

    public PayDialog(@NonNull Context context) {
        super(context,R.style.AddContactDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View payDialogView = inflater.inflate(R.layout.pay_dialog_item,null);

        TextView no_pay = (TextView) payDialogView.findViewById(R.id.no_pay);
        // A local captured by the submit listener, so nothing outside the dialog can read or clear
        // it.
        EditText account_num = (EditText) payDialogView.findViewById(R.id.account_num);
        TextView no_pay_password = (TextView) payDialogView.findViewById(R.id.no_pay_password);
        TextView btn_submit = (TextView) payDialogView.findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the callback runs. The entry is passed as typed, and it
                // may be empty because no checks are made.
                dismiss();
                clickListenerInterface.conFirm(account_num.getText().toString());
            }
        });

        no_pay_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                clickListenerInterface.noPassword();
            }
        });

        no_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; no listener method is called.
                dismiss();

            }
        });

        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(payDialogView);
        Window startWindow=getWindow();
        startWindow.setGravity(Gravity.BOTTOM);
        startWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        startWindow.setWindowAnimations(R.style.view_animation);



    }
}
