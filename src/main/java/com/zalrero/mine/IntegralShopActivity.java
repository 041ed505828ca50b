/*
 * Shows a points shop screen with a daily check-in strip, the member's points, four price-range
 * tabs and a paged grid of goods. onCreate binds the views, then initData posts the index request.
 * Its reply fills the strip and the tabs, selects the first tab's min and max, and calls
 * Goods_list for page 1. Tabs reset page to 1 and reload the grid, load-more raises page and
 * appends to the grid, and Sign posts a check-in and on success runs initData again. The fields
 * page, min, max, listGeneration and goodsListBeans are shared by these paths and read again in
 * the network callbacks when replies arrive.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.IntegralAdapter;
import com.zalrero.bean.IntegralBean;
import com.zalrero.bean.IntegralGoodsBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.NoSlidingGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城
 */
public class IntegralShopActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * tv_day3 to tv_day7 show the dates of daylist entries 2 to 6; this class sets no date label
     * for the first two days.
     */
    public TextView tv_rule, tv_day3, tv_day4, tv_day5, tv_day6, tv_day7, tv_user_integral, tv_in_day;
    public ImageView back;
    public LinearLayout lly_user_integral;
    public LinearLayout lly_integral_detail;
    public LinearLayout lly_integral_order;
    private Loading loadDialog;
    public TextView tv_integral_num;
    /**
     * The four tab views, in the order of integral_classify entries 0 to 3; the selected one is
     * painted pink and the rest white.
     */
    public TextView tv_gift_value1, tv_gift_value2, tv_gift_value3, tv_gift_value4;
    /**
     * One badge per daylist entry 0 to 6, switched to the checked-in image when that day's
     * is_sign_log is 1.
     */
    public TextView tv_day_sign1, tv_day_sign2, tv_day_sign3, tv_day_sign4, tv_day_sign5, tv_day_sign6, tv_day_sign7;
    public NoSlidingGridView gridView;
    public ImageView img_sign;
    public SmartRefreshLayout refreshLayout;
    /**
     * Holds the last index reply and stays null until initData succeeds; the tab handlers catch
     * the exception that occurs before then.
     */
    public IntegralBean integralBean;
    public IntegralAdapter integralAdapter;
    public IntegralGoodsBean integralGoodsBean;
    /**
     * Backing list for the grid, which is only cleared and appended to, never replaced: the
     * adapter is built with this list object and afterwards is only notified of changes.
     */
    public List<IntegralGoodsBean.DataBean.GoodsListBean> goodsListBeans = new ArrayList<>();
    /**
     * The 1-based page sent as curpage; each tab and initData reset it to 1, and load-more raises
     * it.
     */
    public int page = 1;
    /**
     * Counts restarts of the goods list, so replies for an earlier list can be told apart.
     */
    private int listGeneration;
    /**
     * The price range sent with each goods request; these defaults hold only until a tab or the
     * index reply sets them from integral_classify.
     */
    public String min = "0";
    public String max = "200";

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and loadDialog must exist before
        // initData shows it.
        setContentView(R.layout.activity_integral_shop);
        loadDialog = Loading.create(this);
        initView();
        initData();

    }

    /**
     * Looks up every view and attaches the listeners; all clicks except those on grid items go to
     * onClick.
     */
    private void initView () {
        back = findViewById(R.id.back);
        tv_in_day = findViewById(R.id.tv_in_day);
        tv_rule = findViewById(R.id.tv_rule);
        tv_day3 = findViewById(R.id.tv_day3);
        tv_day4 = findViewById(R.id.tv_day4);
        tv_day5 = findViewById(R.id.tv_day5);
        tv_day6 = findViewById(R.id.tv_day6);
        tv_day7 = findViewById(R.id.tv_day7);
        tv_user_integral = findViewById(R.id.tv_user_integral);
        img_sign = findViewById(R.id.img_sign);
        lly_user_integral = findViewById(R.id.lly_user_integral);
        lly_integral_detail = findViewById(R.id.lly_integral_detail);
        lly_integral_order = findViewById(R.id.lly_integral_order);
        tv_integral_num = findViewById(R.id.tv_integral_num);
        tv_gift_value1 = findViewById(R.id.tv_gift_value1);
        tv_gift_value2 = findViewById(R.id.tv_gift_value2);
        tv_gift_value3 = findViewById(R.id.tv_gift_value3);
        tv_gift_value4 = findViewById(R.id.tv_gift_value4);
        tv_day_sign1 = findViewById(R.id.tv_day_sign1);
        tv_day_sign2 = findViewById(R.id.tv_day_sign2);
        tv_day_sign3 = findViewById(R.id.tv_day_sign3);
        tv_day_sign4 = findViewById(R.id.tv_day_sign4);
        tv_day_sign5 = findViewById(R.id.tv_day_sign5);
        tv_day_sign6 = findViewById(R.id.tv_day_sign6);
        tv_day_sign7 = findViewById(R.id.tv_day_sign7);
        refreshLayout = findViewById(R.id.refreshLayout);
        gridView = findViewById(R.id.gridView);


        tv_gift_value1.setOnClickListener(this);
        tv_gift_value2.setOnClickListener(this);
        tv_gift_value3.setOnClickListener(this);
        tv_gift_value4.setOnClickListener(this);
        lly_user_integral.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        img_sign.setOnClickListener(this);
        lly_integral_detail.setOnClickListener(this);
        lly_integral_order.setOnClickListener(this);
        // Grid position i indexes goodsListBeans directly, so the grid must show the list in
        // order; the chosen goods' pgoods_id goes to IntegralDetailActivity as the "id" extra.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("id", goodsListBeans.get(i).getPgoods_id());
                startActivity(intent.setClass(IntegralShopActivity.this, IntegralDetailActivity.class));
            }
        });
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh (@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh sends no request here; it only closes the header after 1000 ms,
                // so the data on screen stays unchanged.
                refreshLayout.finishRefresh(1000);
            }
        });
        //加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore (RefreshLayout refreshlayout) {
                // The page is advanced before the request and is rolled back in Goods_list if the
                // request fails.
                page++;
                Goods_list();
                // The footer closes after 2000 ms whether or not the reply has arrived; new goods
                // appear when Goods_list's callback notifies the adapter.
                refreshlayout.finishLoadmore(2000);
            }
        });
    }


    @Override
    public void onClick (View view) {
        // One Intent is built per click and gets a target only in the branches that open another
        // screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_rule:
                startActivity(intent.setClass(IntegralShopActivity.this, RuleActivity.class));
                break;

            case R.id.img_sign:
                Sign();
                break;

            case R.id.lly_integral_detail:
                startActivity(intent.setClass(IntegralShopActivity.this, MyIntegralActivity.class));
                break;
            case R.id.lly_integral_order:
                // The extra is added with an empty value, so only its key is passed on to
                // OrderListActivity.
                intent.putExtra("integral_order", "");
                startActivity(intent.setClass(IntegralShopActivity.this, OrderListActivity.class));
                break;
            case R.id.tv_gift_value1:

                // Each tab case repaints all four tabs first, so the highlight moves even when the
                // try block below throws.
                tv_gift_value1.setBackgroundColor(getResources().getColor(R.color.pink));

                tv_gift_value2.setBackgroundColor(getResources().getColor(R.color.white));

                tv_gift_value3.setBackgroundColor(getResources().getColor(R.color.white));

                tv_gift_value4.setBackgroundColor(getResources().getColor(R.color.white));
                try {
                    // Tab 1 reads integral_classify entry 0. If integralBean is still null or the
                    // list is too short, the exception is swallowed and no request is sent.
                    // Otherwise page 1 makes Goods_list clear the grid and start a new generation.
                    min = integralBean.getData().getIntegral_classify().get(0).getMin();
                    max = integralBean.getData().getIntegral_classify().get(0).getMax();
                    page = 1;
                    Goods_list();
                } catch (Exception e) {
                    // 分类数据尚未加载时忽略
                }

                break;
            case R.id.tv_gift_value2:
                tv_gift_value1.setBackgroundColor(getResources().getColor(R.color.white));
                tv_gift_value2.setBackgroundColor(getResources().getColor(R.color.pink));

                tv_gift_value3.setBackgroundColor(getResources().getColor(R.color.white));

                tv_gift_value4.setBackgroundColor(getResources().getColor(R.color.white));
                try {
                    // Works like tab 1 with entry 1. For example, tapping here while on page 3 of
                    // entry 0 sets page to 1, so any reply still due for page 3 is dropped by the
                    // generation check.
                    min = integralBean.getData().getIntegral_classify().get(1).getMin();
                    max = integralBean.getData().getIntegral_classify().get(1).getMax();

                    page = 1;
                    Goods_list();
                } catch (Exception e) {
                    // 分类数据尚未加载时忽略
                }

                break;
            case R.id.tv_gift_value3:
                tv_gift_value1.setBackgroundColor(getResources().getColor(R.color.white));

                tv_gift_value2.setBackgroundColor(getResources().getColor(R.color.white));
                tv_gift_value3.setBackgroundColor(getResources().getColor(R.color.pink));
                tv_gift_value4.setBackgroundColor(getResources().getColor(R.color.white));
                try {
                    // Entry 2, handled like the other tabs.
                    min = integralBean.getData().getIntegral_classify().get(2).getMin();
                    max = integralBean.getData().getIntegral_classify().get(2).getMax();
                    page = 1;
                    Goods_list();
                } catch (Exception e) {
                    // 分类数据尚未加载时忽略
                }
                break;
            case R.id.tv_gift_value4:
                tv_gift_value1.setBackgroundColor(getResources().getColor(R.color.white));
                tv_gift_value2.setBackgroundColor(getResources().getColor(R.color.white));

                tv_gift_value3.setBackgroundColor(getResources().getColor(R.color.white));
                tv_gift_value4.setBackgroundColor(getResources().getColor(R.color.pink));
                try {
                    // Entry 3 is the last one read; integral_classify needs at least four entries
                    // for all four tabs to send a request.
                    min = integralBean.getData().getIntegral_classify().get(3).getMin();
                    max = integralBean.getData().getIntegral_classify().get(3).getMax();
                    page = 1;
                    Goods_list();
                } catch (Exception e) {
                    // 分类数据尚未加载时忽略
                }

                break;
        }

    }

    /**
     * 初始化
     */
    private void initData () {
        // Each call makes a new HttpUtils and a fresh parameter set; Sign and Goods_list build the
        // same common fields.
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = new RequestParams();
        // Token and member id come from Constant.SP, with an empty string as the default when
        // nothing is stored.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign value is derived from Constant.TIME and the device UUID string, which are the
        // same two inputs sent as timestamp and deviceid.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // The loading dialog is shown before sending and dismissed first in both callbacks.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.INTEGRAL_INDEX, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess (ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    // result is typed Object, so it is turned into a String before parsing; a body
                    // that is not JSON, or a reply without code, throws JSONException and reaches
                    // the catch below.
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Code "2" shows the server message and opens AccountActivity without
                    // finishing this screen.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(IntegralShopActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(IntegralShopActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {

                        //解析完整的json
                        integralBean = GsonUtils.fromJson("" + responseInfo.result, IntegralBean.class);

                        // Here is_sign_log is compared as the string "1", while the daylist
                        // entries below compare it as the int 1; this one decides whether the
                        // points box or the sign button is shown.
                        if (integralBean.getData().getIs_sign_log().equals("1")) {
                            lly_user_integral.setVisibility(View.VISIBLE);
                            img_sign.setVisibility(View.GONE);
                        } else {
                            lly_user_integral.setVisibility(View.GONE);
                            img_sign.setVisibility(View.VISIBLE);
                        }
                        // daylist must hold at least seven entries and integral_classify at least
                        // four; a shorter list throws IndexOutOfBoundsException, which the
                        // JSONException catch does not handle.
                        tv_day3.setText(integralBean.getData().getDaylist().get(2).getDate());
                        tv_day4.setText(integralBean.getData().getDaylist().get(3).getDate());
                        tv_day5.setText(integralBean.getData().getDaylist().get(4).getDate());
                        tv_day6.setText(integralBean.getData().getDaylist().get(5).getDate());
                        tv_day7.setText(integralBean.getData().getDaylist().get(6).getDate());
                        tv_gift_value1.setText(integralBean.getData().getIntegral_classify().get(0).getTitle());
                        tv_gift_value2.setText(integralBean.getData().getIntegral_classify().get(1).getTitle());
                        tv_gift_value3.setText(integralBean.getData().getIntegral_classify().get(2).getTitle());
                        tv_gift_value4.setText(integralBean.getData().getIntegral_classify().get(3).getTitle());
                        // The first tab is selected on every index reply, so after a check-in the
                        // grid also returns to entry 0 and page 1.
                        max = integralBean.getData().getIntegral_classify().get(0).getMax();
                        min = integralBean.getData().getIntegral_classify().get(0).getMin();
                        page = 1;
                        tv_gift_value1.setBackgroundColor(getResources().getColor(R.color.pink));
                        tv_gift_value2.setBackgroundColor(getResources().getColor(R.color.white));
                        tv_gift_value3.setBackgroundColor(getResources().getColor(R.color.white));
                        tv_gift_value4.setBackgroundColor(getResources().getColor(R.color.white));
                        tv_user_integral.setText(integralBean.getData().getIntegral());
                        //判断第一天是否签到过
                        if (integralBean.getData().getDaylist().get(0).getIs_sign_log() == 1) {
                            tv_day_sign1.setText("");
                            tv_day_sign1.setBackgroundResource(R.mipmap.integral_data);
                        } else {
                            tv_day_sign1.setText("+" + integralBean.getData().getDaylist().get(0).getPoint());
                            tv_day_sign1.setBackgroundResource(R.drawable.background_all_yellow1);
                        }
                        if (integralBean.getData().getDaylist().get(1).getIs_sign_log() == 1) {
                            tv_day_sign2.setText("");
                            tv_day_sign2.setBackgroundResource(R.mipmap.integral_data);
                        }
                        if (integralBean.getData().getDaylist().get(2).getIs_sign_log() == 1) {
                            tv_day_sign3.setBackgroundResource(R.mipmap.integral_data);
                            tv_day_sign3.setText("");
                        }
                        if (integralBean.getData().getDaylist().get(3).getIs_sign_log() == 1) {
                            tv_day_sign4.setBackgroundResource(R.mipmap.integral_data);
                            tv_day_sign4.setText("");
                        }
                        if (integralBean.getData().getDaylist().get(4).getIs_sign_log() == 1) {
                            tv_day_sign5.setBackgroundResource(R.mipmap.integral_data);
                            tv_day_sign5.setText("");
                        }
                        if (integralBean.getData().getDaylist().get(5).getIs_sign_log() == 1) {
                            tv_day_sign6.setText("");
                            tv_day_sign6.setBackgroundResource(R.mipmap.integral_data);

                        }
                        if (integralBean.getData().getDaylist().get(6).getIs_sign_log() == 1) {
                            tv_day_sign7.setText("");
                            tv_day_sign7.setBackgroundResource(R.mipmap.integral_data);
                        }
                        //商品列表接口
                        Goods_list();
                        // Appending an empty string makes the argument a String, so setText shows
                        // the value itself whatever type the getter returns; an int passed alone
                        // would be read as a resource id.
                        tv_in_day.setText(integralBean.getData().getDay_total() + "");
                        tv_integral_num.setText(integralBean.getData().getIntegral());
                    } else {
                        Toast.makeText(IntegralShopActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error here and a network failure below show the same retry message.
                    Toast.makeText(IntegralShopActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure (HttpException error, String msg) {
                loadDialog.dismiss();
                Toast.makeText(IntegralShopActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 签到
     */
    private void Sign () {
        // Posts the check-in with the same common fields as initData.
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.USER_SIGN, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess (ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(IntegralShopActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(IntegralShopActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // initData reloads everything. The two visibility changes after it take
                        // effect at once, before that reload replies and sets them again from
                        // is_sign_log.
                        initData();
                        img_sign.setVisibility(View.GONE);
                        lly_user_integral.setVisibility(View.VISIBLE);
                        Toast.makeText(IntegralShopActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(IntegralShopActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that fails to parse is only logged here, and no message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure (HttpException error, String msg) {
                loadDialog.dismiss();
                Toast.makeText(IntegralShopActivity.this, "网络不好，请重新发送", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 实物兑换列表
     */
    private void Goods_list () {
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = new RequestParams();
        // curpage is page as text, so page 3 sends "3".
        params.addBodyParameter("curpage", page + "");
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("min", min);
        params.addBodyParameter("max", max);
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        // The list is emptied before the request is sent and the grid is told at once, so both
        // stay in step while the first page loads.
        if (page == 1) {
            goodsListBeans.clear();
            listGeneration++;
            if (integralAdapter != null) {
                integralAdapter.notifyDataSetChanged();
            }
        }
        // generation and requestPage capture the state at send time. The callbacks compare them
        // with the live fields, which may have moved on by the time the reply arrives.
        final int generation = listGeneration;
        final int requestPage = page;
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.INTEGRAL_GOODS_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess (ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // A reply for a list that has since been restarted is dropped.
                if (generation != listGeneration) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(IntegralShopActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(IntegralShopActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {


                        //解析完整的json
                        integralGoodsBean = GsonUtils.fromJson("" + responseInfo.result, IntegralGoodsBean.class);
                        // Pages are appended in the order their replies arrive; page 1 starts from
                        // the list cleared above.
                        goodsListBeans.addAll(integralGoodsBean.getData().getGoods_list());
                        // The adapter is created on the first successful reply and is only
                        // notified afterwards, so the grid keeps one adapter for the activity's
                        // life.
                        if (integralAdapter == null) {
                            integralAdapter = new IntegralAdapter(IntegralShopActivity.this, goodsListBeans);
                            gridView.setAdapter(integralAdapter);
                        } else {
                            integralAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(IntegralShopActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rolls back a failed load-more only if no later call has moved page. For
                    // example, if page rose from 2 to 3 and the reply fails, page returns to 2, so
                    // the next load-more asks for 3 again. Page 1 is never rolled back, which
                    // keeps page at least 1.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                    Toast.makeText(IntegralShopActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure (HttpException error, String msg) {
                loadDialog.dismiss();
                // The generation check is needed here because onFailure has no early return; a
                // failure for an abandoned list must not lower the page of the new one.
                if (generation == listGeneration && requestPage > 1 && page == requestPage) {
                    page--;
                }
                Toast.makeText(IntegralShopActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }


}
