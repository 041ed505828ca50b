/*
 * Describes one goods-level activity: its identity, time window, label styling, prices, stock
 * counts and gift link. All of these are nullable Strings with paired accessors. No method
 * computes or validates anything, and the fields are independent of one another: storage is never
 * checked against totalStorage, and the start date is never compared with the end date. Type and
 * state codes are text, so they need equals for comparison.
 */
package com.zalrero.dzy.bean;

public class GoodsActBean {
    private String activityId;//活动id
    private String activityName;
    private String activityStartDate;
    private String activityEndDate;
    private String activityLabel;//活动标签
    private String labelColor;//标签颜色
    /**
     * The codes are Strings, so "1" and 1 differ; compare with equals("1") and treat null as
     * unset.
     */
    private String isType;// 1现金满减 2单品满减
    private String ltNum;
    private String activityPrice;//活动价格
    private String activityVipprice;//会员价格
    /**
     * Nothing here decrements storage or keeps it at or below totalStorage; both are set
     * independently as text.
     */
    private String totalStorage;//活动总库存
    private String storage;//剩余库存
    private String deleteState;//删除状态
    private String activityState;//活动状态
    private String isCarton;//==2整个商品都是需要满的 其他都是整除的 餐盒属于这部分
    /**
     * Both prices are plain text in whatever format they arrive. A caller computing a saving must
     * parse both values and handle a null in either.
     */
    private String numsPrice;//活动价格
    private String presentNumsPrice;//原价
    /**
     * Holds a single id as text rather than a list, so only one gift goods id fits here.
     */
    private String giftGoodsId;//赠品id
    private String goodsId;
    /**
     * A text flag with no default; it is null until set.
     */
    private String cumulation;//是否可累计
    private String rules;
    private String appColor;//商品活动角标颜色
    /**
     * The field starts as null, so a caller testing whether it has a value must treat null and
     * empty text alike.
     */
    private String groupSaleInfo;//当赠语有值的时候 就代表为 赠sku


    public String getAppColor() {
        return appColor;
    }

    public void setAppColor(String appColor) {
        this.appColor = appColor;
    }

    public String getGroupSaleInfo() {
        return groupSaleInfo;
    }

    public void setGroupSaleInfo(String groupSaleInfo) {
        this.groupSaleInfo = groupSaleInfo;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getCumulation() {
        return cumulation;
    }

    public void setCumulation(String cumulation) {
        this.cumulation = cumulation;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGiftGoodsId() {
        return giftGoodsId;
    }

    public void setGiftGoodsId(String giftGoodsId) {
        this.giftGoodsId = giftGoodsId;
    }

    public String getPresentNumsPrice() {
        return presentNumsPrice;
    }

    public void setPresentNumsPrice(String presentNumsPrice) {
        this.presentNumsPrice = presentNumsPrice;
    }

    public String getNumsPrice() {
        return numsPrice;
    }

    public void setNumsPrice(String numsPrice) {
        this.numsPrice = numsPrice;
    }

    public String getIsCarton() {
        return isCarton;
    }

    public void setIsCarton(String isCarton) {
        this.isCarton = isCarton;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityStartDate() {
        return activityStartDate;
    }

    public void setActivityStartDate(String activityStartDate) {
        this.activityStartDate = activityStartDate;
    }

    public String getActivityEndDate() {
        return activityEndDate;
    }

    public void setActivityEndDate(String activityEndDate) {
        this.activityEndDate = activityEndDate;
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

    public String getIsType() {
        return isType;
    }

    public void setIsType(String isType) {
        this.isType = isType;
    }

    public String getLtNum() {
        return ltNum;
    }

    public void setLtNum(String ltNum) {
        this.ltNum = ltNum;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getActivityVipprice() {
        return activityVipprice;
    }

    public void setActivityVipprice(String activityVipprice) {
        this.activityVipprice = activityVipprice;
    }

    public String getTotalStorage() {
        return totalStorage;
    }

    public void setTotalStorage(String totalStorage) {
        this.totalStorage = totalStorage;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    /**
     * Returns the raw state text; nothing here maps it to a boolean.
     */
    public String getDeleteState() {
        return deleteState;
    }

    public void setDeleteState(String deleteState) {
        this.deleteState = deleteState;
    }

    public String getActivityState() {
        return activityState;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }
}
