/*
 * Wraps a single goods total price as a nullable string with one getter and setter.
 */
package com.zalrero.dzy.bean;

public class OrderParameter {
    private String goodsTotalPrice;//商品总价格

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(String goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }
}
