/*
 * Shows an article passed as HTML in the content extra, with its title, time and favourite state,
 * and lets the user toggle that favourite on the server. onCreate rewrites root-relative image
 * sources against Constant.IMG_URL, then getNewContent widens every image to full width before the
 * HTML is loaded. The collection button calls CancelCollection when is_favor is 1 and
 * info_collection otherwise. Each success flips is_favor and the label, so the next tap makes the
 * other call.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
    public WebView webView;
    public Intent intent;
    public ImageView back;
    /**
     * Raw article HTML from the intent; onCreate replaces it with the rewritten document text.
     */
    private String content;
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_collection;
    private LinearLayout lly_collection;
    private String id;
    private String title;
    private String time;
    private Loading loadDialog;
    /**
     * 1 means the article is a favourite, and any other value counts as not a favourite. It is
     * read from the intent and changed only by the two success callbacks.
     */
    private String is_favor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        intent = getIntent();
        content = intent.getStringExtra("content");
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        time = intent.getStringExtra("time");
        is_favor = intent.getStringExtra("is_favor");
        loadDialog = Loading.create(this);
        initView();
        webView = (WebView) findViewById(R.id.webView);
        //设置字体大小
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        //setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
        webView.getSettings().setUseWideViewPort(true);
        // JavaScript is on for the article HTML, and network images are left unblocked so remote
        // images show.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Jsoup wraps the fragment in a full html, head and body document, so the text later
        // produced by toString is a complete page.
        Document doc = Jsoup.parse(content);
        Elements imgs = doc.select("img[src]");
        for (Element element : imgs) {
            String imgUrl = element.attr("src");
            // Only sources that begin with a slash after trimming are rewritten; for example
            // /upload/a.jpg becomes Constant.IMG_URL followed by /upload/a.jpg. Absolute http
            // sources and names like a.jpg are kept, and the untrimmed value is the one that gets
            // prefixed.
            if (imgUrl.trim().startsWith("/")) {
                imgUrl = Constant.IMG_URL + imgUrl;
                element.attr("src", imgUrl);
            }
        }
        content = doc.toString();
        // With a null base URL, relative links cannot resolve against a site, which is why image
        // sources were made absolute first; getNewContent parses the page a second time.
        webView.loadDataWithBaseURL(null, getNewContent(content), "text/html", "utf-8", null);
    }

    private void initView(){
        back = (ImageView) findViewById(R.id.back);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lly_collection = (LinearLayout) findViewById(R.id.lly_collection);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        tv_time.setText(time);
        tv_title.setText(title);
        // is_favor must be non-null here. The label names the action the next tap performs: cancel
        // when 1, collect otherwise.
        if (is_favor.equals("1")){
            tv_collection.setText("取消收藏");
        }else {
            tv_collection.setText("收藏");
        }

        back.setOnClickListener(this);
        lly_collection.setOnClickListener(this);
    }

    /**
     * Adds this article to favourites. token and member_id come from Constant.SP, defaulting to
     * empty strings, and fav_id is the article id from the intent.
     */
    private void  info_collection(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",Constant.SP.getString("token",""));
        params.addBodyParameter("member_id",Constant.SP.getString("member_id",""));
        params.addBodyParameter("fav_id", id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.INFO_COLLECTION_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // A parse failure only prints the stack trace, so is_favor and the label stay as
                // they were.
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(WebViewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(WebViewActivity.this,AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Marks the article as a favourite so the next tap cancels it.
                        is_favor = "1";
                        tv_collection.setText("取消收藏");
                        Toast.makeText(WebViewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WebViewActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(WebViewActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /******************
     * 过滤图片大小让其自适应
     ***************************/

    public static String getNewContent(String htmltext) {
        // Sets width 100% and height auto on every img tag so images scale to the view width. On
        // any exception the input is returned unchanged instead of rewritten text.
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            //宽度把控不了，干脆直接设置为100%，高度设置为auto
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }

            return doc.toString();
        } catch (Exception e) {

            return htmltext;
        }
    }
    /**
     * Removes the favourite. Unlike info_collection, it sends the member id under uid and adds
     * fav_type artic.
     */
    public void CancelCollection(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",Constant.SP.getString("token",""));
        params.addBodyParameter("uid",Constant.SP.getString("member_id",""));
        params.addBodyParameter("fav_id",id);
        params.addBodyParameter("fav_type","artic");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CANCEL_COLLECTION, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(WebViewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(WebViewActivity.this,AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Clears the favourite so the next tap adds it again.
                        is_favor = "0";
                        tv_collection.setText("收藏");
                        Toast.makeText(WebViewActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WebViewActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(WebViewActivity.this,"网络不好，请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.lly_collection:
                // The choice depends only on the local is_favor. A failed request leaves it
                // unchanged, so a retry repeats the same call.
                if (is_favor.equals("1")){
                    CancelCollection();
                }else {
                    info_collection();
                }
                break;
        }
    }
}
