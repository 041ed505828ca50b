/*
 * Holds one activity group's server settings next to the phone-side totals that the cart logic
 * fills in later. It is a plain holder: each setter stores what it is given and each getter
 * returns it, so the bean computes nothing itself.
 */
package com.zalrero.dzy.bean;

import java.util.List;
import java.util.Map;

/**
 * One activity group of a store in the cart (ShoppingCartPst fills it from store_cart_list[].activity_list[]).
 * All server values are kept as text; cursor, goodsSign, goodsSum and mansongSum are worked out on the phone.
 */
public class ActivityBean {
    /**
     * Every text field stays null until its setter runs, so readers have to cope with null as well
     * as with empty text.
     */
    private String activityId;
    private String activityName;
    private String isType;
    private String isShow;
    private String goodsIds;
    private String rules;
    private String cumulAtion;
    private String activityLabel;
    private String labelColor;
    private String addGoods;
    /**
     * numsPrice and presentNumsPrice are text, so any arithmetic with them needs parsing first.
     */
    private String numsPrice;
    private String presentNumsPrice;
    private String giftGoodsId;
    private String isCarton;
    private String cartRules;
    /**
     * Each element is a whole String array; setActivityIds keeps the list reference it is given.
     */
    private List<String[]> activityIds;
    /**
     * The primitive phone-side fields start at 0, 0.0 or false until set. An untouched group
     * therefore reads as having zero goods and a zero sum, not as missing.
     */
    private int cursor;
    private boolean jumActGiftList;
    /**
     * Keyed and valued by text, and null until setActAmount runs.
     */
    private Map<String,String> actAmount;
    /**
     * Kept as a double, so sums built up here can show binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double mansongSum;
    private int goodsSum;
    /**
     * The list setters keep the caller's list itself, not a copy. Adding to that list later, or to
     * the list a getter returns, changes this bean too.
     */
    private List<GiftBean> giftBeanList;
    private List<GoodsBean> goodsList;
    private int goodsSign;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getIsType() {
        return isType;
    }

    public void setIsType(String isType) {
        this.isType = isType;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getCumulAtion() {
        return cumulAtion;
    }

    public void setCumulAtion(String cumulAtion) {
        this.cumulAtion = cumulAtion;
    }

    public String getActivityLabel() {
        return activityLabel;
    }

    public void setActivityLabel(String activityLabel) {
        this.activityLabel = activityLabel;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }

    public String getAddGoods() {
        return addGoods;
    }

    public void setAddGoods(String addGoods) {
        this.addGoods = addGoods;
    }

    public String getNumsPrice() {
        return numsPrice;
    }

    public void setNumsPrice(String numsPrice) {
        this.numsPrice = numsPrice;
    }

    public String getPresentNumsPrice() {
        return presentNumsPrice;
    }

    public void setPresentNumsPrice(String presentNumsPrice) {
        this.presentNumsPrice = presentNumsPrice;
    }

    public void setGiftGoodsId(String giftGoodsId) {
        this.giftGoodsId = giftGoodsId;
    }

    public String getIsCarton() {
        return isCarton;
    }

    public void setIsCarton(String isCarton) {
        this.isCarton = isCarton;
    }

    public String getCartRules() {
        return cartRules;
    }

    public void setCartRules(String cartRules) {
        this.cartRules = cartRules;
    }

    public void setActivityIds(List<String[]> activityIds) {
        this.activityIds = activityIds;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean isJumActGiftList() {
        return jumActGiftList;
    }

    public void setJumActGiftList(boolean jumActGiftList) {
        this.jumActGiftList = jumActGiftList;
    }

    /**
     * Returns the stored map itself, so entries added through it are seen by every holder of this
     * bean.
     */
    public Map<String,String> getActAmount() {
        return actAmount;
    }

    public void setActAmount(Map<String,String> actAmount) {
        this.actAmount = actAmount;
    }

    public double getMansongSum() {
        return mansongSum;
    }

    public void setMansongSum(double mansongSum) {
        this.mansongSum = mansongSum;
    }

    public int getGoodsSum() {
        return goodsSum;
    }

    public void setGoodsSum(int goodsSum) {
        this.goodsSum = goodsSum;
    }

    public List<GiftBean> getGiftBeanList() {
        return giftBeanList;
    }

    public void setGiftBeanList(List<GiftBean> giftBeanList) {
        this.giftBeanList = giftBeanList;
    }

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public int getGoodsSign() {
        return goodsSign;
    }

    public void setGoodsSign(int goodsSign) {
        this.goodsSign = goodsSign;
    }
}
