/*
 * Shows the signed-in member's saved invoice headers in two lists, ordinary and VAT, and lets the
 * user choose no invoice, add, edit or delete one. Each onResume posts to the invoice-list
 * endpoint. The reply is parsed twice: into invoiceBean, and as a raw JSONObject for the code
 * check. The callback then refills listBeans and listVatBeans, which the two adapters hold by
 * reference. The string field flag ("0" no invoice, "1" ordinary, "2" VAT) decides which list is
 * visible, what the bottom and footer buttons do, and which list a delete edits. A code "0" reply
 * to an add or edit reloads the list, and a code "2" reply to any request opens AccountActivity.
 */
package com.zalrero.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.InvoiceListAdapter;
import com.zalrero.adapter.InvoiceVatListAdapter;
import com.zalrero.bean.InvoiceBean;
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

/*
*
* 发票列表页面
*
* */
public class InvoiceListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * listView shows ordinary invoices from listBeans and listView1 shows VAT invoices from
     * listVatBeans. Each gets its own footer with an add button in initView.
     */
    public ListView listView, listView1;
    public ImageView back;
    /**
     * Holds the Intent that started this activity. It is later reused with setClass to open
     * AddInvoiceVatActivity, so that launch carries the same extras, remove_gone included.
     */
    public Intent intent;
    public TextView tv_invoice, tv_vat_invoice, tv_title, tv_not_invoice;
    public String address;
    public View FootView, FootView1;
    public Button add_invoice, add_invoice1;
    public InvoiceListAdapter invoiceListAdapter;
    /**
     * These two list objects are handed to the adapters when they are created and are only ever
     * cleared and refilled in place, never reassigned. That is why notifyDataSetChanged alone is
     * enough for the adapters to show new data.
     */
    public List<InvoiceBean.DataBean.CommonBean> listBeans = new ArrayList<>();
    public List<InvoiceBean.DataBean.AddBean> listVatBeans = new ArrayList<>();
    public InvoiceVatListAdapter invoiceVatListAdapter;

    private Loading loadDialog;
    /**
     * Null unless the caller passed the "remove_gone" extra. When set, it changes the title,
     * reveals the no-invoice tab, and is passed to both adapters.
     */
    private String remove_gone;
    private Button nodata_add;
    /**
     * The most recent parsed list reply. It is replaced on every successful response, including
     * error codes, and the tab handlers in onClick read it to decide which list to show.
     */
    public InvoiceBean invoiceBean;
    public PopupWindow window;
    public EditText et_invoice_num;
    private CheckBox cb_invoice, cb_agree;
    /**
     * "1" or "0", taken from the default checkbox at the moment save is pressed and sent as
     * is_default.
     */
    private String is_default = "0";
    /**
     * Selected tab. It starts at "1", so before any tab is tapped, Invoice treats the ordinary
     * list as the visible one and the buttons act on ordinary invoices.
     */
    private String flag = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        intent = getIntent();
        // One dialog is shared by every request in this class: it is shown just before each send
        // and dismissed first thing in both callbacks.
        loadDialog = Loading.create(this);
        try {
            // getStringExtra returns null when the extra is absent, which leaves remove_gone null
            // and keeps the no-invoice tab hidden in initView.
            remove_gone = intent.getStringExtra("remove_gone");
        } catch (Exception e) {

        }
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means returning from AddInvoiceVatActivity or from the login
        // screen refreshes both lists without extra wiring.
        Invoice();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView);
        listView1 = (ListView) findViewById(R.id.listView1);
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);
        tv_title = (TextView) findViewById(R.id.tv_title);
        nodata_add = (Button) findViewById(R.id.nodata_add);
        tv_not_invoice = (TextView) findViewById(R.id.tv_not_invoice);
        tv_vat_invoice = (TextView) findViewById(R.id.tv_vat_invoice);
        // Both footers come from the same layout, so both add buttons share the id add_address.
        // onClick cannot tell them apart by id and relies on flag instead.
        FootView = getLayoutInflater().inflate(R.layout.item_address_foot, null);
        FootView1 = getLayoutInflater().inflate(R.layout.item_address_foot, null);
        add_invoice = (Button) FootView.findViewById(R.id.add_address);
        add_invoice1 = (Button) FootView1.findViewById(R.id.add_address);
        add_invoice.setText("+添加普通发票");
        add_invoice1.setText("+添加增值税发票");

        // Only callers that pass remove_gone get the "my invoices" title and the option to pick no
        // invoice; otherwise that tab stays gone.
        if (remove_gone != null) {
            tv_title.setText("我的发票");
            tv_not_invoice.setVisibility(View.VISIBLE);
        } else {
            tv_not_invoice.setVisibility(View.GONE);
        }

        // Footers are attached here, before Invoice sets any adapter, so they sit below the rows
        // once data arrives.
        listView.addFooterView(FootView);
        listView1.addFooterView(FootView1);
        tv_not_invoice.setOnClickListener(this);
        add_invoice.setOnClickListener(this);
        add_invoice1.setOnClickListener(this);
        tv_invoice.setOnClickListener(this);
        tv_vat_invoice.setOnClickListener(this);
        back.setOnClickListener(this);
        nodata_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab taps set flag and swap the highlight: the chosen tab gets white text on default_bg,
        // and the other two get text_color with no background.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.nodata_add:
                // On the no-invoice tab this returns RESULT_OK with an empty Intent to the caller.
                // On the ordinary tab it opens the popup in create mode. Any other flag, in
                // practice "2", opens AddInvoiceVatActivity.
                if (flag.equals("0")) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (flag.equals("1")) {
                    ShowInvoicePopwindow("", 0, true);
                } else {
                    startActivity(intent.setClass(InvoiceListActivity.this, AddInvoiceVatActivity.class));
                }
                break;
            case R.id.tv_not_invoice:
                // Choosing no invoice hides both lists and relabels the bottom button as a confirm
                // button, which the nodata_add case then treats as the finish-with-result path.
                flag = "0";
                listView.setVisibility(View.GONE);
                listView1.setVisibility(View.GONE);
                tv_not_invoice.setTextColor(getResources().getColor(R.color.white));
                tv_not_invoice.setBackgroundDrawable(getResources().getDrawable(R.color.default_bg));
                tv_invoice.setTextColor(getResources().getColor(R.color.text_color));
                tv_invoice.setBackgroundDrawable(null);
                tv_vat_invoice.setTextColor(getResources().getColor(R.color.text_color));
                tv_vat_invoice.setBackgroundDrawable(null);
                nodata_add.setText("确定");
                break;
            case R.id.tv_invoice:
                flag = "1";
                nodata_add.setText("+新增发票");
                tv_not_invoice.setTextColor(getResources().getColor(R.color.text_color));
                tv_not_invoice.setBackgroundDrawable(null);
                tv_invoice.setTextColor(getResources().getColor(R.color.white));
                tv_invoice.setBackgroundDrawable(getResources().getDrawable(R.color.default_bg));
                tv_vat_invoice.setTextColor(getResources().getColor(R.color.text_color));
                tv_vat_invoice.setBackgroundDrawable(null);
                // This reads invoiceBean from the last Invoice() response. Before that response
                // arrives, or when it has no common list, no list is shown.
                if (invoiceBean != null && invoiceBean.getData() != null && invoiceBean.getData().getCommon() != null && invoiceBean.getData().getCommon().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    listView1.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    listView1.setVisibility(View.GONE);

                }
                break;
            case R.id.tv_vat_invoice:
                flag = "2";
                nodata_add.setText("+新增增值税发票");
                tv_not_invoice.setTextColor(getResources().getColor(R.color.text_color));
                tv_not_invoice.setBackgroundDrawable(null);
                tv_invoice.setTextColor(getResources().getColor(R.color.text_color));
                tv_invoice.setBackgroundDrawable(null);
                tv_vat_invoice.setTextColor(getResources().getColor(R.color.white));
                tv_vat_invoice.setBackgroundDrawable(getResources().getDrawable(R.color.default_bg));
                if (invoiceBean != null && invoiceBean.getData() != null && invoiceBean.getData().getAdd() != null && invoiceBean.getData().getAdd().size() > 0) {
                    listView.setVisibility(View.GONE);
                    listView1.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                    listView1.setVisibility(View.GONE);
                }
                break;
            case R.id.add_address:
                // Only flag "1" uses the in-page popup; on the VAT tab (flag "2") the footer opens
                // AddInvoiceVatActivity instead, and onResume reloads when it returns.
                if (flag.equals("1")) {
                    ShowInvoicePopwindow("", 0, true);
                } else {
                    startActivity(intent.setClass(InvoiceListActivity.this, AddInvoiceVatActivity.class));
                }
                break;
        }
    }


    /**
     * Builds the signed request shared by every call here: token and member_id come from
     * Constant.SP (empty string if missing), timestamp is Constant.TIME, and sign is
     * DeviceUuidFactory.getSign over that time and the device UUID. inv_state "1" is the only
     * filter sent.
     */
    private void Invoice() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("inv_state", "1");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        // The same literal randomnum is sent by every request in this class.
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.INVOICE_LIST, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        // Both lists are emptied before the code is even checked. So a reply with
                        // code "2", an unknown code or a missing code field leaves both lists
                        // empty until the next successful load.
                        if (listBeans.size() > 0) {
                            listBeans.clear();
                            if (invoiceListAdapter != null) {
                                invoiceListAdapter.notifyDataSetChanged();
                            }
                        }

                        if (listVatBeans.size() > 0) {
                            listVatBeans.clear();
                            if (invoiceVatListAdapter != null) {
                                invoiceVatListAdapter.notifyDataSetChanged();
                            }
                        }

                        // invoiceBean is overwritten before the code check, so the tab handlers
                        // later read whatever this reply held, even on an error code.
                        invoiceBean = GsonUtils.fromJson("" + responseInfo.result, InvoiceBean.class);
                        try {
                            JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                            // getString throws JSONException when "code" or "msg" is absent; the
                            // catch below only logs it, leaving the lists cleared and no toast
                            // shown.
                            if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(InvoiceListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(InvoiceListActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else if (jsonObject.getString("code").equals("0")) {

                                if (invoiceBean.getData().getCommon() != null && invoiceBean.getData().getCommon().size() > 0) {
                                    // Visibility follows the current tab. A reload while the VAT
                                    // tab is selected fills listBeans but keeps listView hidden
                                    // until the ordinary tab is tapped.
                                    listView.setVisibility(flag.equals("1") ? View.VISIBLE : View.GONE);
                                    listBeans.addAll(invoiceBean.getData().getCommon());

                                    // Mirrors the server's is_default into the row's check state.
                                    // A row with is_default "1" gets check true, anything else
                                    // gets false. That state later pre-ticks the default box when
                                    // the row is edited in the popup.
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        if (listBeans.get(i).getIs_default().equals("1")) {
                                            listBeans.get(i).setCheck(true);
                                        } else {
                                            listBeans.get(i).setCheck(false);
                                        }
                                    }


                                    // The adapter is built once, on the first reply with ordinary
                                    // rows. Later replies reuse it and only notify, since
                                    // listBeans is the same object.
                                    if (invoiceListAdapter == null) {
                                        invoiceListAdapter = new InvoiceListAdapter(InvoiceListActivity.this, listBeans, remove_gone);
                                        listView.setAdapter(invoiceListAdapter);
                                    } else {
                                        invoiceListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    listView.setVisibility(View.GONE);
                                }


                                // When the VAT list comes back empty or null, listVatBeans stays
                                // cleared and listView1 is hidden.
                                if (invoiceBean.getData().getAdd() != null && invoiceBean.getData().getAdd().size() > 0) {
                                    listVatBeans.addAll(invoiceBean.getData().getAdd());
                                    // As with the ordinary list, the VAT list is filled regardless
                                    // of tab but only shown when flag is "2".
                                    listView1.setVisibility(flag.equals("2") ? View.VISIBLE : View.GONE);
                                    if (invoiceVatListAdapter == null) {
                                        invoiceVatListAdapter = new InvoiceVatListAdapter(InvoiceListActivity.this, listVatBeans, remove_gone);
                                        listView1.setAdapter(invoiceVatListAdapter);
                                    } else {
                                        invoiceVatListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    listView1.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(InvoiceListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure leaves both lists as they were, since clearing happens
                        // only in onSuccess.
                        loadDialog.dismiss();
                        Toast.makeText(InvoiceListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Asks for confirmation before a delete. Only the positive button calls Delete_Invoice; the
     * negative button's listener does nothing beyond the dialog's own dismissal.
     */
    public void showNormalDialog(final String invoice_id) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(InvoiceListActivity.this);
        normalDialog.setMessage("是否删除?");
        normalDialog.setPositiveButton("删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Delete_Invoice(invoice_id);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }


    /**
     * Deletes by inv_id and, on code "0", removes the row locally instead of reloading. Other
     * codes only show the server's msg, and code "2" also opens the login screen.
     */
    private void Delete_Invoice(final String invoice_id) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("inv_id", invoice_id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.DELETE_INVOICE, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                            if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(InvoiceListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(InvoiceListActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else if (jsonObject.getString("code").equals("0")) {
                                // Which list is searched depends on the current tab, not on where
                                // invoice_id came from. With flag "1" listBeans is edited; with
                                // "0" or "2" listVatBeans is.
                                if (flag.equals("1")) {
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        if (listBeans.get(i).getInv_id().equals(invoice_id)) {
                                            listBeans.remove(listBeans.get(i));
                                        }
                                    }
                                    invoiceListAdapter.notifyDataSetChanged();
                                } else {
                                    for (int i = 0; i < listVatBeans.size(); i++) {
                                        if (listVatBeans.get(i).getInv_id().equals(invoice_id)) {
                                            listVatBeans.remove(listVatBeans.get(i));
                                        }
                                    }
                                    invoiceVatListAdapter.notifyDataSetChanged();
                                }

                                Toast.makeText(InvoiceListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(InvoiceListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(InvoiceListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                    }
                });


    }


    /**
     * The parameter flag shadows the field: true means create and false means edit the row at
     * position in listBeans. The window is dimmed with lighton before the view is built, and each
     * call builds a new popup and stores it in the field window.
     */
    public void ShowInvoicePopwindow(final String invoice_id, final int position, final boolean flag) {
        lighton();
        final LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.item_update_invoice, null);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        et_invoice_num = (EditText) view.findViewById(R.id.et_invoice_num);
        cb_invoice = (CheckBox) view.findViewById(R.id.cb_invoice);
        cb_agree = (CheckBox) view.findViewById(R.id.cb_agree);
        Button btn_save = (Button) view.findViewById(R.id.btn_save);
        // In create mode the form starts blank. In edit mode the default box and the title field
        // are pre-filled from listBeans.get(position), so position must be a valid index there.
        if (flag) {
            btn_save.setText("保存发票信息");
        } else {
            btn_save.setText("修改发票信息");
            cb_invoice.setChecked(listBeans.get(position).isCheck());
            et_invoice_num.setText(listBeans.get(position).getInv_title());
        }
        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // is_default is read from the checkbox only at save time, so toggling it has no
                // effect until save is pressed.
                if (cb_invoice.isChecked()) {
                    is_default = "1";
                } else {
                    is_default = "0";
                }

                // Nothing is sent until the terms box is ticked. In create mode the form goes
                // through Add_Invoice with no inv_id. In edit mode it goes through
                // Set_Default_Invoice for the invoice at position.
                if (cb_agree.isChecked()) {
                    if (flag) {
                        Add_Invoice(invoice_id, is_default, et_invoice_num.getText().toString(), position, flag);
                    } else {
                        // Editing goes through the update endpoint with the row's inv_id, the
                        // default checkbox's is_default and the new title.
                        Set_Default_Invoice(listBeans.get(position).getInv_id(), is_default, et_invoice_num.getText().toString());
                    }
                    // The popup closes and brightness is restored as soon as the request is sent,
                    // before any reply. A rejected save still closes the form, and only the toast
                    // reports the result.
                    window.dismiss();
                    lightoff();
                } else {
                    Toast.makeText(InvoiceListActivity.this, "请阅读条款并且勾选确认", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Closing by the X also triggers the dismiss listener, so lightoff runs twice. That is
        // harmless because it only sets alpha to 1.
        img_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lightoff();
                window.dismiss();
            }
        });
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the title field take keyboard input. The background drawable together
        // with outside-touchable lets a tap outside close the popup, and that route also runs the
        // dismiss listener.
        window.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true);
        // 设置PopupWindow的弹出和消失效果
        window.setAnimationStyle(R.anim.popwindows_bottom_show);
        // Restores full brightness however the popup closes: save, close button, outside tap or
        // back press.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff();
            }
        });

        if (window.isShowing()) {
            window.dismiss(); // 关闭
            lightoff();
        }
        // tv_vat_invoice serves only as the anchor whose window hosts the popup; Gravity.BOTTOM
        // with zero offsets pins it to the bottom edge.
        window.showAtLocation((View) findViewById(R.id.tv_vat_invoice), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Sets window alpha to 1 (fully opaque); lighton below sets 0.5 to dim the activity behind the
     * popup.
     */
    private void lightoff() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    private void lighton() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
    }

    /**
     * Posts a new ordinary invoice with inv_state "1", the chosen is_default and the typed title.
     * On code "0" it calls Invoice, which clears and refills both lists, so the new row and any
     * change of default appear without local edits.
     */
    private void Add_Invoice(String invoice_id, String is_default, String content, final int position, boolean flag) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("inv_state", "1");
        params.addBodyParameter("is_default", is_default);
        params.addBodyParameter("inv_title", content);
        // inv_id is only added when flag is false. ShowInvoicePopwindow only reaches this method
        // with flag true, so from there no inv_id is sent.
        if (!flag) {
            params.addBodyParameter("inv_id", invoice_id);
        }
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ADD_INVOICE, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                            if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(InvoiceListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(InvoiceListActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else if (jsonObject.getString("code").equals("0")) {
                                Invoice();
                                Toast.makeText(InvoiceListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(InvoiceListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(InvoiceListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Sends an edited ordinary invoice to the update endpoint, always including inv_id. Success is
     * handled like Add_Invoice: the whole list is reloaded rather than patched.
     */
    public void Set_Default_Invoice(String invoice_id, String is_default, String content) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("inv_state", "1");
        params.addBodyParameter("is_default", is_default);
        params.addBodyParameter("inv_title", content);
        params.addBodyParameter("inv_id", invoice_id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.UPDATE_INVOICE, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                            if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(InvoiceListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(InvoiceListActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else if (jsonObject.getString("code").equals("0")) {
                                // Reloading after an update picks up the server's view of
                                // is_default. If setting one row as default changes the others,
                                // their check states are rebuilt in Invoice.
                                Invoice();
                                Toast.makeText(InvoiceListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(InvoiceListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(InvoiceListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
