package com.zalrero.dzy.common.util;

import android.os.Handler;
import android.os.Message;

/**
 * Hands a result to a screen's Handler as a Message: what is the result code, obj the payload
 * (a text, a bean, a list...). The Handler's thread (the main one for the screens) handles it.
 */
public class MessageUtil {

    public static void uiMessage(Handler handler, int what) {
        uiMessage(handler, what, null);
    }

    public static void uiMessage(Handler handler, int what, Object obj) {
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }
}
