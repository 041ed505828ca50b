/*
 * Holds fifteen String fields, each read and written through a plain getter and setter with no
 * validation, conversion or default. Every field stays null until its setter runs. Amounts, day
 * counts, times and flags are all kept as text. Callers that compare or calculate with them must
 * parse the values and handle empty or malformed strings themselves.
 */
package com.zalrero.dzy.bean;

public class YouHuiBean {

    /**
     * 优惠券ID
     */
    private String couponId;
    /**
     * 优惠券编号
     */
    private String cid;
    /**
     * 使用时间
     */
    private String useTime;
    /**
     * 天数
     */
    private String dayNum;
    /**
     * 是否可以使用
     */
    private String canUse;
    /**
     * 满多少
     */
    private String fillPrice;
    /**
     * 减多少钱
     */
    private String minusPrice;
    /**
     * 赠送时间
     */
    private String giveTime;
    /**
     * 供应商ID
     */
    private String storeId;
    /**
     * 会员ID
     */
    private String memberid;
    /**
     * 状态
     */
    private String state;
    /**
     * 优惠多少钱
     */
    private String cashCouponAmount;

    /**
     * 结束时间
     */
    private String endtime;

    /**
     * Returns the end-time text exactly as it was set; nothing here parses it, so its format is
     * whatever the producer supplied.
     */
    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * Amount getters such as this one return the raw string, so an empty or non-numeric value
     * passes through unchanged.
     */
    public String getCashCouponAmount() {
        return cashCouponAmount;
    }

    public void setCashCouponAmount(String cashCouponAmount) {
        this.cashCouponAmount = cashCouponAmount;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getGiveTime() {
        return giveTime;
    }

    public void setGiveTime(String giveTime) {
        this.giveTime = giveTime;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getMinusPrice() {
        return minusPrice;
    }

    public void setMinusPrice(String minusPrice) {
        this.minusPrice = minusPrice;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * These two fields sit among the accessors without descriptive comments, but they follow the
     * same rule: null until their setters run, with no checks.
     */
    private String storeName;
    private String storeAvatar;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * The usability flag is text rather than a boolean, so any test of it has to compare strings.
     */
    public String getCanUse() {
        return canUse;
    }

    public void setCanUse(String canUse) {
        this.canUse = canUse;
    }

    public String getFillPrice() {
        return fillPrice;
    }

    public void setFillPrice(String fillPrice) {
        this.fillPrice = fillPrice;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAvatar() {
        return storeAvatar;
    }

    public void setStoreAvatar(String storeAvatar) {
        this.storeAvatar = storeAvatar;
    }
}
