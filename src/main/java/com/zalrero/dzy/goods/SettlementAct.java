/*
 * Shows the checkout screen for goods grouped by store and turns the user's choices into an order
 * submission. init parses the "datalist" extra into StoreBean entries through SettlementPst, which
 * is handed mHandler; presenter replies arrive as Handler messages that fill address, order total,
 * red-packet data, full reduction, invoice, delivery times and IDs, and recompute the totals.
 * Picker screens return through onActivityResult, which updates the same shared amounts and
 * redraws discount and payable views. The settle button serializes this state to JSON for
 * settlementPst.submit, and a success message opens PayActivity.
 */
package com.zalrero.dzy.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrero.KXY.PayActivity;
import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.InvBean;
import com.zalrero.dzy.bean.OrderParameter;
import com.zalrero.dzy.bean.StoreBean;
import com.zalrero.dzy.bean.UsedIID;
import com.zalrero.dzy.common.adapter.SettlementAdapter;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.myinterface.SettlementInterface;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.goods.presenter.SettlementPst;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.mine.AddressListActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettlementAct extends Activity implements SettlementInterface {
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.settlement_list)
    RecyclerView settlementList;
    @Bind(R.id.settlement_title_layout)
    RelativeLayout settlementTitleLayout;
    @Bind(R.id.title_link)
    View titleLink;
    @Bind(R.id.sum_to_calculate)
    TextView sumToCalculate;
    @Bind(R.id.money_symbol)
    TextView moneySymbol;
    @Bind(R.id.content_money)
    TextView contentMoney;
    @Bind(R.id.settlement)
    TextView settlement;
    @Bind(R.id.shopping_bottom_layout)
    RelativeLayout shoppingBottomLayout;
    @Bind(R.id.bottom_link)
    View bottomLink;
    @Bind(R.id.img_location)
    ImageView imgLocation;
    @Bind(R.id.addr_layout)
    LinearLayout addrLayout;
    @Bind(R.id.ywy_tishi)
    TextView ywyTishi;
    @Bind(R.id.account_num)
    EditText accountNum;
    @Bind(R.id.o_right_img)
    ImageView oRightImg;
    @Bind(R.id.fapiao_img)
    ImageView fapiaoImg;
    @Bind(R.id.shouhuoren_title)
    TextView shouhuorenTitle;
    @Bind(R.id.sh_people)
    TextView shPeople;
    @Bind(R.id.addr_phone_num)
    TextView addrPhoneNum;
    @Bind(R.id.sh_addrs_text)
    TextView shAddrsText;
    @Bind(R.id.people_info)
    RelativeLayout peopleInfo;
    @Bind(R.id.aa_img)
    ImageView aaImg;
    @Bind(R.id.red_layout)
    RelativeLayout redLayout;
    @Bind(R.id.redbao_text)
    TextView redbaoText;
    @Bind(R.id.youhui_money)
    TextView youhuiMoney;
    @Bind(R.id.zong_money)
    TextView zongMoney;
    @Bind(R.id.delive_time)
    RelativeLayout deliveTime;
    @Bind(R.id.peisong_time)
    TextView peisongTime;
    @Bind(R.id.peisong_title)
    TextView peisongTitle;
    @Bind(R.id.peisong_right_img)
    ImageView peisongRightImg;
    @Bind(R.id.invoice_layout)
    RelativeLayout invoiceLayout;
    @Bind(R.id.invoice_text)
    TextView invoiceText;
    @Bind(R.id.mangjian_money)
    TextView mangjianMoney;
    @Bind(R.id.changyong_layout)
    LinearLayout changyongLayout;
    @Bind(R.id.changhyong_img_right)
    ImageView changhyongImgRight;
    /**
     * Stores shown in the RecyclerView, filled once in init; the adapter shares this list, and
     * submission and coupon updates read and change it by position.
     */
    private List<StoreBean> list;
    /**
     * Per-store delivery-time entries, each read through storeId and peisong_time keys; set by
     * message 10003 and edited in place when a time is picked.
     */
    private JSONArray peisongJson;
    private SettlementPst settlementPst;
    /**
     * Store coupon deductions as numeric strings, indexed like list, with an empty string meaning
     * none; their sum is countMoney.
     */
    private List<String> listCouPon;
    private SettlementAdapter settlementAdapter;
    /**
     * Chosen red-packet id and amount; the empty string means none chosen, and each is only added
     * to the order when non-empty.
     */
    private String hongbaoId = "";
    private String hongbaoMoney = "";
    /**
     * couponStr is the red-packet data from the presenter, passed to getDefaultRedBao and
     * RedBaoAct; addressID and addressStr hold the chosen address for submission.
     */
    private String couponStr, addressID, addressStr;
    private List<String> addrsList;
    private OrderParameter orderParameter;
    private List<UsedIID> iidList;
    /**
     * countMoney is the sum of listCouPon and manJanDouble the full-reduction amount; both are
     * subtracted from the goods total for red-packet eligibility and for the payable amount.
     */
    private double countMoney = 0;
    private double manJanDouble = 0;
    /**
     * Current invoice choice; an empty invId means no invoice and keeps invoice_id out of the
     * order.
     */
    private InvBean invBean;
    /**
     * The no-argument Handler uses the Looper of the thread that builds the activity, the main
     * thread, so presenter replies may touch views; the isDestroyed check drops messages that
     * arrive after the activity is gone.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case Constons.PARAMETER_ERROR:
                    String message = (String) msg.obj;
                    ToastUtils.makeText(SettlementAct.this, message);
                    break;
                case Constons.PARAMETER_GOLOGIN:
                    String noLogin = (String) msg.obj;
                    ToastUtils.makeText(SettlementAct.this, noLogin);
                    Intent intentLogin = new Intent(SettlementAct.this, AccountActivity.class);
                    startActivity(intentLogin);
                    break;
                case Constons.REQUEST_SUCCESS://返回收货地址
                    List<String> resultAddrList = (List<String>) msg.obj;
                    // Clearing before addAll makes each reply replace the list rather than append
                    // to it, so a repeated reply does not duplicate entries.
                    if (addrsList != null && addrsList.size() > 0) {
                        addrsList.clear();
                    }
                    addrsList.addAll(resultAddrList);
                    break;
                case Constons.REQUESTTWO_SUCCESS://红包
                    couponStr = (String) msg.obj;
                    break;
                case Constons.REQUESTTHREE_SUCCESS://获取订单金额
                    orderParameter = (OrderParameter) msg.obj;
                    zongMoney.setText("¥" + orderParameter.getGoodsTotalPrice());
                    break;
                case 10003://配送时间
                    peisongJson = (JSONArray) msg.obj;
                    break;
                // Computes totals once store coupons are known; it reads orderParameter and
                // couponStr, so the REQUESTTHREE_SUCCESS and REQUESTTWO_SUCCESS replies must come
                // first.
                case Constons.REQUESTFOUR_SUCCESS://节目上的优惠返回
                    List<String> resultCpList = (List<String>) msg.obj;
                    if (resultCpList != null && resultCpList.size() > 0) {
                        listCouPon.addAll(resultCpList);
                    }
                    for (int i = 0; i < listCouPon.size(); i++) {
                        if (!listCouPon.get(i).equals("")) {
                            countMoney += Double.parseDouble(listCouPon.get(i));
                        }
                    }

                    // The red-packet threshold is checked against the total minus store coupons
                    // and full reduction: total 100, countMoney 8 and manJanDouble 10 give 82.
                    String resultStr = settlementPst.getDefaultRedBao(couponStr, (Double.parseDouble(orderParameter.getGoodsTotalPrice())) - countMoney - manJanDouble);
                    if (!resultStr.equals("")) {
                        // resultStr is read as threshold-amount-id separated by '-': "50-5-12"
                        // shows threshold 50 and deduction 5 and stores id 12; an empty result
                        // leaves any earlier choice in place.
                        String[] strSp = resultStr.split("-");
                        redbaoText.setText("满  " + strSp[0] + "  减" + strSp[1]);
                        hongbaoId = strSp[2];
                        hongbaoMoney = strSp[1];
                    }
                    double hbMonty = 0;
                    if (!hongbaoMoney.equals("")) {
                        hbMonty = Double.parseDouble(hongbaoMoney);
                    }
                    // The discount line shows coupons plus red packet but not the full reduction,
                    // which has its own view: with the numbers above and a red packet of 5 it
                    // reads -¥13.00, and the payable amount is 100 - 5 - 8 - 10 = 77.00.
                    youhuiMoney.setText("-¥" + new DecimalFormat("0.00").format(countMoney + hbMonty));
                    contentMoney.setText(String.valueOf(new DecimalFormat("0.00").format((Double.parseDouble(orderParameter.getGoodsTotalPrice()) - hbMonty - countMoney - manJanDouble))));
                    break;
                case Constons.REQUESTSEVEN_SUCCESS://提交成功，进入支付
                    String paySn = (String) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("pay_sn", paySn);
                    startActivity(intent.setClass(SettlementAct.this, PayActivity.class));
                    // finish removes the checkout from the back stack, so leaving the payment
                    // screen does not return to an order that was already submitted.
                    finish();
                    break;
                case Constons.REQUESTENGIT_SUCCESS:
                    invBean = (InvBean) msg.obj;
                    invoiceText.setText(invBean.getContent());
                    break;
                case Constons.REQUESTNIGET_SUCCESS:
                    String manJianMoney = (String) msg.obj;
                    // Parsed once here and reused in every later total and in the price sent to
                    // YouHuiAct; a non-numeric string throws at this parse.
                    manJanDouble = Double.parseDouble(manJianMoney);
                    mangjianMoney.setText(manJianMoney);
                    break;
                case Constons.REQUESTTEN_SUCCESS:
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // Only a reply carrying address_id fills the address block; a missing key
                        // or JSON error is just logged and the block stays as it was.
                        if (jsonObject.has("address_id")) {
                            peopleInfo.setVisibility(View.VISIBLE);
                            shPeople.setText(jsonObject.getString("true_name"));
                            shAddrsText.setText(jsonObject.getString("area_info") + jsonObject.getString("address"));
                            addrPhoneNum.setText(jsonObject.getString("mob_phone"));
                            addressID = jsonObject.getString("address_id");
                            addressStr = jsonObject.getString("address");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constons.REQUESTELEVEN_SUCCESS://选中的iid
                    List<UsedIID> resultIidList = (List<UsedIID>) msg.obj;
                    // Replaces the IDs offered by the changyongLayout popup; a null reply leaves
                    // the list empty.
                    if (iidList != null && iidList.size() > 0) {
                        iidList.clear();
                    }
                    if (resultIidList != null) {
                        iidList.addAll(resultIidList);
                    }
                    break;
                case Constons.REQUESTTWELVE_SUCCESS://从弹窗选择设备ID
                    String iid = (String) msg.obj;
                    // The chosen ID goes into the editable field, from which the order's iid is
                    // read at submit time, so the user can still change it.
                    accountNum.setText(iid);
                    break;
                case Constons.REQUESTTHIRTEEN_SUCCESS:
                    String initIId = (String) msg.obj;
                    accountNum.setText(initIId);
                    break;
            }
        }
    };

    /**
     * Order matters: the layout must be set before ButterKnife.bind, and bind must run before init
     * and initClick, which use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        ButterKnife.bind(this);
        init();
        initClick();
    }

    /**
     * Creates the presenter with mHandler first so its replies have a target, then builds the
     * store list from the "datalist" extra; a missing extra throws at the log call.
     */
    public void init() {
        settlementPst = new SettlementPst(this, mHandler);
        String jsonDataList = getIntent().getStringExtra("datalist");
        Log.e("asfasdqwqa", jsonDataList.toString());
        list = new ArrayList<>();
        iidList = new ArrayList<>();
        listCouPon = new ArrayList<>();
        addrsList = new ArrayList<>();

        // A null or empty parse result leaves list empty, so the screen shows no stores rather
        // than failing.
        List<StoreBean> resultList = settlementPst.getListPs(jsonDataList);
        if (resultList != null && resultList.size() > 0) {
            list.addAll(resultList);
        }
        // The activity passes itself as the SettlementInterface, so the adapter calls back into
        // youhuiClick and backEdittext.
        settlementAdapter = new SettlementAdapter(this, list, this);
        settlementList.setLayoutManager(new LinearLayoutManager(this));
        settlementList.setAdapter(settlementAdapter);
        settlementList.addItemDecoration(new SpaceItemDecoration(20));
    }

    public void initClick() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettlementAct.this, AddressListActivity.class);
                intent.putExtra("remove_gone", "1");
                if (addrsList.size() > 0) {
                    // The first four address parts are joined, each followed by a space, e.g. [a,
                    // b, c, d] gives "a b c d "; the picker replies with request code 5.
                    intent.putExtra("address", addrsList.get(0) + " " + addrsList.get(1) + " " + addrsList.get(2) + " " + addrsList.get(3) + " ");
                } else {
                    intent.putExtra("address", "");
                }
                startActivityForResult(intent, 5);
            }
        });

        redLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettlementAct.this, RedBaoAct.class);
                // RedBaoAct gets the same base used for the default choice, total minus store
                // coupons and full reduction, so both apply one threshold; orderParameter must
                // have arrived already.
                intent.putExtra("orderAmount", String.valueOf((Double.parseDouble(orderParameter.getGoodsTotalPrice())) - countMoney - manJanDouble));
                intent.putExtra("couponStr", couponStr);
                startActivityForResult(intent, 6);
            }
        });

        deliveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettlementAct.this, PeiSongTimeAct.class);
                // peisongJson comes from message 10003, so this picker relies on that reply having
                // arrived; the result returns with request code 7.
                intent.putExtra("peisongJson", peisongJson.toString());
                startActivityForResult(intent, 7);
            }
        });

        settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An address text still equal to its initial label means no address was
                    // chosen, so the order is stopped with an error message.
                    if (shAddrsText.getText().toString().equals("收货地址")) {
                        MessageUtil.uiMessage(mHandler, Constons.PARAMETER_ERROR, "收货地址不能为空");
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray cardArray = new JSONArray();
                        JSONArray giftArray = new JSONArray();
                        JSONArray timeArray = new JSONArray();
                        JSONArray messageArray = new JSONArray();
                        JSONArray couponArray = new JSONArray();
                        jsonObject.put("username", shPeople.getText().toString());
                        jsonObject.put("tel", addrPhoneNum.getText().toString());
                        jsonObject.put("adderss", addressStr);
                        jsonObject.put("address_id", addressID);
                        jsonObject.put("iid", accountNum.getText().toString());
                        if (!hongbaoId.equals("")) {
                            jsonObject.put("coupon_id", hongbaoId);
                        }
                        if (!hongbaoMoney.equals("")) {
                            // Integer.parseInt means a red-packet amount with decimals throws, and
                            // the catch below turns that into the submit error message.
                            jsonObject.put("coupon_price", Integer.parseInt(hongbaoMoney));
                        }
                        if (!invBean.getInvId().equals("")) {
                            jsonObject.put("invoice_id", invBean.getInvId());
                        }
                        jsonObject.put("pay_name", "online");
                        jsonObject.put("ifcart", "1");

                        // Delivery times are sent only once some time text is shown; each entry
                        // becomes a one-key object mapping storeId to its time.
                        if (!peisongTime.getText().toString().equals("")) {
                            for (int i = 0; i < peisongJson.length(); i++) {
                                JSONObject timeObj = new JSONObject();
                                timeObj.put(peisongJson.getJSONObject(i).getString("storeId"), peisongJson.getJSONObject(i).getString("peisong_time"));
                                timeArray.put(timeObj);
                            }
                        }
                        jsonObject.put("delive_time", timeArray);

                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < list.get(i).getGoodsBeanList().size(); j++) {
                                GoodsBean goodsBean = list.get(i).getGoodsBeanList().get(j);
                                // Type 0 lines go to cart_id as cartId|quantity, type 1 lines to
                                // zp_id as an object mapping actId to goodsId|quantity; any other
                                // type is left out.
                                if (goodsBean.getGoodsType() == 0) {
                                    cardArray.put(goodsBean.getCartId() + "|" + goodsBean.getGoodsNum());
                                }
                                if (goodsBean.getGoodsType() == 1) {
                                    JSONObject giftObj = new JSONObject();
                                    giftObj.put(goodsBean.getActId(), goodsBean.getGoodsId() + "|" + goodsBean.getGoodsNum());
                                    giftArray.put(giftObj);
                                }
                            }
                            // Each store also contributes its message and a
                            // storeId|couponId|minusPrice entry for its current default coupon.
                            JSONObject messageObj = new JSONObject();
                            messageObj.put(list.get(i).getStoreId(), list.get(i).getMessage());
                            messageArray.put(messageObj);
                            couponArray.put(list.get(i).getStoreId() + "|" + list.get(i).getDefaultCouponBean().getCouponId() + "|" + list.get(i).getDefaultCouponBean().getMinusPrice());
                        }
                        jsonObject.put("cart_id", cardArray);
                        jsonObject.put("zp_id", giftArray);
                        jsonObject.put("pay_message", messageArray);
                        jsonObject.put("store_coupon_price", couponArray);
                        Log.e("submit", jsonObject.toString());
                        settlementPst.submit(jsonObject.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtil.uiMessage(mHandler, Constons.PARAMETER_ERROR, "订单提交失败");
                }
            }
        });

        invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettlementAct.this, InvoiceAct.class);
                intent.putExtra("state", invBean.getInvState());
                startActivityForResult(intent, 4);
            }
        });

        changyongLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the presenter's popup over changyongLayout with the IDs last received in
                // iidList.
                settlementPst.showPopWindow(changyongLayout, iidList);
            }
        });
    }

    /**
     * Request codes 4 to 8 come from the pickers started in this class and apply only with
     * RESULT_OK; result codes 3001 to 3004 are handled whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {//选择发票
                // A reply without a name means the user chose no invoice, so the id is cleared and
                // invoice_id is left out at submit.
                if (data.getStringExtra("name") == null) {
                    invBean.setInvId("");
                    invoiceText.setText("不开发票");
                } else {
                    invBean.setInvId(data.getStringExtra("id"));
                    invoiceText.setText(data.getStringExtra("name") + data.getStringExtra("title"));
                }
            } else if (requestCode == 5) {
                peopleInfo.setVisibility(View.VISIBLE);
                shPeople.setText(data.getStringExtra("name"));
                shAddrsText.setText(data.getStringExtra("area_info") + data.getStringExtra("address"));
                addrPhoneNum.setText(data.getStringExtra("mobile"));
                addressID = data.getStringExtra("addressID");
                addressStr = data.getStringExtra("address");
            } else if (requestCode == 6) {
                hongbaoId = data.getStringExtra("cid");
                hongbaoMoney = data.getStringExtra("minusPrice");
                redbaoText.setText("满  " + data.getStringExtra("fillPrice") + "  减" + data.getStringExtra("minusPrice"));
                // The picked red packet replaces the default one: with total 100, red packet 10,
                // coupons 8 and reduction 10 the discount reads -¥18.00 and the payable amount
                // 72.00.
                youhuiMoney.setText("-¥" + new DecimalFormat("0.00").format(Double.parseDouble(hongbaoMoney) + countMoney));
                contentMoney.setText(String.valueOf(new DecimalFormat("0.00").format((Double.parseDouble(orderParameter.getGoodsTotalPrice())) - Double.parseDouble(hongbaoMoney) - countMoney - manJanDouble)));
            } else if (requestCode == 7) {
                String resultPsTime = data.getStringExtra("resultPsTime");
                // The picker returns times joined by '、' in store order; piece i is written into
                // entry i of peisongJson, so two pieces update entries 0 and 1, and an index
                // beyond the array is caught and logged.
                String[] psTiles = resultPsTime.split("、");
                peisongTime.setText(resultPsTime);
                try {
                    for (int i = 0; i < psTiles.length; i++) {
                        peisongJson.getJSONObject(i).put("peisong_time", psTiles[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 8) {
                // clickI stays 0 when no store matches the returned storeId.
                int clickI = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStoreId().equals(data.getStringExtra("storeId"))) {
                        clickI = i;
                        list.get(i).getDefaultCouponBean().setFillPrice(data.getStringExtra("fillPrice"));
                        list.get(i).getDefaultCouponBean().setMinusPrice(data.getStringExtra("minusPrice"));
                        list.get(i).getDefaultCouponBean().setCouponId(data.getStringExtra("couponId"));
                        break;
                    }
                }
                listCouPon.set(clickI, data.getStringExtra("minusPrice"));
                // countMoney is rebuilt from zero because one entry changed, then totals are
                // redrawn and the affected row is notified with the "upYouhui" payload.
                countMoney = 0;
                for (int i = 0; i < listCouPon.size(); i++) {
                    if (!listCouPon.get(i).equals("")) {
                        countMoney += Double.parseDouble(listCouPon.get(i));
                    }
                }
                double hbMonty = 0;
                if (!hongbaoMoney.equals("")) {
                    hbMonty = Double.parseDouble(hongbaoMoney);
                }
                youhuiMoney.setText("-¥" + new DecimalFormat("0.00").format(countMoney + hbMonty));
                contentMoney.setText(String.valueOf(new DecimalFormat("0.00").format((Double.parseDouble(orderParameter.getGoodsTotalPrice()) - hbMonty - countMoney - manJanDouble))));
                settlementAdapter.notifyItemChanged(clickI, "upYouhui");
            }
        } else if (resultCode == 3001) {//删除
            // Delete and edit touch the current invoice only when the returned ivId matches it;
            // 3003 resets to no invoice and 3004 adopts the returned one.
            if (data.getStringExtra("ivId").equals(invBean.getInvId())) {
                invBean.setInvId("");
                invBean.setInvState("");
                invBean.setContent("不开发票");
                invoiceText.setText("不开发票");
            }
        } else if (resultCode == 3002) {//修改
            if (data.getStringExtra("ivId").equals(invBean.getInvId())) {
                invBean.setContent(data.getStringExtra("ivTitle"));
                invoiceText.setText(data.getStringExtra("ivTitle"));
            }
        } else if (resultCode == 3003) {//添加发票跳过来
            invBean.setInvId("");
            invBean.setInvState("");
            invBean.setContent("不开发票");
            invoiceText.setText("不开发票");
        } else if (resultCode == 3004) {//添加发票跳过来
            invBean.setInvId(data.getStringExtra("ivId"));
            invBean.setInvState(data.getStringExtra("state"));
            invBean.setContent(data.getStringExtra("ivTitle"));
            invoiceText.setText(data.getStringExtra("ivTitle"));
        }
    }

    /**
     * Called from the adapter with a store's price; YouHuiAct gets that price less the full
     * reduction, e.g. "60" with manJanDouble 10 sends "50.0", and replies with request code 8.
     */
    @Override
    public void youhuiClick(String storeId, String price) {
        Intent intent = new Intent(this, YouHuiAct.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("price", String.valueOf(Double.parseDouble(price) - manJanDouble));
        startActivityForResult(intent, 8);
    }

    /**
     * Called by the adapter when a store's message text changes; position indexes list, and the
     * stored message is sent in pay_message at submit.
     */
    @Override
    public void backEdittext(String textStrin, int position) {
        list.get(position).setMessage(textStrin);
    }
}
