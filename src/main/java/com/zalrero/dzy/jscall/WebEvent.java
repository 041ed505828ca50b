/*
 * Answers calls from JavaScript running in a WebView. It reports whether a map app is installed by
 * checking its package name against a list passed in at construction, and it turns back and login
 * requests from the page into messages on the supplied Handler. With the two-argument constructor
 * the list stays null, so every installed-app check returns false.
 */
package com.zalrero.dzy.jscall;

import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;

import java.util.Iterator;
import java.util.List;

public class WebEvent {
    private WebView webView;
    private Handler handler;
    private List<String> packageNames;

    public WebEvent(WebView webView, Handler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    public WebEvent(WebView webView, List<String> packageNames, Handler handler) {
        this.webView = webView;
        this.packageNames = packageNames;
        this.handler = handler;
    }


    /**
     * Does a linear, exact-match search of packageNames. A null or empty list gives false, and a
     * null packageName with a non-empty list throws.
     */
    public boolean isAppInstalled(String packageName) {
        boolean result = false;
        if (packageNames != null && packageNames.size() > 0) {
            for (String name : packageNames) {
                if (packageName.equals(name)) {
                    result = true;
                    break;
                }
            }

        }
        return result;
    }

    /**
     * Maps three URL schemes to package names and returns "1" or "0" as a string for the
     * JavaScript side. Any other scheme gives "0", and a null address throws.
     */
    @JavascriptInterface
    public String jumpMap(String address) {
        boolean resultJum = false;
        if (address.equals("bdapp://")) {
            resultJum = isAppInstalled("com.baidu.BaiduMap");
        } else if (address.equals("androidamap://")) {
            resultJum = isAppInstalled("com.autonavi.minimap");
        } else if (address.equals("qqmap://")) {
            resultJum = isAppInstalled("com.tencent.map");
        }
        return resultJum ? "1" : "0";
    }

    @JavascriptInterface
    public void goPhoto() {

    }

    @JavascriptInterface
    public void test() {
        Log.e("asdasdasdaa", "回调成功");
    }

    /**
     * These two methods differ only in the value 1 or 2 passed with BACK_PAGE, which is how the
     * handler's owner can tell a back request from a login request.
     */
    @JavascriptInterface
    public void backAction() {
        MessageUtil.uiMessage(handler, Constons.BACK_PAGE, 1);
    }

    @JavascriptInterface
    public void loginAction() {
        MessageUtil.uiMessage(handler, Constons.BACK_PAGE, 2);
    }
}
