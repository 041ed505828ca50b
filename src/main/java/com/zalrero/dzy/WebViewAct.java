/*
 * Loads the page named by the starting Intent and routes the page's calls back through mHandler.
 * onCreate sets up the WebView, gathers installed package names once, and hands them with mHandler
 * to WebEvent. The bridge then posts Messages whose obj decides whether this screen closes or the
 * app restarts at the main tabs.
 */
package com.zalrero.dzy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrero.KXY.MainTabActivity;
import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.jscall.WebEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务员端：the salesman web console (extra "url", sale_info.url) in a WebView. The page calls
 * the app through WebEvent, registered as "android": backAction closes this screen, loginAction
 * marks the user logged out and returns to the main tabs, jumpMap asks whether a map app is
 * installed.
 */
public class WebViewAct extends Activity {
    ImageView backImg;
    TextView titleTxt;
    WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_act);
        url = getIntent().getStringExtra("url");
        backImg = (ImageView) findViewById(R.id.back_img);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        webView = (WebView) findViewById(R.id.webView);
        titleTxt.setText("业务员端");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // This is a snapshot taken in onCreate, so apps installed or removed while the screen is
        // open are not reflected.
        List<String> packageNames = new ArrayList<String>();
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            packageNames.add(info.packageName);
        }
        // mHandler is set by a field initializer, so it already exists here even though it is
        // declared below onCreate.
        webView.addJavascriptInterface(new WebEvent(webView, packageNames, mHandler), "android");
        if (url != null) {
            webView.loadUrl(url);
        }
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Created during construction on the main thread, so messages run there and may finish or
     * start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message can still arrive after destruction, and returning early avoids acting on a
            // dead screen.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // the page's own calls: 1 back, 2 login
                case Constons.BACK_PAGE:
                    // Only an Integer equal to 2 takes the logout path; 1, null or the String "2"
                    // all fall through to finish().
                    if (Integer.valueOf(2).equals(msg.obj)) {
                        Constant.EDITOR.putString("login", "2");
                        Constant.EDITOR.commit();
                        Intent intent = new Intent();
                        // NEW_TASK with CLEAR_TASK empties the task, so Back from the main tabs
                        // cannot return to the console.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent.setClass(WebViewAct.this, MainTabActivity.class));
                    } else {
                        finish();
                    }
                    break;
            }
        }
    };
}
