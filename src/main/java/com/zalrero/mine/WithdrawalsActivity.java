/*
 * Runs a withdrawal screen: it loads the user's bank cards, checks a picture code drawn on the
 * device, requests an SMS code, and then asks for a pay password before posting the withdrawal.
 * onCreate reads the available amount from the launching intent and starts the bank-list request.
 * onClick routes the screen's own taps, and btn_finish checks the fields in a fixed order before
 * it opens the password popup, whose confirm button calls GetCash. All three requests send the
 * same timestamp, device id and sign fields, start AccountActivity on code "2" and treat code "0"
 * as success. State shared between these steps is held in fields.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.MyBankAdapter;
import com.zalrero.bean.MyBankListBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.helper.CountTimer;
import com.zalrero.utils.CodeUtil;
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

public class WithdrawalsActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText et_graphical_code, et_telephone, et_code, et_cash, et_pwd;
    private ImageView img_graphical_code, back;
    public Button btn_finish;
    private PopupWindow window, input_window;
    /**
     * The same list instance is handed to MyBankAdapter, so BankList refills it with clear/addAll
     * instead of replacing it, and the adapter keeps seeing the current cards.
     */
    public List<MyBankListBean.DataBean.MyBanksBean> listBeans = new ArrayList<>();
    public MyBankListBean bankBean;
    public MyBankAdapter myBankAdapter;
    public ListView listView;
    private TextView tv_get_code, tv_bank_name, tv_cash_server, tv_cash_detail;
    /**
     * GRAPHICAL_CODE holds the text of the picture code now shown, CODE holds the SMS code from
     * the last successful Send_SMS reply, and cash holds the available amount passed in through
     * the "cash" extra.
     */
    public String GRAPHICAL_CODE, CODE, cash;
    private LinearLayout lly_select_bank;
    /**
     * Set only when a card is picked in the bank popup and sent as "bankid" by GetCash. It stays
     * null until then, but btn_finish will not proceed while tv_bank_name is empty.
     */
    public String bank_id;
    /**
     * Kept so the cash-detail tap can reuse it, which passes the original extras, including
     * "cash", on to CashDetailActivity.
     */
    private Intent intent;
    private Loading loadDialog;
    private CountTimer countTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        intent = getIntent();
        cash = intent.getStringExtra("cash");
        loadDialog = Loading.create(this);
        initView();
        // Fetches the cards at once so the bank popup usually has data by the time the user taps
        // the selector.
        BankList();
    }

    @Override
    protected void onDestroy() {
        // The timer only exists after a successful tap on tv_get_code, so it may still be null
        // here. Cancelling it stops further ticks against the label of a destroyed screen.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        et_graphical_code = (EditText) findViewById(R.id.et_graphical_code);
        img_graphical_code = (ImageView) findViewById(R.id.img_graphical_code);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        et_cash = (EditText) findViewById(R.id.et_cash);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        et_telephone = (EditText) findViewById(R.id.et_telephone);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        lly_select_bank = (LinearLayout) findViewById(R.id.lly_select_bank);
        back = (ImageView) findViewById(R.id.back);
        tv_cash_server = (TextView) findViewById(R.id.tv_cash_server);
        tv_cash_detail = (TextView) findViewById(R.id.tv_cash_detail);

        // The bitmap is drawn first and its code is read straight after from the same CodeUtil
        // instance, so GRAPHICAL_CODE matches the image the user sees. The image tap handler
        // repeats this pair to get a new code.
        img_graphical_code.setImageBitmap(CodeUtil.getInstence().createBitmap());
        GRAPHICAL_CODE = CodeUtil.getInstence().getCode();

        // Shows the available amount as a hint only. Nothing checks the typed amount against it.
        et_cash.setHint("可提现金\u00a5" + cash);

        back.setOnClickListener(this);
        tv_cash_detail.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        lly_select_bank.setOnClickListener(this);
        img_graphical_code.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_finish:
                // The checks run in this order and only the first failing one shows a message. The
                // picture code is compared ignoring case, so "aB3d" matches "AB3D".
                if (!et_graphical_code.getText().toString().equalsIgnoreCase(GRAPHICAL_CODE)) {
                    Toast.makeText(this, "图片验证码输入失败", Toast.LENGTH_SHORT).show();

                } else if (tv_bank_name.getText().toString().length() == 0) {
                    Toast.makeText(this, "请选择银行卡", Toast.LENGTH_SHORT).show();

                } else if (et_cash.getText().toString().length() == 0) {
                    Toast.makeText(this, "请输入提取的金额", Toast.LENGTH_SHORT).show();

                } else if (et_cash.getText().toString().equals("0")) {
                    Toast.makeText(this, "提取的金额不能为0元", Toast.LENGTH_SHORT).show();

                } else if (!et_code.getText().toString().equals(CODE)) {
                    Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();

                } else {
                    ShowPwdPopwindow();
                }
                break;
            case R.id.tv_get_code:
                // Counts characters only, so any 11-character entry passes this check.
                if (et_telephone.getText().length() != 11) {
                    Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                } else if (!et_graphical_code.getText().toString().equalsIgnoreCase(GRAPHICAL_CODE)) {
                    Toast.makeText(this, "请输入图形验证码", Toast.LENGTH_SHORT).show();

                } else {
                    // The label is made unclickable and the timer started before the request goes
                    // out. Send_SMS re-enables it and cancels the timer only on a non-success code
                    // or an unparsable reply. onFailure does not re-enable it.
                    tv_get_code.setClickable(false);
                    countTimer = new CountTimer(60000, 1000, tv_get_code);
                    countTimer.start();
                    Send_SMS();
                }
                break;
            case R.id.img_graphical_code:
                img_graphical_code.setImageBitmap(CodeUtil.getInstence().createBitmap());
                GRAPHICAL_CODE = CodeUtil.getInstence().getCode();
                break;
            case R.id.tv_cash_detail:
                // setClass changes the stored launch intent itself and keeps its extras.
                startActivity(intent.setClass(this, CashDetailActivity.class));
                break;
            case R.id.lly_select_bank:
                // If the card list is still empty, the list is requested again instead of showing
                // an empty popup. The user has to tap again once it loads.
                if (listBeans.size() > 0) {
                    ShowPopwindow();
                } else {
                    BankList();
                    Toast.makeText(this, "努力请求数据中", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Dims the activity, builds the card popup once on first use, then reuses it. Later calls only
     * refresh the adapter and show it again.
     */
    private void ShowPopwindow() {
        lighton();
        if (window == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_listview, null);
            listView = (ListView) view.findViewById(R.id.listView);
            // 创建一个PopuWidow对象
            window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 使其聚集
            window.setFocusable(true);
            // 设置允许在外点击消失
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // A background drawable, even a fully transparent one, is set here together with
            // outside-touchable so that tapping outside the popup closes it.
            window.setBackgroundDrawable(dw);
            window.setOutsideTouchable(true);
            window.setAnimationStyle(R.anim.popwindows_bottom_show);
        }

        // The adapter is created once over listBeans. Later opens call notifyDataSetChanged so
        // that cards reloaded by BankList are shown.
        if (myBankAdapter == null) {
            myBankAdapter = new MyBankAdapter(this, listBeans);
            listView.setAdapter(myBankAdapter);
        } else {
            myBankAdapter.notifyDataSetChanged();
        }

        // Brightness is restored in the dismiss listener, so closing the popup by an outside tap
        // or by back also undims the screen.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lightoff();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen card's text, id and rate are copied into the screen. For example, a
                // rate of "0.5" is shown as "0.5%" in tv_cash_server.
                tv_bank_name.setText(listBeans.get(position).getText());
                bank_id = listBeans.get(position).getBid();
                tv_cash_server.setText(listBeans.get(position).getRate() + "%");
                window.dismiss();
                lightoff();
            }
        });
        // If the popup is already open, it is closed first so the following showAtLocation does
        // not act on a window that is still showing.
        if (window.isShowing()) {
            window.dismiss();
            lightoff();
        }
        // et_telephone is used only as an anchor to supply a window token. The popup is placed at
        // the bottom of the screen.
        window.showAtLocation((View) findViewById(R.id.et_telephone), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks the server to send an SMS code to the typed number. On code "0" the reply's data.code
     * is stored in CODE, which btn_finish later compares with et_code.
     */
    private void Send_SMS() {
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("from", "4");
        params.addBodyParameter("mobile", et_telephone.getText().toString());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is built from the same timestamp and device id that are sent above, so those
        // three fields have to stay consistent with each other.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.SEND_SMS, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Code "2" shows the server message and starts AccountActivity, and this
                    // screen stays open underneath.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(WithdrawalsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(WithdrawalsActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        JSONObject datajson = jsonObject.getJSONObject("data");
                        CODE = datajson.getString("code");
                        Toast.makeText(WithdrawalsActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        // A non-success reply undoes what the tap handler did: the label becomes
                        // clickable, its text is reset, and the countdown stops. countTimer is
                        // non-null here because the tap handler creates it before calling
                        // Send_SMS.
                        tv_get_code.setClickable(true);
                        tv_get_code.setText("获取验证码");
                        countTimer.cancel();
                        Toast.makeText(WithdrawalsActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON, or lacks "code" or "msg", resets the label
                    // the same way and shows a network-error message.
                    tv_get_code.setClickable(true);
                    tv_get_code.setText("获取验证码");
                    countTimer.cancel();
                    Toast.makeText(WithdrawalsActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();

                Toast.makeText(WithdrawalsActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Loads the user's bank cards using the token and member_id saved in Constant.SP. It runs from
     * onCreate and again whenever the selector is tapped while the list is empty.
     */
    private void BankList() {

        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.MY_BANK_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // The list is cleared before the reply is parsed, so any reply other than code
                // "0", or an unparsable one, leaves the selector empty.
                listBeans.clear();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    Log.e("asdasdaqweqq",jsonObject.toString());
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(WithdrawalsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(WithdrawalsActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // The whole body is parsed a second time with Gson into MyBankListBean,
                        // and its my_banks entries are added to the shared list.
                        bankBean = GsonUtils.fromJson("" + responseInfo.result, MyBankListBean.class);
                        listBeans.addAll(bankBean.getData().getMy_banks());
                    } else {
                        // A reply whose message is exactly this text sets result code 2020 for the
                        // calling activity and closes the screen. The message toast below still
                        // appears.
                        if (jsonObject.getString("msg").equals("无效银行卡")){
                            setResult(2020);
                            finish();
                        }else if(jsonObject.getString("msg").equals("未设置支付密码，请先设置支付密码")){

                        }

                        Toast.makeText(WithdrawalsActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();

                Toast.makeText(WithdrawalsActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the withdrawal with the chosen card, the amount exactly as typed, the typed SMS code
     * and the given pay password.
     */
    private void GetCash(String pay_password) {
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("bankid", bank_id);
        params.addBodyParameter("figure", et_cash.getText().toString());
        params.addBodyParameter("qcode", et_code.getText().toString());
        params.addBodyParameter("pay_password", pay_password);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.GET_CACH, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);

                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(WithdrawalsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(WithdrawalsActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(WithdrawalsActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent();
                        startActivity(intent.setClass(WithdrawalsActivity.this, CashDetailActivity.class));
                    } else {

                        // Any other code shows the server message and leaves the screen open, so
                        // the user can correct the input and confirm again.
                        Toast.makeText(WithdrawalsActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();

                Toast.makeText(WithdrawalsActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Dims the activity and shows the pay-password popup, building it and its three button
     * handlers only on the first call.
     */
    private void ShowPwdPopwindow() {
        lighton();
        if (input_window == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_input_pwd, null);

            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            // et_pwd is assigned only when the popup is first built and is reused on every later
            // show.
            et_pwd = (EditText) view.findViewById(R.id.et_pwd);
            TextView tv_forget_pwd = (TextView) view.findViewById(R.id.tv_forget_pwd);
            Button btn_bottom = (Button) view.findViewById(R.id.btn_finish);
            // 创建一个PopuWidow对象
            input_window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 使其聚集
            input_window.setFocusable(true);
            // 设置允许在外点击消失
            ColorDrawable dw = new ColorDrawable(0x00000000);
            input_window.setBackgroundDrawable(dw);
            input_window.setOutsideTouchable(true);
            input_window.setAnimationStyle(R.anim.popwindows_bottom_show);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WithdrawalsActivity.this.lightoff();
                    input_window.dismiss();
                }
            });

            tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The "flag" extra set to "forget_pwd" is what FindPayPwdActivity receives
                    // here. This popup stays open behind it.
                    intent.putExtra("flag", "forget_pwd");
                    startActivity(intent.setClass(WithdrawalsActivity.this, FindPayPwdActivity.class));
                }
            });
            btn_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first runs the dismiss listener, which restores brightness,
                    // before the password is sent.
                    input_window.dismiss();
                    GetCash(et_pwd.getText().toString());

                }
            });
        }
        // Clears the previous entry each time the popup opens, so an old password is never shown
        // or sent again.
        et_pwd.setText("");
        input_window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff();
            }
        });
        if (input_window.isShowing()) {
            input_window.dismiss();
            lightoff();
        }
        input_window.showAtLocation((View) findViewById(R.id.et_telephone), Gravity.BOTTOM, 0, 0);
    }

/**
 * 恢复背景亮度
 */
    private void lightoff() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
    }
    // 背景变暗
    private void lighton() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
    }




}
