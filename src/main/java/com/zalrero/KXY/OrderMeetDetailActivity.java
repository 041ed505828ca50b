/*
 * Shows one store's promotion page: a collapsing header with the store's name, avatar, minimum
 * order and coupons, above a ViewPager with one fragment per promotion activity. onCreate binds
 * the views and then runs initData, which posts a signed request; on success it fills the header,
 * splits the coupons between a single banner and a grid, and calls initFragment to build the pages
 * and tabs. Search, back-to-top and page changes are sent to the fragments as
 * MessageOrderMeetDetail events on the EventBus, each tagged with the current page index, while
 * Constant.CONTENT1 holds the current keyword. GetCoupon and Add_Cart send signed POST requests of
 * the same shape, and all three requests open the login screen when the server replies with code
 * "2".
 */
package com.zalrero.KXY;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalrero.adapter.OrderMeetCouponGridViewAdapter;
import com.zalrero.bean.OrderMeetDetailBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.fragment.OrderMeetDetailFragment;
import com.zalrero.fragment.OrderMeetDetailFragmentPagerAdapater;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.utils.MessageOrderMeetDetail;
import com.zalrero.view.NoSlidingGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header reacts to AppBarLayout offsets: its title bar fades in as the bar collapses, and the
 * search row is shown when the bar is fully collapsed or when the right button toggles it on.
 */
public class OrderMeetDetailActivity extends AppCompatActivity {


    AppBarLayout app_barlayout;
    ImageView iv_left_btn;

    LinearLayout ll_search;

    private ImageView img_right_btn;
    private ImageView img_go_top;

    TabLayout tab_layout;
    ImageView img_search;
    ViewPager viewpager;
    private EditText et_search;
    private OrderMeetDetailFragment homeFragment;
    private ArrayList<Fragment> fragments;
    private OrderMeetDetailFragmentPagerAdapater mAdapetr;
    private String store_id;
    private LinearLayout lly_business;

    private CollapsingToolbarLayout coll_layout;

