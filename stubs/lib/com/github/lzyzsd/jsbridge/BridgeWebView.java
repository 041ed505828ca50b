// Stand-in for JsBridge's BridgeWebView: a WebView whose pages get window.WebViewJavascriptBridge
// (registerHandler/callHandler) once loaded. A page's callHandler reaches the native handler
// registered under that name on the main thread, through the "KXYBridge" JavaScript interface;
// callHandler from native runs the page's handler and hands its answer back.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String INTERFACE_NAME = "KXYBridge";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},n=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){h[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='js_'+(++n);c[id]=cb;}"
            + INTERFACE_NAME + ".callNative(name,data==null?'':(typeof data==='string'?data:JSON.stringify(data)),id);},"
            + "_reply:function(id,data){var f=c[id];if(f){delete c[id];f(data);}},"
            + "_handle:function(name,data,id){var f=h[name];if(f){f(data,function(r){"
            + INTERFACE_NAME + ".reply(id,r==null?'':(typeof r==='string'?r:JSON.stringify(r)));});}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pending = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int nextId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageBridge(), INTERFACE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Runs the page's handler of that name; its answer goes to callBack on the main thread. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_" + (++nextId);
            pending.put(id, callBack);
        }
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handle("
                + js(handlerName) + "," + js(data) + "," + js(id) + ")", null);
    }

    private static String js(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    /** The object the page reaches as window.KXYBridge; its calls come on a JavaScript thread. */
    public class PageBridge {
        @JavascriptInterface
        public void callNative(final String handlerName, final String data, final String callbackId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    // Unlike JsBridge, which passes a call with an unregistered name to its
                    // default handler, this stub drops it silently, and any callback the page gave
                    // is never answered.
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (!TextUtils.isEmpty(callbackId)) {
                                evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._reply("
                                        + js(callbackId) + "," + js(answer) + ")", null);
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = pending.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
