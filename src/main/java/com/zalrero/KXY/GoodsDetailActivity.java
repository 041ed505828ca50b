/*
 * Shows one product's detail page and its cart, favourite, call and store actions. onCreate reads
 * goods_id, activity_id and an optional state extra from the launching intent, binds the views,
 * then sends the detail request and the cart-count request. A successful detail reply is parsed
 * into goodDetailBean, which fills the price block, banner, same-goods row, spec grid and the HTML
 * body in the WebView. Later click handlers read that field, and most of them return or skip while
 * it is still null. The goods, detail and comment tabs only switch which views are visible, and
 * comments are fetched page by page using evaluate_page and evaluate_state. Every request posts
 * the same token, member_id, timestamp, deviceid and sign fields through xUtils, and result code
 * 66666 is passed up through finishing activities.
 */
package com.zalrero.KXY;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jauker.widget.BadgeView;
import com.zalrero.adapter.GoodsActivityAdapter;
import com.zalrero.adapter.GoodsEvaluateAdapter;
import com.zalrero.adapter.NormAdapter;
import com.zalrero.adapter.RecyclerDetailSameGoodsAdapter;
import com.zalrero.bean.GoodDetailBean;
import com.zalrero.bean.GoodsEvaluateBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.GoodsActBean;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.MansongBean;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.merchants.MerchantHomeAct;
import com.zalrero.dzy.presenter.GoodsDetailPst;
import com.zalrero.mine.PhotoBrowserActivity;
import com.zalrero.rollviewpager.LoopPagerAdapter;
import com.zalrero.rollviewpager.RollPagerView;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.LoadMoreListView;
import com.zalrero.view.NoSlidingGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zalrero.dzy.common.comm.Constons;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives the promotion popup's item click through
 * GoodsActivityAdapter.ClickListenerInterface, which is handled in goCdClick.
 */
public class GoodsDetailActivity extends AppCompatActivity implements View.OnClickListener, GoodsActivityAdapter.ClickListenerInterface {
    public ImageView back;
    /**
     * Underline indicators for the goods, detail and comment tabs. Each tab click makes exactly
     * one of them visible.
     */
    public View view1, view2, view3;
    public LinearLayout lly_goods, lly_detail, lly_comment, lly_price, lly_goods_detail, lly_show_activity;
    public TextView tv_is_login, tv_sold, tv_norms, tv_price, tv_origin_price, tv_goods_name, tv_collection, tv_way, tv_way_content, tv_business_name, tv_business_create_time, tv_consultation_time, tv_all_goods, tv_go_shop;
    public TextView tv_all_comment, tv_good_comment, tv_commonly_comment, tv_bad_comment, tv_back_store, tv_mobile, tv_add_car, tv_go_car;
    public LinearLayout lly_comment_view, lly_activity;
    private NoSlidingGridView gridView;
    private RollPagerView rollPagerView;
    public ImageView img_business;

    public ScrollView scroll_goods_view;
    private GoodsEvaluateBean goodsEvaluateBean;
    private WebView webView;
    public TextView tv_goods_storage, tv_unit_price, tv_price_type;
    private LoadMoreListView goods_evaluate_listView;
    private GoodsEvaluateAdapter goodsEvaluateAdapter;

    private PopupWindow window;

    private RecyclerView same_recycler;
    private RecyclerDetailSameGoodsAdapter recyclerDetailSameGoodsAdapter;
    private TextView tv_go_buy, tv_way1, tv_way_content1;

    /**
     * Non-null only when the launcher passed a "state" extra. In that case the store buttons
     * finish this screen instead of opening MerchantHomeAct.
     */
    private String state;
    /**
     * Replaced with a new Intent at the start of every onClick. Banner taps in LoopAdapter reuse
     * it to carry image extras. Before the first click it is still the launching intent.
     */
    private Intent intent;


    /**
     * goods_id and activity_id come from the launching intent and are sent as they are, even when
     * null. evaluate_state is sent as scoretype: "" means all comments, and the filter tabs set
     * "5", "4" or "3".
     */
    private String goods_id, activity_id, evaluate_state = "";

    /**
     * Appended on each successful detail reply and shown through NormAdapter in the spec grid.
     */
    private List<GoodDetailBean.DataBean.GoodsBean.PropertyBean> propertyBeanList = new ArrayList<>();

    /**
     * One-based comment page. Tab and filter clicks reset it to 1, load-more increments it before
     * requesting, and an empty or failed later page rolls it back by one.
     */
    private int evaluate_page = 1;

    /**
     * Banner image URLs read by LoopAdapter. getRealCount() is this list's size, so it must be
     * filled before the adapter is set.
     */
    private List<String> bannerlist = new ArrayList<>();
    /**
     * Shared by reference with GoodsEvaluateAdapter, so clearing it or adding to it and then
     * calling notifyDataSetChanged updates the list.
     */
    private List<GoodsEvaluateBean.DataBean.GoodsEvaluateInfoBean> goodsEvaluateInfoBeanList = new ArrayList<>();
    /**
     * Promotion entries shown in the popup built by showPopwindow.
     */
    private List<GoodDetailBean.DataBean.GoodsBean.PromotionTextBean> promotionTextBeanList = new ArrayList<>();
    /**
     * Same-store goods handed to RecyclerDetailSameGoodsAdapter. It is appended to, never
     * replaced.
     */
    private List<GoodDetailBean.DataBean.SameGoodsBean> sameList = new ArrayList<>();
    /**
     * Created in onCreate with mHandler and used in Add_Cart to show the same-goods dialog. Its
     * outcomes come back as messages to mHandler.
     */
    private GoodsDetailPst goodsDetailPst;
    /**
     * One loading dialog shared by every request. Each callback dismisses it on both success and
     * failure.
     */
    private Loading loadDialog;

