/*
 * Shows a paged article list that grows as the user scrolls. onCreate requests page 1 with the
 * loading dialog shown. Each load-more event raises page and requests the next page without the
 * dialog. Articles from successful non-empty pages are appended to listBeans, and the adapter is
 * created on the first such page and only notified afterwards. When a request fails or returns an
 * error code, page is rolled back so the next load-more asks for the same page again.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrero.adapter.ArticleAdapter;
import com.zalrero.bean.ArticleBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.LoadMoreListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity implements View.OnClickListener{

    public ImageView back;
    private Loading loadDialog;
    public LoadMoreListView listView;

    /**
     * Starts at 1 and is raised before each load-more request; every rollback stops at 1, so page
     * never drops below its starting value.
     */
    public int page = 1;
    public ArticleBean articleBean;
    /**
     * Accumulates every page fetched; nothing shown here removes entries, so the list only grows
     * while the screen is open.
     */
    public List<ArticleBean.DataBean.ListBean> listBeans = new ArrayList<>();
    public ArticleAdapter articleAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        initView();

        loadDialog = Loading.create(this);

        initData(true);
    }

    private void initView(){
        back = (ImageView)findViewById(R.id.back);
        listView = (LoadMoreListView)findViewById(R.id.listView);

        //加载更多
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so initData sends the next page number; the
                // callbacks undo this on failure.
                page = page + 1;
                initData(false);
            }
        });

        back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    private void initData(boolean isShowLoadDialog) {
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("curpage",""+page);
        params.addBodyParameter("token",Constant.SP.getString("token",""));
        params.addBodyParameter("member_id",Constant.SP.getString("member_id",""));
        params.addBodyParameter("native","native");
        params.addBodyParameter("timestamp",Constant.TIME);
        params.addBodyParameter("deviceid",DeviceUuidFactory.getInstance(NewsActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        String sign= DeviceUuidFactory.getInstance(NewsActivity.this).getSign(Constant.TIME,""+DeviceUuidFactory.getInstance(NewsActivity.this).getDeviceUuid());
        params.addBodyParameter("sign",sign);
        // Only the first load passes true; load-more requests pass false, so scrolling never
        // raises the dialog.
        if (isShowLoadDialog) {
            loadDialog.show();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1+Constant.ARTICLE_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Dismiss and onLoadMoreComplete run for every reply, including the first load, so
                // whichever indicator was active is cleared either way.
                loadDialog.dismiss();
                listView.onLoadMoreComplete();
                try {
                    JSONObject jsonObject =new JSONObject(""+responseInfo.result);
                    // Code "2" opens AccountActivity but does not roll back page, unlike the error
                    // branch below.
                    if (jsonObject.getString("code").equals("2")){
                        Toast.makeText(NewsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(NewsActivity.this, AccountActivity.class) ;
                        startActivity(intentLogin);
                    }else if (jsonObject.getString("code").equals("0")){
                        // The reply is parsed twice: once as a JSONObject to read code, then by
                        // Gson into ArticleBean for the list.
                        articleBean = GsonUtils.fromJson(""+responseInfo.result, ArticleBean.class);
                        // An empty page appends nothing and keeps page as it is. For example, if
                        // page 3 comes back empty, page stays 3 and the next load-more asks for
                        // page 4.
                        if (articleBean.getData().getList().size() > 0) {
                            listBeans.addAll(articleBean.getData().getList());
                            // Built lazily from the first non-empty page; if page 1 is empty, no
                            // adapter is attached until a later page has items.
                            if (articleAdapter == null) {
                                articleAdapter = new ArticleAdapter(NewsActivity.this, listBeans);
                                listView.setAdapter(articleAdapter);
                            } else {
                                articleAdapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        // Rolls back the failed page. For example, if page 3 fails, page becomes 2
                        // and the next load-more requests 3 again; page 1 stays 1.
                        if (page>1){
                            page--;
                        }
                        Toast.makeText(NewsActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (page>1){
                        page--;
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                listView.onLoadMoreComplete();
                // Network failures get the same rollback, so a retry by scrolling asks for the
                // page that failed.
                if (page>1){
                    page--;
                }
                Toast.makeText(NewsActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
