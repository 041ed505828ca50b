/*
 * Gathers server text, nested activity objects and phone-side values for one goods row in a single
 * object. Server values stay Strings and must be parsed before arithmetic; the int fields start at
 * 0 and the booleans at false on each new instance. The nested GoodsActBean, MansongBean and
 * CombineBean are held by reference and stay null until their setters run. There is no logic
 * beyond the getters and setters, so any rule about which fields fit together lives in the code
 * that fills the row.
 */
package com.zalrero.dzy.bean;

/**
 * One goods row as the dzy screens show it (cart, order confirmation, goods lists, same-goods dialog).
 * Server values are kept as text; goodsType, isLoadMore and groupAct are row kinds set on the phone.
 */
public class GoodsBean {
    /**
     * activityId and actId are separate fields with separate setters; nothing here keeps them
     * equal.
     */
    private String activityId;
    private String ltNum;
    private String activityPrice;
    private String storage;
    private String goodsImage;
    private String goodsName;
    /**
     * Prices as text: "2.50" must be parsed before it is summed with cartonPrice or activityPrice,
     * and parsing null or an empty string throws.
     */
    private String goodsPrice;
    private String goodsBarcode;
    private String goodsId;
    private String goodsMininum;
    private String unitName;
    private String cartonPrice;
    /**
     * Held by reference and null until setGoodsActBean runs, so callers check for null before
     * reading it.
     */
    private GoodsActBean goodsActBean;
    private MansongBean mansongBean;
    private String msg;
    private String brandId;
    private String storeId;
    private String storeName;
    private String goodsStorage;
    private String gUnit;
    private String gCarton;
    /**
     * Starts at 0, so a row nobody assigned a kind to reads as kind 0.
     */
    private int goodsType;
    private String actId;
    private String cartId;
    private String buyerId;
    /**
     * Quantity as text; goodsNum, buyNum and odNum are three separate strings, each parsed on its
     * own, e.g. "3" to 3.
     */
    private String goodsNum;
    private String blId;
    private String isHot;
    private String buyNum;
    private String isGoodsnumTimes;
    private String goodsState;
    private String goodsActName;
    private String odNum;
    private String canbuyNum;
    /**
     * Text, not a boolean, so tests on it compare strings; calling equals on a null value throws,
     * so compare with the constant first or check for null.
     */
    private String isValid;
    private String bgColor;
    private String typeChar;
    private boolean checked;
    /**
     * Links the row to its CombineBean; null when the row has none set.
     */
    private CombineBean combineBean;
    private boolean jumGoodsCheck;
    private int groupAct;
    private int isLoadMore;
    /**
     * Starts false and changes only through setSee.
     */
    private boolean see;
    private String goodsDisText;
    /**
     * Text like isValid: compare it as a string and allow for null.
     */
    private String isGift;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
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

    public void setStorage(String storage) {
        this.storage = storage;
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

    public String getGoodsBarcode() {
        return goodsBarcode;
    }

    public void setGoodsBarcode(String goodsBarcode) {
        this.goodsBarcode = goodsBarcode;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsMininum() {
        return goodsMininum;
    }

    public void setGoodsMininum(String goodsMininum) {
        this.goodsMininum = goodsMininum;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getCartonPrice() {
        return cartonPrice;
    }

    public void setCartonPrice(String cartonPrice) {
        this.cartonPrice = cartonPrice;
    }

    /**
     * Returns the same object that was set, not a copy, so changes made through it show in this
     * row.
     */
    public GoodsActBean getGoodsActBean() {
        return goodsActBean;
    }

    public void setGoodsActBean(GoodsActBean goodsActBean) {
        this.goodsActBean = goodsActBean;
    }

    public MansongBean getMansongBean() {
        return mansongBean;
    }

    public void setMansongBean(MansongBean mansongBean) {
        this.mansongBean = mansongBean;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getGoodsStorage() {
        return goodsStorage;
    }

    public void setGoodsStorage(String goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public void setgUnit(String gUnit) {
        this.gUnit = gUnit;
    }

    public String getgCarton() {
        return gCarton;
    }

    public void setgCarton(String gCarton) {
        this.gCarton = gCarton;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    /**
     * Stores the string as given with no check; a non-numeric value only fails where it is later
     * parsed.
     */
    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setBlId(String blId) {
        this.blId = blId;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getIsGoodsnumTimes() {
        return isGoodsnumTimes;
    }

    public void setIsGoodsnumTimes(String isGoodsnumTimes) {
        this.isGoodsnumTimes = isGoodsnumTimes;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public void setGoodsActName(String goodsActName) {
        this.goodsActName = goodsActName;
    }

    public String getOdNum() {
        return odNum;
    }

    public void setOdNum(String odNum) {
        this.odNum = odNum;
    }

    public void setCanbuyNum(String canbuyNum) {
        this.canbuyNum = canbuyNum;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTypeChar() {
        return typeChar;
    }

    public void setTypeChar(String typeChar) {
        this.typeChar = typeChar;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public CombineBean getCombineBean() {
        return combineBean;
    }

    /**
     * Stores the given object itself, so one CombineBean set on several rows is shared and an edit
     * to it shows in all of them.
     */
    public void setCombineBean(CombineBean combineBean) {
        this.combineBean = combineBean;
    }

    public boolean isJumGoodsCheck() {
        return jumGoodsCheck;
    }

    public void setJumGoodsCheck(boolean jumGoodsCheck) {
        this.jumGoodsCheck = jumGoodsCheck;
    }

    /**
     * Like goodsType, groupAct and isLoadMore start at 0 and hold whatever int is set, with no
     * range check.
     */
    public int getGroupAct() {
        return groupAct;
    }

    public void setGroupAct(int groupAct) {
        this.groupAct = groupAct;
    }

    public int getIsLoadMore() {
        return isLoadMore;
    }

    public void setIsLoadMore(int isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * Named with is, the JavaBeans form for a boolean property; isJumGoodsCheck follows the same
     * rule.
     */
    public boolean isSee() {
        return see;
    }

    public void setSee(boolean see) {
        this.see = see;
    }

    public void setGoodsDisText(String goodsDisText) {
        this.goodsDisText = goodsDisText;
    }

    public String getIsGift() {
        return isGift;
    }

    public void setIsGift(String isGift) {
        this.isGift = isGift;
    }
}
