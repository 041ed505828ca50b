/*
 * Shows one campaign page in a WebView. onCreate reads the "url" extra, fixes the title to 活动详情,
 * configures the WebView and loads the page; a tap on the back arrow finishes the screen.
 */
package com.zalrero.KXY;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 活动页面：the campaign link (link_href of a promo popup) in a WebView. Extra "url".
 */
public class ActWebActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back;
    public TextView tv_title_name;
    public WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_web);
        url = getIntent().getStringExtra("url");
        back = (ImageView) findViewById(R.id.back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        webView = (WebView) findViewById(R.id.webView);
        tv_title_name.setText("活动详情");
        // JavaScript and DOM storage let scripted pages and pages using localStorage run. Wide
        // viewport with overview mode fits the page's width to the screen on load. utf-8 is used
        // only for pages that declare no charset.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // With no extra the WebView stays blank under the title.
        if (url != null) {
            webView.loadUrl(url);
        }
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
