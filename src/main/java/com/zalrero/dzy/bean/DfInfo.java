/*
 * Carries an amount and a remaining-time value as two nullable strings, with plain accessors and
 * no parsing or checks.
 */
package com.zalrero.dzy.bean;

public class DfInfo {
    private String money;//代付款
    private String surplusTime;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }
}
