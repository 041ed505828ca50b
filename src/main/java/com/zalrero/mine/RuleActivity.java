/*
 * Shows the points rules page from UrlManager.INTEGRAL_RULE in a WebView, with JavaScript on and a
 * back button that finishes the screen.
 */
package com.zalrero.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.controll.UrlManager;

/**
 * 积分规则：the points rules page (UrlManager.INTEGRAL_RULE) in a WebView. No extras.
 */
public class RuleActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back;
    public TextView tv_title_name;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        back = (ImageView) findViewById(R.id.back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        webView = (WebView) findViewById(R.id.webView);
        tv_title_name.setText("积分规则");
        webView.getSettings().setJavaScriptEnabled(true);
        // UTF-8 is used only for pages that declare no encoding of their own.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // Loaded after the settings and the client are set, so they apply from the first request
        // on.
        webView.loadUrl(UrlManager.INTEGRAL_RULE);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
