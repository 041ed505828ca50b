/*
 * Lets a signed-in member bind a debit card. On creation it posts for the list of selectable
 * banks, and a bottom popup lets the user pick one, which sets bank_id and the rate label. The
 * next button validates the form, then opens a second bottom popup that collects the payment
 * password. Confirming that popup posts the card details and password, along with the token,
 * device, random and sign fields, and closes the screen when the server answers code "0". The
 * shared selectListsBeans list is filled by the first request and read by the adapter and by item
 * clicks, while lighton and lightoff dim and restore the window around each popup.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.BankNameAdapter;
import com.zalrero.bean.BankNameBean;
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

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankActivity extends AppCompatActivity implements View.OnClickListener {
    public ListView listView;
    /**
     * Both popups are built lazily on their first show and then reused, so their inflated views
     * and most listeners live as long as the activity.
     */
    public PopupWindow window, input_window;
    public BankNameAdapter bankNameAdapter;
    public TextView tv_bank_name, tv_rate;
    private Loading loadDialog;
    private BankNameBean bankNameBean;
    private ImageView back;
    private LinearLayout lly_bank_name;
    private EditText et_bank_num, et_name, et_id_card, et_mobile, et_address;
    private Button btn_next;
    /**
     * Stays null until a bank is picked in the list popup; onClick treats null as "no bank chosen"
     * and blocks submission.
     */
    private String bank_id;
    /**
     * The adapter holds this same list instance, so items appended by initData after the adapter
     * exists appear once notifyDataSetChanged runs in ShowPopwindow; if the request failed or is
     * still pending, the popup shows an empty list.
     */
    private List<BankNameBean.DataBean.SelectListsBean> selectListsBeans = new ArrayList<>();
    /**
     * Set by the password popup's finish button immediately before AddBankCard reads it; no length
     * or emptiness check is applied.
     */
    private String pay_password;//支付密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        initView();
        // Must exist before initData, which calls loadDialog.show() straight away.
        loadDialog = Loading.create(this);
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        lly_bank_name = (LinearLayout) findViewById(R.id.lly_bank_name);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        et_address = (EditText) findViewById(R.id.et_address);
        et_name = (EditText) findViewById(R.id.et_name);
        et_bank_num = (EditText) findViewById(R.id.et_bank_num);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        lly_bank_name.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lly_bank_name:
                ShowPopwindow();
                break;
            case R.id.btn_next:
                // Checks run top to bottom and stop at the first failure with a toast; only
                // lengths are tested, so a 16-digit card number fails the 19-character rule, while
                // any 11 characters pass as a mobile number.
                if (bank_id == null) {
                    Toast.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show();
                } else if (et_name.getText().toString().length() == 0) {
                    Toast.makeText(this, "持卡人名字不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_bank_num.getText().toString().length() != 19) {
                    Toast.makeText(this, "银行卡号格式不正确", Toast.LENGTH_SHORT).show();
                } else if (et_id_card.getText().toString().length() == 0) {
                    Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_address.getText().toString().length() == 0) {
                    Toast.makeText(this, "开户支行不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_mobile.getText().toString().length() != 11) {
                    Toast.makeText(this, "预留手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    //输入支付密码,添加借记卡
                    ShowPwdPopwindow();
                }
                break;
            default:
                break;
        }
    }

    //获取银行卡名称等信息
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Token and member_id default to empty strings when not stored; the same token, timestamp,
        // deviceid, randomnum and sign set is built for every request in this activity.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        String member_id = Constant.SP.getString("member_id", "");
        params.addBodyParameter("member_id", member_id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        String randomstr = randomNum();
        params.addBodyParameter("randomnum", randomstr);
        // The sign is derived from Constant.TIME and the device UUID string, so it does not depend
        // on the random value or on any other request field.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // Every path through both callbacks dismisses this dialog before doing anything else.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.BANK_NAME, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code "2" opens the login screen, "0" is success, and anything else shows the
                    // server's msg. A missing "code" or "msg" key throws JSONException, which is
                    // logged and shown as a toast; the dialog is already dismissed by then.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(AddBankActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(AddBankActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // The whole body is parsed a second time into the bean; addAll appends
                        // rather than replaces, and initData is only called from onCreate, so the
                        // list is filled once per activity instance.
                        bankNameBean = GsonUtils.fromJson(responseInfo.result + "", BankNameBean.class);
                        selectListsBeans.addAll(bankNameBean.getData().getSelect_lists());
                    } else {
                        Toast.makeText(AddBankActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddBankActivity.this, "数据异常,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(AddBankActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //添加借记卡
    private void AddBankCard() {
        // Field values are read from the EditTexts at send time, after onClick has validated them,
        // so edits made while the password popup is open are included.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        String member_id = Constant.SP.getString("member_id", "");
        params.addBodyParameter("member_id", member_id);
        params.addBodyParameter("bankid", bank_id);//银行编号
        String name = et_name.getText().toString();
        params.addBodyParameter("user", name);
        String address = et_address.getText().toString();
        // The branch text from et_address is sent under the key "bank", while the chosen bank's id
        // goes under "bankid".
        params.addBodyParameter("bank", address);
        String bank_num = et_bank_num.getText().toString();
        params.addBodyParameter("bankcard", bank_num);
        String id_card = et_id_card.getText().toString();
        params.addBodyParameter("idcard", id_card);
        String mobile = et_mobile.getText().toString();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("pay_password", pay_password);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        String randomstr = randomNum();
        params.addBodyParameter("randomnum", randomstr);
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ADD_BANK_CARD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(AddBankActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(AddBankActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // finish() only schedules the close, so the toast built right after it
                        // still appears over the previous screen.
                        finish();
                        Toast.makeText(AddBankActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddBankActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddBankActivity.this, "数据异常,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(AddBankActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dims the window first, builds the popup and adapter only on the first call, and refreshes
     * the adapter on later calls so banks loaded after the first open are listed.
     */
    private void ShowPopwindow() {
        lighton();
        if (window == null) {
            // 一个自定义的布局，作为显示的内容
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_listview, null);
            listView = (ListView) view.findViewById(R.id.listView);
            // 创建一个PopuWidow对象
            window = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // 使其聚集
            window.setFocusable(true);
            // 设置允许在外点击消失
            ColorDrawable dw = new ColorDrawable(0);
            window.setBackgroundDrawable(dw);
            window.setOutsideTouchable(true);
            window.setAnimationStyle(R.anim.popwindows_bottom_show);
        }
        if (bankNameAdapter == null) {
            bankNameAdapter = new BankNameAdapter(AddBankActivity.this, selectListsBeans);
            listView.setAdapter(bankNameAdapter);
        } else {
            bankNameAdapter.notifyDataSetChanged();
        }
        // Reattached on each call; it restores full opacity whenever the popup closes by outside
        // touch, back press or dismiss().
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into selectListsBeans, which is the adapter's own
                // list, so row and bean stay aligned; the rate is shown with a percent sign, e.g.
                // a rate of 0.6 is shown as "0.6%".
                tv_bank_name.setText(selectListsBeans.get(position).getText());
                bank_id = selectListsBeans.get(position).getId();
                tv_rate.setText(selectListsBeans.get(position).getRate() + "%");
                window.dismiss();
                // dismiss() has already run the dismiss listener's lightoff, so this repeats the
                // same alpha of 1.
                lightoff();
            }
        });
        // Closes a popup that is already up before showAtLocation shows it again.
        if (window.isShowing()) {
            window.dismiss();
            lightoff();
        }
        // btn_next only supplies a view attached to this window; the popup is placed at the screen
        // bottom with zero offsets.
        window.showAtLocation((View) findViewById(R.id.btn_next), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same lazy pattern as ShowPopwindow: the password popup and its click listeners are created
     * once, and only the dismiss listener and show logic run on every call.
     */
    private void ShowPwdPopwindow() {
        lighton();
        if (input_window == null) {
            // 一个自定义的布局，作为显示的内容
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_input_pwd, null);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            // Declared final so the finish button's listener can read the typed password when
            // clicked.
            final EditText et_pwd = (EditText) view.findViewById(R.id.et_pwd);
            TextView tv_forget_pwd = (TextView) view.findViewById(R.id.tv_forget_pwd);

            //判断是否设置过支付密码
            if (Constant.SP.getString("pay_pwd", "").equals("1")) {
                //已设置
                tv_forget_pwd.setText("忘记支付密码");
            } else {
                //未设置
                tv_forget_pwd.setText("设置支付密码");
            }

            Button btn_finish = (Button) view.findViewById(R.id.btn_finish);
            // 创建一个PopuWidow对象
            input_window = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // 使其聚集
            input_window.setFocusable(true);
            // 设置允许在外点击消失
            ColorDrawable dw = new ColorDrawable(0);
            input_window.setBackgroundDrawable(dw);
            input_window.setOutsideTouchable(true);
            input_window.setAnimationStyle(R.anim.popwindows_bottom_show);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lightoff();
                    input_window.dismiss();
                }
            });

            tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads pay_pwd again at click time and opens FindPayPwdActivity with flag
                    // "forget_pwd" when it is "1", otherwise "set_pwd".
                    if (Constant.SP.getString("pay_pwd", "").equals("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("flag", "forget_pwd");
                        startActivity(intent.setClass(AddBankActivity.this, FindPayPwdActivity.class));
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("flag", "set_pwd");
                        startActivity(intent.setClass(AddBankActivity.this, FindPayPwdActivity.class));
                    }
                }
            });

            btn_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the password before dismissing so AddBankCard, which runs next, can
                    // send it; dismissal restores opacity through the dismiss listener.
                    pay_password = et_pwd.getText().toString();
                    input_window.dismiss();
                    AddBankCard();
                }
            });
        }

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
        input_window.showAtLocation((View) findViewById(R.id.btn_next), Gravity.BOTTOM, 0, 0);
    }

    // 设置屏幕透明度
    private void lightoff() {
        // Alpha 1 makes the activity window fully opaque again after a popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    // 设置屏幕透明度
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.5 makes the activity window half transparent behind the popup.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * A single shared generator serves every randomNum call in this class.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * nextInt(1000000) yields 0 to 999999, and %06d zero-pads it to six digits, e.g. 4217 becomes
     * "004217"; Locale.US keeps the digits ASCII.
     */
    private static String randomNum() {
        return String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }
}
