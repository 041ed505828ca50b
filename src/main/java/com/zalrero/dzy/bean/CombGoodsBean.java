/*
 * Carries one goods row of a combination set between the parsed server data and the screen, with
 * no logic beyond plain getters and setters. Every server value is a String, so whoever computes
 * prices or counts parses them first, while jumCombGoodsCheck is a boolean held only on the phone.
 * A new instance has every String null and the boolean false until the setters run.
 */
package com.zalrero.dzy.bean;

/**
 * One goods row of a combination set; all server values are kept as text.
 */
public class CombGoodsBean {
    private String goodsId;
    private String goodsName;
    private String goodsBarcode;
    /**
     * Prices are text, so arithmetic needs Double.parseDouble or similar; parsing null or an empty
     * string throws, so callers check before they parse.
     */
    private String goodsPrice;
    private String goodsStorage;
    private String goodsMininum;
    private String gUnit;
    private String goodsImage;
    private String storeName;
    private String gCarton;
    private String isGoodsnumTimes;
    private String unitName;
    private String activityId;
    private String ltNum;
    private String storage;
    private String totalStorage;
    private String activityPrice;
    private String currentPrice;
    private String cartonPrice;
    private String pitchOn;
    /**
     * Quantity as text: "2" must become the int 2 before it can be added to or compared with
     * goodsMininum, which is text as well.
     */
    private String goodsNum;
    /**
     * Starts false on each new row and changes only through setJumCombGoodsCheck; no other field
     * here, not even the text pitchOn, is tied to it.
     */
    private boolean jumCombGoodsCheck;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsBarcode() {
        return goodsBarcode;
    }

    public void setGoodsBarcode(String goodsBarcode) {
        this.goodsBarcode = goodsBarcode;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsStorage(String goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public String getGoodsMininum() {
        return goodsMininum;
    }

    public void setGoodsMininum(String goodsMininum) {
        this.goodsMininum = goodsMininum;
    }

    public void setgUnit(String gUnit) {
        this.gUnit = gUnit;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Accessors keep the field's lower-case g, so callers must spell getgCarton and setgCarton
     * exactly so.
     */
    public String getgCarton() {
        return gCarton;
    }

    public void setgCarton(String gCarton) {
        this.gCarton = gCarton;
    }

    public String getIsGoodsnumTimes() {
        return isGoodsnumTimes;
    }

    public void setIsGoodsnumTimes(String isGoodsnumTimes) {
        this.isGoodsnumTimes = isGoodsnumTimes;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setLtNum(String ltNum) {
        this.ltNum = ltNum;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public void setTotalStorage(String totalStorage) {
        this.totalStorage = totalStorage;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getCartonPrice() {
        return cartonPrice;
    }

    public void setCartonPrice(String cartonPrice) {
        this.cartonPrice = cartonPrice;
    }

    public String getPitchOn() {
        return pitchOn;
    }

    public void setPitchOn(String pitchOn) {
        this.pitchOn = pitchOn;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    /**
     * Stores whatever reference it gets without a check, so null or a non-numeric string is
     * accepted here and only fails where it is later parsed.
     */
    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * Named with is rather than get, the JavaBeans form for a primitive boolean property.
     */
    public boolean isJumCombGoodsCheck() {
        return jumCombGoodsCheck;
    }

    public void setJumCombGoodsCheck(boolean jumCombGoodsCheck) {
        this.jumCombGoodsCheck = jumCombGoodsCheck;
    }
}
