/*
 * Runs a two-step recharge. Both requests carry the same signed session fields: token and
 * member_id from Constant.SP, plus the timestamp, device UUID and sign built with
 * DeviceUuidFactory. Each request shows the one Loading dialog until its callback dismisses it.
 * Each JSON reply is branched on its "code" string: "2" shows the server message and opens
 * AccountActivity, "0" moves the flow forward, and any other code shows the server message. The
 * back view closes the screen, and tv_payment_detail opens the recharge history.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.PayActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recharge screen. Recharge() creates an order from the amount typed in et_price, and PayRecharge()
 * then fetches the payment data for that order and opens PayActivity with it.
 */
public class PaymentActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back;
    public TextView tv_payment_detail;
    public EditText et_price;
    public Button btn_finish;
    /**
     * Set from getIntent() in onCreate, but onClick replaces it on every click. PayRecharge() later
     * puts extras on whichever Intent is held here at that moment.
     */
    public Intent intent;
    public String pay_sn;
    /**
     * One dialog shared by Recharge() and PayRecharge(). Each shows it just before sending, and
     * each callback dismisses it first, whether the reply succeeds or fails.
     */
    private Loading loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        intent = getIntent();
        // Created before initView() registers the click listeners, because a click on btn_finish
        // leads straight to loadDialog.show().
        loadDialog = Loading.create(this);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        tv_payment_detail = findViewById(R.id.tv_payment_detail);
        et_price = findViewById(R.id.et_price);
        btn_finish = findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_payment_detail.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A fresh Intent per click. For btn_finish, this is the object PayRecharge() fills with
        // "state" and starts PayActivity with.
        intent = new Intent();
        // Views are told apart by id. A click from any other view only replaces the intent field.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_payment_detail:
                // Opens PaymentDetailActivity with no extras; that screen loads the history by
                // itself.
                startActivity(intent.setClass(PaymentActivity.this,PaymentDetailActivity.class));
                break;
            case R.id.btn_finish:
                Recharge();
                break;
        }
    }
    //充值生成订单
    private void Recharge() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Session values come from the shared preferences in Constant.SP. A missing key is sent as
        // an empty string rather than left out.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        // The amount is only trimmed, not checked: an empty or non-numeric entry is still posted,
        // and the reply's code and msg decide the outcome.
        params.addBodyParameter("count",et_price.getText().toString().trim());
        params.addBodyParameter("native", "native");
        // The same Constant.TIME value feeds both this parameter and the sign below, so the two
        // always agree.
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(PaymentActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is derived from the timestamp and the device UUID text, the same UUID sent as
        // deviceid, so changing either input here means changing it in the sign too.
        String sign = DeviceUuidFactory.getInstance(PaymentActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(PaymentActivity.this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                Constant.URL1 + Constant.RECHARGE_ADD,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            // result is an Object, so it is concatenated to a String. A null
                            // result becomes the text "null", which fails to parse and lands in
                            // the catch, which shows a retry message.
                            JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                            // On Android, getString coerces a numeric code to text, so 2 and "2"
                            // both match. A reply without "code" throws and shows the retry
                            // message.
                            if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(PaymentActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(PaymentActivity.this, AccountActivity.class);
                                // This activity is not finished, so it stays under the login
                                // screen on the back stack.
                                startActivity(intentLogin);
                            } else if (jsonObject.getString("code").equals("0")) {
                                JSONObject jsonObject1=jsonObject.getJSONObject("data");
                                // Kept in the field as well as passed on. A missing "data" or
                                // "pay_sn" throws and stops the chain with a retry message.
                                pay_sn = jsonObject1.getString("pay_sn");
                                // Only a code "0" reply starts the second request; every other
                                // branch ends the flow here.
                                PayRecharge(pay_sn);
                            } else {
                                Toast.makeText(PaymentActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PaymentActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        // Transport failure gets the same retry message as a parse error.
                        Toast.makeText(PaymentActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * Second step of the recharge. It sends the same signed fields as Recharge(), with pay_sn in
     * place of count. Being private, it runs only from Recharge()'s code "0" branch.
     */
    private void PayRecharge(String pay_sn) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("pay_sn",pay_sn);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(PaymentActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(PaymentActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(PaymentActivity.this).getDeviceUuid() + "");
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
                            Log.e("asdasdqweq",jsonObject.toString());
                            if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(PaymentActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(PaymentActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else if (jsonObject.getString("code").equals("0")) {
                                // The raw reply text, not a parsed field, is what PayActivity
                                // receives under "state", so any change in the reply's format
                                // reaches PayActivity as is.
                                intent.putExtra("state",responseInfo.result+"");
                                // Uses the intent field created by the btn_finish click that began
                                // this chain. setClass returns that same Intent.
                                startActivity(intent.setClass(PaymentActivity.this,PayActivity.class));
                            } else {
                                Toast.makeText(PaymentActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PaymentActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(PaymentActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

}
