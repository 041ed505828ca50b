/*
 * Shows the shopping cart as a list of stores, each holding promotion activities that hold cart
 * items and gifts. It keeps item selection, store subtotals, the grand total text and gift counts
 * in step as the user checks items, changes quantities or edits the cart. storeList is the single
 * model shared by the adapter, the click handlers and the adapter callbacks. Totals are updated by
 * adding signed deltas to the numbers already shown rather than being recomputed. ShoppingCartPst
 * is handed mHandler, whose cases apply request results. A quantity change caches its request in
 * the pending fields, and a handler case reconciles the server count with them before calling
 * addUp or deleteUp.
 */
package com.zalrero.dzy.goods;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.ActWebActivity;
import com.zalrero.KXY.BigClassActivity;
import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.UpGoodsNumBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.ActivityBean;
import com.zalrero.dzy.bean.GiftBean;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.StoreBean;
import com.zalrero.dzy.common.adapter.ShoopListAdapter;
import com.zalrero.dzy.common.myinterface.GoodsInterface;
import com.zalrero.dzy.common.util.ExampleUtil;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.DragImageView;
import com.zalrero.dzy.goods.presenter.ShoppingCartPst;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.merchants.MerchantHomeAct;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalrero.dzy.common.comm.Constons;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingCartAct extends Activity implements GoodsInterface {
    /**
     * Draggable promotion image. It is hidden or shown by handler cases, and its tap only opens
     * the link when initClick sees it was not dragged.
     */
    @Bind(R.id.activity_advertising_img)
    DragImageView activityAdvertisingImg;
    @Bind(R.id.shopping_list)
    RecyclerView shoppingList;
    @Bind(R.id.shopping_title)
    RelativeLayout shoppingTitle;
    @Bind(R.id.content_checkbox)
    CheckBox contentCheckbox;
    @Bind(R.id.settlement)
    TextView settlement;
    @Bind(R.id.content_money)
    TextView contentMoney;
    @Bind(R.id.money_symbol)
    TextView moneySymbol;
    @Bind(R.id.shopping_bottom_layout)
    RelativeLayout shoppingBottomLayout;
    @Bind(R.id.the_editor)
    TextView theEditor;
    @Bind(R.id.sum_to_calculate)
    TextView sumToCalculate;
    @Bind(R.id.delete_but)
    TextView deleteBut;
    @Bind(R.id.collection_but)
    TextView collectionBut;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Presenter for all cart requests and dialogs. It is created in init with mHandler, so every
     * handler case and click that calls it relies on init having run.
     */
    private ShoppingCartPst shoppingCartPst;
    private LinearLayoutManager shoopLayoutManager;
    private ShoopListAdapter shoopListAdapter;
    /**
     * Model shared with the adapter: stores, each with activities, each with goods and gifts. It
     * is created once in init and then cleared and refilled in place, and every i, j, k index
     * below walks this three-level nesting.
     */
    private List<StoreBean> storeList;
    private MessageBrocast messageBrocast;
    private PopupWindow popupWindow;
    /**
     * Pending quantity change, from toMoney through mygoodsCheck. These fields are written by
     * addNum, deleteNum or clickNum and read later by the handler cases, addUp and deleteUp.
     * clickNum is the count before the change, dissNum the purchase multiple, mynum the requested
     * count and myresultMoney the money delta to apply. A second change made before the first is
     * handled overwrites them.
     */
    private double toMoney;
    private int clickNum;
    private int dissNum;
    private double myresultMoney;
    private String mynum;
    private String mycartId;
    /**
     * Goods and activity id of the item whose quantity is changing. They are captured by addNum,
     * deleteNum and the REQUESTSEVEN_SUCCESS case, and passed to reqSameGoods when
     * SHOPPINGSAMEGOODS arrives.
     */
    private String sameGoodsId;
    private String sameActivityId;
    private boolean mygoodsCheck;
    //判断数据是否更新
    private int isUpListData = 10000;


    /**
     * Reloads the cart only when isUpListData is 10001, which handler cases set before opening
     * another screen, after redirecting to login, and on the add-to-cart broadcast. The starting
     * value 10000 keeps the first resume from repeating the request init already made. Resetting
     * to 0 makes each flag trigger just one reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isUpListData == 10001) {
            isUpListData = 0;
            if (shoppingCartPst != null) {
                shoppingCartPst.reqData();
            }
        }
    }

    /**
     * PopupWindow
     */
    public void showPopWindow() {
        // Builds a full-screen overlay showing the presenter's link image. Tapping the surrounding
        // layout just dismisses it. Tapping the image dismisses it and posts REQUESTELEVEN_SUCCESS
        // with the link, so the handler opens it in ActWebActivity. Any exception is only printed,
        // and no popup is shown.
        try {
            View view = LayoutInflater.from(ShoppingCartAct.this).inflate(R.layout.item_main_tab_img, null);
            ImageView img_activity_photo = (ImageView) view.findViewById(R.id.img_activity_photo);
            LinearLayout lly_pop = (LinearLayout) view.findViewById(R.id.lly_pop);
            // skipMemoryCache(true) bypasses Glide's memory cache for this load, dontAnimate shows
            // the image without a transition, and fitCenter scales it to fit inside the view.
            Glide.with(ShoppingCartAct.this).load(shoppingCartPst.getLinkImg())
                    .skipMemoryCache(true).dontAnimate().fitCenter().into(img_activity_photo);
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
                    MessageUtil.uiMessage(mHandler, Constons.REQUESTELEVEN_SUCCESS, shoppingCartPst.getLinkHref());
                }
            });
            // popupWindow is assigned only here, after both listeners are set. The listeners read
            // the field when tapped, and by then it refers to this window.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);    //设置窗外焦点失去，可点击
            // 0xffffff read as ARGB has zero alpha, so the window background is fully transparent
            // and only the inflated layout is visible.
            ColorDrawable cd = new ColorDrawable(0xffffff);
            popupWindow.setBackgroundDrawable(cd);    //设置空的Drawble窗口
            popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // Clearing the field on dismiss means the next showPopWindow builds a fresh window
            // instead of reusing this one.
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

    /**
     * Runs on the thread that created the activity and dispatches on msg.what. msg.obj carries a
     * payload whose type each case casts to. The isDestroyed check drops messages that arrive
     * after onDestroy, when the bound views have already been cleared.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {
                    case Constons.PARAMETER_GOLOGIN:
                        //未登录
                        String noLogin = (String) msg.obj;
                        ToastUtils.makeText(ShoppingCartAct.this, noLogin);
                        Intent intent = new Intent(ShoppingCartAct.this, AccountActivity.class);
                        startActivity(intent);
                        // Marks the cart for reload, so returning from login through onResume
                        // fetches the list again.
                        isUpListData = 10001;
                        break;
                    case Constons.REQUEST_SUCCESS:
                        //请求购物车列表
                        List<StoreBean> resultList = (List<StoreBean>) msg.obj;
                        // storeList is the list handed to the adapter in init, so it is refilled
                        // in place rather than replaced. clear is skipped when it is already
                        // empty.
                        if (storeList != null && storeList.size() > 0) {
                            storeList.clear();
                        }
                        storeList.addAll(resultList);
                        shoopListAdapter.notifyDataSetChanged();
                        // One-shot popup. When the preference is "1" it is reset to "0" before the
                        // presenter is asked, so later reloads do not repeat the request.
                        String isGoImg = (String) SharedPreferencesUtils.getParam(ShoppingCartAct.this, "isGoImgFour", "");
                        if (isGoImg.equals("1")) {
                            SharedPreferencesUtils.setParam(ShoppingCartAct.this, "isGoImgFour", "0");
                            if (shoppingCartPst != null) {
                                shoppingCartPst.isHomePop("4");
                            }
                        }
                        break;
                    case Constons.REQUESTENGIT_SUCCESS:
                        //删除个数
                        UpGoodsNumBean dupGoodsNumBean = (UpGoodsNumBean) msg.obj;
                        String dbackGoodNum = dupGoodsNumBean.getGoodsNum();
                        // Decrease reply. When the server keeps the requested count, the caller's
                        // myresultMoney is applied unchanged. Otherwise the server count wins:
                        // when backType is 1 a toast explains why, and the money delta is rebuilt
                        // from the unit price times the count actually moved.
                        if (Integer.parseInt(dbackGoodNum) == Integer.parseInt(mynum)) {
                            deleteUp();
                        } else {
                            if (clickNum == 0) {
                                if (dupGoodsNumBean.getBackType() == 1) {
                                    ToastUtils.makeText(ShoppingCartAct.this, "不能在少啦!");
                                }
                            } else {
                                if (dupGoodsNumBean.getBackType() == 1) {
                                    if (dissNum > clickNum) {
                                        if (dissNum % clickNum != 0) {
                                            ToastUtils.makeText(ShoppingCartAct.this, "请以" + dissNum + "的倍数购买！");
                                        } else {
                                            ToastUtils.makeText(ShoppingCartAct.this, "最低购买数量为" + dbackGoodNum);
                                        }
                                    } else {
                                        if (clickNum % dissNum != 0) {
                                            ToastUtils.makeText(ShoppingCartAct.this, "请以" + dissNum + "的倍数购买！");
                                        } else {
                                            ToastUtils.makeText(ShoppingCartAct.this, "最低购买数量为" + dbackGoodNum);
                                        }
                                    }
                                }
                            }
                            // Example: clickNum 5, toMoney 2.0 and a server count of 3 give chazhi
                            // 2 and myresultMoney 4.0. deleteUp then subtracts 4.0 from the totals
                            // and stores 3 as the item's count.
                            int chazhi = Math.abs(clickNum - Integer.parseInt(dbackGoodNum));
                            myresultMoney = toMoney * chazhi;
                            mynum = dbackGoodNum;
                            deleteUp();
                        }
                        break;
                    case Constons.REQUESTSEX_SUCCESS:
                        UpGoodsNumBean addupGoodsNumBean = (UpGoodsNumBean) msg.obj;
                        String addbackGoodNum = addupGoodsNumBean.getGoodsNum();
                        // Increase reply, mirroring the decrease case. An accepted count goes
                        // straight to addUp. Otherwise a returned "0" may raise a stock toast and
                        // other counts may raise a multiple or maximum toast, and the delta is
                        // recomputed from the server count.
                        if (Integer.parseInt(addbackGoodNum) == Integer.parseInt(mynum)) {
                            addUp();
                        } else {
                            if (addbackGoodNum.equals("0")) {
                                if (addupGoodsNumBean.getBackType() == 1) {
                                    ToastUtils.makeText(ShoppingCartAct.this, "库存不足");
                                }
                            } else {
                                if (addupGoodsNumBean.getBackType() == 1) {
                                    if (clickNum != 0) {
                                        if (dissNum >= clickNum) {
                                            if (dissNum % clickNum != 0) {
                                                ToastUtils.makeText(ShoppingCartAct.this, "请以" + dissNum + "的倍数购买！");
                                            } else {
                                                ToastUtils.makeText(ShoppingCartAct.this, "您最多只能购买" + addbackGoodNum);
                                            }
                                        } else {
                                            if (clickNum % dissNum != 0) {
                                                ToastUtils.makeText(ShoppingCartAct.this, "请以" + dissNum + "的倍数购买！");
                                            } else {
                                                ToastUtils.makeText(ShoppingCartAct.this, "您最多只能购买" + addbackGoodNum);
                                            }
                                        }
                                    }
                                }
                            }
                            // Example: clickNum 2, toMoney 3.5 and a server count of 6 give chazhi
                            // 4 and myresultMoney 14.0, which addUp adds to the totals.
                            int chazhi = Math.abs(clickNum - Integer.parseInt(addbackGoodNum));
                            myresultMoney = toMoney * chazhi;
                            mynum = addbackGoodNum;
                            addUp();
                        }
                        break;
                    case Constons.REQUESTSEVEN_SUCCESS:
                        //更新商品数量
                        String backNum = (String) msg.obj;
                        // Quantity typed in the dialog. myresultMoney holds the unit amount set by
                        // clickNum, so the delta is that amount times the count moved, kept
                        // positive, and the sign goes into the upNum direction instead. Example:
                        // mynum "4", backNum "7" and myresultMoney 2.5 give numChange 3, delta 7.5
                        // and direction 0. backNum "2" gives numChange -2, delta 5.0 and direction
                        // 1.
                        int numChange = Integer.parseInt(backNum) - Integer.parseInt(mynum);
                        myresultMoney = Math.abs(myresultMoney * numChange);
                        mynum = backNum;
                        // Records the ids of the edited item for a later SHOPPINGSAMEGOODS
                        // message. The labelled break stops all three loops at the first match,
                        // and the previous ids stay when nothing matches.
                        findSame:
                        for (int i = 0; i < storeList.size(); i++) {
                            for (int j = 0; j < storeList.get(i).getActivityList().size(); j++) {
                                for (int k = 0; k < storeList.get(i).getActivityList().get(j).getGoodsList().size(); k++) {
                                    if (storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getCartId().equals(mycartId)) {
                                        sameGoodsId = storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsId();
                                        sameActivityId = storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getActivityId();
                                        break findSame;
                                    }
                                }
                            }
                        }
                        // A change of zero still goes out as direction 0.
                        if (numChange >= 0) {
                            shoppingCartPst.upNum(0, mynum, mycartId);
                        } else {
                            shoppingCartPst.upNum(1, mynum, mycartId);
                        }
                        break;
                    case Constons.PARAMETER_ERROR:
                        //提示后台返回的消息
                        String toastMessage = (String) msg.obj;
                        // Server text marks line breaks with <br/>, and they are turned into
                        // newlines before display.
                        toastMessage = toastMessage.replaceAll("<br/>", "\n");
                        ToastUtils.makeText(ShoppingCartAct.this, toastMessage);
                        break;
                    // Replaces the total text with the sender's string as is. Other code parses
                    // contentMoney with Double.parseDouble, so this text has to be a plain number.
                    case 10003:
                        //购选择按钮事件总金额
                        String backMoney = (String) msg.obj;
                        contentMoney.setText(backMoney);
                        break;
                    case Constons.REQUESTNIGET_SUCCESS:
                        //点击事件更新
                        isUpListData = 10001;
                        startActivity((Intent) msg.obj);
                        break;
                    case Constons.REQUESTFOURTEEN_SUCCESS:
                        //购物车弹层
                        shoppingCartPst.showSameDialog((List) msg.obj);
                        break;
                    case Constons.REQUESTFIVETEEN_SUCCESS:
                        //关闭弹窗继续购买事件
                        shoppingCartPst.reqData();
                        break;
                    case Constons.SHOPPINGSAMEGOODS:
                        //关闭弹窗继续购买事件
                        String sameMessage = (String) msg.obj;
                        // Uses the ids recorded by addNum, deleteNum or the REQUESTSEVEN_SUCCESS
                        // case, so it refers to the item whose quantity changed last.
                        shoppingCartPst.reqSameGoods(sameGoodsId, sameActivityId, sameMessage);
                        break;
                    case Constons.REQUESTTEN_SUCCESS:
                        //直接显示的首页弹层 请求成功之后展示图片
                        String resultLinkImg = (String) msg.obj;
                        // Shows the draggable image with the received link image and also opens
                        // the full-screen overlay.
                        activityAdvertisingImg.setVisibility(View.VISIBLE);
                        Glide.with(ShoppingCartAct.this).load(resultLinkImg)
                                .skipMemoryCache(true).dontAnimate().into(activityAdvertisingImg);
                        showPopWindow();
                        break;
                    case Constons.REQUESTELEVEN_SUCCESS:
                        //前往广告链接
                        String linkHref = (String) msg.obj;
                        // Target of the overlay image tap posted from showPopWindow.
                        Intent goActWebIntent = new Intent(ShoppingCartAct.this, ActWebActivity.class);
                        goActWebIntent.putExtra("url", linkHref);
                        startActivity(goActWebIntent);
                        break;
                    case Constons.REQUESTTHIRTEEN_SUCCESS:
                        ShoppingCartAct.this.activityAdvertisingImg.setVisibility(View.GONE);
                        break;
                    case Constons.REQUESTTWELVE_SUCCESS:
                        isUpListData = 10001;
                        startActivity((Intent) msg.obj);
                        break;
                    case Constons.REQUESTTWO_SUCCESS:
                        // Reloads the whole cart, and REQUEST_SUCCESS repopulates storeList.
                        shoppingCartPst.reqData();
                        break;
                    case Constons.BROCASY_ADDBACK:
                        // Posted by MessageBrocast. It only flags the reload, which then happens
                        // on the next onResume.
                        isUpListData = 10001;
                        break;
                }
            }
        }
    };

    /**
     * ButterKnife.bind must run after setContentView so the views exist, and before init and
     * initClick, which use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        init();
        initClick();
    }

    /**
     * 初始化控件
     */
    public void init() {
        // Creates the model and the adapter over it, then the presenter with mHandler, then asks
        // the presenter to prepare its dialog and load the cart. The REQUEST_SUCCESS case copies
        // the result into storeList.
        storeList = new ArrayList<>();
        shoopLayoutManager = new LinearLayoutManager(this);
        shoppingList.setLayoutManager(shoopLayoutManager);
        shoopListAdapter = new ShoopListAdapter(this, storeList, this);
        shoppingList.setAdapter(shoopListAdapter);
        shoppingList.addItemDecoration(new SpaceItemDecoration(30));
        shoppingCartPst = new ShoppingCartPst(this, mHandler);
        messageBrocast = new MessageBrocast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalrero.shopp.add");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(messageBrocast, filter);
        shoppingCartPst.newDilog();
        shoppingCartPst.reqData();
    }

    /**
     * 满赠
     */
    public void upZp(int i, int j, int numDifference, double actMoney, double actXiang) {
        // Recomputes the gifts of one threshold activity after its qualifying amount changes by a
        // signed delta. Only gift-bearing activities are processed, and otherwise the activity and
        // store are flagged unchanged. numDifference is added to goodsSum. mansongSum moves by the
        // count, the carton amount actXiang or the money actMoney, depending on rules and
        // isCarton. Any other rules value sets it to 0.
        if (storeList.get(i).getActivityList().get(j).getGiftBeanList().size() > 0) {
            storeList.get(i).setActSign(j);
            int newActGoodsSum = storeList.get(i).getActivityList().get(j).getGoodsSum() + numDifference;
            storeList.get(i).getActivityList().get(j).setGoodsSum(newActGoodsSum);
            double mansongSum = storeList.get(i).getActivityList().get(j).getMansongSum();
            double theMony = 0;
            if (storeList.get(i).getActivityList().get(j).getRules().equals("1")) {
                if (storeList.get(i).getActivityList().get(j).getIsCarton().equals("0")) {
                    theMony = mansongSum + numDifference;
                } else if (storeList.get(i).getActivityList().get(j).getIsCarton().equals("1")) {
                    theMony = mansongSum + actXiang;
                }
            } else if (storeList.get(i).getActivityList().get(j).getRules().equals("2")) {
                theMony = mansongSum + actMoney;
            }
            Log.e("ceshiShopping", theMony + "-----------");
            storeList.get(i).getActivityList().get(j).setMansongSum(theMony);
            // numsPrice lists tier thresholds, and cursor ends on the highest index whose
            // threshold theMony reaches, or 0 when none is reached. Example: thresholds "100,200"
            // with theMony 450 give cursor 1 and groupNum 2, and with presentNumsPrice "1,3" a
            // giftSum of 6. cumulAtion "0" caps groupNum at 1, which gives 3. theMony 50 gives
            // cursor 0, groupNum 0 and giftSum 0.
            String[] nplist = storeList.get(i).getActivityList().get(j).getNumsPrice().split(",");
            int cursor = 0;
            for (int npit = 0; npit < nplist.length; npit++) {
                double a = Double.parseDouble(nplist[npit]);
                if (theMony >= a) {
                    cursor = npit;
                }
            }
            storeList.get(i).getActivityList().get(j).setCursor(cursor);
            int groupNum = (int) (theMony / Double.parseDouble(nplist[cursor]));
            if (groupNum > 1 && storeList.get(i).getActivityList().get(j).getCumulAtion().equals("0")) {
                groupNum = 1;
            }
            String[] jietiNum = storeList.get(i).getActivityList().get(j).getPresentNumsPrice().split(",");
            String giftSum = String.valueOf(Integer.parseInt(jietiNum[cursor]) * groupNum);
            // The first gift's count stands for all gifts of the activity. When it already equals
            // giftSum, nothing is written and the store is marked unchanged.
            if (storeList.get(i).getActivityList().get(j).getGiftBeanList().get(0).getGiftsNum().equals(giftSum)) {
                storeList.get(i).setUpAct(false);
                storeList.get(i).getActivityList().get(j).setJumActGiftList(false);
            } else {
                // The gift list is shown only when at least one full group is reached, and every
                // gift then takes the same count.
                if (groupNum < 1) {
                    storeList.get(i).getActivityList().get(j).setJumActGiftList(false);
                } else {
                    storeList.get(i).getActivityList().get(j).setJumActGiftList(true);
                }
                for (int g = 0; g < storeList.get(i).getActivityList().get(j).getGiftBeanList().size(); g++) {
                    storeList.get(i).getActivityList().get(j).getGiftBeanList().get(g).setGiftsNum(giftSum);
                }
                storeList.get(i).setUpAct(true);
            }
        } else {
            storeList.get(i).getActivityList().get(j).setJumActGiftList(false);
            storeList.get(i).setUpAct(false);
        }
    }

    /**
     * 组合满赠
     */
    public void zhZp(int i, int j, int k, double ItemMoney, int numDifference) {
        // Combination variant. Each item belongs to group groupAct, and actAmount maps each group
        // index, as a string, to its running amount. The item's group entry must already exist,
        // because its value is parsed before the update. The delta added is the count, the getBox
        // carton amount or the money, by rules and isCarton. The sum is stored back as a string
        // such as "5.0".
        if (storeList.get(i).getActivityList().get(j).getGiftBeanList().size() > 0) {
            storeList.get(i).setActSign(j);
            int groupAct = storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGroupAct();
            Map<String, String> groupMap = storeList.get(i).getActivityList().get(j).getActAmount();
            double theMony = 0;
            if (storeList.get(i).getActivityList().get(j).getRules().equals("1")) {
                if (storeList.get(i).getActivityList().get(j).getIsCarton().equals("0")) {
                    theMony = Double.parseDouble(groupMap.get(String.valueOf(groupAct))) + numDifference;
                } else if (storeList.get(i).getActivityList().get(j).getIsCarton().equals("1")) {
                    String initSumStr = shoppingCartPst.getBox(numDifference, Double.parseDouble(
                            storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getgCarton()));
                    theMony = Double.parseDouble(groupMap.get(String.valueOf(groupAct))) + Double.parseDouble(initSumStr);
                }
            } else if (storeList.get(i).getActivityList().get(j).getRules().equals("2")) {
                theMony = Double.parseDouble(groupMap.get(String.valueOf(groupAct))) + ItemMoney;
            }
            groupMap.put(String.valueOf(groupAct), String.valueOf(theMony));
            int groupNum = 0;
            boolean jumK = false;
            String[] nplist = storeList.get(i).getActivityList().get(j).getNumsPrice().split(",");
            // Gifts apply only when every threshold in numsPrice has a group entry. With fewer
            // entries the activity is flagged unchanged and no gift list is shown.
            if (groupMap.size() != nplist.length) {
                storeList.get(i).setUpAct(false);
                storeList.get(i).getActivityList().get(j).setJumActGiftList(false);
            } else {
                // groupNum is the smallest number of whole threshold multiples reached across
                // groups. Example: thresholds "2,3" with amounts {"0": "5.0", "1": "7.0"} give 2
                // and 2, so groupNum is 2 and, with presentNumsPrice "1", giftSum is 2. Amounts
                // {"0": "5.0", "1": "2.0"} give groupNum 0 and no gift list.
                for (int npit = 0; npit < nplist.length; npit++) {
                    if (groupMap.containsKey(String.valueOf(npit))) {
                        double a = Double.parseDouble(groupMap.get(String.valueOf(npit)));
                        double b = Double.parseDouble(nplist[npit]);
                        int c = (int) (a / b);
                        if (!jumK) {
                            jumK = true;
                            groupNum = c;
                        } else {
                            if (groupNum > c) {
                                groupNum = c;
                            }
                        }
                    }
                }
                if (groupNum > 1 && storeList.get(i).getActivityList().get(j).getCumulAtion().equals("0")) {
                    groupNum = 1;
                }
                // Here presentNumsPrice is a single count, not a comma list as in upZp.
                int giftSum = groupNum * Integer.parseInt(storeList.get(i).getActivityList().get(j).getPresentNumsPrice());
                boolean jumAccording = true;
                if (groupMap.size() == nplist.length) {
                    if (groupNum <= 0) {
                        jumAccording = false;
                    } else {
                        jumAccording = true;
                    }
                } else {
                    jumAccording = false;
                }
                // Unlike upZp, the store is always flagged as changed here, and gift counts are
                // rewritten even when their value did not change.
                storeList.get(i).setUpAct(true);
                storeList.get(i).getActivityList().get(j).setJumActGiftList(jumAccording);
                storeList.get(i).getActivityList().get(j).setActAmount(groupMap);
                for (int g = 0; g < storeList.get(i).getActivityList().get(j).getGiftBeanList().size(); g++) {
                    storeList.get(i).getActivityList().get(j).getGiftBeanList().get(g).setGiftsNum(String.valueOf(giftSum));
                }
            }
        } else {
            storeList.get(i).getActivityList().get(j).setJumActGiftList(false);
            storeList.get(i).setUpAct(false);
        }
    }

    /**
     * 点击事件
     */
    public void initClick() {
        // A tap on the draggable image opens the link only when it was not dragged, so moving the
        // image does not navigate.
        activityAdvertisingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!activityAdvertisingImg.isDrag()) {
                    Intent goActWebIntent = new Intent(ShoppingCartAct.this, ActWebActivity.class);
                    goActWebIntent.putExtra("url", shoppingCartPst.getLinkHref());
                    startActivity(goActWebIntent);
                }
            }
        });
        contentCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select all adds only valid items (isValid "2") that are not yet checked, so
                // amounts already counted by earlier item or store selections are not added twice.
                // Store subtotals and the total grow by the newly added part only.
                if (contentCheckbox.isChecked()) {
                    double sumMoney = 0.00;
                    for (int i = 0; i < storeList.size(); i++) {
                        //商店全选
                        storeList.get(i).setJumCheck(true);
                        double storeMoney = 0.00;
                        for (int j = 0; j < storeList.get(i).getActivityList().size(); j++) {
                            //这边对商品的活动进行循环
                            int actNum = 0;
                            double actMoney = 0;
                            double actXiang = 0.00;
                            for (int k = 0; k < storeList.get(i).getActivityList().get(j).getGoodsList().size(); k++) {
                                if (storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getIsValid().equals("2") &&
                                        !storeList.get(i).getActivityList().get(j).getGoodsList().get(k).isJumGoodsCheck()) {
                                    storeList.get(i).getActivityList().get(j).getGoodsList().get(k).setJumGoodsCheck(true);
                                    double unitPrice;
                                    // The unit price is the activity price when the item has a
                                    // non-empty activity label and a price that is neither null
                                    // nor the text "null". Otherwise it is the regular goods
                                    // price.
                                    if (!storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsActBean().getActivityLabel().equals("") &&
                                            storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsActBean().getActivityPrice() != null &&
                                            !storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsActBean().getActivityPrice().equals("null")) {
                                        unitPrice = Double.parseDouble(storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsActBean().getActivityPrice());
                                    } else {
                                        unitPrice = Double.parseDouble(storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsPrice());
                                    }
                                    int goodsNum = Integer.parseInt(storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsNum());
                                    storeMoney += goodsNum * unitPrice;
                                    sumMoney += goodsNum * unitPrice;
                                    actNum += goodsNum;
                                    actMoney += goodsNum * unitPrice;
                                    // getBox, given the count and the item's gCarton, returns a
                                    // numeric string that is summed into actXiang, the amount
                                    // carton-based activities (isCarton "1") use.
                                    String initSumStr = shoppingCartPst.getBox(goodsNum, Double.parseDouble(
                                            storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getgCarton()));
                                    actXiang += Double.parseDouble(initSumStr);
                                    // Combination activities are updated per item, because each
                                    // item may belong to a different group. Threshold activities
                                    // get one upZp call per activity with the summed deltas.
                                    if (storeList.get(i).getActivityList().get(j).getIsType().equals("91")) {
                                        zhZp(i, j, k, goodsNum * unitPrice, goodsNum);
                                    }
                                }
                            }
                            if (storeList.get(i).getActivityList().get(j).getIsType().equals("12")) {
                                upZp(i, j, actNum, actMoney, actXiang);
                            }
                        }
                        // Locale.US keeps '.' as the decimal separator, so later updates can read
                        // the text back with Double.parseDouble.
                        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        storeList.get(i).setStoreMoney(String.valueOf(df.format(storeMoney + Double.parseDouble(storeList.get(i).getStoreMoney()))));
                        shoopListAdapter.notifyItemChanged(i, "upActCheck");
                    }
                    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    // The displayed total is a running sum of the shown value plus the newly
                    // selected amount. Example: "12.50" shown plus 7.5 newly selected displays
                    // "20.00".
                    contentMoney.setText(String.valueOf(df.format(sumMoney + Double.parseDouble(contentMoney.getText().toString()))));
                } else {
                    // Deselect all resets every store subtotal to 0.00 and unchecks every valid
                    // item. Negated count, money and carton deltas go to the gift updates so their
                    // tracked amounts drop.
                    for (int i = 0; i < storeList.size(); i++) {
                        //商店取消
                        storeList.get(i).setJumCheck(false);
                        storeList.get(i).setStoreMoney("0.00");
                        for (int j = 0; j < storeList.get(i).getActivityList().size(); j++) {
                            //这边对商品的活动进行循环
                            int actNum = 0;
                            double actMoney = 0;
                            double actXiang = 0.00;
                            for (int k = 0; k < storeList.get(i).getActivityList().get(j).getGoodsList().size(); k++) {
                                if (storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getIsValid().equals("2")) {
                                    storeList.get(i).getActivityList().get(j).getGoodsList().get(k).setJumGoodsCheck(false);
                                    //购物车中商品的数量
                                    int goodsNum = Integer.parseInt(storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsNum());
                                    double unitPrice;
                                    if (!storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsActBean().getActivityLabel().equals("") &&
                                            storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsActBean().getActivityPrice() != null &&
                                            !storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsActBean().getActivityPrice().equals("null")) {
                                        unitPrice = Double.parseDouble(storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsActBean().getActivityPrice());
                                    } else {
                                        unitPrice = Double.parseDouble(storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsPrice());
                                    }
                                    actNum += goodsNum * -1;
                                    actMoney += goodsNum * unitPrice * -1;
                                    String initSumStr = shoppingCartPst.getBox(goodsNum, Double.parseDouble(
                                            storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getgCarton()));
                                    actXiang += Double.parseDouble(initSumStr) * -1;
                                    if (storeList.get(i).getActivityList().get(j).getIsType().equals("91")) {
                                        zhZp(i, j, k, -goodsNum * unitPrice, -goodsNum);
                                    }
                                }
                            }
                            if (storeList.get(i).getActivityList().get(j).getIsType().equals("12")) {
                                upZp(i, j, actNum, actMoney, actXiang);
                            }
                        }
                        shoopListAdapter.notifyItemChanged(i, "upActCheck");
                    }
                    // The total is set straight to 0.00 rather than reduced by a delta.
                    contentMoney.setText("0.00");
                }
            }
        });
        theEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between checkout mode and edit mode, using settlement's visibility as
                // the state. Edit mode hides the totals and shows delete and collection. Any other
                // visibility, such as INVISIBLE, leaves the bar unchanged.
                int state = settlement.getVisibility();
                if (state == View.VISIBLE) {
                    theEditor.setText("完成");
                    settlement.setVisibility(View.GONE);
                    contentMoney.setVisibility(View.GONE);
                    moneySymbol.setVisibility(View.GONE);
                    moneySymbol.setVisibility(View.GONE);
                    sumToCalculate.setVisibility(View.GONE);
                    deleteBut.setVisibility(View.VISIBLE);
                    collectionBut.setVisibility(View.VISIBLE);
                } else if (state == View.GONE) {
                    theEditor.setText("编辑");
                    settlement.setVisibility(View.VISIBLE);
                    contentMoney.setVisibility(View.VISIBLE);
                    moneySymbol.setVisibility(View.VISIBLE);
                    moneySymbol.setVisibility(View.VISIBLE);
                    sumToCalculate.setVisibility(View.VISIBLE);
                    deleteBut.setVisibility(View.GONE);
                    collectionBut.setVisibility(View.GONE);
                }
            }
        });
        collectionBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCollection();
            }
        });
        deleteBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickDelete();
            }
        });
        // finishRefresh(1000) ends the pull indicator after a fixed delay in milliseconds,
        // whenever the reload itself finishes.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                shoppingCartPst.reqData();
                refreshLayout.finishRefresh(1000);
            }
        });
        settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the checkout request: ifcart "1"; cart_id, a list of "cartId|count"
                // strings for checked items; a zpnum<activityId>_<goodsId> quantity for each gift
                // of each activity; and gift, a list of {activityId: goodsId} for checked gifts.
                // Any parsing or JSON failure is printed, and checkout is not started.
                try {
                    //点击去结算
                    JSONObject jsonObject = new JSONObject();
                    JSONArray giftArray = new JSONArray();
                    JSONArray cardArray = new JSONArray();
                    jsonObject.put("ifcart", "1");
                    for (int i = 0; i < storeList.size(); i++) {
                        for (int j = 0; j < storeList.get(i).getActivityList().size(); j++) {
                            List<GoodsBean> listGoodsBean = storeList.get(i).getActivityList().get(j).getGoodsList();
                            List<GiftBean> listGiftBean = storeList.get(i).getActivityList().get(j).getGiftBeanList();
                            for (int k = 0; k < listGoodsBean.size(); k++) {
                                if (listGoodsBean.get(k).isJumGoodsCheck()) {
                                    // Example: cart id "11" with count "3" is sent as "11|3".
                                    cardArray.put(listGoodsBean.get(k).getCartId() + "|" + listGoodsBean.get(k).getGoodsNum());
                                }
                            }
                            for (int k = 0; k < listGiftBean.size(); k++) {
                                String subGiftNum;
                                // Gift quantities are capped at goodsStorage. For carton
                                // activities the quantity is giftsNum times gCarton: giftsNum 2
                                // with gCarton "6" gives 12, sent as 12 when storage is 20 and as
                                // 10 when storage is 10.
                                if (storeList.get(i).getActivityList().get(j).getIsCarton().equals("1")) {
                                    if (Integer.parseInt(listGiftBean.get(k).getGiftsNum()) * Double.parseDouble(listGiftBean.get(k).getgCarton())
                                            > Integer.parseInt(listGiftBean.get(k).getGoodsStorage())) {
                                        subGiftNum = listGiftBean.get(k).getGoodsStorage();
                                    } else {
                                        int giftsNum = Integer.parseInt(listGiftBean.get(k).getGiftsNum());
                                        subGiftNum = String.valueOf(Integer.parseInt(listGiftBean.get(k).getgCarton()) * giftsNum);
                                    }
                                } else {
                                    if (Integer.parseInt(listGiftBean.get(k).getGiftsNum()) > Integer.parseInt(listGiftBean.get(k).getGoodsStorage())) {
                                        subGiftNum = listGiftBean.get(k).getGoodsStorage();
                                    } else {
                                        subGiftNum = listGiftBean.get(k).getGiftsNum();
                                    }
                                }
                                // A zpnum entry is written for every gift, whether or not its
                                // items or the gift itself are checked.
                                jsonObject.put("zpnum" + storeList.get(i).getActivityList().get(j).getActivityId() + "_" + listGiftBean.get(k).getGoodsId(),
                                        subGiftNum);
                                if (listGiftBean.get(k).isJumGiftCheck()) {
                                    JSONObject giftObj = new JSONObject();
                                    giftObj.put(storeList.get(i).getActivityList().get(j).getActivityId(), listGiftBean.get(k).getGoodsId());
                                    giftArray.put(giftObj);
                                }
                            }
                        }
                    }
                    // The arrays are attached after the loops, so they hold every checked item and
                    // gift.
                    jsonObject.put("cart_id", cardArray);
                    jsonObject.put("gift", giftArray);
                    Log.e("asdqqweqwqwq", jsonObject.toString());
                    shoppingCartPst.startSettlement(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点击收藏
     */
    public void clickCollection() {
        // Joins the cart ids of all checked items with commas and drops the trailing comma before
        // sending, so "11,12," becomes "11,12". The emptiness check has to come first, because
        // deleteCharAt on an empty buffer would throw.
        StringBuffer cartIds = new StringBuffer("");
        for (int i = 0; i < storeList.size(); i++) {
            for (int j = 0; j < storeList.get(i).getActivityList().size(); j++) {
                List<GoodsBean> goodsBeanList = storeList.get(i).getActivityList().get(j).getGoodsList();
                for (int k = 0; k < goodsBeanList.size(); k++) {
                    if (goodsBeanList.get(k).isJumGoodsCheck()) {
                        cartIds.append(goodsBeanList.get(k).getCartId() + ",");
                    }
                }
            }
        }
        if (ExampleUtil.isEmpty(cartIds.toString())) {
            ToastUtils.makeText(ShoppingCartAct.this, "请选择商品");
        } else {
            cartIds.deleteCharAt(cartIds.length() - 1);
            shoppingCartPst.goCollection(cartIds.toString());
        }
    }

    /**
     * 点击删除事件
     */
    public void clickDelete() {
        // Sends one {"cart_id": id} object per checked item in a single array, for example
        // [{"cart_id":"11"},{"cart_id":"12"}]. An empty array only prompts the user to choose
        // goods.
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < storeList.size(); i++) {
                for (int j = 0; j < storeList.get(i).getActivityList().size(); j++) {
                    List<GoodsBean> goodsBeanList = storeList.get(i).getActivityList().get(j).getGoodsList();
                    for (int k = 0; k < goodsBeanList.size(); k++) {
                        if (goodsBeanList.get(k).isJumGoodsCheck()) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("cart_id", goodsBeanList.get(k).getCartId());
                            jsonArray.put(jsonObject);
                        }
                    }
                }
            }
            if (jsonArray != null && jsonArray.length() > 0) {
                shoppingCartPst.goDelete(jsonArray.toString());
            } else {
                ToastUtils.makeText(ShoppingCartAct.this, "请选择商品");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加购物车
     */
    public void addUp() {
        // Applies an accepted increase to the item with mycartId by storing mynum as its count.
        // Only when the item is selected does it add myresultMoney to the total text and the store
        // subtotal and feed the count delta, mynum minus clickNum, to the gift logic. Example:
        // clickNum 2, mynum "5" and myresultMoney 9.0 add 9.0 to both totals and pass
        // numDifference 3. It stops at the first match, and with no match nothing changes.
        for (int i = 0; i < storeList.size(); i++) {
            for (int j = 0; j < storeList.get(i).getActivityList().size(); j++) {
                for (int k = 0; k < storeList.get(i).getActivityList().get(j).getGoodsList().size(); k++) {
                    if (storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getCartId().equals(mycartId)) {
                        storeList.get(i).getActivityList().get(j).getGoodsList().get(k).setGoodsNum(mynum);
                        if (mygoodsCheck) {
                            String money = contentMoney.getText().toString();
                            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            double sumMoney = Double.parseDouble(money) + myresultMoney;
                            contentMoney.setText(String.valueOf(df.format(sumMoney)));
                            int numDifference = Integer.parseInt(mynum) - clickNum;
                            DecimalFormat df1 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            double moneys = Double.parseDouble(storeList.get(i).getStoreMoney()) + myresultMoney;
                            storeList.get(i).setStoreMoney(String.valueOf(df1.format(moneys)));
                            if (storeList.get(i).getActivityList().get(j).getIsType().equals("12")) {
                                String initSumStr = shoppingCartPst.getBox(numDifference, Double.parseDouble(
                                        storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getgCarton()));
                                upZp(i, j, numDifference, myresultMoney, Double.parseDouble(initSumStr));
                            } else if (storeList.get(i).getActivityList().get(j).getIsType().equals("91")) {
                                zhZp(i, j, k, myresultMoney, numDifference);
                            }
                            // Unselected items still get their new count and the "addNumUp"
                            // refresh, but no total or gift change, since their money is not in
                            // the totals.
                            shoopListAdapter.notifyItemChanged(i, "upAddCard");
                        }
                        // actSign and goodsSign record which activity and item changed, for the
                        // refresh that follows.
                        storeList.get(i).setActSign(j);
                        storeList.get(i).getActivityList().get(j).setGoodsSign(k);
                        shoopListAdapter.notifyItemChanged(i, "addNumUp");
                        return;
                    }
                }
            }
        }
    }

    /**
     * 删除购物车
     */
    public void deleteUp() {
        // Mirror of addUp for an accepted decrease. numDifference is clickNum minus mynum,
        // positive for a drop, and the gift logic receives it negated along with the negated money
        // and carton values. Example: clickNum 5, mynum "3" and myresultMoney 4.0 subtract 4.0
        // from both totals and pass -2 to upZp.
        for (int i = 0; i < storeList.size(); i++) {
            for (int j = 0; j < storeList.get(i).getActivityList().size(); j++) {
                for (int k = 0; k < storeList.get(i).getActivityList().get(j).getGoodsList().size(); k++) {
                    if (storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getCartId().equals(mycartId)) {
                        storeList.get(i).getActivityList().get(j).getGoodsList().get(k).setGoodsNum(mynum);
                        if (mygoodsCheck) {
                            String money = contentMoney.getText().toString();
                            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            double sumMoney = Double.parseDouble(money) - myresultMoney;
                            contentMoney.setText(String.valueOf(df.format(sumMoney)));
                            int numDifference = clickNum - Integer.parseInt(mynum);
                            DecimalFormat df1 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            double moneys = Double.parseDouble(storeList.get(i).getStoreMoney()) - myresultMoney;
                            storeList.get(i).setStoreMoney(String.valueOf(df1.format(moneys)));
                            if (storeList.get(i).getActivityList().get(j).getIsType().equals("12")) {
                                String initSumStr = shoppingCartPst.getBox(numDifference, Double.parseDouble(
                                        storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getgCarton()));
                                upZp(i, j, -numDifference, -myresultMoney, Double.parseDouble(initSumStr) * -1);
                            } else if (storeList.get(i).getActivityList().get(j).getIsType().equals("91")) {
                                zhZp(i, j, k, -myresultMoney, -numDifference);
                            }
                            shoopListAdapter.notifyItemChanged(i, "upAddCard");
                        }
                        storeList.get(i).setActSign(j);
                        storeList.get(i).getActivityList().get(j).setGoodsSign(k);
                        shoopListAdapter.notifyItemChanged(i, "addNumUp");
                        return;
                    }
                }
            }
        }
    }

    /**
     * Adapter callback for a plus tap. It caches the change in the pending fields, with
     * clickMultiple becoming dissNum, and records the matching item's goods and activity ids for a
     * possible SHOPPINGSAMEGOODS reply. It then asks the presenter to update the count with
     * direction 0. The request is sent whether or not cartId matches an item.
     */
    @Override
    public void addNum(double toMoney, int clickNum, int clickMultiple, double resultMoney, String num, String cartId,
                       boolean goodsCheck) {
        this.toMoney = toMoney;
        this.clickNum = clickNum;
        this.dissNum = clickMultiple;
        this.myresultMoney = resultMoney;
        this.mynum = num;
        this.mycartId = cartId;
        this.mygoodsCheck = goodsCheck;
        for (int i = 0; i < storeList.size(); i++) {
            for (int j = 0; j < storeList.get(i).getActivityList().size(); j++) {
                for (int k = 0; k < storeList.get(i).getActivityList().get(j).getGoodsList().size(); k++) {
                    if (storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getCartId().equals(mycartId)) {
                        sameGoodsId = storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsId();
                        sameActivityId = storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getActivityId();
                        shoppingCartPst.upNum(0, num, cartId);
                        return;
                    }
                }
            }
        }
        shoppingCartPst.upNum(0, num, cartId);
    }


    /**
     * Same as addNum for a minus tap, sending direction 1. The REQUESTENGIT_SUCCESS case later
     * reads these cached fields and calls deleteUp.
     */
    @Override
    public void deleteNum(double toMoney, int clickNum, int clickMultiple, double resultMoney, String num, String cartId,
                          boolean goodsCheck) {
        this.toMoney = toMoney;
        this.clickNum = clickNum;
        this.dissNum = clickMultiple;
        this.myresultMoney = resultMoney;
        this.mynum = num;
        this.mycartId = cartId;
        this.mygoodsCheck = goodsCheck;
        for (int i = 0; i < storeList.size(); i++) {
            for (int j = 0; j < storeList.get(i).getActivityList().size(); j++) {
                for (int k = 0; k < storeList.get(i).getActivityList().get(j).getGoodsList().size(); k++) {
                    if (storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getCartId().equals(mycartId)) {
                        sameGoodsId = storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getGoodsId();
                        sameActivityId = storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getActivityId();
                        shoppingCartPst.upNum(1, num, cartId);
                        return;
                    }
                }
            }
        }
        shoppingCartPst.upNum(1, num, cartId);
    }

    /**
     * Store checkbox callback. Selecting adds only the store's valid items that are not yet
     * checked, as select all does. Deselecting subtracts the store's current subtotal from the
     * total before resetting it to 0.00, so those two steps must stay in that order. It then
     * unchecks every valid item and sends negated deltas to the gift logic.
     */
    @Override
    public void clickStoreCheck(int postion, boolean isChoose) {
        storeList.get(postion).setJumCheck(isChoose);
        if (isChoose) {
            //选中商店全选
            double storeMoney = 0.00;
            for (int i = 0; i < storeList.get(postion).getActivityList().size(); i++) {
                int actNum = 0;
                double actMoney = 0;
                double actXiang = 0.00;
                for (int k = 0; k < storeList.get(postion).getActivityList().get(i).getGoodsList().size(); k++) {
                    if (storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).getIsValid().equals("2") &&
                            !storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).isJumGoodsCheck()) {
                        storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).setJumGoodsCheck(isChoose);
                        double unitPrice;
                        if (!storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).getGoodsActBean().getActivityLabel().equals("") &&
                                storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).getGoodsActBean().getActivityPrice() != null &&
                                !storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).getGoodsActBean().getActivityPrice().equals("null")) {
                            unitPrice = Double.parseDouble(storeList.get(postion).getActivityList().get(i).getGoodsList().get(
                                    k).getGoodsActBean().getActivityPrice());
                        } else {
                            unitPrice = Double.parseDouble(storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).getGoodsPrice());
                        }
                        int goodsNum = Integer.parseInt(storeList.get(postion).getActivityList().get(i).getGoodsList().get(
                                k).getGoodsNum());
                        storeMoney += goodsNum * unitPrice;
                        actNum += goodsNum;
                        actMoney += goodsNum * unitPrice;
                        String initSumStr = shoppingCartPst.getBox(goodsNum, Double.parseDouble(
                                storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).getgCarton()));
                        actXiang += Double.parseDouble(initSumStr);
                        if (storeList.get(postion).getActivityList().get(i).getIsType().equals("91")) {
                            zhZp(postion, i, k, goodsNum * unitPrice, goodsNum);
                        }
                    }
                }
                if (storeList.get(postion).getActivityList().get(i).getIsType().equals("12")) {
                    upZp(postion, i, actNum, actMoney, actXiang);
                }
            }
            // The header box mirrors the stores: a single unchecked store leaves it unchecked.
            boolean hasUncheckedStore = false;
            for (int i = 0; i < storeList.size(); i++) {
                if (!storeList.get(i).isJumCheck()) {
                    hasUncheckedStore = true;
                    break;
                }
            }
            if (hasUncheckedStore) {
                contentCheckbox.setChecked(false);
            } else {
                contentCheckbox.setChecked(true);
            }
            DecimalFormat df1 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // Example: a store subtotal of "10.00" with 6.5 newly added becomes "16.50", and the
            // grand total gains the same 6.5.
            storeList.get(postion).setStoreMoney(String.valueOf(df1.format(storeMoney + Double.parseDouble(storeList.get(postion).getStoreMoney()))));
            shoopListAdapter.notifyItemChanged(postion, "upActCheck");
            double sumMoney = storeMoney + Double.parseDouble(contentMoney.getText().toString());
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            contentMoney.setText(String.valueOf(df.format(sumMoney)));
        } else {
            //未选中商店全选
            contentCheckbox.setChecked(false);
            // Example: a total of "30.00" and a store subtotal of "12.00" leave "18.00".
            double sumMoney = Double.parseDouble(contentMoney.getText().toString()) - Double.parseDouble(storeList.get(postion).getStoreMoney());
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            contentMoney.setText(String.valueOf(df.format(sumMoney)));
            storeList.get(postion).setStoreMoney("0.00");
            for (int i = 0; i < storeList.get(postion).getActivityList().size(); i++) {
                int actNum = 0;
                double actMoney = 0;
                double actXiang = 0.00;
                for (int k = 0; k < storeList.get(postion).getActivityList().get(i).getGoodsList().size(); k++) {
                    //判断商品是否有效
                    if (storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).getIsValid().equals("2")) {
                        storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).setJumGoodsCheck(isChoose);
                        //购物车中商品的数量
                        int goodsNum = Integer.parseInt(storeList.get(postion).getActivityList().get(i).getGoodsList().get(
                                k).getGoodsNum());
                        double unitPrice;
                        if (!storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).getGoodsActBean().getActivityLabel().equals("") &&
                                storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).getGoodsActBean().getActivityPrice() != null &&
                                !storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).getGoodsActBean().getActivityPrice().equals("null")) {
                            unitPrice = Double.parseDouble(storeList.get(postion).getActivityList().get(i).getGoodsList().get(
                                    k).getGoodsActBean().getActivityPrice());
                        } else {
                            unitPrice = Double.parseDouble(storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).getGoodsPrice());
                        }
                        actNum += goodsNum * -1;
                        actMoney += goodsNum * unitPrice * -1;
                        String initSumStr = shoppingCartPst.getBox(goodsNum, Double.parseDouble(
                                storeList.get(postion).getActivityList().get(i).getGoodsList().get(k).getgCarton()));
                        actXiang += Double.parseDouble(initSumStr) * -1;
                        if (storeList.get(postion).getActivityList().get(i).getIsType().equals("91")) {
                            zhZp(postion, i, k, -goodsNum * unitPrice, -goodsNum);
                        }
                    }
                }
                if (storeList.get(postion).getActivityList().get(i).getIsType().equals("12")) {
                    upZp(postion, i, actNum, actMoney, actXiang);
                }
            }
            shoopListAdapter.notifyItemChanged(postion, "upActCheck");
        }
    }


    /**
     * Toggles one item and applies its signed money and count change. If cartId matches nothing,
     * storeIndex stays 0 and store 0 is re-evaluated.
     */
    @Override
    public void clickGoodsCheck(String cartId, int itemNum, double ItemMoney, boolean isChoose) {
        int storeIndex = 0;
        l:
        for (int i = 0; i < storeList.size(); i++) {
            for (int j = 0; j < storeList.get(i).getActivityList().size(); j++) {
                for (int k = 0; k < storeList.get(i).getActivityList().get(j).getGoodsList().size(); k++) {
                    if (storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getCartId().equals(cartId)) {
                        storeIndex = i;
                        String initSumStr = shoppingCartPst.getBox(itemNum, Double.parseDouble(
                                storeList.get(i).getActivityList().get(j).getGoodsList().get(k).getgCarton()));
                        int numDifference;
                        double zpCarton;
                        // ItemMoney and itemNum are the item's full amount and count. Selecting
                        // adds them, and deselecting negates them first so the same upZp or zhZp
                        // calls subtract. Example: ItemMoney 8.0 on a subtotal of "20.00" gives
                        // "28.00" when selected and "12.00" when deselected.
                        if (isChoose) {
                            //选中
                            numDifference = itemNum;
                            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            double moneys = Double.parseDouble(storeList.get(i).getStoreMoney()) + ItemMoney;
                            storeList.get(i).setStoreMoney(String.valueOf(df.format(moneys)));
                            DecimalFormat df1 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            double sumMoney = Double.parseDouble(contentMoney.getText().toString()) + ItemMoney;
                            contentMoney.setText(String.valueOf(df1.format(sumMoney)));
                            zpCarton = Double.parseDouble(initSumStr);
                        } else {
                            numDifference = itemNum * -1;
                            ItemMoney = ItemMoney * -1;
                            zpCarton = Double.parseDouble(initSumStr) * -1;
                            //取消选中
                            storeList.get(i).setJumCheck(false);
                            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            double moneys = Double.parseDouble(storeList.get(i).getStoreMoney()) + ItemMoney;
                            // The stored subtotal is the absolute value of the result.
                            storeList.get(i).setStoreMoney(String.valueOf(df.format(Math.abs(moneys))));
                            DecimalFormat df1 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            double sumMoney = Double.parseDouble(contentMoney.getText().toString()) + ItemMoney;
                            contentMoney.setText(String.valueOf(df1.format(sumMoney)));
                        }
                        storeList.get(i).getActivityList().get(j).getGoodsList().get(k).setJumGoodsCheck(isChoose);
                        // Only the activity holding the item is updated, and both branches leave
                        // the search at the first match.
                        if (storeList.get(i).getActivityList().get(j).getIsType().equals("12")) {
                            upZp(i, j, numDifference, ItemMoney, zpCarton);
                            break l;
                        } else if (storeList.get(i).getActivityList().get(j).getIsType().equals("91")) {
                            zhZp(i, j, k, ItemMoney, numDifference);
                        }
                        break l;
                    }
                }
            }
        }
        // After a selection, the store box is checked only if no valid item in it is still
        // unchecked, and the header box only if every store is checked. A deselection always
        // clears the header box.
        if (isChoose) {
            //选中
            boolean hasUncheckedGoods = false;
            for (int d = 0; d < storeList.get(storeIndex).getActivityList().size(); d++) {
                //这边对商品的活动进行循环
                for (int e = 0; e < storeList.get(storeIndex).getActivityList().get(d).getGoodsList().size(); e++) {
                    if (storeList.get(storeIndex).getActivityList().get(d).getGoodsList().get(e).getIsValid().equals("2") &&
                            !storeList.get(storeIndex).getActivityList().get(d).getGoodsList().get(e).isJumGoodsCheck()) {
                        hasUncheckedGoods = true;
                        break;
                    }
                }
            }
            if (hasUncheckedGoods) {
                storeList.get(storeIndex).setJumCheck(false);
            } else {
                storeList.get(storeIndex).setJumCheck(true);
            }
            boolean hasUncheckedStore = false;
            for (int c = 0; c < storeList.size(); c++) {
                if (!storeList.get(c).isJumCheck()) {
                    hasUncheckedStore = true;
                    break;
                }
            }
            if (hasUncheckedStore) {
                contentCheckbox.setChecked(false);
            } else {
                contentCheckbox.setChecked(true);
            }
        } else {
            //未选中
            contentCheckbox.setChecked(false);
        }

        shoopListAdapter.notifyItemChanged(storeIndex, "upStorMoney");
    }


    /**
     * Gift choice is single-select within an activity: the tapped gift takes isChoose and every
     * other gift is unchecked. For type "91" activities, a chosen gift's goods id is also saved in
     * preferences under "zpId" plus the member id read from Constant.SP.
     */
    @Override
    public void clickGiftCheck(boolean isChoose, int storePosition, int actPosition, int position) {
        storeList.get(storePosition).setActSign(actPosition);
        for (int i = 0; i < storeList.get(storePosition).getActivityList().get(actPosition).getGiftBeanList().size(); i++) {
            if (i == position) {
                if (isChoose) {
                    storeList.get(storePosition).getActivityList().get(actPosition).getGiftBeanList().get(i).setJumGiftCheck(true);
                    if (storeList.get(storePosition).getActivityList().get(actPosition).getIsType().equals("91")) {
                        String memberId = Constant.SP.getString("member_id", "");
                        SharedPreferencesUtils.setParam(ShoppingCartAct.this, "zpId" + memberId, storeList.get(storePosition).getActivityList().get(actPosition).getGiftBeanList().get(i).getGoodsId());
                    }
                } else {
                    storeList.get(storePosition).getActivityList().get(actPosition).getGiftBeanList().get(i).setJumGiftCheck(false);
                }
            } else {
                storeList.get(storePosition).getActivityList().get(actPosition).getGiftBeanList().get(i).setJumGiftCheck(false);
            }
        }
        shoopListAdapter.notifyItemChanged(storePosition, "upGiftCheck");
    }


    /**
     * Opens the quantity dialog for an item. resultMoney is cached as both toMoney and
     * myresultMoney, and the current count becomes clickNum as well as mynum. The
     * REQUESTSEVEN_SUCCESS case can then scale the money by the count moved, and addUp or deleteUp
     * can take numDifference from clickNum.
     */
    @Override
    public void clickNum(double resultMoney, int dissNum, String num, String cartId, boolean goodsCheck) {
        this.toMoney = resultMoney;
        this.clickNum = Integer.parseInt(num);
        this.dissNum = dissNum;
        this.myresultMoney = resultMoney;
        this.mynum = num;
        this.mycartId = cartId;
        this.mygoodsCheck = goodsCheck;
        shoppingCartPst.showDialog(mynum, dissNum);
    }

    /**
     * Single-item collection: the id goes straight to the presenter, in the same form
     * clickCollection produces for one checked item.
     */
    @Override
    public void goodsClickColl(String cartId) {
        shoppingCartPst.goCollection(cartId);
    }

    /**
     * Single-item delete, using the same one-object-per-id array as clickDelete, for example
     * [{"cart_id":"11"}].
     */
    @Override
    public void goodsClickDelete(String cartId) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cart_id", cartId);
            jsonArray.put(jsonObject);
            shoppingCartPst.goDelete(jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens BigClassActivity with type "1" and the activity id.
     */
    @Override
    public void goMakeTheOrder(String activityId, String StoreId) {
        Intent intent = new Intent(ShoppingCartAct.this, BigClassActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("act_id", activityId);
        startActivity(intent);
    }

    /**
     * addGoods "1" opens the same list as goMakeTheOrder, "2" opens CombinationAct with the
     * activity id and cumulAtion, and any other value does nothing.
     */
    @Override
    public void goCombinationAct(String addGoods, String activityId, String cumulAtion) {
        if (addGoods.equals("1")) {
            Intent intent = new Intent(ShoppingCartAct.this, BigClassActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("act_id", activityId);
            startActivity(intent);
        } else if (addGoods.equals("2")) {
            Intent intent = new Intent(ShoppingCartAct.this, CombinationAct.class);
            intent.putExtra("activityId", activityId);
            intent.putExtra("cumulAtion", cumulAtion);
            startActivity(intent);
        }
    }

    /**
     * isValid "1" opens the detail with activity_id "0", "2" passes the item's activity id, and
     * any other value opens nothing.
     */
    @Override
    public void goGoodsDetailsAct(String isValid, String actId, String goodsId) {
        if (isValid.equals("1")) {
            Intent intent = new Intent(ShoppingCartAct.this, GoodsDetailActivity.class);
            intent.putExtra("goods_id", goodsId);
            intent.putExtra("activity_id", "0");
            startActivity(intent);
        } else if (isValid.equals("2")) {
            Intent intent = new Intent(ShoppingCartAct.this, GoodsDetailActivity.class);
            intent.putExtra("goods_id", goodsId);
            intent.putExtra("activity_id", actId);
            startActivity(intent);
        }
    }

    /**
     * Opens the store's home screen, keyed by store_id.
     */
    @Override
    public void goMerchantsAct(String storeId) {
        Intent intent = new Intent(ShoppingCartAct.this, MerchantHomeAct.class);
        intent.putExtra("store_id", storeId);
        startActivity(intent);
    }

    /**
     * unbind clears the bound view fields, which is why mHandler skips messages after destruction.
     * The receiver registered in init is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        unregisterReceiver(messageBrocast);
    }

    /**
     * 添加购物车广播
     */
    class MessageBrocast extends BroadcastReceiver {
        /**
         * Turns the add-to-cart broadcast into a BROCASY_ADDBACK message on mHandler, so the
         * reload flag changes on the handler's thread. Exceptions, including a null action, are
         * printed and ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.zalrero.shopp.add")) {
                    //update the value after receive the Broadcast.
                    MessageUtil.uiMessage(mHandler, Constons.BROCASY_ADDBACK);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
