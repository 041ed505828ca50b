/*
 * Shows a list of about-page entries fetched by a signed GET request and opens AboutAllActivity
 * for the tapped entry. onCreate binds the views and creates the loading dialog, and only then
 * calls initData, which needs the dialog to exist. The request callback appends the returned
 * entries to listBeans, the list the adapter reads, and creates the adapter on the first reply.
 * Item clicks read the same list by position.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.AboutAdapter;
import com.zalrero.bean.AboutBean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back;
    private ListView listView;
    private AboutAdapter aboutAdapter;
    private Intent intent;
    private Loading loadDialog;
    private AboutBean aboutBean;
    /**
     * Backing list shared with the adapter. Entries are appended and never cleared, and initData
     * is called once from onCreate.
     */
    private List<AboutBean.DataBean.ListBean> listBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Views are bound first so listView exists when the reply sets its adapter.
        initView();
        loadDialog = Loading.create(AboutActivity.this);
        initData();

    }


    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent();
                // An entry with a non-empty article_id is opened by that id; otherwise its code is
                // passed instead. The target gets exactly one of the two keys, plus the title in
                // both cases.
                if (listBeans.get(position).getArticle_id().length() > 0) {
                    intent.putExtra("article_id", listBeans.get(position).getArticle_id());
                } else {
                    intent.putExtra("code", listBeans.get(position).getCode());
                }
                intent.putExtra("title", listBeans.get(position).getArticle_title());
                startActivity(intent.setClass(AboutActivity.this, AboutAllActivity.class));
            }
        });
    }

    /**
     * 数据初始化
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(AboutActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is built from the shared timestamp and the device UUID text, matching the
        // timestamp and deviceid sent alongside.
        String sign = DeviceUuidFactory.getInstance(AboutActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(AboutActivity.this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL1 + Constant.ABOUT_INDEX, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code 2 shows the server message and opens AccountActivity, code 0 fills the
                    // list, and any other code only shows msg.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(AboutActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(AboutActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        aboutBean = GsonUtils.fromJson(responseInfo.result + "", AboutBean.class);
                        listBeans.addAll(aboutBean.getData().getList());
                        // The adapter is created on the first reply and holds listBeans itself, so
                        // a later reply only needs a notify.
                        if (aboutAdapter == null) {
                            aboutAdapter = new AboutAdapter(AboutActivity.this, listBeans);
                            listView.setAdapter(aboutAdapter);
                        } else {
                            aboutAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(AboutActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or lacks code or msg, ends here with a retry toast.
                    e.printStackTrace();
                    Toast.makeText(AboutActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The dialog is dismissed on both paths, so it does not stay up after the request
                // ends.
                loadDialog.dismiss();
                Toast.makeText(AboutActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }



    @Override
    public void onClick(View v) {
        // Only the back view is handled; it closes the screen.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }

    }


}
