/*
 * Shows the order payment screen, where the user picks a payment method for an order and starts
 * the payment. It has two modes, chosen by whether a "state" JSON string arrives in the launch
 * intent. With it, the method list, order number and amount are parsed locally. Without it,
 * initData posts pay_sn to the buy-pay endpoint and fills the list from the PayBean reply. The
 * submit button reads the chosen entry of payTypeList and dispatches by payment_code to one of
 * four flows: balance payment behind a password popup, Alipay (server order string, then the SDK
 * on a worker thread, with the result handed back through mHandler), WeChat (server prepay data,
 * then sendWXPayReq), or DfActivity. Every server call sends the same token, member, timestamp,
 * device and sign fields, treats code "2" as a login redirect and code "0" as success, and toasts
 * msg for any other code.
 */
package com.zalrero.KXY;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zalrero.KXY.wxapi.WXPayEntryActivity;
import com.zalrero.bean.PayBean;
import com.zalrero.bean.PaySnBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.adapter.PayTypeListAdapter;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.pay.DfActivity;
import com.zalrero.mine.FindPayPwdActivity;
import com.zalrero.mine.OrderListActivity;
import com.zalrero.mine.OrderPayFinishActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.utils.PayResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  支付页面
 */

public class PayActivity extends AppCompatActivity implements View.OnClickListener, PayTypeListAdapter.PayTypeListInterface {

    public ImageView back;

    /**
     * Shows payTypeList through payTypeListAdapter; rows report taps back through itemClick.
     */
    private RecyclerView pay_list;
    /**
     * The only list instance, created in initView and handed to the adapter, so it is always
     * cleared and refilled in place rather than replaced, and the adapter keeps seeing the current
     * entries.
     */
    private List<PayBean.DataBean.PayTypeBean> payTypeList;
    private PayTypeListAdapter payTypeListAdapter;

    public Intent intent;

    /**
     * Order payment number from the launch intent. In state mode it is replaced by pdr_sn, and
     * every payment request sends it.
     */
    public String pay_sn;
    /**
     * Filled by the popup's finish button just before PayOrder reads it; it stays null until then.
     */
    public String pay_password;

    public TextView tv_order_id, tv_price, tv_price1, tv_price_gray;

    /**
     * Built on the first ShowPwdPopwindow call and reused afterwards, together with its views and
     * listeners.
     */
    public PopupWindow input_window;

    //提交支付
    public Button btn_submit_pay;
    /**
     * Parsed reply of initData, so it is set only in server mode.
     */
    public PayBean payBean;

    private Loading loadDialog;
    /**
     * WeChat API handle created and registered in onCreate; sendWXPayReq sends through it.
     */
    private IWXAPI msgApi;

    /**
     * Raw JSON from the launch intent. Being non-null selects local parsing in initView and also
     * changes where back navigation goes.
     */
    public String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // state and pay_sn must be read before initView, because initView branches on state and
        // initData sends pay_sn.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        loadDialog = Loading.create(this);

        intent = getIntent();

        msgApi= WXAPIFactory.createWXAPI(this,null);

        // getStringExtra returns null when the extra is absent, which sends initView down the
        // server path.
        try {
            state = intent.getStringExtra("state");
        } catch (Exception e) {

        }

        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        pay_sn = intent.getStringExtra("pay_sn");

