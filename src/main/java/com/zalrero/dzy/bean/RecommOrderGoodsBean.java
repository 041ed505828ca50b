/*
 * Holds one goods line for an order or cart view as a flat set of text fields, each read and
 * written through its own getter and setter pair with no checks, conversion or links between
 * fields. Prices, counts and stock figures are kept as strings, so a caller doing arithmetic must
 * parse them and handle null, because every String field starts unset. Only storageState and state
 * are primitive booleans; they read as false until set and cannot express an absent value. No call
 * order is required: a default-constructed instance is usable, and each setter simply overwrites
 * the stored value.
 */
package com.zalrero.dzy.bean;

/**
 * No constructor, equals, hashCode or toString is declared, so two instances with identical field
 * values still compare unequal and print with Object's default form.
 */
public class RecommOrderGoodsBean {
    private String activityId;
    private String goodsCommonid;
    private String goodsName;
    private String goodsId;
    /**
     * goodsPrice and originalPrice are independent strings; setting one never changes the other,
     * and the bean enforces no relation between them.
     */
    private String goodsPrice;
    private String originalPrice;
    private String goodsFreight;
    private String gcId;
    private String goodsBarcode;
    private String unitName;
    /**
     * storage, goodsStorage and totalStorage are three separate fields with separate setters, so
     * code that updates one stock figure must set the others itself if they are meant to agree.
     */
    private String storage;
    /**
     * The lower-case second letter carries into the accessor names getgUnit and setgUnit, so
     * renaming this field or its accessors changes the method names that callers use.
     */
    private String gUnit;
    private String transPortId;
    private String labelId;
    private String storeName;
    /**
     * goodsImage and goodsImageUrl are stored separately; neither is built from the other.
     */
    private String goodsImage;
    /**
     * Although named like a flag, isGoodsnumTimes is a String, so its getter is getIsGoodsnumTimes
     * rather than a boolean is-getter, and callers compare its text; the same holds for isSeckill,
     * isHot and isFcode.
     */
    private String isGoodsnumTimes;
    private String goodsStorageAlarm;
    private String goodsState;
    private String goodsActiveName;
    private String isSeckill;
    private String goodsActiveManid;
    private String goodsMinnum;
    private String isFcode;
    private String brandAreaId;
    private String isHot;
    /**
     * As a primitive boolean this reads false on any instance where it was never set, so a caller
     * cannot tell "not set" from "false"; it is read through isStorageState.
     */
    private boolean storageState;
    private String ltNumTow;
    private String cartId;
    private String buyerId;
    private String goodsVat;
    private String brandId;
    private String goodsImageUrl;
    private String haveGift;
    private String blId;
    /**
     * goodsNum and buyNum are separate quantity strings; the bean neither copies one into the
     * other nor checks either against goodsMinnum or the stock fields.
     */
    private String goodsNum;
    /**
     * gcId1, gcId2 and gcId3 sit beside gcId with no link among the four; each is set on its own.
     */
    private String gcId1;
    private String gcId2;
    private String gcId3;
    private String storeId;
    /**
     * Like storageState, defaults to false when unset and is read through isState rather than a
     * get-prefixed method.
     */
    private boolean state;
    private String buyNum;;
    private String totalStorage;
    private String goodsStorage;
    private String goodsTotal;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getGcId() {
        return gcId;
    }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }

    public String getGoodsActiveManid() {
        return goodsActiveManid;
    }

    public void setGoodsActiveManid(String goodsActiveManid) {
        this.goodsActiveManid = goodsActiveManid;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getIsGoodsnumTimes() {
        return isGoodsnumTimes;
    }

    public void setIsGoodsnumTimes(String isGoodsnumTimes) {
        this.isGoodsnumTimes = isGoodsnumTimes;
    }

    /**
     * Returns the primitive value, so unlike the String getters here it can never return null.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsStorage() {
        return goodsStorage;
    }

    public void setGoodsStorage(String goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public String getGoodsTotal() {
        return goodsTotal;
    }

    public void setGoodsTotal(String goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public String getTransPortId() {
        return transPortId;
    }

    public void setTransPortId(String transPortId) {
        this.transPortId = transPortId;
    }


    public String getGoodsPrice() {
        return goodsPrice;
    }

    /**
     * Stores the text exactly as passed, including null, an empty string or a non-numeric string;
     * parsing and validation are left to whoever reads it.
     */
    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getIsSeckill() {
        return isSeckill;
    }

    public void setIsSeckill(String isSeckill) {
        this.isSeckill = isSeckill;
    }

    public String getGoodsCommonid() {
        return goodsCommonid;
    }

    public void setGoodsCommonid(String goodsCommonid) {
        this.goodsCommonid = goodsCommonid;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getGoodsBarcode() {
        return goodsBarcode;
    }

    public void setGoodsBarcode(String goodsBarcode) {
        this.goodsBarcode = goodsBarcode;
    }

    public String getGoodsMinnum() {
        return goodsMinnum;
    }

    public void setGoodsMinnum(String goodsMinnum) {
        this.goodsMinnum = goodsMinnum;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTotalStorage() {
        return totalStorage;
    }

    public void setTotalStorage(String totalStorage) {
        this.totalStorage = totalStorage;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    /**
     * Keeps the field's lower-case g after get, giving getgUnit rather than getGUnit.
     */
    public String getgUnit() {
        return gUnit;
    }

    public void setgUnit(String gUnit) {
        this.gUnit = gUnit;
    }

    /**
     * Returns the stored text unchanged; a caller that parses it must handle null when the field
     * was never set, and a value like "3" stays a string here.
     */
    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getGoodsActiveName() {
        return goodsActiveName;
    }

    public void setGoodsActiveName(String goodsActiveName) {
        this.goodsActiveName = goodsActiveName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getLtNumTow() {
        return ltNumTow;
    }

    public void setLtNumTow(String ltNumTow) {
        this.ltNumTow = ltNumTow;
    }

    public String getIsFcode() {
        return isFcode;
    }

    public void setIsFcode(String isFcode) {
        this.isFcode = isFcode;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsVat() {
        return goodsVat;
    }

    public void setGoodsVat(String goodsVat) {
        this.goodsVat = goodsVat;
    }

    public String getGcId3() {
        return gcId3;
    }

    public void setGcId3(String gcId3) {
        this.gcId3 = gcId3;
    }

    /**
     * goodsState is plain text, so a state check must compare strings, for example "1" against
     * "1", not numbers.
     */
    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public String getGoodsFreight() {
        return goodsFreight;
    }

    public void setGoodsFreight(String goodsFreight) {
        this.goodsFreight = goodsFreight;
    }

    public String getBlId() {
        return blId;
    }

    public void setBlId(String blId) {
        this.blId = blId;
    }

    public String getGcId1() {
        return gcId1;
    }

    public void setGcId1(String gcId1) {
        this.gcId1 = gcId1;
    }

    public String getGcId2() {
        return gcId2;
    }

    public void setGcId2(String gcId2) {
        this.gcId2 = gcId2;
    }

    public String getHaveGift() {
        return haveGift;
    }

    public void setHaveGift(String haveGift) {
        this.haveGift = haveGift;
    }

    /**
     * Returns buyNum as stored; it is not recomputed from goodsNum or any stock field.
     */
    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getBrandAreaId() {
        return brandAreaId;
    }

    public void setBrandAreaId(String brandAreaId) {
        this.brandAreaId = brandAreaId;
    }

    public String getGoodsStorageAlarm() {
        return goodsStorageAlarm;
    }

    public void setGoodsStorageAlarm(String goodsStorageAlarm) {
        this.goodsStorageAlarm = goodsStorageAlarm;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Reads the primitive flag directly; a freshly created bean returns false.
     */
    public boolean isStorageState() {
        return storageState;
    }

    public void setStorageState(boolean storageState) {
        this.storageState = storageState;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getStorage() {
        return storage;
    }

    /**
     * Like every setter in this class, only replaces the stored reference and triggers no other
     * update.
     */
    public void setStorage(String storage) {
        this.storage = storage;
    }
}
