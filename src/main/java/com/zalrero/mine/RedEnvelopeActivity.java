/*
 * Shows the user's red-envelope coupons as a paged list, filtered by one of three states that the
 * tab bar picks. initData posts the current page and state and appends the returned entries to
 * packetListBeans, the list the adapter also displays. Scrolling to the end raises curpage before
 * loading; a failed or rejected reply lowers it again so the same page is asked for next time.
 * Switching tabs resets curpage to 1 and raises loadGeneration, so replies to any request started
 * earlier are dropped. A reply with code "2" opens the login screen, and goUse sends a broadcast
 * and closes the screen.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.RedEnvelopeAdapter;
import com.zalrero.bean.RedEnvelopeBean;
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

/**
 * 红包券
 */
public class RedEnvelopeActivity extends AppCompatActivity implements View.OnClickListener, RedEnvelopeAdapter.ClickListenerInterface {
    public ImageView back;
    public TextView tv_not_used, tv_used, tv_expired;
    private LoadMoreListView listView;
    public LinearLayout lly1_not_used, lly_used, lly_expired;
    /**
     * One-based page number sent as "curpage". After each reply it ends on the last page that
     * loaded, or on the requested page if that page came back empty.
     */
    private int curpage = 1;
    private RedEnvelopeBean redEnvelopeBean;
    /**
     * The adapter holds this same list object, so every clear or addAll here must be followed by
     * notifyDataSetChanged.
     */
    private List<RedEnvelopeBean.DataBean.PacketListBean> packetListBeans = new ArrayList<RedEnvelopeBean.DataBean.PacketListBean>();
    /**
     * Created lazily, the first time a page returns entries, and reused after that.
     */
    private RedEnvelopeAdapter redEnvelopeAdapter;
    // Raised on every first-page load, so replies for an earlier tab can be told apart and dropped.
    private int loadGeneration;
    /**
     * 1:未使用
     * 2:使用
     * 3：过期
     */
    private String state = "1";
    public View view_not_used, view_used, view_expired;
    private Loading loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope);
        // Must exist before initData runs, because initData shows it at once.
        loadDialog = Loading.create(this);
        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started from here returns result code 66666, the same code is passed up to
        // this screen's caller and this screen closes.
        if (resultCode == 66666) {
            setResult(66666);
            finish();
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_not_used = (TextView) findViewById(R.id.tv_not_used);
        tv_used = (TextView) findViewById(R.id.tv_used);
        tv_expired = (TextView) findViewById(R.id.tv_expired);

        listView = (LoadMoreListView) findViewById(R.id.listView);

        view_not_used = findViewById(R.id.view_not_used);
        view_used = findViewById(R.id.view_used);
        view_expired = findViewById(R.id.view_expired);

        lly1_not_used = (LinearLayout) findViewById(R.id.lly1);
        lly_used = (LinearLayout) findViewById(R.id.lly2);
        lly_expired = (LinearLayout) findViewById(R.id.lly3);

        // The page number is raised before the request. The reply handlers lower it again if that
        // page fails.
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                curpage++;
                initData();
            }
        });

        lly1_not_used.setOnClickListener(this);
        lly_used.setOnClickListener(this);
        lly_expired.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * The POST body carries the stored token and member id, the page, the state, the device UUID
     * and a sign that DeviceUuidFactory computes from Constant.TIME and that UUID.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("curpage", curpage + "");
        params.addBodyParameter("state", state);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // Only first-page loads raise the generation. Load-more replies for the current tab still
        // count, while replies to anything started before the newest first-page load are ignored.
        // For example, page 2 of tab 1 is in flight (generation 1) and the user taps tab 2: the
        // generation becomes 2, so the page-2 reply compares 1 with 2 and returns.
        if (curpage == 1) {
            loadGeneration++;
        }
        // Clearing before the request makes the old tab's rows disappear at once instead of mixing
        // with the new tab's rows.
        if (curpage == 1 && packetListBeans.size() > 0) {
            packetListBeans.clear();
            if (redEnvelopeAdapter != null)
                redEnvelopeAdapter.notifyDataSetChanged();
        }

        loadDialog.show();
        // Captured per request so each callback can tell whether a newer first-page load has
        // replaced it.
        final int generation = loadGeneration;
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.RED_ENVELOPE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // A dropped reply leaves the dialog, the list and curpage alone, because curpage
                // now belongs to the newer request, and that request's reply dismisses the dialog.
                if (generation != loadGeneration) {
                    return;
                }
                loadDialog.dismiss();
                listView.onLoadMoreComplete();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // A code "2" reply shows the server message and opens the login screen. The
                    // list and the page number stay as they are.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(RedEnvelopeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(RedEnvelopeActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        redEnvelopeBean = GsonUtils.fromJson("" + responseInfo.result, RedEnvelopeBean.class);
                        // An empty page adds nothing and leaves curpage at the number that was
                        // requested.
                        if (redEnvelopeBean.getData().getPacket_list().size() > 0) {
                            packetListBeans.addAll(redEnvelopeBean.getData().getPacket_list());
                            if (redEnvelopeAdapter == null) {
                                // This activity is passed as the adapter's click listener, so
                                // coupon taps arrive in goUse.
                                redEnvelopeAdapter = new RedEnvelopeAdapter(RedEnvelopeActivity.this, packetListBeans, RedEnvelopeActivity.this);
                                listView.setAdapter(redEnvelopeAdapter);
                            } else
                                redEnvelopeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any other code rolls the page back. If page 3 fails, curpage returns to
                        // 2, and the next scroll asks for 3 again.
                        curpage--;
                        Toast.makeText(RedEnvelopeActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON gets the same rollback and a retry message as a
                    // network failure.
                    curpage--;
                    Toast.makeText(RedEnvelopeActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (generation != loadGeneration) {
                    return;
                }
                loadDialog.dismiss();
                listView.onLoadMoreComplete();
                // Undoes the increment made by load-more. A first-page failure therefore leaves
                // curpage at 0 until a tab is tapped again.
                curpage--;
                Toast.makeText(RedEnvelopeActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each tab case colours its own label with default_bg and the other two with text_color1,
        // shows only its own underline view, sets state and restarts at page 1.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lly1:
                tv_not_used.setTextColor(getResources().getColor(R.color.default_bg));
                tv_used.setTextColor(getResources().getColor(R.color.text_color1));
                tv_expired.setTextColor(getResources().getColor(R.color.text_color1));

                view_not_used.setVisibility(View.VISIBLE);
                view_used.setVisibility(View.GONE);
                view_expired.setVisibility(View.GONE);
                state = "1";
                curpage = 1;
                initData();
                break;
            case R.id.lly2:
                tv_not_used.setTextColor(getResources().getColor(R.color.text_color1));
                tv_used.setTextColor(getResources().getColor(R.color.default_bg));
                tv_expired.setTextColor(getResources().getColor(R.color.text_color1));

                view_not_used.setVisibility(View.GONE);
                view_used.setVisibility(View.VISIBLE);
                view_expired.setVisibility(View.GONE);
                state = "2";
                curpage = 1;
                initData();
                break;
            case R.id.lly3:
                tv_not_used.setTextColor(getResources().getColor(R.color.text_color1));
                tv_used.setTextColor(getResources().getColor(R.color.text_color1));
                tv_expired.setTextColor(getResources().getColor(R.color.default_bg));

                view_not_used.setVisibility(View.GONE);
                view_used.setVisibility(View.GONE);
                view_expired.setVisibility(View.VISIBLE);
                state = "3";
                curpage = 1;
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void goUse() {
        Intent intenttwo = new Intent();
        intenttwo.setAction("com.zalrero.home");
        sendBroadcast(intenttwo);
        finish();
    }
}
