/*
 * Shows a full-screen WebView that loads the address given in the url extra, which SplashActivity
 * supplies when the server answers with port 1.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zalrero.bean.H5PayBean;
import com.zalrero.constant.Constant;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WebHomeWWActivity extends AppCompatActivity {
    public WebView webView;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private Intent intent;
    private String url;
    private final static int FILECHOOSER_RESULTCODE = 1;
    private final static int SDK_PAY_FLAG = 1;
    private static final int PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private Uri imageUri;
    private String typeStr = "";
    private String toUrls = "";
    private String categoryId = "";
    private String categoryUrls = "";
    private String htmlurl = "";
    private IWXAPI api;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    int islogin = 0;
    int code = 0;
    String urls = "";
    String wxpsn = null;
    String wxid;
    private String tel_uri;
    private String changeUrls;

    private long firstTime=0;
    private H5PayBean h5PayBean;
    SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_home_ww);

        intent = getIntent();
        // The address is loaded as given, with no check and no default. WebView settings keep
        // their platform defaults, so JavaScript stays off.
        url = intent.getStringExtra("url");
        webView = (WebView)findViewById(R.id.webView);
        webView.loadUrl(url);

    }
}
