/*
 * Centred dialog where the user types a purchase quantity. setEditNum supplies the starting text
 * and the minimum. The OK button checks the entry against that minimum and then hands the text to
 * the listener given to setClicklistener. Call setEditNum before show; until then the minimum is
 * 0.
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
import com.zalrero.dzy.bean.AddrListBean;
import com.zalrero.dzy.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseNumDialog extends Dialog {

    private EditText account_num;

    private List<AddrListBean> list = new ArrayList<>();

    private int type;
    /**
     * Minimum quantity set by setEditNum, compared against the parsed entry.
     */
    private int dissNum;

    public interface ClickListenerInterface {

        void conFirm(String text);
    }

    private ClickListenerInterface clickListenerInterface;

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private Context context;

    public ChooseNumDialog(@NonNull Context context) {
        super(context, R.style.AddContactDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the setLayout call below decides the window's
        // width.
        View numView = inflater.inflate(R.layout.choose_num_dialog, null);

        account_num = (EditText) numView.findViewById(R.id.account_num);
        TextView btn_ok = (TextView) numView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box only shows a toast, and the dialog stays open.
                if (account_num.getText().toString().equals("")) {
                    ToastUtils.makeText(context, "请输入商品数量");
                } else {
                    // The entry must parse as an int; otherwise parseInt throws
                    // NumberFormatException. Example: with dissNum 5, an entry of 3 shows the
                    // minimum toast and closes without a callback, while 5 or more goes on to the
                    // listener.
                    if (Integer.parseInt(account_num.getText().toString()) < dissNum) {
                        ToastUtils.makeText(context, "购买的商品数量必须大于或等于" + dissNum);
                        dismiss();
                    } else {
                        // The listener must already be set. It receives the raw text, not the
                        // parsed int.
                        clickListenerInterface.conFirm(account_num.getText().toString());
                        dismiss();
                    }
                }
            }
        });

        setCancelable(true);

        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(numView);
        Window startWindow = getWindow();
        setCanceledOnTouchOutside(true);

        startWindow.setGravity(Gravity.CENTER);
        startWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        startWindow.setWindowAnimations(R.style.style_pop_animation);

    }

    public void setEditNum(String num,int dissount) {
        dissNum = dissount;
        account_num.setText(num);

        // Puts the cursor at the end of the preset text; num must not be null because its length
        // is read.
        account_num.setSelection(num.length());      //设置光标在最后
    }
}
