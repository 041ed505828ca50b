/*
 * Groups one store's identity, money texts, coupon, activities and goods for the cart and order
 * pages. It also carries the flags and counters those pages set while the user works. Every field
 * is a plain stored value: object and String fields start null, booleans false and the int 0, and
 * no setter validates or converts. Lists are held by reference, so a list passed to a setter and
 * the list returned by its getter are the same object.
 */
package com.zalrero.dzy.bean;

import java.util.List;

/**
 * One store of the cart, the order confirmation and the pay-for-me pages, with its activities and goods.
 * Money values are kept as text.
 */
public class StoreBean {
    private String storeId;
    private String storeName;
    /**
     * Kept as text, like storeMoney, so any sum over stores must parse each value, and a null or
     * non-numeric value fails at that point.
     */
    private String oAmount;
    private String message;
    /**
     * This stays null when the store has no coupon set, so readers must check it before use.
     */
    private DefaultCouponBean defaultCouponBean;
    /**
     * The list is stored as passed, not copied, so adding or removing goods through the caller's
     * reference changes this store's goods too.
     */
    private List<GoodsBean> goodsBeanList;
    private String memberId;
    private String storeAvatar;
    private String shopChoose;
    /**
     * This starts false, so a new store is unchecked until a page sets it.
     */
    private boolean jumCheck;
    private String storeMoney;
    private List<ActivityBean> activityList;
    /**
     * The int counter starts at 0 for a new store, and its setter accepts any value, negatives
     * included.
     */
    private int actSign;
    /**
     * This starts false and is changed only through its setter.
     */
    private boolean upAct;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getoAmount() {
        return oAmount;
    }

    public void setoAmount(String oAmount) {
        this.oAmount = oAmount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DefaultCouponBean getDefaultCouponBean() {
        return defaultCouponBean;
    }

    public void setDefaultCouponBean(DefaultCouponBean defaultCouponBean) {
        this.defaultCouponBean = defaultCouponBean;
    }

    public List<GoodsBean> getGoodsBeanList() {
        return goodsBeanList;
    }

    public void setGoodsBeanList(List<GoodsBean> goodsBeanList) {
        this.goodsBeanList = goodsBeanList;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setStoreAvatar(String storeAvatar) {
        this.storeAvatar = storeAvatar;
    }

    public void setShopChoose(String shopChoose) {
        this.shopChoose = shopChoose;
    }

    public boolean isJumCheck() {
        return jumCheck;
    }

    public void setJumCheck(boolean jumCheck) {
        this.jumCheck = jumCheck;
    }

    public String getStoreMoney() {
        return storeMoney;
    }

    public void setStoreMoney(String storeMoney) {
        this.storeMoney = storeMoney;
    }

    public List<ActivityBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityBean> activityList) {
        this.activityList = activityList;
    }

    public int getActSign() {
        return actSign;
    }

    public void setActSign(int actSign) {
        this.actSign = actSign;
    }

    public boolean isUpAct() {
        return upAct;
    }

    public void setUpAct(boolean upAct) {
        this.upAct = upAct;
    }
}
