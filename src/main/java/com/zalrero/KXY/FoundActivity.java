/*
 * Drives a discover screen that loads three kinds of server data: a coupon list, a seven-day
 * sign-in calendar with points, and an optional promotion popup. Each request posts the same
 * signed parameters with xUtils HttpUtils, shows loadDialog while it runs, and sorts replies by
 * the "code" field: "0" updates the views, "2" shows the message and opens AccountActivity, and
 * any other code only shows the message. Once the coupon list has loaded, a background thread
 * sends a tick every second, and the main thread uses it to count down listsBeans. EventBus is
 * registered in onCreate and unregistered in onDestroy, so HomePop events reach Event only while
 * the activity exists.
 */
package com.zalrero.KXY;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrero.adapter.FoundAdapter;
import com.zalrero.adapter.IntegralAdapter;
import com.zalrero.bean.FoundBean;
import com.zalrero.bean.IntegralBean;
import com.zalrero.bean.IntegralGoodsBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.mine.BusinessCertifyActivity;
import com.zalrero.mine.IntegralShopActivity;
import com.zalrero.mine.OrderListActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.utils.HomePop;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back;
    private View HeadView;
    public ListView listView;
    public int page = 1;
    public FoundAdapter foundAdapter;
    public FoundBean foundBean;
    /**
     * Shared between the coupon adapter, the countdown handler and GetRedEvaluate, which all read
     * or change the same bean objects by index; FoundInitData only appends to it, so it is filled
     * once per activity instance.
     */
    public List<FoundBean.DataBean.ListsBean> listsBeans = new ArrayList<>();
    public TextView tv_business;
    private ImageView  img_activity_small_photo;
    private PopupWindow window;
    public LinearLayout lly_business_show;
    private String link_img;
    private String icon_img,link_href;
    /**
     * Set to false after the first successful coupon load, so startRun starts at most one ticker
     * thread per activity.
     */
    private boolean flag = true;
    /**
     * Volatile, so the ticker thread sees the write from onDestroy on the main thread and leaves
     * its loop after its current sleep.
     */
    private volatile boolean timerStopped = false;
    /**
     * Reused for every AccountActivity launch; setClass replaces the target component each time,
     * and no extras are ever put on it.
     */
    private Intent intent = new Intent();
    private Dialog dialog;

    private Loading loadDialog;

    /**
     * Created in a field initializer while the activity is built on the main thread, so it is
     * bound to the main looper and its ticks run on the UI thread, in order with the HTTP
     * callbacks.
     */
    Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                for (int i = 0; i < listsBeans.size(); i++) {
                    if (listsBeans.get(i).getCoupon_get_state() == 1) {
                        // Only coupons in state 1 count down, one second per tick, for example
                        // "120" becomes "119". Integer.parseInt throws NumberFormatException if
                        // time_diff is not an integer string, and nothing here catches it.
                        listsBeans.get(i).setTime_diff("" + (Integer.parseInt(listsBeans.get(i).getTime_diff()) - 1));
                    }
                }
                // foundAdapter is already set here because startRun is first called in the same
                // callback that creates the adapter, and the first tick arrives a second later,
                // after that callback has returned.
                foundAdapter.notifyDataSetChanged();
            }
        }
    };

    //定义计时器的方法
    private void startRun() {
        // Posts one what == 1 message per second to timeHandler. The loop runs until onDestroy
        // sets timerStopped, so the caller must start it once; FoundInitData guards this with flag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!timerStopped) {
                    try {
                        // Sleeps before it sends, so the first tick comes one second after start,
                        // and a tick is posted about once a second until timerStopped is read as
                        // true.
                        Thread.sleep(1000);
                        Message message = Message.obtain();
                        message.what = 1;
                        timeHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    //红包评价弹窗
    public void dialog_goods_red_evaluate(String all_price,String coupon_price){
        // A new Dialog is built on each call and replaces the field, so the close button always
        // dismisses the dialog it was built with.
        dialog = new Dialog(FoundActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_red_evaluate, null);
        TextView tv_coupon_price= (TextView) view.findViewById(R.id.tv_coupon_price);
        ImageView img_go_red_evaluate= (ImageView) view.findViewById(R.id.img_go_red_evaluate);
        ImageView img_close= (ImageView) view.findViewById(R.id.img_close);
        TextView tv_can_num= (TextView) view.findViewById(R.id.tv_can_num);
        tv_coupon_price.setText(coupon_price);
        // all_price is the threshold text: "100" shows as "满100元使用".
        tv_can_num.setText("满"+all_price+"元使用");

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        img_go_red_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task,
                // this one included, before MainTabActivity becomes the new root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent.setClass(FoundActivity.this, MainTabActivity.class));
            }
        });

        // requestFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException; the transparent ColorDrawable(0) set next lets the layout's own
        // background show instead of the default dialog frame.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Showing a dialog on a finishing activity can fail with a bad window token, so the dialog
        // is only built, not shown, in that case.
        if (!FoundActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    public ImageView img_sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found);
        // Registration needs at least one @Subscribe method; Event below is the one this activity
        // has.
        EventBus.getDefault().register(this);


        initView();
        // Created after initView and before the first request, because initData and FoundInitData
        // call loadDialog.show() right away.
        loadDialog= Loading.create(this);

        initData();

        FoundInitData();
        // Set only after the first initData call, but the onResume that follows onCreate already
        // sees true, so the points data is requested again on first launch as well as after each
        // return to the screen.
        isDataInfo=true;
    }

    private boolean isDataInfo=false;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the sign-in calendar and points every time the screen comes back, so a sign-in
        // or a spend elsewhere shows up.
        if (isDataInfo) {
            initData();
        }
        // A one-shot flag in SharedPreferences: it is reset to "0" before Home_Pop runs, so one
        // "1" gives one popup request, for area "3".
        if (((String)SharedPreferencesUtils.getParam(FoundActivity.this,"isGoImgThree","")).equals("1")) {
            SharedPreferencesUtils.setParam(FoundActivity.this,"isGoImgThree","0");
            Home_Pop("3");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker loop and removes queued ticks, so no tick reaches the handler for a
        // destroyed activity.
        timerStopped = true;
        timeHandler.removeMessages(1);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public TextView tv_want_coupon, tv_in_day, tv_day3, tv_day4, tv_day5, tv_day6, tv_day7,
            tv_day_sign1, tv_day_sign2,tv_day_sign3,tv_day_sign4,tv_day_sign5,tv_day_sign6,tv_day_sign7, tv_integral_num,tv_check;

    public ImageView  img_integral_shop, img_integral_order;
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView);

        // Most of the views are looked up in this inflated header, not in the activity layout, so
        // they scroll with the coupon list.
        HeadView = View.inflate(FoundActivity.this, R.layout.activity_found_head, null);
        // Added before FoundInitData calls setAdapter; before Android 4.4 a ListView header had to
        // be added before its adapter was set.
        listView.addHeaderView(HeadView);
        tv_business=(TextView)HeadView.findViewById(R.id.tv_business);
        // Unlike the header views, this small promotion icon is found in the activity layout
        // itself.
        img_activity_small_photo =(ImageView)findViewById(R.id.img_activity_small_photo);
        lly_business_show = (LinearLayout) HeadView.findViewById(R.id.lly_business_show);
        tv_in_day = (TextView) HeadView.findViewById(R.id.tv_in_day);
        tv_want_coupon = (TextView) HeadView.findViewById(R.id.tv_want_coupon);
        tv_day3 = (TextView) HeadView.findViewById(R.id.tv_day3);
        tv_day4 = (TextView) HeadView.findViewById(R.id.tv_day4);
        tv_day5 = (TextView) HeadView.findViewById(R.id.tv_day5);
        tv_day6 = (TextView) HeadView.findViewById(R.id.tv_day6);
        tv_day7 = (TextView) HeadView.findViewById(R.id.tv_day7);
        img_sign = (ImageView) HeadView.findViewById(R.id.img_sign);

        tv_integral_num = (TextView) HeadView.findViewById(R.id.tv_integral_num);
        tv_day_sign1 = (TextView) HeadView.findViewById(R.id.tv_day_sign1);
        tv_day_sign2 = (TextView) HeadView.findViewById(R.id.tv_day_sign2);
        tv_day_sign3 = (TextView) HeadView.findViewById(R.id.tv_day_sign3);
        tv_day_sign4 = (TextView) HeadView.findViewById(R.id.tv_day_sign4);
        tv_day_sign5 = (TextView) HeadView.findViewById(R.id.tv_day_sign5);
        tv_day_sign6 = (TextView) HeadView.findViewById(R.id.tv_day_sign6);
        tv_day_sign7 = (TextView) HeadView.findViewById(R.id.tv_day_sign7);

        tv_check = (TextView) HeadView.findViewById(R.id.tv_check);




        img_integral_shop = (ImageView) HeadView.findViewById(R.id.img_integral_shop);
        img_integral_order = (ImageView) HeadView.findViewById(R.id.img_integral_order);

        img_integral_shop.setOnClickListener(this);
        img_integral_order.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_check.setOnClickListener(this);
        img_sign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap gets a new Intent, so extras from an earlier tap never carry over.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_sign:
                Sign();
                break;
            case R.id.img_integral_shop:
                startActivity(intent.setClass(FoundActivity.this, IntegralShopActivity.class));
                break;
            case R.id.img_integral_order:
                intent.putExtra("integral_order", "");
                // The order list receives an empty integral_order extra and an int state of 0,
                // while the certify screen below receives state as the String "10".
                intent.putExtra("state",0);
                startActivity(intent.setClass(FoundActivity.this, OrderListActivity.class));
                break;
            case R.id.tv_check:
                intent.putExtra("state","10");
                startActivity(intent.setClass(FoundActivity.this, BusinessCertifyActivity.class));
                break;
        }

    }
    /**
     * position indexes listsBeans as held by the adapter; the request posts the coupon's cid with
     * the same signed parameters used by the other requests.
     */
    public void GetRedEvaluate(String cid, final int position){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("cid", cid);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is made by DeviceUuidFactory from the shared Constant.TIME value and the device
        // UUID, so timestamp and sign always match in one request.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // Every branch of both callbacks dismisses the dialog first, so it never stays on screen
        // after a reply or a failure.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.GET_RED_EVALUATE, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject datajson=jsonObject.getJSONObject("data");
                                // State 3 takes the coupon out of the countdown, which only
                                // touches state 1, and the next tick's notifyDataSetChanged
                                // redraws it within a second.
                                if (datajson.getString("is_collect").equals("1")) {
                                    listsBeans.get(position).setCoupon_get_state(3);
                                }
                                //如果领取红包超额了就不要显示满多少和降多少了
                                if (listsBeans.get(position).getCtype().equals("7")) {
                                    // For ctype "7" the coupon's name is replaced and the list is
                                    // refreshed, and no dialog opens; for any other ctype the
                                    // dialog shows the fill_price threshold and the minus_price
                                    // amount.
                                    listsBeans.get(position).setCname("红包已经领完了");
                                    foundAdapter.notifyDataSetChanged();
                                }else {
                                    dialog_goods_red_evaluate(datajson.getString("fill_price"), datajson.getString("minus_price"));
                                }

                            } else if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(FoundActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                                // Code "2" shows the server message and then opens the login
                                // screen; the user stays on this activity underneath it.
                                Intent intentLogin = new Intent(FoundActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else {
                                Toast.makeText(FoundActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(FoundActivity.this,"网络不好，请重试",Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Only onCreate calls this. A successful reply appends its coupons to listsBeans, starts the
     * ticker once, shows or hides the business certification block, and binds or refreshes the
     * adapter.
     */
    private void FoundInitData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        Date now = new Date();
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.DISCOVER_INDEX, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        Date now = new Date();
                        try {
                            JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                            if (jsonObject.getString("code").equals("0")) {
                                foundBean = GsonUtils.fromJson("" + responseInfo.result, FoundBean.class);
                                // addAll appends without clearing, so each further call would add
                                // the server's list again after the current items.
                                listsBeans.addAll(foundBean.getData().getLists());
                                if (listsBeans.size() > 0) {
                                    tv_want_coupon.setVisibility(View.VISIBLE);
                                } else {
                                    tv_want_coupon.setVisibility(View.GONE);
                                }
                                // flag makes sure that only the first successful load starts the
                                // ticker; if this request fails, no countdown runs.
                                if (flag) {
                                    startRun();
                                    flag = false;
                                }

                                // Any authentication value other than 2 shows the certification
                                // prompt, and 2 hides both business views.
                                if (foundBean.getData().getIs_authentication() != 2) {
                                    tv_business.setVisibility(View.VISIBLE);
                                    lly_business_show.setVisibility(View.VISIBLE);
                                } else {
                                    tv_business.setVisibility(View.GONE);
                                    lly_business_show.setVisibility(View.GONE);
                                }
                                // The adapter is built once over the listsBeans instance itself,
                                // so later changes to that list only need notifyDataSetChanged.
                                if (foundAdapter == null) {
                                    foundAdapter = new FoundAdapter(FoundActivity.this, listsBeans);
                                    listView.setAdapter(foundAdapter);
                                } else {
                                    foundAdapter.notifyDataSetChanged();
                                }
                            } else if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(FoundActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                                Intent intentLogin = new Intent(FoundActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else {
                                Toast.makeText(FoundActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(FoundActivity.this,"网络不好，请重试",Toast.LENGTH_SHORT).show();

                    }
                });
    }

    public String min = "0";
    public String max = "200";
    public IntegralGoodsBean integralGoodsBean;

    public List<IntegralGoodsBean.DataBean.GoodsListBean> goodsListBeans = new ArrayList<>();
    public IntegralAdapter integralAdapter;
    public IntegralBean integralBean;

    /**
     * Loads the points page. It sets the sign button image, the date labels for days three to
     * seven, the reward range min and max, the per-day signed marks, the running day count and the
     * points total.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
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
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.INTEGRAL_INDEX, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                            if (jsonObject.getString("code").equals("0")) {
                                integralBean = GsonUtils.fromJson("" + responseInfo.result, IntegralBean.class);
                                // "1" means the user has already signed in today, and that picks
                                // the signed image; any other value shows the enter-sign image.
                                if (integralBean.getData().getIs_sign_log().equals("1")) {
                                    img_sign.setImageResource(R.mipmap.sign);
                                } else {
                                    img_sign.setImageResource(R.mipmap.enter_sign);
                                }
                                // getDaylist() must hold at least seven entries; get(6) on a
                                // shorter list throws IndexOutOfBoundsException, which the
                                // JSONException catch below does not catch.
                                tv_day3.setText(integralBean.getData().getDaylist().get(2).getDate());
                                tv_day4.setText(integralBean.getData().getDaylist().get(3).getDate());
                                tv_day5.setText(integralBean.getData().getDaylist().get(4).getDate());
                                tv_day6.setText(integralBean.getData().getDaylist().get(5).getDate());
                                tv_day7.setText(integralBean.getData().getDaylist().get(6).getDate());
                                // min and max come from the first integral_classify entry only and
                                // replace the defaults "0" and "200".
                                max = integralBean.getData().getIntegral_classify().get(0).getMax();
                                min = integralBean.getData().getIntegral_classify().get(0).getMin();
                                // Day one shows its reward as "+point" on a yellow background
                                // until it is signed, for example point 5 shows "+5", and then it
                                // switches to the signed image with no text.
                                if (integralBean.getData().getDaylist().get(0).getIs_sign_log()==1){
                                    tv_day_sign1.setText("");
                                    tv_day_sign1.setBackgroundResource(R.mipmap.integral_data);
                                }else {
                                    tv_day_sign1.setText("+"+integralBean.getData().getDaylist().get(0).getPoint());
                                    tv_day_sign1.setBackgroundResource(R.drawable.background_all_yellow1);
                                }
                                // Days two to seven are only changed when their day is signed;
                                // otherwise they keep whatever the layout or an earlier load gave
                                // them.
                                if (integralBean.getData().getDaylist().get(1).getIs_sign_log()==1){
                                    tv_day_sign2.setText("");
                                    tv_day_sign2.setBackgroundResource(R.mipmap.integral_data);
                                }
                                if (integralBean.getData().getDaylist().get(2).getIs_sign_log()==1){
                                    tv_day_sign3.setBackgroundResource(R.mipmap.integral_data);
                                    tv_day_sign3.setText("");
                                }
                                if (integralBean.getData().getDaylist().get(3).getIs_sign_log()==1){
                                    tv_day_sign4.setBackgroundResource(R.mipmap.integral_data);
                                    tv_day_sign4.setText("");
                                }
                                if (integralBean.getData().getDaylist().get(4).getIs_sign_log()==1){
                                    tv_day_sign5.setBackgroundResource(R.mipmap.integral_data);
                                    tv_day_sign5.setText("");
                                }
                                if (integralBean.getData().getDaylist().get(5).getIs_sign_log()==1){
                                    tv_day_sign6.setText("");
                                    tv_day_sign6.setBackgroundResource(R.mipmap.integral_data);
                                }

                                if (integralBean.getData().getDaylist().get(6).getIs_sign_log()==1){
                                    tv_day_sign7.setText("");
                                    tv_day_sign7.setBackgroundResource(R.mipmap.integral_data);
                                }
                                // getDay_total() + "" turns the count into a string, so setText
                                // takes the CharSequence overload and not the resource id
                                // overload.
                                tv_in_day.setText(integralBean.getData().getDay_total() + "");
                                tv_integral_num.setText("积分:" + integralBean.getData().getIntegral());

                            } else if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(FoundActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                                Intent intentLogin = new Intent(FoundActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else {
                                Toast.makeText(FoundActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(FoundActivity.this,"网络不好，请重试",Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Sends the sign-in request with the same signed parameters; on code "0" it reloads initData
     * so the calendar and points reflect the new sign-in.
     */
    private void Sign() {
        HttpUtils httpUtils = new HttpUtils();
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
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.USER_SIGN, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                            if (jsonObject.getString("code").equals("0")) {
                                // initData runs asynchronously, so the sign image is also set here
                                // at once and initData sets it again from the server reply.
                                initData();
                                img_sign.setImageResource(R.mipmap.sign);
                                Toast.makeText(FoundActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else if (jsonObject.getString("code").equals("2")) {
                                Toast.makeText(FoundActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                                Intent intentLogin = new Intent(FoundActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else {
                                Toast.makeText(FoundActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(FoundActivity.this, "网络不好，请重新发送", Toast.LENGTH_SHORT).show();

                    }
                });
    }


    /**
     * 弹窗活动数据
     */

    private void Home_Pop(final String state) {
        // Hides the small icon before the request, so it only comes back when this reply has a
        // usable link.
        img_activity_small_photo.setVisibility(View.GONE);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // state is sent as the area whose popup is wanted, and it is also passed on to
        // ShowPopwindow. Unlike the other requests, no token or member_id is sent.
        params.addBodyParameter("area", state);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.HOME_POPUP_WIONDOW, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        link_img = data.getString("link_img");
                        icon_img= data.getString("icon_img");
                        link_href= data.getString("link_href");
                        // A link_href of five characters or fewer is treated as "no promotion" and
                        // the icon stays hidden; getString throws JSONException, which is logged,
                        // if link_img, icon_img or link_href is missing.
                        if (link_href.length()>5){
                            img_activity_small_photo.setVisibility(View.VISIBLE);
                            // The popup, which dims the screen and hides the icon, is shown before
                            // the icon image loads; the icon itself only becomes visible again
                            // when the popup is dismissed.
                            ShowPopwindow(link_img, state);
                            Glide.with(FoundActivity.this).load(icon_img).skipMemoryCache(true).dontAnimate().into(img_activity_small_photo);
                        }else {
                            img_activity_small_photo.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(FoundActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        Intent intentLogin = new Intent(FoundActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        Toast.makeText(FoundActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(FoundActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();

            }
        });

    }


    /**
     * 活动弹窗，url为图片地址
     */

    private void ShowPopwindow(String url, final String state) {

        // Dims the activity window to half opacity while the popup is up; the dismiss listener set
        // below undoes this.
        lighton();
        LayoutInflater manager = (LayoutInflater) FoundActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = manager.inflate(R.layout.item_main_tab_img, null);
        // The PopupWindow is built once and reused, but a new content view is inflated on each
        // call and only set into the window just before it is shown.
        if (window == null) {
            window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0);
            window.setBackgroundDrawable(dw);
            window.setOutsideTouchable(true);
        }
        // These views come from the newly inflated view, so their listeners apply to the content
        // that setContentView installs below.
        ImageView img_activity_photo = (ImageView) view.findViewById(R.id.img_activity_photo);
        LinearLayout lly_pop=(LinearLayout)view.findViewById(R.id.lly_pop);
        lly_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Tapping the image dismisses the popup and then runs the same login check as Event: only
        // a "login" value of "1" opens ActWebActivity with link_href, and any other value or any
        // exception opens AccountActivity.
        img_activity_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                try {


                    if (!Constant.SP.getString("login","").equals("1")){
                        startActivity(intent.setClass(FoundActivity.this, AccountActivity.class));
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("url", link_href);
                        startActivity(intent.setClass(FoundActivity.this, ActWebActivity.class));
                    }
                }catch (Exception ex){
                    startActivity(intent.setClass(FoundActivity.this, AccountActivity.class));
                }
            }
        });
        // A failure to start the Glide load is ignored, and the popup still opens without its
        // image.
        try {
            Glide.with(this).load(url).skipMemoryCache(true).dontAnimate().fitCenter().into(img_activity_photo);
        } catch (Exception e) {

        }
        //设置动画效果
        window.setAnimationStyle(R.anim.popwindows_bottom_show);
        //添加pop窗口关闭事件
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lightoff(state);
            }
        });
        // If the popup is already up, it is closed, the dismiss listener restores full opacity,
        // and the screen is then dimmed again for the new show.
        if (window.isShowing()) {
            window.dismiss();
            lightoff(state);
            lighton();

        }
        // A finishing activity gets no new popup window; the existing one is only dismissed.
        if (FoundActivity.this.isFinishing()) {
            if (window != null) {
                window.dismiss();
            }
        } else {
            // Content is replaced before showAtLocation, so a reused window shows the newly
            // inflated view with the listeners set above.
            window.setContentView(view);
            window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Restores full window opacity and shows the small promotion icon again; state is taken but
     * not read.
     */
    private void lightoff(String state) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        img_activity_small_photo.setVisibility(View.VISIBLE);
    }

    /**
     * alpha 0.5 makes the whole activity window half transparent behind the popup, and the small
     * icon is hidden while the popup covers the screen.
     */
    private void lighton() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        img_activity_small_photo.setVisibility(View.GONE);
    }

    /**
     * 接收弹窗点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HomePop messageEvent) {
        // Runs on the main thread for each HomePop event and sends the user to the web page at the
        // link_href kept by the last successful Home_Pop reply, or to AccountActivity when the
        // user is not logged in or launching the web page throws.
        try {

            if (!Constant.SP.getString("login","").equals("1")){
                startActivity(intent.setClass(FoundActivity.this, AccountActivity.class));
            }else {
                Intent intent = new Intent();
                intent.putExtra("url", link_href);
                startActivity(intent.setClass(FoundActivity.this, ActWebActivity.class));
            }
        }catch (Exception ex){
            startActivity(intent.setClass(FoundActivity.this, AccountActivity.class));
        }
    }


}
