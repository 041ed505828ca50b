/*
 * Pairs an activity price with a raw price as two nullable strings; no comparison or arithmetic
 * happens here, so callers parse them.
 */
package com.zalrero.dzy.bean;

public class MerchantHomePrice {
    private String activityPrice;
    private String rawPrice;

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getRawPrice() {
        return rawPrice;
    }

    public void setRawPrice(String rawPrice) {
        this.rawPrice = rawPrice;
    }
}
