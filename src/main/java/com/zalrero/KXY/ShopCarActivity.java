/*
 * Shows the shopping cart grouped by store and keeps check states, gift promotions and totals in
 * step with the server. onResume calls initData, which posts to the cart endpoint. It flattens
 * each store's activity goods into allgoodslist, works out each activity's qualifying amount and
 * gift tier, and binds the stores to an expandable list through ShopCarAdapter. After checks or
 * quantities change, Rules must run before getprice. Rules recomputes the tiers and rebuilds the
 * goods lists with generated gift rows. getprice then sums the checked non-gift rows into
 * per-store prices, which the buy and delete handlers read. Home_Pop and ShowPopwindow show a
 * promotional popup for an area until it has been dismissed once.
 */
package com.zalrero.KXY;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalrero.adapter.ShopCarAdapter;
import com.zalrero.bean.GoodsBean;
import com.zalrero.bean.GoodsBean1;
import com.zalrero.bean.PlaceOrder;
import com.zalrero.bean.ShopCarBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click with one switch on the view id. The cart state lives in groupList and the
 * flags below, which the network callbacks rewrite on the main thread.
 */
public class ShopCarActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back;
    private TextView tv_all_price, tv_edit, tv_buy, tv_more_collection, tv_more_delete;
    private CheckBox all_check;
    /**
     * CHECK_FLAG follows the select-all box.
     */
    private boolean is_edit_mode = false;
    /**
     * The select-all click flips this before it applies checks. IsAllCheck sets it from the actual
     * item states, and onResume resets it to false.
     */
    private boolean CHECK_FLAG = false;
    private Loading loadDialog;
    private ExpandableListView expandAbleListView;
    private ShopCarAdapter shopCarAdapter;
    /**
     * Each entry is one store from the cart response. initData clears and refills this list in
     * place, and it is the list handed to ShopCarAdapter.
     */
    private List<ShopCarBean.DataBean.StoreCartListBean> groupList = new ArrayList<>();
    /**
     * Scratch lists reused by initData and Rules while building a store's flattened goods list and
     * an activity's rebuilt goods list.
     */
    private List<ShopCarBean.DataBean.StoreCartListBean.ActivityListBean.GoodsListBean> goodsBeanlist;
    private List<ShopCarBean.DataBean.StoreCartListBean.ActivityListBean.GoodsListBean> goodsBeanlist1;
    /**
     * Holds the last successfully parsed cart response.
     */
    private ShopCarBean shopCarBean;
    /**
     * Running totals written by getprice: all_price covers all stores, and price covers the store
     * being summed.
     */
    private double all_price = 0;
    private double price = 0;
    private double discount_price = 0;
    /**
     * Scratch value rebuilt for each goods row while the buy click assembles cart_list.
     */
    private String cart_id_num;
    /**
     * cart_list holds "cart_id|goods_num" entries. gift_list and gift_numlist are kept
     * index-aligned.
     */
    private List<String> cart_list = new ArrayList<>();
    /**
     * Each map holds one entry, activity_id to the chosen gift's goods_id. The matching count sits
     * at the same index in gift_numlist.
     */
    private List<Map<String, String>> gift_list = new ArrayList<>();
    private List<String> gift_numlist = new ArrayList<>();
    /**
     * Built from gift_list and gift_numlist just before an order is sent; one single-entry map per
     * gift.
     */
    private List<Map<String, String>> zpnum_list = new ArrayList<>();
    private LinearLayout lly_price, lly_delete_and_collection;
    /**
     * below_min_amount is true only when a store is below its minimum order amount.
     */
    private boolean below_min_amount;
    /**
     * Set by the buy click when any store has a selected total above 0.
     */
    private boolean have_goods;
    /**
     * Set by the delete click when any store has a selected total above 0. It stays true until
     * onResume or a successful batch delete resets it.
     */
    private boolean remove_goods;

    //弹窗的变量
    private ImageView img_activity_small_photo;//迷你的小图标
    /**
     * Created on the first ShowPopwindow call and reused afterwards.
     */
    private PopupWindow window;
    private String link_img;//弹窗图片的地址
    private String link_href;//跳转地址
    private String icon_img;//小图标图片的地址
    /**
     * Reused by the popup's click handler to open AccountActivity.
     */
    private Intent intent = new Intent();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        // Views must be bound before Home_Pop runs, because it hides img_activity_small_photo
        // straight away.
        initView();
        // Loading must exist before Home_Pop and initData call show() on it.
        loadDialog = Loading.create(this);
        // Requests the popup for area "4"; the same value becomes the tag4 preference key in
        // Home_Pop and lightoff.
        Home_Pop("4");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart each time the screen returns, for example after an order screen or
        // login. The resets below then clear the selection state and the shown total.
        initData();
        CHECK_FLAG = false;
        all_check.setChecked(false);
        below_min_amount = false;
        have_goods = false;
        remove_goods = false;
        // Matches the state after a reload, where no goods are counted yet.
        tv_all_price.setText("¥ 0.0");
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        img_activity_small_photo = (ImageView) findViewById(R.id.img_activity_small_photo);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        all_check = (CheckBox) findViewById(R.id.all_check);
        lly_price = (LinearLayout) findViewById(R.id.lly_price);
        tv_more_collection = (TextView) findViewById(R.id.tv_more_collection);
        tv_more_delete = (TextView) findViewById(R.id.tv_more_delete);
        lly_delete_and_collection = (LinearLayout) findViewById(R.id.lly_delete_and_collection);
        tv_edit.setOnClickListener(this);
        all_check.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        tv_more_collection.setOnClickListener(this);
        tv_more_delete.setOnClickListener(this);
        expandAbleListView = (ExpandableListView) findViewById(R.id.expandAbleListView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Every request in this class adds the same timestamp, device id, fixed random number and
        // sign fields. The sign comes from DeviceUuidFactory using Constant.TIME and the device
        // UUID.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // The dialog is dismissed in both onSuccess and onFailure.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CART_INDEX, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // The old stores are dropped before parsing, so a failed or empty response leaves
                // the list empty, and the adapter is told at once.
                groupList.clear();
                if (shopCarAdapter != null) {
                    shopCarAdapter.notifyDataSetChanged();
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // The code field is read as a string here. Any value other than "0" falls to
                    // the branch that toasts the server's msg.
                    if (jsonObject.getString("code").equals("0")) {
                        shopCarBean = GsonUtils.fromJson(responseInfo.result + "", ShopCarBean.class);
                        if (shopCarBean != null) {
                            // An empty store list shows a "no data" toast instead of building the
                            // adapter.
                            if (shopCarBean.getData().getStore_cart_list().size() > 0) {
                                if (shopCarBean.getCode() == 0) {
                                    groupList.addAll(shopCarBean.getData().getStore_cart_list());
                                }

                                // Builds each store's allgoodslist from the goods of all its
                                // activities, in activity order. It adds the same instances, so
                                // later edits through allgoodslist are seen by the activity lists
                                // too.
                                for (int i = 0; i < groupList.size(); i++) {
                                    goodsBeanlist = new ArrayList<>();
                                    for (int j = 0; j < groupList.get(i).getActivity_list().size(); j++) {
                                        for (int k = 0; k < groupList.get(i).getActivity_list().get(j).getGoods_list().size(); k++) {
                                            goodsBeanlist.add(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k));
                                        }
                                    }
                                    groupList.get(i).setAllgoodslist(goodsBeanlist);
                                }

                                // Second pass: for each activity, num is the amount that counts
                                // toward its gift rule, and the activity's tier is chosen from
                                // num. The three per-store lists get one entry per activity, in
                                // activity order, so index j always refers to activity j.
                                for (int i = 0; i < groupList.size(); i++) {
                                    //活动的条件
                                    List<ShopCarBean.DataBean.StoreCartListBean.ActivityListBean> activityBeanList = new ArrayList<>();
                                    List<Integer> free_number = new ArrayList<>();
                                    List<Integer> rule_number_list = new ArrayList<>();
                                    List<Integer> buy_free_number = new ArrayList<>();
                                    if (groupList.get(i).getActivity_list() != null) {
                                        for (int j = 0; j < groupList.get(i).getActivity_list().size(); j++) {
                                            // Defaults to 0, so an activity with no goods matching
                                            // its gift list points at the store's first goods.
                                            int positon = 0;//满送商品在店铺所有商品中的位置
                                            int num = 0;
                                            for (int k = 0; k < groupList.get(i).getActivity_list().get(j).getGoods_list().size(); k++) {
                                                // Copies the activity's goods_ids onto each of its
                                                // goods.
                                                groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).setGoods_ids(groupList.get(i).getActivity_list().get(j).getGoods_ids());
                                                if (groupList.get(i).getActivity_list().get(j).getGift() != null && groupList.get(i).getActivity_list().get(j).getGift().size() > 0) {
                                                    for (int u = 0; u < groupList.get(i).getActivity_list().get(j).getGift().size(); u++) {
                                                        // Only goods whose id also appears in the activity's
                                                        // gift list take part in the amount.
                                                        if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_id().equals(groupList.get(i).getActivity_list().get(j).getGift().get(u).getGoods_id())) {
                                                            //记录满送活动最后一件商品在店铺的位置
                                                            positon = groupList.get(i).getAllgoodslist().indexOf(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k));
                                                            //判断商品是否参与活动
                                                            if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).isCheck()) {
                                                                //根据活动类型来选择价格
                                                                if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().getRules().equals("1")) {
                                                                    // Rule "1" counts pieces: 2 pieces plus 3 pieces
                                                                    // give num 5. The setRules call writes back the
                                                                    // value it just compared.
                                                                    if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num() != null) {
                                                                        num = num + Integer.parseInt(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num());
                                                                    }
                                                                    groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().setRules("1");

                                                                } else if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().getRules().equals("2")) {
                                                                    groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().setRules("2");
                                                                    if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getActivity() != null && groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getActivity().getActivity_price() != null) {
                                                                        // Rules "2" and "4" add quantity times price, using
                                                                        // the activity price when one exists. The running
                                                                        // sum is truncated to an int after each goods: num
                                                                        // 0, 3 pieces at 12.5 gives 37.
                                                                        num = (int) (num + Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num()) * Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getActivity().getActivity_price()));
                                                                    } else {
                                                                        num = (int) (num + Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num()) * Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_price()));
                                                                    }
                                                                } else if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().getRules().equals("3")) {
                                                                    groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().setRules("3");
                                                                    // Rule "3" adds the quantity, parsed as a double and
                                                                    // then truncated.
                                                                    num = (int) (num + Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num()));
                                                                } else if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().getRules().equals("4")) {
                                                                    groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().setRules("4");
                                                                    if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getActivity() != null && groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getActivity().getActivity_price() != null) {
                                                                        // Rule "4" is summed exactly like rule "2".
                                                                        num = (int) (num + Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num()) * Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getActivity().getActivity_price()));
                                                                    } else {
                                                                        num = (int) (num + Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num()) * Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_price()));
                                                                    }
                                                                }

                                                            }
                                                        }
                                                    }
                                                }
                                            }


                                            //满送是否叠加
                                            if (groupList.get(i).getActivity_list().get(j).getCumulation().equals("2")) {
                                                // nums_price and present_nums_price are parallel
                                                // comma lists of thresholds and free counts; tier k
                                                // pairs entry k of each.
                                                String[] rule_number_str = groupList.get(i).getActivity_list().get(j).getNums_price().split(",");
                                                String[] free_number_str = groupList.get(i).getActivity_list().get(j).getPresent_nums_price().split(",");
                                                int free = 0;
                                                // Scans from the last tier down and takes the first
                                                // threshold that num strictly exceeds. With
                                                // thresholds "10,20,50", free counts "1,3,8" and num
                                                // 25: tier 2 fails, tier 1 passes, so free is 3 and
                                                // buy is 20. With num exactly 20, tier 0 is taken
                                                // here.
                                                for (int k = rule_number_str.length - 1; k > -1; k--) {
                                                    if (num > Integer.parseInt(rule_number_str[k])) {
                                                        free = 1;
                                                        free_number.add(Integer.parseInt(free_number_str[k]));
                                                        buy_free_number.add(Integer.parseInt(rule_number_str[k]));
                                                        break;
                                                    }
                                                }
                                                // No tier reached records 0 for both, keeping the
                                                // lists aligned with the activities.
                                                if (free != 1) {
                                                    free_number.add(0);
                                                    buy_free_number.add(0);
                                                }
                                                Log.e("=====", "");
                                            } else {
                                                // When cumulation is not "2", no tier is chosen and
                                                // both values are 0.
                                                free_number.add(0);
                                                buy_free_number.add(0);
                                            }
                                            // num is recorded for every activity, whatever its
                                            // cumulation value.
                                            rule_number_list.add(num);
                                            ShopCarBean.DataBean.StoreCartListBean.ActivityListBean bean = new ShopCarBean.DataBean.StoreCartListBean.ActivityListBean();
                                            // last_position holds the goods_id after which Rules
                                            // inserts this activity's gift rows.
                                            bean.setLast_position(groupList.get(i).getAllgoodslist().get(positon).getGoods_id());
                                            activityBeanList.add(bean);
                                        }
                                    }
                                    // These four lists are read by Rules, which clears the last
                                    // three and replaces them with fresh lists.
                                    groupList.get(i).setActivityBeanListList(activityBeanList);
                                    groupList.get(i).setRule_number(rule_number_list);
                                    groupList.get(i).setFree_number(free_number);
                                    groupList.get(i).setBuy_free_number(buy_free_number);
                                }

                                // A new adapter is created on each successful load, with tv_buy
                                // passed to it.
                                shopCarAdapter = new ShopCarAdapter(ShopCarActivity.this, groupList, tv_buy);
                                expandAbleListView.setAdapter(shopCarAdapter);
                                // Opens every store group so its goods show without a tap.
                                for (int i = 0; i < groupList.size(); i++) {
                                    expandAbleListView.expandGroup(i);
                                }
                            } else {
                                // Toast text reads "no data yet".
                                Toast.makeText(ShopCarActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Toast text reads "data error".
                            Toast.makeText(ShopCarActivity.this, "数据出错了", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        try {
                            // Any failure reading msg is swallowed, so a response without it shows
                            // nothing.
                            Toast.makeText(ShopCarActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed load leaves groupList already cleared by nothing, since clearing happens
            // only in onSuccess, so the previous list stays shown.
            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
            }
        });
    }

    /**
     * 计算活动信息
     */
    public void Rules() {
        // Recomputes the gift tiers from the current checks and quantities, then rebuilds every
        // activity's goods list and each store's allgoodslist with fresh gift rows. It expects
        // initData to have set rule_number, free_number, buy_free_number and activityBeanListList
        // on every store.
        for (int i = 0; i < groupList.size(); i++) {
            //活动的条件
            List<Integer> buy_free_number = new ArrayList<>();
            List<Integer> free_number = new ArrayList<>();
            List<Integer> rule_number_list = new ArrayList<>();
            // Emptying the old lists before replacing them means anything still holding them also
            // sees them empty.
            groupList.get(i).getRule_number().clear();
            groupList.get(i).getFree_number().clear();
            groupList.get(i).getBuy_free_number().clear();
            if (groupList.get(i).getActivity_list() != null) {
                for (int j = 0; j < groupList.get(i).getActivity_list().size(); j++) {

                    // Unlike initData, only checked goods count. A rule value other than "1" to
                    // "4" resets num to 0 for the goods being read.
                    int num = 0;
                    for (int k = 0; k < groupList.get(i).getActivity_list().get(j).getGoods_list().size(); k++) {
                        if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).isCheck()) {
                            if (groupList.get(i).getActivity_list().get(j).getGift() != null && groupList.get(i).getActivity_list().get(j).getGift().size() > 0) {
                                for (int u = 0; u < groupList.get(i).getActivity_list().get(j).getGift().size(); u++) {
                                    //判断商品是否参与活动
                                    if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_id().equals(groupList.get(i).getActivity_list().get(j).getGift().get(u).getGoods_id()) && groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).isCheck()) {
                                        //根据活动类型来选择价格
                                        if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().getRules().equals("1")) {
                                            if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num() != null) {
                                                num = num + Integer.parseInt(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num());
                                            }
                                            groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().setRules("1");


                                        } else if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().getRules().equals("2")) {
                                            groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().setRules("2");
                                            if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getActivity() != null && groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getActivity().getActivity_price() != null) {
                                                num = (int) (num + Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num()) * Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getActivity().getActivity_price()));
                                            } else {
                                                num = (int) (num + Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num()) * Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_price()));
                                            }

                                        } else if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().getRules().equals("3")) {
                                            groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().setRules("3");
                                            num = (int) (num + Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num()));

                                        } else if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().getRules().equals("4")) {
                                            groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().setRules("4");
                                            if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getActivity() != null && groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getActivity().getActivity_price() != null) {
                                                num = (int) (num + Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num()) * Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getActivity().getActivity_price()));
                                            } else {
                                                num = (int) (num + Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_num()) * Double.parseDouble(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_price()));
                                            }
                                        } else
                                            num = 0;
                                    }
                                }
                            }
                        }
                    }


                    //满送是否叠加
                    if (groupList.get(i).getActivity_list().get(j).getCumulation().equals("2")) {
                        // Same tier scan as in initData, but with >=, so num 20 against thresholds
                        // "10,20,50" reaches tier 1 and gives free count 3.
                        String[] rule_number_str = groupList.get(i).getActivity_list().get(j).getNums_price().split(",");
                        String[] free_number_str = groupList.get(i).getActivity_list().get(j).getPresent_nums_price().split(",");
                        int free = 0;
                        for (int k = rule_number_str.length - 1; k > -1; k--) {
                            if (num >= Integer.parseInt(rule_number_str[k])) {
                                free = 1;
                                free_number.add(Integer.parseInt(free_number_str[k]));
                                buy_free_number.add(Integer.parseInt(rule_number_str[k]));
                                break;
                            }

                        }
                        if (free != 1) {
                            free_number.add(0);
                            buy_free_number.add(0);
                        }
                        Log.e("=====", "");
                    } else {
                        free_number.add(0);
                        buy_free_number.add(0);
                    }
                    // rule_number, free_number and buy_free_number again end with one entry per
                    // activity, in activity order.
                    rule_number_list.add(num);
                }
            }

            groupList.get(i).setRule_number(rule_number_list);
            groupList.get(i).setFree_number(free_number);
            groupList.get(i).setBuy_free_number(buy_free_number);
        }

        // Rebuild pass: regular goods are kept, gift rows from the previous pass are dropped, and
        // new gift rows are inserted right after the goods that last_position names.
        for (int i = 0; i < groupList.size(); i++) {
            goodsBeanlist = new ArrayList<>();
            for (int j = 0; j < groupList.get(i).getActivity_list().size(); j++) {
                // goodsBeanlist collects the whole store and goodsBeanlist1 collects only activity
                // j. Both receive the same instances.
                goodsBeanlist1 = new ArrayList<>();
                for (int k = 0; k < groupList.get(i).getActivity_list().get(j).getGoods_list().size(); k++) {
                    // Rows flagged free were generated here earlier, so skipping them stops gifts
                    // from piling up on repeated calls.
                    if (!groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).isFree()) {
                        goodsBeanlist.add(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k));
                        goodsBeanlist1.add(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k));
                    }
                    // Gift rows come from the goods' own gift list, and only at the goods whose id
                    // equals the activity's last_position.
                    if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift() != null && groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGoods_id().equals(groupList.get(i).getActivityBeanListList().get(j).getLast_position())) {
                        for (int u = 0; u < groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift().size(); u++) {
                            // Only rule types "1" and "2" produce gift rows.
                            if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().getRules().equals("1") || groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getMansong().getRules().equals("2")) {
                                // The tier must be non-zero, and the activity's amount must reach
                                // its threshold.
                                if (groupList.get(i).getBuy_free_number().get(j) != 0 || groupList.get(i).getFree_number().get(j) != 0) {
                                    if (groupList.get(i).getRule_number().get(j) >= groupList.get(i).getBuy_free_number().get(j)) {
                                        // Each generated row copies the gift's display and stock
                                        // fields. It has no cart_id, and flag takes the gift's
                                        // goods_state.
                                        ShopCarBean.DataBean.StoreCartListBean.ActivityListBean.GoodsListBean goodsBean = new ShopCarBean.DataBean.StoreCartListBean.ActivityListBean.GoodsListBean();
                                        goodsBean.setGoods_name(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift().get(u).getGoods_name());
                                        goodsBean.setGoods_id(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift().get(u).getGoods_id());
                                        goodsBean.setGoods_image(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift().get(u).getGoods_image());
                                        goodsBean.setGoods_barcode(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift().get(u).getGoods_barcode());
                                        goodsBean.setGoods_price(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift().get(u).getGoods_price());
                                        goodsBean.setGoods_state(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift().get(u).getGoods_state());
                                        goodsBean.setGoods_storage(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift().get(u).getGoods_storage());
                                        goodsBean.setG_carton(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift().get(u).getG_carton());
                                        goodsBean.setMsg(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift().get(u).getMsg());
                                        goodsBean.setFlag(groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift().get(u).getGoods_state());
                                        // Marks the row as a gift, so getprice, remove,
                                        // add_more_collection and IsAllCheck ignore it.
                                        goodsBean.setFree(true);
                                        // When a goods offers several gifts, only the first (u ==
                                        // 0) starts chosen, via free_check. A single gift is
                                        // always chosen.
                                        if (groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getGift().size() == 1) {
                                            goodsBean.setFree_check(true);
                                        } else {
                                            if (u == 0) {
                                                goodsBean.setFree_check(true);
                                            } else {
                                                goodsBean.setFree_check(false);
                                            }
                                        }
                                        if (groupList.get(i).getActivity_list().get(j).getCumulation().equals("1")) {
                                            int num1 = groupList.get(i).getRule_number().get(j) / groupList.get(i).getBuy_free_number().get(j);
                                            goodsBean.setIs_multiple(groupList.get(i).getFree_number().get(j) * num1);
                                            goodsBean.setGoods_num(groupList.get(i).getFree_number().get(j) * (groupList.get(i).getRule_number().get(j) / groupList.get(i).getBuy_free_number().get(k)) + "");
                                        } else {
                                            // Without cumulation "1", the gift count is the tier's
                                            // free count, for example 3 for the tier reached at
                                            // 20.
                                            goodsBean.setIs_multiple(groupList.get(i).getFree_number().get(j));
                                            goodsBean.setGoods_num(groupList.get(i).getFree_number().get(j) + "");
                                        }
                                        // Stores the activity index as a string on the gift row.
                                        goodsBean.setAcitivity_position(j + "");
                                        goodsBeanlist.add(goodsBean);
                                        goodsBeanlist1.add(goodsBean);
                                    }
                                }
                            }
                        }
                    }
                }
                // Replaces the activity's goods list with the rebuilt one: its regular goods in
                // their old order plus any new gift rows.
                groupList.get(i).getActivity_list().get(j).setGoods_list(goodsBeanlist1);
            }
            // allgoodslist is refilled in place rather than replaced.
            if (goodsBeanlist != null) {
                groupList.get(i).getAllgoodslist().clear();
                groupList.get(i).getAllgoodslist().addAll(goodsBeanlist);
            }
        }

        if (shopCarAdapter != null) {
            shopCarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断是否全选
     */
    public void IsAllCheck() {
        // Works out each store's check box and the select-all box from the items. It expects
        // shopCarAdapter to exist, because it is refreshed unconditionally at the end.
        if (groupList != null) {
            // has_unchecked is not reset for each store, so the select-all box shows whether every
            // store is fully checked. Each store's own check uses a per-store flag.
            boolean has_unchecked = false;
            for (int i = 0; i < groupList.size(); i++) {
                boolean store_unchecked = false;
                for (int j = 0; j < groupList.get(i).getActivity_list().size(); j++) {
                    for (int k = 0; k < groupList.get(i).getActivity_list().get(j).getGoods_list().size(); k++) {
                        // Only goods that are unchecked, not gift rows and have is_valid == 2
                        // count as unchecked. Invalid items never block "all checked".
                        if (!groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).isCheck() && !groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).isFree() && groupList.get(i).getActivity_list().get(j).getGoods_list().get(k).getIs_valid() == 2) {
                            has_unchecked = true;
                            store_unchecked = true;
                        }
                    }
                }
                // The select-all box is rewritten after each store, so its final state is the one
                // set after the last store.
                if (has_unchecked) {
                    CHECK_FLAG = false;
                    all_check.setChecked(false);
                } else {
                    all_check.setChecked(true);
                    CHECK_FLAG = true;
                }
                if (store_unchecked) {
                    groupList.get(i).setCheck(false);
                } else {
                    groupList.get(i).setCheck(true);
                }
            }
            // Refreshes the list so the new store check states show.
            shopCarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 计算商家价格
     */
    public void getprice() {
        // Totals the checked, non-gift goods of every store. It writes each store's rounded price
        // and the overall label, which the buy and delete clicks rely on.
        all_price = 0;
        // all_discount stays 0 here, so the label shows all_price unchanged.
        int all_discount = 0;
        for (int i = 0; i < groupList.size(); i++) {
            price = 0;
            for (int k = 0; k < groupList.get(i).getAllgoodslist().size(); k++) {
                // When the goods has an activity with a label, the activity price is used.
                // Otherwise goods_price is used. Gift rows never count.
                if (groupList.get(i).getAllgoodslist().get(k).isCheck() && !groupList.get(i).getAllgoodslist().get(k).isFree() && groupList.get(i).getAllgoodslist().get(k).getActivity() != null && groupList.get(i).getAllgoodslist().get(k).getActivity().getActivity_label() != null) {
                    // Example: 2 pieces at activity price 9.90 plus 1 piece at goods_price 5.5
                    // gives 25.3 for the store.
                    price = price + Double.parseDouble(groupList.get(i).getAllgoodslist().get(k).getGoods_num()) * Double.parseDouble(groupList.get(i).getAllgoodslist().get(k).getActivity().getActivity_price());
                } else if (groupList.get(i).getAllgoodslist().get(k).isCheck() && !groupList.get(i).getAllgoodslist().get(k).isFree()) {
                    price = price + Double.parseDouble(groupList.get(i).getAllgoodslist().get(k).getGoods_num()) * Double.parseDouble(groupList.get(i).getAllgoodslist().get(k).getGoods_price());
                }
            }
            all_price = all_price + price;
            // Rounds to two decimals with Locale.US, so the text always uses a dot and parses
            // back. 25.3 is stored as 25.3.
            groupList.get(i).setPrice(Double.parseDouble(String.format(Locale.US, "%.2f", price)));
        }
        // The label uses the default locale's format, so 25.3 shows as "¥25.30元".
        tv_all_price.setText("¥" + String.format("%.2f", all_price - all_discount) + "元");
        if (shopCarAdapter != null) {
            shopCarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Views without a case are ignored.
        switch (v.getId()) {
            case R.id.tv_edit:
                // In edit mode, delete and collect replace the price and buy
                // controls.
                is_edit_mode = !is_edit_mode;
                // "完成" means done and "编辑" means edit.
                if (is_edit_mode) {
                    tv_edit.setText("完成");
                    lly_delete_and_collection.setVisibility(View.VISIBLE);
                    lly_price.setVisibility(View.GONE);
                    tv_buy.setVisibility(View.GONE);
                } else {
                    tv_edit.setText("编辑");
                    lly_delete_and_collection.setVisibility(View.GONE);
                    lly_price.setVisibility(View.VISIBLE);
                    tv_buy.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.all_check:
                if (groupList != null) {
                    // Flips first, so the first tap checks everything and the next tap clears it.
                    CHECK_FLAG = !CHECK_FLAG;
                    if (CHECK_FLAG) {
                        for (int i = 0; i < groupList.size(); i++) {
                            for (int j = 0; j < groupList.get(i).getAllgoodslist().size(); j++) {
                                // Only goods with is_valid == 2 change. A store's own check
                                // changes only if it has at least one such goods.
                                if (groupList.get(i).getAllgoodslist().get(j).getIs_valid() == 2) {
                                    groupList.get(i).getAllgoodslist().get(j).setCheck(true);
                                    groupList.get(i).setCheck(true);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < groupList.size(); i++) {
                            for (int j = 0; j < groupList.get(i).getAllgoodslist().size(); j++) {
                                if (groupList.get(i).getAllgoodslist().get(j).getIs_valid() == 2) {
                                    groupList.get(i).getAllgoodslist().get(j).setCheck(false);
                                    groupList.get(i).setCheck(false);
                                }
                            }
                        }
                    }
                    // Rules must run first: it rebuilds allgoodslist and the gift rows that
                    // getprice then totals.
                    Rules();
                    getprice();
                    if (shopCarAdapter != null) {
                        shopCarAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.tv_more_collection:
                // true means the checked goods are collected, so the id argument is unused.
                add_more_collection(true, "");
                break;
            case R.id.tv_more_delete:
                // A delete counts as having a selection when any store's total is above 0, so
                // checked items that add 0 to a total do not enable it alone.
                for (int j = 0; j < groupList.size(); j++) {
                    if (groupList.get(j).getPrice() > 0) {
                        remove_goods = true;
                        break;
                    }
                }
                // Toast text asks the user to choose goods.
                if (remove_goods) {
                    remove();
                } else {
                    Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_buy:
                // Clears the previous attempt's flags and lists, so repeated taps do not duplicate
                // entries.
                below_min_amount = false;
                have_goods = false;
                zpnum_list.clear();
                gift_list.clear();
                cart_list.clear();
                gift_numlist.clear();
                // Any store with a selected total above 0 means there is something to buy.
                for (int j = 0; j < groupList.size(); j++) {
                    if (groupList.get(j).getPrice() > 0) {
                        have_goods = true;
                        break;
                    }
                }
                if (have_goods) {
                    for (int i = 0; i < groupList.size(); i++) {
                        // A store with a selected total above 0 but below its o_amount stops the
                        // whole checkout. Stores with a total of 0 are skipped. below_min_amount is true
                        // only in this blocked case, and the return leaves it set.
                        if (groupList.get(i).getPrice() > 0 && groupList.get(i).getPrice() < Double.parseDouble(groupList.get(i).getO_amount())) {
                            Toast.makeText(this, groupList.get(i).getStore_name() + "没达到最低起售额", Toast.LENGTH_SHORT).show();
                            below_min_amount = true;
                            return;
                        }
                    }
                    // Reaching this line means no store was blocked, so the check always passes
                    // here.
                    if (!below_min_amount) {
                        // PlaceOrder gathers cart entries, gift choices and gift counts. Its JSON
                        // is posted as cart_info.
                        PlaceOrder placeOrder = new PlaceOrder();
                        for (int i = 0; i < groupList.size(); i++) {
                            for (int k = 0; k < groupList.get(i).getActivity_list().size(); k++) {
                                for (int j = 0; j < groupList.get(i).getActivity_list().get(k).getGoods_list().size(); j++) {
                                    // cart_id_num is rebuilt for every row but only kept for
                                    // checked ones. The entry format is "cart_id|goods_num", for
                                    // example "105|3".
                                    cart_id_num = groupList.get(i).getActivity_list().get(k).getGoods_list().get(j).getCart_id();
                                    // Checked rows are sent as "cart_id|goods_num". ifcart becomes
                                    // "1" only when at least one row is checked.
                                    if (groupList.get(i).getActivity_list().get(k).getGoods_list().get(j).isCheck()) {
                                        placeOrder.setIfcart("1");
                                        cart_id_num = cart_id_num + "|" + groupList.get(i).getActivity_list().get(k).getGoods_list().get(j).getGoods_num();
                                        cart_list.add(cart_id_num);
                                    }
                                    // gift_id stays null unless this row is one of the activity's
                                    // gifts, is chosen via free_check, and the activity has
                                    // reached its tier.
                                    String gift_id = null;
                                    Map<String, String> map = new HashMap<>();
                                    // The gift test sits in the loop condition, so a null gift
                                    // list skips the loop.
                                    for (int u = 0; groupList.get(i).getActivity_list().get(k).getGift() != null && u < groupList.get(i).getActivity_list().get(k).getGift().size(); u++) {
                                        if (groupList.get(i).getActivity_list().get(k).getGoods_list().get(j).isFree_check() && groupList.get(i).getActivity_list().get(k).getGoods_list().get(j).getGoods_id().equals(groupList.get(i).getActivity_list().get(k).getGift().get(u).getGoods_id())) {
                                            // Needs a non-zero amount that reaches the threshold.
                                            // With threshold 20, an amount of 25 qualifies and 0
                                            // never does.
                                            if (groupList.get(i).getRule_number().get(k) >= groupList.get(i).getBuy_free_number().get(k) && groupList.get(i).getRule_number().get(k) != 0) {
                                                gift_id = groupList.get(i).getActivity_list().get(k).getGift().get(u).getGoods_id();
                                            }
                                        }
                                    }

                                    // Only generated gift rows that are chosen and have a gift_id
                                    // add an entry.
                                    if (groupList.get(i).getActivity_list().get(k).getGoods_list().get(j).isFree() && groupList.get(i).getActivity_list().get(k).getGoods_list().get(j).isFree_check()) {
                                        if (gift_id != null) {
                                            if (gift_id != null) {
                                                // The map is keyed by activity_id, for example {"7":
                                                // "301"}.
                                                map.put(groupList.get(i).getActivity_list().get(k).getActivity_id() + "", gift_id);
                                                gift_list.add(map);
                                            } else {
                                                map.put(groupList.get(i).getActivity_list().get(k).getActivity_id() + "", "");
                                                gift_list.add(map);
                                            }

                                            // Added right after its map, keeping gift_numlist
                                            // index-aligned with gift_list.
                                            gift_numlist.add(groupList.get(i).getActivity_list().get(k).getGoods_list().get(j).getGoods_num() + "");
                                        }
                                    }
                                }
                            }
                        }

                        // Turns each pair into a "zpnum<activity>_<gift>" key. Map {"7": "301"}
                        // with count "2" becomes {"zpnum7_301": "2"}; the brackets from the set
                        // and collection toString are stripped.
                        for (int i = 0; i < gift_list.size(); i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("zpnum" + (gift_list.get(i).keySet().toString().replace("[", "").replace("]", "")) + "_" + (gift_list.get(i).values().toString().replace("[", "").replace("]", "")), gift_numlist.get(i) + "");
                            zpnum_list.add(map);
                        }
                        placeOrder.setGift_num(zpnum_list);
                        placeOrder.setGift(gift_list);
                        placeOrder.setCart_id(cart_list);
                        Gson gson = new Gson();
                        // The string edits lift the gift count maps into top-level keys. For
                        // example ,"gift_num":[{"zpnum7_301":"2"}],"ifcart":"1"} becomes
                        // ,"zpnum7_301":"2","ifcart":"1"}. Every "},{" anywhere, including between
                        // gift maps, becomes ",".
                        String str_json = gson.toJson(placeOrder).replace("gift_num\":[{\"", "").replace("}],\"ifcart", ",\"ifcart").replace("},{", ",").replace("},{", ",");
                        // The same JSON text is passed on to the order screen on success.
                        OrderCommit(str_json);
                    }
                } else {
                    Toast.makeText(this, "还没有选择商品", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * 修改商品数量
     */
    public void UpdateGoodsNum(String id, final String num, final int groupPosition, final int childPosition) {
        // Sends the new quantity for one cart row. Only after the server returns code "0" does the
        // local row change and the gift tiers and totals get recomputed. Another code changes
        // nothing and shows no message.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));//登陆token
        params.addBodyParameter("cart_id", id);//购物车id
        // num is sent as given, and the same string is stored locally on success.
        params.addBodyParameter("quantity", num);//商品数量
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.GOODS_NUM_UPDATE, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("0")) {
                        // The positions index the store's allgoodslist, which includes gift rows,
                        // so they must come from the list as currently shown. The row is the same
                        // instance as in its activity's goods list, so Rules sees the new
                        // quantity.
                        groupList.get(groupPosition).getAllgoodslist().get(childPosition).setGoods_num(num);
                        // Rules runs before getprice because it rebuilds the gift rows that depend
                        // on the new amount.
                        Rules();
                        getprice();
                        if (shopCarAdapter != null) {
                            shopCarAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // Toast text says the network is poor and asks to retry.
                Toast.makeText(ShopCarActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 收藏商品
     *
     * @param collection_flag true--收藏选中的商品     false--收藏 carts_id 指定的商品
     * @param carts_id        购物车ids
     */
    public void add_more_collection(boolean collection_flag, String carts_id) {
        // Collects cart rows to the server's collection endpoint, then reloads the cart on
        // success. The server's msg is shown whether or not it succeeded.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        if (collection_flag) {
            List<String> list = new ArrayList<>();
            GoodsBean1 bean = new GoodsBean1();
            for (int i = 0; i < groupList.size(); i++) {
                for (int j = 0; j < groupList.get(i).getAllgoodslist().size(); j++) {
                    // Gift rows are skipped because they have no cart_id of their own.
                    if (groupList.get(i).getAllgoodslist().get(j).isCheck() && !groupList.get(i).getAllgoodslist().get(j).isFree()) {
                        list.add(groupList.get(i).getAllgoodslist().get(j).getCart_id());
                    }
                }
            }
            bean.setCard_ids(list);
            StringBuffer b = new StringBuffer("");
            // Joins the ids with commas and no trailing comma: ids 11, 12 and 15 give "11,12,15".
            // An empty selection sends an empty string.
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    b.append(list.get(i));
                } else {
                    b.append(list.get(i)).append(",");
                }
            }
            params.addBodyParameter("cart_ids", b.toString());
        } else {
            // When collection_flag is false, the caller's comma list is sent unchanged.
            params.addBodyParameter("cart_ids", carts_id);
        }
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ADD_CONLLECTION, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result + "");
                    if (object.getString("code").equals("0")) {
                        // A full reload replaces local state, so collected rows disappear and
                        // checks reset.
                        initData();
                    }
                    // Shown for both success and error codes.
                    Toast.makeText(ShopCarActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(ShopCarActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 删除单个商品
     *
     * @param cart_id 购物车id
     */
    public void DeleteOneGoods(String cart_id) {
        // Deletes one cart row by cart_id and reloads the cart when the server returns code "0".
        // Any other code only shows the server's msg.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cart_id", cart_id);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CART_DELETE, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result + "");
                    if (object.getString("code").equals("0")) {
                        Toast.makeText(ShopCarActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        // The reload clears checks and rebuilds all gift data from the server.
                        initData();
                    } else {
                        Toast.makeText(ShopCarActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(ShopCarActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 提交订单
     *
     * @param str_json 购物车信息的json
     */
    private void OrderCommit(final String str_json) {
        // Posts the prepared cart JSON to the first buy step. On code "0" it opens
        // OrderDetailActivity with both the sent JSON and the raw server response.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // str_json is the string-edited PlaceOrder JSON built by the buy click.
        params.addBodyParameter("cart_info", str_json);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.BUY_STEP1, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result + "");
                    if (object.getString("code").equals("0")) {
                        // A new Intent is used here, not the shared intent field.
                        Intent intent = new Intent();
                        intent.putExtra("str_json", str_json);
                        intent.putExtra("datalist", responseInfo.result + "");
                        startActivity(intent.setClass(ShopCarActivity.this, OrderDetailActivity.class));
                    } else {
                        Toast.makeText(ShopCarActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(ShopCarActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 批量删除选中的商品
     */
    private void remove() {
        // Sends every checked, non-gift cart row to the batch delete endpoint as a JSON list of
        // GoodsBean objects holding only cart_id. It then reloads the cart on success.
        List<GoodsBean> lst = new ArrayList<>();
        for (int i = 0; i < groupList.size(); i++) {
            for (int j = 0; j < groupList.get(i).getAllgoodslist().size(); j++) {
                // Gift rows have no cart_id, so they are left out.
                if (groupList.get(i).getAllgoodslist().get(j).isCheck() && !groupList.get(i).getAllgoodslist().get(j).isFree()) {
                    GoodsBean bean = new GoodsBean();
                    bean.setCart_id(groupList.get(i).getAllgoodslist().get(j).getCart_id());
                    lst.add(bean);
                }
            }
        }
        // Serialized with the shared Gson from Constant, giving something like
        // [{"cart_id":"105"},...]; other GoodsBean fields depend on that class.
        String goods_list = Constant.GSON.toJson(lst);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("checked_info", goods_list);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.BATCH_DEL, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result + "");
                    if (object.getString("code").equals("0")) {
                        // Clears the delete flag so the next delete click checks the selection
                        // again.
                        remove_goods = false;
                        lst.clear();
                        // These recomputations run on the old list, and initData then replaces it
                        // with the server's view.
                        getprice();
                        Rules();
                        initData();
                    } else {
                        Toast.makeText(ShopCarActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(ShopCarActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches the popup settings for one area. It shows the small icon only when link_href is
     * longer than 5 characters, and opens the popup when that area's tag preference is "1".
     */
    private void Home_Pop(final String state) {
        // Hidden until the response confirms a usable link.
        img_activity_small_photo.setVisibility(View.GONE);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("area", state);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // Shares the loading dialog with initData; whichever callback finishes first dismisses it.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.HOME_POPUP_WIONDOW, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        link_img = jsonObject1.getString("link_img");
                        icon_img = jsonObject1.getString("icon_img");
                        link_href = jsonObject1.getString("link_href");
                        // A link of 5 characters or fewer, including an empty one, hides the icon
                        // and never opens the popup.
                        if (link_href.length() > 5) {
                            img_activity_small_photo.setVisibility(View.VISIBLE);
                            // Each area 1 to 5 has its own tagN preference. "1" means the popup is
                            // still due, and lightoff writes "2" once it closes.
                            if (state.equals("1") && Constant.SP.getString("tag1", "").equals("1")) {
                                ShowPopwindow(link_img, state);
                            } else if (state.equals("2") && Constant.SP.getString("tag2", "").equals("1")) {
                                ShowPopwindow(link_img, state);
                            } else if (state.equals("3") && Constant.SP.getString("tag3", "").equals("1")) {
                                ShowPopwindow(link_img, state);
                            } else if (state.equals("4") && Constant.SP.getString("tag4", "").equals("1")) {
                                ShowPopwindow(link_img, state);
                            } else if (state.equals("5") && Constant.SP.getString("tag5", "").equals("1")) {
                                ShowPopwindow(link_img, state);
                            }
                            // The icon image skips the memory cache, so each load fetches it
                            // again.
                            Glide.with(ShopCarActivity.this).load(icon_img)
                                    .skipMemoryCache(true)
                                    .dontAnimate()
                                    .into(img_activity_small_photo);
                        } else {
                            img_activity_small_photo.setVisibility(View.GONE);
                        }

                    } else {
                        // A non-zero code shows the server's msg.
                        Toast.makeText(ShopCarActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(ShopCarActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 显示广告弹窗
     */
    private void ShowPopwindow(String url, final String state) {
        // Dims the window and hides the small icon first; lightoff undoes both when the popup
        // closes.
        lighton();
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_main_tab_img, null);
        // The PopupWindow and its settings are built only on the first call; later calls reuse it.
        if (window == null) {
            window = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setFocusable(true);
            // A transparent background lets outside touches close the popup.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            window.setBackgroundDrawable(dw);
            window.setOutsideTouchable(true);
        }
        final ImageView img_activity_photo = (ImageView) contentView.findViewById(R.id.img_activity_photo);
        LinearLayout lly_pop = (LinearLayout) contentView.findViewById(R.id.lly_pop);
        // Tapping the popup's outer layout closes it, which runs lightoff through the dismiss
        // listener.
        lly_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        img_activity_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also restores brightness and records the area as shown.
                window.dismiss();
                try {
                    // A user whose login preference is not "1" is sent to AccountActivity.
                    // Otherwise link_href opens in ActWebActivity.
                    if (!Constant.SP.getString("login", "").equals("1")) {
                        startActivity(intent.setClass(ShopCarActivity.this, AccountActivity.class));
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", link_href);
                        startActivity(intent.setClass(ShopCarActivity.this, ActWebActivity.class));
                    }
                } catch (Exception e) {
                    // Any exception while starting either screen falls back to the login screen.
                    startActivity(intent.setClass(ShopCarActivity.this, AccountActivity.class));
                }

            }
        });
        try {
            Glide.with(this)
                    .load(url)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .fitCenter()
                    .into(img_activity_photo);
        } catch (Exception e) {

        }

        // The animation style is set on every call.
        window.setAnimationStyle(R.anim.popwindows_bottom_show);
        // Each call replaces the listener, so closing runs lightoff with this call's state.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(state);
            }
        });

        // A popup already open is closed and reset before being shown again.
        if (window.isShowing()) {
            window.dismiss();
            lightoff(state);
        }

        // Centers the popup over the whole window; tv_edit only supplies the window token.
        window.showAtLocation((View) findViewById(R.id.tv_edit), Gravity.CENTER, 0, 0);
    }

    /**
     * 恢复透明度并记录该区域的弹窗已显示过
     *
     * @param state 弹窗区域
     */
    private void lightoff(String state) {
        // Restores full brightness and shows the icon, then writes "2" to the area's tag
        // preference so Home_Pop stops opening the popup there.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        img_activity_small_photo.setVisibility(View.VISIBLE);
        // Areas outside "1" to "5" change no preference, but commit still runs.
        if (state.equals("1")) {
            Constant.EDITOR.putString("tag1", "2");
        } else if (state.equals("2")) {
            Constant.EDITOR.putString("tag2", "2");
        } else if (state.equals("3")) {
            Constant.EDITOR.putString("tag3", "2");
        } else if (state.equals("4")) {
            Constant.EDITOR.putString("tag4", "2");
        } else if (state.equals("5")) {
            Constant.EDITOR.putString("tag5", "2");
        }
        // commit() writes synchronously, so the flag is stored before the next Home_Pop call reads
        // it.
        Constant.EDITOR.commit();
    }

    /**
     * 设置透明度
     */
    private void lighton() {
        // Halves the window's alpha to dim the screen behind the popup, and hides the small icon
        // while the popup is open.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        img_activity_small_photo.setVisibility(View.GONE);
    }

}
