/*
 * Shows one feedback thread, chosen by the "fid" extra of the launching intent, and lets the user
 * post replies to it. onCreate reads fid, binds the views, creates the loading dialog and then
 * calls initData, which POSTs for the thread's rows; tapping send calls SendData, which POSTs the
 * typed text. Both requests send the same signed fields (fid, token and member_id from
 * Constant.SP, timestamp, device id, sign) and read the reply the same way: code "2" opens
 * AccountActivity, code "0" is success, and any other code shows msg. Both success paths change
 * listBeans in place, and the adapter holds that same list, so a notify is enough to redraw.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.FeedBackDetailAdapter;
import com.zalrero.bean.FeedBackDetailBean;
import com.zalrero.bean.FeedBackSendBean;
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

public class FeedBackDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView back;
    public TextView tv_send;
    public EditText et_content;
    private ListView listView;
    private FeedBackDetailBean feedBackDetailBean;
    /**
     * Holds the parsed reply of the last successful send; only its data fields are used, copied
     * into a new list row.
     */
    private FeedBackSendBean FeedBackSendBean;
    /**
     * The list the adapter displays. Callbacks never assign a new list to this field, because the
     * adapter keeps the reference it was first given.
     */
    private List<FeedBackDetailBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Scratch list SendData uses to build the new order (new reply first, then the existing rows).
     * It is cleared before each use.
     */
    private List<FeedBackDetailBean.DataBean.ListBean> listBeans1 = new ArrayList<>();

    private FeedBackDetailAdapter feedBackDetailAdapter;
    private String fid;
    private Intent intent;
    private Loading loadDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_sms);


        intent = getIntent();
        // fid must be read before initData, which posts it.
        fid = intent.getStringExtra("fid");

        initView();
        // The dialog is created before initData because initData calls show() on it at once; with
        // the two lines swapped, loadDialog would still be null there.
        loadDialog = Loading.create(this);
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_send = (TextView) findViewById(R.id.tv_send);
        listView = (ListView) findViewById(R.id.listView);
        et_content = (EditText) findViewById(R.id.et_content);

        back.setOnClickListener(this);
        et_content.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    private void initData() {
        //获取意见反馈数据
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        params.addBodyParameter("fid", fid);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        // Emptying the list before a reload makes the server rows replace the old ones. Without
        // it, a thread of 3 rows would show 6 after a second load. The notify stops the ListView
        // drawing rows that are no longer in the list.
        if (listBeans.size() > 0) {
            listBeans.clear();
            if (feedBackDetailAdapter != null) {
                feedBackDetailAdapter.notifyDataSetChanged();
            }
        }
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");

        // The sign is derived from the same timestamp and device UUID string that are also sent as
        // their own fields.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);

        //loading框
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.FEED_BACK_DETAIL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Dismissing first closes the dialog whatever branch follows, including the
                // JSONException path.
                loadDialog.dismiss();
                JSONObject jsonObject = null;
                try {
                    // "" + result turns a null result into the text "null". Parsing that throws
                    // JSONException, which the catch below logs and shows as a toast.
                    jsonObject = new JSONObject("" + responseInfo.result);
                    // On code "2" the login screen is started on top without finishing this
                    // activity, so returning from it comes back here.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(FeedBackDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(FeedBackDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // The body is parsed twice: once as a JSONObject to read code and msg,
                        // then by Gson into the bean that holds the rows.
                        feedBackDetailBean = GsonUtils.fromJson("" + responseInfo.result, FeedBackDetailBean.class);
                        if (feedBackDetailBean.getData().getList().size() > 0) {
                            listBeans.addAll(feedBackDetailBean.getData().getList());
                            // The adapter is created on the first non-empty load, unless a
                            // successful send created it already. Later loads
                            // reuse it and only notify it, since it was given listBeans itself.
                            if (feedBackDetailAdapter == null) {
                                feedBackDetailAdapter = new FeedBackDetailAdapter(FeedBackDetailActivity.this, listBeans);
                                listView.setAdapter(feedBackDetailAdapter);
                            } else {
                                feedBackDetailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty thread shows msg and leaves listBeans empty, since it was
                            // cleared before the request.
                            Toast.makeText(FeedBackDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FeedBackDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FeedBackDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a failed request the list stays as it was cleared at the start of initData,
                // so a failed reload shows an empty thread.
                loadDialog.dismiss();

                Toast.makeText(FeedBackDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void SendData() {
        //发送回复,成功后插入到列表顶部
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        params.addBodyParameter("fid", fid);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        // The text is read when send is tapped; no check for empty text is made here.
        params.addBodyParameter("content", et_content.getText().toString());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");

        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);

        //loading框
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.SAVE_REPLAY, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                JSONObject jsonObject = null;
                try {
                    // As in initData, a null result becomes the text "null", fails to parse and
                    // ends in the catch below.
                    jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(FeedBackDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(FeedBackDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        FeedBackSendBean = GsonUtils.fromJson("" + responseInfo.result, FeedBackSendBean.class);
                        if (FeedBackSendBean != null) {
                            // The input is cleared only after a successful send, so text typed
                            // before a failed send is kept.
                            et_content.setText("");
                            listBeans1.clear();
                            // The new row is built only from the send response (content, avatar,
                            // member flag, time) and is not reloaded from the server.
                            FeedBackDetailBean.DataBean.ListBean listBean = new FeedBackDetailBean.DataBean.ListBean();
                            listBean.setReply_content(FeedBackSendBean.getData().getReply_content());
                            listBean.setAvatar(FeedBackSendBean.getData().getAvatar());
                            listBean.setIs_member(FeedBackSendBean.getData().getIs_member());
                            listBean.setReply_time(FeedBackSendBean.getData().getReply_time());
                            listBeans1.add(listBean);
                            // Prepending goes through listBeans1 so listBeans keeps its identity.
                            // For rows [A, B] and new reply N: listBeans1 becomes [N, A, B], then
                            // listBeans is cleared and refilled as [N, A, B].
                            listBeans1.addAll(listBeans);
                            listBeans.clear();
                            listBeans.addAll(listBeans1);
                            // The adapter may not exist yet if no load has returned rows, for
                            // example when the thread was empty; the first send then creates it.
                            if (feedBackDetailAdapter == null) {
                                feedBackDetailAdapter = new FeedBackDetailAdapter(FeedBackDetailActivity.this, listBeans);
                                listView.setAdapter(feedBackDetailAdapter);
                            } else {
                                feedBackDetailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Reached only when the Gson parse gives null even though code was
                            // "0".
                            Toast.makeText(FeedBackDetailActivity.this, "数据出现异常", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FeedBackDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FeedBackDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();

                Toast.makeText(FeedBackDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back and send views are handled; clicks on et_content, which is also
        // registered, match no case and do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_send:
                SendData();
                break;
        }
    }
}