    private TextView tv_business_name;
    private TextView tv_activity_content;
    private TextView tv_min_price;
    ImageView img_business_photo;
    private NoSlidingGridView coupon_gridView;
    private OrderMeetCouponGridViewAdapter orderMeetCouponGridViewAdapter;
    private OrderMeetDetailBean orderMeetDetailBean;
    private TextView tv_coupon_price;
    private TextView tv_need_price;
    private TextView tv_coupon_state;
    private CoordinatorLayout cl_content;
    /**
     * Coupons shown in the grid. With an odd number of coupons the first one is moved out of this
     * list into the standalone banner, so its indexes are then shifted by one against the server's
     * coupon_list.
     */
    private List<OrderMeetDetailBean.DataBean.CouponListBean> couponListBeanList=new ArrayList<>();
    private LinearLayout lly_coupon;
    private LinearLayout lly_big_view;
    /**
     * Whether the search row is meant to be visible. It is flipped by the right button and
     * overwritten by the AppBarLayout offset listener, so the two stay in step.
     */
    private boolean ll_search_flag = false;
    /**
     * Page number sent as "curpage". Nothing shown here changes it, so every detail request asks
     * for page 1.
     */
    private int curpage=1;
    /**
     * Index of the page selected when the pager is first built. initFragment uses it both for the
     * select flags and for setCurrentItem.
     */
    private int currid=0;
    LinearLayout rl_title;
    private Loading loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getStatusBarHeight and initView, because both look views
        // up by id.
        setContentView(R.layout.activity_order_meet_detail);
        intent = getIntent();
        // The store id is sent with the detail and coupon requests and passed to every page
        // fragment. If it is missing, null goes into those requests.
        store_id = intent.getStringExtra("store_id");
        getStatusBarHeight();
        initView();
        // The loading dialog must exist before initData, because initData shows it at once. It is
        // created after initView and before the first request.
        loadDialog = Loading.create(OrderMeetDetailActivity.this);
        initData();


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a started screen finishes with result code 66666, the same code is passed on to
        // this screen's caller and this screen closes too, so that result unwinds the whole chain
        // of screens.
        if(resultCode==66666){
            setResult(66666);
            finish();
        }
    }
    @Override
    public void onDestroy() {
        // Removes the page fragments from the support FragmentManager and runs the transaction at
        // once, then detaches the pager adapter, so that no fragment outlives the activity. Any
        // exception is swallowed, so super.onDestroy always runs.
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (fragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
                fragments = null;
            }
            viewpager.setAdapter(null);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    /**
     * On Lollipop and later, pads the top by the system status bar height so content is not drawn
     * under the status bar, which initView makes transparent. It reads the platform dimen
     * "status_bar_height"; if no such resource is found, the height stays 0.
     */
    public void getStatusBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view_state = findViewById(R.id.view_state);
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int result = 0;
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            view_state.setMinimumHeight(result);
        }
    }

    private View view_state;
    private Intent intent;

    /**
     * 初始化view
     */
    private void initView() {
        iv_left_btn = (ImageView) findViewById(R.id.iv_left_btn);
        rl_title= (LinearLayout) findViewById(R.id.rl_title);
        ll_search= (LinearLayout) findViewById(R.id.ll_search);
        img_right_btn = (ImageView) findViewById(R.id.img_right_btn);
        cl_content= (CoordinatorLayout) findViewById(R.id.cl_content);
        img_go_top= (ImageView) findViewById(R.id.img_go_top);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        img_search = (ImageView) findViewById(R.id.img_search);
        app_barlayout = (AppBarLayout) findViewById(R.id.app_barlayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        lly_business= (LinearLayout) findViewById(R.id.lly_business);
        coll_layout= (CollapsingToolbarLayout) findViewById(R.id.coll_layout);
        et_search= (EditText) findViewById(R.id.et_search);

        tv_business_name= (TextView) findViewById(R.id.tv_business_name);
        tv_activity_content= (TextView) findViewById(R.id.tv_activity_content);
        tv_min_price= (TextView) findViewById(R.id.tv_min_price);
        img_business_photo= (ImageView) findViewById(R.id.img_business_photo);
        coupon_gridView= (NoSlidingGridView) findViewById(R.id.coupon_gridView);
        tv_coupon_price= (TextView) findViewById(R.id.tv_coupon_price);
        tv_need_price= (TextView) findViewById(R.id.tv_need_price);
        tv_coupon_state= (TextView) findViewById(R.id.tv_coupon_state);
        lly_coupon= (LinearLayout) findViewById(R.id.lly_coupon);
        lly_big_view= (LinearLayout) findViewById(R.id.lly_big_view);
        // The banner button always claims the first entry of the server's coupon list. That is the
        // coupon the banner shows when the count is odd, so this needs orderMeetDetailBean to have
        // loaded with at least one coupon.
        tv_coupon_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetCoupon(orderMeetDetailBean.getData().getCoupon_list().get(0).getCid());
            }
        });
        Utils.setStatusBarTransparent(OrderMeetDetailActivity.this);
        iv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        coupon_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // A get_state of 1 marks a coupon as already taken. Only coupons in any other state send a
    // claim request.
    if(couponListBeanList.get(i).getGet_state()!=1){
        GetCoupon(couponListBeanList.get(i).getCid());
    }else{
        Toast.makeText(OrderMeetDetailActivity.this, "已经领完了", Toast.LENGTH_SHORT).show();
    }

            }
        });
        img_go_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the AppBarLayout behavior's offset to 0 before expanding. setExpanded
                // alone does not undo an offset that is left over from an earlier scroll.
                CoordinatorLayout.LayoutParams layoutParams3 = (CoordinatorLayout.LayoutParams) app_barlayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams3.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior behavior3 = (AppBarLayout.Behavior) behavior;
                    int vOffset = behavior3.getTopAndBottomOffset();
                    if (vOffset != 0) {
                        behavior3.setTopAndBottomOffset(0);
                    }
                }
                app_barlayout.setExpanded(true);
                ll_search.setVisibility(View.INVISIBLE);
                // Asks the fragment on the current page to scroll back to the top by posting a
                // fixed-text event tagged with the pager's current index. The search row is
                // hidden, because the bar is now expanded.
                MessageOrderMeetDetail goTop = new MessageOrderMeetDetail("变形金刚");
                goTop.setCourt(viewpager.getCurrentItem());
                EventBus.getDefault().post(goTop);
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty keyword is trimmed, stored in Constant.CONTENT1 and posted. An empty
                // box clears CONTENT1 and posts the marker text "nodata" instead, in both cases
                // for the current page only.
                if(et_search.getText().toString().length()>0) {
                    Constant.CONTENT1 = et_search.getText().toString().trim();
                    MessageOrderMeetDetail messageOrderMeetDetail=new MessageOrderMeetDetail(et_search.getText().toString().trim());
                    messageOrderMeetDetail.setCourt(viewpager.getCurrentItem());
                    EventBus.getDefault().post(messageOrderMeetDetail);
                }else{
                    Constant.CONTENT1 = "";
                  MessageOrderMeetDetail messageOrderMeetDetail=new MessageOrderMeetDetail("nodata");
                    messageOrderMeetDetail.setCourt(viewpager.getCurrentItem());
                    EventBus.getDefault().post(messageOrderMeetDetail);

                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键
                    ((InputMethodManager) OrderMeetDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                            0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // Unlike the search button, this path posts an empty string instead of
                    // "nodata" for empty input.
                    Constant.CONTENT1 = et_search.getText().toString().trim();
                    MessageOrderMeetDetail search = new MessageOrderMeetDetail(et_search.getText().toString().trim());
                    search.setCourt(viewpager.getCurrentItem());
                    EventBus.getDefault().post(search);
                    return true;
                }
                return false;
            }
        });
        img_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the search row by hand. The offset listener may override this state on
                // the next scroll.
                ll_search_flag = !ll_search_flag;
                if (ll_search_flag) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.INVISIBLE);
                }
            }
        });
        app_barlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means fully expanded. The title bar becomes transparent, and the search
                // row is hidden unless the user opened it with the right button.
                if (verticalOffset == 0) {
                    rl_title.setBackgroundColor(Color.argb(0, 221, 48, 10));

                    if (!ll_search_flag) {
                        ll_search.setVisibility(View.INVISIBLE);
                        ll_search_flag = false;
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    rl_title.setBackgroundColor(Color.argb(255, 221, 48, 10));
                    ll_search.setVisibility(View.VISIBLE);
                    ll_search_flag = true;
                } else {
                    //根据偏移的比例 算出对应的颜色透明值
                    int alpha = (int) (((float) -verticalOffset / appBarLayout.getTotalScrollRange()) * 255.0F);
                    rl_title.setBackgroundColor(Color.argb(alpha, 221, 48, 10));
                    ll_search.setVisibility(View.INVISIBLE);
                    ll_search_flag = false;
                }
            }
        });
    }

    /**
     * Builds one fragment per activity entry in activityListBeanList, so that list must be filled
     * first, which initData does just before calling this. With an empty list the pager has no
     * pages.
     */
    public void initFragment() {
        fragments = new ArrayList<>();
        for (int i = 0; i < activityListBeanList.size();i++){
        OrderMeetDetailFragment  fragmentt = OrderMeetDetailFragment.newInstance(activityListBeanList.get(i));
            Bundle bundle = new Bundle();
            // Each fragment gets its activity's mansong_id as "catId", its position as "onItem",
            // and the store id. These arguments replace any bundle that newInstance may have set.
            bundle.putString("catId", activityListBeanList.get(i).getMansong_id()+"");
            bundle.putString("onItem", String.valueOf(i));
            bundle.putString("store_id", store_id);
            fragmentt.setArguments(bundle);
            fragments.add(fragmentt);
        }
        // The adapter is created only once. A later call builds fresh fragments but only notifies
        // the existing adapter, which keeps the fragment list it was given the first time.
        if (mAdapetr == null) {
            mAdapetr = new OrderMeetDetailFragmentPagerAdapater(getSupportFragmentManager(),null,activityListBeanList);
            mAdapetr.setFragments(fragments);
            viewpager.setAdapter(mAdapetr);
        } else {
            mAdapetr.notifyDataSetChanged();
        }
        // Marks only the entry at currid as selected, to match the page that setCurrentItem opens
        // next.
        for(int i=0;i<activityListBeanList.size();i++){
            if(i==currid){
                activityListBeanList.get(i).setSelect(true);
            }else{
                activityListBeanList.get(i).setSelect(false);
            }
        }
        viewpager.setCurrentItem(currid);
        // setupWithViewPager must come after the adapter is set, so the tabs are built from the
        // pager's pages.
        tab_layout.setupWithViewPager(viewpager);
        // setOnPageChangeListener keeps a single listener, so each call replaces the one set
        // before it.
        viewpager.setOnPageChangeListener(new MainOnPageChangeListener1(currid));
    }
    /**
     * Claims coupon cid for this store. Like the other requests, it sends the login token, the
     * member id, Constant.TIME as timestamp, the device UUID and a sign computed from that
     * timestamp and UUID. The loading dialog stays up until either callback dismisses it.
     */
    private void GetCoupon(final String cid){
        HttpUtils httpUtils = new HttpUtils();
        com.lidroid.xutils.http.RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("store_id",store_id);
        requestParams.addBodyParameter("cid",cid);
        requestParams.addBodyParameter("token",Constant.SP.getString("token",""));

        requestParams.addBodyParameter("member_id",Constant.SP.getString("member_id",""));
        requestParams.addBodyParameter("native", "native");
        requestParams.addBodyParameter("timestamp", Constant.TIME);
        requestParams.addBodyParameter("deviceid", "" + DeviceUuidFactory.getInstance(OrderMeetDetailActivity.this).getDeviceUuid().toString());
        requestParams.addBodyParameter("randomnum", "" + "037744");
        final String sign = DeviceUuidFactory.getInstance(OrderMeetDetailActivity.this).getSign(Constant.TIME,
                DeviceUuidFactory.getInstance(OrderMeetDetailActivity.this).getDeviceUuid() + "");
        requestParams.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST,Constant.URL1+ Constant.ORDER_MEET_GET_COUPON,requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result+"");
                    if(jsonObject.getString("code").equals("2")){
                        Toast.makeText(OrderMeetDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent  intentLogin= new Intent(OrderMeetDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    }else if(jsonObject.getString("code").equals("0")){
                   // On success, data.is_collect holds the coupon's new state and is parsed as an
                   // int. A non-numeric value throws NumberFormatException, which the
                   // JSONException handler does not catch.
                   JSONObject datajson=jsonObject.getJSONObject("data");
                        for(int i=0;i<orderMeetDetailBean.getData().getCoupon_list().size();i++){
                            if(orderMeetDetailBean.getData().getCoupon_list().get(i).getCid().equals(cid)){
                              // With an even coupon count, the grid list lines up index for index
                              // with the server list, so the grid entry at i is updated. With an
                              // odd count the grid list lacks the first coupon, so the server
                              // list's entry at i is updated instead.
                              if(orderMeetDetailBean.getData().getCoupon_list().size()%2==0){
                                  couponListBeanList.get(i).setGet_state(Integer.parseInt(datajson.getString("is_collect")));
                              }else {
                                  orderMeetDetailBean.getData().getCoupon_list().get(i).setGet_state(Integer.parseInt(datajson.getString("is_collect")));
                              }

                            }
                        }
                        // When is_collect is "1", the banner text changes only if the claimed
                        // coupon is the first one and the count is odd, meaning the banner was
                        // showing it. The grid is refreshed only on this branch.
                        if(datajson.getString("is_collect").equals("1")){
                          if(orderMeetDetailBean.getData().getCoupon_list().size()%2!=0) {
                              for (int i = 0; i < orderMeetDetailBean.getData().getCoupon_list().size(); i++) {
                                  if (i == 0 && orderMeetDetailBean.getData().getCoupon_list().get(i).getCid().equals(cid)) {
                                      tv_coupon_state.setText("已领完");
                                  }
                              }
                          }
                            orderMeetCouponGridViewAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(OrderMeetDetailActivity.this, jsonObject.getString("msg")+"", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(OrderMeetDetailActivity.this, jsonObject.getString("msg")+"", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderMeetDetailActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Adds goods id to the cart under activity_id, with minnum sent as the quantity. The request
     * is signed the same way as the coupon and detail requests, and the result is shown only as a
     * toast of the server's msg, or as a jump to login on code "2".
     */
    public void Add_Cart(String id,String activity_id,String minnum){

        HttpUtils httpUtils = new HttpUtils();
        com.lidroid.xutils.http.RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", Constant.SP.getString("token",""));
        requestParams.addBodyParameter("goods_id", id);
        requestParams.addBodyParameter("activity_id", activity_id);
        requestParams.addBodyParameter("quantity", minnum);
        requestParams.addBodyParameter("member_id",Constant.SP.getString("member_id",""));
        requestParams.addBodyParameter("native", "native");
        requestParams.addBodyParameter("timestamp", Constant.TIME);
        requestParams.addBodyParameter("deviceid", "" + DeviceUuidFactory.getInstance(OrderMeetDetailActivity.this).getDeviceUuid().toString());
        requestParams.addBodyParameter("randomnum", "" + "037744");
        final String sign = DeviceUuidFactory.getInstance(OrderMeetDetailActivity.this).getSign(Constant.TIME,
                DeviceUuidFactory.getInstance(OrderMeetDetailActivity.this).getDeviceUuid() + "");
        requestParams.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST,Constant.URL1+ Constant.CART_ADD,requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result+"");
                    if(jsonObject.getString("code").equals("2")){
                        Toast.makeText(OrderMeetDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent  intentLogin= new Intent(OrderMeetDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    }else if(jsonObject.getString("code").equals("0")){
                        Toast.makeText(OrderMeetDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(OrderMeetDetailActivity.this, jsonObject.getString("msg")+"", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderMeetDetailActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Loads the store's promotion details and builds the whole page from the reply. Only code "0"
     * fills the views; any other code shows the server's msg, and a network failure shows a retry
     * toast.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        com.lidroid.xutils.http.RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("store_id",store_id);
        requestParams.addBodyParameter("token",Constant.SP.getString("token",""));
        requestParams.addBodyParameter("member_id",Constant.SP.getString("member_id",""));
        requestParams.addBodyParameter("native", "native");
        requestParams.addBodyParameter("timestamp", Constant.TIME);
        requestParams.addBodyParameter("deviceid", "" + DeviceUuidFactory.getInstance(OrderMeetDetailActivity.this).getDeviceUuid().toString());
        requestParams.addBodyParameter("randomnum", "" + "037744");
        final String sign = DeviceUuidFactory.getInstance(OrderMeetDetailActivity.this).getSign(Constant.TIME,
                DeviceUuidFactory.getInstance(OrderMeetDetailActivity.this).getDeviceUuid() + "");
        requestParams.addBodyParameter("sign", sign);
        requestParams.addBodyParameter("curpage",""+curpage);
        if(curpage==1){
        }
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST,Constant.URL1+ Constant.ORDER_MEET_DETAIL,requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result+"");
                    if(jsonObject.getString("code").equals("2")){
                        Toast.makeText(OrderMeetDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent  intentLogin= new Intent(OrderMeetDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    }else if(jsonObject.getString("code").equals("0")){
                      // The raw reply is parsed a second time with Gson into OrderMeetDetailBean.
                      // This bean is kept for the coupon click handlers to use later.
                      orderMeetDetailBean =   GsonUtils.fromJson(responseInfo.result+"",OrderMeetDetailBean.class);
                        String[] titles = new String[orderMeetDetailBean.getData().getActivity_list().size()];
                        for (int i = 0; i < orderMeetDetailBean.getData().getActivity_list().size(); i++) {
                            titles[i] = orderMeetDetailBean.getData().getActivity_list().get(i).getMansong_name();
                        }
                        // The coupon block is shown only when the server sends coupons. With none,
                        // the banner is hidden and the grid adapter is never created.
                        if(orderMeetDetailBean.getData().getCoupon_list().size()>0){
                            couponListBeanList.addAll(orderMeetDetailBean.getData().getCoupon_list());

                        // backgroundcolor is expected to be hex digits without a leading '#'.
                        // Color.parseColor throws IllegalArgumentException for anything it cannot
                        // parse.
                        cl_content.setBackgroundColor(Color.parseColor("#"+orderMeetDetailBean.getData().getBackgroundcolor()));
                            lly_big_view.setBackgroundColor(Color.parseColor("#"+orderMeetDetailBean.getData().getBackgroundcolor()));
                          if(couponListBeanList.size()>0) {
                              // An even count puts every coupon in the grid. With an odd count,
                              // such as 3, coupon 0 is removed from the grid list and shown in the
                              // banner, with its minus_price and fill_price, and coupons 1 and 2
                              // stay in the grid.
                              if (couponListBeanList.size() % 2 == 0) {
                                  lly_coupon.setVisibility(View.GONE);
                              } else {
                                  couponListBeanList.remove(0);//移除第一张优惠券
                                  lly_coupon.setVisibility(View.VISIBLE);
                                  if(orderMeetDetailBean.getData().getCoupon_list().get(0).getGet_state()==1){
                                      tv_coupon_state.setText("已领完");
                                  }else{
                                      tv_coupon_state.setText("立即领取使用");
                                  }
                                  tv_coupon_price.setText(orderMeetDetailBean.getData().getCoupon_list().get(0).getMinus_price());
                                  tv_need_price.setText("单笔金额满" + orderMeetDetailBean.getData().getCoupon_list().get(0).getFill_price() + "元使用");
                              }
                              // The adapter wraps couponListBeanList itself, so later changes to
                              // that list need only notifyDataSetChanged.
                              if (orderMeetCouponGridViewAdapter == null) {
                                  orderMeetCouponGridViewAdapter = new OrderMeetCouponGridViewAdapter(OrderMeetDetailActivity.this, couponListBeanList);
                                  coupon_gridView.setAdapter(orderMeetCouponGridViewAdapter);
                              } else {
                                  orderMeetCouponGridViewAdapter.notifyDataSetChanged();
                              }
                          }
                        }else{
                            lly_coupon.setVisibility(View.GONE);
                        }
                        tv_business_name.setText(orderMeetDetailBean.getData().getStore().getStore_name());
                        // The second activity's name is shown as the activity line only when there
                        // are at least two activities. With fewer, the text is left as it is.
                        if(orderMeetDetailBean.getData().getActivity_list().size()>1) {
                            tv_activity_content.setText(orderMeetDetailBean.getData().getActivity_list().get(1).getMansong_name());
                        }
                        tv_min_price.setText("起售额："+orderMeetDetailBean.getData().getStore().getO_amount()+"元");
                        Glide.with(OrderMeetDetailActivity.this).load(orderMeetDetailBean.getData().getStore().getStore_avatar()).error(R.mipmap.error_logo).into( img_business_photo);

                        // The background image is loaded into a SimpleTarget so it can be set as
                        // the header's background drawable rather than into an ImageView.
                        Glide.with(OrderMeetDetailActivity.this).load(orderMeetDetailBean.getData().getBackgroundimg()).error(R.mipmap.error_logo).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                lly_business.setBackgroundDrawable(resource);
                            }
                        });
                        // New activities are appended to the list rather than replacing it, and
                        // initFragment then builds one page per entry.
                        if(orderMeetDetailBean.getData().getActivity_list().size()>0) {
                            activityListBeanList.addAll(orderMeetDetailBean.getData().getActivity_list());
                        }
                        initFragment();
                    }else{
                        Toast.makeText(OrderMeetDetailActivity.this, jsonObject.getString("msg")+"", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderMeetDetailActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Activity entries backing the pager pages and tabs, in server order. Each entry's select flag
     * is kept in step with the selected page.
     */
    private List<OrderMeetDetailBean.DataBean.ActivityListBean> activityListBeanList = new ArrayList<>();

    /**
     * Created with the starting page index. When the user switches pages, it resets the search
     * state, so a keyword from one page is not applied to another.
     */
    public class MainOnPageChangeListener1 implements ViewPager.OnPageChangeListener {

        private int catid;

        public MainOnPageChangeListener1(int catId) {
            this.catid = catId;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

            Message msg = Message.obtain();
            msg.arg1 = i;
            msg.obj = v;

        }

        @Override
        public void onPageSelected(int index) {
            // On every page switch the stored keyword and the search box are cleared, and an event
            // with empty text is posted.
            Constant.CONTENT1 = "";
            catid = index;
            et_search.setText("");
            EventBus.getDefault().post(new MessageOrderMeetDetail(""));
            // Exactly one activity entry, the one at the newly selected index, ends up flagged as
            // selected.
            for(int i=0;i<activityListBeanList.size();i++){
                if(i==index){
                    activityListBeanList.get(index).setSelect(true);
                }else{
                    activityListBeanList.get(i).setSelect(false);
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }


    }
}
