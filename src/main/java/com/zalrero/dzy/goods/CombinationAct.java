/*
 * Shows a combination-purchase activity screen: one RecyclerView lists the activity's goods
 * groups, another lists its gifts, and a bottom bar shows the running total and a button that adds
 * the checked goods to the cart. init builds both adapters over the shared lists list and zpList,
 * then combinationPst loads the data and answers through mHandler, which fills those lists, stores
 * combBean and sets the texts. Adapter callbacks record the clicked group, item, quantity and
 * money in fields; quantity changes go to combinationPst first, and its replies come back to
 * mHandler, which calls addUp or deleteUp. Both of these feed upItemData, which recomputes each
 * group's progress, the gift count and the shown price. The REQUESTFOUR_SUCCESS message must set
 * combBean before the list or gift messages arrive and before any click, because those paths read
 * it directly.
 */
package com.zalrero.dzy.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.CombActBean;
import com.zalrero.dzy.bean.CombBean;
import com.zalrero.dzy.bean.CombGoodsBean;
import com.zalrero.dzy.bean.CombZpBean;
import com.zalrero.dzy.common.adapter.CombGiftsAdapter;
import com.zalrero.dzy.common.adapter.CombnationAdapter;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.myinterface.ZpInterface;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.goods.presenter.CombinationPst;
import com.zalrero.dzy.login.AccountActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passes itself to both adapters as the ZpInterface listener, so item checks, quantity changes,
 * gift choices and detail requests from the rows come back to the methods below.
 */
