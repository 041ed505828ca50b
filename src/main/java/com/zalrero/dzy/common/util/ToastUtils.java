/*
 * Keeps one static Toast, so each new message replaces the text of the toast being shown instead
 * of queueing another. Both overloads create the toast on the first call and after that only swap
 * its text.
 */
package com.zalrero.dzy.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shared by both overloads and kept for the life of the process.
     */
    private static Toast mToastUtils;

    /**
     * 避免重复显示ToastUtils
     *
     * @param context  上下文
     * @param msg      显示的信息
     */
    public static void makeText(Context context, CharSequence msg) {

        if (mToastUtils == null) {
            // The application context is used so that the cached toast does not hold on to the
            // Activity that first asked for it.
            mToastUtils = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToastUtils.setText(msg);
            mToastUtils.setDuration(Toast.LENGTH_SHORT);
        }
        mToastUtils.show();

    }

    public static void makeText(Context context, int msgId) {

        if (mToastUtils == null) {
            // The resource id is turned into text with the caller's context on every call.
            mToastUtils = Toast.makeText(context.getApplicationContext(), context.getResources().getString(msgId), Toast.LENGTH_SHORT);
        } else {
            mToastUtils.setText(context.getResources().getString(msgId));
            mToastUtils.setDuration(Toast.LENGTH_SHORT);
        }
        mToastUtils.show();

    }

}
