/*
 * Lets a user request after-sales service on a purchased item. The screen shows the refund total
 * for a chosen quantity, lets the user pick a dispute reason from a server-supplied list, and
 * posts the request. onCreate copies the price, purchased quantity, refund id and an edit flag
 * from the launching Intent, builds the views, and then initData fetches the reason list into
 * listBeans. Tapping the reason row opens a popup over that list, and the selection fills tv_type
 * and Reason_id. The commit button validates the form, and CommitType sends the quantity, message,
 * reason id and refund id. Both requests share the same device, timestamp and sign fields, and
 * both read a reply code where "2" opens AccountActivity and "0" means success.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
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
import com.zalrero.adapter.AboutAdapter;
import com.zalrero.adapter.CaseTypeAdapter;
import com.zalrero.bean.AboutBean;
import com.zalrero.bean.CaseTypeBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.util.ExampleUtil;
import com.zalrero.dzy.common.util.ToastUtils;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomServiceActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView back;
    private TextView tv_price;
    private EditText et_goods_num, et_content;
    private Button btn_commit;
    private Intent intent;
    /**
     * price and goods_num are number strings from the Intent. goods_num is also the upper bound
     * for the refund quantity and the value the quantity box falls back to.
     */
    private String price, goods_num;
    /**
     * refund_id is echoed back unchanged in CommitType. update_num decides whether the quantity
     * box can take focus.
     */
    private String refund_id, update_num;
    private LinearLayout lly_type;
    /**
     * Formats totals with exactly two decimals, so 37.5 becomes "37.50".
     */
    public DecimalFormat df = new DecimalFormat("0.00");
    private Loading loadDialog;
    private TextView tv_type;
    private CaseTypeAdapter caseTypeAdapter;
    /**
     * Reason options from the server, appended by initData and read by the popup. Whether the list
     * is empty decides if a tap on the reason row refetches or opens the popup.
     */
    private List<CaseTypeBean.DataBean.ListBean> listBeans = new ArrayList<>();
    private CaseTypeBean caseTypeBean;
    /**
     * Set only by a popup selection, and sent as it stands in the reason_id field.
     */
    private String Reason_id;
    private AboutAdapter aboutAdapter;
    private AboutBean aboutBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_service);
        // The extras are copied into fields here, so replacing intent later in onClick does not
        // lose them.
        intent = getIntent();
        price = intent.getStringExtra("price");
        goods_num = intent.getStringExtra("goods_num");


        refund_id = intent.getStringExtra("refund_id");
        update_num = intent.getStringExtra("update_num");

        // Must exist before initData runs, because initData shows it straight away.
        loadDialog = Loading.create(this);

        initView();
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_price = (TextView) findViewById(R.id.tv_price);
        // The initial total is price times purchased quantity: "12.50" and "3" give "37.50".
        tv_price.setText(new DecimalFormat("0.00").format(Double.parseDouble(price) * Double.parseDouble(goods_num)));
        et_goods_num = (EditText) findViewById(R.id.et_goods_num);
        // This is set before the watcher below is attached, so filling the box here does not run
        // the recalculation.
        et_goods_num.setText(goods_num);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        tv_type = (TextView) findViewById(R.id.tv_type);
        lly_type = (LinearLayout) findViewById(R.id.lly_type);
        lly_type.setOnClickListener(this);
        back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);

        // With update_num "0" the box cannot take focus, so the purchased quantity stays and is
        // the amount submitted. Any other value allows editing.
        if (update_num.equals("0")) {
            et_goods_num.setFocusable(false);
        } else {
            et_goods_num.setFocusable(true);
        }
        //价格随用户修改的数量而改变
        et_goods_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input or a value parsing to 0 is skipped and the last total stays on
                // screen. Text that does not parse as an int is replaced with goods_num.
                try {
                    if (!TextUtils.isEmpty(s.toString())) Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    et_goods_num.setText(goods_num);
                    return;
                }
                // With goods_num "3" and price "12.50", typing 2 shows 25.00. Typing 5 exceeds the
                // purchase, so the box resets to 3, the total returns to 37.50 and a toast
                // appears.
                if (!TextUtils.isEmpty(s.toString()) && Integer.parseInt(s.toString()) != 0) {
                    if (Integer.parseInt(s.toString()) > Integer.parseInt(goods_num)) {
                        //用户输入的大于购买的数量
                        et_goods_num.setText(goods_num);
                        tv_price.setText("" + df.format(Double.parseDouble(price) * Double.parseDouble(goods_num)));
                        Toast.makeText(CustomServiceActivity.this, "已经超过所购买的数量了", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_price.setText("" + df.format(Integer.parseInt(s.toString()) * Double.parseDouble(price)));
                    }
                }

            }
        });

    }

    private void initData() {
        //初始化
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        // Both requests in this class carry these four fields plus a sign computed from the same
        // timestamp and device id sent alongside it.
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);

        // Both callbacks dismiss it first, so any reply or failure clears it.
        loadDialog.show();

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CASE_TYPE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code "2" shows the server message and opens AccountActivity. Code "0" parses
                    // the reason list. Any other code leaves listBeans as it was, with no message.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(CustomServiceActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(CustomServiceActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        caseTypeBean = GsonUtils.fromJson(responseInfo.result + "", CaseTypeBean.class);
                        if (caseTypeBean.getData().getList().size() > 0) {
                            // This appends rather than replaces. onClick calls initData again only
                            // while the list is empty.
                            listBeans.addAll(caseTypeBean.getData().getList());
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CustomServiceActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed fetch shows nothing. The list stays empty, so the next tap on the
                // reason row retries the fetch.
                loadDialog.dismiss();
            }
        });

    }

    /**
     * Posts the after-sales request and is called only from onClick after the form checks pass.
     * The quantity is read from the box as typed. The token and member_id come from Constant.SP
     * and are empty strings if absent.
     */
    private void CommitType() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("refund_id", this.refund_id);
        params.addBodyParameter("refund_num", et_goods_num.getText().toString());
        params.addBodyParameter("message", et_content.getText().toString());
        params.addBodyParameter("reason_id", Reason_id);


        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);

        loadDialog.show();

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.COMMIT_CUSTOM, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(CustomServiceActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(CustomServiceActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        //申请售后成功
                        setResult(20001);
                        finish();
                        Toast.makeText(CustomServiceActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        // Other codes show the server message and keep the screen open, so the
                        // user can change the form and submit again.
                        Toast.makeText(CustomServiceActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CustomServiceActivity.this, "服务器返回数据异常", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(CustomServiceActivity.this, "网络异常，提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //选择交易纠纷类型的弹窗
    private void ShowPopwindowOther() {
        // Dims this window while the popup is up. The dismiss listener below restores it however
        // the popup closes.
        lighton();
        View view = getLayoutInflater().inflate(R.layout.item_listview, null);
        final PopupWindow otherpopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);

        tv_title.setText("交易纠纷类型");

        // A new adapter is built over the shared listBeans on each opening, so the popup shows the
        // current reason list.
        CaseTypeAdapter caseTypeAdapter = new CaseTypeAdapter(this, listBeans);

        listView.setAdapter(caseTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listBeans directly, which matches the adapter built on the same
                // list.
                tv_type.setText(listBeans.get(position).getReason_info());
                Reason_id = listBeans.get(position).getReason_id();
                otherpopupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                otherpopupWindow.dismiss();
                lightoff();
            }
        });
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup, or the back key, close it.
        otherpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        otherpopupWindow.setFocusable(true);
        otherpopupWindow.setOutsideTouchable(true);
        otherpopupWindow.update();
        otherpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lightoff();
            }
        });

        if (otherpopupWindow.isShowing()) {
            otherpopupWindow.dismiss();
            lightoff();
        }
        // The back view supplies only a window to attach to. Gravity.CENTER with zero offsets
        // centers the popup on screen.
        otherpopupWindow.showAtLocation((View) findViewById(R.id.back), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.lly_type:
                // With no reasons loaded yet, this tap only starts a new fetch, and the user taps
                // again once it has arrived.
                if (listBeans.size() > 0) {
                    ShowPopwindowOther();
                } else {
                    initData();
                }

                break;
            case R.id.btn_commit:
                // The checks run in order, and the first failure shows its toast and returns:
                // empty quantity, quantity not above 0, empty message, message under 5 characters.
                // The watcher leaves the box empty or holding text that parses as an int, so
                // parseDouble below gets a number.
                if (ExampleUtil.isEmpty(et_goods_num.getText().toString())) {
                    ToastUtils.makeText(this, "退款数量不能为空");
                    return;
                }
                if (Double.parseDouble(et_goods_num.getText().toString()) <= 0) {
                    ToastUtils.makeText(this, "退款数量必须大于0");
                    return;
                }

                if (et_content.getText().toString().equals("")) {
                    ToastUtils.makeText(this, "请填写退款原因");
                    return;
                }
                if (et_content.getText().toString().length() < 5) {
                    ToastUtils.makeText(this, "最少填写5字符");
                    return;
                }


                CommitType();
                break;
        }
    }


    /**
     * Restores full window opacity after lighton.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }


    /**
     * Sets the window alpha to 0.5, so the screen behind the popup looks dimmed.
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }
}