public class CombinationAct extends Activity implements ZpInterface {
    @Bind(R.id.comb_list)
    RecyclerView combList;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.comb_prompt_text)
    TextView combPromptText;
    @Bind(R.id.content_money)
    TextView contentMoney;
    @Bind(R.id.into_shopp_but)
    TextView intoShoppBut;
    @Bind(R.id.shopping_bottom_layout)
    RelativeLayout shoppingBottomLayout;
    @Bind(R.id.content_link)
    View contentLink;
    @Bind(R.id.comb_gifts_list)
    RecyclerView combGiftsList;
    @Bind(R.id.zp_tishi)
    TextView zpTishi;
    @Bind(R.id.comb_gifts_layout)
    RelativeLayout combGiftsLayout;
    @Bind(R.id.delete_money)
    TextView deleteMoney;
    /**
     * The same instance is handed to combnationAdapter, so mHandler clears and refills it in place
     * instead of replacing it.
     */
    private List<CombActBean> list;
    private LinearLayoutManager shoopLayoutManager;
    private CombnationAdapter combnationAdapter;
    private String isCNum = "";
    private CombinationPst combinationPst;
    private double mymoney;//当前点击的商品起批量的总价格
    /**
     * Unit price recorded by the last addNum, deleteNum or clickNum; the dialog replies multiply
     * it by the gap between the requested and the accepted quantity to rebuild mymoney.
     */
    private double toMoney;
    private int mynum;//点击得当前数量
    private int clickNum;//点击的起批量
    private int dissNum;//购买倍数
    private int myactItem;//点击的活动
    private int mygoodsItem;//点击的商品
    private boolean myisChoose;//当前商品是否被选中
    private String activityId;//活动ID
    /**
     * Running total of the selected goods, kept as text with two decimals in US format so
     * Double.parseDouble can read it back. Message 10003 sets it and upItemData adds each change
     * to it, so that message must arrive before any selection change.
     */
    private String goodsMoneySum;
    private CombBean combBean;//活动组合购bean
    List<CombZpBean> zpList;//赠品列表
    private CombGiftsAdapter combGiftsAdapter;
    /**
     * Goods id of the chosen gift. The cart button fills it, and it is saved per member after a
     * successful add; it stays empty until a gift is checked.
     */
    private String zpId = "";//赠品ID

    /**
     * ButterKnife.bind must run before init and initClick, because both use the bound views at
     * once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combination);
        ButterKnife.bind(this);
        init();
        initClick();
    }

    /**
     * activityId comes from the launching intent's "activityId" extra and is passed straight to
     * initData. Both adapters get the live list and zpList, so the later clear, addAll and notify
     * calls in mHandler are what refresh the screen.
     */
    public void init() {
        activityId = getIntent().getStringExtra("activityId");
        list = new ArrayList<>();
        zpList = new ArrayList<>();
        shoopLayoutManager = new LinearLayoutManager(this);
        combList.setLayoutManager(shoopLayoutManager);
        combnationAdapter = new CombnationAdapter(this, list, this);
        combList.setAdapter(combnationAdapter);
        combList.addItemDecoration(new SpaceItemDecoration(30));
        combGiftsList.setLayoutManager(new LinearLayoutManager(this));
        combGiftsAdapter = new CombGiftsAdapter(CombinationAct.this, zpList, this);
        combGiftsList.setAdapter(combGiftsAdapter);
        combGiftsList.addItemDecoration(new SpaceItemDecoration(30));
        // The handler is passed in here, so every result from combinationPst comes back through
        // mHandler on the main thread, including load results, quantity checks and the cart
        // submission.
        combinationPst = new CombinationPst(this, mHandler);
        combinationPst.newDilog();
        combinationPst.initData(activityId);
    }

    /**
     * Unbinding nulls the view fields; mHandler checks isDestroyed first so that late replies do
     * not touch them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void initClick() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        intoShoppBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gifts are single-choice, so the first checked gift's id is taken. When no gift
                // is checked, zpId keeps its previous value.
                boolean jumSub = false;
                for (int i = 0; i < zpList.size(); i++) {
                    if (zpList.get(i).isZpCheck()) {
                        jumSub = true;
                        zpId = zpList.get(i).getGoodsId();
                        break;
                    }
                }
                // A gift count of zero or less means no full combination is met, so nothing is
                // submitted. For actType "0" a gift must also be chosen; other types submit
                // without one.
                if (combBean.getZpSum() <= 0) {
                    MessageUtil.uiMessage(mHandler, Constons.PARAMETER_ERROR, "未满足活动条件");
                } else {
                    if (combBean.getActType().equals("0") && !jumSub) {
                        MessageUtil.uiMessage(mHandler, Constons.PARAMETER_ERROR, "请选择赠品");
                    } else {
                        //需要加入购物车的商品的ID和数量
                        JSONArray jsonArray = new JSONArray();
                        // Only goods whose check flag is set are sent, each as goods_num,
                        // activity_id and goods_id. If a JSON error occurs, the array built up to
                        // that point is still submitted.
                        try {
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < list.get(i).getCombGoodsBeanList().size(); j++) {
                                    CombGoodsBean combGoodsBean = list.get(i).getCombGoodsBeanList().get(j);
                                    if (combGoodsBean.isJumCombGoodsCheck()) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("goods_num", combGoodsBean.getGoodsNum());
                                        jsonObject.put("activity_id", combGoodsBean.getActivityId());
                                        jsonObject.put("goods_id", combGoodsBean.getGoodsId());
                                        jsonArray.put(jsonObject);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // zpId is sent for every activity type, not only type "0".
                        combinationPst.subShopp(jsonArray.toString(), zpId);
                    }
                }
            }
        });
    }

    //每次加减其中item的内容对总价和赠品进行刷新和刷新订单的界面
    public void upItemData(int actItem, int goodsItem, double combMoney, double ItemMoney, int goodsNum) {
        //根据组合购的类型修改组合购的价格
        if (list.get(actItem).getType().equals("0")) { //按金额计算
            // combMoney arrives as the group's stored progress and is advanced by the change. For
            // type "0" groups the money change is added and rounded to two decimals, e.g. 12.5 +
            // 7.333 gives 19.83; Locale.US keeps the decimal point a dot so parseDouble can read
            // the formatted text.
            combMoney = Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(combMoney + ItemMoney));
        } else if (list.get(actItem).getType().equals("1")) {//按数量计算
            // Type "1" groups count goods. With isCarton "0" they add the pieces; with "1" they
            // add the box count that combinationPst.getBox returns for the piece change and the
            // item's carton size. Any other isCarton value leaves combMoney unchanged.
            if (combBean.getIsCarton().equals("0")) {
                combMoney += goodsNum;
            } else if (combBean.getIsCarton().equals("1")) {
                String xnum = combinationPst.getBox(goodsNum, Double.parseDouble(list.get(actItem).getCombGoodsBeanList().get(goodsItem).getgCarton()));
                combMoney += Double.parseDouble(xnum);
            }
        }
        list.get(actItem).setCombMoney(combMoney);//更改按金额或按数量组合购的价格
        //更改改item组合购的赠品数量
        int pNum = (int) (combMoney / Integer.parseInt(list.get(actItem).getNumsPrice()));
        //确定本组还差多少
        double difference = (Integer.parseInt(list.get(actItem).getNumsPrice())) * (pNum + 1) - combMoney;
        // pNum is the number of whole thresholds (numsPrice) the progress covers, and difference
        // is what remains to reach the next one. With numsPrice 100 and combMoney 250, pNum is 2
        // and difference is 50; numsPrice must parse as an integer.
        list.get(actItem).setDifference(difference);
        // 可领取的组合数量
        if (pNum > 1) {
            // When cumulation is "0" gifts do not stack, so a group covering two or more
            // thresholds still counts as one.
            if (combBean.getCumulation().equals("0")) {
                pNum = 1;
            }
        }
        // The capped value is stored so that the minimum search below sees this group's new count.
        list.get(actItem).setPnNum(pNum);

        // giftNum1 ends as the new gift count times presentNumsPrice. actType then reads it as a
        // gift value, an amount off, or a discount in tenths.
        double giftNum1 = 0;
        // A full combination needs every group, so when this group's count rises above the current
        // total, the total becomes the minimum pnNum over all groups. For example, counts 2, 1 and
        // 3 give a total of 1, and only the group at 1 can be flagged through setJumPackageNum.
        if (pNum > combBean.getZpSum()) {//赠品数量增加 取各组中的最小值
            int minAmout = 0;
            for (int i = 0; i < list.size(); i++) {
                // The first group seeds the minimum, so an empty list leaves it at 0.
                if (i == 0) {
                    minAmout = list.get(i).getPnNum();
                } else {
                    if (minAmout > list.get(i).getPnNum()) {
                        minAmout = list.get(i).getPnNum();
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (minAmout == list.get(i).getPnNum()) {
                    if (combBean.getCumulation().equals("0")) {//赠品不能累加
                        if (pNum == 1) {
                            list.get(i).setJumPackageNum(false);
                        } else {
                            list.get(i).setJumPackageNum(true);
                        }

                    } else {//赠品可以累加
                        list.get(i).setJumPackageNum(true);
                    }
                } else {
                    list.get(i).setJumPackageNum(false);
                }
            }
            combBean.setZpSum(minAmout);
            // The cart button looks active (white) only while at least one full combination is
            // met, matching the zpSum check in the click listener.
            if (combBean.getZpSum() > 0) {
                intoShoppBut.setBackgroundResource(R.drawable.btn_background_white);
            } else {
                intoShoppBut.setBackgroundResource(R.drawable.btn_background_gray);
            }

            giftNum1 = minAmout * Double.parseDouble(combBean.getPresentNumsPrice());
        } else if (pNum == combBean.getZpSum()) {//赠品数量相等
            for (int i = 0; i < list.size(); i++) {
                if (combBean.getCumulation().equals("0")) {//赠品不能累加
                    if (pNum == 1) {
                        list.get(i).setJumPackageNum(false);
                    } else {
                        list.get(i).setJumPackageNum(true);
                    }
                } else {//赠品可以累加
                    list.get(i).setJumPackageNum(true);
                }
            }
            combBean.setZpSum(pNum);
            if (combBean.getZpSum() > 0) {
                intoShoppBut.setBackgroundResource(R.drawable.btn_background_white);
            } else {
                intoShoppBut.setBackgroundResource(R.drawable.btn_background_gray);
            }
            giftNum1 = pNum * Double.parseDouble(combBean.getPresentNumsPrice());
        } else if (pNum < combBean.getZpSum()) {//赠品数量减少 只标记数量与之相同的组
            for (int i = 0; i < list.size(); i++) {
                if (pNum == list.get(i).getPnNum()) {
                    list.get(i).setJumPackageNum(true);
                } else {
                    list.get(i).setJumPackageNum(false);
                }
            }
            combBean.setZpSum(pNum);
            if (combBean.getZpSum() > 0) {
                intoShoppBut.setBackgroundResource(R.drawable.btn_background_white);
            } else {
                intoShoppBut.setBackgroundResource(R.drawable.btn_background_gray);
            }
            giftNum1 = pNum * Double.parseDouble(combBean.getPresentNumsPrice());
        }
        //设置总价和赠品
        double summm = Double.parseDouble(goodsMoneySum) + ItemMoney;
        // ItemMoney is added whatever the group type, so count-based groups still change the
        // price. For example, a total of 80.00 plus 20.5 is stored as "100.50".
        goodsMoneySum = String.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(summm));
        // For actType "0" the total is shown unchanged and giftNum1 goes to the gift adapter. For
        // "1" giftNum1 is an amount taken off. For "2" giftNum1 / 10 is a price factor, so 8
        // becomes 0.8 and 100.00 shows as 80.00 with 20.00 off.
        if (combBean.getActType().equals("0")) {//没有优惠 显示赠品
            combGiftsAdapter.setgiftNum(giftNum1);
            contentMoney.setText(String.valueOf(new DecimalFormat("0.00").format(Double.parseDouble(goodsMoneySum))));
        } else if (combBean.getActType().equals("1")) {//满减
            contentMoney.setText(String.valueOf(new DecimalFormat("0.00").format(Double.parseDouble(goodsMoneySum) - giftNum1)));
            deleteMoney.setText("(已减" + giftNum1 + ")");
        } else if (combBean.getActType().equals("2")) {//打折扣
            giftNum1 = giftNum1 / 10;
            // A zero factor means no discount is reached yet, so the plain total is shown with
            // 0.00 off.
            if (giftNum1 != 0) {
                contentMoney.setText(String.valueOf(new DecimalFormat("0.00").format(Double.parseDouble(goodsMoneySum) * giftNum1)));
                deleteMoney.setText("(已减" + new DecimalFormat("0.00").format(Double.parseDouble(goodsMoneySum) - Double.parseDouble(goodsMoneySum) * giftNum1) + ")");
            } else {
                contentMoney.setText(String.valueOf(new DecimalFormat("0.00").format(Double.parseDouble(goodsMoneySum))));
                deleteMoney.setText("(已减" + new DecimalFormat("0.00").format(giftNum1) + ")");
            }
        }
    }

    /**
     * Sets the item's check flag first so that a later cart submission sees it. It then passes the
     * item's full value (quantity × unit price) and its quantity to upItemData, both negated when
     * unchecking; unchecking 3 at 2.50 passes -7.50 and -3. Every group row and gift row is then
     * redrawn through partial payloads.
     */
    @Override
    public void itemClick(int actItem, int goodsItem, String money, boolean isChoose) {
        list.get(actItem).getCombGoodsBeanList().get(goodsItem).setJumCombGoodsCheck(isChoose);
        int goodsNum = Integer.parseInt(list.get(actItem).getCombGoodsBeanList().get(goodsItem).getGoodsNum());//当前数量
        double ItemMoney = Integer.parseInt(list.get(actItem).getCombGoodsBeanList().get(goodsItem).getGoodsNum()) * Double.parseDouble(money);//选中的商品金额
        double combMoney = list.get(actItem).getCombMoney();//当前组合活动总价
        if (!isChoose) {
            ItemMoney = ItemMoney * -1;
            goodsNum = goodsNum * -1;
        }
        upItemData(actItem, goodsItem, combMoney, ItemMoney, goodsNum);
        for (int i = 0; i < list.size(); i++) {
            combnationAdapter.notifyItemChanged(i, "upActData");
        }
        for (int i = 0; i < zpList.size(); i++) {
            combGiftsAdapter.notifyItemChanged(i, "upGiftData");
        }
    }

    //赠品选择的单选
    @Override
    public void itemGiftClick(int position, boolean isChoose) {
        // Clearing every other gift keeps at most one checked, which the cart button's
        // first-checked search relies on; passing isChoose false clears them all.
        for (int i = 0; i < zpList.size(); i++) {
            if (i == position) {
                zpList.get(i).setZpCheck(isChoose);
            } else {
                zpList.get(i).setZpCheck(false);
            }
        }
        for (int i = 0; i < zpList.size(); i++) {
            combGiftsAdapter.notifyItemChanged(i, "upCheck");
        }
    }

    /**
     * Handles every result from combinationPst. Several cases read the click state that addNum,
     * deleteNum and clickNum stored, so they assume that state still describes the clicked item.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returning here after onDestroy keeps replies from reaching views that unbind has
            // already nulled.
            if (isDestroyed()) return;
            switch (msg.what) {
                case Constons.REQUEST_SUCCESS://列表数据刷新
                    List<CombActBean> resultList = (List<CombActBean>) msg.obj;
                    // Refilling in place keeps the adapter's reference valid. setCt reads
                    // combBean, so the REQUESTFOUR_SUCCESS message must be handled first.
                    if (list != null && list.size() > 0)
                        list.clear();
                    list.addAll(resultList);
                    combnationAdapter.setCt(combBean.getIsCarton());
                    combnationAdapter.notifyDataSetChanged();
                    break;
                case Constons.REQUESTTWO_SUCCESS://描述信息动态修改
                    String backTitleStr = (String) msg.obj;
                    combPromptText.setText(backTitleStr);
                    break;
                case Constons.REQUESTTHREE_SUCCESS:
                    List<CombZpBean> resultZpList = (List<CombZpBean>) msg.obj;
                    // An empty or null result hides the gift section, but the addAll below still
                    // needs a non-null list.
                    if (resultZpList != null && resultZpList.size() > 0) {
                        combGiftsLayout.setVisibility(View.VISIBLE);
                    } else {
                        combGiftsLayout.setVisibility(View.GONE);
                    }
                    if (zpList != null && zpList.size() > 0)
                        zpList.clear();
                    zpList.addAll(resultZpList);
                    //赠品数量×每份赠品金值
                    double giftNum1 = combBean.getZpSum() * Double.parseDouble(combBean.getPresentNumsPrice());
                    // The adapter gets the gift count × presentNumsPrice; with zpSum 2 and a
                    // presentNumsPrice of 1.5 that is 3.0.
                    combGiftsAdapter.setgiftNum(giftNum1);
                    combGiftsAdapter.notifyDataSetChanged();
                    break;
                // msg.obj carries the base total as a Double and resets goodsMoneySum, which
                // upItemData later adds to. Type "1" shows the base minus zpSum ×
                // presentNumsPrice. Type "2" with a positive zpSum shows zpSum × base ×
                // presentNumsPrice / 10, e.g. 1 × 200 × 9 / 10 = 180, and the deduction shown is
                // the difference, 20.
                case 10003://底部总钱数更改
                    double backMoney = (double) msg.obj;
                    goodsMoneySum = String.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(backMoney));
                    double sumMoney = backMoney;
                    if (combBean.getActType().equals("1")) {
                        sumMoney = backMoney - (combBean.getZpSum() * Double.parseDouble(combBean.getPresentNumsPrice()));
                    } else if (combBean.getActType().equals("2") && combBean.getZpSum() > 0) {
                        sumMoney = combBean.getZpSum() * backMoney * Double.parseDouble(combBean.getPresentNumsPrice()) / 10;
                    }
                    contentMoney.setText(String.valueOf(new DecimalFormat("0.00").format(sumMoney)));
                    if (combBean.getActType().equals("0")) {
                        deleteMoney.setVisibility(View.GONE);
                    } else if (combBean.getActType().equals("1")) {
                        deleteMoney.setVisibility(View.VISIBLE);
                        deleteMoney.setText("(已减" + new DecimalFormat("0.00").format(combBean.getZpSum() * Double.parseDouble(combBean.getPresentNumsPrice())) + ")");
                    } else if (combBean.getActType().equals("2")) {
                        deleteMoney.setVisibility(View.VISIBLE);
                        deleteMoney.setText("(已减" + new DecimalFormat("0.00").format(backMoney - sumMoney) + ")");
                    }
                    break;
                case Constons.REQUESTFOUR_SUCCESS:
                    // combBean drives every later total, the cart check and the carton mode of
                    // both adapters; the button shade follows its initial zpSum.
                    combBean = (CombBean) msg.obj;
                    if (combBean.getZpSum() > 0) {
                        intoShoppBut.setBackgroundResource(R.drawable.btn_background_white);
                    } else {
                        intoShoppBut.setBackgroundResource(R.drawable.btn_background_gray);
                    }
                    combGiftsAdapter.setIsCarton(Integer.parseInt(combBean.getIsCarton()));
                    break;
                case Constons.REQUESTFIVE_SUCCESS:  //赠品声明
                    String zpText = (String) msg.obj;
                    zpTishi.setText(zpText);
                    break;
                case Constons.REQUESTSEX_SUCCESS:  // 弹框后加值
                    String backGoodsNum = (String) msg.obj;
                    // Reply after the quantity dialog: backGoodsNum is the quantity combinationPst
                    // accepted. When it equals the requested mynum, the change applies directly.
                    if (Integer.parseInt(backGoodsNum) == mynum) {//返回的数量等于输入的数量
                        addUp();
                        break;
                    } else { // 返回的数量不等于输入的数量
                        // Otherwise a toast explains the adjustment. A result of 0 means out of
                        // stock; otherwise the divisibility of clickNum and dissNum chooses
                        // between the multiple-of-dissNum message and the maximum message, and a
                        // clickNum of 0 shows no toast.
                        if (backGoodsNum.equals("0")) { // 库存为空时
                            ToastUtils.makeText(CombinationAct.this, "库存不足");
                        } else if (clickNum != 0) {
                            if (dissNum >= clickNum) {
                                if ((dissNum % clickNum != 0)) {
                                    ToastUtils.makeText(CombinationAct.this, "请以" + dissNum + "的倍数购买！");
                                } else {
                                    ToastUtils.makeText(CombinationAct.this, "您最多只能购买" + backGoodsNum);
                                }
                            } else {
                                if ((clickNum % dissNum != 0)) {
                                    ToastUtils.makeText(CombinationAct.this, "请以" + dissNum + "的倍数购买！");
                                } else {
                                    ToastUtils.makeText(CombinationAct.this, "您最多只能购买" + backGoodsNum);
                                }
                            }
                        }
                    }
                    // The money change is rebuilt from the unit price and the gap between clickNum
                    // and the accepted quantity: clickNum 10, accepted 6 and toMoney 2.0 give 8.0.
                    // addUp then applies the accepted quantity.
                    int chazhi = Math.abs((clickNum - Integer.parseInt(backGoodsNum)));
                    mymoney = toMoney * chazhi;
                    mynum = Integer.parseInt(backGoodsNum);
                    addUp();
                    break;
                case Constons.REQUESTSEVEN_SUCCESS: //加入购物车成功
                    // The chosen gift id is saved under a key joining "zpId" with the member id. A
                    // broadcast with the cart-added action then tells receivers before this screen
                    // closes.
                    String memberId = Constant.SP.getString("member_id", "");
                    SharedPreferencesUtils.setParam(CombinationAct.this, "zpId" + memberId, zpId);
                    Intent intent = new Intent();
                    intent.setAction("com.zalrero.shopp.add");
                    sendBroadcast(intent);
                    finish();
                    break;
                case Constons.REQUESTENGIT_SUCCESS://加减后更新
                    String backNum = (String) msg.obj;
                    // The sign of numChange picks upNum mode 0 for an increase (zero included) or
                    // 1 for a decrease. mynum takes the new value before the call, so the next
                    // reply is compared against it.
                    int numChange = Integer.parseInt(backNum) - mynum;
                    //计算改变总价
                    mymoney = Math.abs(mymoney * numChange);
                    mynum = Integer.parseInt(backNum);
                    if (numChange >= 0) {//如果新数量大于原数量是加操作 如果小于是减操作
                        combinationPst.upNum(0, list.get(myactItem).getCombGoodsBeanList().get(mygoodsItem).getGoodsId(),
                                list.get(myactItem).getCombGoodsBeanList().get(mygoodsItem).getActivityId(), String.valueOf(mynum));
                    } else {
                        combinationPst.upNum(1, list.get(myactItem).getCombGoodsBeanList().get(mygoodsItem).getGoodsId(),
                                list.get(myactItem).getCombGoodsBeanList().get(mygoodsItem).getActivityId(), String.valueOf(mynum));
                    }
                    break;
                case Constons.REQUESTNIGET_SUCCESS:  // 弹框后减值
                    // Mirrors the increase reply for decreases. An accepted quantity equal to
                    // mynum applies directly through deleteUp; otherwise a toast gives the minimum
                    // or the multiple rule, and a clickNum of 0 means the quantity cannot go
                    // lower.
                    String backdlGoodsNum = (String) msg.obj;
                    if (Integer.parseInt(backdlGoodsNum) == mynum) {
                        deleteUp();
                        break;
                    } else {
                        if (clickNum == 0) {
                            ToastUtils.makeText(CombinationAct.this, "不能在少啦!");
                        } else if (dissNum > clickNum) {
                            if ((dissNum % clickNum != 0)) {
                                ToastUtils.makeText(CombinationAct.this, "请以" + dissNum + "的倍数购买！");
                            } else {
                                ToastUtils.makeText(CombinationAct.this, "最低购买数量为" + backdlGoodsNum);
                            }
                        } else {
                            if ((clickNum % dissNum != 0)) {
                                ToastUtils.makeText(CombinationAct.this, "请以" + dissNum + "的倍数购买！");
                            } else {
                                ToastUtils.makeText(CombinationAct.this, "最低购买数量为" + backdlGoodsNum);
                            }
                        }
                    }
                    // chazhi is the variable declared in the increase case; Java switch cases
                    // share one scope, so it can be assigned here.
                    chazhi = Math.abs((clickNum - Integer.parseInt(backdlGoodsNum)));
                    mymoney = toMoney * chazhi;
                    mynum = Integer.parseInt(backdlGoodsNum);
                    deleteUp();
                    break;
                case Constons.PARAMETER_ERROR:
                    String message = (String) msg.obj;
                    ToastUtils.makeText(CombinationAct.this, message);
                    break;
                // Shows the login prompt text and opens AccountActivity without closing this
                // screen.
                case Constons.PARAMETER_GOLOGIN:
                    String noLogin = (String) msg.obj;
                    ToastUtils.makeText(CombinationAct.this, noLogin);
                    Intent intentLogin = new Intent(CombinationAct.this, AccountActivity.class);
                    startActivity(intentLogin);
                    break;
            }
        }
    };

    /**
     * Applies an accepted increase using mynum, mymoney and the stored positions. Totals change
     * only when the item is checked, but the item's row is always redrawn through setGoItem and
     * the upActGoodsData payload.
     */
    public void addUp() {//选择中的加号
        // numChange is the signed change from the stored count. It must be taken before the next line
        // overwrites that count.
        int numChange = mynum - Integer.parseInt(list.get(myactItem).getCombGoodsBeanList().get(mygoodsItem).getGoodsNum());
        list.get(myactItem).getCombGoodsBeanList().get(mygoodsItem).setGoodsNum(String.valueOf(mynum));
        double combMoney = list.get(myactItem).getCombMoney();//当前组合活动总价
        if (myisChoose) {
            upItemData(myactItem, mygoodsItem, combMoney, mymoney, numChange);
            for (int i = 0; i < list.size(); i++) {
                combnationAdapter.notifyItemChanged(i, "upActData");
            }
            for (int i = 0; i < zpList.size(); i++) {
                combGiftsAdapter.notifyItemChanged(i, "upGiftData");
            }
        }
        list.get(myactItem).setGoItem(mygoodsItem);
        combnationAdapter.notifyItemChanged(myactItem, "upActGoodsData");
    }

    /**
     * Opposite of addUp: numChange here is old minus new, so both it and mymoney are negated for
     * upItemData. Going from 8 to 5 with mymoney 6.0 passes -6.0 and -3.
     */
    public void deleteUp() {//选择中的减号
        int numChange = Integer.parseInt(list.get(myactItem).getCombGoodsBeanList().get(mygoodsItem).getGoodsNum()) - mynum;
        list.get(myactItem).getCombGoodsBeanList().get(mygoodsItem).setGoodsNum(String.valueOf(mynum));
        double combMoney = list.get(myactItem).getCombMoney();//当前组合活动总价
        if (myisChoose) {
            upItemData(myactItem, mygoodsItem, combMoney, -mymoney, -numChange);
            for (int i = 0; i < list.size(); i++) {
                combnationAdapter.notifyItemChanged(i, "upActData");
            }
            for (int i = 0; i < zpList.size(); i++) {
                combGiftsAdapter.notifyItemChanged(i, "upGiftData");
            }
        }
        list.get(myactItem).setGoItem(mygoodsItem);
        combnationAdapter.notifyItemChanged(myactItem, "upActGoodsData");
    }

    /**
     * Stores the whole click context, then asks combinationPst to check the new count with mode 0.
     * The reply reaches mHandler later and reads these fields, so a second click before that reply
     * replaces them.
     */
    @Override
    public void addNum(double toMoney, int clickNum, int clickMultiple, int actItem, int goodsItem, double money, int num, boolean isChoose) {
        this.toMoney = toMoney;
        this.clickNum = clickNum;
        this.dissNum = clickMultiple;
        this.myactItem = actItem;
        this.mygoodsItem = goodsItem;
        this.mynum = num;
        this.mymoney = money;
        this.myisChoose = isChoose;
        combinationPst.upNum(0, list.get(actItem).getCombGoodsBeanList().get(goodsItem).getGoodsId(),
                list.get(actItem).getCombGoodsBeanList().get(goodsItem).getActivityId(), String.valueOf(num));
    }

    /**
     * Same as addNum but with mode 1, for a decrease.
     */
    @Override
    public void deleteNum(double toMoney, int clickNum, int clickMultiple, int actItem, int goodsItem, double money, int num, boolean isChoose) {
        this.toMoney = toMoney;
        this.clickNum = clickNum;
        this.dissNum = clickMultiple;
        this.myactItem = actItem;
        this.mygoodsItem = goodsItem;
        this.mynum = num;
        this.mymoney = money;
        this.myisChoose = isChoose;
        combinationPst.upNum(1, list.get(actItem).getCombGoodsBeanList().get(goodsItem).getGoodsId(),
                list.get(actItem).getCombGoodsBeanList().get(goodsItem).getActivityId(), String.valueOf(num));
    }

    /**
     * Opens the quantity dialog for a typed quantity. clickNum and mynum both start at the current
     * count, and toMoney and mymoney both start at resultMoney, so the dialog reply can measure
     * its gap from here.
     */
    @Override
    public void clickNum(int actItem, int goodsItem, double resultMoney, int dissNum, int num, boolean goodsCheck) {
        this.toMoney = resultMoney;
        this.clickNum = num;
        this.myactItem = actItem;
        this.mygoodsItem = goodsItem;
        this.mynum = num;
        this.mymoney = resultMoney;
        this.dissNum = dissNum;
        this.myisChoose = goodsCheck;
        combinationPst.showDialog(String.valueOf(mynum), dissNum);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 66666 from a child screen is passed up to this screen's caller and this
        // screen closes too, so both screens unwind together.
        if (resultCode == 66666) {
            this.setResult(66666);
            finish();
        }
    }

    @Override
    public void goGoodsDetailsAct(String actId, String goodsId) {
        // Started for result with request code 110, so the detail screen's 66666 result reaches
        // onActivityResult above.
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("activity_id", actId);
        startActivityForResult(intent, 110);
    }
}
