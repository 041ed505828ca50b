/*
 * Shows the member's cash records in a list that is fetched once, when the screen is created. The
 * reply is routed by "code": "2" opens the login screen, "0" fills listsBeans and sets or
 * refreshes the adapter, and any other value shows the server's msg. Unlike the two list screens
 * beside it, this one has no reload in onResume and never clears listsBeans, so each instance
 * loads its rows only once.
 */
package com.zalrero.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.CashDetailAdapter;
import com.zalrero.bean.CashDetailBean;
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

public class CashDetailActivity extends Activity implements View.OnClickListener {
    public ImageView back;
    private ListView listView;
    private CashDetailBean cashDetailBean;
    /**
     * Backing list handed to cashDetailAdapter. It is only appended to, which is enough because
     * initData runs once per instance.
     */
    private List<CashDetailBean.DataBean.ListsBean> listsBeans = new ArrayList<>();
    private CashDetailAdapter cashDetailAdapter;
    private Loading loadDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_detail);
        loadDialog = Loading.create(this);
        initView();
        // Called only from onCreate, so records added while this screen stays open do not appear
        // until it is opened again.
        initData();
    }

    private void initView() {
        back  = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView);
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

    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        // timestamp and the sign below both use Constant.TIME, so those two fields stay in step
        // with each other.
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Constant.URL1 + Constant.CASH_LIST,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                            // getString throws JSONException when "code" or "msg" is missing,
                            // sending such replies to the catch below.
                            if (jsonObject.getString("code").equals("2")) {//登陆过期,
                                Toast.makeText(CashDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(CashDetailActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else if (jsonObject.getString("code").equals("0")) {//成功
                                cashDetailBean = GsonUtils.fromJson(responseInfo.result + "", CashDetailBean.class);
                                // A null or empty lists field shows a no-data toast and leaves the
                                // ListView without an adapter.
                                if(cashDetailBean.getData().getLists()!=null&&cashDetailBean.getData().getLists().size()>0){
                                    listsBeans.addAll(cashDetailBean.getData().getLists());
                                    // The adapter is created on the first non-empty result and
                                    // only notified if one already exists.
                                    if(cashDetailAdapter==null){
                                        cashDetailAdapter = new CashDetailAdapter(CashDetailActivity.this,listsBeans);
                                        listView.setAdapter(cashDetailAdapter);
                                    }else {
                                        cashDetailAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    Toast.makeText(CashDetailActivity.this,"没有数据哦",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(CashDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            // Parse failures show the same toast as a network failure.
                            Toast.makeText(CashDetailActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The loading dialog is dismissed before the toast so the error message is
                        // not left behind the dialog.
                        loadDialog.dismiss();
                        Toast.makeText(CashDetailActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
