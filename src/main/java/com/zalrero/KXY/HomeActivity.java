/*
 * Runs a shopping home screen. It fetches an index payload and lays it out as banners, a headline
 * ticker, a category grid and three tabbed sections (stores, brands, hot goods), and loads each
 * section's list with its own signed POST. initData runs only from onResume, when the stored
 * "isGoImgOne" preference reads "1". On success it selects the first group of each section and
 * calls DealerListData, BrandListData and HotGoodsListData with flag "1"; flags "2" and "3" switch
 * group or child tabs by rewriting selection flags inside homeBean. Search text goes to HomePst,
 * whose suggestions come back as messages on mHandler, and Home_Pop shows an advert popup that
 * dims the window while it is open.
 */
package com.zalrero.KXY;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalrero.adapter.DealerAdapter;
import com.zalrero.adapter.EightClassAdapter;
import com.zalrero.adapter.GridviewTextAdapter1;
import com.zalrero.adapter.HomeActivityBannerAdapter;
import com.zalrero.adapter.HomeBannerAdapter;
import com.zalrero.adapter.HomeBrandAdapter;
import com.zalrero.adapter.HomeBrandTypeAdapter;
import com.zalrero.adapter.HomeBrandTypeAdapter1;
import com.zalrero.adapter.HomeDealerTypeAdapter;
import com.zalrero.adapter.HomeGoodsTypeAdapter;
import com.zalrero.adapter.HomeGoodsTypeAdapter1;
import com.zalrero.adapter.HomeMidBannerAdapter;
import com.zalrero.adapter.HotGoodsAdapter;
import com.zalrero.adapter.PayBillMonthListAdapter;
import com.zalrero.adapter.PopwindAdapter;
import com.zalrero.bean.BrandBean;
import com.zalrero.bean.DealerBean;
import com.zalrero.bean.HotGoodsBean;
import com.zalrero.bean.PayBillMonth;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.IndexDataBean;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.presenter.HomePst;
import com.zalrero.mine.MessageActivity;
import com.zalrero.qrdemo.QRScannerActivity;
import com.zalrero.rollviewpager.RollPagerView;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.utils.HomePop;
import com.zalrero.view.NoScrollListView;
import com.zalrero.view.NoSlidingGridView;
import com.zalrero.view.VerticalTextview;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zalrero.dzy.common.comm.Constons;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Serves as the click listener for seven views registered near the end of initView, and onClick
 * tells them apart by view id. It is also an EventBus subscriber from onCreate until onDestroy,
 * receiving HomePop events in Event.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created on the first dealer response that has rows, then reused with notifyDataSetChanged.
     * DealerCollection calls it directly, so a dealer list must have loaded before a collect
     * toggle can succeed.
     */
    private DealerAdapter dealerAdapter;
    private HotGoodsAdapter hotGoodsAdapter;
    /**
     * Footer inflated once and added to dealer_listView; its lly_more child is the "load more"
     * button whose visibility DealerListData sets from the page count.
     */
    private View FootView;
    public RollPagerView rollPagerView;
    private StickyListHeadersListView stickyListView;
    public RollPagerView recom_member_viewpage;
    public RollPagerView RollPageView_Activity;
    /**
     * Last parsed index response, null until initData succeeds. The list loaders read its group
     * and child lists for flags "2" and "3" and set their selection flags in place, so the tab
     * adapters see the change after notifyDataSetChanged.
     */
    private IndexDataBean homeBean;
    private DealerBean dealerBean;
    private BrandBean brandBean;
    private HotGoodsBean hotGoodsBean;
    private LinearLayout lly_gone_visibility, zixun_layout, lly_scanner, lly_integral, lly_activity, lly_more, lly_time,
            lly_sencond_kill, search_data, lly_sms, lly_home_title;
    private ImageView img_search, img_scanner, img_sms, img_go_top, img_clear_et, img_activity1,
            img_activity2, img_activity3, img_activity4, img_home_not_activity, img_activity_small_photo;
    private NoScrollListView dealer_listView;
    private NoSlidingGridView goods_grid_view, brand_grid_view, category_grid_view;
    private TextView tv_activity_title1, tv_activity_title2, tv_goods_not_data, tv_dealer_not_data, hoursTv,
            minutesTv, secondsTv, daysTv, tv_time_state, tv_brand_not_data, pop_layout_is_null;
    private RelativeLayout countDown;
    private ScrollView scrollView_home;
    private VerticalTextview tv_hot;
    private String sort = "store_id desc,store_sort asc", gc = null, gc_id = null, brand_gc_id = null,
            dealer_gc_id = null, goods_gc_id = null, icon_img, link_img, link_href, companyId;
    /**
     * Rows of the dealer list, passed to DealerAdapter and then changed only in place, followed by
     * notifyDataSetChanged. DealerListData clears it when page is 1 and appends otherwise;
     * DealerCollection looks rows up in it by position.
     */
    private List<DealerBean.DataBean.StoreListBean> dealerBeanList = new ArrayList<>();
    /**
     * Brand grid rows. Whenever the server returns brands, the last element is a placeholder
     * "more" cell, which the brand grid click handler relies on.
     */
    private List<BrandBean.DataBean.BrandListBean> brandBeanList = new ArrayList<>();
    private List<HotGoodsBean.DataBean.GoodsListBean> goodsBeanList = new ArrayList<>();
    /**
     * Store groups shown as tabs in dealer_recycler; the element whose flag is true is drawn as
     * selected.
     */
    private List<IndexDataBean.DataBean.EightGoodsClassStoresBean> eightGoodsClassStoresList = new ArrayList<>();
    private List<IndexDataBean.DataBean.EightGoodsClassBrandsBean> eightGoodsClassBrandsList = new ArrayList<>();
    private List<IndexDataBean.DataBean.EightGoodsClassGoodsBean> eightGoodsClassGoodsList = new ArrayList<>();
    //分类展示
    private List<IndexDataBean.DataBean.EightGoodsClassBrandsBean.ChildBean> eightGoodsClassBrandsList1 = new ArrayList<>();
    /**
     * Children of the selected goods group, shown in goods_recycler1; filled from group 0 by
     * initData and refilled by HotGoodsListData flag "2".
     */
    private List<IndexDataBean.DataBean.EightGoodsClassGoodsBean.ChildBean> eightGoodsClassGoodsList1 = new ArrayList<>();
    private List<IndexDataBean.DataBean.BigBannerBean> bannerBeanList = new ArrayList<>();
    private List<IndexDataBean.DataBean.MidBannerBean> midBannerList = new ArrayList<>();
    /**
     * Headline articles copied from the index payload; init() hands this list to the vertical
     * ticker tv_hot.
     */
    private ArrayList<IndexDataBean.DataBean.ArticleInfoListBean> hotList = new ArrayList<>();
    private List<IndexDataBean.DataBean.EightGoodsClassBean> eightGoodsClassBeanList = new ArrayList<>();
    private HomeMidBannerAdapter midBannerAdapter;
    private HomeBannerAdapter homeBannerAdapter;
    private HomeBrandTypeAdapter homeBrandTypeAdapter;
    private HomeBrandTypeAdapter1 homeBrandTypeAdapter1;
    private HomeDealerTypeAdapter homeDealerTypeAdapter;
    private HomeGoodsTypeAdapter homeGoodsTypeAdapter;
    private HomeGoodsTypeAdapter1 homeGoodsTypeAdapter1;
    private HomeBrandAdapter homeBrandAdapter;
    private EightClassAdapter eightClassAdapter;
    private HomeActivityBannerAdapter homeActivityBannerAdapter;
    private GridviewTextAdapter1 gridviewTextAdapter1;
    private boolean TYPE_FLAG = false;

    /**
     * page is the dealer list page and is only advanced by the footer button; brand_page wraps
     * back to 1 after the last page; goods_page is reset by HotGoodsListData, but that request
     * sends curpage "1" regardless.
     */
    private int page = 1, brand_page = 1, goods_page = 1, flag = 0, dealer_position, brand_position;
    private RecyclerView dealer_recycler, brand_recycler, goods_recycler, dealer_recycler1, brand_recycler1,
            goods_recycler1;
    private EditText et_search;
    private Loading loadDialog;
    private List<String> listData;
    private ListView pop_list_view;
    private PopwindAdapter popwindAdapter;
    //秒杀倒计时

    private int mDay = 10, mHour = 10, mMin = 1, mSecond = 0;
    //我的申报账单
    private List<PayBillMonth> list = new ArrayList<>();
    private PayBillMonthListAdapter payBillMonthListAdapter;
    /**
     * Shared Intent reused by the editor search action, the popup image and Event. Extras put on
     * it stay on it for every later startActivity that reuses it, while the other click paths
     * build a fresh Intent.
     */
    private Intent intent = new Intent();


    /**
     * Dealer info entries shown in RollPageView_Activity; that pager is hidden when the index
     * payload has none.
     */
    private List<IndexDataBean.DataBean.DealerInfoBean> acitivityList = new ArrayList<>();
    //判断搜索点击事件是否执行搜索事件
    private boolean fillingSuggestion = false;
    /**
     * True only after onPause has stopped the ticker without an exception, so onResume restarts
     * the ticker only when it was actually stopped.
     */
    private boolean hotScrollStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come first: initView looks up every view and builds the presenter, and
        // later code touches those fields. Nothing is fetched here; the first index request comes
        // from onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //注册事件
        EventBus.getDefault().register(this);
        initView();

        // Created after initView and before any request, since every loader calls
        // loadDialog.show() before sending.
        loadDialog = Loading.create(this);

        // Fills the sticky-header list with fixed rows; it is independent of the network data.
        seData();

    }

    //回传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the headline ticker only if onPause stopped it; on the first resume after
        // onCreate the ticker is already running from initView.
        if (hotScrollStopped) {
            hotScrollStopped = false;
            tv_hot.startAutoScroll();
        }

        // Puts the dealer list back on its first page, so the next dealer response replaces the
        // rows instead of appending to them.
        page = 1;
        if (hotGoodsAdapter != null) {
            hotGoodsAdapter.notifyDataSetChanged();
        }
        // The preference works as a one-shot trigger: it is set to "0" before reloading, so later
        // resumes skip the reload until something sets it back to "1". The reload then fetches the
        // index payload, the popup advert for area "1" and the dealer list.
        if (((String) SharedPreferencesUtils.getParam(this, "isGoImgOne", "")).equals("1")) {
            SharedPreferencesUtils.setParam(this, "isGoImgOne", "0");
            initData();
            Home_Pop("1");
            // dealer_gc_id still holds the group picked earlier, or null before any pick.
            // initData's response will also request the first group's dealers, so two dealer
            // requests can be in flight at once.
            DealerListData(dealer_gc_id, "1", 0, 0);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears sticky events from the process-wide default bus, not only those meant for this
        // screen, before this subscriber is removed.
        EventBus.getDefault().removeAllStickyEvents();
        //取消注册事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts a background thread that posts message what=1 to timeHandler every 1000 ms. The loop
     * has no exit condition, and an exception from sleep is printed and the loop carries on. UI
     * updates happen in timeHandler on the main thread, not here.
     */
    private void startRun() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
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

    /**
     * Borrows down the units like a clock. From 0 days 0:00:00, seconds go to -1, so minutes
     * become 59 and seconds 59; minutes were 0 so hours go to -1, wrap to 23, and the day count
     * drops by one. Days are not checked against zero here.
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
                    // 倒计时结束
                    mHour = 23;
                    mDay--;
                }
            }
        }
    }

    //============================================模拟我的申报账单功能==================================================
    private void seData() {
        stickyListView = (StickyListHeadersListView) findViewById(R.id.stickyListView);
        payBillMonthListAdapter = new PayBillMonthListAdapter(this);
        stickyListView.setAdapter(payBillMonthListAdapter);


        for (int i = 0;i<10;i++){
            PayBillMonth bill = new PayBillMonth();
            bill.yearmonth = 201811;
            bill.monthName = "附近商家";
            bill.name = "王小明"+ i;
            list.add(bill);

        }
        for (int i = 0;i<7;i++){
            PayBillMonth bill = new PayBillMonth();
            bill.yearmonth = 201810;
            bill.monthName = "品牌推荐";
            bill.name = "李芳芳" + i;
            list.add(bill);

        }
        for (int i = 0;i<2;i++){
            PayBillMonth bill = new PayBillMonth();
            bill.yearmonth = 201809;
            bill.monthName = "热卖商品";
            bill.name = "赵明远" + i;
            list.add(bill);

        }
        // The adapter gets the rows only once all three blocks are built, so the headers are
        // computed over the full 19 rows.
        payBillMonthListAdapter.setItems(list);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        search_data = (LinearLayout) findViewById(R.id.search_data);
        zixun_layout = (LinearLayout) findViewById(R.id.zixun_layout);
        pop_list_view = (ListView) findViewById(R.id.pop_list_layout);
        pop_layout_is_null = (TextView) findViewById(R.id.pop_layout_is_null);
        listData = new ArrayList<>();
        // The presenter gets mHandler; results arrive as REQUESTSEVEN_SUCCESS or PARAMETER_ERROR
        // messages handled below, never as return values.
        homePst = new HomePst(this, mHandler);
        popwindAdapter = new PopwindAdapter(this, listData);
        pop_list_view.setAdapter(popwindAdapter);
        // Picking a suggestion sets the flag before setText, so the text watcher does not request
        // suggestions for the chosen word. It then puts the cursor at the end, hides the panel and
        // opens BigClassActivity with the text as "content".
        pop_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fillingSuggestion = true;
                et_search.setText(listData.get(position));
                et_search.setSelection(et_search.getText().length());
                search_data.setVisibility(View.GONE);
                Intent intent = new Intent(HomeActivity.this, BigClassActivity.class);
                intent.putExtra("content", et_search.getText().toString());
                startActivity(intent);
            }
        });
        // Tapping this view closes the suggestion panel without changing the search text.
        pop_layout_is_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_data.setVisibility(View.GONE);
            }
        });
        zixun_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, HotInfoListActivity.class);
                startActivity(intent);
            }
        });
        img_activity_small_photo = (ImageView) findViewById(R.id.img_activity_small_photo);
        // Reopens the advert popup with the image URL from the last Home_Pop response, always
        // using state "1".
        img_activity_small_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopwindow(link_img, "1");
            }
        });
        lly_sms = (LinearLayout) findViewById(R.id.lly_sms);
        lly_scanner = (LinearLayout) findViewById(R.id.lly_scanner);
        tv_goods_not_data = (TextView) findViewById(R.id.tv_goods_not_data);
        tv_dealer_not_data = (TextView) findViewById(R.id.tv_dealer_not_data);
        hoursTv = (TextView) findViewById(R.id.hours_tv);
        minutesTv = (TextView) findViewById(R.id.minutes_tv);
        lly_time = (LinearLayout) findViewById(R.id.lly_time);
        secondsTv = (TextView) findViewById(R.id.seconds_tv);
        rollPagerView = (RollPagerView) findViewById(R.id.RollPageView);
        recom_member_viewpage = (RollPagerView) findViewById(R.id.recom_member_viewpage);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_time_state = (TextView) findViewById(R.id.tv_time_state);
        img_scanner = (ImageView) findViewById(R.id.img_scanner);
        dealer_recycler = (RecyclerView) findViewById(R.id.dealer_recycler);
        brand_recycler = (RecyclerView) findViewById(R.id.brand_recycler);
        goods_recycler = (RecyclerView) findViewById(R.id.goods_recycler);
        lly_activity = (LinearLayout) findViewById(R.id.lly_activity);
        img_go_top = (ImageView) findViewById(R.id.img_go_top);
        tv_brand_not_data = (TextView) findViewById(R.id.tv_brand_not_data);
        img_home_not_activity = (ImageView) findViewById(R.id.img_home_not_activity);
        brand_recycler1 = (RecyclerView) findViewById(R.id.brand_recycler1);
        goods_recycler1 = (RecyclerView) findViewById(R.id.goods_recycler1);
        tv_time_state = (TextView) findViewById(R.id.tv_time_state);
        scrollView_home = (ScrollView) findViewById(R.id.scrollView_home);
        RollPageView_Activity = (RollPagerView) findViewById(R.id.RollPageView_Activity);

        // On finger lift it checks whether the content's bottom is in view. Example: child height
        // 3000, view height 1000, scrollY 2000 gives 3000 <= 3000, so it is at the bottom and the
        // only action is a log line. Returning false leaves the ScrollView's own scrolling
        // untouched.
        scrollView_home.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        int scrollY = scrollView_home.getScrollY();

                        int height = scrollView_home.getHeight();

                        int scrollViewMeasuredHeight = scrollView_home.getChildAt(0).getMeasuredHeight();
                        if (scrollViewMeasuredHeight <= scrollY + height) {

                            Log.e("========dd", "1111111111111");
                        }

                        break;
                }
                return false;
            }
        });

        lly_home_title = (LinearLayout) findViewById(R.id.lly_home_title);
        tv_activity_title1 = (TextView) findViewById(R.id.tv_activity_title1);
        tv_activity_title2 = (TextView) findViewById(R.id.tv_activity_title2);

        // Handles only the keyboard's search action. It toggles the soft keyboard off, rejects
        // empty input with a toast, and otherwise opens BigClassActivity through the shared
        // intent. It returns true for the search action even on empty input, and false for any
        // other action so that the default handling still runs.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    if (et_search.getText().toString().length() < 1) {
                        Toast.makeText(HomeActivity.this, "还未输入搜索的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        //搜索点击
                        intent.putExtra("content", et_search.getText().toString());
                        startActivity(intent.setClass(HomeActivity.this, BigClassActivity.class));
                    }
                    handled = true;
                }
                return handled;
            }
        });


        // Each RecyclerView gets its own horizontal LinearLayoutManager, because a layout manager
        // can be attached to only one RecyclerView at a time.
        LinearLayoutManager dealerLayoutManager = new LinearLayoutManager(this);
        dealerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager brandLayoutManager = new LinearLayoutManager(this);
        brandLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(this);
        goodsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        dealer_recycler.setLayoutManager(dealerLayoutManager);
        brand_recycler.setLayoutManager(brandLayoutManager);
        goods_recycler.setLayoutManager(goodsLayoutManager);

        LinearLayoutManager brandLayoutManager1 = new LinearLayoutManager(this);
        brandLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager goodsLayoutManager1 = new LinearLayoutManager(this);
        goodsLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        brand_recycler1.setLayoutManager(brandLayoutManager1);
        goods_recycler1.setLayoutManager(goodsLayoutManager1);

        lly_sencond_kill = (LinearLayout) findViewById(R.id.lly_sencond_kill);
        img_clear_et = (ImageView) findViewById(R.id.img_clear_et);
        img_activity1 = (ImageView) findViewById(R.id.img_activity1);
        img_activity2 = (ImageView) findViewById(R.id.img_activity2);
        img_activity3 = (ImageView) findViewById(R.id.img_activity3);
        img_activity4 = (ImageView) findViewById(R.id.img_activity4);
        img_sms = (ImageView) findViewById(R.id.img_sms);
        img_search = (ImageView) findViewById(R.id.img_search);
        category_grid_view = (NoSlidingGridView) findViewById(R.id.category_grid_view);
        tv_hot = (VerticalTextview) findViewById(R.id.tv_hot);
        dealer_listView = (NoScrollListView) findViewById(R.id.dealer_listView);
        // The footer is added before dealer_listView gets an adapter (that happens in
        // DealerListData's response). Older ListView versions accept footers only before
        // setAdapter.
        FootView = getLayoutInflater().inflate(R.layout.item_foot, null);
        lly_more = (LinearLayout) FootView.findViewById(R.id.lly_more);
        dealer_listView.addFooterView(FootView);
        lly_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page number goes up before the request. Flag "4" resets no page in
                // DealerListData (it only sends the category), so page keeps this value and the
                // new rows are appended rather than replacing the list.
                page++;
                DealerListData(dealer_gc_id, "4", 0, 0);
            }
        });
        // The listener API exists only from Android M, so on older versions the title bar keeps
        // its initial look and the back-to-top button never appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView_home.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Past 200 px of scroll the title bar gets a solid background and the two
                    // round button backgrounds are removed; past 600 px the back-to-top button
                    // shows. Example: scrollY 400 gives a solid title but no back-to-top button.
                    if (scrollY > 200) {
                        lly_sms.setBackground(null);
                        lly_scanner.setBackground(null);
                        lly_home_title.setBackgroundColor(getResources().getColor(R.color.default_bg));
                    } else {
                        lly_home_title.setBackground(null);
                        lly_sms.setBackground(getResources().getDrawable(R.drawable.shap_left_btn_bg));
                        lly_scanner.setBackground(getResources().getDrawable(R.drawable.shap_left_btn_bg));
                    }
                    if (scrollY > 600) {
                        img_go_top.setVisibility(View.VISIBLE);
                    } else {
                        img_go_top.setVisibility(View.GONE);
                    }
                }
            });
        }

        goods_grid_view = (NoSlidingGridView) findViewById(R.id.goods_grid_view);
        brand_grid_view = (NoSlidingGridView) findViewById(R.id.brand_grid_view);
        lly_gone_visibility = (LinearLayout) findViewById(R.id.lly_gone_visibility);
        lly_integral = (LinearLayout) findViewById(R.id.lly_integral);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_search.getText().length() == 0) {
                    img_clear_et.setVisibility(View.GONE);
                } else {
                    img_clear_et.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field hides the suggestion panel, but the request below still goes
                // out with the empty string unless fillingSuggestion is set.
                if (et_search.getText().toString().equals("")) {
                    search_data.setVisibility(View.GONE);
                }
                if (!fillingSuggestion) {
                    //显然,这不是通过点击事件还原搜索框内容的情况会走你的方法
                    homePst.reqInputData(et_search.getText().toString());
                } else {
                    //你的方法不会执行,恢复状态
                    fillingSuggestion = false;
                }
            }
        });
        // The last cell is the "more" placeholder that BrandListData appends. Tapping it moves to
        // the next brand page, wrapping to 1 after the last. Example: with pagetotal 3 the pages
        // go 1, 2, 3, 1. Any other cell opens BigClassActivity with that brand id as "bid".
        brand_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == brandBeanList.size() - 1) {
                    // brandBean is non-null here because the placeholder cell exists only after a
                    // parsed BrandBean with at least one brand.
                    if (brand_page == brandBean.getData().getPagetotal()) {
                        brand_page = 1;
                    } else {
                        brand_page++;
                    }
                    // Flag "4" sends the current brand group id only when it is non-null and keeps
                    // brand_page as set above; BrandListData clears the grid before the new page
                    // arrives.
                    BrandListData(brand_gc_id, "4", 0, 0);
                } else {

                    Intent intent = new Intent();
                    intent.putExtra("bid", "" + brandBeanList.get(position).getBrand_id());
                    startActivity(intent.setClass(HomeActivity.this, BigClassActivity.class));
                }
            }
        });
        // Opens the category page with the tapped class's gc_id as the "cid" extra; positions
        // match eightGoodsClassBeanList because that list backs the grid adapter.
        category_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("cid", "" + eightGoodsClassBeanList.get(position).getGc_id());
                startActivity(intent.setClass(HomeActivity.this, BigClassActivity.class));
            }
        });

        // These seven views share this activity's onClick, which tells them apart by view id.
        img_clear_et.setOnClickListener(this);
        lly_integral.setOnClickListener(this);
        img_scanner.setOnClickListener(this);
        img_go_top.setOnClickListener(this);
        img_sms.setOnClickListener(this);
        lly_sencond_kill.setOnClickListener(this);
        img_search.setOnClickListener(this);

        // Opens goods detail with both the goods id and its activity id taken from the tapped row
        // of goodsBeanList.
        goods_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.putExtra("goods_id", goodsBeanList.get(position).getGoods_id());
                intent.putExtra("activity_id", goodsBeanList.get(position).getActivity_id());
                startActivity(intent.setClass(HomeActivity.this, GoodsDetailActivity.class));
            }
        });
        // Each headline stays 3000 ms, with a 300 ms enter/exit animation.
        tv_hot.setTextStyle(14, 0, Color.parseColor("#FF292929"));            //设置属性
        tv_hot.setTextStillTime(3000);                                      //设置停留时长间隔
        tv_hot.setAnimTime(300);                                        //设置进入和退出的时间间隔
        // Every headline tap opens the full headline list; the tapped position is not passed on.
        tv_hot.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                startActivity(intent.setClass(HomeActivity.this, HotInfoListActivity.class));
            }
        });
        tv_hot.startAutoScroll();

    }

    //热卖商品列表
    public void HotGoodsListData(String gc_id, String goods_flag, int groupPosition, int childPosition) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        if (goods_flag.equals("1")) {
            goods_page = 1;
            params.addBodyParameter("gc_id_1", gc_id);
            gcOne = gc_id;
        } else if (goods_flag.equals("2")) {
            goods_page = 1;
            goods_gc_id = gc_id;
            eightGoodsClassGoodsList1.clear();
            if (homeBean != null) {
                // A group with no children leaves the child tab list empty and skips the selection
                // reset, so get(0) below is never reached with an empty child list.
                if (homeBean.getData().getEight_goods_class_goods().get(groupPosition).getChild().size() > 0) {
                    eightGoodsClassGoodsList1.addAll(homeBean.getData().getEight_goods_class_goods().get(groupPosition).getChild());
                    //处理属性变化，改变图片
                    for (int i = 0; i < homeBean.getData().getEight_goods_class_goods().get(groupPosition).getChild().size(); i++) {
                        homeBean.getData().getEight_goods_class_goods().get(groupPosition).getChild().get(i).setFlag(false);
                    }
                    homeBean.getData().getEight_goods_class_goods().get(groupPosition).getChild().get(0).setFlag(true);
                }
            }
            homeGoodsTypeAdapter1.notifyDataSetChanged();
            params.addBodyParameter("gc_id_1", gc_id);
            gcOne = gc_id;
        } else if (goods_flag.equals("3")) {
            goods_page = 1;
            //先把所有一级分类内的所有颜色变回
            for (int i = 0; i < homeBean.getData().getEight_goods_class_goods().size(); i++) {
                if ((homeBean.getData().getEight_goods_class_goods().get(i).getGc_id() + "").equals(gcOne)) {
                    for (int j = 0; j < homeBean.getData().getEight_goods_class_goods().get(i).getChild().size(); j++) {
                        homeBean.getData().getEight_goods_class_goods().get(i).getChild().get(j).setFlag(false);
                    }
                    homeBean.getData().getEight_goods_class_goods().get(i).getChild().get(childPosition).setFlag(true);

                }
            }
            homeGoodsTypeAdapter1.notifyDataSetChanged();
            params.addBodyParameter("gc_id_1", gcOne);
            params.addBodyParameter("gc_id_2", gc_id);
        }
        // The parameters from here to the sign are the block that every request in this class
        // sends: stored token and member id, a fixed "native" marker, the shared timestamp, the
        // device UUID, a fixed randomnum, and a sign that DeviceUuidFactory computes from the
        // timestamp and device UUID.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("curpage", "1");
        params.addBodyParameter("access_port", "1");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.HOT_GOODS, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The grid is emptied and refreshed before the body is parsed, so a parse failure
                // or an error code leaves the goods grid empty rather than showing the previous
                // group's goods.
                loadDialog.dismiss();

                goodsBeanList.clear();
                if (hotGoodsAdapter != null) {
                    hotGoodsAdapter.notifyDataSetChanged();
                }
                hotGoodsBean = GsonUtils.fromJson(responseInfo.result + "", HotGoodsBean.class);
                if (hotGoodsBean == null) {
                    Toast.makeText(HomeActivity.this, "数据解析出错", Toast.LENGTH_SHORT).show();
                } else if (hotGoodsBean.getCode() == 2) {
                    Toast.makeText(HomeActivity.this, hotGoodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent intentLogin = new Intent(HomeActivity.this, AccountActivity.class);
                    startActivity(intentLogin);
                } else if (hotGoodsBean.getCode() == 0) {
                    goodsBeanList.addAll(hotGoodsBean.getData().getGoodsList());
                    if (goodsBeanList.size() > 0) {
                        // The adapter is created lazily on the first non-empty result. An empty
                        // result only shows the "no data" text, and the grid keeps whatever
                        // adapter it had, now backed by an empty list.
                        if (hotGoodsAdapter == null) {
                            hotGoodsAdapter = new HotGoodsAdapter(HomeActivity.this, goodsBeanList);
                            goods_grid_view.setAdapter(hotGoodsAdapter);
                        } else {
                            hotGoodsAdapter.notifyDataSetChanged();
                        }
                        tv_goods_not_data.setVisibility(View.GONE);
                    } else {
                        tv_goods_not_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(HomeActivity.this, hotGoodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(HomeActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //品牌列表
    public void BrandListData(String gc_id, String brand_flag, int groupPosition, int childPosition) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        if (brand_flag.equals("1")) {
            brand_page = 1;
            params.addBodyParameter("gc_id_1", gc_id);
        } else if (brand_flag.equals("2")) {
            brand_page = 1;
            brand_gc_id = gc_id;
            eightGoodsClassBrandsList1.clear();
            if (homeBean != null) {
                if (homeBean.getData().getEight_goods_class_brands().get(groupPosition).getChild().size() > 0) {
                    eightGoodsClassBrandsList1.addAll(homeBean.getData().getEight_goods_class_brands().get(groupPosition).getChild());
                    for (int i = 0; i < homeBean.getData().getEight_goods_class_brands().get(groupPosition).getChild().size(); i++) {
                        homeBean.getData().getEight_goods_class_brands().get(groupPosition).getChild().get(i).setFlag(false);
                    }
                    homeBean.getData().getEight_goods_class_brands().get(groupPosition).getChild().get(0).setFlag(true);
                }
            }
            homeBrandTypeAdapter1.notifyDataSetChanged();
            params.addBodyParameter("gc_id_1", gc_id);
        } else if (brand_flag.equals("3")) {
            brand_page = 1;
            //先把所有一级分类内的所有颜色变回
            for (int i = 0; i < homeBean.getData().getEight_goods_class_brands().size(); i++) {
                // Matches the group by brand_gc_id, which both flag "2" and initData set, then
                // marks childPosition in that group as selected after clearing the rest.
                if ((homeBean.getData().getEight_goods_class_brands().get(i).getGc_id() + "").equals(brand_gc_id)) {
                    for (int j = 0; j < homeBean.getData().getEight_goods_class_brands().get(i).getChild().size(); j++) {
                        homeBean.getData().getEight_goods_class_brands().get(i).getChild().get(j).setFlag(false);
                    }
                    homeBean.getData().getEight_goods_class_brands().get(i).getChild().get(childPosition).setFlag(true);

                }
            }
            homeBrandTypeAdapter1.notifyDataSetChanged();
            params.addBodyParameter("gc_id_1", brand_gc_id);
            params.addBodyParameter("gc_id_2", gc_id);
        } else if (gc_id != null) {
            params.addBodyParameter("gc_id_1", gc_id);
        }
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("curpage", brand_page + "");
        params.addBodyParameter("access_port", "1");
        // The list is emptied before the request goes out, and the grid adapter is told at once.
        if (brandBeanList.size() > 0) {
            brandBeanList.clear();
            if (homeBrandAdapter != null) {
                homeBrandAdapter.notifyDataSetChanged();
            }
        }
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.HOME_BRAND, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // First checks only for code 2, using a plain JSON parse. If that parse throws,
                // the error is printed and execution still falls through to the Gson parse below.
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(HomeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(HomeActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                brandBean = GsonUtils.fromJson(responseInfo.result + "", BrandBean.class);
                if (brandBean != null) {
                    // New brands are appended to a list that was cleared when the request was
                    // built, so each response replaces the grid contents.
                    brandBeanList.addAll(brandBean.getData().getBrandList());
                    if (brandBean.getData().getBrandList().size() > 0) {
                        //添加一条数据，是更多的实现而已
                        BrandBean.DataBean.BrandListBean bean1 = new BrandBean.DataBean.BrandListBean();
                        bean1.setBrand_id("999");
                        brandBeanList.add(bean1);
                        tv_brand_not_data.setVisibility(View.GONE);
                    } else {
                        tv_brand_not_data.setVisibility(View.VISIBLE);
                    }
                    if (homeBrandAdapter == null) {
                        homeBrandAdapter = new HomeBrandAdapter(HomeActivity.this, brandBeanList);
                        brand_grid_view.setAdapter(homeBrandAdapter);
                    } else {
                        homeBrandAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(HomeActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //八大特色展示店铺信息
    public void DealerListData(String gc_id, String dealer_flag, int groupPosition, int childPosition) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        if (dealer_flag.equals("1")) {
            page = 1;
            params.addBodyParameter("gc_id_1", gc_id);
        } else if (dealer_flag.equals("2")) {
            page = 1;
            dealer_gc_id = gc_id;
            if (homeBean != null) {
                if (homeBean.getData().getEight_goods_class_stores().size() > 0) {
                    for (int i = 0; i < homeBean.getData().getEight_goods_class_stores().size(); i++) {
                        homeBean.getData().getEight_goods_class_stores().get(i).setFlag(false);
                    }
                    homeBean.getData().getEight_goods_class_stores().get(groupPosition).setFlag(true);
                }
            }
            params.addBodyParameter("gc_id_1", gc_id);
        }
        else if (dealer_flag.equals("3")) {
            page = 1;
            for (int i = 0; i < homeBean.getData().getEight_goods_class_stores().size(); i++) {
                if (homeBean.getData().getEight_goods_class_stores().get(i).equals(gc_id)) {
                    homeBean.getData().getEight_goods_class_stores().get(i).setFlag(false);
                    homeBean.getData().getEight_goods_class_stores().get(childPosition).setFlag(true);
                }
            }
            params.addBodyParameter("gc_id_2", gc_id);
        } else {
            params.addBodyParameter("gc_id_1", gc_id);
        }

        // The page number is read when the request is built, so the footer's page++ must happen
        // before this call, as it does.
        params.addBodyParameter("curpage", page + "");
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("access_port", "1");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.DEALER_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // The footer is shown first and then hidden again further down when the last page
                // is reached or the list is empty.
                lly_more.setVisibility(View.VISIBLE);
                // On page 1 the old rows are dropped before parsing, so a response for a new group
                // replaces the list; later pages append to it.
                if (page == 1) {
                    if (dealerBeanList.size() > 0) {
                        dealerBeanList.clear();
                        if (dealerAdapter != null) {
                            dealerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(HomeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(HomeActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        Log.e("asfasdqewq", jsonObject.toString());
                        // Code 1 whose message matches either of the two literal texts (asking the
                        // user to log in, or saying the account has expired) clears the stored
                        // login state and credentials; every code-1 message is then shown as a
                        // toast.
                        if (jsonObject.getString("code").equals("1")) {
                            if (jsonObject.getString("msg").equals("请先登录") || jsonObject.getString("msg").equals("账号已过期")) {
                                Constant.EDITOR.putString("login", "2");
                                Constant.EDITOR.putString("token", "");
                                Constant.EDITOR.putString("member_id", "");
                                Constant.EDITOR.commit();
                            }
                            Toast.makeText(HomeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            dealerBean = GsonUtils.fromJson(responseInfo.result + "", DealerBean.class);
                            if (dealerBean == null) {
                                Toast.makeText(HomeActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
                            } else {
                                // The footer hides only when page equals the server's pagetotal.
                                // Example: with pagetotal 3, pages 1 and 2 keep "more" visible and
                                // page 3 hides it.
                                if (page == dealerBean.getData().getPagetotal()) {
                                    lly_more.setVisibility(View.GONE);
                                } else {
                                    lly_more.setVisibility(View.VISIBLE);
                                }
                                // An empty page either means no dealers at all (list still empty,
                                // so the footer hides and the no-data text shows) or that a
                                // load-more ran past the end (the old rows stay and a "no more
                                // data" toast shows).
                                if (dealerBean.getData().getStore_list().size() > 0) {
                                    dealerBeanList.addAll(dealerBean.getData().getStore_list());
                                    if (dealerAdapter == null) {
                                        dealerAdapter = new DealerAdapter(HomeActivity.this, dealerBeanList);
                                        dealer_listView.setAdapter(dealerAdapter);
                                    } else {
                                        dealerAdapter.notifyDataSetChanged();
                                    }
                                    tv_dealer_not_data.setVisibility(View.GONE);
                                }
                                else if (dealerBeanList.size() == 0) {
                                    lly_more.setVisibility(View.GONE);
                                    tv_dealer_not_data.setVisibility(View.VISIBLE);

                                } else {
                                    tv_dealer_not_data.setVisibility(View.GONE);
                                    Toast.makeText(HomeActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(HomeActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(HomeActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts one cart addition with goods id, activity id and quantity, plus the standard signed
     * block. Apart from code 2, which opens login, every reply only shows its message, success or
     * not.
     */
    public void Add_Cart(String id, String activity_id, String minnum) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("goods_id", id);
        params.addBodyParameter("activity_id", activity_id);
        params.addBodyParameter("quantity", minnum);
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
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(HomeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(HomeActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(HomeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HomeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(HomeActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //收藏
    public void DealerCollection(final int position, final int conllection) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("fid", dealerBeanList.get(position).getStore_id());
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.DEALER_COllECTION, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(HomeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(HomeActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        if (conllection == 1) {
                            dealerBeanList.get(position).setIs_collect(0);
                        } else {
                            dealerBeanList.get(position).setIs_collect(1);
                        }
                        dealerAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(HomeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(HomeActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the index payload and fills every section of the screen from it. On success it also
     * starts the three section loaders for the first group of each section, so one call leads to
     * up to four requests. A null parse, code 2 or any other non-zero code stops before any view
     * is touched.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.HOME_INDEX, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                homeBean = GsonUtils.fromJson(responseInfo.result + "", IndexDataBean.class);
                if (homeBean == null) {
                    Toast.makeText(HomeActivity.this, "数据出错啦", Toast.LENGTH_SHORT).show();
                } else if (homeBean.getCode() == 2) {
                    Toast.makeText(HomeActivity.this, homeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent intentLogin = new Intent(HomeActivity.this, AccountActivity.class);
                    startActivity(intentLogin);
                } else if (homeBean.getCode() == 0) {
                    // A payload that marks the session as guest clears the stored login flag,
                    // token and member id, so later requests go out without credentials.
                    if (homeBean.getData().getGuest().equals("guest")) {
                        Constant.EDITOR.putString("login", "2");
                        Constant.EDITOR.putString("token", "");
                        Constant.EDITOR.putString("member_id", "");
                        Constant.EDITOR.commit();
                    }
                    if (bannerBeanList != null) {
                        if (bannerBeanList.size() > 0) {
                            bannerBeanList.clear();
                        }
                    }
                    if (midBannerList != null) {
                        if (midBannerList.size() > 0) {
                            midBannerList.clear();
                        }
                    }

                    // Both banner lists are refilled in place, so adapters built on an earlier
                    // call see the new items through notifyDataSetChanged.
                    bannerBeanList.addAll(homeBean.getData().getBig_banner());
                    midBannerList.addAll(homeBean.getData().getMid_banner());
                    //轮播图
                    if (midBannerList != null) {
                        if (midBannerList.size() > 0) {
                            recom_member_viewpage.setVisibility(View.VISIBLE);
                        } else {
                            recom_member_viewpage.setVisibility(View.GONE);
                        }
                    } else {
                        recom_member_viewpage.setVisibility(View.GONE);
                    }
                    // The big banner adapter is built once, with a 2000 ms play delay; later
                    // reloads only notify it.
                    if (homeBannerAdapter == null) {
                        homeBannerAdapter = new HomeBannerAdapter(HomeActivity.this, rollPagerView, bannerBeanList);
                        rollPagerView.setAdapter(homeBannerAdapter);
                        rollPagerView.setPlayDelay(2000);
                    } else {
                        homeBannerAdapter.notifyDataSetChanged();
                    }

                    if (midBannerAdapter == null) {
                        midBannerAdapter = new HomeMidBannerAdapter(HomeActivity.this, recom_member_viewpage, midBannerList);
                        recom_member_viewpage.setAdapter(midBannerAdapter);
                    } else {
                        midBannerAdapter.notifyDataSetChanged();
                    }
                    // The dealer info carousel is refilled and shown only when the payload has
                    // entries; with none it is hidden, and the old entries stay in acitivityList.
                    if (homeBean.getData().getDealer_info().size() > 0) {
                        if (acitivityList != null) {
                            if (acitivityList.size() > 0) {
                                acitivityList.clear();
                            }
                        }
                        acitivityList.addAll(homeBean.getData().getDealer_info());
                        if (homeActivityBannerAdapter == null) {
                            homeActivityBannerAdapter = new HomeActivityBannerAdapter(HomeActivity.this, RollPageView_Activity, acitivityList);
                            RollPageView_Activity.setAdapter(homeActivityBannerAdapter);
                        } else {
                            homeActivityBannerAdapter.notifyDataSetChanged();
                        }
                        RollPageView_Activity.setVisibility(View.VISIBLE);
                    } else {
                        RollPageView_Activity.setVisibility(View.GONE);
                    }
                    //头条信息
                    if (hotList != null) {
                        if (hotList.size() > 0) {
                            hotList.clear();
                        }
                    }
                    for (int i = 0; i < homeBean.getData().getArticle_info_list().size(); i++) {
                        hotList.add(homeBean.getData().getArticle_info_list().get(i));
                    }
                    // Passes the refilled headline list to the ticker; this has to follow the copy
                    // loop above.
                    init();
                    //八大特色展示
                    if (eightGoodsClassBeanList != null) {
                        if (eightGoodsClassBeanList.size() > 0) {
                            eightGoodsClassBeanList.clear();
                        }
                    }
                    //完成数据适配
                    eightGoodsClassBeanList.addAll(homeBean.getData().getEight_goods_class());
                    if (eightGoodsClassBeanList.size() > 0) {
                        // Unlike the other sections, the category grid gets a new adapter on every
                        // successful load that has classes.
                        eightClassAdapter = new EightClassAdapter(HomeActivity.this, eightGoodsClassBeanList);
                        category_grid_view.setAdapter(eightClassAdapter);
                    }
                    // The grid background is loaded as a bitmap and applied only on Android 4.1
                    // and later, the first level with View.setBackground; older devices keep the
                    // layout's background.
                    Glide.with(HomeActivity.this).load(homeBean.getData().getEight_goods_class_bg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                category_grid_view.setBackground(drawable);
                            }
                        }
                    });
                    //品牌展示店铺
                    if (eightGoodsClassStoresList != null) {
                        if (eightGoodsClassStoresList.size() > 0) {
                            eightGoodsClassStoresList.clear();
                        }
                    }

                    // The first store group is marked selected, remembered in dealer_gc_id, and
                    // its dealers are requested with flag "1", which resets paging to page 1.
                    eightGoodsClassStoresList.addAll(homeBean.getData().getEight_goods_class_stores());
                    if (eightGoodsClassStoresList.size() > 0) {

                        eightGoodsClassStoresList.get(0).setFlag(true);
                        dealer_gc_id = eightGoodsClassStoresList.get(0).getGc_id() + "";
                        DealerListData(eightGoodsClassStoresList.get(0).getGc_id() + "", "1", 0, 0);
                    }
                    if (homeDealerTypeAdapter == null) {
                        homeDealerTypeAdapter = new HomeDealerTypeAdapter(HomeActivity.this, eightGoodsClassStoresList);
                        dealer_recycler.setAdapter(homeDealerTypeAdapter);
                    } else {
                        homeDealerTypeAdapter.notifyDataSetChanged();
                    }
                    //精品品牌
                    if (eightGoodsClassBrandsList != null) {
                        if (eightGoodsClassBrandsList.size() > 0) {
                            eightGoodsClassBrandsList.clear();
                        }
                    }
                    eightGoodsClassBrandsList.addAll(homeBean.getData().getEight_goods_class_brands());
                    if (eightGoodsClassBrandsList.size() > 0) {
                        // The first brand group is selected and its brands requested. Setting
                        // brand_gc_id after the call is harmless, because flag "1" does not read
                        // it.
                        eightGoodsClassBrandsList.get(0).setFlag(true);
                        BrandListData(eightGoodsClassBrandsList.get(0).getGc_id() + "", "1", 0, 0);
                        brand_gc_id = eightGoodsClassBrandsList.get(0).getGc_id() + "";
                    }
                    if (homeBrandTypeAdapter == null) {
                        homeBrandTypeAdapter = new HomeBrandTypeAdapter(HomeActivity.this, eightGoodsClassBrandsList);
                        brand_recycler.setAdapter(homeBrandTypeAdapter);
                    } else {
                        homeBrandTypeAdapter.notifyDataSetChanged();
                    }
                    if (eightGoodsClassBrandsList1 != null) {
                        if (eightGoodsClassBrandsList1.size() > 0) {
                            eightGoodsClassBrandsList1.clear();
                        }
                    }
                    // The first brand group's children; with no brand group the child list stays
                    // empty.
                    if (eightGoodsClassBrandsList.size() > 0) {
                        eightGoodsClassBrandsList1.addAll(homeBean.getData().getEight_goods_class_brands().get(0).getChild());
                    }
                    if (eightGoodsClassBrandsList1.size() > 0) {
                        eightGoodsClassBrandsList1.get(0).setFlag(true);
                    }
                    if (homeBrandTypeAdapter1 == null) {
                        homeBrandTypeAdapter1 = new HomeBrandTypeAdapter1(HomeActivity.this, eightGoodsClassBrandsList1);
                        brand_recycler1.setAdapter(homeBrandTypeAdapter1);
                    } else {
                        homeBrandTypeAdapter1.notifyDataSetChanged();
                    }
                    //精品商品
                    if (eightGoodsClassGoodsList != null) {
                        if (eightGoodsClassGoodsList.size() > 0) {
                            eightGoodsClassGoodsList.clear();
                        }
                    }

                    eightGoodsClassGoodsList.addAll(homeBean.getData().getEight_goods_class_goods());
                    if (eightGoodsClassGoodsList.size() > 0) {
                        // The first goods group is selected and its goods requested; flag "1"
                        // records this group in gcOne for later child selections.
                        eightGoodsClassGoodsList.get(0).setFlag(true);
                        HotGoodsListData(eightGoodsClassGoodsList.get(0).getGc_id() + "", "1", 0, 0);
                    }
                    if (homeGoodsTypeAdapter == null) {
                        homeGoodsTypeAdapter = new HomeGoodsTypeAdapter(HomeActivity.this, eightGoodsClassGoodsList);
                        goods_recycler.setAdapter(homeGoodsTypeAdapter);
                    } else {
                        homeGoodsTypeAdapter.notifyDataSetChanged();
                    }
                    //以下是不同广告内容的展示

                    if (eightGoodsClassGoodsList1 != null) {
                        if (eightGoodsClassGoodsList1.size() > 0) {
                            eightGoodsClassGoodsList1.clear();
                        }
                    }
                    // The first goods group's children, as for the brand child list above.
                    if (eightGoodsClassGoodsList.size() > 0) {
                        eightGoodsClassGoodsList1.addAll(homeBean.getData().getEight_goods_class_goods().get(0).getChild());
                    }
                    if (eightGoodsClassGoodsList1.size() > 0) {
                        eightGoodsClassGoodsList1.get(0).setFlag(true);
                    }
                    if (homeGoodsTypeAdapter1 == null) {
                        homeGoodsTypeAdapter1 = new HomeGoodsTypeAdapter1(HomeActivity.this, eightGoodsClassGoodsList1);
                        goods_recycler1.setAdapter(homeGoodsTypeAdapter1);
                    } else {
                        homeGoodsTypeAdapter1.notifyDataSetChanged();
                    }


                    // The featured block is hidden in favour of a placeholder image when the first
                    // handpick image URL is empty, or when any part of the path throws (missing
                    // info, null list, or no element 0).
                    try {
                        if (homeBean.getData().getHandpick_info().getHandpick_image().get(0).length() <= 0) {
                            lly_activity.setVisibility(View.GONE);
                            img_home_not_activity.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        lly_activity.setVisibility(View.GONE);
                        img_home_not_activity.setVisibility(View.VISIBLE);
                    }

                    // All four images load inside one try, so the first missing element stops the
                    // rest. Example: a remit list with one URL loads images 1 to 3 and leaves
                    // image 4 untouched.
                    try {
                        Glide.with(HomeActivity.this).load(homeBean.getData().getHandpick_info().getHandpick_image().get(0)).error(R.mipmap.error_logo).into(img_activity1);
                        Glide.with(HomeActivity.this).load(homeBean.getData().getHandpick_info().getHandpick_image().get(1)).error(R.mipmap.error_logo).into(img_activity2);
                        Glide.with(HomeActivity.this).load(homeBean.getData().getRemit_info().getRemit_image().get(0)).error(R.mipmap.error_logo).into(img_activity3);
                        Glide.with(HomeActivity.this).load(homeBean.getData().getRemit_info().getRemit_image().get(1)).error(R.mipmap.error_logo).into(img_activity4);
                    } catch (Exception e) {

                    }

                    // The handpick title is guarded against a missing handpick block, while the
                    // remit title below is set without that check.
                    if (homeBean.getData().getHandpick_info() != null) {
                        tv_activity_title1.setText(homeBean.getData().getHandpick_info().getHandpick_name());
                    }
                    tv_activity_title2.setText(homeBean.getData().getRemit_info().getRemit_name());

                } else {
                    Toast.makeText(HomeActivity.this, homeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(HomeActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Goods group id from the last HotGoodsListData call with flag "1" or "2"; flag "3" sends it
     * as gc_id_1 and uses it to find the group whose child tabs to re-highlight. It starts empty,
     * so a flag "3" call before any group load matches no group.
     */
    private String gcOne = "";

    @Override
    public void onClick(View v) {
        // A fresh Intent per click, so extras never leak between these buttons; the shared intent
        // field is not used here.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_clear_et:
                // Clearing the text also fires the text watcher, which hides the suggestion panel
                // and hides the clear icon.
                et_search.setText("");
                break;
            case R.id.img_search:
                if (et_search.getText().toString().length() < 1) {
                    Toast.makeText(HomeActivity.this, "还未输入搜索的内容", Toast.LENGTH_SHORT).show();
                    break;
                }
                search_data.setVisibility(View.GONE);
                intent.putExtra("content", et_search.getText().toString());
                startActivity(intent.setClass(HomeActivity.this, BigClassActivity.class));


                break;
            case R.id.img_go_top:
                // FOCUS_UP scrolls the whole home page back to its top.
                scrollView_home.fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.lly_sencond_kill:
                intent.putExtra("is_kxy", "1");
                startActivity(intent.setClass(HomeActivity.this, SecondKillActivity.class));
                break;
            case R.id.lly_integral:
                // The stored "login" value "1" means logged in; any other value, including none,
                // sends the user to the login screen instead.
                if (Constant.SP.getString("login", "").equals("1")) {
                    startActivity(intent.setClass(HomeActivity.this, OrderMeetActivity.class));
                } else {
                    startActivity(intent.setClass(HomeActivity.this, AccountActivity.class));
                }
                break;
            case R.id.img_sms:
                if (Constant.SP.getString("login", "").equals("1")) {
                    startActivity(intent.setClass(HomeActivity.this, MessageActivity.class));
                } else {
                    startActivity(intent.setClass(HomeActivity.this, AccountActivity.class));
                }
                break;
            case R.id.img_scanner:
                intent.putExtra("state", "1");
                startActivity(intent.setClass(HomeActivity.this, QRScannerActivity.class));
                break;

        }
    }

    private void init() {
        // Hands the whole headline list to the ticker; called from initData after hotList has been
        // refilled.
        tv_hot.setTextList(hotList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null pointer from stopping the ticker is swallowed, and in that case hotScrollStopped
        // stays false, so onResume does not try to restart it.
        try {
            tv_hot.stopAutoScroll();
            hotScrollStopped = true;
        } catch (NullPointerException e) {
        }
    }

    //***************************************************************************************************************************
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!HomeActivity.this.isDestroyed()) {
                switch (msg.what) {
                    case Constons.REQUESTSEVEN_SUCCESS:
                        // The suggestions replace listData in place, since popwindAdapter was
                        // built on this same list. The panel and its list are shown only when at
                        // least one suggestion came back, otherwise both are hidden.
                        List<String> resultList = (List<String>) msg.obj;
                        if (listData != null && listData.size() > 0) {
                            listData.clear();
                        }
                        listData.addAll(resultList);
                        if (listData.size() > 0) {
                            search_data.setVisibility(View.VISIBLE);
                            pop_list_view.setVisibility(View.VISIBLE);
                        } else {
                            search_data.setVisibility(View.GONE);
                            pop_list_view.setVisibility(View.GONE);
                        }
                        popwindAdapter.notifyDataSetChanged();
                        break;
                    case Constons.PARAMETER_ERROR:
                        // For a parameter error the message object is a ready-to-show string.
                        String message = (String) msg.obj;
                        ToastUtils.makeText(HomeActivity.this, message);
                        break;
                }
            }
        }
    };
    private HomePst homePst;

    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 开始倒计时
                    computeTime();
                    if (mHour < 10) {
                        hoursTv.setText("0" + mHour);
                    } else {
                        hoursTv.setText("" + mHour);
                    }
                    if (mMin < 10) {
                        minutesTv.setText("0" + mMin);
                    } else {
                        minutesTv.setText("" + mMin);
                    }
                    if (mSecond < 10) {
                        secondsTv.setText("0" + mSecond);
                    } else {
                        secondsTv.setText("" + mSecond);
                    }
                    // Checked after the step, so the block hides on the tick that reaches 0 days
                    // 00:00:00; a tick before that would still show 00:00:01.
                    if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
                        countDown.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    /**
     * A single popup, created on the first ShowPopwindow call and reused; each call puts a newly
     * inflated view into it.
     */
    private PopupWindow window;

    /**
     * Asks the server for the advert for area state. The small advert icon is hidden first and is
     * shown again only for a code-0 reply whose link_href is longer than 5 characters, which also
     * opens the popup. Example: an empty link_href leaves both hidden. A reply missing any of the
     * three keys throws JSONException, which is printed, and nothing is shown.
     */
    private void Home_Pop(final String state) {
        img_activity_small_photo.setVisibility(View.GONE);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("area", state);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.HOME_POPUP_WIONDOW, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(HomeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(HomeActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        link_img = data.getString("link_img");
                        icon_img = data.getString("icon_img");
                        link_href = data.getString("link_href");
                        if (link_href.length() > 5) {
                            img_activity_small_photo.setVisibility(View.VISIBLE);
                            ShowPopwindow(link_img, state);
                            // The icon skips Glide's memory cache, so a changed image behind the
                            // same URL is not served from memory.
                            Glide.with(HomeActivity.this)
                                    .load(icon_img)
                                    .skipMemoryCache(true)
                                    //不做动画效果
                                    .dontAnimate()
                                    .into(img_activity_small_photo);
                        } else {
                            img_activity_small_photo.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(HomeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(HomeActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Dims the activity to half opacity and shows the advert image in a full-screen popup. Tapping
     * the backdrop only closes it; tapping the image closes it and opens the advert link, or the
     * login screen when not logged in. Closing in any way restores full opacity and shows the
     * small icon again through lightoff.
     */
    private void ShowPopwindow(String url, final String state) {
        lighton();
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_main_tab_img, null);
        // The window settings are applied only on first creation; later calls keep the same window
        // and only swap the content view.
        if (window == null) {
            window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFocusable(true);
            //透明背景
            ColorDrawable dw = new ColorDrawable(0000000000);

            // The popup is given a background drawable along with outside touch, which older
            // PopupWindow versions need before a touch outside will dismiss it.
            window.setBackgroundDrawable(dw);
            window.setOutsideTouchable(true);
        }
        ImageView img_activity_photo = (ImageView) view.findViewById(R.id.img_activity_photo);
        LinearLayout lly_pop = (LinearLayout) view.findViewById(R.id.lly_pop);
        // lly_pop is the full-screen backdrop, so a tap anywhere outside the image dismisses the
        // popup.
        lly_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                window.dismiss();
            }
        });
        // The login path reuses the shared intent field, while the web page path builds its own
        // Intent carrying link_href as "url". If anything throws, the handler falls back to the
        // login screen.
        img_activity_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                try {
                    //启动的显示全屏的webview

                    if (!Constant.SP.getString("login", "").equals("1")) {
                        startActivity(intent.setClass(HomeActivity.this, AccountActivity.class));
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", link_href);
                        startActivity(intent.setClass(HomeActivity.this, ActWebActivity.class));
                    }
                } catch (Exception e) {
                    startActivity(intent.setClass(HomeActivity.this, AccountActivity.class));
                }
            }
        });

        try {
            // Glide errors are ignored here, leaving the popup with an empty image view.
            Glide.with(this)
                    .load(url)
                    .skipMemoryCache(true)
                    //不做动画效果
                    .dontAnimate()
                    .fitCenter()
                    .into(img_activity_photo);
        } catch (Exception e) {

        }
        window.setAnimationStyle(R.anim.popwindows_bottom_show);
        // The dismiss listener is replaced on every call, so each dismissal, by backdrop, image
        // tap or the re-show below, runs lightoff.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                //处于消失状态时
                lightoff(state);

            }
        });
        // A window already on screen is dismissed (which restores full brightness) and dimmed
        // again; the new view is set only once it is hidden, as PopupWindow ignores it while showing.
        if (window.isShowing()) {
            window.dismiss();
            lighton();
        }
        window.setContentView(view);
        // A finishing activity has no usable window to show the popup on, so the popup is
        // dismissed instead.
        if (isFinishing()) {
            if (null != window) {
                window.dismiss();
            }
        } else {
            // Showing is posted to the view's message queue, so it runs once the anchor view is
            // attached and has a window token; showAtLocation fails before that.
            findViewById(R.id.img_clear_et).post(new Runnable() {
                @Override
                public void run() {
                    window.showAtLocation(img_clear_et, Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    /**
     * Restores full window opacity and shows the small advert icon; state is not used. Runs
     * whenever the popup is dismissed.
     */
    private void lightoff(String state) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        img_activity_small_photo.setVisibility(View.VISIBLE);
    }

    /**
     * Halves window opacity while the popup is up and hides the small icon, so the icon and the
     * popup are never shown together.
     */
    private void lighton() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        img_activity_small_photo.setVisibility(View.GONE);
    }

    //**************************************************************************
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HomePop messageEvent) {
        try {
            //启动的显示全屏的webview
            if (!Constant.SP.getString("login", "").equals("1")) {
                startActivity(intent.setClass(HomeActivity.this, AccountActivity.class));
            } else {
                Intent intent = new Intent();
                intent.putExtra("url", link_href);
                startActivity(intent.setClass(HomeActivity.this, ActWebActivity.class));
            }
        } catch (Exception e) {
            startActivity(intent.setClass(HomeActivity.this, AccountActivity.class));
        }
    }
}
