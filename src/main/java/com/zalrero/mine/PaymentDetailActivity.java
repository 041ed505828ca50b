/*
 * Shows the member's recharge history. onCreate sends one signed request. On code "0" it maps the
 * reply with GsonUtils into PaymentDetailBean and appends the bean's lists to listsBeans, which
 * backs the ListView through PaymentDetailAdapter. Code "2" opens AccountActivity and other codes
 * show the server message. PayRecharge sends the payment request with a given pay_sn and opens
 * PayActivity with the raw reply.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.PayActivity;
import com.zalrero.KXY.R;
import com.zalrero.adapter.PaymentDetailAdapter;
import com.zalrero.bean.PaymentDetailBean;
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

public class PaymentDetailActivity extends AppCompatActivity implements View.OnClickListener {


    public ListView listView;
    public ImageView back;
    public TextView tv_title;
    /**
     * Replaced by each successful load. Only its lists are kept, by copying them into listsBeans.
     */
    private PaymentDetailBean paymentDetailBean;
    /**
     * Handed to the adapter by reference, so it must stay the same object: new items are appended
     * to it and the adapter is notified rather than rebuilt. Nothing in this class clears it.
     */
    private List<PaymentDetailBean.DataBean.ListsBean> listsBeans=new ArrayList<>();
    /**
     * Null until the first non-empty reply. That null check decides between creating the adapter
     * and notifying it.
     */
    private PaymentDetailAdapter paymentDetailAdapter;
    private Loading loadDialog ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the activity_cash_detail layout, so initView() sets this screen's title in code.
        setContentView(R.layout.activity_cash_detail);
        loadDialog = Loading.create(this);
        initView();
        // Runs after initView() because the reply handler needs listView to be found already.
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        listView=(ListView)findViewById(R.id.listView);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("充值明细");
        back.setOnClickListener(this);
    }
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(PaymentDetailActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // Signed the same way as the requests in PaymentActivity, from the timestamp and the
        // device UUID text.
        String sign = DeviceUuidFactory.getInstance(PaymentDetailActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(PaymentDetailActivity.this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                Constant.URL1 + Constant.PAYMENT_DETAIL,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                            if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(PaymentDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(PaymentDetailActivity.this, AccountActivity.class);
                                startActivity(intent);
                            } else if (jsonObject.getString("code").equals("0")) {
                                // The reply text is parsed twice: JSONObject only reads code and
                                // msg, while GsonUtils maps the whole text into PaymentDetailBean.
                                paymentDetailBean=GsonUtils.fromJson(responseInfo.result+"",PaymentDetailBean.class);
                                // A null or empty lists array shows a no-data message and leaves
                                // listsBeans and the ListView as they were.
                                if (paymentDetailBean.getData().getLists()!=null&& paymentDetailBean.getData().getLists().size()>0){
                                listsBeans.addAll(paymentDetailBean.getData().getLists()) ;
                                // Example: a first reply with 3 items creates the adapter over
                                // those 3. If another reply with 2 items arrived, listsBeans would
                                // hold 5 and the existing adapter would only be notified.
                                if (paymentDetailAdapter==null){
                                    paymentDetailAdapter= new PaymentDetailAdapter(PaymentDetailActivity.this,listsBeans);
                                    listView.setAdapter(paymentDetailAdapter);
                                }else {
                                    paymentDetailAdapter.notifyDataSetChanged();
                                }
                                }
                                else {
                                    Toast.makeText(PaymentDetailActivity.this, "暂无数据哦", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(PaymentDetailActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // Unlike PayRecharge() below, a parse error here is only printed; the
                            // user sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        // Transport failure shows the retry message and leaves any items already
                        // listed in place.
                        Toast.makeText(PaymentDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Same payment-request step as PaymentActivity.PayRecharge(). It builds its own Intent for
     * PayActivity because this class keeps no Intent field.
     */
    public void PayRecharge(String pay_sn) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("pay_sn",pay_sn);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(PaymentDetailActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(PaymentDetailActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(PaymentDetailActivity.this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                Constant.URL1 + Constant.BUY_PD_PAY,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                            if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(PaymentDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(PaymentDetailActivity.this, AccountActivity.class);
                                startActivity(intent);
                            } else if (jsonObject.getString("code").equals("0")) {
                                Intent intent=new Intent(PaymentDetailActivity.this,PayActivity.class);
                                // The raw reply text is forwarded under "state", the same extra
                                // PaymentActivity sends to PayActivity.
                                intent.putExtra("state",responseInfo.result+"");
                               startActivity(intent);
                            } else {
                                Toast.makeText(PaymentDetailActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PaymentDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(PaymentDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this listener, in initView().
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
