/*
 * Holds six String fields with plain getters and setters and no checks. Each field stays null
 * until it is set, and prices and the count remain unparsed text.
 */
package com.zalrero.dzy.bean;

public class YouHuiJuanBean {
    private String cid;//优惠券编号
    private String cname;//优惠券名称
    /**
     * The quantity is text, so it has to be parsed before it can be used as a number.
     */
    private String cnum;//优惠券数量
    private String fillPrice;//满多少元才能减
    private String minusPrice;//减多少
    private String couponText;//文案

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public String getMinusPrice() {
        return minusPrice;
    }

    public void setMinusPrice(String minusPrice) {
        this.minusPrice = minusPrice;
    }

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public String getCouponText() {
        return couponText;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }
}
