/*
 * Shows the details of one refund request and lets the user act on it. onCreate reads refund_id,
 * order_id and act_id from the launching Intent, binds the views and calls initData. initData
 * posts a signed request, parses the reply into refundOrderDetailBean, and fills the two lists,
 * the labels and the button states from it. Every click handler except back returns early until
 * that bean is set. After that, the buttons reuse the bean to re-submit the refund through
 * RefundAgain, open RefundGoodsActivity or CustomServiceActivity with request code 8, message the
 * store, or call it after a CALL_PHONE permission check. A result code of 20001, whether from the
 * re-submit reply or from a child activity, is passed back to this activity's caller.
 */
package com.zalrero.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.adapter.RefundDetailAdapter;
import com.zalrero.adapter.RefundListViewAdapter;
import com.zalrero.bean.AboutBean;
import com.zalrero.bean.RefundOrderDetailBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.NoScrollListView;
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

/**
 * The activity is its own View.OnClickListener, so a single onClick switch on the view id serves
 * the back arrow and the four action buttons registered in initView.
 */
public class RefundDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the launching Intent only until the first click, because onClick replaces it with a
     * fresh empty Intent each time. The extras are therefore read once, in onCreate.
     */
    private Intent intent;
    /**
     * listView shows the goods rows through refundDetailAdapter, and listView1 shows the process
     * steps through refundListViewAdapter.
     */
    private NoScrollListView listView, listView1;
    /**
     * Extras from the launching Intent, each null when absent. refund_id selects the detail in
     * initData, order_id is sent by RefundAgain, and act_id is forwarded as activity_id to
     * RefundGoodsActivity.
     */
    private String  refund_id, order_id, act_id;
    private RefundDetailAdapter refundDetailAdapter;
    /**
     * Raw goods rows from the latest successful reply. Its size also gates showNormalDialog, so
     * the confirmation dialog only appears once a load has produced at least one goods row.
     */
    private List<RefundOrderDetailBean.DataBean.GoodsListBean> listBeans = new ArrayList<>();
    /**
     * The list that refundDetailAdapter actually displays. Each row of listBeans is followed by a
     * synthesized row whenever its zpdata has a non-null goods name. For example, two goods where
     * only the second has such a zpdata give three rows.
     */
    private List<RefundOrderDetailBean.DataBean.GoodsListBean> listBeans1 = new ArrayList<>();
    /**
     * Process strings copied from the reply; this is the backing list of refundListViewAdapter.
     */
    private List<String> processList = new ArrayList<>();
    private RefundListViewAdapter refundListViewAdapter;
    public ImageView back;
    private TextView tv_refund_again;
    private TextView tv_message_store, tv_call_phone, tv_custom_service, tv_goods_state, tv_time, tv_price, tv_wallet_price,
            tv_refund_order_id;
    private TextView tv_refund_order_card_id, tv_order_time, tv_refund_price, tv_red_envelope_price, tv_refund_remark, tv_history;
    private TextView tv_history_title;
    private ImageView img_photo;
    /**
     * Shown just before each request is sent and dismissed first thing in both the success and
     * failure callbacks.
     */
    private Loading loadDialog;
    private TextView tv_is_have_img;
    /**
     * Stays null until a reply with code "0" has been parsed. onClick relies on this to block
     * every button except back before then.
     */
    private RefundOrderDetailBean refundOrderDetailBean;
    private AboutBean aboutBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        // The extras must be read before initData, because its request body needs refund_id.
        intent = getIntent();
        refund_id = intent.getStringExtra("refund_id");
        order_id = intent.getStringExtra("order_id");
        act_id = intent.getStringExtra("act_id");
        loadDialog = Loading.create(this);
        // initView has to run before initData so that the response callback finds its views
        // already bound.
        initView();
        initData();
    }

    /**
     * Binds every view by id and registers this activity as the click listener for back and the
     * four action buttons. Any other view does not respond to taps.
     */
    private void initView() {
        tv_history = (TextView) findViewById(R.id.tv_history);
        tv_history_title = (TextView) findViewById(R.id.tv_history_title);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        tv_is_have_img = (TextView) findViewById(R.id.tv_is_have_img);
        listView = (NoScrollListView) findViewById(R.id.listView);
        listView1 = (NoScrollListView) findViewById(R.id.listView1);
        back = (ImageView) findViewById(R.id.back);
        tv_goods_state = (TextView) findViewById(R.id.tv_goods_state);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_wallet_price = (TextView) findViewById(R.id.tv_wallet_price);
        tv_refund_order_id = (TextView) findViewById(R.id.tv_refund_order_id);
        tv_refund_order_card_id = (TextView) findViewById(R.id.tv_refund_order_card_id);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_refund_price = (TextView) findViewById(R.id.tv_refund_price);
        tv_red_envelope_price = (TextView) findViewById(R.id.tv_red_envelope_price);
        tv_refund_remark = (TextView) findViewById(R.id.tv_refund_remark);
        tv_refund_again = (TextView) findViewById(R.id.tv_refund_again);
        tv_message_store = (TextView) findViewById(R.id.tv_message_store);
        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);
        tv_custom_service = (TextView) findViewById(R.id.tv_custom_service);
        tv_refund_again.setOnClickListener(this);
        tv_custom_service.setOnClickListener(this);
        tv_call_phone.setOnClickListener(this);
        tv_message_store.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Re-submits the refund for order_id with the same signed body that initData uses, except that
     * order_id replaces refund_id. A reply code of "2" shows msg and opens AccountActivity. A code
     * of "0" hides both the reapply and customer-service buttons, removing both entry points on
     * this screen, and sets result 20001 for the caller without finishing. Any other code only
     * toasts the server's msg.
     */
    private void RefundAgain() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // token and member_id come from the shared preferences in Constant.SP and default to an
        // empty string when missing.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is computed by DeviceUuidFactory.getSign from Constant.TIME and the device UUID
        // string. These are the same two values sent as timestamp and deviceid, so all three
        // fields must stay in step.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // The dialog is shown only after the body is fully built, and each callback dismisses it
        // before doing anything else.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.REFUND_AGAIN, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                JSONObject jsonObject;
                try {
                    // Appending "" turns a null result into the text "null". JSONObject rejects
                    // that, so the catch block runs and no toast appears.
                    jsonObject = new JSONObject(responseInfo.result + "");
                    // getString throws JSONException when "code" is absent, which lands in the
                    // catch block below.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(RefundDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(RefundDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        tv_refund_again.setVisibility(View.GONE);
                        tv_custom_service.setVisibility(View.GONE);
                        setResult(20001);
                        Toast.makeText(RefundDetailActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RefundDetailActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(RefundDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the refund detail for refund_id and renders it. The raw reply is read once as a
     * JSONObject, to branch on code and show msg, and once through Gson into RefundOrderDetailBean
     * for the actual data. Code "2" sends the user to AccountActivity, code "0" fills the screen,
     * and any other code toasts msg.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("refund_id", refund_id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // Empties the visible goods rows before sending, so stale data is not shown while the new
        // request is in flight.
        if (listBeans.size() > 0) {
            listBeans.clear();
            if (refundDetailAdapter != null) {
                refundDetailAdapter.notifyDataSetChanged();
            }
        }
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.REFUND_DETAIL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // Cleared again on arrival, so listBeans holds only this reply's goods_list when
                // it is refilled below.
                listBeans.clear();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(RefundDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(RefundDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        // Writes the whole reply to the error log before the code check.
                        Log.e("adasdqwqasdqq", jsonObject.toString());
                        if (jsonObject.getString("code").equals("0")) {
                            // The same response text is parsed again with Gson into the typed bean
                            // that the rest of this method and the click handlers read.
                            refundOrderDetailBean = GsonUtils.fromJson(responseInfo.result + "", RefundOrderDetailBean.class);
                            // Copies each process entry into processList, which
                            // refundListViewAdapter renders in listView1.
                            for (int i = 0; i < refundOrderDetailBean.getData().getProcess().size(); i++) {
                                processList.add(refundOrderDetailBean.getData().getProcess().get(i));
                            }
                            // The adapter is created only on the first successful load; later
                            // loads only notify it that the list changed.
                            if (refundListViewAdapter == null) {
                                refundListViewAdapter = new RefundListViewAdapter(RefundDetailActivity.this, processList);
                                listView1.setAdapter(refundListViewAdapter);
                            } else {
                                refundListViewAdapter.notifyDataSetChanged();
                            }
                            // This first check shows the label only when pic_info is longer than 3
                            // characters. The next check runs afterwards and sets the label again,
                            // so in effect the label and image both show whenever pic_info is
                            // non-null and non-empty. For example, "ab" is hidden here but shown
                            // by the second check.
                            if (refundOrderDetailBean.getData().getOrder_info().getPic_info() != null && refundOrderDetailBean.getData().getOrder_info().getPic_info().length() > 3) {
                                tv_is_have_img.setVisibility(View.VISIBLE);
                            } else {
                                tv_is_have_img.setVisibility(View.GONE);
                            }
                            if (refundOrderDetailBean.getData().getOrder_info().getPic_info() != null && !refundOrderDetailBean.getData().getOrder_info().getPic_info().equals("")) {
                                img_photo.setVisibility(View.VISIBLE);
                                tv_is_have_img.setVisibility(View.VISIBLE);
                                // Glide loads the pic_info string into img_photo, bound to this
                                // activity's lifecycle.
                                Glide.with(RefundDetailActivity.this).load(refundOrderDetailBean.getData().getOrder_info().getPic_info()).into(img_photo);
                            } else {
                                img_photo.setVisibility(View.GONE);
                                tv_is_have_img.setVisibility(View.GONE);
                            }
                            // Builds listBeans1 in order: each server row is followed by its
                            // optional synthesized row.
                            listBeans.addAll(refundOrderDetailBean.getData().getGoods_list());
                            for (int i = 0; i < listBeans.size(); i++) {
                                listBeans1.add(listBeans.get(i));
                                // zpdata is dereferenced without a null check, so every goods row
                                // must carry one. Only its goods name decides whether the extra
                                // row is added.
                                if (listBeans.get(i).getZpdata().getGoods_name() != null) {
                                    RefundOrderDetailBean.DataBean.GoodsListBean goodsListBean = new RefundOrderDetailBean.DataBean.GoodsListBean();
                                    goodsListBean.setGoods_id(listBeans.get(i).getZpdata().getGoods_id());
                                    goodsListBean.setGoods_image(listBeans.get(i).getZpdata().getGoods_image());
                                    goodsListBean.setGoods_name(listBeans.get(i).getZpdata().getGoods_name());
                                    goodsListBean.setGoods_num(listBeans.get(i).getZpdata().getGoods_num());
                                    // The barcode gets a fixed text prefix, and free is set to
                                    // "1". That flag is the only field that distinguishes this
                                    // synthesized row from a server row in listBeans1.
                                    goodsListBean.setGoods_barcode("条码" + listBeans.get(i).getZpdata().getGoods_barcode());
                                    goodsListBean.setFree("1");
                                    listBeans1.add(goodsListBean);
                                }
                            }
                            // The adapter is created once and shares the listBeans1 instance, so
                            // later changes to that list only need a notify.
                            if (refundDetailAdapter == null) {
                                refundDetailAdapter = new RefundDetailAdapter(RefundDetailActivity.this, listBeans1);
                                listView.setAdapter(refundDetailAdapter);
                            } else {
                                refundDetailAdapter.notifyDataSetChanged();
                            }
                            tv_goods_state.setText(refundOrderDetailBean.getData().getTitle().getText());
                            tv_time.setText(refundOrderDetailBean.getData().getTitle().getTime());
                            // The refund amount appears twice: with a currency sign in tv_price,
                            // and as the bare string in tv_wallet_price.
                            tv_price.setText("¥" + refundOrderDetailBean.getData().getOrder_info().getRefund_amount());
                            tv_wallet_price.setText(refundOrderDetailBean.getData().getOrder_info().getRefund_amount());
                            // Each detail label is a fixed caption followed by the raw server
                            // value. Amount labels also get a trailing unit suffix.
                            tv_refund_order_id.setText("退款单号:" + refundOrderDetailBean.getData().getOrder_info().getRefund_sn());
                            tv_refund_order_card_id.setText("订单编号:" + refundOrderDetailBean.getData().getOrder_info().getOrder_sn());
                            tv_order_time.setText("申请时间:" + refundOrderDetailBean.getData().getOrder_info().getAdd_time());
                            tv_refund_price.setText("申请退款金额:" + refundOrderDetailBean.getData().getOrder_info().getRefund_amount() + "元");
                            tv_red_envelope_price.setText("退还平台红包金额:" + refundOrderDetailBean.getData().getOrder_info().getRefund_coupon_amount() + "元");
                            tv_refund_remark.setText("退款原因:" + refundOrderDetailBean.getData().getOrder_info().getReason_info());
                            // The log entries are joined with two spaces, with no separator before
                            // the first. For example, entries A, B and C give "A  B  C". Both
                            // history views are hidden when the log is empty.
                            if (refundOrderDetailBean.getData().getRefund_log().size() > 0) {
                                tv_history_title.setVisibility(View.VISIBLE);
                                tv_history.setVisibility(View.VISIBLE);
                                String str = "";
                                for (int i = 0; i < refundOrderDetailBean.getData().getRefund_log().size(); i++) {
                                    if (i == 0) {
                                        str = refundOrderDetailBean.getData().getRefund_log().get(i).toString();
                                    } else {
                                        str = str + "  " + refundOrderDetailBean.getData().getRefund_log().get(i).toString();

                                    }
                                }
                                tv_history.setText(str);
                            } else {
                                tv_history.setVisibility(View.GONE);
                                tv_history_title.setVisibility(View.GONE);
                            }
                            // allow_reapply drives the two action buttons. A value of 0 hides
                            // both, while 1 and 2 show both with different reapply captions. Any
                            // other value leaves their visibility as the layout or an earlier load
                            // set it. onClick later treats 2 as a confirm-then-RefundAgain path
                            // and every other value as opening RefundGoodsActivity.
                            if (refundOrderDetailBean.getData().getOrder_info().getAllow_reapply() == 0) {
                                tv_refund_again.setVisibility(View.GONE);
                                tv_custom_service.setVisibility(View.GONE);
                            } else if (refundOrderDetailBean.getData().getOrder_info().getAllow_reapply() == 1) {
                                tv_refund_again.setVisibility(View.VISIBLE);
                                tv_custom_service.setVisibility(View.VISIBLE);
                                tv_refund_again.setText("重新修改申请退货");
                            } else if (refundOrderDetailBean.getData().getOrder_info().getAllow_reapply() == 2) {
                                tv_refund_again.setVisibility(View.VISIBLE);
                                tv_custom_service.setVisibility(View.VISIBLE);
                                tv_refund_again.setText("重新申请订单退款");
                            }
                        } else {
                            Toast.makeText(RefundDetailActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // Unlike RefundAgain, a JSON error on this path also shows the network retry
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(RefundDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(RefundDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Asks for confirmation with title as the message. On the positive button, flag "2" runs
     * RefundAgain and any other flag opens RefundGoodsActivity with request code 8. The dialog is
     * built only when listBeans has rows; otherwise it shows the same toast text that
     * CallPhoneDialog uses for a missing phone number.
     */
    public void showNormalDialog(String title, final String flag) {
        if (listBeans.size() > 0) {
            final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
            normalDialog.setMessage(title);
            normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (flag.equals("2")) {
                        RefundAgain();
                    } else {
                        Intent intent = new Intent();
                        // In this branch goods_num comes from order_info, and goods_price is the
                        // first goods row's goods_price as sent by the server. This differs from
                        // onClick's direct branch, which uses the row's goods_num and a per-unit
                        // pay price. get(0) has a row to read because listBeans is non-empty and
                        // was filled from this bean's goods_list.
                        intent.putExtra("order_id", refundOrderDetailBean.getData().getOrder_info().getOrder_id());
                        intent.putExtra("activity_id", act_id);
                        intent.putExtra("goods_id", refundOrderDetailBean.getData().getOrder_info().getGoods_id());
                        intent.putExtra("rec_id", refundOrderDetailBean.getData().getGoods_list().get(0).getRec_id());
                        intent.putExtra("goods_name", refundOrderDetailBean.getData().getOrder_info().getGoods_name());
                        intent.putExtra("goods_num", refundOrderDetailBean.getData().getOrder_info().getGoods_num());
                        intent.putExtra("goods_img", refundOrderDetailBean.getData().getOrder_info().getGoods_image());
                        intent.putExtra("goods_price", refundOrderDetailBean.getData().getGoods_list().get(0).getGoods_price());
                        startActivityForResult(intent.setClass(RefundDetailActivity.this, RefundGoodsActivity.class), 8);
                    }
                }
            });
            // The negative button does nothing beyond the default dismissal of the dialog.
            normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            normalDialog.show();
        } else {
            Toast.makeText(RefundDetailActivity.this, "该商铺暂无联系方式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * requestCode is not checked, so a 20001 result from either RefundGoodsActivity or
     * CustomServiceActivity (both started with code 8) is passed up to this activity's caller, and
     * this screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 20001) {
            setResult(20001);
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // A new Intent is built on every click, so extras from an earlier click never leak into
        // the next one.
        intent = new Intent();
        // Before the detail has loaded, only the back arrow responds; every other button depends
        // on refundOrderDetailBean.
        if (refundOrderDetailBean == null && v.getId() != R.id.back) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_refund_again:
                // A value of 2 goes through a confirmation dialog that ends in RefundAgain. Every
                // other value opens RefundGoodsActivity directly.
                if (refundOrderDetailBean.getData().getOrder_info().getAllow_reapply() == 2) {
                    showNormalDialog("您确定要继续申请订单退款吗?", "2");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("order_id", refundOrderDetailBean.getData().getOrder_info().getOrder_id());
                    intent.putExtra("activity_id", act_id);
                    intent.putExtra("goods_id", refundOrderDetailBean.getData().getOrder_info().getGoods_id());
                    intent.putExtra("rec_id", refundOrderDetailBean.getData().getGoods_list().get(0).getRec_id());
                    intent.putExtra("goods_name", refundOrderDetailBean.getData().getOrder_info().getGoods_name());
                    intent.putExtra("goods_num", refundOrderDetailBean.getData().getGoods_list().get(0).getGoods_num());
                    intent.putExtra("goods_img", refundOrderDetailBean.getData().getOrder_info().getGoods_image());
                    // goods_price is the first row's pay price divided by its quantity. For
                    // example, "30.00" and "3" give "10.0". Both strings must parse as doubles or
                    // parseDouble throws NumberFormatException, and a quantity of "0" yields
                    // "Infinity". goods_list must also have at least one row.
                    intent.putExtra("goods_price", String.valueOf((Double.parseDouble(refundOrderDetailBean.getData().getGoods_list().get(0).getGoods_pay_price()) / Double.parseDouble
                            (refundOrderDetailBean.getData().getGoods_list().get(0).getGoods_num()))));
                    startActivityForResult(intent.setClass(RefundDetailActivity.this, RefundGoodsActivity.class), 8);
                }
                break;
            case R.id.tv_message_store:
                // Only store_id is passed to ConsultBusinessActivity, on the fresh Intent created
                // at the top of onClick.
                intent.putExtra("store_id", refundOrderDetailBean.getData().getOrder_info().getStore_id());
                startActivity(intent.setClass(RefundDetailActivity.this, ConsultBusinessActivity.class));
                break;
            case R.id.tv_call_phone:
                CallPhoneDialog();
                break;
            case R.id.tv_custom_service:
                // A goods_id of "0" selects order-level figures: the price is refund_amount
                // divided by order_info's goods_num, so "20" and "4" give "5.0". Otherwise the
                // first goods row's pay price is divided by its own goods_num. In both cases
                // update_num carries goods_id.
                if (refundOrderDetailBean.getData().getOrder_info().getGoods_id().equals("0")) {
                    intent.putExtra("goods_num", refundOrderDetailBean.getData().getOrder_info().getGoods_num());
                    intent.putExtra("refund_id", refund_id);
                    intent.putExtra("price", String.valueOf((Double.parseDouble(refundOrderDetailBean.getData().getOrder_info().getRefund_amount()) / Double.parseDouble
                            (refundOrderDetailBean.getData().getOrder_info().getGoods_num()))));
                    intent.putExtra("update_num", refundOrderDetailBean.getData().getOrder_info().getGoods_id());
                } else {
                    intent.putExtra("goods_num", refundOrderDetailBean.getData().getGoods_list().get(0).getGoods_num());
                    intent.putExtra("refund_id", refund_id);
                    intent.putExtra("price", String.valueOf((Double.parseDouble(refundOrderDetailBean.getData().getGoods_list().get(0).getGoods_pay_price()) / Double.parseDouble
                            (refundOrderDetailBean.getData().getGoods_list().get(0).getGoods_num()))));
                    intent.putExtra("update_num", refundOrderDetailBean.getData().getOrder_info().getGoods_id());
                }
                // Uses the same request code 8 as RefundGoodsActivity, which onActivityResult does
                // not need to tell apart.
                startActivityForResult(intent.setClass(RefundDetailActivity.this, CustomServiceActivity.class), 8);
                break;
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches to resume the call once CALL_PHONE has
     * been answered.
     */
    private static final int PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * Offers to call the store's phone number. getStore_tel() must be non-null, since its length
     * is read directly. An empty number shows a toast instead of the dialog.
     */
    private void CallPhoneDialog() {
        if (refundOrderDetailBean.getData().getOrder_info().getStore_tel().length() > 0) {
            final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
            // The dialog message is the fixed prompt text with the phone number appended.
            normalDialog.setMessage("是否拨打".concat(refundOrderDetailBean.getData().getOrder_info().getStore_tel()));
            normalDialog.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The outcome depends on the current grant state. If granted, the call starts
                    // at once. If the rationale flag is set, the user is sent to settings.
                    // Otherwise a runtime request is made, and the call continues in
                    // onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(RefundDetailActivity.this, Manifest.permission.CALL_PHONE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // 没有获取到权限，申请权限
                        if (ActivityCompat.shouldShowRequestPermissionRationale(RefundDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                            // 之前拒绝过权限申请（Never ask again 没有勾选，且用户选择拒绝了），我们需要提示用户授予权限
                            // 提示用户手动打开权限
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package" scheme with this app's package name opens this app's
                            // own details page in system settings.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(RefundDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                                    PERMISSIONS_REQUEST_CALL_PHONE);
                        }

                    } else {
                        // 有获取到权限，直接打开系统电话拨打
                        Intent intent = new Intent();
                        // ACTION_CALL places the call without going through the dialer, which is
                        // why CALL_PHONE must be granted first; without it, startActivity throws
                        // SecurityException.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + refundOrderDetailBean.getData().getOrder_info().getStore_tel()));
                        startActivity(intent);
                    }

                }
            });
            normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            normalDialog.show();
        } else {
            Toast.makeText(RefundDetailActivity.this, "该商铺暂无联系方式", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Resumes the call started in CallPhoneDialog. grantResults can be empty when the request is
     * interrupted, so its length is checked before reading the only entry. refundOrderDetailBean
     * is set here, because the dialog that requested the permission is only reachable after a
     * load.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CALL_PHONE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 授权获取到权限，打开系统电话拨打
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + refundOrderDetailBean.getData().getOrder_info().getStore_tel()));
                    startActivity(intent);
                } else {
                    // A denial, or an empty result, only shows a toast asking the user to enable
                    // the call permission; nothing is retried.
                    Toast.makeText(RefundDetailActivity.this, "请打开拨打电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Any other request code is ignored.
            default:
                break;
        }
    }
}
