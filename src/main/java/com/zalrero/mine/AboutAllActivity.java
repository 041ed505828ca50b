/*
 * Shows one article fetched by a single signed POST made in onCreate. initView sets the title from
 * the extra and wires the back button, then initData sends the article id or code with the shared
 * signature fields and shows the loading dialog until a reply or failure. A reply with code "0"
 * loads the article into the WebView and may replace the title; code "2" opens AccountActivity;
 * any other code only shows msg.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情：关于我们的一篇文章，或帮助中心的一条帮助。
 * Extras: "article_id" or "code" (whichever the list entry has) and "title". The article is
 * fetched from HELP2 and its html body (data.article_content) is shown in the WebView.
 */
public class AboutAllActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back;
    public TextView tv_title_name;
    public WebView webView;
    private Loading loadDialog;
    /**
     * At most one of article_id and code is sent, with article_id winning when both are present.
     */
    private String article_id;
    private String code;
    /**
     * Title from the extra; when null or empty the server's article_title is used instead.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_all);
        Intent intent = getIntent();
        article_id = intent.getStringExtra("article_id");
        code = intent.getStringExtra("code");
        title = intent.getStringExtra("title");
        // Created before initData so the dialog exists when the request shows it.
        loadDialog = Loading.create(this);
        initView();
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        webView = (WebView) findViewById(R.id.webView);
        // UTF-8 becomes the WebView's default text encoding.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The title shows at once; only an empty one is replaced when the article arrives.
        tv_title_name.setText(title == null ? "" : title);
        back.setOnClickListener(this);
    }

    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // With no article_id the code is sent, as an empty string when it is missing too.
        if (article_id != null) {
            params.addBodyParameter("article_id", article_id);
        } else {
            params.addBodyParameter("code", code == null ? "" : code);
        }
        // The same fixed native, timestamp, deviceid and randomnum fields are sent with every
        // request.
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is built from Constant.TIME and the device UUID string, the same values sent as
        // timestamp and deviceid.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // Dismissed in both callbacks, whatever the reply.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.HELP2, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    // A null result becomes the text "null", which fails to parse and ends in the
                    // catch block.
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Code "2" opens the login screen over this one; this screen stays open
                    // underneath.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(AboutAllActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(AboutAllActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // A reply without a data object throws here and is only logged.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (title == null || title.length() == 0) {
                            tv_title_name.setText(data.optString("article_title"));
                        }
                        // Relative image paths in the body resolve against the image host.
                        webView.loadDataWithBaseURL(Constant.IMG_URL, data.optString("article_content"), "text/html", "utf-8", null);
                    } else {
                        // Any code other than "0" or "2" shows the server message.
                        Toast.makeText(AboutAllActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged; the WebView stays empty and no
                    // message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // Transport errors get a generic retry message and the page stays empty.
                Toast.makeText(AboutAllActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view that uses this listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
