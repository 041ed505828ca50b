/*
 * Holds one goods row of an order awaiting evaluation as four strings, stored and returned
 * unchanged. The fields are null until set.
 */
package com.zalrero.dzy.bean;

/**
 * One goods row of an order to be evaluated, as text.
 */
public class OrderEvaluationBean {
    private String free;
    private String goodsImage;
    private String goodsName;
    /**
     * The order id is kept as text, so any leading zeros or letters in it survive unchanged.
     */
    private String orderId;

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
