/*
 * Holds the combine activity attached to one goods row as plain Strings with no parsing or checks;
 * a GoodsBean refers to it through its combineBean field. Each setter stores the given reference
 * as is, and a new instance starts with every field null.
 */
package com.zalrero.dzy.bean;

/**
 * The combine activity of one cart goods row (goods_list[].combine), as text.
 */
public class CombineBean {
    private String activityLabel;
    private String activityId;
    private String activityName;
    /**
     * Start and end dates are kept as text in whatever form they arrive; nothing here parses or
     * compares them.
     */
    private String activityStartDate;
    private String activityEndDate;
    private String isType;
    private String isCarton;
    /**
     * One String rather than a list, so any splitting into single ids is up to the code that reads
     * it.
     */
    private String goodsIds;
    private String rules;
    private String numsPrice;
    private String presentNumsPrice;
    private String giftGoodsId;
    private String deleteState;
    private String activityState;
    private String labelColor;

    /**
     * Returns the stored label unchanged; null when setActivityLabel was never called, so callers
     * that show it must allow for null.
     */
    public String getActivityLabel() {
        return activityLabel;
    }

    public void setActivityLabel(String activityLabel) {
        this.activityLabel = activityLabel;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityStartDate(String activityStartDate) {
        this.activityStartDate = activityStartDate;
    }

    public void setActivityEndDate(String activityEndDate) {
        this.activityEndDate = activityEndDate;
    }

    public void setIsType(String isType) {
        this.isType = isType;
    }

    public void setIsCarton(String isCarton) {
        this.isCarton = isCarton;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setNumsPrice(String numsPrice) {
        this.numsPrice = numsPrice;
    }

    public void setPresentNumsPrice(String presentNumsPrice) {
        this.presentNumsPrice = presentNumsPrice;
    }

    public void setGiftGoodsId(String giftGoodsId) {
        this.giftGoodsId = giftGoodsId;
    }

    public void setDeleteState(String deleteState) {
        this.deleteState = deleteState;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }

    /**
     * Colour is text too, so any conversion to a colour value happens where it is read.
     */
    public String getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }
}
