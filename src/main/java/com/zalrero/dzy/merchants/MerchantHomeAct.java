/*
 * Shows one store's page and turns taps on it into data requests: the store profile, coupons,
 * activity labels and banners, brands, a category list and a paged goods list. onCreate binds the
 * views, builds empty lists and adapters in init, wires listeners in initClick, and only then asks
 * MerchantHomePst for the store's home data. Replies come back as Messages on mHandler, which
 * refills the lists in place and notifies the adapters. A home-data reply requests the first goods
 * page, and every goods reply requests prices when the stored login flag is "1". Each goods
 * request is built from the bid, sort, type, cid and page fields plus the search box text.
 */
package com.zalrero.dzy.merchants;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.MerchantGridBean;
import com.zalrero.dzy.bean.MerchantHomePrice;
import com.zalrero.dzy.bean.MerchantImageBean;
import com.zalrero.dzy.bean.MerchantLeftListBean;
import com.zalrero.dzy.bean.PinPaiBean;
import com.zalrero.dzy.bean.StoreInfoBean;
import com.zalrero.dzy.bean.YouHuiJuanBean;
import com.zalrero.dzy.common.adapter.ActGridAdapter;
import com.zalrero.dzy.common.adapter.ActLbListAdapter;
import com.zalrero.dzy.common.adapter.CategoryAdapter;
import com.zalrero.dzy.common.adapter.GridListAdapter;
import com.zalrero.dzy.common.adapter.MerchantBannerAdapter;
import com.zalrero.dzy.common.adapter.TeamsAndHeaderAdapter;
import com.zalrero.dzy.common.adapter.TsGridAdapter;
import com.zalrero.dzy.common.adapter.YhjGridAdapter;
import com.zalrero.dzy.common.myinterface.MerchantHomeInterface;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.AutoBreakTextView;
import com.zalrero.dzy.common.widget.MyScrollView;
import com.zalrero.dzy.goods.SpaceItemDecoration;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.merchants.presenter.MerchantHomePst;
import com.zalrero.mine.ConsultBusinessActivity;
import com.zalrero.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.zalrero.dzy.common.comm.Constons;

import java.util.ArrayList;
import java.util.List;

/***
 * 商家首页
 */
