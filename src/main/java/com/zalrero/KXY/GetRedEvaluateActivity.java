/*
 * Shows the detail for the item picked by the cid extra: an amount, a member name and avatar, a
 * coupon name, and a list of ListBean rows. onCreate reads cid, builds the views and loadDialog,
 * and then initData posts cid with the stored token and member_id to Constant.RED_EVALUATE_DETAIL.
 * A code 0 reply is parsed with Gson. Its list is appended to listBeans and shown through
 * GetRedEvaluateAdapter, and the header fields are filled. A code 2 reply sends the user to
 * AccountActivity, while the history link passes the same cid on to GetRedEvaluateDetailActivity.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrero.adapter.GetRedEvaluateAdapter;
import com.zalrero.bean.GetRedEvaluateBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.RoundImageView;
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
 * 描述：获取红包页面
 */

public class GetRedEvaluateActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Created in onCreate before initData runs, because initData shows it right away.
     */
    private Loading loadDialog;

    public Intent intent;

    /**
     * Taken from the launching intent's cid extra; it is null if that extra is absent.
     */
    public String cid;
    /**
     * Row list handed to the adapter. It is created empty in onCreate before initData, and each
     * successful load appends to it rather than replacing it.
     */
    public List<GetRedEvaluateBean.DataBean.ListBean> listBeans;


    public ListView listView;
    public GetRedEvaluateAdapter getRedEvaluateAdapter;
    public LinearLayout lly_red_evaluate_detail;
    public GetRedEvaluateBean getRedEvaluateBean;
    public TextView tv_price, tv_red_envelope_history, tv_name, tv_red_envelope_name;
    public RoundImageView riv_head_photo;

    /**
     * page
     */
    public int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_red_evaluate);
        intent = getIntent();
        listBeans = new ArrayList<>();
        cid = intent.getStringExtra("cid");
        // initView must run before initData, since the reply writes into the views it looks up.
        // loadDialog must also exist before initData shows it.
        initView();
        loadDialog = Loading.create(this);
        initData();
    }

    private void initView() {
        listView = findViewById(R.id.listView);
        tv_price = findViewById(R.id.tv_price);
        lly_red_evaluate_detail = findViewById(R.id.lly_red_evaluate_detail);
        riv_head_photo = findViewById(R.id.riv_head_photo);
        tv_name = findViewById(R.id.tv_name);
        tv_red_envelope_history = findViewById(R.id.tv_red_envelope_history);
        tv_red_envelope_name = findViewById(R.id.tv_red_envelope_name);
        // Opens the history screen for the same cid, passed on as the cid extra.
        tv_red_envelope_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("cid",cid);
                startActivity(intent.setClass(GetRedEvaluateActivity.this, GetRedEvaluateDetailActivity.class));
            }
        });

        // Tapping the detail area closes this screen.
        lly_red_evaluate_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cid", cid);
        // token and member_id come from the shared Constant.SP store and fall back to empty
        // strings when missing.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.RED_EVALUATE_DETAIL,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // A reply that comes after the user left the screen is dropped.
                        if (isDestroyed()) return;
                        loadDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject("" + responseInfo.result);
                            if (jsonObject.getString("code").equals("0")) {
                                // The reply text is parsed twice: once as a JSONObject to read
                                // code, and again by Gson into GetRedEvaluateBean for the fields
                                // set below.
                                getRedEvaluateBean = GsonUtils.fromJson("" + responseInfo.result, GetRedEvaluateBean.class);
                                listBeans.addAll(getRedEvaluateBean.getData().getList());
                                tv_price.setText(getRedEvaluateBean.getData().getCash_coupon_amount() + "元");
                                tv_name.setText(getRedEvaluateBean.getData().getMember_name());
                                tv_red_envelope_name.setText(getRedEvaluateBean.getData().getCoupon_name());
                                // Glide loads the avatar address into riv_head_photo and shows
                                // error_logo if loading fails.
                                Glide.with(GetRedEvaluateActivity.this)
                                        .load(getRedEvaluateBean.getData().getMember_avatar())
                                        .error(R.mipmap.error_logo)
                                        .into(riv_head_photo);
                                // The adapter is built over listBeans on the first successful
                                // load. Later loads append to listBeans and then only call
                                // notifyDataSetChanged.
                                if (getRedEvaluateAdapter == null) {
                                    getRedEvaluateAdapter = new GetRedEvaluateAdapter(GetRedEvaluateActivity.this, listBeans);
                                    listView.setAdapter(getRedEvaluateAdapter);
                                } else {
                                    getRedEvaluateAdapter.notifyDataSetChanged();
                                }
                            } else if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(GetRedEvaluateActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(GetRedEvaluateActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else {
                                Toast.makeText(GetRedEvaluateActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        if (page > 1) {
                            page--;
                        }
                        Toast.makeText(GetRedEvaluateActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
