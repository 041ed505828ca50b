/*
 * Choice dialog with a camera view, the mPhone text and a cancel text. A tap on the camera view
 * reports position 0 to the listener, and a tap on mPhone reports 1. Any tap on the bound views,
 * including the background layout, closes the dialog. The views are bound in onCreate, so the
 * clicks only work once the dialog has been shown.
 */
package com.zalrero.dzy.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrero.KXY.R;

public class PersonalPortraitDialog extends Dialog implements View.OnClickListener {

    private View mLinear, mCamera;
    private TextView mPhone, mCancel;
    private OnDialogItemClicklistener mListener;
    private Context mContext;

    // 定义回调事件，用于dialog的点击事件
    public interface OnDialogItemClicklistener {
        void onDialogItemClick(int position);
    }

    /**
     * The constructors are private, so outside code gets an instance from create, which uses
     * PortraitDialogStyle.
     */
    private PersonalPortraitDialog(Context context) {
        super(context, R.style.PortraitDialogStyle);
        this.mContext = context;
    }

    private PersonalPortraitDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_portrait);

        mLinear = findViewById(R.id.dialog_portrait_layout);
        mLinear.setOnClickListener(this);
        mCamera = findViewById(R.id.dialog_portrait_tv_camera);
        mPhone = (TextView) findViewById(R.id.dialog_portrait_tv_phone);
        mCancel = (TextView) findViewById(R.id.dialog_portrait_tv_cancel);

        mCamera.setOnClickListener(this);
        mPhone.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    public static PersonalPortraitDialog create(Context context) {
        return new PersonalPortraitDialog(context);
    }


    @Override
    public void onClick(View v) {
        // Compares against the bound views by identity. The layout and mCancel match neither
        // branch and give no callback, and when no listener is set the callback is skipped.
        if (v == mCamera) {
            if (mListener != null)
                mListener.onDialogItemClick(0);
        } else if (v == mPhone) {
            if (mListener != null)
                mListener.onDialogItemClick(1);
        }
        // Runs after every click, so the dialog closes after any choice or cancel.
        dismiss();
    }

    // 提供点击事件回调的方法
    public void setOnDialogItemClicklistener(OnDialogItemClicklistener listener) {
        this.mListener = listener;
    }
}
