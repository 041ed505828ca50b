/*
 * Loading dialog whose content area closes it on a tap, unless setCanceledOnTouchOutside(false)
 * has been called. dismiss first checks that the dialog is showing.
 */
package com.zalrero.dzy.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalrero.KXY.R;

public class Loading extends Dialog implements View.OnClickListener {
    /**
     * Mirrors the last value given to setCanceledOnTouchOutside. It starts true, so by default a
     * tap on the layout closes the dialog.
     */
    private boolean cancel = true;

    public Loading(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.view_loaddialog);
        findViewById(R.id.dialog_load_ly).setOnClickListener(this);
    }

    public Loading(Context context) {
        this(context, R.style.NoTitleDialogStyle);
    }

    public static Loading create(Context context) {
        return new Loading(context);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        this.cancel = cancel;
    }

    @Override
    public void dismiss() {
        // Skips super.dismiss when the dialog is not showing, so repeated calls do nothing.
        if (isShowing())
            super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // A tap on the content closes the dialog only while cancel is true.
        if (cancel)
            dismiss();
    }
}
