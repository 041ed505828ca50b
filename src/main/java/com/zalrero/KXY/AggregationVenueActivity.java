/*
 * Builds a promotional venue screen for one activity id: a collapsing header with coupon cards and
 * a banner, a featured first product with a live countdown, a paged grid of top products, and a
 * tab pager with one fragment per category. onCreate calls initView to bind views and listeners,
 * then initData, whose single POST fills the coupons, lists and categories, starts the one-second
 * ticker and finally builds the fragments through initFragment. all_top_goods_list and
 * top_goods_list are shared by the paging request, the featured-product view and the tick handler,
 * which runs on the main thread. Search text reaches the fragments through Constant.CONTENT and
 * EventBus posts. onDestroy stops the ticker before tearing the fragments down.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.zalrero.adapter.AggregationVenueTopGoodsAdapter;
import com.zalrero.bean.AggregationBean;
import com.zalrero.bean.AggregationVenueTopGoodsBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.fragment.AggregationVenueFragment;
import com.zalrero.fragment.AggregationVenueFragmentPagerAdapater;
import com.zalrero.fragment.OrderMeetFragment;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.utils.MessageWrap;
import com.zalrero.view.NoSlidingGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the screen's state in fields shared by the click listeners, the three kinds of HTTP
 * callback and the tick handler; initView must have bound the views before any of them run.
 */