    /**
     * Turns presenter messages into UI actions. PARAMETER_ERROR and PARAMETER_GOLOGIN expect a
     * String in msg.obj and show it as a toast. The login case also opens AccountActivity.
     * REQUESTFIVETEEN_SUCCESS shows a fixed cart-success toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any message that arrives after the activity is destroyed, so no toast or
            // activity start happens from a finished screen.
            if (!isDestroyed()) {
                switch (msg.what) {
                    case Constons.PARAMETER_ERROR:
                        String message = (String) msg.obj;
                        ToastUtils.makeText(GoodsDetailActivity.this, message);
                        break;
                    case Constons.PARAMETER_GOLOGIN:
                        String noLogin = (String) msg.obj;
                        ToastUtils.makeText(GoodsDetailActivity.this, noLogin);
                        Intent intent = new Intent(GoodsDetailActivity.this, AccountActivity.class);
                        startActivity(intent);
                        break;
                    case Constons.REQUESTFIVETEEN_SUCCESS:
                        ToastUtils.makeText(GoodsDetailActivity.this, "加入购物车成功");
                        break;
                }
            }

        }
    };

    /**
     * The order of calls matters: views must be bound before any request callback touches them,
     * and resultList must exist before initData's reply appends to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        activity_id = intent.getStringExtra("activity_id");
        loadDialog = Loading.create(this);
        // Created here rather than at its declaration, before initData, because the detail success
        // handler adds converted same-goods items to it.
        resultList = new ArrayList<>();
        try {
            // getStringExtra returns null when the extra is missing, which leaves state null and
            // selects the MerchantHomeAct path in the store buttons.
            state = intent.getStringExtra("state");
        } catch (NullPointerException e) {

        }
        initView();
        // The presenter must exist before any Add_Cart reply with code "1", which calls
        // showSameDialog on it.
        goodsDetailPst = new GoodsDetailPst(this, mHandler);
        initData();
        // Fetches the cart count once, to put the badge on the go-to-cart button.
        CartCount();
    }

    /**
     * Binds every view, sets up the horizontal same-goods list, configures the WebView and makes
     * this activity the click listener for each id handled in onClick.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        lly_price = (LinearLayout) findViewById(R.id.lly_price);
        same_recycler = (RecyclerView) findViewById(R.id.same_recycler);
        // A horizontal LinearLayoutManager makes the same-goods RecyclerView scroll sideways as
        // one row.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        same_recycler.setLayoutManager(ms);
        img_business = (ImageView) findViewById(R.id.img_business);
        tv_way1 = (TextView) findViewById(R.id.tv_way1);
        tv_way_content1 = (TextView) findViewById(R.id.tv_way_content1);
        tv_go_buy = (TextView) findViewById(R.id.tv_go_buy);
        lly_show_activity = (LinearLayout) findViewById(R.id.lly_show_activity);
        webView = (WebView) findViewById(R.id.webView);
        //宽度自适应
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        // Wide viewport together with overview mode lets the page define its own width and then
        // zooms out to fit. The viewport meta tag added in getHtmlData sets that width to the
        // device width.
        webView.getSettings().setUseWideViewPort(true);

        //允许js代码
        webView.getSettings().setJavaScriptEnabled(true);
        //允许加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The body is loaded later with utf-8 passed explicitly, and this default covers any
        // content that gives no encoding.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        rollPagerView = (RollPagerView) findViewById(R.id.RollPageView);
        tv_is_login = (TextView) findViewById(R.id.tv_is_login);
        tv_goods_storage = (TextView) findViewById(R.id.tv_goods_storage);
        lly_goods_detail = (LinearLayout) findViewById(R.id.lly_goods_detail);
        tv_unit_price = (TextView) findViewById(R.id.tv_unit_price);
        goods_evaluate_listView = (LoadMoreListView) findViewById(R.id.goods_evaluate_listView);
        lly_activity = (LinearLayout) findViewById(R.id.lly_activity);

        scroll_goods_view = (ScrollView) findViewById(R.id.scroll_goods_view);
        lly_comment_view = (LinearLayout) findViewById(R.id.lly_comment_view);
        gridView = (NoSlidingGridView) findViewById(R.id.gridView);
        tv_all_comment = (TextView) findViewById(R.id.tv_all_comment);
        tv_good_comment = (TextView) findViewById(R.id.tv_good_comment);
        tv_commonly_comment = (TextView) findViewById(R.id.tv_commonly_comment);
        tv_bad_comment = (TextView) findViewById(R.id.tv_bad_comment);
        tv_back_store = (TextView) findViewById(R.id.tv_back_store);
        tv_go_car = (TextView) findViewById(R.id.tv_go_car);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_add_car = (TextView) findViewById(R.id.tv_add_car);
        lly_goods = (LinearLayout) findViewById(R.id.lly_goods);
        lly_detail = (LinearLayout) findViewById(R.id.lly_detail);
        lly_comment = (LinearLayout) findViewById(R.id.lly_comment);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_norms = (TextView) findViewById(R.id.tv_norms);
        tv_sold = (TextView) findViewById(R.id.tv_sold);
        tv_price_type = (TextView) findViewById(R.id.tv_price_type);
        tv_origin_price = (TextView) findViewById(R.id.tv_origin_price);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        tv_way = (TextView) findViewById(R.id.tv_way);
        tv_way_content = (TextView) findViewById(R.id.tv_way_content);
        tv_business_name = (TextView) findViewById(R.id.tv_business_name);
        tv_business_create_time = (TextView) findViewById(R.id.tv_business_create_time);
        tv_consultation_time = (TextView) findViewById(R.id.tv_consultation_time);
        tv_all_goods = (TextView) findViewById(R.id.tv_all_goods);
        tv_go_shop = (TextView) findViewById(R.id.tv_go_shop);
        // Load-more asks for the next page without the loading dialog. Both GoodsEvaluate
        // callbacks call onLoadMoreComplete so the list can trigger again.
        goods_evaluate_listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request, and GoodsEvaluate undoes the step if
                // that page comes back empty or fails.
                evaluate_page++;
                GoodsEvaluate(false);
            }
        });
        lly_goods.setOnClickListener(this);
        lly_detail.setOnClickListener(this);
        lly_comment.setOnClickListener(this);
        tv_all_goods.setOnClickListener(this);
        tv_go_shop.setOnClickListener(this);
        tv_back_store.setOnClickListener(this);
        tv_mobile.setOnClickListener(this);
        tv_go_car.setOnClickListener(this);
        tv_all_comment.setOnClickListener(this);
        tv_good_comment.setOnClickListener(this);
        tv_commonly_comment.setOnClickListener(this);
        tv_bad_comment.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_add_car.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
        lly_goods_detail.setOnClickListener(this);
        lly_show_activity.setOnClickListener(this);
    }


    /**
     * Central click handler for every view registered in initView. Tab clicks only change
     * visibility. Action clicks either start a request or navigate.
     */
    @Override
    public void onClick(View v) {
        // Resetting the field here gives banner taps in LoopAdapter an intent without earlier
        // extras.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_add_car:
                // Adding to the cart needs the detail to be loaded and can_buy_cart to be anything
                // but "0". The label check also blocks the request after the detail reply has
                // replaced the add-to-cart text with the sold-out or expired text.
                if (goodDetailBean != null && !goodDetailBean.getData().getCan_buy_cart().equals("0")) {
                    if (tv_add_car.getText().toString().equals("加入购物车")) {
                        Intent intent = new Intent();
                        // Login is read from the "1" flag in shared preferences. Without it the
                        // user goes to AccountActivity, and no request is sent.
                        if (Constant.SP.getString("login", "").equals("1")) {
                            // The quantity sent is goods_mininum from the detail, so one tap adds
                            // the product's minimum order quantity.
                            Add_Cart(goods_id, goodDetailBean.getData().getGoods().getActivity_id(), goodDetailBean.getData().getGoods().getGoods_mininum());
                        } else {
                            startActivity(intent.setClass(GoodsDetailActivity.this, AccountActivity.class));
                        }
                    }
                }
                break;
            // Goods tab: shows the scrolling summary and hides the WebView, the comment list and
            // the comment filters.
            case R.id.lly_goods:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                // The comment list is hidden explicitly because it is a separate view from
                // lly_comment_view, which holds the filters.
                goods_evaluate_listView.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                scroll_goods_view.setVisibility(View.VISIBLE);
                lly_comment_view.setVisibility(View.GONE);
                break;
            case R.id.tv_mobile:
                showNormalDialog();
                break;
            case R.id.lly_detail:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.GONE);
                goods_evaluate_listView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                scroll_goods_view.setVisibility(View.GONE);
                lly_comment_view.setVisibility(View.GONE);
                break;
            // Comment tab: each time it opens, it reloads from page 1 with the dialog, keeping
            // whichever filter was last chosen.
            case R.id.lly_comment:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
                goods_evaluate_listView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                scroll_goods_view.setVisibility(View.GONE);
                lly_comment_view.setVisibility(View.VISIBLE);
                // Reset before the request so GoodsEvaluate treats the reply as a first page and
                // clears older items.
                evaluate_page = 1;
                GoodsEvaluate(true);
                break;
            case R.id.tv_collection:
                // Toggles the favourite on the server. GoodsConllection itself returns early while
                // the detail is not loaded.
                GoodsConllection();
                break;
            case R.id.lly_show_activity:
                showPopwindow();
                break;
            // Opens the store home when this screen was not launched with a state extra and the
            // detail has loaded. Otherwise it finishes, going back to whatever screen opened it.
            case R.id.tv_all_goods:
                if (state == null && goodDetailBean != null) {
                    Intent intent = new Intent(this, MerchantHomeAct.class);
                    intent.putExtra("store_id", goodDetailBean.getData().getStore_id());
                    // Request codes 6 and 110 are not told apart later, because onActivityResult
                    // only checks resultCode.
                    startActivityForResult(intent, 6);
                } else {
                    finish();
                }
                break;
            case R.id.tv_go_shop:
                if (state == null && goodDetailBean != null) {
                    Intent intent = new Intent(this, MerchantHomeAct.class);
                    intent.putExtra("store_id", goodDetailBean.getData().getStore_id());
                    startActivityForResult(intent, 110);
                } else {
                    finish();
                }
                break;
            // Tapping the goods-detail row in the summary jumps straight to the detail tab's
            // WebView.
            case R.id.lly_goods_detail:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                scroll_goods_view.setVisibility(View.GONE);
                lly_comment_view.setVisibility(View.GONE);
                break;
            // Selected filter: dark background with white text. The other three get a white
            // background with normal text.
            case R.id.tv_all_comment:
                tv_all_comment.setBackgroundColor(getResources().getColor(R.color.default_bg));
                tv_good_comment.setBackgroundColor(getResources().getColor(R.color.white));
                tv_commonly_comment.setBackgroundColor(getResources().getColor(R.color.white));
                tv_bad_comment.setBackgroundColor(getResources().getColor(R.color.white));
                tv_all_comment.setTextColor(getResources().getColor(R.color.white));
                tv_good_comment.setTextColor(getResources().getColor(R.color.text_color));
                tv_commonly_comment.setTextColor(getResources().getColor(R.color.text_color));
                tv_bad_comment.setTextColor(getResources().getColor(R.color.text_color));
                // Each filter starts again at page 1 so the earlier filter's comments are cleared
                // when the first page arrives.
                evaluate_page = 1;
                evaluate_state = "";
                GoodsEvaluate(true);
                break;
            case R.id.tv_good_comment:
                tv_all_comment.setBackgroundColor(getResources().getColor(R.color.white));
                tv_good_comment.setBackgroundColor(getResources().getColor(R.color.default_bg));
                tv_commonly_comment.setBackgroundColor(getResources().getColor(R.color.white));
                tv_bad_comment.setBackgroundColor(getResources().getColor(R.color.white));
                tv_all_comment.setTextColor(getResources().getColor(R.color.text_color));
                tv_good_comment.setTextColor(getResources().getColor(R.color.white));
                tv_commonly_comment.setTextColor(getResources().getColor(R.color.text_color));
                tv_bad_comment.setTextColor(getResources().getColor(R.color.text_color));
                evaluate_page = 1;
                // These filter values are sent unchanged as scoretype. "" means no filter.
                evaluate_state = "5";
                GoodsEvaluate(true);
                break;
            case R.id.tv_commonly_comment:
                tv_all_comment.setBackgroundColor(getResources().getColor(R.color.white));
                tv_good_comment.setBackgroundColor(getResources().getColor(R.color.white));
                tv_commonly_comment.setBackgroundColor(getResources().getColor(R.color.default_bg));
                tv_bad_comment.setBackgroundColor(getResources().getColor(R.color.white));
                tv_all_comment.setTextColor(getResources().getColor(R.color.text_color));
                tv_good_comment.setTextColor(getResources().getColor(R.color.text_color));
                tv_commonly_comment.setTextColor(getResources().getColor(R.color.white));
                tv_bad_comment.setTextColor(getResources().getColor(R.color.text_color));
                evaluate_page = 1;
                evaluate_state = "4";
                GoodsEvaluate(true);
                break;
            case R.id.tv_bad_comment:
                tv_all_comment.setBackgroundColor(getResources().getColor(R.color.white));
                tv_good_comment.setBackgroundColor(getResources().getColor(R.color.white));
                tv_commonly_comment.setBackgroundColor(getResources().getColor(R.color.white));
                tv_bad_comment.setBackgroundColor(getResources().getColor(R.color.default_bg));
                tv_all_comment.setTextColor(getResources().getColor(R.color.text_color));
                tv_good_comment.setTextColor(getResources().getColor(R.color.text_color));
                tv_commonly_comment.setTextColor(getResources().getColor(R.color.text_color));
                tv_bad_comment.setTextColor(getResources().getColor(R.color.white));
                evaluate_page = 1;
                evaluate_state = "3";
                GoodsEvaluate(true);
                break;
            case R.id.tv_back_store:
                if (state == null && goodDetailBean != null) {
                    Intent intent = new Intent(this, MerchantHomeAct.class);
                    intent.putExtra("store_id", goodDetailBean.getData().getStore_id());
                    startActivityForResult(intent, 110);
                } else {
                    finish();
                }
                break;
            // Broadcasts the cart action so any receiver registered for it can react. It then
            // returns 66666 and finishes. Each activity in this chain that gets 66666 in
            // onActivityResult does the same, so the stack unwinds.
            case R.id.tv_go_car:
                Intent intent = new Intent();
                intent.setAction("com.zalrero.tshopp");
                sendBroadcast(intent);
                GoodsDetailActivity.this.setResult(66666);
                finish();
                break;
        }
    }

    /**
     * Builds a full-screen popup that lists the promotions. Tapping an item calls back into
     * goCdClick through the listener set on the adapter.
     */
    private void showPopwindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_goods_activity, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        Button btn_finish = (Button) view.findViewById(R.id.btn_finish);

        window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Focusable lets the popup take touches and the back key, so back dismisses it instead of
        // leaving the activity.
        window.setFocusable(true);

        ImageView img_gone = (ImageView) view.findViewById(R.id.img_gone);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // ARGB 0xB0000000 is black with alpha 0xB0, that is 176 of 255 or about 69 percent opaque,
        // which dims the page behind the list.
        window.setBackgroundDrawable(dw);
        img_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        GoodsActivityAdapter goodsActivityAdapter = new GoodsActivityAdapter(GoodsDetailActivity.this, promotionTextBeanList);
        goodsActivityAdapter.setClicklistener(this);
        listView.setAdapter(goodsActivityAdapter);
        // tv_all_comment only supplies a window token for showAtLocation. The popup fills the
        // screen, so the anchor does not change where it appears.
        window.showAtLocation((View) findViewById(R.id.tv_all_comment), Gravity.BOTTOM, 0, 0);
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }


    // Wraps the goods body in a page that fits images to the screen width
    private String getHtmlData(String bodyHTML) {
        // max-width 100% shrinks wide images to the viewport, and height auto keeps their
        // proportions. For example, a 1200 by 800 image on a 360-wide viewport is drawn 360 by
        // 240.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Null until the detail reply is parsed. Handlers that need store or goods data check it
     * first.
     */
    private GoodDetailBean goodDetailBean;

    /**
     * Sends the detail request and fills the page from the reply. A reply with code "2" sends the
     * user to login, and everything else needs code 0 to fill the main content.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("activity_id", activity_id);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The signature is computed by DeviceUuidFactory from the same timestamp and device UUID
        // sent above, so the two must stay in step.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.GOODS_DETAIL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    // This first parse only checks for code "2", which means a login is needed,
                    // and returns before Gson runs. If the body is not valid JSON, the exception
                    // is logged and the Gson parse below still runs.
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    Log.e("asfasfasasdqwqw", jsonObject.toString());
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(GoodsDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(GoodsDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each same-goods entry is converted into a GoodsBean and kept in resultList,
                // which the presenter shows when adding to the cart returns code "1".
                goodDetailBean = GsonUtils.fromJson("" + responseInfo.result, GoodDetailBean.class);
                if (goodDetailBean != null && goodDetailBean.getData().getSame_goods() != null && goodDetailBean.getData().getSame_goods().size() > 0) {
                    for (int i = 0; i < goodDetailBean.getData().getSame_goods().size(); i++) {
                        GoodDetailBean.DataBean.SameGoodsBean sameGoodsBean = goodDetailBean.getData().getSame_goods().get(i);
                        GoodsBean goodsBean = new GoodsBean();
                        goodsBean.setActivityId(sameGoodsBean.getActivity_id());
                        goodsBean.setLtNum(sameGoodsBean.getLt_num());
                        goodsBean.setActivityPrice(sameGoodsBean.getActivity_price());
                        goodsBean.setStorage(sameGoodsBean.getStorage());
                        goodsBean.setGoodsImage(sameGoodsBean.getGoods_image());
                        goodsBean.setGoodsName(sameGoodsBean.getGoods_name());
                        goodsBean.setGoodsPrice(sameGoodsBean.getGoods_price());
                        goodsBean.setGoodsBarcode(sameGoodsBean.getGoods_barcode());
                        goodsBean.setGoodsId(sameGoodsBean.getGoods_id());
                        goodsBean.setGoodsMininum(sameGoodsBean.getGoods_mininum());
                        goodsBean.setUnitName(sameGoodsBean.getUnit_name());
                        goodsBean.setCartonPrice(sameGoodsBean.getCarton_price());
                        GoodDetailBean.DataBean.SameGoodsBean.ActBeanX actBeanX = sameGoodsBean.getAct();
                        GoodDetailBean.DataBean.SameGoodsBean.ManBeanX manBeanX = sameGoodsBean.getMan();
                        GoodsActBean goodsActBean = new GoodsActBean();
                        MansongBean mansongBean = new MansongBean();
                        // Labels default to "" so an entry with no act or man data still has a
                        // non-null label. The colour is set only when a label exists.
                        goodsActBean.setActivityLabel("");
                        mansongBean.setActivityLabel("");
                        if (actBeanX != null && actBeanX.getActivity_label() != null) {
                            goodsActBean.setActivityLabel(actBeanX.getActivity_label());
                            goodsActBean.setLabelColor(actBeanX.getApp_color());
                        }
                        if (manBeanX != null && manBeanX.getActivity_label() != null) {
                            mansongBean.setActivityLabel(manBeanX.getActivity_label());
                            mansongBean.setLabelColor(manBeanX.getApp_color());
                        }
                        goodsBean.setGoodsActBean(goodsActBean);
                        goodsBean.setMansongBean(mansongBean);
                        resultList.add(goodsBean);
                    }
                }
                // Stops the UI work if the reply arrives after the activity is destroyed.
                if (goodDetailBean != null && !isDestroyed()) {
                    if (goodDetailBean.getData().getCan_buy_cart().equals("0")) {
                        tv_add_car.setText("活动已失效");
                        tv_add_car.setBackgroundResource(R.drawable.background_all_gray4);
                    }
                    // Runs after the can_buy_cart check, so a product that is both unavailable and
                    // out of stock ends up with the sold-out text. Both cases use the grey
                    // background, which also makes the add-to-cart click do nothing.
                    if (goodDetailBean.getData().getGoods().getGoods_storage().equals("0")) {
                        tv_add_car.setText("商品已售空");
                        tv_add_car.setBackgroundResource(R.drawable.background_all_gray4);
                    }
                    // The full-reduction row and its go-buy link show only when the goods carry a
                    // man activity with a label.
                    if (goodDetailBean.getData().getGoods().getActivity_info() != null
                            && goodDetailBean.getData().getGoods().getActivity_info().getMan() != null
                            && goodDetailBean.getData().getGoods().getActivity_info().getMan().getActivity_label() != null) {
                        tv_way1.setText(goodDetailBean.getData().getGoods().getActivity_info().getMan().getActivity_label());
                        tv_way_content1.setText(goodDetailBean.getData().getGoods().getActivity_info().getMan().getText());
                        tv_way1.setVisibility(View.VISIBLE);
                        tv_way_content1.setVisibility(View.VISIBLE);
                        tv_go_buy.setVisibility(View.VISIBLE);
                    } else {
                        tv_go_buy.setVisibility(View.GONE);
                        tv_way1.setVisibility(View.GONE);
                        tv_way_content1.setVisibility(View.GONE);
                    }
                    // The store avatar loads whatever the reply code is. error_logo is shown while
                    // it loads and if it fails.
                    Glide.with(GoodsDetailActivity.this).load(goodDetailBean.getData().getStore_info().getStore_avatar()).placeholder(R.mipmap.error_logo).error(R.mipmap.error_logo).
                            into(img_business);
                    // Everything below runs only for code 0. Other codes leave the labels, banner
                    // and WebView empty.
                    if (goodDetailBean.getCode() == 0) {
                        // Prices are shown only to logged-in users. Other users see the login
                        // prompt instead of the price block.
                        if (Constant.SP.getString("login", "").equals("1")) {
                            lly_price.setVisibility(View.VISIBLE);
                            tv_origin_price.setVisibility(View.VISIBLE);
                            tv_is_login.setVisibility(View.GONE);
                            if (!goodDetailBean.getData().getGoods().getActivity_price().equals("")) {

                            }
                            // The two prices are compared as strings. For example, activity "8.50"
                            // and goods "10.00" show 8.50 as the price, with the original line
                            // struck through as ¥10.00 followed by the unit. Equal strings show
                            // only the goods price.
                            if (!goodDetailBean.getData().getGoods().getActivity_price().equals(goodDetailBean.getData().getGoods().getGoods_price())) {
                                tv_price.setText(goodDetailBean.getData().getGoods().getActivity_price());
                                tv_origin_price.setVisibility(View.VISIBLE);
                                // The strike-through flag is ORed into the existing paint flags so
                                // the other flags stay set.
                                tv_origin_price.getPaint().setFlags(tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_origin_price.setText("原价: ¥" + goodDetailBean.getData().getGoods().getGoods_price() + "/" + goodDetailBean.getData().getGoods().getUnit_name());
                                tv_unit_price.setText(goodDetailBean.getData().getGoods().getCarton_price());
                            } else {
                                tv_origin_price.setVisibility(View.GONE);
                                tv_price.setText(goodDetailBean.getData().getGoods().getGoods_price());
                                tv_unit_price.setText(goodDetailBean.getData().getGoods().getCarton_price());
                            }
                            tv_price_type.setText(goodDetailBean.getData().getGoods().getPrice_type());
                        } else {
                            lly_price.setVisibility(View.GONE);
                            tv_origin_price.setVisibility(View.GONE);
                            tv_is_login.setVisibility(View.VISIBLE);
                        }
                        // Appends the same-goods entries, then creates the adapter only once and
                        // passes it the screen width. Any later call would only notify the
                        // existing adapter.
                        if (goodDetailBean.getData().getSame_goods() != null) {
                            sameList.addAll(goodDetailBean.getData().getSame_goods());
                        }
                        Display display = getWindowManager().getDefaultDisplay();
                        int width = display.getWidth();
                        if (recyclerDetailSameGoodsAdapter == null) {
                            recyclerDetailSameGoodsAdapter = new RecyclerDetailSameGoodsAdapter(GoodsDetailActivity.this, sameList, width);
                            same_recycler.setAdapter(recyclerDetailSameGoodsAdapter);
                        } else {
                            recyclerDetailSameGoodsAdapter.notifyDataSetChanged();
                        }
                        tv_sold.setText("已售" + goodDetailBean.getData().getGoods().getGoods_salenum() + goodDetailBean.getData().getGoods().getUnit_name());
                        tv_goods_storage.setText("库存：" + goodDetailBean.getData().getGoods().getGoods_storage() + goodDetailBean.getData().getGoods().getUnit_name());
                        // Fills the list shown by showPopwindow. An empty promotion list gives an
                        // empty popup.
                        if (goodDetailBean.getData().getGoods().getPromotion_text().size() > 0) {
                            promotionTextBeanList.addAll(goodDetailBean.getData().getGoods().getPromotion_text());
                        }
                        tv_norms.setText("/" + goodDetailBean.getData().getGoods().getUnit_name());
                        // The banner URLs must be in bannerlist before the LoopAdapter is set,
                        // since it reads bannerlist for its count and images. The pager advances
                        // every 3000 ms.
                        bannerlist.addAll(goodDetailBean.getData().getGoods_image());

                        rollPagerView.setAdapter(new LoopAdapter(rollPagerView));
                        rollPagerView.setPlayDelay(3000);
                        tv_goods_name.setText(goodDetailBean.getData().getGoods().getGoods_name());
                        tv_business_name.setText(goodDetailBean.getData().getGoods().getStore_name());
                        tv_business_create_time.setText("成立时间：" + goodDetailBean.getData().getStore_info().getCompany_createtime());
                        tv_consultation_time.setText("咨询时间：" + goodDetailBean.getData().getStore_info().getStore_workingtime());
                        // is_favorte 0 shows the empty icon, and any other value shows the filled
                        // one. GoodsConllection switches the icon after each toggle.
                        if (goodDetailBean.getData().getGoods().getIs_favorte() == 0) {
                            tv_collection.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collection, 0, 0, 0);
                        } else {
                            tv_collection.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collection1, 0, 0, 0);
                        }
                        // Uses the same string comparison as the price block, so the activity row
                        // shows only when the two prices differ.
                        if (goodDetailBean.getData().getGoods().getGoods_price().equals(goodDetailBean.getData().getGoods().getActivity_price())) {
                            lly_activity.setVisibility(View.GONE);
                        } else {
                            lly_activity.setVisibility(View.VISIBLE);
                        }
                        // IMG_URL is the base URL, so relative image paths in the HTML body
                        // resolve against it.
                        webView.loadDataWithBaseURL(Constant.IMG_URL, getHtmlData(goodDetailBean.getData().getGoods().getGoods_body()), "text/html", "utf-8", null);
                        propertyBeanList.addAll(goodDetailBean.getData().getGoods().getProperty());
                        NormAdapter normAdapter = new NormAdapter(GoodsDetailActivity.this, propertyBeanList);
                        gridView.setAdapter(normAdapter);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(GoodsDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Any child started for a result that returns 66666 makes this screen return 66666 and finish
     * too, passing the unwind on to its own caller. Request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 66666) {
            setResult(66666);
            finish();
        }
    }

    /**
     * Same-goods items converted by initData into GoodsBean. They are passed to the presenter's
     * same-goods dialog when adding to the cart returns code "1".
     */
    List<GoodsBean> resultList;

    /**
     * Called by the promotion popup's adapter. It opens BigClassActivity with type "1" and the man
     * activity's id, using request code 110 so a 66666 result unwinds through onActivityResult.
     */
    @Override
    public void goCdClick() {
        Intent intent = new Intent(this, BigClassActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("act_id", goodDetailBean.getData().getGoods().getActivity_info().getMan().getActivity_id());
        startActivityForResult(intent, 110);
    }

    /**
     * Adds minnum units of the goods to the cart. Code "0" broadcasts the add action and sets
     * result 11111 for whoever started this screen. Code "1" shows the presenter's same-goods
     * dialog with the server message. Code "2" opens login. Any other code shows the server
     * message.
     */
    public void Add_Cart(String id, String activity_id, String minnum) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("goods_id", id);
        params.addBodyParameter("activity_id", activity_id);
        params.addBodyParameter("quantity", minnum);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CART_ADD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("0")) {
                        Intent intent = new Intent();
                        intent.setAction("com.zalrero.shopp.add");
                        sendBroadcast(intent);
                        // This result is only delivered when the activity finishes. A later
                        // go-to-cart tap replaces it with 66666.
                        GoodsDetailActivity.this.setResult(11111);
                        Toast.makeText(GoodsDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("code").equals("1")) {

                        String sameMessage = jsonObject.getString("msg");
                        goodsDetailPst.showSameDialog(resultList, sameMessage);
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(GoodsDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(GoodsDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        Toast.makeText(GoodsDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(GoodsDetailActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 获取购物车数量
     */
    public void CartCount() {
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
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CART_COUNT, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject datajson = jsonObject.getJSONObject("data");
                        BadgeView badgeView = new BadgeView(GoodsDetailActivity.this);
                        // cart_count comes as a string and is parsed to an int for the badge. For
                        // example, "3" shows a badge of 3.
                        badgeView.setBadgeCount(Integer.parseInt(datajson.getString("cart_count")));
                        badgeView.setTargetView(tv_go_car);
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(GoodsDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(GoodsDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(GoodsDetailActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 商品收藏
     */
    private void GoodsConllection() {
        if (goodDetailBean == null) {
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("goods_id", goods_id);
        // The activity id from activity_info is used when that object exists. Otherwise the goods'
        // own activity_id is sent.
        if (goodDetailBean.getData().getGoods().getActivity_info() != null) {
            params.addBodyParameter("activity_id", goodDetailBean.getData().getGoods().getActivity_info().getActivity_id());
        } else {
            params.addBodyParameter("activity_id", goodDetailBean.getData().getGoods().getActivity_id());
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
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.GOODS_COLLECTION, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(GoodsDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(GoodsDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);

                    } else if (jsonObject.getString("msg").equals("收藏成功")) {
                        Toast.makeText(GoodsDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        tv_collection.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collection1, 0, 0, 0);
                    } else if (jsonObject.getString("msg").equals("删除成功")) {
                        Toast.makeText(GoodsDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        tv_collection.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collection, 0, 0, 0);
                    } else {
                        Toast.makeText(GoodsDetailActivity.this, "数据出错了", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(GoodsDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 商品评价
     */
    private void GoodsEvaluate(final boolean isShowLoadDialog) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("goods_id", goods_id);

        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("scoretype", evaluate_state);
        params.addBodyParameter("curpage", evaluate_page + "");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        if (isShowLoadDialog) {
            loadDialog.show();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.GOODS_EVALUATE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // Called on success and on failure so the list's load-more state is always
                // released.
                goods_evaluate_listView.onLoadMoreComplete();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {

                        Toast.makeText(GoodsDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(GoodsDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);

                    } else if (jsonObject.getString("code").equals("0")) {
                        goodsEvaluateBean = GsonUtils.fromJson("" + responseInfo.result, GoodsEvaluateBean.class);
                        if (goodsEvaluateBean != null && goodsEvaluateBean.getData() != null
                                && goodsEvaluateBean.getData().getGoods_evaluate_info() != null
                                && goodsEvaluateBean.getData().getGoods_evaluate_info().size() > 0) {
                            // A first page replaces the list, and later pages append to it. The
                            // adapter is created on the first non-empty reply and only notified
                            // after that.
                            if (evaluate_page == 1) {
                                if (goodsEvaluateInfoBeanList != null && goodsEvaluateInfoBeanList.size() > 0) {
                                    goodsEvaluateInfoBeanList.clear();
                                }
                            }
                            goodsEvaluateInfoBeanList.addAll(goodsEvaluateBean.getData().getGoods_evaluate_info());
                            if (goodsEvaluateAdapter == null) {
                                goodsEvaluateAdapter = new GoodsEvaluateAdapter(GoodsDetailActivity.this, goodsEvaluateInfoBeanList);
                                goods_evaluate_listView.setAdapter(goodsEvaluateAdapter);
                            } else {
                                goodsEvaluateAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty later page steps evaluate_page back. For example, load-more
                            // from page 2 asks for 3, gets nothing and returns to 2, so the next
                            // scroll asks for 3 again.
                            if (evaluate_page > 1) {
                                evaluate_page--;
                            } else {
                                // An empty first page clears the comments left from the previous
                                // filter so the list shows none.
                                goodsEvaluateInfoBeanList.clear();
                                if (goodsEvaluateAdapter != null) {
                                    goodsEvaluateAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                goods_evaluate_listView.onLoadMoreComplete();
                // A failed request takes the page back by one, just like an empty reply, so the
                // same page is asked for again next time. Page 1 is never decremented.
                if (evaluate_page > 1) {
                    evaluate_page--;
                }
                Toast.makeText(GoodsDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Confirms before calling the store. It needs the detail to be loaded and a non-empty store
     * mobile number, and otherwise shows a no-contact toast.
     */
    private void showNormalDialog() {
        if (goodDetailBean == null) {
            return;
        }
        if (goodDetailBean.getData().getStore_info().getStore_mobile().length() > 0) {
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
            normalDialog.setMessage("是否拨打".concat(goodDetailBean.getData().getStore_info().getStore_mobile()));
            normalDialog.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //拨打电话
                    //检测是否有拨打电话的权限
                    if (ContextCompat.checkSelfPermission(GoodsDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // When the system says to show a rationale, meaning the user has already
                        // refused once, the app's settings page is opened instead of asking again.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(GoodsDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            //申请拨打电话权限
                            ActivityCompat.requestPermissions(GoodsDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    } else {
                        // With the permission already granted, ACTION_CALL with a tel: URI dials
                        // the number straight away.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + goodDetailBean.getData().getStore_info().getStore_mobile()));
                        startActivity(intent);
                    }
                }
            });
            normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            normalDialog.show();
        } else {
            Toast.makeText(GoodsDetailActivity.this, "该商铺暂无联系方式", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Must equal the literal request code passed to requestPermissions in showNormalDialog.
     */
    private static final int PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * When the permission is granted, the call starts without another prompt. The permission
     * request only comes from the dialog, which is shown after the detail has loaded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CALL_PHONE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:" + goodDetailBean.getData().getStore_info().getStore_mobile()));
                    startActivity(intent);
                } else {
                    Toast.makeText(GoodsDetailActivity.this, "请打开拨打电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Looping banner adapter. Its real size comes from bannerlist, and each page is an image view
     * that opens the photo browser.
     */
    private class LoopAdapter extends LoopPagerAdapter {
        public LoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            // position is used directly as an index into bannerlist and goods_image, so it has to
            // be a real index below getRealCount().
            ImageView view = new ImageView(container.getContext());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies every goods image URL into an array, then passes that array and the
                    // tapped URL to PhotoBrowserActivity through the shared intent field.
                    String[] imageUrls = new String[goodDetailBean.getData().getGoods_image().size()];
                    for (int i = 0; i < goodDetailBean.getData().getGoods_image().size(); i++) {
                        imageUrls[i] = goodDetailBean.getData().getGoods_image().get(i);
                    }
                    intent.putExtra("imageUrls", imageUrls);
                    intent.putExtra("curImageUrl", goodDetailBean.getData().getGoods_image().get(position));
                    startActivity(intent.setClass(GoodsDetailActivity.this, PhotoBrowserActivity.class));
                }
            });

            // FIT_XY stretches each image to fill the page and ignores its proportions.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(GoodsDetailActivity.this).load(bannerlist.get(position)).error(R.mipmap.error_logo).into(view);
            return view;
        }

        @Override
        public int getRealCount() {
            return bannerlist.size();
        }
    }
}
