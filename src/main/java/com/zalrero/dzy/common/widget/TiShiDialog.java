/*
 * Centered yes/no prompt whose title and message are filled in through setTitleStr and setConStr.
 * Yes calls btnYes on the ClickInterface given to setClicklistener and then dismisses; No only
 * dismisses, with no callback.
 */
package com.zalrero.dzy.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.common.myinterface.ClickInterface;

public class TiShiDialog extends Dialog {
    private ClickInterface clickListenerInterface;

    private Context context;
    private TextView not_pass_login_title, not_pass_login_context;


    public void setClicklistener(ClickInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }



    public TiShiDialog(@NonNull Context context) {
        super(context, R.style.AddContactDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.low_battery_dia, null);
        TextView but_yes = (TextView) view.findViewById(R.id.but_yes);
        TextView but_no = (TextView) view.findViewById(R.id.but_no);
        not_pass_login_context = (TextView) view.findViewById(R.id.not_pass_login_context);
        not_pass_login_title = (TextView) view.findViewById(R.id.not_pass_login_title);

        but_yes.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The callback runs before dismiss, while the dialog is still showing; a listener
               // must be set before Yes can be tapped.
               clickListenerInterface.btnYes();
                TiShiDialog.this.dismiss();
            }
        });

        but_no.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels silently; the listener hears nothing.
                TiShiDialog.this.dismiss();
            }
        });

        // Must run before setContentView for the title bar to be dropped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.view_animation);
    }

    /**
     * The views exist from construction, so text can be set before or after show().
     */
    public void setConStr(String conStr){
        not_pass_login_context.setText(conStr);
    }

    public void setTitleStr(String titleStr){
        not_pass_login_title.setText(titleStr);
    }
}
