/*
 * Carries one gift of a cart activity as plain data with getters and setters only. Its text fields
 * mirror the server values, and jumGiftCheck is the one boolean, false on every new instance until
 * setJumGiftCheck runs.
 */
package com.zalrero.dzy.bean;

/**
 * One gift of a cart activity (activity_list[].gift[]); giftsNum is the count worked out on the phone.
 */
public class GiftBean {
    private String gCarton;
    private String goodsId;
    /**
     * Text even though it holds a count, so a computed int such as 2 is stored as "2" and parsed
     * back before reuse.
     */
    private String giftsNum;
    private String goodsName;
    private String goodsBarcode;
    private String goodsPrice;
    private String goodsImage;
    private String goodsState;
    /**
     * Stock as text; comparing it with giftsNum means parsing both, and parsing null or an empty
     * string throws NumberFormatException.
     */
    private String goodsStorage;
    private String unitName;
    private String flag;
    private String msg;
    private boolean jumGiftCheck;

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

    public String getGiftsNum() {
        return giftsNum;
    }

    /**
     * Accepts any string, including null, without checking that it is a number.
     */
    public void setGiftsNum(String giftsNum) {
        this.giftsNum = giftsNum;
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

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public String getGoodsStorage() {
        return goodsStorage;
    }

    public void setGoodsStorage(String goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses the is prefix, the JavaBeans form for a primitive boolean.
     */
    public boolean isJumGiftCheck() {
        return jumGiftCheck;
    }

    public void setJumGiftCheck(boolean jumGiftCheck) {
        this.jumGiftCheck = jumGiftCheck;
    }
}
