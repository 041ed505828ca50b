/*
 * Loads a paged, searchable goods list for a store or a promotion, with category tabs, a coupon
 * grid and a collapsing header themed from the server reply, and lets the user claim coupons and
 * add goods to the cart. onCreate wires the views in initView and then calls initData. The first
 * successful initData reply fills the tabs, fragments, coupons, colors, banner and first page of
 * goods. Later tab changes, searches and load-more scrolls go through goodDataInfo, which only
 * refreshes the goods rows. Both loaders share curpage, gc_id, the search text and listBeans.
 * Every request is a signed POST, and a reply code "2" shows the message and opens
 * AccountActivity.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.zalrero.adapter.CategoryFragmentPagerAdapater;
import com.zalrero.adapter.GridviewSencondKillTextAdapter;
import com.zalrero.adapter.SecondKillActivityAdapter;
import com.zalrero.adapter.SencondKillListAdapter;
import com.zalrero.bean.SecondKillBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.fragment.CategoryFragment;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondKillActivity extends AppCompatActivity {
    ImageView ivLeftHotBtn;
    LinearLayout llSearch;
    /**
     * Rows shown by recyclerAdapter. The same list instance is handed to the adapter, so the
     * screen changes by clearing or appending here and then notifying the adapter.
     */
    private List<SecondKillBean.DataBean.GoodsListBean> listBeans = new ArrayList<>();
    /**
     * Page number sent as curpage. Search and tab changes reset it to 1, load-more raises it, and
     * a failed later page steps it back, though never below 1.
     */
    private int curpage = 1;
    private RecyclerAdapter recyclerAdapter;
    private RecyclerView recycler;
    private SencondKillListAdapter sencondKillListAdapter;
    private TabLayout tab_layout;
    LinearLayout rlTitle;
    /**
     * Endpoint path last chosen, appended to Constant.URL1. initData and goodDataInfo pick
     * different paths when activity_id is null.
     */
    private String URL;
    private SmartRefreshLayout refreshLayout;
    private EditText et_search;
    private GridviewSencondKillTextAdapter gridviewSencondKillTextAdapter;
    private ArrayList<Fragment> fragments;
    private SecondKillBean secondKillBean;
    /**
     * Filled from the first reply that carries classes. Tab i, fragment i and entry i line up by
     * index, and tab selection reads gc_id from here by position.
     */
    private List<SecondKillBean.DataBean.GoodsClassListBean> GoodsClassList = new ArrayList<>();
    /**
     * Filled once, in reply order. Grid positions match list positions, which the coupon click
     * listener relies on.
     */
    private List<SecondKillBean.DataBean.CouponListBean> CouponList = new ArrayList<>();
    private CategoryFragmentPagerAdapater mAdapter;
    private int currid = 3;
    private String[] titles = {"恐怖电影"};
    private int flag = 0;
    /**
     * Toggled by the right title button. While true, the search bar stays visible at every header
     * offset. While false, the bar shows only when the header is fully collapsed.
     */
    private boolean ll_search_flag = false;
    private Loading loadDialog;
    /**
     * Stays false until the first onTabSelected. It lets that first, automatic selection pass
     * without reloading the goods initData is already fetching.
     */
    private boolean isLoadData = false;
    private NoSlidingGridView gridView_coupon;
    private ProgressBar progress_bar_healthy;
    private ImageView img_go_top;
    private ImageView img_go_shop;
    /**
     * Class id of the selected tab. It is null until a tab is selected, and initData leaves it out
     * of the request while it is null.
     */
    private String gc_id;
    private Intent intent;
    /**
     * Taken from the intent. A null value selects the store endpoints and adapter mode "1". Any
     * other value selects the activity endpoint and mode "2", and is sent with each list request
     * and passed to each fragment.
     */
    private String activity_id;
    AppBarLayout appBarlayout;
    /**
     * Read from the intent and only forwarded to each CategoryFragment.
     */
    private String is_kxy;
    private ImageView img_search;
    private ImageView img_clear_et;
    private CollapsingToolbarLayout coll_layout;
    private CoordinatorLayout cl_content;
    private ImageView img_right_btn;
    private SecondKillActivityAdapter secondKillActivityAdapter;
    private HomeFragment homeFragment1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sencond_kill);
        intent = getIntent();
        loadDialog = Loading.create(this);
        // Stores "secondKill" as "1" in the shared preferences editor on entry. The first tab
        // selection overwrites it with "2".
        Constant.EDITOR.putString("secondKill", "1").commit();
        activity_id = intent.getStringExtra("activity_id");
        try {
            is_kxy = intent.getStringExtra("is_kxy");
        } catch (Exception e) {

        }
        // initView must run first: initData reads et_search, and its callback uses refreshLayout,
        // tab_layout and the other views found there.
        initView();
        initData(true);
        Utils.setStatusBarTransparent(this);
        // Themes the title bar from how far the header has collapsed, in three cases: fully
        // expanded, fully collapsed, or in between.
        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully expanded: the title bar turns transparent and the search bar hides unless
                // it was toggled on.
                if (verticalOffset == 0) {
                    rlTitle.setBackgroundColor(Color.argb(0, 221, 48, 10));
                    if (!ll_search_flag) {
                        llSearch.setVisibility(View.INVISIBLE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Fully collapsed: backgroundcolor is used as given, and otherwise
                    // active_info's seckill_background_color. If no reply has arrived yet,
                    // secondKillBean is null, and the resulting exception lands in the catch, as
                    // does an unparsable color. The catch paints the opaque fallback.
                    try {
                        if (secondKillBean.getData().getBackgroundcolor() != null) {
                            rlTitle.setBackgroundColor(Color.parseColor(secondKillBean.getData().getBackgroundcolor()));
                        } else {
                            rlTitle.setBackgroundColor(Color.parseColor(secondKillBean.getData().getActive_info().getSeckill_background_color()));
                        }
                    } catch (Exception e) {
                        rlTitle.setBackgroundColor(Color.argb(255, 221, 48, 10));
                    }
                    llSearch.setVisibility(View.VISIBLE);
                } else {
                    // Alpha grows with the scrolled share of the range. For example, a 400 px
                    // range at offset -100 gives 100/400*255 = 63.75, truncated to 63. This alpha
                    // reaches the screen only through the catch below, when no server color can be
                    // parsed.
                    int alpha = (int) ((float) -verticalOffset / appBarLayout.getTotalScrollRange() * 255);
                    try {
                        if (secondKillBean.getData().getBackgroundcolor() != null) {
                            rlTitle.setBackgroundColor(Color.parseColor(secondKillBean.getData().getBackgroundcolor()));
                        } else {
                            rlTitle.setBackgroundColor(Color.parseColor(secondKillBean.getData().getActive_info().getSeckill_background_color()));
                        }
                    } catch (Exception e) {
                        rlTitle.setBackgroundColor(Color.argb(alpha, 221, 48, 10));
                    }
                    // Applies the server color once more and ignores any failure. When parsing
                    // fails, the faded fallback set just above stays in place.
                    try {
                        if (secondKillBean.getData().getBackgroundcolor() != null) {
                            rlTitle.setBackgroundColor(Color.parseColor(secondKillBean.getData().getBackgroundcolor()));
                        } else {
                            rlTitle.setBackgroundColor(Color.parseColor(secondKillBean.getData().getActive_info().getSeckill_background_color()));
                        }
                    } catch (Exception e) {

                    }
                    if (!ll_search_flag) {
                        llSearch.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes result 66666 from a child screen on to this screen's caller and then closes, so
        // the result keeps travelling down the stack.
        if (resultCode == 66666) {
            setResult(66666);
            finish();
        }
    }

    /**
     * Builds one CategoryFragment per goods class, passing catId, activity_id and is_kxy as
     * arguments. The adapter is created only on the first call and set on the pager, which then
     * follows the tabs and they it. Later calls only notify it, so the fragments built then are not
     * handed to it.
     */
    public void initFragment() {
        fragments = new ArrayList<>();
        int count = GoodsClassList.size();
        for (int i = 0; i < count; i++) {
            // Each fragment gets the class bean plus a bundle holding catId, activity_id and
            // is_kxy. Fragment i belongs to tab i.
            CategoryFragment fragment = CategoryFragment.newInstance(GoodsClassList.get(i));
            Bundle data = new Bundle();
            data.putString("catId", GoodsClassList.get(i).getGc_id());
            data.putString("activity_id", activity_id);
            data.putString("is_kxy", is_kxy);
            fragment.setArguments(data);
            fragments.add(fragment);
        }
        if (mAdapter == null) {
            // The adapter receives GoodsClassList itself, the same list the tabs were built from.
            mAdapter = new CategoryFragmentPagerAdapater(getSupportFragmentManager(), null, GoodsClassList);
            mAdapter.setFragments(fragments);
            ViewPager viewpager = findViewById(R.id.viewpager);
            viewpager.setAdapter(mAdapter);
            viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
            tab_layout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Clears the select flag on every class once the fragments are built.
        for (int i = 0; i < GoodsClassList.size(); i++) {
            GoodsClassList.get(i).setSelect(false);
        }
    }

    /**
     * Finds the views and attaches every listener. No request is sent here.
     */
    private void initView() {
        ivLeftHotBtn = findViewById(R.id.iv_left_btn);
        llSearch = findViewById(R.id.ll_search);
        img_right_btn = findViewById(R.id.img_right_btn);
        rlTitle = findViewById(R.id.rl_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycler = findViewById(R.id.recycler);
        // Pull-to-refresh is off. Only the load-more gesture at the bottom triggers paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. A failed request or an unreadable reply
                // steps it back so the same page is retried.
                curpage++;
                goodDataInfo(false);
            }
        });
        img_go_top = findViewById(R.id.img_go_top);
        img_go_shop = findViewById(R.id.img_go_shop);
        gridView_coupon = findViewById(R.id.gridView_coupon);
        tab_layout = findViewById(R.id.tab_layout);
        et_search = findViewById(R.id.et_search);
        appBarlayout = findViewById(R.id.app_barlayout);
        img_clear_et = findViewById(R.id.img_clear_et);
        img_search = findViewById(R.id.img_search);
        coll_layout = findViewById(R.id.coll_layout);
        cl_content = findViewById(R.id.cl_content);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search restarts at page 1 and reloads through goodDataInfo with the current
                // class and text, showing the loading dialog.
                curpage = 1;
                goodDataInfo(true);
            }
        });
        img_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the manual search toggle. The offset listener reads the same flag, so the
                // choice holds while the header scrolls.
                ll_search_flag = !ll_search_flag;
                if (ll_search_flag) {
                    llSearch.setVisibility(View.VISIBLE);
                } else {
                    llSearch.setVisibility(View.INVISIBLE);
                }
            }
        });
        img_clear_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher, which hides the clear icon. The list is
                // not reloaded.
                et_search.setText("");
            }
        });
        ivLeftHotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        img_go_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets the AppBarLayout behavior's offset to 0, which expands the header. This
                // happens only when the behavior is an AppBarLayout.Behavior and is not already at
                // 0.
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarlayout
                        .getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    if (topAndBottomOffset != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                }
                // Hides the search bar with GONE, then smooth-scrolls the goods list back to its
                // first row. A later offset callback can set the bar to VISIBLE or INVISIBLE
                // again.
                llSearch.setVisibility(View.GONE);
                recycler.smoothScrollToPosition(0);
            }
        });
        img_go_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasts com.zalrero.tshopp, then finishes with 66666 so the screens below
                // this one unwind too.
                Intent intent = new Intent();
                intent.setAction("com.zalrero.tshopp");
                sendBroadcast(intent);
                setResult(66666);
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box holds text.
                if (et_search.getText().length() == 0) {
                    img_clear_et.setVisibility(View.GONE);
                } else {
                    img_clear_et.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        gridView_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only coupons whose get flag is true send a claim. The position indexes
                // CouponList directly because the grid adapter was built from that list.
                if (CouponList.get(position).isGet_coupon_flag()) {
                    GetCoupon(CouponList.get(position).getCid(), position);
                }
            }
        });
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab selection stores "secondKill" as "2".
                Constant.EDITOR.putString("secondKill", "2").commit();
                currid = tab.getPosition();
                // Clearing the search text means the new class loads unfiltered. This also fires
                // the TextWatcher.
                et_search.setText("");
                gc_id = GoodsClassList.get(tab.getPosition()).getGc_id();
                // Adding the first tab in initData's callback selects it, which fires this
                // listener. The first call only arms isLoadData. Every later selection resets to
                // page 1 and reloads through goodDataInfo with the new gc_id.
                if (isLoadData) {
                    curpage = 1;
                    goodDataInfo(true);
                } else {
                    isLoadData = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Claims one coupon by cid for the stored token and member id. Only a toast reports the
     * result, and CouponList and the grid are not refreshed afterwards.
     */
    private void GetCoupon(String cid, int position) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cid", cid);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        // The request carries a device id and a sign computed from Constant.TIME and the device
        // uuid string. The other three requests build the same fields the same way.
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" +
                DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // The dialog is shown before sending, and both callbacks dismiss it.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.DEALER_COUPON, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Code "2" shows msg and opens AccountActivity. Every other code only shows
                    // msg. A reply that is not JSON is printed and otherwise ignored.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(SecondKillActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(SecondKillActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(SecondKillActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SecondKillActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(SecondKillActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First load, run from onCreate. Besides the goods page, the reply also feeds the tabs,
     * fragments, coupons, colors and banner.
     */
    private void initData(boolean isShowLoadDialog) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        // gc_id is still null on the call from onCreate, so the first request carries no class.
        if (gc_id != null) {
            params.addBodyParameter("gc_id", gc_id);
        }
        // A null activity_id sends the request to STORES_DIS. Otherwise it goes to
        // SECOND_KILL_ACTIVITY with activity_id added.
        if (activity_id == null) {
            URL = Constant.STORES_DIS;
        } else {
            URL = Constant.SECOND_KILL_ACTIVITY;
            params.addBodyParameter("activity_id", activity_id);
        }
        // The search text is sent twice, under input_info and inkeyword. goodDataInfo sends it the
        // same way.
        params.addBodyParameter("input_info", et_search.getText().toString());
        params.addBodyParameter("curpage", curpage + "");
        params.addBodyParameter("native", "native");
        // On page 1, old rows are dropped before sending and the adapter is notified, so stale
        // goods vanish at once rather than when the reply lands.
        if (curpage == 1 && listBeans.size() > 0) {
            listBeans.clear();
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
        params.addBodyParameter("inkeyword", et_search.getText().toString());
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" +
                DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // The dialog shows only when asked. onCreate passes true.
        if (isShowLoadDialog) {
            loadDialog.show();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + URL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // Ends any load-more spinner, even though this request did not come from
                // load-more.
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(SecondKillActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(SecondKillActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        secondKillBean = GsonUtils.fromJson("" + responseInfo.result, SecondKillBean.class);
                        if (secondKillBean != null) {
                            // Tabs and fragments are built only while GoodsClassList is empty, so
                            // class lists in later replies are ignored. Adding the tabs fires
                            // onTabSelected for the first tab.
                            if (secondKillBean.getData().getGoods_class_list().size() > 0 && GoodsClassList.size() == 0) {
                                GoodsClassList.addAll(secondKillBean.getData().getGoods_class_list());
                                for (int i = 0; i < GoodsClassList.size(); i++) {
                                    tab_layout.addTab(tab_layout.newTab().setText(GoodsClassList.get(i).getGc_name()));
                                }
                                initFragment();
                            }
                        } else {
                            // A reply whose body fails to parse into a bean shows a toast and
                            // returns, skipping theming, coupons and goods.
                            Toast.makeText(SecondKillActivity.this, "数据异常,请联系客服", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // backgroundcolor is parsed as given. Otherwise active_info's background
                        // gets a "#" prefix, so "ff3300" becomes "#ff3300". A parse failure leaves
                        // all three backgrounds unchanged.
                        if (secondKillBean.getData().getBackgroundcolor() == null) {
                            try {
                                cl_content.setBackgroundColor(Color.parseColor("#" + secondKillBean.getData().getActive_info().getBackground()));
                                coll_layout.setBackgroundColor(Color.parseColor("#" + secondKillBean.getData().getActive_info().getBackground()));
                                appBarlayout.setBackgroundColor(Color.parseColor("#" + secondKillBean.getData().getActive_info().getBackground()));
                            } catch (Exception e) {
                            }

                        } else {
                            try {
                                cl_content.setBackgroundColor(Color.parseColor(secondKillBean.getData().getBackgroundcolor()));
                                coll_layout.setBackgroundColor(Color.parseColor(secondKillBean.getData().getBackgroundcolor()));
                                appBarlayout.setBackgroundColor(Color.parseColor(secondKillBean.getData().getBackgroundcolor()));
                            } catch (Exception e) {
                            }

                        }
                        // Coupons are filled once, like the classes. The grid adapter is created
                        // on the first fill.
                        if (secondKillBean.getData().getCoupon_list().size() > 0 && CouponList.size() == 0) {
                            CouponList.addAll(secondKillBean.getData().getCoupon_list());
                            if (secondKillActivityAdapter == null) {
                                secondKillActivityAdapter = new SecondKillActivityAdapter(SecondKillActivity.this, CouponList);
                                gridView_coupon.setAdapter(secondKillActivityAdapter);
                            } else {
                                secondKillActivityAdapter.notifyDataSetChanged();
                            }
                        }
                        //                    设置标题背景
                        if (secondKillBean.getData().getBackgroundimg() == null) {
                            // Loads active_info's wap_banner when backgroundimg is null, and
                            // backgroundimg otherwise. The loaded drawable replaces the collapsing
                            // layout's background.
                            Glide.with(SecondKillActivity.this).load(secondKillBean.getData().getActive_info().getWap_banner()).error(R.mipmap.error_logo).into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    coll_layout.setBackgroundDrawable(resource);
                                }
                            });
                        } else {
                            Glide.with(SecondKillActivity.this).load(secondKillBean.getData().getBackgroundimg()).error(R.mipmap.error_logo).into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    coll_layout.setBackgroundDrawable(resource);
                                }
                            });
                        }
                        // Appends the page's goods. The adapter is created on first use with mode
                        // "1" when activity_id is null and "2" otherwise, and is only notified
                        // after that.
                        if (secondKillBean.getData().getGoods_list() != null && secondKillBean.getData().getGoods_list().size() > 0) {
                            listBeans.addAll(secondKillBean.getData().getGoods_list());
                            recycler.addItemDecoration(new DividerItemDecoration(SecondKillActivity.this, DividerItemDecoration.VERTICAL));
                            if (recyclerAdapter == null) {
                                if (activity_id == null) {
                                    recyclerAdapter = new RecyclerAdapter(SecondKillActivity.this, listBeans, "1");
                                } else {
                                    recyclerAdapter = new RecyclerAdapter(SecondKillActivity.this, listBeans, "2");
                                }
                                recycler.setAdapter(recyclerAdapter);
                            } else {
                                recyclerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page shows one message when rows already exist and another
                            // when the list is empty.
                            if (listBeans.size() > 0) {
                                Toast.makeText(SecondKillActivity.this, "没有更多商品了", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SecondKillActivity.this, "暂无商品参与秒杀", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(SecondKillActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                refreshLayout.finishLoadmore();
                // A failed request steps curpage back so the next load-more asks for the same page
                // again.
                if (curpage > 1) curpage--;
                Toast.makeText(SecondKillActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads only the goods rows, for search, tab changes and load-more. Without activity_id it
     * uses AJAX_STORES_DIS instead of initData's STORES_DIS. gc_id is sent even while it is still
     * null.
     */
    private void goodDataInfo(boolean isShowLoadDialog) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("gc_id", gc_id);
        if (activity_id == null) {
            URL = Constant.AJAX_STORES_DIS;
        } else {
            URL = Constant.SECOND_KILL_ACTIVITY;
            params.addBodyParameter("activity_id", activity_id);
        }
        params.addBodyParameter("input_info", et_search.getText().toString());
        params.addBodyParameter("curpage", curpage + "");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("inkeyword", et_search.getText().toString());
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" +
                DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        if (isShowLoadDialog) {
            loadDialog.show();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + URL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Logs the whole reply at error level.
                    Log.e("asfaqweqeqeqwaa", jsonObject.toString());
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(SecondKillActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(SecondKillActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // A reply without data or goods_list throws here, which reaches the catch
                        // that steps curpage back.
                        JSONArray goodsListJSon = jsonObject.getJSONObject("data").getJSONArray("goods_list");
                        // On page 1, the old rows are cleared only when the reply arrives, so they
                        // stay on screen while a search or tab load is pending.
                        if (listBeans != null && listBeans.size() > 0 && curpage == 1) {
                            listBeans.clear();
                        }
                        // Each array element is turned into a GoodsListBean separately with Gson
                        // and appended. An empty array appends nothing and shows no message, and
                        // curpage keeps its advanced value.
                        for (int i = 0; i < goodsListJSon.length(); i++) {
                            JSONObject jsonObject1 = goodsListJSon.getJSONObject(i);
                            Gson gson = new Gson();
                            SecondKillBean.DataBean.GoodsListBean goodsListBean = gson.fromJson(jsonObject1.toString(), SecondKillBean.DataBean.GoodsListBean.class);
                            listBeans.add(goodsListBean);
                        }
                        // the first load may have returned no goods, so the adapter can still be missing
                        if (recyclerAdapter == null) {
                            recyclerAdapter = new RecyclerAdapter(SecondKillActivity.this, listBeans, activity_id == null ? "1" : "2");
                            recycler.setAdapter(recyclerAdapter);
                        } else {
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(SecondKillActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (curpage > 1) curpage--;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                refreshLayout.finishLoadmore();
                if (curpage > 1) curpage--;
                Toast.makeText(SecondKillActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds one item to the cart. minnum is sent unchanged as quantity, and activity_id comes from
     * the parameter rather than the field. The goods list is not touched.
     */
    public void Add_Cart(String id, String activity_id, final String minnum) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("goods_id", id);
        params.addBodyParameter("quantity", minnum);
        params.addBodyParameter("activity_id", activity_id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" +
                DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);

        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CART_ADD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Code "2" shows msg and opens AccountActivity. Code "0" broadcasts before its
                    // toast, and every other code only shows msg.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(SecondKillActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(SecondKillActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Intent intent = new Intent();
                        // On success, com.zalrero.shopp.add is broadcast before the toast.
                        intent.setAction("com.zalrero.shopp.add");
                        sendBroadcast(intent);
                        Toast.makeText(SecondKillActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SecondKillActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(SecondKillActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();

            }
        });
    }


}
