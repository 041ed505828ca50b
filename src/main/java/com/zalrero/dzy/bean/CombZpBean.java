/*
 * Carries one selectable gift row of the combination page as plain data: getters return what the
 * setters stored, with no checks or conversion. Server values stay as Strings, and zpCheck is the
 * single boolean, which begins false on every new instance.
 */
package com.zalrero.dzy.bean;

/**
 * One gift that can be picked on the combination page (zp_list[]), as text.
 */
public class CombZpBean {
    /**
     * Text, like goodsStorage below; a price such as "1.50" must be parsed before any sum, and
     * parsing null or an empty string throws NumberFormatException.
     */
    private String goodsPrice;
    private String gCarton;
    private String goodsId;
    private String goodsName;
    private String goodsBarcode;
    private String goodsStorage;
    private String goodsMininum;
    private String goodsImage;
    private String storeName;
    private String isGoodsnumTimes;
    private String unitName;
    private String pitchOn;
    /**
     * Starts false and changes only through setZpCheck; it is separate from the text field
     * pitchOn, so setting one never changes the other.
     */
    private boolean zpCheck;

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getgCarton() {
        return gCarton;
    }

    public void setgCarton(String gCarton) {
        this.gCarton = gCarton;
    }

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

    /**
     * Returns the stored text as is, null when the setter was never called, so numeric use needs a
     * null check first.
     */
    public String getGoodsStorage() {
        return goodsStorage;
    }

    public void setGoodsStorage(String goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public void setGoodsMininum(String goodsMininum) {
        this.goodsMininum = goodsMininum;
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

    public void setIsGoodsnumTimes(String isGoodsnumTimes) {
        this.isGoodsnumTimes = isGoodsnumTimes;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setPitchOn(String pitchOn) {
        this.pitchOn = pitchOn;
    }

    /**
     * Named with is, the JavaBeans form for a primitive boolean.
     */
    public boolean isZpCheck() {
        return zpCheck;
    }

    public void setZpCheck(boolean zpCheck) {
        this.zpCheck = zpCheck;
    }
}