public class AggregationVenueActivity extends AppCompatActivity {
    /**
     * Id of the venue, read from the launching intent; sent with the venue and top-list requests
     * and passed to each category fragment.
     */
    private String activity_id;
    ImageView iv_left_btn, img_right_btn,img_top_bg,img_search,img_go_top;
    /**
     * The launching intent, kept and later reused to open the product detail screen, so its
     * original extras travel along with the ones added there.
     */
    private Intent intent;
    private EditText et_search;
    private View view_state;
    /**
     * Screen width in pixels from the default display; the coupon cards are sized from it.
     */
    private int width;
    /**
     * con_money and please_login swap visibility with the stored login state; lly_first_goods is
     * the featured-product area, hidden when the venue has no top products.
     */
    private LinearLayout con_money, lly_first_goods;
    LinearLayout ll_search;
    private TextView tv_day, tv_hours, tv_minutes, tv_seconds, tv_secondkill_price, tv_goods_name, tv_bar_code, tv_old_price, tv_price, tv_unit_price, tv_add_car, please_login, tv_check_more;
    private AggregationBean aggregationBean;
    private ImageView img_mall;
    private FlowLayout flowLayout;
    private View view;
    private NoSlidingGridView goods_grid_view;
    /**
     * Countdown fields for the featured product; the tick handler overwrites all four from the
     * remaining seconds before showing them, so these start values only last until the first tick
     * that refreshes the countdown.
     */
    private int mDay = 10, mHour = 10, mMin = 1, mSecond = 0;//天 小时 分钟 秒
    TabLayout tab_layout;
    ViewPager viewpager;
    /**
     * True while the user has toggled the search bar open with the right button; the scroll
     * listener then stops hiding it.
     */
    private boolean ll_search_flag = false;
    private AggregationVenueFragmentPagerAdapater aggregationVenueFragmentPagerAdapater;
    /**
     * Index of the category tab to select when the pager is built; it is never reassigned, so the
     * first tab is selected.
     */
    private int currid = 0;
    LinearLayout rl_title;
    private CollapsingToolbarLayout coll_layout;
    private OrderMeetFragment homeFragment;
    /**
     * Categories from the venue response; one pager fragment and tab is built per entry, and each
     * entry's select flag marks the current tab.
     */
    private List<AggregationBean.DataBean.BootomListBean.CateBeanX> cateBeanXList = new ArrayList<>();
    /**
     * Products shown in the grid: the loaded products, minus the first entry whenever that entry
     * is shown only as the featured product.
     */
    private List<AggregationBean.DataBean.TopListBean.ListsBean> top_goods_list = new ArrayList<>();
    /**
     * Every top product loaded so far, in response order; index 0 is the featured product and must
     * exist before showFirstGoods or the product clicks read it.
     */
    private List<AggregationBean.DataBean.TopListBean.ListsBean> all_top_goods_list = new ArrayList<>();
    /**
     * Guards startRun so the ticker thread is started at most once per activity.
     */
    private boolean flag = true;
    /**
     * Set in onDestroy and read by the ticker thread; volatile makes the main thread's write
     * visible to that thread so its loop ends.
     */
    private volatile boolean stopTicking = false;
    private AggregationVenueTopGoodsAdapter aggregationVenueTopGoodsAdapter;
    /**
     * time holds the seconds being split by the tick handler; top_page is the 1-based page of the
     * top-product list last requested, reset to 1 by searches and rolled back when loading a later
     * page fails.
     */
    private int time, top_page = 1;
    /**
     * Last parsed page of the top list; read only inside the callback that sets it.
     */
    private AggregationVenueTopGoodsBean aggregationVenueTopGoodsBean;
    /**
     * Coupons from the venue response; the card views are rebuilt from this list, and GetCoupon
     * flips an entry's claim flag by its index.
     */
    private List<AggregationBean.DataBean.CouponListBean> couponListBeanList = new ArrayList<>();
    private AppBarLayout app_barlayout;
    private View sort_view;
    /**
     * Category fragments created by initFragment; onDestroy removes them and then sets this to
     * null.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Reads activity_id and the screen width that initData's request and coupon cards need, then
     * binds the views before loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggregation_venue);
        // The loading dialog is created before initData, whose request shows it at once.
        loadDialog = Loading.create(this);
        intent = getIntent();
        activity_id = intent.getStringExtra("activity_id");

        Display display = this.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        // initView must run first: initData reads et_search and writes to the views it binds.
        initView();
        initData();

    }

    @Override
    public void onDestroy() {
        // Stop the ticker loop first so no new ticks are produced, then drop the ticks already
        // queued on the handler.
        stopTicking = true;
        timeHandler.removeCallbacksAndMessages(null);
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (fragments != null) {
                // All category fragments are removed in one transaction;
                // executePendingTransactions runs it at once, before the adapter is detached and
                // the activity is destroyed.
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
                fragments = null;
            }
            // Detaching the adapter leaves the pager with no pages; any exception in this teardown
            // is ignored so super.onDestroy still runs.
            viewpager.setAdapter(null);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * 获取状态栏高度
     */
    public void getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension; getIdentifier returns 0 when the
        // resource is absent, which leaves the spacer's minimum height at 0.
        view_state = findViewById(R.id.view_state);
        int result = 0;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        view_state.setMinimumHeight(result);

    }

    /**
     * Decrements the countdown by one second with borrowing: each field that goes below 0 wraps to
     * its maximum and takes one from the next larger field, so 1 day 0:00:00 becomes 0 days
     * 23:59:59. mDay itself has no lower bound.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {

            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                }
            }
        }

    }

    private void initView() {


        // Binds every view used by the listeners and requests; initData and the tick handler
        // assume these lookups have run.
        tv_unit_price = (TextView) findViewById(R.id.tv_unit_price);
        please_login = (TextView) findViewById(R.id.please_login);
        con_money = (LinearLayout) findViewById(R.id.con_money);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_bar_code = (TextView) findViewById(R.id.tv_bar_code);
        tv_old_price = (TextView) findViewById(R.id.tv_old_price);

        img_mall = (ImageView) findViewById(R.id.img_mall);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_hours = (TextView) findViewById(R.id.tv_hours);
        tv_minutes = (TextView) findViewById(R.id.tv_minutes);
        tv_seconds = (TextView) findViewById(R.id.tv_seconds);
        tv_secondkill_price = (TextView) findViewById(R.id.tv_secondkill_price);
        tv_add_car = (TextView) findViewById(R.id.tv_add_car);
        lly_first_goods = (LinearLayout) findViewById(R.id.lly_first_goods);
        iv_left_btn = (ImageView) findViewById(R.id.iv_left_btn);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        img_go_top = (ImageView) findViewById(R.id.img_go_top);
        app_barlayout = (AppBarLayout) findViewById(R.id.app_barlayout);
        img_top_bg = (ImageView) findViewById(R.id.img_top_bg);
        flowLayout = (FlowLayout) findViewById(R.id.flow);
        rl_title = (LinearLayout) findViewById(R.id.rl_title);
        goods_grid_view = (NoSlidingGridView) findViewById(R.id.goods_grid_view);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        coll_layout = (CollapsingToolbarLayout) findViewById(R.id.coll_layout);
        img_right_btn = (ImageView) findViewById(R.id.img_right_btn);
        img_search = (ImageView) findViewById(R.id.img_search);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_check_more = (TextView) findViewById(R.id.tv_check_more);
        Utils.setStatusBarTransparent(this);

        iv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the featured image or name opens its detail screen with request code 6, whose
        // result onActivityResult handles. Nothing happens while no product has loaded.
        img_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (all_top_goods_list.isEmpty()) {
                    return;
                }
                // setClass and putExtra change the stored intent, so each tap reuses it with the
                // previous goods and activity extras overwritten.
                intent.putExtra("goods_id",all_top_goods_list.get(0).getGoods_id());
                intent.putExtra("activity_id",all_top_goods_list.get(0).getActivity_id());
                startActivityForResult(intent.setClass(AggregationVenueActivity.this, GoodsDetailActivity.class), 6);
            }
        });
        tv_goods_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (all_top_goods_list.isEmpty()) {
                    return;
                }
                intent.putExtra("goods_id",all_top_goods_list.get(0).getGoods_id());
                intent.putExtra("activity_id",all_top_goods_list.get(0).getActivity_id());
                startActivityForResult(intent.setClass(AggregationVenueActivity.this, GoodsDetailActivity.class), 6);
            }
        });
        // Search: the text is stored in Constant.CONTENT and posted over EventBus for the
        // fragments, the pager returns to its first tab, and the top list is requested again from
        // page 1 with the search marker.
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check is on the untrimmed text, so input of only spaces takes this
                // branch and posts an empty string rather than the nodata marker.
                if (et_search.getText().toString().length() > 0) {
                    Constant.CONTENT = et_search.getText().toString().trim();
                    EventBus.getDefault().post(new MessageWrap(et_search.getText().toString().trim()));
                    viewpager.setCurrentItem(0);
                } else {
                    Constant.CONTENT = "";
                    EventBus.getDefault().post(new MessageWrap("nodata"));
                    viewpager.setCurrentItem(0);
                }
                // Resetting to page 1 makes GoodsTopList clear both product lists before the new
                // results arrive.
                top_page = 1;
                GoodsTopList(true);
            }
        });
        // Adds the featured product to the cart in its minimum order quantity.
        tv_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (all_top_goods_list.isEmpty()) {
                    return;
                }
                // Each click reads the current first product, so after a search it adds whichever
                // product now leads the list.
                Add_Cart(all_top_goods_list.get(0).getGoods_id(), all_top_goods_list.get(0).getActivity_id(),all_top_goods_list.get(0).getGoods_mininum());

            }
        });
        // Loads the next page; GoodsTopList rolls top_page back if the request fails, so a retry
        // asks for the same page.
        tv_check_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_page++;
                GoodsTopList(false);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key; it hides the
                // keyboard and runs the same search as the button. Other actions return false so
                // the editor handles them as usual.
                if (i == 3) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    if (et_search.getText().toString().length() > 0) {
                        Constant.CONTENT = et_search.getText().toString().trim();
                        EventBus.getDefault().post(new MessageWrap(et_search.getText().toString().trim()));
                        viewpager.setCurrentItem(0);
                    } else {
                        Constant.CONTENT = "";
                        EventBus.getDefault().post(new MessageWrap("nodata"));
                        viewpager.setCurrentItem(0);
                    }
                    viewpager.setCurrentItem(0);
                    top_page = 1;
                    GoodsTopList(true);

                    return true;
                }

                return false;
            }
        });
        img_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the bar's space in the title row, so the layout
                // does not shift when it toggles.
                ll_search_flag = !ll_search_flag;
                if (ll_search_flag) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.INVISIBLE);
                }
            }
        });
        img_go_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the AppBarLayout behavior's stored offset to 0 first, so the header
                // returns to the top even when a scroll has left it partly collapsed, then expands
                // it.
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) app_barlayout.getLayoutParams()).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    if (topAndBottomOffset != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                }
                app_barlayout.setExpanded(true);
                // The title goes fully transparent, matching the expanded state the offset
                // listener sets, and a fixed marker string is posted over EventBus to the
                // fragments.
                rl_title.setBackgroundColor(Color.argb(0, 221, 48, 10));
                EventBus.getDefault().post(new MessageWrap("变形金刚"));
                // The search bar is hidden even if ll_search_flag is still true; the flag is not
                // reset here, so the next toggle press flips it to false and the bar stays hidden.
                ll_search.setVisibility(View.INVISIBLE);
            }
        });
        //        设置背景渐变
        app_barlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when expanded and falls to minus the total scroll range when
                // collapsed; the title colour's alpha follows that fraction.
                if (verticalOffset == 0) {
                    rl_title.setBackgroundColor(Color.argb(0, 221, 48, 10));
                    if (!ll_search_flag) {
                        ll_search.setVisibility(View.INVISIBLE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    rl_title.setBackgroundColor(Color.argb(255, 221, 48, 10));
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    // Linear fade: with a scroll range of 400 px and an offset of -100, alpha is
                    // 100 / 400 * 255 = 63.75, truncated to 63.
                    int alpha = (int) ((((float) -verticalOffset) / appBarLayout.getTotalScrollRange()) * 255);
                    rl_title.setBackgroundColor(Color.argb(alpha, 221, 48, 10));
                    if (!ll_search_flag) {
                        ll_search.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Builds one AggregationVenueFragment per category, each given the category id, the activity
     * id and the venue's background colour as arguments, and attaches them to the pager with its
     * tabs.
     */
    public void initFragment() {
        //        初始化Fragment
        fragments = new ArrayList<>();
        for (int i = 0; i < cateBeanXList.size(); i++) {

            AggregationVenueFragment fragment = AggregationVenueFragment.newInstance(cateBeanXList.get(i));
            Bundle data=new Bundle();
            data.putString("catId", (cateBeanXList.get(i).getGc_id()) + "");
            data.putString("activity_id", activity_id);
            // The colour is passed without the '#' prefix that this activity adds before parsing
            // it.
            data.putString("color", aggregationBean.getData().getActivity_info().getSeckill_background_color());
            fragment.setArguments(data);

            fragments.add(fragment);

        }
        //viewPage添加适配器
        if (aggregationVenueFragmentPagerAdapater == null) {
            aggregationVenueFragmentPagerAdapater = new AggregationVenueFragmentPagerAdapater(getSupportFragmentManager(), null, cateBeanXList);
            aggregationVenueFragmentPagerAdapater.setFragments(fragments);
            //viewpager关联适配器
            viewpager.setAdapter(aggregationVenueFragmentPagerAdapater);
        } else {
            aggregationVenueFragmentPagerAdapater.notifyDataSetChanged();
        }
        // Marks only the tab at currid as selected; onPageSelected keeps these flags in step
        // afterwards.
        for (int i = 0; i < cateBeanXList.size(); i++) {
            if ((i) == currid) {
                cateBeanXList.get(i).setSelect(true);
            } else {
                cateBeanXList.get(i).setSelect(false);
            }
        }
        viewpager.setCurrentItem(currid);
        // setupWithViewPager must follow setAdapter so the tabs are built from the adapter's
        // pages.
        tab_layout.setupWithViewPager(viewpager);
        // setOnPageChangeListener replaces any earlier listener rather than adding another.
        viewpager.setOnPageChangeListener(new MainOnPageChangeListener1(currid));


    }

    private void initData() {
        // Prices are shown only when the stored login flag is "1"; otherwise a login prompt takes
        // their place.
        if (!Constant.SP.getString("login", "").equals("1")) {
            con_money.setVisibility(View.GONE);
            please_login.setVisibility(View.VISIBLE);
        } else {
            con_money.setVisibility(View.VISIBLE);
            please_login.setVisibility(View.GONE);
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Each request in this class sends the same auth fields: token and member id from shared
        // preferences, a timestamp, the device id and a sign computed from the timestamp and
        // device id.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("activity_id", activity_id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("input_info", et_search.getText().toString());
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        // Responses are JSON with a string code: "0" is handled as success, "2" shows the message
        // and opens the login screen, and any other code only shows the message.
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.HOME_ACTIVITY_COUPON, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("0")) {
                        // The whole response is parsed again into AggregationBean; the code below
                        // reads data, activity_info, coupon_list, bootom_list and top_list without
                        // null checks.
                        aggregationBean = GsonUtils.fromJson(responseInfo.result + "", AggregationBean.class);

                        // Coupons are appended to the list field, which the flow layout is then
                        // filled from; an empty list adds no cards.
                        if (aggregationBean.getData().getCoupon_list().size() > 0) {
                            couponListBeanList.addAll(aggregationBean.getData().getCoupon_list());
                        }
                        // The server's colour gets a '#' prefix before Color.parseColor; a value
                        // that is not valid hex makes parseColor throw IllegalArgumentException,
                        // which the JSONException handler does not catch.
                        flowLayout.setBackgroundColor(Color.parseColor("#" + aggregationBean.getData().getActivity_info().getSeckill_background_color()));
                        //内容背景颜色
                        coll_layout.setBackgroundColor(Color.parseColor("#" + aggregationBean.getData().getActivity_info().getSeckill_background_color()));
                        goods_grid_view.setBackgroundColor(Color.parseColor("#" + aggregationBean.getData().getActivity_info().getSeckill_background_color()));
                        app_barlayout.setBackgroundColor(Color.parseColor("#" + aggregationBean.getData().getActivity_info().getSeckill_background_color()));
                        tab_layout.setBackgroundColor(Color.parseColor("#" + aggregationBean.getData().getActivity_info().getSeckill_background_color()));
                        // One card per coupon: style "1" gets a short card half the screen wide
                        // less 20 px, so two fit on a row of the flow layout, and every other
                        // style gets a full-width card. On a 1080 px screen a short card is 520
                        // px.
                        for (int i = 0; i < couponListBeanList.size(); i++) {

                            if (couponListBeanList.get(i).getRed_packet_style().equals("1")) {
                                view = View.inflate(AggregationVenueActivity.this, R.layout.item_flow_coupn_short, null);
                                TextView tv_can_buy = (TextView) view.findViewById(R.id.tv_can_buy);
                                TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
                                TextView tv_coupon_price = (TextView) view.findViewById(R.id.tv_coupon_price);
                                TextView tv_get_coupon = (TextView) view.findViewById(R.id.tv_get_coupon);
                                tv_can_buy.setText(couponListBeanList.get(i).getRestricts());
                                tv_coupon_price.setText(couponListBeanList.get(i).getCoupon_price());
                                // Claimable coupons show a red claim button; others show the grey
                                // claimed-out label.
                                if (couponListBeanList.get(i).isGet_coupon_flag()) {
                                    tv_get_coupon.setText("立即领取");
                                    tv_get_coupon.setBackground(getResources().getDrawable(R.drawable.background_all_red));
                                } else {
                                    tv_get_coupon.setText("已领完");
                                    tv_get_coupon.setBackground(getResources().getDrawable(R.drawable.background_all_gray2));
                                }
                                // The index is copied into a final for the listener; the click
                                // re-reads the flag from the list, so a coupon marked claimed
                                // afterwards is ignored.
                                final int k = i;
                                tv_get_coupon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (couponListBeanList.get(k).isGet_coupon_flag()) {
                                            GetCoupon(couponListBeanList.get(k).getCid(), k);

                                        }
                                    }
                                });
                                // The "注：" prefix text is removed from the usage note before
                                // display.
                                tv_state.setText(couponListBeanList.get(i).getUse_scenario().replace("注：", ""));
                                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width / 2 - 20, ViewGroup.LayoutParams.WRAP_CONTENT);
                                view.setLayoutParams(params);

                            } else {
                                view = View.inflate(AggregationVenueActivity.this, R.layout.item_flow_coupn, null);
                                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                                TextView tv_can_buy = (TextView) view.findViewById(R.id.tv_can_buy);
                                TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
                                TextView tv_coupon_price = (TextView) view.findViewById(R.id.tv_coupon_price);
                                tv_coupon_price.setText(couponListBeanList.get(i).getCoupon_price());
                                tv_can_buy.setText(couponListBeanList.get(i).getRestricts());
                                tv_state.setText(couponListBeanList.get(i).getUse_scenario().replace("注：", ""));
                                TextView tv_get_coupon = (TextView) view.findViewById(R.id.tv_get_coupon);
                                final int k = i;
                                tv_get_coupon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (couponListBeanList.get(k).isGet_coupon_flag()) {
                                            GetCoupon(couponListBeanList.get(k).getCid(), k);
                                        }
                                    }
                                });
                                if (couponListBeanList.get(i).isGet_coupon_flag()) {
                                    tv_get_coupon.setText("立即领取");
                                    tv_get_coupon.setBackground(getResources().getDrawable(R.drawable.background_all_red));
                                } else {
                                    tv_get_coupon.setText("已领完");
                                    tv_get_coupon.setBackground(getResources().getDrawable(R.drawable.background_all_gray2));
                                }
                                view.setLayoutParams(params);
                            }
                            flowLayout.addView(view);
                        }
                        // The banner is loaded into a SimpleTarget and set as the header image's
                        // background; exceptions thrown while starting the load are ignored.
                        try {
                            Glide.with(AggregationVenueActivity.this)

                                    .load(aggregationBean.getData().getActivity_info().getWap_banner())
                                    .error(R.mipmap.error_logo)
                                    .into(new SimpleTarget<GlideDrawable>() {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                            img_top_bg.setBackgroundDrawable(resource);
                                        }
                                    });
                        } catch (Exception e) {
                        }
                        // Categories are appended; initFragment at the end of this block builds
                        // the pager from them.
                        if (aggregationBean.getData().getBootom_list().getCate().size() > 0) {
                            cateBeanXList.addAll(aggregationBean.getData().getBootom_list().getCate());
                        }
                        Log.e("afsqweqeqeq", new Gson().toJson(aggregationBean.getData().getTop_list().getLists()));
                        // An empty top list hides the featured-product area and creates no grid
                        // adapter, which later makes GoodsTopList hide the grid.
                        if (aggregationBean.getData().getTop_list().getLists().size() > 0) {
                            tv_check_more.setVisibility(View.VISIBLE);
                            all_top_goods_list.addAll(aggregationBean.getData().getTop_list().getLists());
                            top_goods_list.addAll(aggregationBean.getData().getTop_list().getLists());
                            // With an odd count the first product is dropped from the grid and
                            // shown only as the featured product: five products give a four-item
                            // grid plus the featured one, while four products all stay in the grid
                            // as well.
                            if (top_goods_list.size() % 2 != 0) {
                                top_goods_list.remove(0);
                            }
                            // The grid adapter is created once; later responses only notify it.
                            if (aggregationVenueTopGoodsAdapter == null) {
                                aggregationVenueTopGoodsAdapter = new AggregationVenueTopGoodsAdapter(AggregationVenueActivity.this, top_goods_list);
                                goods_grid_view.setAdapter(aggregationVenueTopGoodsAdapter);
                            } else {
                                aggregationVenueTopGoodsAdapter.notifyDataSetChanged();
                            }
                            showFirstGoods();
                        } else {
                            lly_first_goods.setVisibility(View.GONE);
                        }
                        // flag makes sure the ticker thread is started only once even if this
                        // response is handled again.
                        if (flag) {
                            startRun();
                            flag = false;
                        }
                        // initFragment runs last because it needs cateBeanXList and
                        // aggregationBean filled.
                        initFragment();
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(AggregationVenueActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(AggregationVenueActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        Toast.makeText(AggregationVenueActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only hides the dialog and shows a retry toast; nothing on the
                // screen is filled.
                loadDialog.dismiss();
                Toast.makeText(AggregationVenueActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * isSearchRequest only decides whether the search marker is sent.
     */
    private void GoodsTopList(boolean isSearchRequest) {
        // Requests one page of top products for top_page: page 1 first clears both lists, later
        // pages append, and the grid list is then rebuilt as all loaded products except the first.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("activity_id", activity_id);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        // The current search box text is always sent, so load-more pages keep filtering by it even
        // though only search requests carry the search marker.
        params.addBodyParameter("input_info", et_search.getText().toString());
        if (isSearchRequest) {
            params.addBodyParameter("seach", "1");
        }
        // curpage is the 1-based top_page.
        params.addBodyParameter("curpage", top_page + "");
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // Clearing happens before the request is sent, so a page-1 request empties the grid even
        // if it then fails.
        if (top_page == 1) {
            all_top_goods_list.clear();
            top_goods_list.clear();
            if (aggregationVenueTopGoodsAdapter != null) {
                aggregationVenueTopGoodsAdapter.notifyDataSetChanged();
            }
        }
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ACTIVITY_TOP_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("0")) {
                        aggregationVenueTopGoodsBean = GsonUtils.fromJson(responseInfo.result + "", AggregationVenueTopGoodsBean.class);

                        // An empty or missing page hides the load-more link.
                        if (aggregationVenueTopGoodsBean == null || aggregationVenueTopGoodsBean.getData() == null || aggregationVenueTopGoodsBean.getData().getGoods_lists() == null || aggregationVenueTopGoodsBean.getData().getGoods_lists().size() <= 0) {
                            tv_check_more.setVisibility(View.GONE);
                        } else {
                            Log.e("asdadqweq", new Gson().toJson(aggregationVenueTopGoodsBean.getData().getGoods_lists()));
                            tv_check_more.setVisibility(View.VISIBLE);
                            for (int i = 0; i < aggregationVenueTopGoodsBean.getData().getGoods_lists().size(); i++) {
                                // Each item is copied field by field into the ListsBean type of
                                // the venue response, so the grid, the featured view and the
                                // ticker all work on one type.
                                AggregationBean.DataBean.TopListBean.ListsBean listsBean = new AggregationBean.DataBean.TopListBean.ListsBean();
                                listsBean.setBegin_time_rest(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getBegin_time_rest());
                                listsBean.setEnd_time_rest(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getEnd_time_rest());
                                listsBean.setActivity_addtime(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getActivity_addtime());
                                listsBean.setActivity_end_date(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getActivity_end_date());
                                listsBean.setActivity_field(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getActivity_field());
                                listsBean.setActivity_goods_salenum(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getActivity_goods_salenum());
                                listsBean.setActivity_id(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getActivity_id());
                                listsBean.setActivity_label(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getActivity_label());
                                listsBean.setActivity_preheat_date(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getActivity_preheat_date());
                                listsBean.setActivity_price(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getActivity_price());
                                listsBean.setActivity_rule(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getActivity_rule());
                                listsBean.setActivity_start_date(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getActivity_start_date());
                                listsBean.setActivity_vipprice(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getActivity_vipprice());
                                listsBean.setCarton_price(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getCarton_price());
                                listsBean.setColor_id(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getColor_id());
                                listsBean.setCurment_goods_state(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getCurment_goods_state());
                                listsBean.setEvaluation_count(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getEvaluation_count());
                                listsBean.setEvaluation_good_star(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getEvaluation_good_star());
                                listsBean.setG_carton(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getG_carton());
                                listsBean.setG_unit(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getG_unit());
                                listsBean.setGc_id_1(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getGc_id_1());
                                listsBean.setGc_id_2(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getGc_id_2());
                                listsBean.setGoods_barcode(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getGoods_barcode());
                                listsBean.setGoods_commonid(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getGoods_commonid());
                                listsBean.setGoods_freight(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getGoods_freight());
                                listsBean.setGoods_id(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getGoods_id());
                                listsBean.setGoods_image(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getGoods_image());
                                listsBean.setGoods_jingle(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getGoods_jingle());
                                listsBean.setLt_num(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getLt_num());
                                listsBean.setStore_name(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getStore_name());
                                listsBean.setIs_favorte(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getIs_favorte());
                                listsBean.setUnit_name(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getUnit_name());
                                listsBean.setIs_presell(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getIs_presell());
                                listsBean.setGoods_salenum(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getGoods_salenum());
                                listsBean.setGoods_name(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getGoods_name());
                                listsBean.setGoods_mininum(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getGoods_mininum());
                                listsBean.setGoods_price(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getGoods_price());
                                listsBean.setActivity_rule(aggregationVenueTopGoodsBean.getData().getGoods_lists().get(i).getActivity_rule());
                                all_top_goods_list.add(listsBean);
                                top_goods_list.add(listsBean);
                            }
                            // The grid list is rebuilt as every loaded product except the first,
                            // whatever the count's parity; initData instead keeps the first
                            // product in the grid when the count is even.
                            top_goods_list.clear();
                            top_goods_list.addAll(all_top_goods_list);
                            top_goods_list.remove(0);
                            if (aggregationVenueTopGoodsAdapter != null) {
                                aggregationVenueTopGoodsAdapter.notifyDataSetChanged();
                            } else {
                                // With no adapter (the venue response had no top products) the
                                // grid is hidden instead of filled.
                                goods_grid_view.setVisibility(View.GONE);
                            }
                            // Only page 1 can change the first product, so only then is the
                            // featured view refreshed.
                            if (top_page == 1) {
                                showFirstGoods();
                            }

                        }
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(AggregationVenueActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(AggregationVenueActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        // A rejected later page rolls top_page back, so the next load-more asks
                        // for the same page; a failed page 3, for example, leaves top_page at 2.
                        if (top_page > 1) {
                            top_page--;
                        }
                        Toast.makeText(AggregationVenueActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // A network failure rolls a later page back the same way; page 1 stays at 1.
                if (top_page > 1) {
                    top_page--;
                }
                Toast.makeText(AggregationVenueActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the featured-product area from all_top_goods_list.get(0); its callers only invoke it
     * once at least one product is loaded. With a non-empty activity price that price is shown
     * with a yen sign and the normal price is struck through; otherwise the normal price is shown
     * alone, without the sign.
     */
    private void showFirstGoods() {
        if (all_top_goods_list.get(0).getActivity_price() != null && !all_top_goods_list.get(0).getActivity_price().equals("")) {
            tv_secondkill_price.setText("¥" + all_top_goods_list.get(0).getActivity_price());
            tv_old_price.setText("¥" + all_top_goods_list.get(0).getGoods_price());
            tv_old_price.setVisibility(View.VISIBLE);
            // ORing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags.
            tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_secondkill_price.setText(all_top_goods_list.get(0).getGoods_price());
            tv_old_price.setVisibility(View.GONE);
        }
        tv_goods_name.setText(all_top_goods_list.get(0).getGoods_name());
        Glide.with(AggregationVenueActivity.this)
                .load(all_top_goods_list.get(0).getGoods_image()).error(R.mipmap.error_logo).placeholder(R.mipmap.error_logo)
                .into(img_mall);
        // States 1, 3 and 4 set the button's label and background; any other state leaves the
        // button as it was.
        if (all_top_goods_list.get(0).getCurment_goods_state() == 1) {//已售罄
            tv_add_car.setText("已售罄");
            tv_add_car.setBackground(getResources().getDrawable(R.drawable.background_all_gray2));
        } else if (all_top_goods_list.get(0).getCurment_goods_state() == 3) {//提前加购
            tv_add_car.setText("提前加购");
            tv_add_car.setBackground(getResources().getDrawable(R.mipmap.aggregation_venue_secondskill_now));
        } else if (all_top_goods_list.get(0).getCurment_goods_state() == 4) {
            tv_add_car.setBackground(getResources().getDrawable(R.mipmap.aggregation_venue_secondskill_now));
            tv_add_car.setText("立即秒杀");
        }
    }

    /**
     * Claims coupon cid; position is its index in couponListBeanList, used to mark it claimed when
     * the server's nested code is "4".
     */
    private void GetCoupon(String cid, final int position) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cid", cid);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.DEALER_COUPON, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("0")) {
                        // Only a nested code of "4" marks the coupon claimed and redraws the
                        // cards; other nested codes change nothing but the toast.
                        if (jsonObject.getJSONObject("data").getString("code").equals("4")) {
                            couponListBeanList.get(position).setGet_coupon_flag(false);
                            // All cards are removed and rebuilt from the list the same way
                            // initData builds them, so the claimed coupon now shows the grey
                            // claimed-out button and ignores taps.
                            flowLayout.removeAllViews();
                            for (int i = 0; i < couponListBeanList.size(); i++) {

                                if (couponListBeanList.get(i).getRed_packet_style().equals("1")) {
                                    view = View.inflate(AggregationVenueActivity.this, R.layout.item_flow_coupn_short, null);
                                    TextView tv_can_buy = (TextView) view.findViewById(R.id.tv_can_buy);
                                    TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
                                    TextView tv_coupon_price = (TextView) view.findViewById(R.id.tv_coupon_price);
                                    TextView tv_get_coupon = (TextView) view.findViewById(R.id.tv_get_coupon);
                                    tv_can_buy.setText(couponListBeanList.get(i).getRestricts());
                                    tv_coupon_price.setText(couponListBeanList.get(i).getCoupon_price());
                                    if (couponListBeanList.get(i).isGet_coupon_flag()) {
                                        tv_get_coupon.setText("立即领取");
                                        tv_get_coupon.setBackground(getResources().getDrawable(R.drawable.background_all_red));
                                    } else {
                                        tv_get_coupon.setText("已领完");
                                        tv_get_coupon.setBackground(getResources().getDrawable(R.drawable.background_all_gray2));
                                    }
                                    final int k = i;
                                    tv_get_coupon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (couponListBeanList.get(k).isGet_coupon_flag()) {
                                                GetCoupon(couponListBeanList.get(k).getCid(), k);

                                            }
                                        }
                                    });
                                    tv_state.setText(couponListBeanList.get(i).getUse_scenario().replace("注：", ""));
                                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width / 2 - 20, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    view.setLayoutParams(params);

                                } else {
                                    view = View.inflate(AggregationVenueActivity.this, R.layout.item_flow_coupn, null);
                                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    TextView tv_can_buy = (TextView) view.findViewById(R.id.tv_can_buy);
                                    TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
                                    TextView tv_coupon_price = (TextView) view.findViewById(R.id.tv_coupon_price);
                                    tv_coupon_price.setText(couponListBeanList.get(i).getCoupon_price());
                                    tv_can_buy.setText(couponListBeanList.get(i).getRestricts());
                                    tv_state.setText(couponListBeanList.get(i).getUse_scenario().replace("注：", ""));
                                    TextView tv_get_coupon = (TextView) view.findViewById(R.id.tv_get_coupon);
                                    final int k = i;
                                    tv_get_coupon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (couponListBeanList.get(k).isGet_coupon_flag()) {
                                                GetCoupon(couponListBeanList.get(k).getCid(), k);
                                            }
                                        }
                                    });
                                    if (couponListBeanList.get(i).isGet_coupon_flag()) {
                                        tv_get_coupon.setText("立即领取");
                                        tv_get_coupon.setBackground(getResources().getDrawable(R.drawable.background_all_red));
                                    } else {
                                        tv_get_coupon.setText("已领完");
                                        tv_get_coupon.setBackground(getResources().getDrawable(R.drawable.background_all_gray2));
                                    }
                                    view.setLayoutParams(params);
                                }
                                flowLayout.addView(view);
                            }

                        }
                        // The server message is shown for every outer code "0", whatever the
                        // nested code was.
                        Toast.makeText(AggregationVenueActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(AggregationVenueActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(AggregationVenueActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        Toast.makeText(AggregationVenueActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(AggregationVenueActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Adds a product to the cart: id is the goods id and minnum is sent as the quantity. Only a
     * toast reports the result; nothing on this screen changes.
     */
    public void Add_Cart(String id, String activity_id,String minnum) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("goods_id", id);
        params.addBodyParameter("quantity", minnum);
        params.addBodyParameter("activity_id", activity_id);
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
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
                    if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(AggregationVenueActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(AggregationVenueActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(AggregationVenueActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        Toast.makeText(AggregationVenueActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(AggregationVenueActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Created in onCreate; each request shows it and both of its callbacks dismiss it.
     */
    private Loading loadDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started from here returns result 66666, the same result is set and this
        // activity finishes, passing it on to the screen that started this one.
        if (resultCode == 66666) {
            setResult(66666);
            finish();
        }
    }


    /**
     * Tracks the selected category page; on each selection it clears Constant.CONTENT, reposts the
     * current search text so the fragments refresh, and moves the select flag to the new page.
     */
    public class MainOnPageChangeListener1 implements ViewPager.OnPageChangeListener {
        private int catid;

        /**
         * catId is the initially selected page index, later replaced by each selected position.
         */
        public MainOnPageChangeListener1(int catId) {
            this.catid = catId;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Message msg = Message.obtain();
            msg.arg1 = position;
            msg.obj = positionOffset;
        }

        @Override
        public void onPageSelected(int position) {
            Constant.CONTENT = "";
            this.catid = position;
            // Posts the raw, untrimmed search text, while the search button and keyboard action
            // post it trimmed.
            EventBus.getDefault().post(new MessageWrap(et_search.getText().toString()));
            //设置条状选项
            for (int i = 0; i < cateBeanXList.size(); i++) {
                if ((i) == position) {
                    cateBeanXList.get(position).setSelect(true);
                } else {
                    cateBeanXList.get(i).setSelect(false);
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Starts a thread that sleeps 1000 ms and then posts message 1 to timeHandler, until onDestroy
     * sets stopTicking. Exceptions, including interrupts, are printed and the loop continues. The flag
     * check in initData keeps this to a single thread.
     */
    private void startRun() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!stopTicking) {
                    try {
                        // Sleeping before each send means the first tick arrives one second after
                        // startRun.
                        Thread.sleep(1000);
                        Message message = Message.obtain();
                        message.what = 1;
                        // The handler was created on the main thread along with the activity, so
                        // each tick is handled there, where the views it updates belong.
                        timeHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Handles each tick: counts down every product's begin time until it reaches 0 and then its
     * end time, refreshes the featured countdown and redraws the grid.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The featured product is counted down here only when it is not in the grid list,
                // so a product in both lists is decremented once per tick, not twice.
                if (!all_top_goods_list.isEmpty() && !top_goods_list.contains(all_top_goods_list.get(0))) {
                    AggregationBean.DataBean.TopListBean.ListsBean first = all_top_goods_list.get(0);
                    if (first.getBegin_time_rest() > 0) {
                        first.setBegin_time_rest(first.getBegin_time_rest() - 1);
                    } else {
                        first.setEnd_time_rest(first.getEnd_time_rest() - 1);
                    }
                }
                for (int i = 0; i < top_goods_list.size(); i++) {
                    if (top_goods_list.get(i).getBegin_time_rest() > 0) {
                        top_goods_list.get(i).setBegin_time_rest(top_goods_list.get(i).getBegin_time_rest() - 1);//开始倒计时
                    } else {
                        top_goods_list.get(i).setEnd_time_rest(top_goods_list.get(i).getEnd_time_rest() - 1);//结束倒计时
                    }
                }
                if (!all_top_goods_list.isEmpty()) {
                    // The countdown text is refreshed only when the venue response's top list had
                    // an odd count, that is when the first product was taken out of the grid; this
                    // reads aggregationBean, so later pages do not change the decision.
                    if (aggregationBean.getData().getTop_list().getLists().size() % 2 != 0) {
                        // While the start time is still ahead the countdown shows the time until
                        // start; after that, the time until end.
                        if (all_top_goods_list.get(0).getBegin_time_rest() > 0) {
                            time = all_top_goods_list.get(0).getBegin_time_rest();//开始倒计时
                            // Splits whole seconds into day, hour, minute and second. For
                            // example, 90061 gives 1 day, 3661/3600 = 1 hour, 61/60 = 1 minute
                            // and 1 second. At exactly 86400 the first branch yields 1 day, and
                            // at exactly 3600 the middle branch yields 1 hour.
                            if (time >= 24 * 60 * 60) {
                                mDay = time / (24 * 60 * 60);
                                mHour = (time % (24 * 60 * 60)) / 3600;
                                mMin = (time % 3600) / 60;
                                mSecond = (time % 3600) % 60;
                            } else if (time >= 60 * 60) {
                                mDay = 0;
                                mHour = time / 3600;
                                mMin = (time % 3600) / 60;
                                mSecond = (time % 3600) % 60;
                            } else {
                                mDay = 0;
                                mHour = 0;
                                mMin = (time) / 60;
                                mSecond = (time) % 60;
                            }
                            // Days are shown as they are; hours, minutes and seconds are
                            // zero-padded to two digits, so 3661 seconds reads 0, 01, 01, 01.
                            tv_day.setText(mDay + "");
                            if (mHour < 10) {
                                tv_hours.setText("0" + mHour);
                            } else {
                                tv_hours.setText(mHour + "");
                            }
                            if (mMin < 10) {
                                tv_minutes.setText("0" + mMin);
                            } else {
                                tv_minutes.setText(mMin + "");
                            }
                            if (mSecond < 10) {
                                tv_seconds.setText("0" + mSecond);
                            } else {
                                tv_seconds.setText(mSecond + "");
                            }
                            if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
                            }
                        } else {
                            // Same split as above, applied to the seconds until the end; 7325
                            // seconds, for example, takes the middle branch: 2 hours, 125 / 60 = 2
                            // minutes and 5 seconds.
                            time = all_top_goods_list.get(0).getEnd_time_rest();//结束倒计时
                            if (time >= 24 * 60 * 60) {
                                mDay = time / (24 * 60 * 60);
                                mHour = (time % (24 * 60 * 60)) / 3600;
                                mMin = (time % 3600) / 60;
                                mSecond = (time % 3600) % 60;
                            } else if (time >= 60 * 60) {
                                mDay = 0;
                                mHour = time / 3600;
                                mMin = (time % 3600) / 60;
                                mSecond = (time % 3600) % 60;
                            } else {
                                mDay = 0;
                                mHour = 0;
                                mMin = (time) / 60;
                                mSecond = (time) % 60;
                            }
                            tv_day.setText(mDay + "");
                            if (mHour < 10) {
                                tv_hours.setText("0" + mHour);
                            } else {
                                tv_hours.setText(mHour + "");
                            }
                            if (mMin < 10) {
                                tv_minutes.setText("0" + mMin);
                            } else {
                                tv_minutes.setText(mMin + "");
                            }
                            if (mSecond < 10) {
                                tv_seconds.setText("0" + mSecond);
                            } else {
                                tv_seconds.setText(mSecond + "");
                            }
                            if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
                            }
                        }
                    }
                }
                // Redraws the grid on every tick so each item's countdown shows the new remaining
                // times.
                if (aggregationVenueTopGoodsAdapter != null) {
                    aggregationVenueTopGoodsAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Each attached fragment that implements OnClickActivityListener replaces the stored listener,
     * so the last such fragment attached wins; for other fragments the cast throws and the
     * exception is ignored, leaving the listener unchanged.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            mOnClickActivityListener = (OnClickActivityListener) fragment;
        } catch (Exception e) {
        }
        super.onAttachFragment(fragment);
    }

    /**
     * Set only from onAttachFragment.
     */
    private OnClickActivityListener mOnClickActivityListener;

    //由Fragment实现的回调接口
    public interface OnClickActivityListener {
        void onClickActivity();
    }

}
