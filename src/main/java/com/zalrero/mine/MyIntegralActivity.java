/*
 * Shows the user's points log as a paged list with three tabs, each sending a different state
 * value to the same list endpoint. onCreate builds the views and fires the first load. A tab click
 * resets paging, clears the list and reloads, while scrolling to the end asks for the next page.
 * initData posts the signed request and appends each returned page to one list; curpage, flag and
 * loadGeneration are the state every request reads. Add_Cart posts a signed add-to-cart request
 * and only reports the server's message.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.MyIntegralAdapter;
import com.zalrero.bean.MyIntegralBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.LoadMoreListView;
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
 * 我的积分
 */
public class MyIntegralActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView back;
    public TextView tv_goods;
    public TextView tv_dealer;
    public TextView tv_info;
    public View view_goods;
    public View view_dealer;
    public View view_info;
    public LinearLayout lly_goods;
    public LinearLayout lly_dealer;
    public LinearLayout lly_info;
    public LoadMoreListView listView;
    private Intent intent;
    private Loading loadDialog;
    /**
     * Page number sent with each list request. It starts at 1, rises before a load-more request
     * and drops back by one when that request fails, so the same page is asked for next time.
     * Example: at page 2, a failed load-more request moves 2 to 3 and then back to 2.
     */
    private int curpage = 1;
    /**
     * Value sent as the state parameter: "0", "1" or "2", set by the goods, dealer and info tabs.
     * It starts at "0", matching the goods tab that is shown first.
     */
    private String flag = "0";

    private MyIntegralBean myIntegralBean;//积分列表
    /**
     * Rows gathered across every page of the current tab; each successful page appends to it, and
     * a tab switch clears it before reloading.
     */
    private List<MyIntegralBean.DataBean.LogListBean> logListBeans = new ArrayList<>();
    /**
     * Made on the first non-empty page and only notified after that; it stays null until a page
     * with rows arrives.
     */
    private MyIntegralAdapter myIntegralAdapter;//积分列表
    /**
     * Advanced on every first load, so responses of earlier loads can be told apart and dropped.
     */
    private int loadGeneration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        loadDialog = Loading.create(this);
        initView();
        // The first load shows the dialog, so it also advances loadGeneration.
        initData(true);
    }

    /**
     * 寻找
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_dealer = (TextView) findViewById(R.id.tv_dealer);
        tv_info = (TextView) findViewById(R.id.tv_info);
        view_goods = findViewById(R.id.view_goods);
        view_dealer = findViewById(R.id.view_dealer);
        listView = (LoadMoreListView) findViewById(R.id.listView);
        view_info = findViewById(R.id.view_info);
        lly_goods = (LinearLayout) findViewById(R.id.lly_goods);
        lly_dealer = (LinearLayout) findViewById(R.id.lly_dealer);
        lly_info = (LinearLayout) findViewById(R.id.lly_info);
        // Reaching the end of the list raises the page number before loading and passes false. The
        // dialog is then not shown and the generation stays the same, so this response is handled
        // as part of the current tab.
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                curpage++;
                initData(false);
            }
        });
        lly_goods.setOnClickListener(this);
        lly_dealer.setOnClickListener(this);
        lly_info.setOnClickListener(this);
        back.setOnClickListener(this);
    }


    /**
     * 进行网络请求（积分列表）
     */
    private void initData(boolean isShowLoadDialog) {
        // isShowLoadDialog marks the first load of a tab: only then is the dialog shown and the
        // generation advanced. Load-more calls pass false.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Token and member id are read from Constant.SP with an empty string as the default.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("state", flag + "");
        params.addBodyParameter("curpage", curpage + "");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is derived from the same Constant.TIME and device id that are sent as the
        // timestamp and deviceid fields.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        if (isShowLoadDialog) {
            loadGeneration++;
            loadDialog.show();
        }
        // Captured per request. Both callbacks compare it with the field, so a response from
        // before the latest tab switch is dropped without touching the dialog, list or page
        // number. Example: switching tab while page 3 loads moves the generation from 1 to 2, so
        // the page-3 reply is ignored.
        final int generation = loadGeneration;
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.INTEGRAL_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                if (generation != loadGeneration) {
                    return;
                }
                loadDialog.dismiss();
                // Ends the list's loading-more state for first loads and later loads alike.
                listView.onLoadMoreComplete();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code "2" shows the message and opens the login screen; the list and page
                    // number stay as they are.
                    if ((jsonObject.getString("code")).equals("2")) {
                        Toast.makeText(MyIntegralActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(MyIntegralActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        myIntegralBean = GsonUtils.fromJson(responseInfo.result + "", MyIntegralBean.class);
                        // A page with no rows leaves the list and the adapter unchanged.
                        if (myIntegralBean.getData().getLog_list().size() > 0) {
                            logListBeans.addAll(myIntegralBean.getData().getLog_list());
                            if (myIntegralAdapter == null) {
                                myIntegralAdapter = new MyIntegralAdapter(MyIntegralActivity.this, logListBeans);
                                listView.setAdapter(myIntegralAdapter);
                            } else {
                                myIntegralAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Any other code counts as a failed page, so the page number steps back as
                        // it does in onFailure.
                        curpage--;
                        Toast.makeText(MyIntegralActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed as JSON, or lacks the fields read above, also
                    // steps the page back.
                    curpage--;
                    Toast.makeText(MyIntegralActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (generation != loadGeneration) {
                    return;
                }
                loadDialog.dismiss();
                curpage--;
                listView.onLoadMoreComplete();
                Toast.makeText(MyIntegralActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each tab highlights its own label and underline and dims the others, then resets paging
        // and the list before a fresh first load.
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.lly_goods: //商品
                tv_goods.setTextColor(getResources().getColor(R.color.default_bg));
                tv_dealer.setTextColor(getResources().getColor(R.color.text_color1));
                tv_info.setTextColor(getResources().getColor(R.color.text_color1));
                view_goods.setVisibility(View.VISIBLE);
                view_dealer.setVisibility(View.GONE);
                view_info.setVisibility(View.GONE);
                // Clearing before initData keeps rows from the old tab from mixing with the new
                // tab; the adapter is notified only if it already exists.
                curpage = 1;
                flag = "0";
                if (logListBeans.size() > 0) {
                    logListBeans.clear();
                    if (myIntegralAdapter != null) {
                        myIntegralAdapter.notifyDataSetChanged();
                    }
                }
                initData(true);
                break;
            case R.id.lly_dealer://合作伙伴
                tv_goods.setTextColor(getResources().getColor(R.color.text_color1));
                tv_dealer.setTextColor(getResources().getColor(R.color.default_bg));
                tv_info.setTextColor(getResources().getColor(R.color.text_color1));
                view_goods.setVisibility(View.GONE);
                view_dealer.setVisibility(View.VISIBLE);
                view_info.setVisibility(View.GONE);
                flag = "1";
                curpage = 1;
                if (logListBeans.size() > 0) {
                    logListBeans.clear();
                    if (myIntegralAdapter != null) {
                        myIntegralAdapter.notifyDataSetChanged();
                    }
                }
                initData(true);
                break;
            case R.id.lly_info://消息通知
                tv_goods.setTextColor(getResources().getColor(R.color.text_color1));
                tv_dealer.setTextColor(getResources().getColor(R.color.text_color1));
                tv_info.setTextColor(getResources().getColor(R.color.default_bg));
                view_goods.setVisibility(View.GONE);
                view_dealer.setVisibility(View.GONE);
                view_info.setVisibility(View.VISIBLE);
                flag = "2";
                curpage = 1;
                if (logListBeans.size() > 0) {
                    logListBeans.clear();
                    if (myIntegralAdapter != null) {
                        myIntegralAdapter.notifyDataSetChanged();
                    }
                }
                initData(true);
                break;
        }
    }



    /**
     * 添加至购物车请求
     */
    public void Add_Cart(String id, String minnum) {
        // The result is reported only as a toast, and code "2" also opens the login screen. This
        // request uses neither the page state nor the generation check.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("goods_id", id);
        params.addBodyParameter("quantity", minnum);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CART_ADD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {    //自动登录失败，即session过期
                        Toast.makeText(MyIntegralActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(MyIntegralActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(MyIntegralActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyIntegralActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(MyIntegralActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
