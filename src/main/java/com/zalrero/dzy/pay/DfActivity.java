/*
 * Shows a friend-pays order: the total amount, a day/hour/minute/second countdown and the goods
 * grouped by store, plus buttons to go back, open the order list or open a share sheet. onCreate
 * binds the views, builds the RecyclerView over the shared list and asks DfPst for data for the
 * intent's paySn. DfPst reports back through mHandler: store data fills list (cut to at most three
 * goods unless expanded), timing data sets the amount and starts a one-second Timer whose ticks
 * return to mHandler to decrement the countdown TextViews. The toggle icon switches list between
 * the cut view and all of resultList, and onDestroy stops the Timer.
 */
package com.zalrero.dzy.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.DfInfo;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.StoreBean;
import com.zalrero.dzy.common.adapter.DfAdapter;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.goods.SpaceItemDecoration;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.pay.presenter.DfPst;
import com.zalrero.mine.OrderListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
* 好友代付界面
* */

public class DfActivity extends Activity {
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.settlement_title_layout)
    RelativeLayout settlementTitleLayout;
    @Bind(R.id.content_money)
    TextView contentMoney;
    @Bind(R.id.timing_day)
    TextView timingDay;
    @Bind(R.id.timing_shi)
    TextView timingShi;
    @Bind(R.id.timing_fen)
    TextView timingFen;
    @Bind(R.id.timing_miao)
    TextView timingMiao;
    @Bind(R.id.df_submit)
    TextView dfSubmit;
    @Bind(R.id.df_goods_list)
    RecyclerView dfGoodsList;
    @Bind(R.id.view_hover)
    NestedScrollView viewHover;
    @Bind(R.id.zhangkai_gengduo)
    ImageView zhangkaiGengduo;
    @Bind(R.id.go_order_list)
    TextView goOrderList;

    /**
     * Non-null only while the share sheet is shown; the dismiss listener clears it.
     */
    private PopupWindow popupWindow;

    /**
     * resultList keeps every store as delivered; list is what the adapter shows, either a cut copy
     * or all of resultList.
     */
    private List<StoreBean> list, resultList;

    private DfAdapter dfAdapter;

    /**
     * Null whenever no countdown is running, so a new Timer can be created, since a cancelled
     * Timer cannot schedule again.
     */
    private Timer timer = null;

    /**
     * Created during Activity construction, so it handles messages on the main thread; this is why
     * the Timer thread passes its ticks here instead of touching views itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the Activity is destroyed are dropped so no view is
            // touched.
            if (!isDestroyed()) {
                switch (msg.what) {
                    case Constons.REQUEST_SUCCESS://代付数据
                        resultList = (List<StoreBean>) msg.obj;
                        // list is the object handed to the DfAdapter constructor, so it is emptied
                        // and refilled in place rather than reassigned.
                        if (list != null && list.size() > 0) {
                            list.clear();
                        }
                        // goodsNum counts goods across all stores. Example, stores with 2 and 2
                        // goods: the first store adds both (count 2); the second adds one at count
                        // 3, breaks at count 4, is still added with one good, and the outer loop
                        // stops. Stores with 3 and 1: the second store hits count 4 on its first
                        // good, its list stays empty and it is left out.
                        int goodsNum = 0;
                        for (int i = 0; i < resultList.size(); i++){
                            StoreBean storeBean = new StoreBean();
                            storeBean.setStoreName(resultList.get(i).getStoreName());
                            storeBean.setStoreId(resultList.get(i).getStoreId());
                            List<GoodsBean> goodsBeanList = new ArrayList<>();
                            for (int j = 0; j < resultList.get(i).getGoodsBeanList().size(); j++){
                                goodsNum ++;
                                if (goodsNum > 3){
                                    break;
                                }
                                goodsBeanList.add(resultList.get(i).getGoodsBeanList().get(j));
                            }
                            storeBean.setGoodsBeanList(goodsBeanList);
                            // A store is shown if the limit was not passed or it got at least one
                            // good, so a store with no goods before the limit is still listed.
                            if (goodsNum <= 3 || goodsBeanList.size() > 0) {
                                list.add(storeBean);
                            }
                            if (goodsNum > 3) {
                                break;
                            }
                        }
                        // The expand icon shows only when a fourth good exists; exactly three
                        // goods hides it.
                        if (goodsNum > 3) {
                            zhangkaiGengduo.setVisibility(View.VISIBLE);
                        }else {
                            zhangkaiGengduo.setVisibility(View.GONE);
                        }
                        dfAdapter.notifyDataSetChanged();
                        break;
                    case Constons.REQUESTTWO_SUCCESS://代付时效

                        DfInfo dfInfo = (DfInfo) msg.obj;
                        contentMoney.setText(dfInfo.getMoney());
                        // surplusTime is a count of seconds; a non-numeric string throws
                        // NumberFormatException here.
                        int surplusTime = Integer.parseInt(dfInfo.getSurplusTime());
                        // Example for 3725 s: day 0, hours 1, minutes 125/60 = 2, seconds 5, shown
                        // after padding as 00, 01, 02, 05.
                        String day = String.valueOf((surplusTime / 86400));//天
                        String hours = String.valueOf(surplusTime / 3600);//小时
                        String minites = String.valueOf((surplusTime % 3600) / 60);//分
                        String seconds = String.valueOf((surplusTime % 60));//秒
                        // Pads single digits to two characters so the tick code can compare each
                        // field with "00".
                        if (day.length() == 1){
                            day = "0" + day;
                        }
                        if (hours.length() == 1){
                            hours = "0" + hours;
                        }
                        if (minites.length() == 1){
                            minites = "0" + minites;
                        }
                        if (seconds.length() == 1){
                            seconds = "0" + seconds;
                        }
                        timingDay.setText(day);
                        timingShi.setText(hours);
                        timingFen.setText(minites);
                        timingMiao.setText(seconds);
                        // Reuses the running Timer if one exists, otherwise starts a new one.
                        if (timer == null) {
                            timer = new Timer();
                        }
                        // Delay 0 means the first tick runs at once, then one every 1000 ms; each
                        // hands REQUESTTHREE_SUCCESS to mHandler.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                MessageUtil.uiMessage(mHandler, Constons.REQUESTTHREE_SUCCESS);
                            }
                        }, 0, 1000);
                        break;
                    // One tick reads the countdown back from the TextViews; the day field is
                    // neither read nor changed here.
                    case Constons.REQUESTTHREE_SUCCESS:
                        if (!timingMiao.getText().toString().equals("00")) {
                            String newMiao = String.valueOf(Integer.parseInt(timingMiao.getText().toString()) - 1);
                            if (newMiao.length() == 1){
                                newMiao = "0" + newMiao;
                            }
                            timingMiao.setText(newMiao);
                        } else {
                            // Seconds at 00 borrow from minutes: seconds become 59 and minutes
                            // drop by one, e.g. 01:00 becomes 00:59.
                            if (!timingFen.getText().toString().equals("00")) {
                                timingMiao.setText("59");
                                String newFen = String.valueOf(Integer.parseInt(timingFen.getText().toString()) - 1);
                                if (newFen.length() == 1){
                                    newFen = "0" + newFen;
                                }
                                timingFen.setText(newFen);
                            } else {
                                // Minutes and seconds both at 00 borrow from hours, setting both
                                // to 59.
                                if (!timingShi.getText().toString().equals("00")) {
                                    timingMiao.setText("59");
                                    timingFen.setText("59");
                                    String newShi = String.valueOf(Integer.parseInt(timingShi.getText().toString()) - 1);
                                    if (newShi.length() == 1){
                                        newShi = "0" + newShi;
                                    }
                                    timingShi.setText(newShi);
                                } else {
                                    // Hours, minutes and seconds all at 00 stop the Timer and null
                                    // it, so later ticks stop.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }

                                }
                            }
                        }
                        break;
                    // The payload is the message text from DfPst and is only shown as a toast.
                    case Constons.PARAMETER_ERROR:
                        String failed = (String) msg.obj;
                        ToastUtils.makeText(DfActivity.this, failed);
                        break;
                    // Shows the message and opens the login screen; this Activity stays open
                    // underneath.
                    case Constons.PARAMETER_GOLOGIN:
                        String noLogin = (String) msg.obj;
                        ToastUtils.makeText(DfActivity.this, noLogin);
                        Intent intentLogin = new Intent(DfActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private boolean isCollapsed = true;//区别第一次是展开状态还是部分展示状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_df);
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);

        //得到intent中传入的paySn信息
        String paySn = getIntent().getStringExtra("paySn");

        // list must exist before the adapter is built and before the request, since the handler
        // clears and fills it.
        list = new ArrayList<>();

        dfAdapter = new DfAdapter(DfActivity.this, list);
        dfGoodsList.setLayoutManager(new LinearLayoutManager(DfActivity.this));
        dfGoodsList.setAdapter(dfAdapter);
        dfGoodsList.addItemDecoration(new SpaceItemDecoration(20));

        // The presenter gets mHandler, so every result arrives through handleMessage above.
        DfPst dfPst = new DfPst(DfActivity.this, mHandler);
        dfPst.getDfData(paySn);

        zhangkaiGengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing rebuilds the cut list with the same three-goods rule used when the
                // data first arrived.
                if (!isCollapsed) {
                    isCollapsed = true;
                    zhangkaiGengduo.setImageResource(R.mipmap.open_gd_img);
                    if (list != null && list.size() > 0) {
                        list.clear();
                    }
                    int goodsNum = 0;
                    for (int i = 0; i < resultList.size(); i++){
                        StoreBean storeBean = new StoreBean();
                        storeBean.setStoreName(resultList.get(i).getStoreName());
                        storeBean.setStoreId(resultList.get(i).getStoreId());
                        List<GoodsBean> goodsBeanList = new ArrayList<>();
                        for (int j = 0; j < resultList.get(i).getGoodsBeanList().size(); j++){
                            goodsNum ++;
                            if (goodsNum > 3){
                                break;
                            }
                            goodsBeanList.add(resultList.get(i).getGoodsBeanList().get(j));
                        }
                        storeBean.setGoodsBeanList(goodsBeanList);
                        if (goodsNum <= 3 || goodsBeanList.size() > 0) {
                            list.add(storeBean);
                        }
                        if (goodsNum > 3) {
                            break;
                        }
                    }
                } else {
                    // The first click lands here because isCollapsed starts true, so it expands to
                    // every store.
                    isCollapsed = false;
                    zhangkaiGengduo.setImageResource(R.mipmap.df_shouqi_img);
                    if (list != null && list.size() > 0) {
                        list.clear();
                    }
                    list.addAll(resultList);
                }
                dfAdapter.notifyDataSetChanged();
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        goOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives the caller result code 66666 before finishing, then opens the order list
                // with state 0 and integral_order "2".
                setResult(66666);
                Intent intent = new Intent();
                intent.putExtra("state", 0);
                intent.putExtra("integral_order", "2");
                startActivity(intent.setClass(DfActivity.this, OrderListActivity.class));
                finish();
            }
        });

        dfSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow();
            }
        });

    }

    /**
     * Builds a new full-screen share sheet each time it is called; any exception while building it
     * is printed and swallowed.
     */
    public void showPopWindow() {
        try {
            View view = LayoutInflater.from(DfActivity.this).inflate(R.layout.fx_bottom_dialog, null);
            LinearLayout lly_pop = (LinearLayout) view.findViewById(R.id.lly_pop);
            LinearLayout wx_but_img = (LinearLayout) view.findViewById(R.id.wx_but_img);
            LinearLayout pengyouquan_but_img = (LinearLayout) view.findViewById(R.id.pengyouquan_but_img);

            wx_but_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //微信分享

                }
            });

            pengyouquan_but_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //微信朋友圈

                }
            });

            lly_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Fills the whole screen, so lly_pop covers the window and a tap on it closes the
            // sheet.
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // 0xffffff has a zero alpha byte, so the background is transparent; setting a
            // background lets outside touches and Back close the popup.
            ColorDrawable cd = new ColorDrawable(0xffffff);
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            // Clearing the field on dismiss leaves popupWindow non-null only while a sheet is
            // open.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the Activity is gone; ticks already posted are dropped by the
        // isDestroyed check.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