public class MerchantHomeAct extends Activity implements MerchantHomeInterface, MyScrollView.OnFixHeadListener,ITextBannerItemClickListener {
    /**
     * Views filled by ButterKnife.bind in onCreate and cleared by the binder's unbind; they are
     * null before binding.
     */
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.merchant_scan_img)
    ImageView merchantScanImg;
    @Bind(R.id.merchant_share_img)
    ImageView merchantShareImg;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.sett_biaozhi_img)
    ImageView settBiaozhiImg;
    @Bind(R.id.money_symbol)
    TextView moneySymbol;
    @Bind(R.id.money_sum)
    TextView moneySum;
    @Bind(R.id.orn_money_sum)
    TextView ornMoneySum;
    @Bind(R.id.money_layout)
    LinearLayout moneyLayout;
    @Bind(R.id.go_settlement_bt)
    TextView goSettlementBt;
    @Bind(R.id.minimum_money)
    TextView minimumMoney;
    @Bind(R.id.settlement_layout)
    LinearLayout settlementLayout;
    @Bind(R.id.pack_up_layout)
    LinearLayout packUpLayout;
    @Bind(R.id.merchant_img_log)
    ImageView merchantImgLog;
    @Bind(R.id.merchant_like_img)
    ImageView merchantLikeImg;
    @Bind(R.id.grid_item_text)
    TextView gridItemText;
    @Bind(R.id.like_layout)
    LinearLayout likeLayout;
    @Bind(R.id.merchant_grid_view)
    RecyclerView merchantGridView;
    @Bind(R.id.pingfen_star)
    RatingBar pingfenStar;
    @Bind(R.id.pinfen_layout)
    LinearLayout pinfenLayout;
    @Bind(R.id.merchant_jianjie_title)
    LinearLayout merchantJianjieTitle;
    @Bind(R.id.head_rlayout)
    RelativeLayout headRlayout;
    @Bind(R.id.act_background_txt)
    AutoBreakTextView actBackgroundTxt;
    @Bind(R.id.merchant_youhui_grid)
    RecyclerView merchantYouhuiGrid;
    @Bind(R.id.merchant_act_grid)
    RecyclerView merchantActGrid;
    @Bind(R.id.merchant_act_list)
    RecyclerView merchantActList;
    @Bind(R.id.down_img)
    ImageView downImg;
    @Bind(R.id.down_img_layout)
    LinearLayout downImgLayout;
    @Bind(R.id.head_con_layout)
    LinearLayout headConLayout;
    @Bind(R.id.rollpage_view)
    RollPagerView rollpageView;
    @Bind(R.id.merchant_gonggao_title)
    TextView merchantGonggaoTitle;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.zonghe_text)
    TextView zongheText;
    @Bind(R.id.zuixin_text)
    TextView zuixinText;
    @Bind(R.id.redu_text)
    TextView reduText;
    @Bind(R.id.redu_img)
    ImageView reduImg;
    @Bind(R.id.redu_layout)
    LinearLayout reduLayout;
    @Bind(R.id.jiage_text)
    TextView jiageText;
    @Bind(R.id.jiage_img)
    ImageView jiageImg;
    @Bind(R.id.jiage_layout)
    LinearLayout jiageLayout;
    @Bind(R.id.one_link)
    View oneLink;
    @Bind(R.id.two_link)
    View twoLink;
    @Bind(R.id.three_link)
    View threeLink;
    @Bind(R.id.four_link)
    View fourLink;
    @Bind(R.id.merchant_pinpai_list)
    RecyclerView merchantPinpaiList;
    @Bind(R.id.gengduo_text)
    TextView gengduoText;
    @Bind(R.id.gengduo_img)
    ImageView gengduoImg;
    @Bind(R.id.gengduo_layout)
    LinearLayout gengduoLayout;
    @Bind(R.id.recyclerview_category)
    RecyclerView recyclerviewCategory;
    @Bind(R.id.recyclerview_teams)
    RecyclerView recyclerviewTeams;
    @Bind(R.id.view_hover)
    MyScrollView viewHover;
    @Bind(R.id.store_name_text)
    TextView storeNameText;
    @Bind(R.id.pingfen_star_text)
    TextView pingfenStarText;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.gonggao_layout)
    RelativeLayout gonggaoLayout;
    @Bind(R.id.screening_zonghe_layout)
    LinearLayout screeningZongheLayout;
    @Bind(R.id.link_layout)
    LinearLayout linkLayout;
    @Bind(R.id.list_layout)
    LinearLayout listLayout;
    @Bind(R.id.pinpai_layout)
    LinearLayout pinpaiLayout;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_banner)
    TextBannerView tvBanner;
    @Bind(R.id.contact_merchants_layout)
    RelativeLayout contactMerchantsLayout;
    @Bind(R.id.hear_like_img_layout)
    LinearLayout hearLikeImgLayout;
    @Bind(R.id.search_img)
    ImageView searchImg;
    @Bind(R.id.show_business_img)
    TextView showBusinessImg;
    @Bind(R.id.img_clear_et)
    ImageView imgClearEt;
    private LinearLayoutManager mCategoryLayoutManager;
    private LinearLayoutManager mTeamsLayoutManager;
    private GridListAdapter gridListAdapter;
    private CategoryAdapter categoryAdapter;
    private TeamsAndHeaderAdapter teamsAndHeaderAdapter;
    private ActLbListAdapter actLbListAdapter;
    private TsGridAdapter tsGridAdapter;
    private MerchantBannerAdapter homeBannerAdapter;
    private ActGridAdapter actGridAdapter;
    private YhjGridAdapter yhjGridAdapter;
    /**
     * Kept as a field because expanding the page switches the coupon grid from three columns to
     * two, and collapsing it switches back to three.
     */
    private GridLayoutManager yhjGridLayoutManager;
    /**
     * When true, the next tap on the redu column sends sort "2" and shows the down icon; when
     * false, it sends "1" with the up icon. The value flips on every tap.
     */
    private boolean isClickReDu = true;
    /**
     * Same two-state toggle for the jiage column: true sends sort "4" with the down icon, false
     * sends "3" with the up icon.
     */
    private boolean isClickJiaGe = true;
    /**
     * True while the brand grid shows at most four brands, so that the next tap on the gengduo row
     * expands it; false while it is expanded.
     */
    private boolean isClickGengDuo = true;
    /**
     * Each list is created once in init and handed to its adapter; replies clear and refill the
     * same list object and then notify that adapter.
     */
    private List<MerchantGridBean> gridList;
    private List<YouHuiJuanBean> yhjList;
    private List<String> actList;
    private List<MerchantLeftListBean> leftList;
    private List<GoodsBean> rightList;
    private List<PinPaiBean> pinpaiList;
    /**
     * Shared by two adapters, the banner adapter and the activity list adapter, so a home reply
     * notifies both after refilling it.
     */
    private List<MerchantImageBean> pageList;
    /**
     * Holds the latest home-data reply and stays null until that reply arrives. The follow toggle,
     * brand expansion and licence popup all read it later.
     */
    private StoreInfoBean storeInfoBean;
    private MerchantHomePst merchantHomePst;
    private String storeId;
    /**
     * One-based goods page. A goods reply received while page is 1 replaces rightList, and any
     * higher page appends to it. Every filter tap resets page to 1, and load-more raises it by
     * one.
     */
    private int page = 1;
    /**
     * bid, sort, type and cid are the current filters sent with every goods request. They start as
     * "", "0", "0" and "" until a brand, sort column or category is chosen.
     */
    private String bid = "";
    private String sort = "0";
    private String type = "0";
    private String cid = "";
    /**
     * Non-null only while the licence popup is open; its dismiss listener sets it back to null.
     */
    private PopupWindow popupWindow;
    private int intoWidth;
    /**
     * Built during activity construction on the main thread, so handleMessage runs on the main
     * thread and can update views directly. MerchantHomePst receives this handler in init and
     * posts every reply to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive after the activity is closed; dropping them at this point keeps
            // the code below from updating the views and lists of a destroyed page.
            if (MerchantHomeAct.this.isDestroyed()){
                return;
            }
            switch (msg.what) {
                // The text carried in obj is shown as a toast. When it equals the one fixed string
                // checked here, the stored login flag becomes "2", so later login checks, which
                // look for "1", send the user to AccountActivity.
                case Constons.PARAMETER_ERROR://失败
                    String message = (String) msg.obj;
                    ToastUtils.makeText(MerchantHomeAct.this, message);
                    if (message.equals("未登录")) {
                        Constant.EDITOR.putString("login", "2");
                        Constant.EDITOR.commit();
                    }
                    break;
                // Shows the message and opens AccountActivity on top of this page; this page stays
                // open underneath.
                case Constons.PARAMETER_GOLOGIN://未登录
                    String noLogin = (String) msg.obj;
                    ToastUtils.makeText(MerchantHomeAct.this, noLogin);
                    Intent intentLogin = new Intent(MerchantHomeAct.this, AccountActivity.class);
                    startActivity(intentLogin);
                    break;
                case Constons.REQUEST_SUCCESS:
                    // Home data arrives. Every section is filled from it before the first goods
                    // page is requested at the end of this case, so goods replies always find the
                    // category list already filled.
                    storeInfoBean = (StoreInfoBean) msg.obj;
                    // For example, an oAmount of "100" shows "¥100起售". The label stays hidden
                    // until a price reply decides whether to show it.
                    minimumMoney.setText("¥" + storeInfoBean.getoAmount() + "起售");
                    storeNameText.setText(storeInfoBean.getStoreName());
                    if (gridList != null && gridList.size() > 0) {
                        gridList.clear();
                    }
                    gridList.addAll(storeInfoBean.getListLable());
                    // Unlike the other lists, the tag grid gets a new three-column layout manager
                    // and a new adapter on every home reply.
                    merchantGridView.setLayoutManager(new GridLayoutManager(MerchantHomeAct.this, 3));
                    tsGridAdapter = new TsGridAdapter(MerchantHomeAct.this, gridList);
                    merchantGridView.setAdapter(tsGridAdapter);
                    // The credit average string drives both the star bar and its label; for
                    // example, "4.5" gives 4.5 stars and the text "4.5".
                    pingfenStar.setRating(Float.parseFloat(storeInfoBean.getStoreCreditAverage()));
                    pingfenStarText.setText(storeInfoBean.getStoreCreditAverage());
                    // isFavo "0" shows the unfollowed icon and label, and "1" shows the followed
                    // ones. Any other value leaves both as they were.
                    if (storeInfoBean.getIsFavo().equals("0")) {//未关注
                        merchantLikeImg.setImageResource(R.mipmap.collection);
                        gridItemText.setText("关注");
                        gridItemText.setTextColor(Color.parseColor("#FF900c"));
                    } else if (storeInfoBean.getIsFavo().equals("1")) {//已关注
                        merchantLikeImg.setImageResource(R.mipmap.collection1);
                        gridItemText.setText("已关注");
                        gridItemText.setTextColor(Color.parseColor("#FD9108"));
                    }
                    Glide.with(MerchantHomeAct.this).load(storeInfoBean.getStoreAvatar())
                            .error(R.mipmap.error_logo).into(merchantImgLog);
                    //店铺简介
                    actBackgroundTxt.setPaintColor("#99000000");
                    actBackgroundTxt.setText(storeInfoBean.getStoreDescription());
                    //优惠券
                    if (yhjList != null && yhjList.size() > 0) {
                        yhjList.clear();
                    }
                    yhjList.addAll(storeInfoBean.getListYouhj());
                    yhjGridAdapter.notifyDataSetChanged();
                    //店铺活动
                    if (actList != null && actList.size() > 0) {
                        actList.clear();
                    }
                    actList.addAll(storeInfoBean.getActLableList());
                    actGridAdapter.notifyDataSetChanged();
                    //店铺轮播图片
                    if (pageList != null && pageList.size() > 0) {
                        pageList.clear();
                    }
                    pageList.addAll(storeInfoBean.getMerchantImageBeanList());
                    // The banner is hidden when the reply has no images. The collapse handler
                    // applies the same rule when the page folds back.
                    if (pageList.size() == 0) {
                        rollpageView.setVisibility(View.GONE);
                    } else {
                        rollpageView.setVisibility(View.VISIBLE);
                    }
                    actLbListAdapter.notifyDataSetChanged();
                    homeBannerAdapter.notifyDataSetChanged();
                    tvBanner.setDatas(storeInfoBean.getAnnouncementBeanList());
                    //品牌
                    if (pinpaiList != null && pinpaiList.size() > 0) {
                        pinpaiList.clear();
                    }
                    // Only the first four brands are shown at first. With four or more brands the
                    // gengduo row appears so the rest can be expanded; with three brands all three
                    // are shown and the row is hidden.
                    if (storeInfoBean.getListPinPai().size() >= 4) {
                        gengduoLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < 4; i++) {
                            pinpaiList.add(storeInfoBean.getListPinPai().get(i));
                        }
                    } else {
                        gengduoLayout.setVisibility(View.GONE);
                        pinpaiList.addAll(storeInfoBean.getListPinPai());
                    }

                    gridListAdapter.notifyDataSetChanged();
                    //分类
                    if (leftList != null && leftList.size() > 0) {
                        leftList.clear();
                    }
                    leftList.addAll(storeInfoBean.getMerchantLeftListBeen());
                    categoryAdapter.notifyDataSetChanged();
                    viewHover.setIsLoadHeight(true);
                    // Requests the first goods page with the filters as they are now; the last two
                    // arguments are true, true, as in a category tap.
                    merchantHomePst.getGoodsListData(storeId, bid, sort, type, cid, edtSearch.getText().toString(), page, true, true);
                    break;
                case Constons.REQUESTTWO_SUCCESS:
                    List<GoodsBean> resultGoodsList = (List<GoodsBean>) msg.obj;
                    // Page 1 replaces the list, so a new filter or search drops the old results;
                    // later pages are appended after them.
                    if (page == 1) {
                        if (rightList != null && rightList.size() > 0) {
                            rightList.clear();
                        }
                    }
                    rightList.addAll(resultGoodsList);
                    teamsAndHeaderAdapter.notifyDataSetChanged();
                    // Prices are only requested while the login flag is "1", so a logged-out user
                    // never sees the price bar change from its layout default.
                    if (Constant.SP.getString("login", "").equals("1")) {//已登录
                        merchantHomePst.getGoodsPriceData(storeId);
                    }
                    break;
                case Constons.REQUESTTHREE_SUCCESS:
                    MerchantHomePrice resultMerchantHomePrice = (MerchantHomePrice) msg.obj;
                    //0 不显示价格,显示起配金额
                    if (resultMerchantHomePrice.getRawPrice().equals("0") && resultMerchantHomePrice.getActivityPrice().equals("0")) {
                        settBiaozhiImg.setImageResource(R.mipmap.distribution_no_color);
                        moneyLayout.setVisibility(View.GONE);
                        goSettlementBt.setVisibility(View.GONE);
                        minimumMoney.setVisibility(View.VISIBLE);
                    } else {//显示价格
                        //1 立即结算之前的价格
                        moneyLayout.setVisibility(View.VISIBLE);
                        goSettlementBt.setVisibility(View.VISIBLE);
                        minimumMoney.setVisibility(View.GONE);
                        settBiaozhiImg.setImageResource(R.mipmap.distribution_color);
                        if (!resultMerchantHomePrice.getRawPrice().equals(resultMerchantHomePrice.getActivityPrice())) {
                            moneySum.setText(resultMerchantHomePrice.getActivityPrice());
                            ornMoneySum.setText("¥" + resultMerchantHomePrice.getRawPrice());
                            // The strike-through flag is OR-ed into the existing paint flags so
                            // that antialiasing and other flags already set are kept.
                            ornMoneySum.getPaint().setFlags(ornMoneySum.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            ornMoneySum.setVisibility(View.VISIBLE);
                        } else {
                            moneySum.setText(resultMerchantHomePrice.getActivityPrice());
                            ornMoneySum.setVisibility(View.GONE);
                        }
                    }

                    break;
                // The follow request succeeded, so the stored isFavo is flipped locally and the
                // icons switch to match, without reloading. This case reads storeInfoBean and so
                // depends on a home reply having arrived first.
                case 10003:
                    if (storeInfoBean.getIsFavo().equals("0")) {//未关注===关注
                        storeInfoBean.setIsFavo("1");
                        merchantLikeImg.setImageResource(R.mipmap.collection1);
                        gridItemText.setText("已关注");
                        gridItemText.setTextColor(Color.parseColor("#FD9108"));
                    } else if (storeInfoBean.getIsFavo().equals("1")) {//已关注===取消
                        storeInfoBean.setIsFavo("0");
                        merchantLikeImg.setImageResource(R.mipmap.collection);
                        gridItemText.setText("关注");
                        gridItemText.setTextColor(Color.parseColor("#FF900c"));
                    }
                    break;
                // After a cart add, it broadcasts the cart action, requests prices again so the
                // bottom total updates, and shows a toast.
                case Constons.REQUESTFOUR_SUCCESS: //加入购物车
                    Intent intent = new Intent();
                    intent.setAction("com.zalrero.shopp.add");
                    sendBroadcast(intent);
                    merchantHomePst.getGoodsPriceData(storeId);
                    ToastUtils.makeText(MerchantHomeAct.this, "加入购物车成功");
                    break;
                case Constons.REQUESTFIVE_SUCCESS: //领取优惠券
                    // yhjItem is the row that was tapped when the request was sent. On flag "1"
                    // that row's count becomes "0" and only that item is redrawn; the toast is
                    // shown for any flag.
                    String flag = (String) msg.obj;
                    if (flag.equals("1")) {
                        yhjList.get(yhjItem).setCnum("0");
                        yhjGridAdapter.notifyItemChanged(yhjItem);
                    }
                    ToastUtils.makeText(MerchantHomeAct.this, "领取成功");
                    break;
                case Constons.REQUESTSEX_SUCCESS://品牌
                    // A brand reply applies the same first-four rule as the home data and replaces
                    // whatever brands were showing.
                    List<PinPaiBean> resultPinpais = (List<PinPaiBean>) msg.obj;
                    if (pinpaiList != null && pinpaiList.size() > 0) {
                        pinpaiList.clear();
                    }
                    if (resultPinpais.size() >= 4) {
                        gengduoLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < 4; i++) {
                            pinpaiList.add(resultPinpais.get(i));
                        }
                    } else {
                        gengduoLayout.setVisibility(View.GONE);
                        pinpaiList.addAll(resultPinpais);
                    }
                    gridListAdapter.notifyDataSetChanged();
                    break;
            }

        }
    };
    /**
     * Holds the position of the latest coupon tap. Only the most recent position is kept, and the
     * coupon reply updates that row.
     */
    private int yhjItem = 0;
    /**
     * Each flag lets onReset or toBottom act once per switch; each method sets its own flag and
     * clears the other one.
     */
    private boolean isBanHuaDongList = false;
    private boolean isToBottom = false;

    /**
     * Order matters here. Views must be bound before init uses them, and init must create the
     * lists, adapters and presenter before getHomeData, because the reply handler writes straight
     * into them. storeId comes from the "store_id" extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_home);
        ButterKnife.bind(this);//绑定黄油刀
        storeId = getIntent().getStringExtra("store_id");
        init();
        initClick();
        merchantHomePst.getHomeData(storeId);
    }

    /**
     * 初始化
     */
    public void init() {
        // Sets up the lists and adapters for every section, registers this activity for scroll and
        // announcement callbacks, and creates the presenter with mHandler so that its replies
        // reach handleMessage.
        viewHover.setFixHeadListener(this);
        tvBanner.setItemOnClickListener(this);
        merchantHomePst = new MerchantHomePst(this, mHandler);
        gridList = new ArrayList<>();
        //优惠卷
        yhjList = new ArrayList<>();
        // Three columns while the page is collapsed; the expand handler changes this same manager
        // to two columns.
        yhjGridLayoutManager = new GridLayoutManager(this, 3);
        merchantYouhuiGrid.setLayoutManager(yhjGridLayoutManager);
        yhjGridAdapter = new YhjGridAdapter(this, yhjList, this);
        merchantYouhuiGrid.setAdapter(yhjGridAdapter);
        //活动
        actList = new ArrayList<>();
        merchantActGrid.setLayoutManager(new GridLayoutManager(this, 4));
        actGridAdapter = new ActGridAdapter(this, actList);
        merchantActGrid.setAdapter(actGridAdapter);

        //轮播
        pageList = new ArrayList<>();
        homeBannerAdapter = new MerchantBannerAdapter(this, rollpageView, pageList, this);
        rollpageView.setAdapter(homeBannerAdapter);
        // The banner moves to its next page every 4000 ms.
        rollpageView.setPlayDelay(4000);

        //查看更多的活动
        merchantActList.setLayoutManager(new LinearLayoutManager(this));
        // This list shows the same pageList as the banner and is the view that replaces the banner
        // while the page is expanded.
        actLbListAdapter = new ActLbListAdapter(this, pageList, this);
        merchantActList.setAdapter(actLbListAdapter);
        merchantActList.addItemDecoration(new SpaceItemDecoration(30));
        //品牌
        pinpaiList = new ArrayList<>();
        merchantPinpaiList.setLayoutManager(new GridLayoutManager(this, 4));
        gridListAdapter = new GridListAdapter(this, pinpaiList, this);
        merchantPinpaiList.setAdapter(gridListAdapter);
        //分类列表
        leftList = new ArrayList<>();
        //右边列表
        rightList = new ArrayList<>();
        // Left column of categories and right column of goods; the goods adapter reads rightList,
        // which goods replies replace or extend.
        mCategoryLayoutManager = new LinearLayoutManager(this);
        recyclerviewCategory.setLayoutManager(mCategoryLayoutManager);
        categoryAdapter = new CategoryAdapter(this, leftList, this);
        recyclerviewCategory.setAdapter(categoryAdapter);
        mTeamsLayoutManager = new LinearLayoutManager(this);
        mTeamsLayoutManager.setSmoothScrollbarEnabled(true);
        mTeamsLayoutManager.setAutoMeasureEnabled(true);
        recyclerviewTeams.setLayoutManager(mTeamsLayoutManager);
        teamsAndHeaderAdapter = new TeamsAndHeaderAdapter(this, rightList, this);
        recyclerviewTeams.setAdapter(teamsAndHeaderAdapter);
        recyclerviewTeams.setHasFixedSize(true);//Size保持一致，不重绘
        // Picasso requests tagged "goodsImg" are paused while the goods list scrolls and resumed
        // once it is idle.
        recyclerviewTeams.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//空闲状态载入图片
                    //主要用于做图片异步加载
                    Picasso.with(MerchantHomeAct.this).resumeTag("goodsImg");
                } else {//滚动的时候禁止加载图片
                    Picasso.with(MerchantHomeAct.this).pauseTag("goodsImg");
                }
            }
        });
        // Starts with nested scrolling off; toBottom turns it on and onReset turns it off again as
        // the outer scroll view reports its position.
        recyclerviewTeams.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化点击事件
     */
    public void initClick() {
        // Registers every tap and text handler. Each filter control follows the same steps: it
        // updates its highlight, sets page to 1, changes one filter field and requests goods
        // again.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the search box holds text. Typing alone
                // does not search; only the search icon and the filter taps send the text.
                if (edtSearch.getText().length() == 0) {
                    imgClearEt.setVisibility(View.GONE);
                } else {
                    imgClearEt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imgClearEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the box hides the clear icon through the text watcher but does not send
                // a new search.
                edtSearch.setText("");
            }
        });
        showBusinessImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow();
            }
        });
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searches from the first page with the current filters and the box text.
                page = 1;
                merchantHomePst.getGoodsListData(storeId, bid, sort, type, cid, edtSearch.getText().toString(), page, true, false);
            }
        });
        contactMerchantsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the consult screen with the store id only when the login flag is "1";
                // otherwise it opens AccountActivity.
                if (Constant.SP.getString("login", "").equals("1")) {
                    Intent intent = new Intent(MerchantHomeAct.this, ConsultBusinessActivity.class);
                    intent.putExtra("store_id", storeId);
                    startActivity(intent);
                } else {
                    Intent intentLogin = new Intent(MerchantHomeAct.this, AccountActivity.class);
                    startActivity(intentLogin);
                }
            }
        });
        //返回
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //展开
        downImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding shows the store text, switches coupons to two columns in expanded
                // mode, swaps the activity grid for the activity list, hides every section below
                // the header, and tells viewHover that the page is open.
                merchantJianjieTitle.setVisibility(View.VISIBLE);
                actBackgroundTxt.setVisibility(View.VISIBLE);
                yhjGridLayoutManager.setSpanCount(2);
                yhjGridAdapter.setCollapsed(false);
                yhjGridAdapter.notifyDataSetChanged();
                merchantActGrid.setVisibility(View.GONE);
                merchantActList.setVisibility(View.VISIBLE);
                rollpageView.setVisibility(View.GONE);
                packUpLayout.setVisibility(View.VISIBLE);
                downImgLayout.setVisibility(View.GONE);
                gonggaoLayout.setVisibility(View.GONE);
                screeningZongheLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.GONE);
                pinpaiLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
                viewHover.setIsZhangKai(true);
            }
        });
        packUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                merchantJianjieTitle.setVisibility(View.GONE);
                actBackgroundTxt.setVisibility(View.GONE);
                yhjGridLayoutManager.setSpanCount(3);
                yhjGridAdapter.setCollapsed(true);
                yhjGridAdapter.notifyDataSetChanged();
                merchantActGrid.setVisibility(View.VISIBLE);
                merchantActList.setVisibility(View.GONE);
                // Collapsing undoes each change made on expand. The banner comes back only when
                // there are images, which keeps it hidden for stores that have none.
                if (pageList.size() == 0) {
                    rollpageView.setVisibility(View.GONE);
                } else {
                    rollpageView.setVisibility(View.VISIBLE);
                }
                packUpLayout.setVisibility(View.GONE);
                downImgLayout.setVisibility(View.VISIBLE);
                gonggaoLayout.setVisibility(View.VISIBLE);
                screeningZongheLayout.setVisibility(View.VISIBLE);
                linkLayout.setVisibility(View.VISIBLE);
                pinpaiLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.VISIBLE);
                viewHover.setIsZhangKai(false);
            }
        });

        //综合
        zongheText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the four sort taps colours only its own label #FF900c, shows only its
                // own underline view, and sends its sort value; this one sends "0" and the next
                // one sends "5".
                zongheText.setTextColor(Color.parseColor("#FF900c"));
                zuixinText.setTextColor(Color.parseColor("#000000"));
                reduText.setTextColor(Color.parseColor("#000000"));
                jiageText.setTextColor(Color.parseColor("#000000"));
                oneLink.setVisibility(View.VISIBLE);
                twoLink.setVisibility(View.GONE);
                threeLink.setVisibility(View.GONE);
                fourLink.setVisibility(View.GONE);
                page = 1;
                sort = "0";
                merchantHomePst.getGoodsListData(storeId, bid, sort, type, cid, edtSearch.getText().toString(), page, true, false);
            }
        });
        //最新
        zuixinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zongheText.setTextColor(Color.parseColor("#000000"));
                zuixinText.setTextColor(Color.parseColor("#FF900c"));
                reduText.setTextColor(Color.parseColor("#000000"));
                jiageText.setTextColor(Color.parseColor("#000000"));
                oneLink.setVisibility(View.GONE);
                twoLink.setVisibility(View.VISIBLE);
                threeLink.setVisibility(View.GONE);
                fourLink.setVisibility(View.GONE);
                page = 1;
                sort = "5";
                merchantHomePst.getGoodsListData(storeId, bid, sort, type, cid, edtSearch.getText().toString(), page, true, false);
            }
        });
        //热度
        reduLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zongheText.setTextColor(Color.parseColor("#000000"));
                zuixinText.setTextColor(Color.parseColor("#000000"));
                reduText.setTextColor(Color.parseColor("#FF900c"));
                jiageText.setTextColor(Color.parseColor("#000000"));
                oneLink.setVisibility(View.GONE);
                twoLink.setVisibility(View.GONE);
                threeLink.setVisibility(View.VISIBLE);
                fourLink.setVisibility(View.GONE);
                // Repeated taps alternate between two sort values. The first tap sends "2" because
                // isClickReDu starts true, and the second tap sends "1".
                if (isClickReDu) {
                    isClickReDu = false;
                    Glide.with(MerchantHomeAct.this).load(R.mipmap.down).error(R.mipmap.error_logo).into(reduImg);
                    page = 1;
                    sort = "2";
                    merchantHomePst.getGoodsListData(storeId, bid, sort, type, cid, edtSearch.getText().toString(), page, true, false);
                } else {
                    isClickReDu = true;
                    Glide.with(MerchantHomeAct.this).load(R.mipmap.up).error(R.mipmap.error_logo).into(reduImg);
                    page = 1;
                    sort = "1";
                    merchantHomePst.getGoodsListData(storeId, bid, sort, type, cid, edtSearch.getText().toString(), page, true, false);
                }
            }
        });
        //价格
        jiageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zongheText.setTextColor(Color.parseColor("#000000"));
                zuixinText.setTextColor(Color.parseColor("#000000"));
                reduText.setTextColor(Color.parseColor("#000000"));
                jiageText.setTextColor(Color.parseColor("#FF900c"));
                oneLink.setVisibility(View.GONE);
                twoLink.setVisibility(View.GONE);
                threeLink.setVisibility(View.GONE);
                fourLink.setVisibility(View.VISIBLE);
                // Same alternation for the jiage column: the first tap sends "4" and the second
                // sends "3".
                if (isClickJiaGe) {
                    isClickJiaGe = false;
                    Glide.with(MerchantHomeAct.this).load(R.mipmap.down).error(R.mipmap.error_logo).into(jiageImg);
                    page = 1;
                    sort = "4";
                    merchantHomePst.getGoodsListData(storeId, bid, sort, type, cid, edtSearch.getText().toString(), page, true, false);
                } else {
                    isClickJiaGe = true;
                    Glide.with(MerchantHomeAct.this).load(R.mipmap.up).error(R.mipmap.error_logo).into(jiageImg);
                    page = 1;
                    sort = "3";
                    merchantHomePst.getGoodsListData(storeId, bid, sort, type, cid, edtSearch.getText().toString(), page, true, false);
                }
            }
        });
        //公告
        gonggaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AnnouncementListAct with the store id under the key "storeId", which is
                // spelled differently from the "store_id" key this page receives.
                Intent intent = new Intent();
                intent.putExtra("storeId", storeId);
                startActivity(intent.setClass(MerchantHomeAct.this, AnnouncementListAct.class));
            }
        });
        //展开品牌
        gengduoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding appends brands five and up from the stored reply and scales the grid
                // height by the number of rows. With 10 brands and a one-row height of 120 px, the
                // row count is ceil(10/4) = 3, giving 360 px. With exactly four brands nothing is
                // added, but the icon and the flag still flip.
                if (isClickGengDuo) {
                    isClickGengDuo = false;
                    Glide.with(MerchantHomeAct.this).load(R.mipmap.up_yellow).error(R.mipmap.error_logo).into(gengduoImg);
                    if (storeInfoBean.getListPinPai().size() > 4) {
                        for (int i = 4; i < storeInfoBean.getListPinPai().size(); i++) {
                            pinpaiList.add(storeInfoBean.getListPinPai().get(i));
                        }
                        int pinpaiHeight = merchantPinpaiList.getHeight();
                        double lineNumDouble = pinpaiList.size() / 4.0;
                        int lineNum = (int) Math.ceil(lineNumDouble);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) merchantPinpaiList.getLayoutParams();
                        linearParams.height = pinpaiHeight * lineNum;
                        merchantPinpaiList.setLayoutParams(linearParams);
                        gridListAdapter.notifyDataSetChanged();
                    }
                } else {
                    isClickGengDuo = true;
                    Glide.with(MerchantHomeAct.this).load(R.mipmap.down_yellow).error(R.mipmap.error_logo).into(gengduoImg);
                    if (pinpaiList.size() > 4) {
                        // Collapsing divides the height by the row count of the full list, so 360
                        // / 3 brings it back to 120. It then removes from the end down to index 4
                        // so that indexes do not shift during removal, which leaves the first four
                        // brands.
                        int pinpaiHeight = merchantPinpaiList.getHeight();
                        double lineNumDouble = pinpaiList.size() / 4.0;
                        int lineNum = (int) Math.ceil(lineNumDouble);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) merchantPinpaiList.getLayoutParams();
                        linearParams.height = pinpaiHeight / lineNum;
                        merchantPinpaiList.setLayoutParams(linearParams);
                        for (int i = pinpaiList.size() - 1; i >= 4; i--) {
                            pinpaiList.remove(i);
                        }
                        gridListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        //采购
        goSettlementBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the checkout broadcast, sets result 66666 and closes. A caller of this
                // page that checks that code can then react the same way.
                Intent intent = new Intent();
                intent.setAction("com.zalrero.tshopp");
                sendBroadcast(intent);
                setResult(66666);
                finish();
            }
        });
        //相当于关注
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Following requires the login flag "1"; the reply is handled by the local toggle
                // for message 10003.
                if (Constant.SP.getString("login", "").equals("1")) {//已登录
                    merchantHomePst.getShouCangData(storeId);
                } else {
                    Intent intentLogin = new Intent(MerchantHomeAct.this, AccountActivity.class);
                    startActivity(intentLogin);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh does not reload anything; it ends the refresh at once with the
                // success flag set to false.
                refreshLayout.finishRefresh(false);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page with false, false as the last two arguments.
                // finishLoadmore(2000) ends the indicator after 2000 ms whether or not the reply
                // has arrived.
                page = page + 1;
                merchantHomePst.getGoodsListData(storeId, bid, sort, type, cid, edtSearch.getText().toString(), page, false, false);
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    /**
     * Only one brand is marked at a time, because every tap clears the first marked brand it finds
     * and then marks the tapped one. The tapped brand's id becomes bid, and goods reload from page
     * 1 with all other filters kept.
     */
    @Override
    public void pinpaiClickItem(int position) {
        //点击品牌
        for (int i = 0; i < pinpaiList.size(); i++) {
            if (pinpaiList.get(i).isChooseBackgount()) {
                pinpaiList.get(i).setChooseBackgount(false);
                break;
            }
        }
        pinpaiList.get(position).setChooseBackgount(true);
        gridListAdapter.notifyDataSetChanged();
        page = 1;
        bid = pinpaiList.get(position).getBrandId();
        merchantHomePst.getGoodsListData(storeId, bid, sort, type, cid, edtSearch.getText().toString(), page, true, false);
    }

    @Override
    public void leftClickItem(int position, int level, int levelTwo, String gcId) {
        // The tapped row gets state 1, parent rows with the same level and levelTwo get 2, and all
        // others get 0. Child rows in that level pair are then set hidden and all other children
        // shown. For example, tapping a row at level 1, levelTwo 0 marks that row 1, marks the
        // parents of group (1, 0) as 2, and sets that group's children hidden.
        for (int i = 0; i < leftList.size(); i++) {
            if (i != position) {
                if (leftList.get(i).getLevel() == level && leftList.get(i).getLevelTwo() == levelTwo && leftList.get(i).isFather()) {
                    leftList.get(i).setState(2);
                } else {
                    leftList.get(i).setState(0);
                }
            } else {
                leftList.get(i).setState(1);
            }
        }
        for (int i = 0; i < leftList.size(); i++) {
            if (level == leftList.get(i).getLevel() && levelTwo == leftList.get(i).getLevelTwo()) {
                if (!leftList.get(i).isFather()) {//自己隐藏
                    leftList.get(i).setHidden(true);
                }
            } else {
                if (!leftList.get(i).isFather()) {//其他显示
                    leftList.get(i).setHidden(false);
                }
            }
        }
        categoryAdapter.notifyDataSetChanged();
        page = 1;
        // A row with an empty gcId filters by its own type and clears cid. Otherwise the passed
        // gcId becomes cid and type goes back to "0".
        if (leftList.get(position).getGcId().equals("")) {
            type = leftList.get(position).getType();
            cid = "";
        } else {
            cid = gcId;
            type = "0";
        }
        merchantHomePst.getGoodsListData(storeId, bid, sort, type, cid, edtSearch.getText().toString(), page, true, true);
    }
    //查看更多,收起
    @Override
    public void clickLoadMore(String goodsId, String text) {
        // Every goods row whose id matches is changed. The first match gets isLoadMore 0 for
        // "查看更多" or 1 for "收起", and every later match gets see true or false. one marks whether
        // the first match has already been handled.
        int one = 0;
        for (int i = 0; i < rightList.size(); i++) {
            if (goodsId.equals(rightList.get(i).getGoodsId())) {
                if (text.equals("查看更多")) {
                    if (one == 0) {
                        one = 1;
                        rightList.get(i).setIsLoadMore(0);
                    } else {
                        rightList.get(i).setSee(true);
                    }
                } else if (text.equals("收起")) {
                    if (one == 0) {
                        one = 1;
                        rightList.get(i).setIsLoadMore(1);
                    } else {
                        rightList.get(i).setSee(false);
                    }
                }
            }
        }
        teamsAndHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickReceiveYhj(int position) {
        // Stores the tapped position before requesting, so that the coupon reply knows which row
        // to update; a logged-out user is sent to AccountActivity instead.
        if (Constant.SP.getString("login", "").equals("1")) {//已登录
            yhjItem = position;
            merchantHomePst.getReceiveYhjData(storeId, yhjList.get(position).getCid());
        } else {
            Intent intentLogin = new Intent(this, AccountActivity.class);
            startActivity(intentLogin);
        }
    }

    @Override
    public void addGoods(int position) {
        // Sends the row's goods id, activity id and getGoodsMininum value; the reply broadcasts a
        // cart change and refreshes prices.
        if (Constant.SP.getString("login", "").equals("1")) {//已登录
            merchantHomePst.getAddGoodsData(rightList.get(position).getGoodsId(), rightList.get(position).getActivityId(), rightList.get(position).getGoodsMininum());
        } else {
            Intent intentLogin = new Intent(this, AccountActivity.class);
            startActivity(intentLogin);
        }
    }

    @Override
    public void goGoodsDetail(int position) {
        // Request code 6 is not checked when a result comes back; onActivityResult reacts only to
        // the result code.
        Intent intent = new Intent(MerchantHomeAct.this, GoodsDetailActivity.class);
        intent.putExtra("goods_id", rightList.get(position).getGoodsId());
        intent.putExtra("activity_id", rightList.get(position).getActivityId());
        startActivityForResult(intent, 6);
    }

    @Override
    public void clickActItem(String activityId) {
        // Opens the activity page with request code 6, so that its result codes reach
        // onActivityResult just as the goods detail results do.
        Intent intent = new Intent(this, MerchantHuoDongAct.class);
        intent.putExtra("activityId", activityId);
        startActivityForResult(intent, 6);
    }

    /**
     * Intentionally does nothing when the header becomes fixed; only onReset and toBottom change
     * how the goods list scrolls.
     */
    @Override
    public void onFix() {
    }

    @Override
    public void onReset() {
        // Turns off nested scrolling of the goods list, so that the outer scroll view moves the
        // whole page. The flag limits this to once until toBottom runs.
        if (!isBanHuaDongList) {
            isBanHuaDongList = true;
            isToBottom = false;
            recyclerviewTeams.setNestedScrollingEnabled(false);//顶部悬浮不能滑动
        }
    }

    @Override
    public void toBottom() {
        // Turns on nested scrolling of the goods list, so that the list scrolls by itself once the
        // outer view reaches the bottom; the flag limits this to once until onReset runs.
        if (!isToBottom) {
            isToBottom = true;
            isBanHuaDongList = false;
            recyclerviewTeams.setNestedScrollingEnabled(true);//顶部悬浮能滑动
        }
    }

    /**
     * 展示营业执照
     */
    public void showPopWindow() {
        // Inflates a full-screen popup that shows the store licence image, loaded without the
        // memory cache, and closes it on a tap on either the image or its container. Any exception
        // is only printed, so no popup appears in that case.
        try {
            final View view = LayoutInflater.from(this).inflate(R.layout.item_main_tab_img, null);
            ImageView img_activity_photo = (ImageView) view.findViewById(R.id.img_activity_photo);
            LinearLayout lly_pop = (LinearLayout) view.findViewById(R.id.lly_pop);
            Glide.with(this).load(storeInfoBean.getStoreLicence()).skipMemoryCache(true).error(R.mipmap.error_logo).into(img_activity_photo);
            lly_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            img_activity_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // 0xffffff has a zero alpha byte, so the popup background is fully transparent.
            ColorDrawable cd = new ColorDrawable(0xffffff);
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.showAtLocation(MerchantHomeAct.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // Clears the reference once the popup closes, whether a tap or an outside touch closed
            // it.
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

    //处理返回回来的
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 66666 from a child screen is passed on to this page's caller and closes this page
        // too. Result 11111 only refreshes prices, and only once the presenter exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 66666) {
            setResult(66666);
            finish();
        }
        if (resultCode == 11111) {
            if (merchantHomePst != null) {
                merchantHomePst.getGoodsPriceData(storeId);
            }
        }
    }

    /**
     * Any announcement item opens the full announcement list for this store; the item's text and
     * position are not used.
     */
    @Override
    public void onItemClick(String data, int position) {
        Intent intent = new Intent();
        intent.putExtra("storeId", storeId);
        startActivity(intent.setClass(this, AnnouncementListAct.class));
    }
}
