/*
 * Shows the wallet's transaction history in a ListView, paged by curpage. The first page loads in
 * onCreate behind the loading dialog. Pull-up load-more raises curpage and fetches the next page
 * without the dialog; pull-down refresh is turned off. Each page's items are appended to
 * listBeans, which the adapter displays. curpage is rolled back when a page comes back empty,
 * returns an error code or fails, so the next pull asks for the same page again.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.WalletDetailAdapter;
import com.zalrero.bean.WalletDetailBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back;
    public ListView listView;
    public WalletDetailAdapter walletDetailAdapter;
    public WalletDetailBean walletDetailBean;
    /**
     * Handed to the adapter itself; pages are only ever added, so rows build up for the life of
     * the screen.
     */
    public List<WalletDetailBean.DataBean.ListBean> listBeans = new ArrayList<>();
    private Loading loadDialog;
    private RefreshLayout refreshLayout;
    /**
     * 1-based number of the page last requested; the rollbacks never take it below 1.
     */
    private int curpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        loadDialog = Loading.create(this);
        initView();
        initData(true);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.listView);
        back.setOnClickListener(this);
        // Only load-more is enabled, so the list can grow but cannot be reloaded from page 1 on
        // this screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is raised before the request, and the callbacks lower it again
                // if that page does not arrive.
                curpage += 1;
                initData(false);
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

    private void initData(boolean isShowLoadDialog) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(WalletDetailActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        params.addBodyParameter("curpage", curpage + "");
        String sign = DeviceUuidFactory.getInstance(WalletDetailActivity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(WalletDetailActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // Only the first load shows the dialog; dismiss is still called on every response.
        if (isShowLoadDialog) loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.WALLET_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // Called on success and on failure alike, so the load-more footer always stops.
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(WalletDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(WalletDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // The same body is parsed a second time, through Gson into
                        // WalletDetailBean, to get the list items.
                        walletDetailBean = GsonUtils.fromJson("" + responseInfo.result, WalletDetailBean.class);
                        if (walletDetailBean.getData().getList().size() > 0) {
                            listBeans.addAll(walletDetailBean.getData().getList());
                            // The adapter is created on the first non-empty page and given
                            // listBeans itself; later pages only notify, relying on that shared
                            // list.
                            if (walletDetailAdapter == null) {
                                walletDetailAdapter = new WalletDetailAdapter(WalletDetailActivity.this, listBeans);
                                listView.setAdapter(walletDetailAdapter);
                            } else {
                                walletDetailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page means there is nothing more: e.g. asking for page 3
                            // and getting no items sets curpage back to 2, so the next pull asks
                            // for 3 again.
                            if (curpage > 1) curpage -= 1;
                        }
                    } else {
                        // Error codes other than "2" also give the page number back; code "2"
                        // leaves it raised.
                        if (curpage > 1) curpage -= 1;
                        Toast.makeText(WalletDetailActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // A network failure undoes the increment in the same way, e.g. a failed page 2
                // leaves curpage at 1.
                if (curpage > 1) curpage -= 1;
                refreshLayout.finishLoadmore();
                Toast.makeText(WalletDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
