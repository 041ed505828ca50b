/*
 * Carries one red envelope or coupon record as text fields: amounts, counts, dates, state codes,
 * and member and order references, each with a plain getter and setter. Status and type codes such
 * as state, deleteState, stopUseState, detailType and redPacketStyle are strings, so callers
 * compare text, and the bean never checks a value against the listed codes. Dates and times are
 * also unparsed strings, and the several start/end pairs are stored independently, so nothing
 * keeps an end after its start. Some fields are declared after their accessors, which Java allows;
 * that placement has no effect on behaviour.
 */
package com.zalrero.dzy.bean;

/**
 * No constructor, equality or copy logic is defined; every field starts null and is filled only
 * through its setter.
 */
public class RedEnvelopeBean {

    private String storeId;
    private String cid;
    private String cname;
    /**
     * fillPrice and minusPrice are separate strings, so any relation between them, for example
     * "100" against "10", must be checked by the code that reads them; the bean stores both as
     * given.
     */
    private String fillPrice;
    private String minusPrice;
    /**
     * Three date ranges live side by side: startDate/endDate, startShowDate/stopShowDate and
     * useStartDate/useEndDate, each pair set independently with no ordering check.
     */
    private String startDate;
    private String endDate;
    private String startShowDate;
    private String stopShowDate;
    /**
     * addTime, giveTime, endTime and useTime are further independent timestamps kept as raw text
     * with no parsing.
     */
    private String addTime;
    private String totalNums;
    private String ctype;
    private String cnum;
    private String odPrice;
    private String presentLimitDay;
    private String presentLimitNum;
    private String canCollectCoupon;
    /**
     * collectCouponNum, hadCollectedNum and limitCouponNum are stored counts; nothing here
     * increments hadCollectedNum or compares it with the other two.
     */
    private String collectCouponNum;
    private String hadCollectedNum;
    private String limitCouponNum;
    private String limitCouponDay;
    private String cashCouponTotalMoney;
    private String collectCashCouponMoney;
    /**
     * Because this is text, "1" and "01" are different values under string comparison, so
     * producers and readers must agree on the exact form of each code.
     */
    private String deleteState;//状态 0未删除 1已删除（未到使用时间)	/	2已删除（已到使用时间)	/	3点击无效

    /**
     * Held apart from the date fields; it is not recomputed when endDate or useEndDate changes.
     */
    private String stopUseState;//0未过期，1已过期
    private String detailType;// 0其他1堂商以旧换新送赠品 2堂商购物满赠（秒杀满赠）3堂商购物满赠4堂商购物满赠（秒杀满赠） 5会员购物满赠6会员购物满赠（秒杀满赠）7 会员购物满赠 8会员购物满赠（秒杀满赠）	9 优惠券		10 堂商转赠	11会员转赠 12堂商转赠

    /**
     * Held as one string; the bean does not split it into separate scope codes, so any splitting
     * is done by the reader.
     */
    private String activityTypeIds;//优惠券使用范围 1.品牌专区 2.爆品秒杀 3.金券专区 4.特价专区 5.预定专区 6.以旧换新
    private String ifGetSalesman;

    private String couponUseUrl;//马上使用跳转的url
    private String couponShow;//优惠券生效礼包 1.超市 2全局

    private String showDetailType;//0平台发送1堂商发放(显示堂商详情到时候跳转到商家)2非领取优惠券
    private String sort;//优惠券排序
    private String redPacketStyle;//红包样式 1普通 2新年版 3 春节版 4 开门大吉限时开优惠 5 佛到成名 6 新春红包天天送 7圣诞节
    private String cashCouponAmount;//现金券可用优惠额度

    private String giveTime;
    /**
     * Independent of deleteState, stopUseState and canUse; setting any one of these leaves the
     * others unchanged.
     */
    private String state;//红包状态 0未领取 1已领取 2待领取(赠送)3堂商转增已领取 4 堂商转增已使用5会员转赠已领取6 会员转增已使用 7 会员送赠品优惠券已领取8 会员会员送赠品优惠券已使用 10 系统赠送已领取 11 系统赠送已使用
    private String memberid;
    private String membername;
    private String orderId;
    private String orderSn;
    private String  scopeName;//使用平台
    private String  useStartDate;//可用起始时间
    private String  useEndDate;//可用结束时间

    /**
     * Stored alongside orderId and orderSn with no link among the three.
     */
    private String preOrderSn;

    public String getPreOrderSn() {
        return preOrderSn;
    }

    public void setPreOrderSn(String preOrderSn) {
        this.preOrderSn = preOrderSn;
    }

    public String getGiveTime() {
        return giveTime;
    }

    public void setGiveTime(String giveTime) {
        this.giveTime = giveTime;
    }

    /**
     * Reads endTime, whose field is declared further down; member order inside a class body does
     * not affect access.
     */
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

