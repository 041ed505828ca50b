/*
 * Shows a confirmation screen for redeeming points for a goods item and submits the redemption.
 * onCreate reads the item id, quantity, name and image from the starting Intent. IntegralBuy then
 * posts them to load the default delivery address and point figures, which fill the views and set
 * address_id. Choosing another address goes through AddressListActivity and onActivityResult,
 * which replaces address_id. Submitting either sends the user to set a payment password or opens a
 * password popup whose confirm button stores pay_pwd and calls IntegralPay; a success code there
 * closes this screen and opens OrderListActivity.
 */
package com.zalrero.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.adapter.AboutAdapter;
import com.zalrero.bean.AboutBean;
import com.zalrero.bean.IntegralDetailBuyBean;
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

//确认积分订单
public class ConfirmIntegralOrderActivity extends AppCompatActivity implements View.OnClickListener{
    public ImageView back;
    /**
     * Copied once from the starting Intent's extras in onCreate and sent unchanged in both
     * requests; id goes out as pgoods_id and goods_num as num.
     */
    private String id, goods_num,goods_name,goods_img;
    private TextView tv_name,tv_mobile ,tv_address,tv_goods_name, tv_goods_integral, tv_goods_num, tv_use_integral, tv_end_integral;
    private ImageView img_goods_photo;
    private Button btn_submit_order;
    /**
     * Built on the first ShowPwdPopwindow call and reused afterwards; et_pwd belongs to its
     * layout, so et_pwd stays null until then.
     */
    private PopupWindow input_window;
    private EditText et_pwd;
    /**
     * Holds the starting Intent after onCreate, but onClick replaces it with a new Intent on every
     * click, so later readers see that newer object.
     */
    private Intent intent;
    private Loading loadDialog;
    private IntegralDetailBuyBean integralDetailBuy;
    /**
     * address_id starts as null, is set from the IntegralBuy response and may be replaced by
     * onActivityResult; pay_pwd is written only by the popup's confirm button.
     */
    private String pay_pwd, address_id;  //支付密码，地址ID
    private AboutBean aboutBean;
    private ListView listView;
    private AboutAdapter aboutAdapter;
    private List<AboutBean.DataBean.ListBean> listBeans = new ArrayList<>();
    private LinearLayout lly_address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_integral_buy);
        intent = getIntent();
        loadDialog = Loading.create(this);
        id = intent.getStringExtra("id");
        goods_num = intent.getStringExtra("goods_num");
        goods_name = intent.getStringExtra("goods_name");
        goods_img = intent.getStringExtra("goods_img");
        // initView must run before IntegralBuy, because the response callback writes into the
        // views it looks up, and loadDialog is created first because IntegralBuy shows it.
        initView();
        IntegralBuy();
    }

    @SuppressLint("CutPasteId")
    private void initView() {
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_integral = (TextView) findViewById(R.id.tv_goods_integral);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_use_integral = (TextView) findViewById(R.id.tv_use_integral);
        tv_end_integral = (TextView) findViewById(R.id.tv_end_integral);
        img_goods_photo = (ImageView) findViewById(R.id.img_goods_photo);
        btn_submit_order = (Button) findViewById(R.id.btn_submit_order);
        lly_address = (LinearLayout) findViewById(R.id.lly_address);
        back = (ImageView) findViewById(R.id.back);
        // The activity itself handles these three clicks, dispatched by view id in onClick.
        btn_submit_order.setOnClickListener(this);
        lly_address.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    //加载积分兑换订单信息
    private void IntegralBuy() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("num", goods_num);
        params.addBodyParameter("pgoods_id", id);
        // token and member_id come from the shared preferences in Constant.SP and fall back to
        // empty strings when absent.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(ConfirmIntegralOrderActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is computed from the same Constant.TIME and device UUID sent in timestamp and
        // deviceid, so the three values are built together for each request.
        String sign = DeviceUuidFactory.getInstance(ConfirmIntegralOrderActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(ConfirmIntegralOrderActivity.this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // The loading dialog is dismissed first thing in both onSuccess and onFailure, so it
        // closes whatever the outcome.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.INTEGRAL_BUY, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    // The result is turned into a string and parsed; a body that is not valid JSON
                    // or lacks a code field throws JSONException, which is only printed, leaving
                    // the screen unfilled.
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code 2 shows the server message and opens AccountActivity; code 0 is
                    // success; any other code only shows the message.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(ConfirmIntegralOrderActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(ConfirmIntegralOrderActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // The same body is parsed a second time, now by Gson into
                        // IntegralDetailBuyBean, to read the nested data and address fields.
                        integralDetailBuy = GsonUtils.fromJson(responseInfo.result + "", IntegralDetailBuyBean.class);
                        if (integralDetailBuy != null) {
                            tv_name.setText(integralDetailBuy.getData().getAddress().getTrue_name());
                            tv_mobile.setText(integralDetailBuy.getData().getAddress().getMob_phone());
                            address_id = integralDetailBuy.getData().getAddress().getAddress_id();
                            // Area text and street address are joined with no separator, so
                            // area_info "A" and address "B" display as "AB".
                            tv_address.setText(integralDetailBuy.getData().getAddress().getArea_info() + integralDetailBuy.getData().getAddress().getAddress());
                            tv_goods_name.setText(goods_name);
                            // use_points is shown twice, once after the points label and once
                            // bare, while tv_end_integral shows the points value.
                            tv_goods_integral.setText("积分" + integralDetailBuy.getData().getUse_points());
                            tv_goods_num.setText(goods_num + "");
                            tv_use_integral.setText(integralDetailBuy.getData().getUse_points() + "");
                            tv_end_integral.setText(integralDetailBuy.getData().getPoints());
                            // Goods name, quantity and image come from the Intent extras rather
                            // than the response; a failed image load shows error_logo.
                            Glide.with(ConfirmIntegralOrderActivity.this).load(goods_img).error(R.mipmap.error_logo).into(img_goods_photo);

                        } else {
                            Toast.makeText(ConfirmIntegralOrderActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ConfirmIntegralOrderActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // A network failure leaves the views unfilled and address_id unset, and nothing
                // here retries the request.
                Toast.makeText(ConfirmIntegralOrderActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();

            }
        });
    }

    //积分支付确认
    private void IntegralPay() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Sends the same item and auth fields as IntegralBuy plus the password entered in the
        // popup and the current address_id, to the INTEGRAL_BUY1 endpoint.
        params.addBodyParameter("pay_password", pay_pwd);
        params.addBodyParameter("address_id", address_id);
        params.addBodyParameter("num", goods_num);
        params.addBodyParameter("pgoods_id", id);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(ConfirmIntegralOrderActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(ConfirmIntegralOrderActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(ConfirmIntegralOrderActivity.this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.INTEGRAL_BUY1, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(ConfirmIntegralOrderActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(ConfirmIntegralOrderActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                            // finish does not stop this method, so the following lines still run
                            // and OrderListActivity starts while this screen closes.
                            finish();
                            // intent is the field that onClick replaced with a fresh Intent when
                            // submit was pressed; the empty integral_order extra is added to it
                            // before it is redirected to OrderListActivity.
                            intent.putExtra("integral_order","");
                            startActivity(intent.setClass(ConfirmIntegralOrderActivity.this, OrderListActivity.class));
                    } else {
                        Toast.makeText(ConfirmIntegralOrderActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(ConfirmIntegralOrderActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();

            }
        });
    }

    //弹出输入密码窗口
    private void ShowPwdPopwindow() {
        // The window is dimmed to half opacity before the popup appears; the paths that close the
        // popup bring it back to full opacity through lightoff.
        lighton();
        // The view tree and listeners are built only once; later calls skip straight to clearing
        // the field and showing the popup again.
        if (input_window == null) {
            //加载布局
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_input_pwd, null);
            //初始化控件
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            et_pwd = (EditText) view.findViewById(R.id.et_pwd);
            TextView tv_forget_pwd = (TextView) view.findViewById(R.id.tv_forget_pwd);
            Button btn_finish = (Button) view.findViewById(R.id.btn_finish);
            input_window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            input_window.setFocusable(true);
            // A fully transparent background drawable is set alongside setOutsideTouchable so that
            // touches outside the popup can dismiss it.
            ColorDrawable dw = new ColorDrawable(0x00);
            input_window.setBackgroundDrawable(dw);
            input_window.setOutsideTouchable(true);
            input_window.setAnimationStyle(R.anim.popwindows_bottom_show);  //设置动画
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lightoff();
                    input_window.dismiss();
                }
            });
            tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new local Intent is used here, so the intent field is left untouched.
                    Intent intent = new Intent();
                    intent.putExtra("flag", "forget_pwd");
                    startActivity(intent.setClass(ConfirmIntegralOrderActivity.this, FindPayPwdActivity.class));
                }
            });
            btn_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing fires the dismiss listener, which restores the window opacity
                    // before the request starts.
                    input_window.dismiss();
                    // pay_pwd must be set before IntegralPay runs, because the request reads the
                    // field. Empty input is sent as an empty string.
                    pay_pwd = et_pwd.getText().toString().trim();
                    IntegralPay();  //确认支付
                }
            });
        }
        // Clearing the field on every call means a reused popup never shows the previous entry.
        et_pwd.setText("");
        // The listener is set again on each call; it restores full opacity however the popup
        // closes, including by an outside touch.
        input_window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff();
            }
        });
        // An already open popup is closed and then shown again rather than stacked, anchored to
        // the bottom of the window that holds tv_name.
        if (input_window.isShowing()) {  //如果正在显示则先隐藏
            input_window.dismiss(); //隐藏
            lightoff();
        }
        //显示
        input_window.showAtLocation((View) findViewById(R.id.tv_name), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Writes alpha into the activity window's layout attributes, so the whole screen behind the
     * popup changes opacity; lighton below is the matching call that sets 0.5.
     */
    private void lightoff() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;  //1.0f.透明度
        getWindow().setAttributes(params);

    }

    private void lighton() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;  //0.5f  设置半透明
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        // Every click replaces the intent field with an empty Intent before the switch, dropping
        // the one taken from getIntent in onCreate.
        intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lly_address: //选择收货地址
                intent.putExtra("remove_gone", "1");
                // remove_gone is passed as the string 1, and the chosen address comes back through
                // onActivityResult.
                startActivityForResult(intent.setClass(ConfirmIntegralOrderActivity.this, AddressListActivity.class), 5);
                break;
            case R.id.btn_submit_order:   //确认提交
                // A pay_pwd preference equal to 1 means a payment password is set; any other
                // value, including a missing key read as empty, leads to UpdatePwdActivity with
                // state pay instead of the popup.
                if (Constant.SP.getString("pay_pwd", "").equals("1")) {  //判断是否设置支付密码
                    ShowPwdPopwindow();
                } else {//未设置支付密码
                    Toast.makeText(ConfirmIntegralOrderActivity.this, "请设置支付密码", Toast.LENGTH_SHORT).show();
                    // This local intent shadows the field, so the field keeps the empty Intent
                    // made at the top of onClick.
                    Intent intent = new Intent();
                    intent.putExtra("state", "pay");
                    startActivity(intent.setClass(ConfirmIntegralOrderActivity.this, UpdatePwdActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5 is the request code used when opening AddressListActivity from lly_address.
        if (resultCode == RESULT_OK && requestCode == 5) {
            // Values are read from the result extras name, area_info, address and mobile; area and
            // address are joined with no separator as in IntegralBuy.
            tv_name.setText("收货人：" + data.getStringExtra("name"));
            tv_address.setText(data.getStringExtra("area_info") + data.getStringExtra("address"));
            tv_mobile.setText(data.getStringExtra("mobile"));
            // Replacing address_id here makes the later IntegralPay request send the chosen
            // address instead of the default one loaded by IntegralBuy.
            address_id = data.getStringExtra("addressID");
        }
    }
}
