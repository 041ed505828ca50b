/*
 * Fetches the help article list with a signed POST and shows the titles in a list; tapping a row
 * opens AboutAllActivity for that article. onCreate makes the loading dialog, initView binds an
 * ArrayAdapter to the titles list, and initData sends the request. onSuccess refills titles and
 * ids together, so a row index names both a title and its article_id. A reply code of "2" shows
 * msg and opens AccountActivity, "0" fills the list, and any other code only shows msg.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助中心：常见帮助的标题列表（HELP, data.list[]{article_id, article_title}）。
 * Tapping one opens AboutAllActivity with its article_id and title.
 */
public class HelpCenterActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back;
    public TextView tv_title_name;
    private ListView listView;
    private Loading loadDialog;
    /**
     * titles and ids are parallel lists: entry i of each comes from the same element of data.list.
     * Only onSuccess fills them.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    /**
     * The adapter keeps the titles list itself, so the list is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        // Created before initData, because initData shows it at once.
        loadDialog = Loading.create(this);
        initView();
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        listView = (ListView) findViewById(R.id.listView);
        tv_title_name.setText("帮助中心");
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The row position indexes both parallel lists, so this works only while they keep
                // the same order.
                intent.putExtra("article_id", ids.get(position));
                intent.putExtra("title", titles.get(position));
                startActivity(intent.setClass(HelpCenterActivity.this, AboutAllActivity.class));
            }
        });
        back.setOnClickListener(this);
    }

    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        // The device id sent here is the same one the sign below is built from.
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is made from the same Constant.TIME and device id sent as timestamp and
        // deviceid, so these fields must stay in step.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // Shown just before the send; each of the two callbacks dismisses it.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.HELP, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Dismissed before parsing, so a JSONException below cannot leave the dialog
                // showing.
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // A missing "code" throws JSONException, which is caught below; the list is
                    // then left as it was.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(HelpCenterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(HelpCenterActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Example: a list of [{article_id:"5", article_title:"A"}] leaves ids as
                        // ["5"] and titles as ["A"].
                        JSONArray list = jsonObject.getJSONObject("data").getJSONArray("list");
                        // Both lists are cleared before adding, so a repeated load does not append
                        // duplicates.
                        titles.clear();
                        ids.clear();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            ids.add(item.getString("article_id"));
                            titles.add(item.getString("article_title"));
                        }
                        // Needed because the adapter's list changed in place.
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(HelpCenterActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // Covers transport errors such as no network; a server reply with a non-zero code
                // goes to onSuccess instead.
                Toast.makeText(HelpCenterActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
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
