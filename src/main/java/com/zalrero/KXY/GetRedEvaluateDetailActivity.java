/*
 * Loads one detail record, chosen by the "cid" extra of the launching intent, and shows it in a
 * header and a list. onCreate binds the views, creates the loading dialog and then sends a single
 * signed POST through initData. On response code "0" the callback fills the header fields and
 * avatar and appends the returned rows to listBeans, which the adapter displays. Code "2" shows
 * the server message and opens AccountActivity. Any other code only toasts the message.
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
import com.zalrero.adapter.GetRedEvaluateDetailAdapter;
import com.zalrero.bean.GetRedEvaluateDetailBean;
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

public class GetRedEvaluateDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public Intent intent;
    public  String cid;
    /**
     * Created in onCreate after initView and before initData, because initData shows it before
     * sending and both callbacks dismiss it.
     */
    private Loading loadDialog;

    public int page =1;
    public ListView listView;
    public GetRedEvaluateDetailAdapter getRedEvaluateDetailAdapter;
    public GetRedEvaluateDetailBean getRedEvaluateDetailBean;
    /**
     * The adapter is built over this same list, so later responses append here and then call
     * notifyDataSetChanged instead of replacing the adapter.
     */
    public List<GetRedEvaluateDetailBean.DataBean.ListBean> listBeans = new ArrayList<GetRedEvaluateDetailBean.DataBean.ListBean>();
    public LinearLayout lly_red_evaluate_detail;
    public TextView tv_mvp;
    public TextView tv_user_red_envelope_num;
    public TextView tv_price;
    public TextView tv_name;
    public RoundImageView riv_head_photo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_red_evaluate_detail);
        intent = getIntent();

        // getStringExtra returns null when the launching intent carries no "cid" extra.
        cid = intent.getStringExtra("cid");
        initView();
        loadDialog = Loading.create(this);
        // Must run after loadDialog is assigned on the line above, since initData calls
        // loadDialog.show().
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_mvp = (TextView) findViewById(R.id.tv_mvp);
        lly_red_evaluate_detail = (LinearLayout) findViewById(R.id.lly_red_evaluate_detail);
        riv_head_photo = (RoundImageView) findViewById(R.id.riv_head_photo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_user_red_envelope_num = (TextView) findViewById(R.id.tv_user_red_envelope_num);
        // Tapping anywhere on this container closes the screen.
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


    /**
     * 请求数据
     */
    private void initData() {
        // Builds the POST body from the cid, the stored token and member_id (an empty string when
        // absent), the timestamp, the device id and a sign value, then posts it to the history
        // endpoint.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cid",cid);
        params.addBodyParameter("token", Constant.SP.getString("token",""));
        params.addBodyParameter("member_id",Constant.SP.getString("member_id",""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is computed from the same Constant.TIME sent as "timestamp" and from the device
        // UUID string sent as "deviceid", so these fields must stay consistent with each other.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1+Constant.RED_EVALUATE_HISTORY, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();

                try {
                    // Prefixing with "" turns a null result into the text "null", which new
                    // JSONObject rejects; that case falls into the catch and only prints the stack
                    // trace.
                    JSONObject jsonObject = new JSONObject(""+responseInfo.result);
                    // getString throws JSONException when "code" is absent, and that is handled by
                    // the same catch.
                    if (jsonObject.getString("code").equals("0")){
                        getRedEvaluateDetailBean = GsonUtils.fromJson(""+responseInfo.result,GetRedEvaluateDetailBean.class);
                        // Rows are appended, never cleared, so each successful response adds to
                        // what is already shown.
                        listBeans.addAll(getRedEvaluateDetailBean.getData().getList());
                        tv_user_red_envelope_num.setText(getRedEvaluateDetailBean.getData().getTotal_num());
                        // Null, the literal text "null" and an empty string all blank the price.
                        // Any other value gets "元" appended, so "12.50" is shown as "12.50元".
                        if (getRedEvaluateDetailBean.getData().getTotal_money() == null || getRedEvaluateDetailBean.getData().getTotal_money().equals("null")|| getRedEvaluateDetailBean.getData().getTotal_money().equals("")){
                            tv_price.setText("");
                        }else{
                            tv_price.setText(getRedEvaluateDetailBean.getData().getTotal_money()+"元");
                        }
                        tv_name.setText(getRedEvaluateDetailBean.getData().getMember_name());
                        tv_mvp.setText(getRedEvaluateDetailBean.getData().getLuck_king_num());
                        Glide.with(GetRedEvaluateDetailActivity.this).load(getRedEvaluateDetailBean.getData().getMember_avatar()).error(R.mipmap.error_logo).into(riv_head_photo);
                        // The adapter is created on the first successful response and only
                        // notified on later ones.
                        if (getRedEvaluateDetailAdapter ==null){
                            getRedEvaluateDetailAdapter = new GetRedEvaluateDetailAdapter(GetRedEvaluateDetailActivity.this,listBeans);
                            listView.setAdapter(getRedEvaluateDetailAdapter);
                        }else{
                            getRedEvaluateDetailAdapter.notifyDataSetChanged();
                        }
                    }else if(jsonObject.getString("code").equals("2")){
                        Toast.makeText(GetRedEvaluateDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(GetRedEvaluateDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                         }
                    else {
                        Toast.makeText(GetRedEvaluateDetailActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // The floor at 1 keeps the page counter from going below the first page.
                if(page>1){
                    page--;
                }
                Toast.makeText(GetRedEvaluateDetailActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