        initView();
    }

    private void initView() {

        back = (ImageView) findViewById(R.id.back);
        pay_list = (RecyclerView) findViewById(R.id.pay_list);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price1 = (TextView) findViewById(R.id.tv_price1);
        btn_submit_pay = (Button) findViewById(R.id.btn_submit_pay);
        tv_price_gray = (TextView) findViewById(R.id.tv_price_gray);

        payTypeList = new ArrayList<>();
        pay_list.setLayoutManager(new LinearLayoutManager(this));
        payTypeListAdapter = new PayTypeListAdapter(this, payTypeList, this);
        pay_list.setAdapter(payTypeListAdapter);

        // State mode expects data.pdr_info and data.payment_list in the JSON. With two entries in
        // payment_list, the first gets choose true and the second false. Each balanceOf is an
        // empty string, since this payload carries no member balance.
        if (state != null) {
            tv_price.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(state);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONObject pdr_infoObject = dataObject.getJSONObject("pdr_info");
                JSONArray payment_list = dataObject.getJSONArray("payment_list");
                for (int i = 0; i < payment_list.length(); i++) {
                    JSONObject itemJson = payment_list.getJSONObject(i);
                    PayBean.DataBean.PayTypeBean payTypeBean = new PayBean.DataBean.PayTypeBean();
                    payTypeBean.setPayment_code(itemJson.getString("payment_code"));
                    payTypeBean.setPayment_name(itemJson.getString("payment_name"));
                    payTypeBean.setPayment_sort(itemJson.getString("payment_sort"));
                    payTypeBean.setPayment_config(itemJson.getString("payment_config"));
                    payTypeBean.setPayment_id(itemJson.getString("payment_id"));
                    payTypeBean.setPayment_state(itemJson.getString("payment_state"));
                    payTypeBean.setBalanceOf("");
                    // Preselecting the first method gives the submit button a choice without any
                    // tap.
                    if (i == 0) {
                        payTypeBean.setChoose(true);
                    } else {
                        payTypeBean.setChoose(false);
                    }
                    payTypeList.add(payTypeBean);
                }
                payTypeListAdapter.notifyDataSetChanged();
                // Here the price goes into tv_price1, while tv_price was hidden above; server mode
                // does the reverse.
                tv_order_id.setText("订单号：" + pdr_infoObject.getString("pdr_sn"));
                tv_price_gray.setText("应付金额：");
                tv_price1.setText(pdr_infoObject.getString("pdr_amount"));
                // Later payment calls use the number from the JSON, not the intent's pay_sn.
                pay_sn = pdr_infoObject.getString("pdr_sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Server mode. The request is asynchronous, so the list and labels fill in only when
            // the reply arrives.
            initData();
            tv_price1.setVisibility(View.GONE);
            tv_price.setVisibility(View.VISIBLE);

        }

        btn_submit_pay.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child activity returning result code 66666 makes this screen pass the same code to its
        // own caller and close. requestCode is not checked, so this applies to any child,
        // DfActivity (request 6) included; other result codes are ignored.
        if (resultCode == 66666) {
            setResult(66666);
            finish();
        }
    }

    private void initData() {
        // pay_sn is wrapped in a one-element list inside PaySnBean and serialized with Gson. This
        // endpoint therefore gets JSON text in the pay_sn field, while PayOrder, aliPay and wxPay
        // send the bare value.
        List<String> paySnList = new ArrayList<>();
        Gson gson = new Gson();
        paySnList.add(pay_sn);
        PaySnBean paySnBean = new PaySnBean();
        paySnBean.setPay_sn(paySnList);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();  // 传参


        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("pay_sn", gson.toJson(paySnBean));
        params.addBodyParameter("native", "native");


        // These four fields repeat in every request here. The sign is computed from Constant.TIME
        // and the device UUID string, so it does not depend on the other parameters.
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(PayActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(PayActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(PayActivity.this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // Shown before sending and dismissed first thing in both callbacks, so every reply path
        // hides it.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.BUY_PAY, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    Log.e("asfasddqweqeq", jsonObject.toString());
                    // Code "2" toasts the server message and opens AccountActivity without
                    // finishing this screen, so the user comes back here after logging in.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(PayActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(PayActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        payBean = GsonUtils.fromJson("" + responseInfo.result, PayBean.class);
                        // Takes the order number from the first entry of order_list and so expects
                        // at least one order; the amount shown is pay_amount_online.
                        tv_order_id.setText("订单号：" + payBean.getData().getOrder_list().get(0).getOrder_sn() + "(订单金额 : ¥" + payBean.getData().getPay_amount_online() + ")");
                        tv_price.setText("¥" + payBean.getData().getPay_amount_online());
                        // Clearing before addAll keeps a repeated load from duplicating methods.
                        if (payTypeList.size() > 0) {
                            payTypeList.clear();
                        }
                        // Each method gets the member's balance as balanceOf, and only the first
                        // is selected. For three methods the choose flags become true, false,
                        // false.
                        for (int i = 0; i < payBean.getData().getPay_type().size(); i++) {
                            payBean.getData().getPay_type().get(i).setBalanceOf(payBean.getData().getMember_money());
                            if (i==0){
                                payBean.getData().getPay_type().get(i).setChoose(true);
                            }else {
                                payBean.getData().getPay_type().get(i).setChoose(false);
                            }
                        }
                        payTypeList.addAll(payBean.getData().getPay_type());
                        payTypeListAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(PayActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, so the screen keeps whatever it showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(PayActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Pays from the account balance. It needs pay_password, which is set by the popup's finish
     * button, the only caller.
     */
    private void PayOrder() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();  // 传参
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("pay_sn", pay_sn);
        params.addBodyParameter("pay_password", pay_password);
        params.addBodyParameter("native", "native");

        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(PayActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(PayActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(PayActivity.this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.PAY_ORDER, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    Log.e("asqwqweqw", jsonObject.toString());
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(PayActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(PayActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Reuses the launch intent, so OrderPayFinishActivity also receives the
                        // original extras such as pay_sn. order_id carries the order_sn array as
                        // JSON text, for example ["A1","A2"], and price carries order_amount.
                        intent.putExtra("order_id", data.getJSONArray("order_sn").toString());
                        intent.putExtra("price", data.getString("order_amount"));
                        startActivity(intent.setClass(PayActivity.this, OrderPayFinishActivity.class));
                        // The toast after finish still appears, because a Toast is shown by the
                        // system and not tied to this activity's lifetime.
                        finish();
                        Toast.makeText(PayActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(PayActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(PayActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void ShowPwdPopwindow() {
        // Dims the window to half opacity before the popup shows; the dismiss listener set below
        // restores it.
        lighton();
        // Views and listeners are built only once. et_pwd is the same field on every later show,
        // so text typed earlier is still there when the popup reopens.
        if (input_window == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_input_pwd, null);

            TextView tv_cancel = ((TextView) view.findViewById(R.id.tv_cancel));
            final EditText et_pwd = (EditText) view.findViewById(R.id.et_pwd);
            TextView tv_forget_pwd = (TextView) view.findViewById(R.id.tv_forget_pwd);
            Button btn_finish = (Button) view.findViewById(R.id.btn_finish);

            input_window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Without focus the popup's EditText and buttons would not take input.
            input_window.setFocusable(true);//必须获得焦点，否则无法响应Item的点击事件
            ColorDrawable dw = new ColorDrawable(0x00000000);//透明背景
            input_window.setBackgroundDrawable(dw);
            // Tapping outside dismisses the popup, and the dismiss listener then restores
            // brightness.
            input_window.setOutsideTouchable(true);
            input_window.setAnimationStyle(R.anim.popwindows_bottom_show);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lightoff();
                    input_window.dismiss();
                }
            });

            // Opens the password recovery screen with flag forget_pwd and leaves the popup open
            // behind it.
            tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("flag", "forget_pwd");
                    startActivity(intent.setClass(PayActivity.this, FindPayPwdActivity.class));
                }
            });

            btn_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The password is read before dismiss. Dismiss fires onDismiss, which restores
                    // brightness, and only then is the request sent.
                    pay_password = et_pwd.getText().toString();
                    input_window.dismiss();
                    PayOrder();
                }
            });
        }

        // Set again on every call; each time it installs the same restore behaviour.
        input_window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff();
            }
        });
        // An already visible popup is closed first, with brightness restored, before it is shown
        // again.
        if (input_window.isShowing()) {
            input_window.dismiss();
            lightoff();
        }
        // The back button's view serves only to supply a window token. Gravity.BOTTOM with zero
        // offsets pins the popup to the bottom edge at full width.
        input_window.showAtLocation((View) findViewById(R.id.back), Gravity.BOTTOM, 0, 0);
    }

    //恢复窗口亮度
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 1.0 makes the whole activity window fully opaque again, undoing lighton's
        // 0.5.
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    //窗口变暗
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Applies to the whole activity window behind the popup, not only one view.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * Asks the server for an Alipay order string for payid. On code "0" it hands data.pay_code to
     * alipay, which runs the SDK.
     */
    private void aliPay(String payid) {
        HttpUtils httpUtils = new HttpUtils();
        // Timestamp.toString gives the form yyyy-mm-dd hh:mm:ss.fffffffff, and the ts field and
        // the md5 input use that text.
        Timestamp time = new Timestamp(System.currentTimeMillis());

        RequestParams params = new RequestParams();  // 传参
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("appid", "1");
        params.addBodyParameter("ts", time + "");
        params.addBodyParameter("mark", Application.getMacAddress());
        params.addBodyParameter("sign", Application.md5("apppid=1&ts=" + time + "&mark" + Application.getMacAddress()));
        // JSON text built by hand with payid inserted as is. For payid 123 the value is
        // {"pay_sn":"123"}.
        params.addBodyParameter("param", "{" + "\"" + "pay_sn" + "\"" + ":\"" + payid + "\"" + "}");
        params.addBodyParameter("pay_sn", payid);
        params.addBodyParameter("timestamp",Constant.TIME);
        params.addBodyParameter("deviceid",DeviceUuidFactory.getInstance(PayActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        String sign=DeviceUuidFactory.getInstance(PayActivity.this).getSign(Constant.TIME,DeviceUuidFactory.getInstance(PayActivity.this).getDeviceUuid()+"");
        params.addBodyParameter("sign",sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ALIPAY, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(PayActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(PayActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        String pay_code = jsonObject.getJSONObject("data").getString("pay_code");
                        alipay(pay_code);
                    } else {
                        Toast.makeText(PayActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(PayActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server for WeChat prepay data for payid and, on code "0", passes the whole reply to
     * sendWXPayReq.
     */
    private void wxPay(String payid) {
        HttpUtils httpUtils = new HttpUtils();
        Timestamp time = new Timestamp(System.currentTimeMillis());

        RequestParams params = new RequestParams();  // 传参
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");


        params.addBodyParameter("pay_sn", payid);
        params.addBodyParameter("timestamp",Constant.TIME);
        params.addBodyParameter("deviceid",DeviceUuidFactory.getInstance(PayActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        String sign=DeviceUuidFactory.getInstance(PayActivity.this).getSign(Constant.TIME,DeviceUuidFactory.getInstance(PayActivity.this).getDeviceUuid()+"");
        params.addBodyParameter("sign",sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.WXPAY, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(PayActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(PayActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        sendWXPayReq(jsonObject);
                    } else {
                        Toast.makeText(PayActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(PayActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Tags Alipay result messages so that mHandler can tell them apart from any other message.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * A Handler built without a Looper binds to the thread that creates it, here the main thread
     * during activity construction. handleMessage therefore runs on the UI thread and can show
     * toasts.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result string that alipay's worker thread got back from
                    // PayTask.pay, and PayResult extracts its status.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // The return value is discarded; only resultStatus decides which toast
                    // appears.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_LONG).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                            pay_status_recovery();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void pay_status_recovery() {
    }

    /**
     * Builds a WeChat PayReq from data.pay_code. Most keys map by name, but packagewx fills
     * packageValue. WXPayEntryActivity is started before the request is sent.
     */
    private void sendWXPayReq(JSONObject req) {
        if (null != req) {
            try {
                PayReq request = new PayReq();
                // optJSONObject returns null when data is missing. The NullPointerException that
                // follows, like a missing key, is caught below and shown as a toast.
                JSONObject datajsonObject = req.optJSONObject("data");
                JSONObject payCodeJson = datajsonObject.getJSONObject("pay_code");
                request.appId = payCodeJson.getString("appid");
                request.prepayId = payCodeJson.getString("prepayid");
                request.nonceStr = payCodeJson.getString("noncestr");
                request.partnerId = payCodeJson.getString("partnerid");
                request.packageValue = payCodeJson.getString("packagewx");
                request.timeStamp = payCodeJson.getString("timestamp");
                request.sign = payCodeJson.getString("sign");
                Intent intent=new Intent();
                intent.setClass(PayActivity.this, WXPayEntryActivity.class);
                startActivity(intent);
                msgApi.sendReq(request);
            } catch (Exception e) {
                Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * PayTask.pay blocks until Alipay finishes, so it runs on a new thread. Its result reaches the
     * UI thread only through mHandler.
     */
    private void alipay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);// 构造PayTask 对象
                String result = alipay.pay(payInfo, true);// 调用支付接口，获取支付结果
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    @Override
    public void onBackPressed() {
        // In server mode, back leaves for OrderListActivity with an int state of 10 and
        // integral_order "2". In state mode it only closes. The back icon in onClick follows the
        // same rule.
        if (state == null) {
            Intent intent = new Intent();
            intent.putExtra("state", 10);
            intent.putExtra("integral_order", "2");
            startActivity(intent.setClass(PayActivity.this, OrderListActivity.class));
            finish();
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (state == null) {
                    Intent intent = new Intent();
                    intent.putExtra("state", 10);
                    intent.putExtra("integral_order", "2");
                    startActivity(intent.setClass(PayActivity.this, OrderListActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.btn_submit_pay:
                // 支付方式尚未加载时不处理
                if (payTypeList.isEmpty()) {
                    break;
                }
                // Falls back to index 0 when no entry is chosen. For example, if the user
                // deselected the only chosen method, the first method is still used.
                int chosenIndex = 0;
                for (int i = 0; i < payTypeList.size(); i++) {
                    if (payTypeList.get(i).isChoose()) {
                        chosenIndex = i;

                        break;
                    }
                }

                // Dispatches on payment_code; any code other than these four does nothing.
                if (payTypeList.get(chosenIndex).getPayment_code().equals("predeposit")) {
                    // The popup opens only when the stored pay_pwd flag equals "1". Otherwise the
                    // user is sent to FindPayPwdActivity with flag set_pwd.
                    if (Constant.SP.getString("pay_pwd", "").equals("1")) {
                        ShowPwdPopwindow();
                    } else {
                        Toast.makeText(PayActivity.this, "请设置支付密码", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("flag", "set_pwd");
                        startActivity(intent.setClass(PayActivity.this, FindPayPwdActivity.class));
                    }
                } else if (payTypeList.get(chosenIndex).getPayment_code().equals("alipay")) {

                    // Alipay and WeChat first need their client app, as reported by Utils, before
                    // any server request is made.
                    if (Utils.checkAliPayInstalled(PayActivity.this)) {
                        aliPay(pay_sn);
                    } else {
                        Toast.makeText(PayActivity.this, "请先安装支付宝客户端", Toast.LENGTH_SHORT).show();
                    }
                } else if (payTypeList.get(chosenIndex).getPayment_code().equals("wxpay")) {
                    if (Utils.isWeixinAvilible(PayActivity.this)) {
                        wxPay(pay_sn);
                    } else {
                        Toast.makeText(PayActivity.this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                } else if (payTypeList.get(chosenIndex).getPayment_code().equals("wxpayshare")){
                    Intent intent = new Intent(this, DfActivity.class);
                    intent.putExtra("paySn", pay_sn);
                    // Request code 6; a result of 66666 from this screen is forwarded in
                    // onActivityResult.
                    startActivityForResult(intent, 6);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void itemClick(int position, boolean clickState) {
        // The tapped row takes clickState. Only when clickState is true are all other rows
        // cleared, which keeps a single selection. With three rows and row 0 chosen, tapping row 2
        // with true gives false, false, true. A false tap clears only that row, so the list can
        // end up with nothing chosen.
        for (int i = 0; i < payTypeList.size(); i++) {
            if (i == position) {
                payTypeList.get(i).setChoose(clickState);
            } else {
                if (clickState == true) {
                    payTypeList.get(i).setChoose(false);
                }
            }
        }
        // Redraws every row because any number of flags may have changed.
        payTypeListAdapter.notifyDataSetChanged();
    }
}
