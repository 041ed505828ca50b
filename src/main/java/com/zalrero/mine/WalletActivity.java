/*
 * Shows the wallet: the available balance, the amount being withdrawn and the number of bank
 * cards, all reloaded from MY_WALLET in every onResume. Taps open the wallet history, the card
 * list or the recharge screen. The withdraw button checks bankNum from the last load and the saved
 * "pay_pwd" value, then opens WithdrawalsActivity, the pay-password screen or the card list.
 * WithdrawalsActivity is started for a result, and result code 2020 sends the user to the card
 * list.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Reassigned on every click and reused by onActivityResult to open the card list.
     */
    public Intent intent;
    public ImageView back;
    public TextView tv_cash, tv_cash_in, tv_bank_num;
    public LinearLayout lly_wallet_detail, lly_bank;
    public Button btn_get_cash, btn_recharge;
    /**
     * Card count from the last successful load; it stays 0 until a load succeeds, so until then
     * withdraw leads to the card list.
     */
    private int bankNum = 0;
    private Loading loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        loadDialog = Loading.create(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume rather than onCreate, so the balance and card count reload each time
        // the user returns from a child screen.
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_cash = (TextView) findViewById(R.id.tv_cash);
        tv_cash_in = (TextView) findViewById(R.id.tv_cash_in);
        tv_bank_num = (TextView) findViewById(R.id.tv_bank_num);
        lly_wallet_detail = (LinearLayout) findViewById(R.id.lly_wallet_detail);
        lly_bank = (LinearLayout) findViewById(R.id.lly_bank);
        btn_get_cash = (Button) findViewById(R.id.btn_get_cash);
        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        lly_bank.setOnClickListener(this);
        lly_wallet_detail.setOnClickListener(this);
        back.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
        btn_get_cash.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A fresh Intent on each click; it stays in the field after the click is handled.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lly_wallet_detail: //钱包明细
                startActivity(intent.setClass(this, WalletDetailActivity.class));
                break;
            case R.id.lly_bank: //银行卡
                startActivity(intent.setClass(this, BankListActivity.class));
                break;
            case R.id.btn_recharge: //零钱充值
                startActivity(intent.setClass(this, PaymentActivity.class));
                break;
            case R.id.btn_get_cash: //提现
                // Withdrawing needs at least one card, e.g. bankNum 0 opens BankListActivity,
                // while 1 or more goes on to the password check.
                if (bankNum > 0) {//需要银行卡才能提现
                    // Only "1" opens withdrawal; anything else, including a missing key (default
                    // ""), goes to FindPayPwdActivity.
                    if (Constant.SP.getString("pay_pwd","").equals("1")){
                        //提现页面
                        intent.putExtra("cash", tv_cash.getText().toString());
                        // Started for a result with request code 8; onActivityResult tests only
                        // the result code.
                        startActivityForResult(intent.setClass(this, WithdrawalsActivity.class), 8);
                    }else {//跳转设置支付密码
                        Toast.makeText(this, "请设置支付密码", Toast.LENGTH_SHORT).show();
                        // This local Intent shadows the field, so the field still holds the Intent
                        // created at the start of the click.
                        Intent intent = new Intent();
                        intent.putExtra("flag","set_pwd");
                        startActivity(intent.setClass(this, FindPayPwdActivity.class));
                    }
                } else {//没有银行卡需要绑定
                    startActivity(intent.setClass(this, BankListActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes other than 2020 are ignored, and the request code is never checked.
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2020 opens the card list using the intent left from the click that started
        // withdrawal, or a new one if none is left.
        switch (resultCode) {
            case 2020:
                if (intent == null) intent = new Intent();
                startActivity(intent.setClass(this, BankListActivity.class));
                break;
        }
    }

    //获取钱包信息
    private void initData() {
        // Signed with the same session, device and sign fields as the other screens; no paging
        // field is sent.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(WalletActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(WalletActivity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(WalletActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.MY_WALLET, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Code "2" shows the message and opens AccountActivity without changing the
                    // shown amounts.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(WalletActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(WalletActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // On code "0", data.member_info holds available_predeposit and
                        // freeze_predeposit, and data.num holds the card count.
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject info = data.getJSONObject("member_info");
                        // Fields are set one at a time, so if num is missing, getInt throws after
                        // the balance is already shown and bankNum keeps its old value.
                        tv_cash.setText(info.getString("available_predeposit"));
                        bankNum = data.getInt("num");
                        // e.g. num 2 shows as "2张".
                        tv_bank_num.setText(bankNum + "张");
                        // e.g. freeze_predeposit "12.50" shows as "提现中金额: ¥12.50", the amount
                        // currently being withdrawn.
                        tv_cash_in.setText("提现中金额: ¥" + info.getString("freeze_predeposit"));
                    } else {
                        Toast.makeText(WalletActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(WalletActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
