/*
 * Holds three display settings for an activity page (a background color, a rule text and a banner
 * value) as nullable strings with plain accessors and no logic.
 */
package com.zalrero.dzy.bean;

public class HuoDongBean {
    private String seckillBackgroundColor;
    private String activityRule;
    private String wapBanner;

    public String getWapBanner() {
        return wapBanner;
    }

    public void setWapBanner(String wapBanner) {
        this.wapBanner = wapBanner;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public String getSeckillBackgroundColor() {
        return seckillBackgroundColor;
    }

    public void setSeckillBackgroundColor(String seckillBackgroundColor) {
        this.seckillBackgroundColor = seckillBackgroundColor;
    }

}
