/*
 * Carries one activity banner of a store page as strings: the banner image, the goods image, and
 * the goods' name, price, unit, discount and label texts. Values are stored exactly as set, with
 * no parsing or defaults, so each field stays null until its setter runs.
 */
package com.zalrero.dzy.bean;

/**
 * One activity banner of the store home page (store_activity_list[]), as text.
 */
public class MerchantImageBean {
    private String activityId;
    private String isType;
    private String wapBanner;
    private String goodsImage;
    private String goodsName;
    /**
     * The price is kept as text, so code that needs a number must parse it itself, and a null or
     * non-numeric value fails there rather than here.
     */
    private String goodsPrice;
    private String unitName;
    private String goodsDisText;
    private String actYouHui;
    private String actSmallLabel;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setIsType(String isType) {
        this.isType = isType;
    }

    public String getWapBanner() {
        return wapBanner;
    }

    public void setWapBanner(String wapBanner) {
        this.wapBanner = wapBanner;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getGoodsDisText() {
        return goodsDisText;
    }

    public void setGoodsDisText(String goodsDisText) {
        this.goodsDisText = goodsDisText;
    }

    public String getActYouHui() {
        return actYouHui;
    }

    public void setActYouHui(String actYouHui) {
        this.actYouHui = actYouHui;
    }

    public String getActSmallLabel() {
        return actSmallLabel;
    }

    public void setActSmallLabel(String actSmallLabel) {
        this.actSmallLabel = actSmallLabel;
    }
}
