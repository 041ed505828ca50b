/*
 * Describes one promotion record: identity, dates, type code, goods ids, label styling, prices,
 * and two list fields for tiered thresholds. The class only stores values; it does no parsing or
 * consistency checks. All scalar fields are nullable Strings. The list setters keep the caller's
 * list reference without copying it, so later changes to that list show through the getters.
 */
package com.zalrero.dzy.bean;

import java.util.List;

public class MansongBean {
    private String activityName;
    private String activityId;
    private String activityStartDate;
    private String activityEndDate;
    private String isType;//==1 现金满减 2单品满减
    /**
     * A single String, not a list; any separator format comes from whoever sets it, and nothing
     * here splits it into ids.
     */
    private String goodsIds;//单品满减可以满增加满减 现金满减活动的中的goodsids
    private String  rules;//activitytab 活动TAB
    /**
     * The accessors keep this spelling, so an accessor-derived property name is cumulAtion, unlike
     * GoodsActBean's cumulation.
     */
    private String cumulAtion;//赠品数字
    /**
     * Separate from numsPriceArr and tempNumsPrice; setting any one of them does not update the
     * others.
     */
    private String numsPrice;//activitymanjian 的 pricearr
    private String presentNumsPrice;
    private String giftGoodsId;//购物车使用
    private String deleteState;
    private String activityState;
    private String activityLabel;//赠语
    private String labelColor;//赠语颜色
    private String isCarton;//整个商品都是需要满的 其他都是整除的 使用（单品可以直接用）
    private String groupSaleInfo;//赠skuId使用
    private String appColor;//商品活动角标颜色
    private String text;//下拉框

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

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
    public String getIsCarton() {
        return isCarton;
    }

    public void setIsCarton(String isCarton) {
        this.isCarton = isCarton;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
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

    public String getIsType() {
        return isType;
    }

    public void setIsType(String isType) {
        this.isType = isType;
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

    public String getGiftGoodsId() {
        return giftGoodsId;
    }

    public void setGiftGoodsId(String giftGoodsId) {
        this.giftGoodsId = giftGoodsId;
    }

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

    public String getTempNumsPrice() {
        return tempNumsPrice;
    }

    public void setTempNumsPrice(String tempNumsPrice) {
        this.tempNumsPrice = tempNumsPrice;
    }

    public String getTempDiscount() {
        return tempDiscount;
    }

    public void setTempDiscount(String tempDiscount) {
        this.tempDiscount = tempDiscount;
    }

    public List<String> getNumsPriceArr() {
        return numsPriceArr;
    }

    /**
     * Stores the given list reference as is, and null is accepted.
     */
    public void setNumsPriceArr(List<String> numsPriceArr) {
        this.numsPriceArr = numsPriceArr;
    }

    public List<String> getDiscountArr() {
        return discountArr;
    }

    /**
     * Stores the reference without copying; the list is independent of numsPriceArr.
     */
    public void setDiscountArr(List<String> discountArr) {
        this.discountArr = discountArr;
    }

    /**
     * Nothing here copies numsPrice into this field; it is set only through its own setter.
     */
    private String tempNumsPrice;
    private String tempDiscount;//显示文字
    /**
     * Nothing keeps this list and discountArr the same length. With numsPriceArr ["100","200"] and
     * discountArr ["10"], index 1 has no matching discount, so a caller pairing tiers by index
     * must check both sizes.
     */
    private List<String> numsPriceArr;//阶梯满减
    private List<String> discountArr;//阶梯满减

}
