/*
 * Hosts a BridgeWebView that loads the "url" extra and lets the page call three native handlers.
 * backAction closes this screen. backHome restarts MainTabActivity in a new, cleared task.
 * loginAction does the same after saving "login" as "2". sendNative calls the page's own
 * backAction handler with a fixed string and shows the page's reply in a toast.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.zalrero.KXY.MainTabActivity;
import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;

public class WebActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back;
    private String url;
    public BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        url = getIntent().getStringExtra("url");
        webView = (BridgeWebView)findViewById(R.id.webView);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        initWebView();
    }

    private void initWebView(){
        webView.loadUrl(url);
        webView.registerHandler("backAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("aaaaa", "backAction");
                finish();
            }
        });
        webView.registerHandler("backHome", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("aaaaa", "backHome");
                Intent intent = new Intent();
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one
                // included, so MainTabActivity becomes the only screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent.setClass(WebActivity.this,MainTabActivity.class));
            }
        });
        webView.registerHandler("loginAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("aaaaa", "loginAction");
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Committed before startActivity, so the value is already stored when
                // MainTabActivity starts.
                Constant.EDITOR.putString("login","2");
                Constant.EDITOR.commit();
                startActivity(intent.setClass(WebActivity.this,MainTabActivity.class));

            }
        });
    }


    public void sendNative(View view) {
        // Calls the page-side "backAction" handler, which is separate from the native handler
        // registered under the same name.
        webView.callHandler("backAction", "hello good", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Toast.makeText(WebActivity.this, "buttonjs--->，" + data, Toast.LENGTH_SHORT).show();
            }
        });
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
