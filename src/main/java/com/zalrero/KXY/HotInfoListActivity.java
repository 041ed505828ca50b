/*
 * Shows a paged list that reloads from page 1 on every resume and fetches the next page when the
 * list asks for more. The page counter is shared by onResume, the load-more listener and the
 * callbacks. initData snapshots it as requestPage, so a response for a page above the current
 * counter is dropped. Callbacks that fail or return a non-success code step the counter back by
 * one, but never below 1. A page-1 response replaces the list contents, while later pages append.
 * Tapping a row opens WebViewActivity with that row's fields.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrero.adapter.HotInfoListAdapter;
import com.zalrero.bean.HotInfoListBean;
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

public class HotInfoListActivity extends AppCompatActivity implements View.OnClickListener {


    public int page = 1;
    public ImageView back;
    public LoadMoreListView listView;
    private Loading loadDialog;
    public HotInfoListAdapter hotInfoListAdapter;
    public HotInfoListBean hotInfoListBean;
    public List<HotInfoListBean.DataBean.ListBean> listBeans = new ArrayList<HotInfoListBean.DataBean.ListBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_info_list);
        initView();

        // onResume always runs after onCreate, so the dialog exists before the first
        // initData(true).
        loadDialog = Loading.create(this);
      }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens here rather than in onCreate, so the list is refetched from page 1 every
        // time the screen returns to the foreground, including the first time.
        page = 1;
        initData(true);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        listView = (LoadMoreListView) findViewById(R.id.listView);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is raised before initData reads it, so the request asks for the next
                // page number.
                page++;
                initData(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    Intent intent = new Intent();
                    // Fields are read from listBeans by position. Any exception, such as a
                    // position beyond the list, is swallowed and the tap does nothing.
                    intent.putExtra("content",listBeans.get(position).getContent());
                    intent.putExtra("title",listBeans.get(position).getTitle());
                    intent.putExtra("id",listBeans.get(position).getA_id());
                    intent.putExtra("time",listBeans.get(position).getAdd_time());
                    intent.putExtra("is_favor",listBeans.get(position).getIs_favor()+"");
                    startActivity(intent.setClass(HotInfoListActivity.this,WebViewActivity.class));
                } catch (Exception e) {
                }
            }
        });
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


    /**
     * 请求数据
     */
    private void initData(final boolean isShowLoadDialog) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("curpage",""+page);
        // Snapshot of the page being requested, compared against the live counter when the
        // response arrives.
        final int requestPage = page;
        params.addBodyParameter("token", Constant.SP.getString("token",""));
        params.addBodyParameter("member_id",Constant.SP.getString("member_id",""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // Only the resume refresh shows the dialog, but both callbacks call dismiss regardless.
        if (isShowLoadDialog==true) {
            loadDialog.show();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1+Constant.INFO_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // Called on every outcome so the list can trigger another load-more afterwards.
                listView.onLoadMoreComplete();
                // Drops a response whose page is above the current counter. Example: page 3 is in
                // flight, onResume resets page to 1 and requests page 1, and when page 3 arrives
                // requestPage 3 > 1, so it is ignored.
                if (requestPage > page) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(""+responseInfo.result);
                    if (jsonObject.getString("code").equals("2")){
                        Toast.makeText(HotInfoListActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(HotInfoListActivity.this, AccountActivity.class);
                        startActivity(intent);
                    }else  if (jsonObject.getString("code").equals("0")){
                        // A page-1 response empties the list first, so a resume refresh replaces
                        // the rows instead of duplicating them. The notify makes the view reflect
                        // the clear even when the new page is empty.
                        if (requestPage ==1){
                            listBeans.clear();
                            if (hotInfoListAdapter!=null){
                                hotInfoListAdapter.notifyDataSetChanged();
                            }
                        }
                        hotInfoListBean = GsonUtils.fromJson(""+responseInfo.result,HotInfoListBean.class);
                        // An empty page leaves the list unchanged, and the counter is not stepped
                        // back.
                        if (hotInfoListBean.getData().getList().size()>0){

                            listBeans.addAll(hotInfoListBean.getData().getList());
                            if (hotInfoListAdapter==null){
                                hotInfoListAdapter = new HotInfoListAdapter(HotInfoListActivity.this,listBeans);
                                listView.setAdapter(hotInfoListAdapter);
                            }else{
                                hotInfoListAdapter.notifyDataSetChanged();
                            }

                        }

                    }else{
                        // Rolls back the increment from onLoadMore, so the next load-more asks for
                        // the same page again.
                        if(page>1){
                            page--;
                        }
                        Toast.makeText(HotInfoListActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that cannot be parsed is treated like a network failure: the page
                    // is rolled back and the retry toast is shown.
                    if(page>1){
                        page--;
                    }
                    Toast.makeText(HotInfoListActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                listView.onLoadMoreComplete();
                if(page>1){
                    page--;
                }
                Toast.makeText(HotInfoListActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
