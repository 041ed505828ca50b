// Plain stand-in for the Alipay SDK (billing): always answers unpaid, as a user who cancelled
// (resultStatus 6001), never "9000".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
