/*
 * Presenter for a shopping-cart screen. It sends signed requests through a GoodsComponent and
 * takes every Retrofit reply in one onResponse, which finds the request kind by comparing the
 * reply's Call with the stored Call fields. Results go back to the UI as Handler messages through
 * MessageUtil, keyed by Constons codes. The main work is parsing the cart into a store → activity
 * → goods tree and summing totals. It also checks promotion thresholds for activity types "12" and
 * "91" to set gift quantities. State passed between calls: zpId (set by reqData, read by the
 * parser), reqType (upNum), sameMessage (reqSameGoods, showSameDialog) and linkImg/linkHref (pop
 * reply, getters).
 */
package com.zalrero.dzy.goods.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.zalrero.bean.UpGoodsNumBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.ActivityBean;
import com.zalrero.dzy.bean.CombineBean;
import com.zalrero.dzy.bean.GiftBean;
import com.zalrero.dzy.bean.GoodsActBean;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.MansongBean;
import com.zalrero.dzy.bean.StoreBean;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.ChooseNumDialog;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.SameGoodsDialog;
import com.zalrero.dzy.goods.RecommOrderAct;
import com.zalrero.dzy.goods.SettlementAct;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jalnovik.network.component.GoodsComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCartPst implements Callback<JSONObject>,DialogInterface.OnDismissListener,ChooseNumDialog.ClickListenerInterface,SameGoodsDialog.ClickListenerInterface  {
	private Context context;
	public Handler handler;
	/**
	 * Each field holds the latest Call of its kind. onResponse matches replies by reference, so a
	 * newer request of the same kind replaces the field and a reply to the older one matches no
	 * branch and posts nothing.
	 */
	private Call<JSONObject> dataCall,upNumCall,isPopCall,SameListCall,collectCall,addCall,deleteCall,settlementCall,OrderloanerOneCall;
	/**
	 * Stays null until newDilog runs, so newDilog must come before showDialog.
	 */
	private ChooseNumDialog chooseNumDialog;
	/**
	 * Set by upNum and read when its reply arrives: 0 posts REQUESTSEX_SUCCESS, 1 posts
	 * REQUESTENGIT_SUCCESS, and any other value posts no quantity message.
	 */
	private  int reqType;
	private SameGoodsDialog sameGoodsDialog;
	/**
	 * zpId is loaded in reqData from preferences under "zpId" plus the member id, and compared
	 * with gift goods ids. sameMessage is stored by reqSameGoods and shown by showSameDialog.
	 */
	private String zpId,sameMessage;
	/**
	 * Built once in the constructor. Every request method goes through it and passes this object
	 * as the callback.
	 */
	private GoodsComponent build;

	/**
	 * Turns a piece count into a carton count. Formats with two decimals and US symbols so the
	 * separator is always ".", parses back and drops a fraction of exactly "0". Example: 30 / 12 =
	 * 2.5 gives "2.5", 24 / 12 = 2.0 gives "2", 25 / 12 = 2.0833 gives "2.08".
	 */
	public String getBox(int goodsNum, double gCarton) {
		DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		double sum=Double.parseDouble(decimalFormat.format(goodsNum/gCarton));
		String sumStr=String.valueOf(sum);
		if(sumStr.indexOf(".")!=-1){
			String d=sumStr.substring(sumStr.indexOf(".")+1,sumStr.length());
			if(d.equals("0")){
				sumStr=sumStr.substring(0,sumStr.indexOf("."));
			}
		}
		return sumStr;
	}

	/**
	 * Creates the loading dialog and registers this object as its dismiss listener, so closing it
	 * cancels pending requests. Also wires the same-goods dialog's clicks back to sameFirm. The
	 * choose-number dialog is not created here.
	 */
	public ShoppingCartPst(Context context,Handler handler) {
		this.context=context;
		this.handler=handler;
		loadDialog=Loading.create(context);
		loadDialog.setOnDismissListener(this);
		sameGoodsDialog=new SameGoodsDialog(context);
		sameGoodsDialog.setClicklistener(this);
		build = GoodsComponent.builder(context).build();
	}
	
	/**
	 * Builds a new dialog on each call and registers this object, so a confirmed number arrives in
	 * conFirm.
	 */
	public void newDilog(){
		chooseNumDialog=new ChooseNumDialog(context);
		chooseNumDialog.setClicklistener(this);
	}
	
	/**
	 * Passes num and dissNum straight to setEditNum before showing. Needs newDilog to have run
	 * first.
	 */
	public void showDialog(String num,int dissNum){
		chooseNumDialog.setEditNum(num,dissNum);
		chooseNumDialog.show();
	}
	
	/**
	 * Shown by reqData, isHomePop, goCollection, goDelete, startSettlement and orderloanerStepOne.
	 * reqSameGoods, addCart and upNum do not show it.
	 */
	private Loading loadDialog;
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if(dataCall!=null){
			dataCall.cancel();
			dataCall=null;
		}
		if(OrderloanerOneCall!=null){
			OrderloanerOneCall.cancel();
			OrderloanerOneCall=null;
		}
		
		if(collectCall!=null){
			collectCall.cancel();
			collectCall=null;
		}
		if(deleteCall!=null){
			deleteCall.cancel();
			deleteCall=null;
		}
		if(settlementCall!=null){
			settlementCall.cancel();
			settlementCall=null;
		}
		if(isPopCall!=null){
			isPopCall.cancel();
			isPopCall=null;
		}
	}
	
	/**
	 * Both start empty and change only when a pop reply carries the key, so a later reply without
	 * it keeps the earlier value.
	 */
	private String linkImg="",linkHref="";
	public String getLinkImg() {
		return linkImg;
	}
	
	public String getLinkHref() {
		return linkHref;
	}
	/**
	 * Loads zpId before the request, because the reply parser compares gift ids against it. Token
	 * and member id come from Constant.SP and default to empty strings.
	 */
	public void reqData(){
		String token=Constant.SP.getString("token", "");
		String memberId=Constant.SP.getString("member_id","");
		zpId=(String)SharedPreferencesUtils.getParam(context, "zpId"+memberId, "");
		// nextInt(899999) returns 0 to 899998, so the nonce runs from 100000 to 999998.
		int randomnum= new Random().nextInt(899999) + 100000;
		long dateTime=new Date().getTime();
		String appuuid=DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
		// The signature is the MD5 of a fixed prefix, the device UUID, the millisecond timestamp
		// and the nonce, in that order. The same nonce, timestamp and UUID go with it as strings,
		// and every request method here builds them the same way.
		String sign=AppMD5Util.getMD5("com.zalrero.KXY"+appuuid+dateTime+randomnum);
		loadDialog.show();
		dataCall=build.reqShoppCartData(token,memberId,String.valueOf(randomnum),String.valueOf(dateTime),appuuid,sign,this);
	}

	@Override
	public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
		// Runs for every reply, matched or not. Dismissal also reaches onDismiss through the
		// listener set in the constructor.
		if(loadDialog!=null){
			loadDialog.dismiss();
		}
		// Any failure inside, such as a null body, a missing key or a non-numeric field, falls to
		// the catch, which posts a parse-failure text under PARAMETER_ERROR.
		try {
			if(call==dataCall){
				JSONObject jo=response.body();
				int code=jo.getInt("code");
				// Code 0 is success. Code 1 posts the server msg under PARAMETER_ERROR, and code 2
				// posts it under PARAMETER_GOLOGIN. Any other code posts nothing. Later branches
				// use the same scheme.
				if(code==0){
					// sumMoney totals all stores, and storeMoney is reset for each store. Both add
					// only valid goods.
					double sumMoney=0;
					JSONObject jsonObject=jo.getJSONObject("data");
					JSONArray Sarray=jsonObject.getJSONArray("store_cart_list");
					List<StoreBean> list = new ArrayList<StoreBean>();
					for(int s=0;s<Sarray.length();s++){
						JSONObject jsonObject2=Sarray.getJSONObject(s);
						double storeMoney=0;
						StoreBean storeBean=new StoreBean();
						storeBean.setStoreId(jsonObject2.getString("store_id"));
						storeBean.setMemberId(jsonObject2.getString("member_id"));
						storeBean.setStoreName(jsonObject2.getString("store_name"));
						storeBean.setStoreAvatar(jsonObject2.getString("store_avatar"));
						storeBean.setoAmount(jsonObject2.getString("o_amount"));
						storeBean.setShopChoose(jsonObject2.getString("shopchoose"));
						storeBean.setJumCheck(true);
						
						List<ActivityBean> listAct = new ArrayList<ActivityBean>();
						JSONArray Aarray=jsonObject2.getJSONArray("activity_list");
						for(int j=0;j<Aarray.length();j++){
							JSONObject jsonObject3=Aarray.getJSONObject(j);
							ActivityBean activityBean=new ActivityBean();
							
							// Reset for each activity. goodsNumSum counts goods whose mansong
							// activity matches this activity, mansongSum is the type "12"
							// threshold measure, and map keeps a type "91" total per group index
							// (keyed as a string).
							int goodsNumSum=0;
							double mansongSum=0;
							
							Map<String,String> map=new HashMap<>();
							
							activityBean.setActivityId(jsonObject3.getString("activity_id"));
							activityBean.setActivityName(jsonObject3.getString("activity_name"));
							activityBean.setIsType(jsonObject3.getString("is_type"));
							activityBean.setIsShow(jsonObject3.getString("is_show"));
							activityBean.setGoodsIds(jsonObject3.getString("goods_ids"));
							activityBean.setRules(jsonObject3.getString("rules"));
							activityBean.setCumulAtion(jsonObject3.getString("cumulation"));
							activityBean.setActivityLabel(jsonObject3.getString("activity_label"));
							activityBean.setLabelColor(jsonObject3.getString("label_color"));
							activityBean.setAddGoods(jsonObject3.getString("add_goods"));
							activityBean.setNumsPrice(jsonObject3.getString("nums_price"));
							activityBean.setPresentNumsPrice(jsonObject3.getString("present_nums_price"));
							activityBean.setGiftGoodsId(jsonObject3.getString("gift_goods_id"));
							activityBean.setIsCarton(jsonObject3.getString("is_carton"));
							if(jsonObject3.has("cart_rules")){
								activityBean.setCartRules(jsonObject3.getString("cart_rules"));
							}
							
							List<GoodsBean> listGoods = new ArrayList<GoodsBean>();
							JSONArray Garray=jsonObject3.getJSONArray("goods_list");
							
							List<String[]> groupActIdsList=new ArrayList<>();
							List<String[]> groupGoodsIdsList=new ArrayList<>();
							
							// Row i of activity_ids pairs with row i of goods_ids. The current
							// activity id is appended to the activity row and "999999" to the
							// goods row. The inner loop then reads both rows by the activity row's
							// length. Example: ["5","7"] with ["100","200"] and activity "9" gives
							// ["5","7","9"] and ["100","200","999999"]. A shorter goods row throws
							// and ends in the catch.
							if(jsonObject3.has("group_sale_info")){
								JSONObject groupsiJObj=jsonObject3.getJSONObject("group_sale_info");
								if(groupsiJObj.has("activity_ids")){
									JSONArray arrayActIds=groupsiJObj.getJSONArray("activity_ids");
									JSONArray arrayGoodsIds=groupsiJObj.getJSONArray("goods_ids");
									for (int ids = 0; ids < arrayActIds.length(); ids++) {
										arrayActIds.getJSONArray(ids).put(activityBean.getActivityId());
										arrayGoodsIds.getJSONArray(ids).put("999999");
										
										String[] actIdsList=new String[arrayActIds.getJSONArray(ids).length()];
										String[] goodsIdsList=new String[arrayGoodsIds.getJSONArray(ids).length()];
										
										for (int idsItem = 0; idsItem < arrayActIds.getJSONArray(ids).length(); idsItem++) {
											actIdsList[idsItem]=arrayActIds.getJSONArray(ids).getString(idsItem);
											goodsIdsList[idsItem]=arrayGoodsIds.getJSONArray(ids).getString(idsItem);
										}
										groupActIdsList.add(actIdsList);
										groupGoodsIdsList.add(goodsIdsList);
									}
								}
							}
							activityBean.setActivityIds(groupActIdsList);
							for(int g=0;g<Garray.length();g++){
								JSONObject jsonObject4=Garray.getJSONObject(g);
								GoodsBean goodsBean=new GoodsBean();
								goodsBean.setCartId(jsonObject4.getString("cart_id"));
								goodsBean.setBuyerId(jsonObject4.getString("buyer_id"));
								goodsBean.setStoreId(jsonObject4.getString("store_id"));
								goodsBean.setStoreName(jsonObject4.getString("store_name"));
								goodsBean.setGoodsId(jsonObject4.getString("goods_id"));
								goodsBean.setGoodsName(jsonObject4.getString("goods_name"));
								goodsBean.setActivityId(jsonObject4.getString("activity_id"));
								goodsBean.setGoodsPrice(jsonObject4.getString("goods_price"));
								goodsBean.setGoodsNum(jsonObject4.getString("goods_num"));
								goodsBean.setGoodsImage(jsonObject4.getString("goods_image"));
								goodsBean.setBlId(jsonObject4.getString("bl_id"));
								goodsBean.setIsHot(jsonObject4.getString("is_hot"));
								goodsBean.setOdNum(jsonObject4.getString("od_num"));
								goodsBean.setCanbuyNum(jsonObject4.getString("canbuy_num"));
								goodsBean.setIsValid(jsonObject4.getString("is_valid"));
								goodsBean.setBgColor(jsonObject4.getString("bg_color"));
								goodsBean.setgCarton(jsonObject4.getString("g_carton"));
								goodsBean.setGoodsMininum(jsonObject4.getString("goods_mininum"));
								goodsBean.setGoodsStorage(jsonObject4.getString("goods_storage"));
								goodsBean.setIsGoodsnumTimes(jsonObject4.getString("is_goodsnum_times"));
								goodsBean.setGoodsBarcode(jsonObject4.getString("goods_barcode"));
								goodsBean.setBrandId(jsonObject4.getString("brand_id"));
								goodsBean.setGoodsState(jsonObject4.getString("goods_state"));
								goodsBean.setUnitName(jsonObject4.getString("unit_name"));
								goodsBean.setMsg(jsonObject4.getString("msg"));
								if(jsonObject4.has("type_char")){
									goodsBean.setTypeChar(jsonObject4.getString("type_char"));
								}else{
									goodsBean.setTypeChar("");
								}

								goodsBean.setChecked(jsonObject4.getBoolean("checked"));
								
								// The "activity" object must exist, or getJSONObject throws. An
								// empty label marks "no item activity", and the other fields are
								// filled only when activity_label is present.
								JSONObject jsonGoodsAct=jsonObject4.getJSONObject("activity");
								GoodsActBean goodsActBean = new GoodsActBean();
								goodsActBean.setActivityLabel("");
								if(jsonGoodsAct.has("activity_label")){
									goodsActBean.setActivityId(jsonGoodsAct.getString("activity_id"));
									if(jsonGoodsAct.has("activity_name")){
										goodsActBean.setActivityName(jsonGoodsAct.getString("activity_name"));
									}
									if(jsonGoodsAct.has("activity_start_date")){
										goodsActBean.setActivityStartDate(jsonGoodsAct.getString("activity_start_date"));
									}
									if(jsonGoodsAct.has("activity_end_date")){
										goodsActBean.setActivityEndDate(jsonGoodsAct.getString("activity_end_date"));
									}
									goodsActBean.setActivityLabel(jsonGoodsAct.getString("activity_label"));
									goodsActBean.setLabelColor(jsonGoodsAct.getString("label_color"));
									goodsActBean.setIsType(jsonGoodsAct.getString("is_type"));
									goodsActBean.setLtNum(jsonGoodsAct.getString("lt_num"));
									goodsActBean.setActivityPrice(jsonGoodsAct.getString("activity_price"));
									if(jsonGoodsAct.has("activity_vipprice")){
										goodsActBean.setActivityVipprice(jsonGoodsAct.getString("activity_vipprice"));
									}
									if(jsonGoodsAct.has("total_storage")){
										goodsActBean.setTotalStorage(jsonGoodsAct.getString("total_storage"));
									}
									if(jsonGoodsAct.has("storage")){
										goodsActBean.setStorage(jsonGoodsAct.getString("storage"));
									}
									if(jsonGoodsAct.has("delete_state")){
										goodsActBean.setDeleteState(jsonGoodsAct.getString("delete_state"));
									}
									if(jsonGoodsAct.has("activity_state")){
										goodsActBean.setActivityState(jsonGoodsAct.getString("activity_state"));
									}
								}
								
								// "mansong" is required the same way and uses the same empty-label
								// rule. When a label is present, nums_price_arr and discount_arr
								// must also exist.
								JSONObject jsonMansong=jsonObject4.getJSONObject("mansong");
								MansongBean mansongBean = new MansongBean();
								mansongBean.setActivityLabel("");
								if(jsonMansong.has("activity_label")){
									mansongBean.setActivityId(jsonMansong.getString("activity_id"));
									if(jsonMansong.has("activity_name")){
										mansongBean.setActivityName(jsonMansong.getString("activity_name"));
									}
									if(jsonMansong.has("activity_start_date")){
										mansongBean.setActivityStartDate(jsonMansong.getString("activity_start_date"));
									}
									if(jsonMansong.has("activity_end_date")){
										mansongBean.setActivityEndDate(jsonMansong.getString("activity_end_date"));
									}
									mansongBean.setIsType(jsonMansong.getString("is_type"));
									mansongBean.setGoodsIds(jsonMansong.getString("goods_ids"));
									if(jsonMansong.has("rules")){
										mansongBean.setRules(jsonMansong.getString("rules"));
									}
									if(jsonMansong.has("cumulation")){
										mansongBean.setCumulAtion(jsonMansong.getString("cumulation"));
									}
									if(jsonMansong.has("nums_price")){
										mansongBean.setNumsPrice(jsonMansong.getString("nums_price"));
									}
									if(jsonMansong.has("present_nums_price")){
										mansongBean.setPresentNumsPrice(jsonMansong.getString("present_nums_price"));
									}
									if(jsonMansong.has("gift_goods_id")){
										mansongBean.setGiftGoodsId(jsonMansong.getString("gift_goods_id"));
									}
									if(jsonMansong.has("delete_state")){
										mansongBean.setDeleteState(jsonMansong.getString("delete_state"));
									}
									if(jsonMansong.has("activity_state")){
										mansongBean.setActivityState(jsonMansong.getString("activity_state"));
									}
									if(jsonMansong.has("activity_label")){
										mansongBean.setActivityLabel(jsonMansong.getString("activity_label"));
									}
									if(jsonMansong.has("label_color")){
										mansongBean.setLabelColor(jsonMansong.getString("label_color"));
									}
									if(jsonMansong.has("temp_nums_price")){
										mansongBean.setTempNumsPrice(jsonMansong.getString("temp_nums_price"));
									}
									if(jsonMansong.has("temp_discount")){
										mansongBean.setTempDiscount(jsonMansong.getString("temp_discount"));
									}
									List<String> numsPriceArrList = new ArrayList<String>();
									List<String> discountArrList = new ArrayList<String>();
									JSONArray numsPriceArray=jsonMansong.getJSONArray("nums_price_arr");
									JSONArray discountArray=jsonMansong.getJSONArray("discount_arr");
									for (int npa = 0; npa < numsPriceArray.length(); npa++) {
										numsPriceArrList.add(numsPriceArray.getString(npa));
									}
									
									for (int da = 0; da < discountArray.length(); da++) {
										discountArrList.add(discountArray.getString(da));
									}
									mansongBean.setNumsPriceArr(numsPriceArrList);
									mansongBean.setDiscountArr(discountArrList);
								}
								
								// "combine" is optional. Without it the CombineBean keeps its
								// constructed state, and with it the label starts empty until
								// activity_label is found.
								CombineBean combineBean=new CombineBean();
								if(jsonObject4.has("combine")){
									JSONObject jsonCombine=jsonObject4.getJSONObject("combine");
									combineBean.setActivityLabel("");
									if(jsonCombine.has("activity_label")){
										combineBean.setActivityId(jsonCombine.getString("activity_id"));
										combineBean.setActivityName(jsonCombine.getString("activity_name"));
										combineBean.setActivityStartDate(jsonCombine.getString("activity_start_date"));
										combineBean.setActivityEndDate(jsonCombine.getString("activity_end_date"));
										combineBean.setIsType(jsonCombine.getString("is_type"));
										combineBean.setIsCarton(jsonCombine.getString("is_carton"));
										combineBean.setGoodsIds(jsonCombine.getString("goods_ids"));
										combineBean.setRules(jsonCombine.getString("rules"));
										combineBean.setNumsPrice(jsonCombine.getString("nums_price"));
										combineBean.setPresentNumsPrice(jsonCombine.getString("present_nums_price"));
										combineBean.setGiftGoodsId(jsonCombine.getString("gift_goods_id"));
										combineBean.setDeleteState(jsonCombine.getString("delete_state"));
										combineBean.setActivityState(jsonCombine.getString("activity_state"));
										combineBean.setActivityLabel(jsonCombine.getString("activity_label"));
										combineBean.setLabelColor(jsonCombine.getString("label_color"));
									}
								}
								
								goodsBean.setGoodsActBean(goodsActBean);
								goodsBean.setMansongBean(mansongBean);
								goodsBean.setCombineBean(combineBean);

								// 只有 is_valid 为 2 的商品计入数量和金额
								if(goodsBean.getIsValid()!=null&&goodsBean.getIsValid().equals("2")){
									// Only goods marked valid get the check flag true. All others
									// get false and add nothing to any sum below.
									goodsBean.setJumGoodsCheck(true);
									double unitPrice;
									// Uses goods_price when there is no activity label or the
									// activity price is null, "null" or "0.00". Otherwise it uses
									// activity_price. Example: goods_price 10.00 and
									// activity_price 8.50 under a label gives 8.50.
									if(goodsBean.getGoodsActBean().getActivityLabel().equals("")||goodsBean.getGoodsActBean().getActivityPrice()==null||goodsBean.getGoodsActBean().getActivityPrice().equals("null")||goodsBean.getGoodsActBean().getActivityPrice().equals("0.00")){
										unitPrice=Double.parseDouble(goodsBean.getGoodsPrice());
									}else{
										unitPrice=Double.parseDouble(goodsBean.getGoodsActBean().getActivityPrice());
									}
									int goodsNum=Integer.parseInt(goodsBean.getGoodsNum());
									
									// Counts quantity only when the goods' own mansong activity is
									// the activity being parsed.
									if(jsonMansong.has("activity_id")&&jsonMansong.getString("activity_id").equals(activityBean.getActivityId())){
										goodsNumSum=goodsNumSum+goodsNum;
									}
									
									// Type "12" with rules "1" sums quantity: pieces when
									// is_carton is "0", cartons through getBox when it is "1".
									// Rules "2" sums line money. Example: 30 pieces with g_carton
									// 12 adds 2.5. Other rules or is_carton values add nothing.
									if(activityBean.getIsType().equals("12")){
										if(activityBean.getRules().equals("1")){
											if(activityBean.getIsCarton().equals("0")){
												mansongSum = mansongSum + Double.parseDouble(goodsBean.getGoodsNum());
											}else if(activityBean.getIsCarton().equals("1")){
												double gCarton = Double.parseDouble(goodsBean.getgCarton());
												String initSumStr = getBox(Integer.parseInt(goodsBean.getGoodsNum()), gCarton);
												mansongSum = mansongSum + Double.parseDouble(initSumStr);
											}
										}else if(activityBean.getRules().equals("2")){
											double mmoney=goodsNum*unitPrice;
											mansongSum=mansongSum+mmoney;
										}
									}
									// The store and overall totals take every valid line whatever
									// its activity type.
									storeMoney=storeMoney+goodsNum*unitPrice;
									sumMoney=sumMoney+goodsNum*unitPrice;

									// For type "91", scans the groups in order. The first group
									// whose goods row holds this goods id, and whose activity row
									// shares an id with the goods' comma-separated activity_id, is
									// stored through setGroupAct. That group's map entry then
									// grows by quantity, cartons or money as in type "12", and the
									// labelled break stops after this first match. Values are
									// stored as strings and re-parsed on each add, so "3" plus 2
									// becomes "5.0".
									if(activityBean.getIsType().equals("91")){
										a:
										for (int cgi = 0; cgi < groupGoodsIdsList.size(); cgi++) {
											for (int aa = 0; aa < groupGoodsIdsList.get(cgi).length; aa++) {
												if(groupGoodsIdsList.get(cgi)[aa].equals(goodsBean.getGoodsId())){
													String[] actIdsJh=goodsBean.getActivityId().split(",");
													String[] aTwoListItem=groupActIdsList.get(cgi);
													for (int alt = 0; alt < aTwoListItem.length; alt++) {
														for (int aij = 0; aij < actIdsJh.length; aij++) {
															if(aTwoListItem[alt].equals(actIdsJh[aij])){
																goodsBean.setGroupAct(cgi);
																if(activityBean.getRules().equals("1")){
																	if(activityBean.getIsCarton().equals("0")){
																		if(map.containsKey(String.valueOf(cgi))){
																			map.put(String.valueOf(cgi), String.valueOf(Double.parseDouble(map.get(String.valueOf(cgi)))+Double.parseDouble(goodsBean.getGoodsNum())));
																		}else{
																			map.put(String.valueOf(cgi), goodsBean.getGoodsNum());
																		}
																		break a;
																	}else if(activityBean.getIsCarton().equals("1")){
																		double gCarton = Double.parseDouble(goodsBean.getgCarton());
																		String initSumStr = getBox(Integer.parseInt(goodsBean.getGoodsNum()), gCarton);
																		if(map.containsKey(String.valueOf(cgi))){
																			map.put(String.valueOf(cgi), String.valueOf(Double.parseDouble(map.get(String.valueOf(cgi)))+Double.parseDouble(initSumStr)));
																		}else{
																			map.put(String.valueOf(cgi), initSumStr);
																		}
																	}
																	break a;
																}else if(activityBean.getRules().equals("2")){
																	double mmoney=goodsNum*unitPrice;
																	if(map.containsKey(String.valueOf(cgi))){
																		map.put(String.valueOf(cgi), String.valueOf(Double.parseDouble(map.get(String.valueOf(cgi)))+mmoney));
																	}else{
																		map.put(String.valueOf(cgi), String.valueOf(mmoney));
																	}
																}
																break a;
															}
														}
													}
												}
											}
										}
									}
								}else{
									goodsBean.setJumGoodsCheck(false);
								}
								listGoods.add(goodsBean);
							}
							
							// cursor is the chosen tier index and preferentialNum is how many
							// times the offer applies. giftSum stays "" for other activity types.
							int preferentialNum = 0;
							int cursor = 0;
							String giftSum="";
							// nums_price is a comma list of tiers. cursor ends at the last tier in
							// list order that mansongSum reaches, and stays 0 if none is reached.
							// Example: tiers "10,20" with sum 45 gives cursor 1 and 45 / 20 =
							// 2.25, truncated to 2. A sum of 5 gives cursor 0 and 0. With
							// cumulation "0" the count is capped at 1.
							if(activityBean.getIsType().equals("12")){
								String[] nplist=activityBean.getNumsPrice().split(",");
								for (int npit = 0; npit < nplist.length; npit++) {
									double a=Double.parseDouble(nplist[npit]);
									if (mansongSum >= a) {
										cursor = npit;
									}
								}
								preferentialNum = (int) (mansongSum / Double.parseDouble(nplist[cursor]));
								activityBean.setCursor(cursor);
								if (preferentialNum > 1 && activityBean.getCumulAtion().equals("0")) {
									preferentialNum = 1;
								}
							}else if(activityBean.getIsType().equals("91")){
								// For each group index that has a map entry, divides that group's
								// total by the tier at the same index and keeps the smallest whole
								// result. Example: nums_price "3,2" with map {0:"7.0", 1:"5.0"}
								// gives 2 and 2, so 2. Groups without an entry are skipped, not
								// counted as zero.
								String[] nplist=activityBean.getNumsPrice().split(",");
								boolean jumK=false;
								for (int npit = 0; npit < nplist.length; npit++) {
									if(map.containsKey(String.valueOf(npit))){
										double a=Double.parseDouble(map.get(String.valueOf(npit)));
										double b=Double.parseDouble(nplist[npit]);
										int c=(int) (a/b);
										if(jumK){
											if(preferentialNum>c){
												preferentialNum=c;
											}
										}else{
											jumK=true;
											preferentialNum=c;
										}
									}
								}
								if (preferentialNum > 1 && activityBean.getCumulAtion().equals("0")) {
									preferentialNum = 1;
								}
							}

							List<GiftBean> giftBeanList = new ArrayList<GiftBean>();
							if(jsonObject3.has("gift")){
								JSONArray jsonGifts=jsonObject3.getJSONArray("gift");
								for (int g = 0; g < jsonGifts.length(); g++) {
									// Recomputed for each gift, with the same result each time.
									// Type "12" multiplies the present_nums_price tier at cursor
									// by preferentialNum; for example "1,3" with cursor 1 and
									// count 2 gives 6. Type "91" multiplies a single value. Both
									// must parse as integers.
									if(activityBean.getIsType().equals("12")){
										String[] nplist=activityBean.getPresentNumsPrice().split(",");
										giftSum=String.valueOf(Integer.parseInt(nplist[activityBean.getCursor()])*preferentialNum);
									}else if(activityBean.getIsType().equals("91")){
										giftSum=String.valueOf(Integer.parseInt(activityBean.getPresentNumsPrice())*preferentialNum);
									}
									GiftBean giftBean=new GiftBean();
									JSONObject jsonGift=jsonGifts.getJSONObject(g);
									giftBean.setGoodsId(jsonGift.getString("goods_id"));
									giftBean.setGiftsNum(giftSum);
									giftBean.setGoodsName(jsonGift.getString("goods_name"));
									giftBean.setGoodsBarcode(jsonGift.getString("goods_barcode"));
									giftBean.setGoodsPrice(jsonGift.getString("goods_price"));
									giftBean.setGoodsImage(jsonGift.getString("goods_image"));
									giftBean.setGoodsState(jsonGift.getString("goods_state"));
									giftBean.setGoodsStorage(jsonGift.getString("goods_storage"));
									giftBean.setgCarton(jsonGift.getString("g_carton"));
									giftBean.setUnitName(jsonGift.getString("unit_name"));
									giftBean.setFlag(jsonGift.getString("flag"));
									giftBean.setMsg(jsonGift.getString("msg"));
									// Marks the gift whose goods id equals the zpId stored for
									// this member in reqData.
									if(zpId.equals(giftBean.getGoodsId())){
										giftBean.setJumGiftCheck(true);
									}else{
										giftBean.setJumGiftCheck(false);
									}
									
									giftBeanList.add(giftBean);
								}
							}
							
							// For type "12", the gift list shows only when the chosen tier is
							// reached. Because cursor stays 0 when no tier is met, a sum below the
							// first tier gives false.
							if(activityBean.getIsType().equals("12")){
								String[] nplist=activityBean.getNumsPrice().split(",");
								if(mansongSum>=Double.parseDouble(nplist[activityBean.getCursor()])){
									activityBean.setJumActGiftList(true);
								}else{
									activityBean.setJumActGiftList(false);
								}
							}else if(activityBean.getIsType().equals("91")){
								// For type "91", the flag is true only when totals, groups and
								// gifts are all non-empty, every group has a total (map size
								// equals group count) and the offer applies at least once.
								boolean jumAccording = true;
								if(map.size()>0&&groupActIdsList.size()>0&&giftBeanList.size()>0){
									if (map.size() == groupActIdsList.size()) {
										if(preferentialNum<=0){
											jumAccording = false;
										}
									}else{
										jumAccording = false;
									}
								}else{
									jumAccording=false;
								}
								activityBean.setJumActGiftList(jumAccording);
							}
							
							activityBean.setActAmount(map);
							activityBean.setMansongSum(mansongSum);
							activityBean.setGoodsSum(goodsNumSum);
							activityBean.setGiftBeanList(giftBeanList);
							activityBean.setGoodsList(listGoods);
							
							listAct.add(activityBean);
						}
						// Two decimals with US symbols, so 12.5 becomes "12.50" whatever the
						// device locale.
						storeBean.setStoreMoney(String.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(storeMoney)));
						storeBean.setActivityList(listAct);
						list.add(storeBean);
					}
					// The store tree is posted first and the overall total second, under code
					// 10003.
					MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS, list);
					MessageUtil.uiMessage(handler, 10003, String.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(sumMoney)));
				}else if(code==1){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, jo.getString("msg"));
				}else if(code==2){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, jo.getString("msg"));
				}
			}else if(call==upNumCall){
				JSONObject jo=response.body();
				Log.e("asdasqweqweqa", jo.toString());
				int code=jo.getInt("code");
				if(code==0){
					JSONObject jsonObject=jo.getJSONObject("data");
					if(jsonObject.has("goods_num")&&!jsonObject.getString("goods_num").equals("")){
						UpGoodsNumBean upGoodsNumBean=new UpGoodsNumBean();
						upGoodsNumBean.setGoodsNum(jsonObject.getString("goods_num"));
						upGoodsNumBean.setBackType(1);
						if(reqType==0){
							MessageUtil.uiMessage(handler, Constons.REQUESTSEX_SUCCESS, upGoodsNumBean);
						}else if(reqType==1){
							MessageUtil.uiMessage(handler, Constons.REQUESTENGIT_SUCCESS, upGoodsNumBean);	
						}
					}else{
						MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, jo.getString("msg"));
					}
				}else if(code==1){
					JSONObject jsonObject=jo.getJSONObject("data");
					if(jsonObject.has("goods_num")&&!jsonObject.getString("goods_num").equals("")){
						UpGoodsNumBean upGoodsNumBean=new UpGoodsNumBean();
						upGoodsNumBean.setGoodsNum(jsonObject.getString("goods_num"));
						upGoodsNumBean.setBackType(2);
						if(reqType==0){
							MessageUtil.uiMessage(handler, Constons.REQUESTSEX_SUCCESS, upGoodsNumBean);
						}else if(reqType==1){
							MessageUtil.uiMessage(handler, Constons.REQUESTENGIT_SUCCESS, upGoodsNumBean);	
						}
					}
					MessageUtil.uiMessage(handler, Constons.SHOPPINGSAMEGOODS, jo.getString("msg"));
				}else if(code==2){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, jo.getString("msg"));
				}
			}else if(call==SameListCall){
				JSONObject jo=response.body();
				int code=jo.getInt("code");
				if(code==0){
					List<GoodsBean> resultList=new ArrayList<>();
					JSONObject jsobj=jo.getJSONObject("data");
					JSONArray jaTwo=jsobj.getJSONArray("same_goods");
					for (int i = 0; i < jaTwo.length(); i++) {
						JSONObject jaThs=jaTwo.getJSONObject(i);
						GoodsBean goodsBean=new GoodsBean();
						goodsBean.setActivityId(jaThs.getString("activity_id"));
						goodsBean.setLtNum(jaThs.getString("lt_num"));
						goodsBean.setActivityPrice(jaThs.getString("activity_price"));
						goodsBean.setStorage(jaThs.getString("storage"));
						goodsBean.setGoodsImage(jaThs.getString("goods_image"));
						goodsBean.setGoodsName(jaThs.getString("goods_name"));
						goodsBean.setGoodsPrice(jaThs.getString("goods_price"));
						goodsBean.setGoodsBarcode(jaThs.getString("goods_barcode"));
						goodsBean.setGoodsId(jaThs.getString("goods_id"));
						goodsBean.setGoodsMininum(jaThs.getString("goods_mininum"));
						goodsBean.setUnitName(jaThs.getString("unit_name"));
						goodsBean.setCartonPrice(jaThs.getString("carton_price"));
						
						JSONObject jsonGoodsAct=jaThs.getJSONObject("act");
						JSONObject jsonGoodsMan=jaThs.getJSONObject("man");
						GoodsActBean goodsActBean = new GoodsActBean();
						MansongBean mansongBean = new MansongBean();
						
						goodsActBean.setActivityLabel("");
						mansongBean.setActivityLabel("");
						if(jsonGoodsAct.has("activity_label")){
							goodsActBean.setActivityLabel(jsonGoodsAct.getString("activity_label"));
							goodsActBean.setLabelColor(jsonGoodsAct.getString("app_color"));
						}
						if(jsonGoodsMan.has("activity_label")){
							mansongBean.setActivityLabel(jsonGoodsMan.getString("activity_label"));
							mansongBean.setLabelColor(jsonGoodsMan.getString("app_color"));
						}
						
						goodsBean.setGoodsActBean(goodsActBean);
						goodsBean.setMansongBean(mansongBean);
						resultList.add(goodsBean);
					}
					MessageUtil.uiMessage(handler, Constons.REQUESTFOURTEEN_SUCCESS, resultList);
				}else if(code==1){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, jo.getString("msg"));
				}else if(code==2){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, jo.getString("msg"));
				}
			}else if(call==collectCall){
				JSONObject jo=response.body();
				int code=jo.getInt("code");
				if(code==0){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "收藏成功！");
					MessageUtil.uiMessage(handler, Constons.REQUESTTWO_SUCCESS);
				}else if(code==1){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, jo.getString("msg"));
				}else if(code==2){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, jo.getString("msg"));
				}
			}else if(call==deleteCall){
				JSONObject jo=response.body();
				int code=jo.getInt("code");
				if(code==0){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "删除成功！");
					MessageUtil.uiMessage(handler, Constons.REQUESTTWO_SUCCESS);
				}else if(code==1){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, jo.getString("msg"));
				}else if(code==2){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, jo.getString("msg"));
				}
			}else if(call==settlementCall){
				JSONObject jo=response.body();
				Log.e("asdasdqwq", jo.toString());
				int code=jo.getInt("code");
				if(code==0){
					Intent intent=new Intent(context,SettlementAct.class);
					intent.putExtra("datalist", jo.getJSONObject("data").toString());
					MessageUtil.uiMessage(handler, Constons.REQUESTNIGET_SUCCESS, intent);

				}else if(code==1){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, jo.getString("msg"));
				}else if(code==2){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, jo.getString("msg"));
				}
				
			}else if(call==isPopCall){
				JSONObject jo=response.body();
				String iconImg="";
				int code=jo.getInt("code");
				if(code==0){
					JSONObject jsobj=jo.getJSONObject("data");
					if(jsobj.has("link_img")){
						linkImg=jsobj.getString("link_img");
					}
					if(jsobj.has("icon_img")){
						iconImg=jsobj.getString("icon_img");
					}
					if(jsobj.has("link_href")){
						linkHref=jsobj.getString("link_href");
					}
					if(linkHref.equals("")||linkHref.length()<=5){
						MessageUtil.uiMessage(handler, Constons.REQUESTTHIRTEEN_SUCCESS);
					}else{
						MessageUtil.uiMessage(handler, Constons.REQUESTTEN_SUCCESS, iconImg);
					}
				}else if(code==1){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, jo.getString("msg"));
				}else if(code==2){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, jo.getString("msg"));
				}
			}else if(call==OrderloanerOneCall){
				JSONObject jo=response.body();
				Log.e("safasdada", jo.toString());
				int code=jo.getInt("code");
				if(code==0){
					Intent intent=new Intent(context,RecommOrderAct.class);
					intent.putExtra("datalist", jo.getJSONObject("data").toString());
					MessageUtil.uiMessage(handler, Constons.REQUESTTWELVE_SUCCESS, intent);
				}else if(code==1){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, jo.getString("msg"));
				}else if(code==2){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, jo.getString("msg"));
				}
				
			}else if(call==addCall){
				JSONObject jo=response.body();
				int code=jo.getInt("code");
				if(code==0){
					MessageUtil.uiMessage(handler, Constons.REQUESTFIVETEEN_SUCCESS);
				}else if(code==1){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, jo.getString("msg"));
				}else if(code==2){
					MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, jo.getString("msg"));
				}
			}
		} catch (Exception e) {
			// Every parse or body error ends here with one generic message, whichever request it
			// was.
			e.printStackTrace();
			MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "解析失败");
		}
	}
	
	@Override
	public void onFailure(Call<JSONObject> call, Throwable t) {
		loadDialog.dismiss();
		MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "网络信号差");
	}

	@Override
	public void conFirm(String numStr) {
		MessageUtil.uiMessage(handler, Constons.REQUESTSEVEN_SUCCESS,numStr);
	}
	
	// 请求类似商品列表
	public void reqSameGoods(String goodsId,String activityId,String sameMessage){
		// Kept for showSameDialog. This request shows no loading dialog, so onDismiss never
		// cancels it.
		this.sameMessage = sameMessage;
		String token=Constant.SP.getString("token", "");
		String memberId=Constant.SP.getString("member_id","");
		int randomnum= new Random().nextInt(899999) + 100000;
		long dateTime=new Date().getTime();
		String appuuid=DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
		String sign=AppMD5Util.getMD5("com.zalrero.KXY"+appuuid+dateTime+randomnum);
		SameListCall=build.reqSameListData(goodsId,activityId,token,memberId,String.valueOf(randomnum),String.valueOf(dateTime),appuuid,sign,this);
	
	}
	
	// 添加商品到购物车
	public void addCart(String goodsId,String activityId,String minNum){
		// Passes goodsId, activityId and minNum through unchanged. There is no loading dialog, and
		// the reply is handled in the addCall branch.
		String token=Constant.SP.getString("token", "");
		String memberId=Constant.SP.getString("member_id","");
		int randomnum= new Random().nextInt(899999) + 100000;
		long dateTime=new Date().getTime();
		String appuuid=DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
		String sign=AppMD5Util.getMD5("com.zalrero.KXY"+appuuid+dateTime+randomnum);
		addCall=build.addCart(goodsId,activityId,minNum,token,memberId,String.valueOf(randomnum),String.valueOf(dateTime),appuuid,sign,this);
	}
	// 类似商品弹窗确认后加入购物车
	@Override
	public void sameFirm(String goodsId, String activityId, String minNum) {
		addCart(goodsId,activityId,minNum);
	}
	
	/**
	 * Sends only state and the signing values, with no token or member id. Shows the loading
	 * dialog, so dismissing it cancels the request.
	 */
	public void isHomePop(String state){
		int randomnum= new Random().nextInt(899999) + 100000;
		long dateTime=new Date().getTime();
		String appuuid=DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
		String sign=AppMD5Util.getMD5("com.zalrero.KXY"+appuuid+dateTime+randomnum);
		loadDialog.show();
		isPopCall=build.isGoPop(state,String.valueOf(randomnum),String.valueOf(dateTime),appuuid,sign,this);
	}

	
	//请求更新商品数量
	public void upNum(int reqType,String num,String cartId){
		String token=Constant.SP.getString("token", "");
		// Stored before sending and read when the reply arrives, so overlapping upNum calls share
		// the last reqType. The cart line is identified by cartId alone, and no member id is sent.
		this.reqType = reqType;
		int randomnum= new Random().nextInt(899999) + 100000;
		long dateTime=new Date().getTime();
		String appuuid=DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
		String sign=AppMD5Util.getMD5("com.zalrero.KXY"+appuuid+dateTime+randomnum);
		upNumCall=build.updataData(token,cartId,num,String.valueOf(randomnum),String.valueOf(dateTime),appuuid,sign,this);
	}
	
	// 去收藏商品
	public void goCollection(String cartIds){
		// cartIds is sent as one string, and the member id is read straight from Constant.SP at
		// call time.
		String token=Constant.SP.getString("token", "");
		int randomnum= new Random().nextInt(899999) + 100000;
		long dateTime=new Date().getTime();
		String appuuid=DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
		String sign=AppMD5Util.getMD5("com.zalrero.KXY"+appuuid+dateTime+randomnum);
		loadDialog.show();
		collectCall=build.goCollect(token,cartIds,Constant.SP.getString("member_id", ""),String.valueOf(randomnum),String.valueOf(dateTime),appuuid,sign,this);
		
	}
	/**
	 * 显示类似商品列表，列表为空时只提示消息
	 * @param reqList
	 */
	public void showSameDialog(List<GoodsBean> reqList){
		// The title and the empty-list toast both use sameMessage from the last reqSameGoods,
		// which is still null if that method has not run.
		if(reqList!=null&&reqList.size()>0){
			sameGoodsDialog.setSameList(reqList);
			sameGoodsDialog.setTitleMessage(sameMessage);
			sameGoodsDialog.show();
		}else{
			ToastUtils.makeText(context, sameMessage);
		}
	}
	
	// 删除购物车中的商品
	public void goDelete(String checkedInfo){
		// checkedInfo goes through as given. Success posts REQUESTTWO_SUCCESS, as a collect does.
		String token=Constant.SP.getString("token", "");
		int randomnum= new Random().nextInt(899999) + 100000;
		long dateTime=new Date().getTime();
		String appuuid=DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
		String sign=AppMD5Util.getMD5("com.zalrero.KXY"+appuuid+dateTime+randomnum);
		loadDialog.show();
		deleteCall=build.goDelete(token,checkedInfo,Constant.SP.getString("member_id", ""),String.valueOf(randomnum),String.valueOf(dateTime),appuuid,sign,this);
	}

	//开始结算数据
	public void startSettlement(String cartInfo){
		// Sends cartInfo as given. On code 0 the reply branch turns the data into a SettlementAct
		// Intent.
		String token=Constant.SP.getString("token", "");
		int randomnum= new Random().nextInt(899999) + 100000;
		long dateTime=new Date().getTime();
		String appuuid=DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
		String sign=AppMD5Util.getMD5("com.zalrero.KXY"+appuuid+dateTime+randomnum);
		loadDialog.show();
		settlementCall=build.getSettlement(token,cartInfo,Constant.SP.getString("member_id", ""),String.valueOf(randomnum),String.valueOf(dateTime),appuuid,sign,this);
	}

	public void orderloanerStepOne(String cartInfo){
		// Built and signed the same way as startSettlement but sent to a different endpoint. Its
		// reply yields a RecommOrderAct Intent.
		String token=Constant.SP.getString("token", "");
		int randomnum= new Random().nextInt(899999) + 100000;
		long dateTime=new Date().getTime();
		String appuuid=DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
		String sign=AppMD5Util.getMD5("com.zalrero.KXY"+appuuid+dateTime+randomnum);
		loadDialog.show();
		OrderloanerOneCall=build.getOrderloanerOne(token,cartInfo,Constant.SP.getString("member_id", ""),String.valueOf(randomnum),String.valueOf(dateTime),appuuid,sign,this);
	}



}