    /**
     * Declared after the accessors above that use them; moving these lines would not change
     * behaviour.
     */
    private String endTime;
    private String useTime;


    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }



    /**
     * Returns couponId, which is declared near the end of the class together with canUse.
     */
    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }


    public String getFillPrice() {
        return fillPrice;
    }

    public void setFillPrice(String fillPrice) {
        this.fillPrice = fillPrice;
    }

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public String getMinusPrice() {
        return minusPrice;
    }

    public void setMinusPrice(String minusPrice) {
        this.minusPrice = minusPrice;
    }

    public String getPresentLimitDay() {
        return presentLimitDay;
    }

    public void setPresentLimitDay(String presentLimitDay) {
        this.presentLimitDay = presentLimitDay;
    }

    public String getCanCollectCoupon() {
        return canCollectCoupon;
    }

    public void setCanCollectCoupon(String canCollectCoupon) {
        this.canCollectCoupon = canCollectCoupon;
    }

    public String getCollectCouponNum() {
        return collectCouponNum;
    }

    public void setCollectCouponNum(String collectCouponNum) {
        this.collectCouponNum = collectCouponNum;
    }

    public String getHadCollectedNum() {
        return hadCollectedNum;
    }

    public void setHadCollectedNum(String hadCollectedNum) {
        this.hadCollectedNum = hadCollectedNum;
    }

    public String getLimitCouponNum() {
        return limitCouponNum;
    }

    public void setLimitCouponNum(String limitCouponNum) {
        this.limitCouponNum = limitCouponNum;
    }

    public String getLimitCouponDay() {
        return limitCouponDay;
    }

    public void setLimitCouponDay(String limitCouponDay) {
        this.limitCouponDay = limitCouponDay;
    }

    public String getCashCouponTotalMoney() {
        return cashCouponTotalMoney;
    }

    public void setCashCouponTotalMoney(String cashCouponTotalMoney) {
        this.cashCouponTotalMoney = cashCouponTotalMoney;
    }

    public String getCollectCashCouponMoney() {
        return collectCashCouponMoney;
    }

    public void setCollectCashCouponMoney(String collectCashCouponMoney) {
        this.collectCashCouponMoney = collectCashCouponMoney;
    }

    public String getDeleteState() {
        return deleteState;
    }

    public void setDeleteState(String deleteState) {
        this.deleteState = deleteState;
    }

    public String getStopUseState() {
        return stopUseState;
    }

    public void setStopUseState(String stopUseState) {
        this.stopUseState = stopUseState;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public String getActivityTypeIds() {
        return activityTypeIds;
    }

    public void setActivityTypeIds(String activityTypeIds) {
        this.activityTypeIds = activityTypeIds;
    }

    public String getIfGetSalesman() {
        return ifGetSalesman;
    }

    public void setIfGetSalesman(String ifGetSalesman) {
        this.ifGetSalesman = ifGetSalesman;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }

    public String getCouponUseUrl() {
        return couponUseUrl;
    }

    public void setCouponUseUrl(String couponUseUrl) {
        this.couponUseUrl = couponUseUrl;
    }

    public String getCouponShow() {
        return couponShow;
    }

    public void setCouponShow(String couponShow) {
        this.couponShow = couponShow;
    }

    public String getShowDetailType() {
        return showDetailType;
    }

    public void setShowDetailType(String showDetailType) {
        this.showDetailType = showDetailType;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getRedPacketStyle() {
        return redPacketStyle;
    }

    public void setRedPacketStyle(String redPacketStyle) {
        this.redPacketStyle = redPacketStyle;
    }

    public String getCashCouponAmount() {
        return cashCouponAmount;
    }

    public void setCashCouponAmount(String cashCouponAmount) {
        this.cashCouponAmount = cashCouponAmount;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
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

    /**
     * canUse is a separate string flag, so a caller must not assume it matches stopUseState, state
     * or the use dates.
     */
    public String getCanUse() {
        return canUse;
    }

    public void setCanUse(String canUse) {
        this.canUse = canUse;
    }

    public String getStartShowDate() {
        return startShowDate;
    }

    public void setStartShowDate(String startShowDate) {
        this.startShowDate = startShowDate;
    }

    public String getStopShowDate() {
        return stopShowDate;
    }

    public void setStopShowDate(String stopShowDate) {
        this.stopShowDate = stopShowDate;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getTotalNums() {
        return totalNums;
    }

    public void setTotalNums(String totalNums) {
        this.totalNums = totalNums;
    }

    public String getOdPrice() {
        return odPrice;
    }

    public void setOdPrice(String odPrice) {
        this.odPrice = odPrice;
    }

    public String getPresentLimitNum() {
        return presentLimitNum;
    }

    public void setPresentLimitNum(String presentLimitNum) {
        this.presentLimitNum = presentLimitNum;
    }

    /**
     * oldMemberid and oldGivetime sit next to memberid and giveTime, but setting the current
     * values never moves the previous ones into these fields.
     */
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

    public String getCouponFillPrice() {
        return couponFillPrice;
    }

    public void setCouponFillPrice(String couponFillPrice) {
        this.couponFillPrice = couponFillPrice;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    /**
     * Late-declared fields whose accessors appear above; all start null like the rest.
     */
    private String oldMemberid;
    private String oldGivetime;
    private String isCollect;
    private String luckKing;//幸运宫
    private String couponFillPrice;//幸运宫最大购买

    /**
     * canUse and couponId are plain strings read by getCanUse and getCouponId above; neither is
     * derived from another field.
     */
    private String canUse;//0不可用1可用
    private String couponId;//现金券赠送条件允许输入会员天数（现金券ID）

    /**
     * storeId is the first declared field but its accessors come last; order has no effect.
     */
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Text like the rest, so a number of days must be parsed by the caller, and null means it was
     * never set.
     */
    private String dayNum;//现金券赠送条件允许输入会员天数
}
