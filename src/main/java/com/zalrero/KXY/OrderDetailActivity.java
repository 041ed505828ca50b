/*
 * Shows an order-confirmation screen built from the JSON passed in the "datalist" extra, then
 * submits the order and opens PayActivity with the returned pay_sn. initView parses that JSON once
 * into orderDetailBean, merges each store's goods and gifts into one list per store, and presets
 * the default store coupons, the first usable order-wide coupon, the default address and the
 * invoice. Coupon popups and the address and invoice screens update shared fields, and getprice
 * recomputes the discount row and payable total after each coupon change. The submit click reads
 * those fields and the bean into a PlaceOrder1 and posts it as JSON.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrero.adapter.AboutAdapter;
import com.zalrero.adapter.OrderDetailAdapter;
import com.zalrero.adapter.OrderDetailCouponAdapter;
import com.zalrero.adapter.OrderDetailRedEnvelopeAdapter;
import com.zalrero.bean.AboutBean;
import com.zalrero.bean.OrderDetailBean;
import com.zalrero.bean.OrderDetailCuponBean;
import com.zalrero.bean.PlaceOrder1;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.mine.AddressListActivity;
import com.zalrero.mine.InvoiceListActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView back;

    /**
     * Holds the launching intent after onCreate, then a new empty Intent on every click, so it is
     * not a stable reference to the original extras.
     */
    private Intent intent;

    /**
     * Most of these rows and labels are found in HeadView or FootView, which become the list's
     * header and footer; only the bottom total and submit button come from the activity layout.
     */
    private LinearLayout lly_address, lly_red_envelope, lly_invoice, lly_manjian_price, lly_coupon_price;
    private TextView tv_name, tv_address, tv_mobile, tv_red_envelope_num, tv_all_price_bottom, tv_all_price, tv_invoice, tv_shop_coupon_price, tv_coupon_price;
    private TextView tv_submit;
    private EditText et_number;

    private View FootView;
    private View HeadView;
    private ExpandableListView expandAbleListView;
    private OrderDetailAdapter orderDetailAdapter;

    private AboutBean aboutBean;
    private ListView listView;
    private AboutAdapter aboutAdapter;
    private List<AboutBean.DataBean.ListBean> listBeans = new ArrayList<>();

    private Loading loadDialog;

    /**
     * Parsed once in initView and then edited in place: per-store coupon values, coupon_order
     * strings and labels change here as coupons are picked, and submit reads them back from this
     * bean.
     */
    private OrderDetailBean orderDetailBean;
    private OrderDetailCuponBean orderDetailCuponListBean;
    /**
     * Filled by GetCoupon with the coupon list for one store and read by the store-coupon popup;
     * it is cleared on each successful fetch, so it only ever holds one store's coupons.
     */
    private List<OrderDetailCuponBean.DataBean> storeCouponListBeanList = new ArrayList<>();
    /**
     * Replaced with a fresh list for each store in initView, so each store keeps its own goods
     * list reference after setGoodsListBeans.
     */
    private List<OrderDetailBean.DataBean.StoreCartListBean.MangoodsListBean.GoodsListBean> listBeanList;
    private List<OrderDetailBean.DataBean.StoreCartListBean> orderList = new ArrayList<>();
    /**
     * Only coupons whose can_use is non-zero end up here; index 0 is the default order-wide
     * coupon.
     */
    private List<OrderDetailBean.DataBean.CouponListBean> couponList = new ArrayList<>();
    /**
     * addressID, invoice_ID and coupon_id stay null until a default or a user choice sets them,
     * and are sent as they are on submit.
     */
    private String addressID, invoice_ID, coupon_id, datalist;
    /**
     * red_envelope is the minus value of the chosen order-wide coupon, all_coupon is the sum of
     * every store's coupon, and end_price is the goods total minus all_coupon, recomputed by
     * getprice.
     */
    private double red_envelope, coupon, all_coupon, end_price = 0;
    private PopupWindow window;
    private View footview;

    /**
     * Submit buffers that are cleared at the start of every submit, so tapping submit again after
     * a failure does not duplicate entries.
     */
    private List<String> cart_list = new ArrayList<>();
    private List<String> store_coupon_price_list = new ArrayList<>();
    /**
     * Each of these lists ends up holding a single map that covers all stores.
     */
    private List<Map<String, String>> remark_list = new ArrayList<>();
    private List<Map<String, String>> zp_id_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        intent = getIntent();
        // Must be present and parse to an OrderDetailBean; initView reads its data fields without
        // further checks.
        datalist = intent.getStringExtra("datalist");
        initView();
        // Created after initView, so a popup or request started during initView could not use it;
        // only the click and network paths use it later.
        loadDialog = Loading.create(OrderDetailActivity.this);
    }

    private void initView() {

        listView = (ListView) findViewById(R.id.listView);
        back = (ImageView) findViewById(R.id.back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_all_price_bottom = (TextView) findViewById(R.id.tv_all_price_bottom);
        expandAbleListView = (ExpandableListView) findViewById(R.id.expandAbleListView);
        HeadView = View.inflate(this, R.layout.item_order_detail_head, null);
        FootView = View.inflate(this, R.layout.item_order_detail_foot, null);

        lly_address = (LinearLayout) HeadView.findViewById(R.id.lly_address);
        et_number = (EditText) HeadView.findViewById(R.id.et_number);
        tv_name = (TextView) HeadView.findViewById(R.id.tv_name);
        tv_address = (TextView) HeadView.findViewById(R.id.tv_address);
        tv_mobile = (TextView) HeadView.findViewById(R.id.tv_mobile);

        lly_invoice = (LinearLayout) FootView.findViewById(R.id.lly_invoice);
        lly_manjian_price = (LinearLayout) FootView.findViewById(R.id.lly_manjian_price);
        tv_shop_coupon_price = (TextView) FootView.findViewById(R.id.tv_shop_coupon_price);

        lly_coupon_price = (LinearLayout) FootView.findViewById(R.id.lly_coupon_price);
        tv_coupon_price = (TextView) FootView.findViewById(R.id.tv_coupon_price);
        lly_red_envelope = (LinearLayout) FootView.findViewById(R.id.lly_red_envelope);
        tv_all_price = (TextView) FootView.findViewById(R.id.tv_all_price);
        tv_red_envelope_num = (TextView) FootView.findViewById(R.id.tv_red_envelope_num);
        footview = FootView.findViewById(R.id.foot_view);
        tv_invoice = (TextView) FootView.findViewById(R.id.tv_invoice);


        // Header and footer are added before setAdapter, the order ExpandableListView needs for
        // them to show.
        expandAbleListView.addHeaderView(HeadView);
        expandAbleListView.addFooterView(FootView);

        orderDetailBean = GsonUtils.fromJson(datalist, OrderDetailBean.class);

        // For each store, flattens the goods of every promotion group into one list and appends
        // any gift as an extra row marked free, so the adapter can show both in one group.
        for (int i = 0; i < orderDetailBean.getData().getStore_cart_list().size(); i++) {
            listBeanList = new ArrayList<>();

            for (int m = 0; m < orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().size(); m++) {
                for (int n = 0; n < orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(m).getGoods_list().size(); n++) {
                    listBeanList.add(orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(m).getGoods_list().get(n));
                }

                // A gift counts as present only when its goods_name is non-null; the synthetic row
                // copies id, barcode, name, storage, count and image but has no cart_id.
                if (orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(m).getGifts().getGoods_name() != null) {
                    OrderDetailBean.DataBean.StoreCartListBean.MangoodsListBean.GoodsListBean goodsListBean = new OrderDetailBean.DataBean.StoreCartListBean.MangoodsListBean.GoodsListBean();
                    goodsListBean.setGoods_id(orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(m).getGifts().getGoods_id());
                    goodsListBean.setGoods_barcode(orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(m).getGifts().getGoods_barcode());
                    goodsListBean.setGoods_name(orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(m).getGifts().getGoods_name());
                    goodsListBean.setGoods_storage(orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(m).getGifts().getGoods_storage());
                    // The free flag is what later keeps gift rows out of cart_id on submit; gifts
                    // are sent separately through zp_id.
                    goodsListBean.setFree(true);
                    goodsListBean.setGoods_num(orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(m).getGifts().getGoods_num());
                    goodsListBean.setGoods_image(orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(m).getGifts().getGoods_image());
                    listBeanList.add(goodsListBean);
                }

            }

            orderDetailBean.getData().getStore_cart_list().get(i).setGoodsListBeans(listBeanList);

            // Any exception here, such as no default coupon, leaves the store coupon as "0", so
            // getprice can always parse it.
            try {
                orderDetailBean.getData().getStore_cart_list().get(i).setCoupon(orderDetailBean.getData().getStore_cart_list().get(i).getDefault_coupon().getMinus_price());
            } catch (Exception e) {
                orderDetailBean.getData().getStore_cart_list().get(i).setCoupon("0");
            }
            // coupon_order is "store_id|coupon_id|minus_price", for example "12|34|5" for store 12
            // with coupon 34 worth 5, or "12|null|null" without a default coupon; submit sends
            // these strings as is.
            if (orderDetailBean.getData().getStore_cart_list().get(i).getDefault_coupon() != null) {
                orderDetailBean.getData().getStore_cart_list().get(i).setCoupon_order(orderDetailBean.getData().getStore_cart_list().get(i).getStore_id() + "|" + orderDetailBean.getData().getStore_cart_list().get(i).getDefault_coupon().getCoupon_id() + "|" + orderDetailBean.getData().getStore_cart_list().get(i).getDefault_coupon().getMinus_price());
            } else {
                orderDetailBean.getData().getStore_cart_list().get(i).setCoupon_order(orderDetailBean.getData().getStore_cart_list().get(i).getStore_id() + "|null|null");
            }

            // The label reads "满{fill}减{minus}" only when fill_price is a real value; a null, the
            // text "null" or an empty string all fall back to the no-coupon label.
            if (orderDetailBean.getData().getStore_cart_list().get(i).getDefault_coupon() != null && orderDetailBean.getData().getStore_cart_list().get(i).getDefault_coupon().getFill_price() != null && !orderDetailBean.getData().getStore_cart_list().get(i).getDefault_coupon().getFill_price().equals("null") && !orderDetailBean.getData().getStore_cart_list().get(i).getDefault_coupon().getFill_price().equals("")) {
                orderDetailBean.getData().getStore_cart_list().get(i).setCoupon_price("满" + orderDetailBean.getData().getStore_cart_list().get(i).getDefault_coupon().getFill_price() + "减" + orderDetailBean.getData().getStore_cart_list().get(i).getDefault_coupon().getMinus_price());
            } else {
                orderDetailBean.getData().getStore_cart_list().get(i).setCoupon_price("暂无可用优惠券");
            }
        }
        orderList.addAll(orderDetailBean.getData().getStore_cart_list());

        // man_ji_price must parse as a number; the discount row is shown only when it is above
        // zero.
        if (Double.parseDouble(orderDetailBean.getData().getMan_ji_price()) > 0) {
            tv_shop_coupon_price.setText("-\u00A5" + orderDetailBean.getData().getMan_ji_price());
            lly_manjian_price.setVisibility(View.VISIBLE);
        } else {
            lly_manjian_price.setVisibility(View.GONE);
        }

        // Starts as the plain goods total; getprice replaces it with the total minus store
        // coupons.
        end_price = Double.parseDouble(orderDetailBean.getData().getGoods_total_price());

        // With no default address, placeholder labels are shown and addressID stays null until the
        // address screen returns one.
        if (orderDetailBean.getData().getAddress_default().getAddress() != null) {
            tv_name.setText("收货人:" + orderDetailBean.getData().getAddress_default().getTrue_name());
            tv_address.setText(orderDetailBean.getData().getAddress_default().getArea_info() + orderDetailBean.getData().getAddress_default().getAddress());
            tv_mobile.setText(orderDetailBean.getData().getAddress_default().getMob_phone());
            addressID = orderDetailBean.getData().getAddress_default().getAddress_id();
        } else {
            tv_name.setText("收货人:");
            tv_address.setText("收货地址：");
            tv_mobile.setText("");
        }

        // A non-empty invoice content presets the invoice label and id; otherwise invoice_ID stays
        // null.
        if (orderDetailBean.getData().getInv_info().getContent().length() > 0) {
            tv_invoice.setText(orderDetailBean.getData().getInv_info().getContent());
            invoice_ID = orderDetailBean.getData().getInv_info().getInv_id();
        }

        tv_all_price.setText("\u00A5" + orderDetailBean.getData().getGoods_total_price());
        // Shows the server's manji_total_price until getprice runs and overwrites it with a
        // locally computed value.
        tv_all_price_bottom.setText("\u00A5" + orderDetailBean.getData().getManji_total_price());

        // Iterates backwards so removing an unusable coupon does not shift the indexes still to be
        // visited.
        for (int i = orderDetailBean.getData().getCoupon_list().size() - 1; i > -1; i--) {
            if (orderDetailBean.getData().getCoupon_list().get(i).getCan_use() == 0) {
                orderDetailBean.getData().getCoupon_list().remove(i);
            }
        }
        //统计红包数量
        tv_red_envelope_num.setText(orderDetailBean.getData().getCoupon_list().size() + "个可用");
        if (orderDetailBean.getData().getCoupon_list().size() > 0) {
            couponList.addAll(orderDetailBean.getData().getCoupon_list());
        }
        //默认使用第一个红包
        if (orderDetailBean.getData().getCoupon_list().size() > 0) {
            red_envelope = Double.parseDouble(couponList.get(0).getMinus_price());
            getprice();
            coupon_id = couponList.get(0).getCoupon_id();
            tv_red_envelope_num.setText(couponList.get(0).getFill_price() + "减" + couponList.get(0).getMinus_price());
        }

        orderDetailAdapter = new OrderDetailAdapter(OrderDetailActivity.this, orderList);

        expandAbleListView.setAdapter(orderDetailAdapter);

        // Expands every store group so all goods are visible without tapping.
        for (int i = 0; i < orderList.size(); i++) {
            expandAbleListView.expandGroup(i);
        }

        back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        lly_address.setOnClickListener(this);
        lly_red_envelope.setOnClickListener(this);
        lly_invoice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent per click keeps extras from an earlier navigation from leaking into the
        // next one.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                OrderDetailActivity.this.finish();
                break;
            case R.id.lly_address:
                intent.putExtra("remove_gone", "1");
                // Builds the area text from the first four area_name entries joined by spaces,
                // with a trailing space; the list must have at least four entries.
                intent.putExtra("address", orderDetailBean.getData().getArea_name().get(0) + " " + orderDetailBean.getData().getArea_name().get(1) + " " + orderDetailBean.getData().getArea_name().get(2) + " " + orderDetailBean.getData().getArea_name().get(3) + " ");

                intent.setClass(OrderDetailActivity.this, AddressListActivity.class);
                startActivityForResult(intent, 5);
                break;
            case R.id.lly_red_envelope:
                Popwindow("1", 0);
                break;
            case R.id.tv_submit:
                // An empty salesperson number is allowed; only lengths 1 to 5 are rejected, so 6
                // or more characters pass.
                if ((et_number.getText().toString().length() > 0) && (et_number.getText().toString().length() < 6)) {
                    Toast.makeText(this, "请输入6位数业务员工号", Toast.LENGTH_SHORT).show();
                } else {
                    PlaceOrder1 placeOrder1 = new PlaceOrder1();
                    cart_list.clear();
                    store_coupon_price_list.clear();
                    remark_list.clear();
                    zp_id_list.clear();
                    placeOrder1.setInvoice_id(invoice_ID);
                    placeOrder1.setAddress(tv_address.getText().toString());
                    placeOrder1.setTel(tv_mobile.getText().toString());
                    placeOrder1.setIfcart("1");
                    placeOrder1.setUsername(tv_name.getText().toString());
                    placeOrder1.setIid(et_number.getText().toString());
                    placeOrder1.setCoupon_id(coupon_id);
                    placeOrder1.setPay_name("online");
                    // Sent as the double's text, for example 20.0 becomes "20.0" and no chosen
                    // coupon gives "0.0".
                    placeOrder1.setCoupon_price(red_envelope + "");
                    // Receives the raw goods total from the bean, not the total shown on screen.
                    placeOrder1.setManji_total_price(orderDetailBean.getData().getGoods_total_price());

                    placeOrder1.setAddress_id(addressID);
                    // map collects store_id to remark, and map1 collects gift acti_id to
                    // "goods_id|goods_num"; a repeated key keeps only the last value.
                    Map map = new HashMap();
                    Map map1 = new HashMap();
                    map.clear();
                    map1.clear();
                    for (int i = 0; i < orderDetailBean.getData().getStore_cart_list().size(); i++) {
                        for (int k = 0; k < orderDetailBean.getData().getStore_cart_list().get(i).getGoodsListBeans().size(); k++) {
                            // Gift rows added in initView are skipped, so cart_id holds only real
                            // cart lines as "cart_id|goods_num".
                            if ((!orderDetailBean.getData().getStore_cart_list().get(i).getGoodsListBeans().get(k).isFree())) {
                                cart_list.add(orderDetailBean.getData().getStore_cart_list().get(i).getGoodsListBeans().get(k).getCart_id() + "|" + orderDetailBean.getData().getStore_cart_list().get(i).getGoodsListBeans().get(k).getGoods_num());
                            }
                        }

                    }
                    placeOrder1.setCart_id(cart_list);
                    for (int i = 0; i < orderDetailBean.getData().getStore_cart_list().size(); i++) {
                        store_coupon_price_list.add(orderDetailBean.getData().getStore_cart_list().get(i).getCoupon_order());
                        map.put(orderDetailBean.getData().getStore_cart_list().get(i).getStore_id(), orderDetailBean.getData().getStore_cart_list().get(i).getRemark());

                        for (int j = 0; j < orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().size(); j++) {
                            // Gifts are sent only for promotion groups with a non-zero active_id
                            // and complete gift data.
                            if (orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(j).getActive_id() != 0) {

                                if (orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(j).getGifts().getActi_id() != null && orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(j).getGifts().getGoods_id() != null && orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(j).getGifts().getGoods_num() != null) {
                                    map1.put(orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(j).getGifts().getActi_id() + "", orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(j).getGifts().getGoods_id() + "|" + orderDetailBean.getData().getStore_cart_list().get(i).getMangoods_list().get(j).getGifts().getGoods_num());
                                }
                            }
                        }
                    }

                    zp_id_list.add(map1);
                    remark_list.add(map);
                    placeOrder1.setStore_coupon_price(store_coupon_price_list);
                    placeOrder1.setPay_message(remark_list);
                    placeOrder1.setZp_id(zp_id_list);
                    Gson gson = new Gson();
                    // The whole PlaceOrder1 is serialized with Gson and sent as the single
                    // cart_info field.
                    OrderSubmit(gson.toJson(placeOrder1));
                }
                break;
            case R.id.lly_invoice:
                intent.putExtra("remove_gone", "1");
                intent.setClass(OrderDetailActivity.this, InvoiceListActivity.class);
                startActivityForResult(intent, 4);
                break;

        }
    }

    /**
     * Posts the order with the login token, member id and a signature built from Constant.TIME and
     * the device UUID, the same parameter set GetCoupon sends.
     */
    private void OrderSubmit(String str_json) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cart_info", str_json);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // Shown before sending; each callback dismisses it first, so a JSON error still closes it.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.BUY_STEP3, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result + "");
                    // Code "2" sends the user to the login screen, code "0" finishes this screen
                    // and opens PayActivity with pay_sn, and any other code only shows the server
                    // message.
                    if (object.getString("code").equals("2")) {
                        Toast.makeText(OrderDetailActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (object.getString("code").equals("0")) {
                        JSONObject datajson = object.getJSONObject("data");
                        OrderDetailActivity.this.finish();
                        Intent intent = new Intent();
                        intent.putExtra("pay_sn", datajson.getString("pay_sn"));
                        startActivity(intent.setClass(OrderDetailActivity.this, PayActivity.class));
                    } else {
                        Toast.makeText(OrderDetailActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 66666 is passed on to this activity's caller and closes it; it is not RESULT_OK,
        // so the blocks below are skipped for it.
        if (resultCode == 66666) {
            setResult(66666);
            this.finish();
        }
        if (resultCode == RESULT_OK) {
            // Request 5 is the address list; the returned name, area, address, mobile and id
            // replace the header values that submit reads.
            if (requestCode == 5) {
                tv_name.setText("收货人：" + data.getStringExtra("name"));
                tv_address.setText(data.getStringExtra("area_info") + data.getStringExtra("address"));
                tv_mobile.setText(data.getStringExtra("mobile"));
                addressID = data.getStringExtra("addressID");
            } else if (requestCode == 4) {
                // A null name means "no invoice". invoice_ID is cleared in that
                // case.
                if (data.getStringExtra("name") == null) {
                    invoice_ID = null;
                    tv_invoice.setText("不开发票");
                } else {
                    // An invoice is stored as its id, and its label is the name followed by the
                    // title.
                    invoice_ID = data.getStringExtra("id");
                    tv_invoice.setText(data.getStringExtra("name") + data.getStringExtra("title"));
                }
            }
        }

    }

    //获取可用的卡券
    public void GetCoupon(final int position) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("store_id", orderDetailBean.getData().getStore_cart_list().get(position).getStore_id() + "");
        params.addBodyParameter("price", orderDetailBean.getData().getStore_cart_list().get(position).getStore_goods_total());
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.BUY_STORE_COUPON_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result + "");
                    if (object.getString("code").equals("2")) {
                        Toast.makeText(OrderDetailActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (object.getString("code").equals("0")) {
                        // Cleared only on code "0", so a failed or other-code response keeps the
                        // previous store's list.
                        storeCouponListBeanList.clear();
                        orderDetailCuponListBean = GsonUtils.fromJson(responseInfo.result + "", OrderDetailCuponBean.class);

                        if (orderDetailCuponListBean.getData().size() > 0) {
                            storeCouponListBeanList.addAll(orderDetailCuponListBean.getData());
                            Popwindow("2", position);
                        }
                    } else {
                        Toast.makeText(OrderDetailActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a full-screen popup over the same item_listview layout: flag "1" lists the order-wide
     * coupons, and any other value lists the store coupons for the store at positions.
     */
    public void Popwindow(final String flag, final int positions) {

        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_listview, null);

        ListView listView = (ListView) view.findViewById(R.id.listView);
        LinearLayout lly_title = (LinearLayout) view.findViewById(R.id.lly_title);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView back = (ImageView) view.findViewById(R.id.back);

        lly_title.setVisibility(View.VISIBLE);
        if (flag.equals("1")) {
            tv_title.setText("我的红包");
            // The adapter also gets the goods total, which it can use to compare against each
            // coupon's threshold.
            OrderDetailRedEnvelopeAdapter orderDetailRedEnvelopeAdapter = new OrderDetailRedEnvelopeAdapter(OrderDetailActivity.this, couponList, Double.parseDouble(orderDetailBean.getData().getGoods_total_price()));
            listView.setAdapter(orderDetailRedEnvelopeAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A coupon applies only when the goods total reaches its fill_price; with a
                    // total of 80 and a fill of 100 it is refused with a toast and the popup stays
                    // open.
                    if (Double.parseDouble(orderDetailBean.getData().getGoods_total_price()) < Double.parseDouble(couponList.get(position).getFill_price())) {
                        Toast.makeText(OrderDetailActivity.this, "价格没有达到" + couponList.get(position).getFill_price(), Toast.LENGTH_SHORT).show();
                    } else {
                        red_envelope = Double.parseDouble(couponList.get(position).getMinus_price());
                        getprice();
                        tv_red_envelope_num.setText(couponList.get(position).getFill_price() + "减" + couponList.get(position).getMinus_price());
                        coupon_id = couponList.get(position).getCoupon_id();
                        window.dismiss();
                    }
                }
            });
        } else {
            // With an empty list no adapter is set and the title stays unset, and the popup is not
            // shown below.
            if (storeCouponListBeanList.size() > 0) {
                OrderDetailCouponAdapter orderDetailCouponAdapter = new OrderDetailCouponAdapter(this, storeCouponListBeanList);
                listView.setAdapter(orderDetailCouponAdapter);
                tv_title.setText("我的优惠券");
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The threshold is checked against this store's goods total, not the order
                    // total.
                    if (Double.parseDouble(orderDetailBean.getData().getStore_cart_list().get(positions).getStore_goods_total()) < Double.parseDouble(storeCouponListBeanList.get(position).getFill_price())) {
                        Toast.makeText(OrderDetailActivity.this, "价格没有达到" + storeCouponListBeanList.get(position).getFill_price(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Setting the store coupon before getprice makes the new value part of
                        // all_coupon; coupon_order and the label are then rewritten, and
                        // notifyDataSetChanged redraws the group.
                        orderDetailBean.getData().getStore_cart_list().get(positions).setCoupon(storeCouponListBeanList.get(position).getMinus_price());
                        getprice();
                        orderDetailBean.getData().getStore_cart_list().get(positions).setCoupon_order(storeCouponListBeanList.get(position).getStore_id() + "|" + storeCouponListBeanList.get(position).getCoupon_id() + "|" + storeCouponListBeanList.get(position).getMinus_price());
                        orderDetailBean.getData().getStore_cart_list().get(positions).setCoupon_price(storeCouponListBeanList.get(position).getFill_price() + "减" + storeCouponListBeanList.get(position).getMinus_price());
                        orderDetailAdapter.notifyDataSetChanged();
                        window.dismiss();
                    }
                }
            });

        }

        // A new window is created on every call and replaces the field, so the click handlers
        // above dismiss whichever popup was shown last.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setFocusable(true);
        // A zero colour is fully transparent; giving the window a background lets touches outside
        // it dismiss it together with setOutsideTouchable.
        ColorDrawable dw = new ColorDrawable(0000);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true);
        //设置弹窗动画
        window.setAnimationStyle(R.anim.popwindows_bottom_show);

        if (window.isShowing()) {
            window.dismiss();
        }
        // Shown only when its list has entries. The expandable list is the anchor that supplies
        // the window token.
        if (flag.equals("1") && (orderDetailBean.getData().getCoupon_list().size() > 0)) {
            window.showAtLocation(expandAbleListView, Gravity.CENTER, 0, 0);//在布局中间显示弹窗
        } else if (flag.equals("2") && (storeCouponListBeanList.size() > 0)) {
            window.showAtLocation(expandAbleListView, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Recomputes the discount row and bottom total from the store coupons, red_envelope and
     * man_ji_price. With a goods total of 100, store coupons 10 and 5, a red envelope of 20 and
     * man_ji_price 8: all_coupon is 15, end_price is 85, the row shows "-¥35.0", and the bottom
     * shows "¥57.0".
     */
    private void getprice() {
        all_coupon = 0;
        for (int i = 0; i < orderDetailBean.getData().getStore_cart_list().size(); i++) {
            // A null store coupon is skipped; any other value must parse as a number.
            if (orderDetailBean.getData().getStore_cart_list().get(i).getCoupon() != null) {
                all_coupon += Double.parseDouble(orderDetailBean.getData().getStore_cart_list().get(i).getCoupon());
            }
        }

        if (all_coupon > 0) {
            lly_coupon_price.setVisibility(View.VISIBLE);
        } else {
            lly_coupon_price.setVisibility(View.GONE);
        }

        end_price = Double.parseDouble(orderDetailBean.getData().getGoods_total_price()) - all_coupon;
        // When nothing is left to pay and there is no red envelope, for example a total of 15
        // fully covered by store coupons, both the coupon row and foot_view are hidden.
        if ((end_price + red_envelope) == 0) {
            lly_coupon_price.setVisibility(View.GONE);
            footview.setVisibility(View.GONE);
        } else {
            lly_coupon_price.setVisibility(View.VISIBLE);
            footview.setVisibility(View.VISIBLE);
            double coupon_price = all_coupon + red_envelope;
            tv_coupon_price.setText("-\u00A5" + coupon_price);
        }

        double price;

        // man_ji_price is taken off only when it is positive, after the red envelope, and the
        // result is shown without rounding.
        if (Double.parseDouble(orderDetailBean.getData().getMan_ji_price()) > 0) {
            price = end_price - red_envelope - Double.parseDouble(orderDetailBean.getData().getMan_ji_price());
        } else {
            price = end_price - red_envelope;
        }
        tv_all_price_bottom.setText("\u00A5" + price);
    }
}
