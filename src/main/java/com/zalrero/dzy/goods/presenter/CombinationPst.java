/*
 * Loads a combination-offer activity from the server, works out per-activity totals, offer counts
 * and the preselected gift, and posts the results to the caller's Handler. It also sends quantity
 * updates and the add-to-order request. initData, upNum and subShopp each build the nonce,
 * timestamp and sign the same way and keep their Call in a field. The shared onResponse tells the
 * replies apart by comparing the returned Call with those fields. Closing the loading dialog
 * cancels every pending call. The quantity dialog must be built with newDilog before showDialog is
 * used, and its confirmed value comes back through conFirm.
 */
package com.zalrero.dzy.goods.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.CombActBean;
import com.zalrero.dzy.bean.CombBean;
import com.zalrero.dzy.bean.CombGoodsBean;
import com.zalrero.dzy.bean.CombZpBean;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.widget.ChooseNumDialog;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jalnovik.network.component.GoodsComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Retrofit callback for all three requests, the loading dialog's dismiss listener and
 * the quantity dialog's click listener, so every result funnels through this one object.
 */
public class CombinationPst implements Callback<JSONObject>, DialogInterface.OnDismissListener,
        ChooseNumDialog.ClickListenerInterface {

    private Context context;
    /**
     * Remembers which kind of quantity update upNum last sent, so onResponse can pick the success
     * message; a second upNum overwrites it before the first reply arrives.
     */
    private int reqType;
    /**
     * Gift goods id reloaded from preferences on every initData, under a key that includes the
     * member id; onResponse compares it with each gift entry's goods_id to preselect that gift.
     */
    private String zpId;

    public Handler handler;

    private ChooseNumDialog chooseNumDialog;

    private GoodsComponent build;
    private Loading loadDialog;

    /**
     * One field per request type. onResponse matches the returned Call against these by reference,
     * so a reply to a call that a newer request of the same kind has replaced matches none of them
     * and posts nothing.
     */
    private Call<JSONObject> dataCall;
    private Call<JSONObject> upNumCall;
    private Call<JSONObject> addCall;

    public CombinationPst(Context context, Handler handler){
        this.context = context;
        this.handler = handler;

        // Any dismissal of this dialog runs onDismiss, which cancels whatever request is still
        // pending.
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = GoodsComponent.builder(context).build();
    }

    public void initData(String activityId){
        // Token and member id come from the shared preferences in Constant.SP, with empty strings
        // when unset.
        String token = Constant.SP.getString("token", "");
        String memberId = Constant.SP.getString("member_id", "");
        zpId = (String) SharedPreferencesUtils.getParam(context, "zpId" + memberId, "");
        // nextInt(899999) yields 0 to 899998, so the nonce is always six digits, 100000 to 999998.
        // It is hashed with the device id and timestamp into sign, and the same three values are
        // also sent as separate parameters.
        int randomnum = new SecureRandom().nextInt(899999) + 100000;
        long dateTime = new Date().getTime();

        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + deviceId + dateTime + randomnum);

        // Shown before the request starts; onResponse and onFailure dismiss it when the call ends.
        loadDialog.show();
        dataCall = build.reqCombData(token, memberId, activityId,
                String.valueOf(randomnum), String.valueOf(dateTime), deviceId, sign, this);
    }

    /**
     * Sends the add-to-order request with the caller's info string and chosen gift id. Success is
     * posted as REQUESTSEVEN_SUCCESS with no payload.
     */
    public void subShopp(String info, String addzpId){

        String token = Constant.SP.getString("token", "");
        String memberId = Constant.SP.getString("member_id", "");

        int randomnum = new SecureRandom().nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + deviceId + dateTime + randomnum);

        loadDialog.show();
        addCall = build.addCombOrd(token, info, memberId, addzpId,
                String.valueOf(randomnum), String.valueOf(dateTime), deviceId, sign, this);
    }

    /**
     * Updates one goods quantity within an activity. Unlike the other two requests, it shows no
     * loading dialog and sends no member id. reqType only decides which success message carries
     * the returned goods_num.
     */
    public void upNum(int reqType, String goodsId, String activityId, String num){

        String token = Constant.SP.getString("token", "");

        this.reqType = reqType;

        int randomnum = new SecureRandom().nextInt(899999) + 100000;
        long dateTime = new Date().getTime();

        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + deviceId + dateTime + randomnum);

        upNumCall = build.upCombNumData(token, goodsId, num, activityId,
                String.valueOf(randomnum), String.valueOf(dateTime), deviceId, sign, this);
    }

    /**
     * Must run before showDialog, because chooseNumDialog is only assigned here.
     */
    public void newDilog(){
        chooseNumDialog = new ChooseNumDialog(context);
        chooseNumDialog.setClicklistener(this);
    }

    /**
     * Prefills the dialog with num and dissNum and shows it; the value the user confirms returns
     * through conFirm.
     */
    public void showDialog(String num, int dissNum){
        chooseNumDialog.setEditNum(num, dissNum);
        chooseNumDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Each pending request is cancelled and forgotten when the loading dialog closes,
        // whichever method started it.
        if (dataCall != null) {
            dataCall.cancel();
            dataCall = null;
        }

        if (upNumCall != null) {
            upNumCall.cancel();
            upNumCall = null;
        }

        if (addCall != null) {
            addCall.cancel();
            addCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

        // Dismissed first, whatever the outcome, so the spinner also closes when parsing fails
        // below.
        loadDialog.dismiss();

        // Any exception inside, such as a missing key, a non-numeric string or a null body, lands
        // in the catch and is reported as a parse failure.
        try {
            /* 对接口回调信息进行解析 */
            if (call == dataCall) {
                JSONObject resBody = response.body();
                // Code 0 is success, 1 carries an error message and 2 asks for a new login; any
                // other code posts nothing.
                int code = resBody.getInt("code");
                if (code == 0) {
                    JSONObject jsonData = resBody.getJSONObject("data");

                    String actType = jsonData.getString("type");
                    String isCarton = jsonData.getString("is_carton");
                    String cumulation = jsonData.getString("cumulation");
                    String presentNumsPrice = jsonData.getString("present_nums_price");

                    // Each activity entry becomes a CombActBean holding its goods. combMoney
                    // totals that activity's selected goods, while sumMoney totals the selected
                    // goods of all activities.
                    JSONArray actJsonArray = jsonData.getJSONArray("activity_list");

                    List<CombActBean> list = new ArrayList<>();
                    List<String> jumNumList = new ArrayList<>();

                    double sumMoney = 0;

                    for (int i = 0; i < actJsonArray.length(); i++){
                        double combMoney = 0;
                        JSONObject jsonObject = actJsonArray.getJSONObject(i);

                        CombActBean combActBean = new CombActBean();
                        combActBean.setName(jsonObject.getString("name"));
                        combActBean.setText(jsonObject.getString("text"));
                        combActBean.setType(jsonObject.getString("type"));
                        combActBean.setNumsPrice(jsonObject.getString("nums_price"));
                        combActBean.setJumPackageNum(false);

                        JSONArray goodsJsonArray = jsonObject.getJSONArray("goods_list");
                        List<CombGoodsBean> combGoodsBeanList = new ArrayList<>();
                        for (int j = 0; j < goodsJsonArray.length(); j++){
                            JSONObject goodsJsonObject = goodsJsonArray.getJSONObject(j);
                            CombGoodsBean combGoodsBean = new CombGoodsBean();
                            combGoodsBean.setGoodsId(goodsJsonObject.getString("goods_id"));
                            combGoodsBean.setGoodsName(goodsJsonObject.getString("goods_name"));
                            combGoodsBean.setGoodsBarcode(goodsJsonObject.getString("goods_barcode"));
                            combGoodsBean.setGoodsPrice(goodsJsonObject.getString("goods_price"));
                            combGoodsBean.setGoodsStorage(goodsJsonObject.getString("goods_storage"));
                            combGoodsBean.setGoodsMininum(goodsJsonObject.getString("goods_mininum"));
                            combGoodsBean.setgUnit(goodsJsonObject.getString("g_unit"));
                            combGoodsBean.setGoodsImage(goodsJsonObject.getString("goods_image"));
                            combGoodsBean.setStoreName(goodsJsonObject.getString("store_name"));
                            combGoodsBean.setgCarton(goodsJsonObject.getString("g_carton"));
                            combGoodsBean.setIsGoodsnumTimes(goodsJsonObject.getString("is_goodsnum_times"));
                            combGoodsBean.setUnitName(goodsJsonObject.getString("unit_name"));
                            combGoodsBean.setActivityId(goodsJsonObject.getString("activity_id"));
                            if (goodsJsonObject.has("lt_num")){
                                combGoodsBean.setLtNum(goodsJsonObject.getString("lt_num"));
                            }
                            if (goodsJsonObject.has("storage")){
                                combGoodsBean.setStorage(goodsJsonObject.getString("storage"));
                            }
                            if (goodsJsonObject.has("total_storage")){
                                combGoodsBean.setTotalStorage(goodsJsonObject.getString("total_storage"));
                            }
                            if (goodsJsonObject.has("activity_price")){
                                combGoodsBean.setActivityPrice(goodsJsonObject.getString("activity_price"));
                            }
                            combGoodsBean.setCurrentPrice(goodsJsonObject.getString("current_price"));
                            combGoodsBean.setCartonPrice(goodsJsonObject.getString("carton_price"));
                            combGoodsBean.setPitchOn(goodsJsonObject.getString("pitch_on"));
                            combGoodsBean.setGoodsNum(goodsJsonObject.getString("goods_num"));

                            // Only goods whose pitch_on is "1" start checked and count toward the
                            // totals.
                            if (combGoodsBean.getPitchOn().equals("1")){
                                combGoodsBean.setJumCombGoodsCheck(true);

                                double unitPrice;
                                // The activity price is used unless it is absent, empty, the text
                                // "null" or "0.00". For example, goods_price "12.50" with
                                // activity_price "0.00" gives 12.5.
                                if (combGoodsBean.getActivityPrice() == null || combGoodsBean.getActivityPrice().equals("null") || combGoodsBean.getActivityPrice().equals("") || combGoodsBean.getActivityPrice().equals("0.00")){
                                    unitPrice = Double.parseDouble(combGoodsBean.getGoodsPrice());
                                }else {
                                    unitPrice = Double.parseDouble(combGoodsBean.getActivityPrice());
                                }
                                int goodsNum = Integer.parseInt(combGoodsBean.getGoodsNum());

                                // Type "0" sums money, rounded to two decimals at each step, so 3
                                // units at 12.5 add 37.50. Type "1" sums quantity, in units when
                                // is_carton is "0" or in cartons via getBox when it is "1"; any
                                // other value adds nothing.
                                if (combActBean.getType().equals("0")){
                                    DecimalFormat numForm = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                    combMoney = Double.parseDouble(numForm.format(goodsNum * unitPrice + combMoney));
                                }else if (combActBean.getType().equals("1")){
                                    if (isCarton.equals("0")){
                                        combMoney = combMoney + goodsNum;
                                    }else if (isCarton.equals("1")){
                                        // For example, 25 units with g_carton 12 add 2.08, while
                                        // 24 units add 2.
                                        String xnum = getBox(goodsNum, Double.parseDouble(combGoodsBean.getgCarton()));
                                        combMoney = combMoney + Double.parseDouble(xnum);
                                    }
                                }
                                // sumMoney is not rounded and counts every selected item, whatever
                                // the activity type.
                                sumMoney = sumMoney + (goodsNum * unitPrice);
                            }else {
                                combGoodsBean.setJumCombGoodsCheck(false);
                            }

                            combGoodsBeanList.add(combGoodsBean);
                        }

                        // Counts how many whole times the nums_price threshold is reached.
                        // combMoney 250 with nums_price 100 gives 2, and difference = 3*100 - 250
                        // = 50, the amount still short of the next step. nums_price must parse as
                        // an integer.
                        int preferentialNum = (int) (combMoney / Integer.parseInt(combActBean.getNumsPrice()));
                        double difference = ((preferentialNum + 1) * Integer.parseInt(combActBean.getNumsPrice())) - combMoney;
                        // When cumulation is "0" the count is capped at 1, but difference keeps
                        // the value computed from the uncapped count.
                        if (preferentialNum > 1){
                            if (cumulation.equals("0")){
                                preferentialNum = 1;
                            }
                        }

                        jumNumList.add(String.valueOf(preferentialNum));
                        combActBean.setDifference(difference);
                        combActBean.setCombMoney(combMoney);
                        combActBean.setPnNum(preferentialNum);
                        combActBean.setCombGoodsBeanList(combGoodsBeanList);

                        list.add(combActBean);
                    }

                    // Finds the smallest offer count over all activities; it stays 0 when the
                    // activity list is empty.
                    int minPnNum = 0;
                    for (int i= 0;i < jumNumList.size(); i++){
                        int a = Integer.parseInt(jumNumList.get(i));
                        if (i == 0){
                            minPnNum = a;
                        }else {
                            if (minPnNum > a){
                                minPnNum = a;
                            }
                        }
                    }

                    // Every activity whose count equals that minimum is flagged, so a tie flags
                    // several.
                    for (int i= 0;i < jumNumList.size(); i++){
                        int a = Integer.parseInt(jumNumList.get(i));
                        if (minPnNum == a){
                            list.get(i).setJumPackageNum(true);
                        }
                    }

                    // Gift entries are parsed without price logic; only the checked state depends
                    // on the stored zpId.
                    JSONArray zpListJson = jsonData.getJSONArray("zp_list");
                    List<CombZpBean> zpList = new ArrayList<>();
                    for (int i = 0; i < zpListJson.length(); i++){
                        JSONObject jsonObject = zpListJson.getJSONObject(i);
                        CombZpBean combZpBean = new CombZpBean();
                        combZpBean.setGoodsId(jsonObject.getString("goods_id"));
                        combZpBean.setGoodsName(jsonObject.getString("goods_name"));
                        combZpBean.setGoodsBarcode(jsonObject.getString("goods_barcode"));
                        combZpBean.setGoodsPrice(jsonObject.getString("goods_price"));
                        combZpBean.setGoodsStorage(jsonObject.getString("goods_storage"));
                        combZpBean.setGoodsMininum(jsonObject.getString("goods_mininum"));
                        combZpBean.setGoodsImage(jsonObject.getString("goods_image"));
                        combZpBean.setStoreName(jsonObject.getString("store_name"));
                        combZpBean.setgCarton(jsonObject.getString("g_carton"));
                        combZpBean.setIsGoodsnumTimes(jsonObject.getString("is_goodsnum_times"));
                        combZpBean.setUnitName(jsonObject.getString("unit_name"));
                        combZpBean.setPitchOn(jsonObject.getString("pitch_on"));
                        if (combZpBean.getGoodsId().equals(zpId)){
                            combZpBean.setZpCheck(true);
                        }else {
                            combZpBean.setZpCheck(false);
                        }

                        zpList.add(combZpBean);
                    }

                    CombBean combBean = new CombBean();
                    combBean.setIsCarton(isCarton);
                    combBean.setActType(actType);
                    combBean.setCumulation(cumulation);
                    combBean.setPresentNumsPrice(presentNumsPrice);
                    // zpSum takes the smallest count across activities; for example, counts 2 and
                    // 1 give 1.
                    combBean.setZpSum(minPnNum);

                    // Six messages are posted in this order. 10003 carries sumMoney boxed as a
                    // Double.
                    MessageUtil.uiMessage(handler, Constons.REQUESTFOUR_SUCCESS, combBean);
                    MessageUtil.uiMessage(handler, 10003, Double.valueOf(sumMoney));
                    MessageUtil.uiMessage(handler, Constons.REQUESTTWO_SUCCESS, jsonData.getString("act_rules"));
                    MessageUtil.uiMessage(handler, Constons.REQUESTFIVE_SUCCESS, jsonData.getString("zp_text"));
                    MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS, list);
                    MessageUtil.uiMessage(handler, Constons.REQUESTTHREE_SUCCESS, zpList);

                } else if (code == 1) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, resBody.getString("msg"));
                } else if (code == 2) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, resBody.getString("msg"));
                }
            }else if (call == upNumCall){
                JSONObject resBody = response.body();
                int code = resBody.getInt("code");
                if (code == 0) {
                    if (reqType == 0){
                        JSONObject jsonData = resBody.getJSONObject("data");
                        MessageUtil.uiMessage(handler, Constons.REQUESTSEX_SUCCESS, jsonData.getString("goods_num"));
                    }else if (reqType == 1){
                        JSONObject jsonData = resBody.getJSONObject("data");
                        MessageUtil.uiMessage(handler, Constons.REQUESTNIGET_SUCCESS, jsonData.getString("goods_num"));
                    }
                } else if (code == 1) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, resBody.getString("msg"));
                } else if (code == 2) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, resBody.getString("msg"));
                }
            }else if (call == addCall){
                JSONObject resBody = response.body();
                int code = resBody.getInt("code");
                if (code == 0) {
                    MessageUtil.uiMessage(handler, Constons.REQUESTSEVEN_SUCCESS);
                } else if (code == 1) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, resBody.getString("msg"));
                } else if (code == 2) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, resBody.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // Every failure posts the network-error message, including a call cancelled by onDismiss,
        // which Retrofit also reports here.
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "网络连接失败");
    }

    /**
     * Divides units by carton size, rounds to two decimals and drops a trailing ".0". So 24/12
     * gives "2", 30/12 gives "2.5" and 25/12 gives "2.08". Locale.US keeps the separator a dot,
     * which parseDouble and the indexOf search rely on.
     */
    public String getBox(double goodsNum, double gCarton){
        DecimalFormat twoForm2 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        double sum = Double.parseDouble(twoForm2.format(goodsNum / gCarton));
        String sumStr = String.valueOf(sum);
        if (sumStr.indexOf(".") != -1){
            String decimal = sumStr.substring(sumStr.indexOf(".") + 1, sumStr.length());
            if (decimal.equals("0")){
                sumStr = sumStr.substring(0, sumStr.indexOf("."));
            }
        }
        return sumStr;
    }

    @Override
    public void conFirm(String numStr) {
        MessageUtil.uiMessage(handler, Constons.REQUESTENGIT_SUCCESS, numStr);
    }
}
