/*
 * Holds one coupon record as text fields, each with a plain getter and setter. Nothing is
 * computed, checked or converted here. Every value, including amounts, times, day counts and flag
 * codes, is a String that stays null until its setter runs. Callers must therefore null-check and
 * parse before doing arithmetic or comparing times. Flag codes such as "1" must be compared with
 * equals, because == on strings tests identity, not content.
 */
package com.zalrero.dzy.bean;

/**
 * No constructor is declared, so Java supplies a no-argument one that leaves every field null; a
 * record is built by calling the setters one by one in any order.
 */
public class DefaultCouponBean {
    private String couponId;//您的优惠券id
    /**
     * Only the two codes noted here are described; null or any other text carries no meaning
     * defined in this class.
     */
    private String deleteState;//1为删除 2为永久删除
    private String storeId;//店铺id
    /**
     * Kept as text, so "10" and "10.00" are unequal under equals even though they are the same
     * amount; compare after parsing.
     */
    private String cashCouponAmount;//面值
    private String storeAvatar;//店铺头像id
    private String preOrderSn;//限制单号
    /**
     * Independent of fillPrice and cashCouponAmount; no setter here checks one against another.
     */
    private String minusPrice;//限制折扣
    private String ctype;//1为彩票优惠券
    /**
     * Start and end are stored in whatever format the setter received, and nothing here checks
     * that the start comes before endTime.
     */
    private String useStartDate;//激活时间使用开始时间
    private String endTime;//过期使用到期时间
    private String cid;//模板id
    private String memberName;//您优惠券所属用户名称
    private String memberId;
    /**
     * The flag is a String, not a boolean, so a null canUse is a third state that a caller must
     * handle apart from the listed codes.
     */
    private String canUse;//1为可使用 2为不满足
    private String storeName;
    private String giveTime;
    private String isCollect;//==1 为立即领取
    private String state;
    /**
     * Stored as its own value and never recomputed from endTime, so the two can disagree if only
     * one of them is updated.
     */
    private String dayNum;//剩余天数
    private String orderId;
    private String orderSn;
    /**
     * Kept apart from memberId, and no setter copies one into the other.
     */
    private String oldMemberid;
    /**
     * Kept apart from giveTime; each has its own setter and neither updates the other.
     */
    private String oldGivetime;
    private String luckKing;
    /**
     * Both limits are text; a caller testing a threshold, for example fillPrice "50" against a
     * total of 60, must parse it first.
     */
    private String fillPrice;//限制金额
    private String useTime;
    //canUse==1 获取立即使用

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCashCouponAmount() {
        return cashCouponAmount;
    }

    public void setCashCouponAmount(String cashCouponAmount) {
        this.cashCouponAmount = cashCouponAmount;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public String getGiveTime() {
        return giveTime;
    }

    public void setGiveTime(String giveTime) {
        this.giveTime = giveTime;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getFillPrice() {
        return fillPrice;
    }

    public void setFillPrice(String fillPrice) {
        this.fillPrice = fillPrice;
    }

    public String getMinusPrice() {
        return minusPrice;
    }

    public void setMinusPrice(String minusPrice) {
        this.minusPrice = minusPrice;
    }

    public String getPreOrderSn() {
        return preOrderSn;
    }

    public void setPreOrderSn(String preOrderSn) {
        this.preOrderSn = preOrderSn;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOldMemberid() {
        return oldMemberid;
    }

    public void setOldMemberid(String oldMemberid) {
        this.oldMemberid = oldMemberid;
    }

    public String getOldGivetime() {
        return oldGivetime;
    }

    public void setOldGivetime(String oldGivetime) {
        this.oldGivetime = oldGivetime;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getLuckKing() {
        return luckKing;
    }

    public void setLuckKing(String luckKing) {
        this.luckKing = luckKing;
    }

    public String getDeleteState() {
        return deleteState;
    }

    public void setDeleteState(String deleteState) {
        this.deleteState = deleteState;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Returns the raw code, possibly null; use equals against the literal code, not ==.
     */
    public String getCanUse() {
        return canUse;
    }

    public void setCanUse(String canUse) {
        this.canUse = canUse;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getStoreAvatar() {
        return storeAvatar;
    }

    public void setStoreAvatar(String storeAvatar) {
        this.storeAvatar = storeAvatar;
    }

    /**
     * Returns the stored text as given, not a count derived from endTime at call time.
     */
    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }
}
