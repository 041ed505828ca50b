package com.zalrero.bean;

/**
 * Result of a cart quantity change, passed from ShoppingCartPst to ShoppingCartAct in a Message.
 */
public class UpGoodsNumBean {
    /**
     * goods_num of the reply.
     */
    private String goodsNum;
    /**
     * 1 when the reply code was 0, 2 when it was 1.
     */
    private int backType;

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getBackType() {
        return backType;
    }

    public void setBackType(int backType) {
        this.backType = backType;
    }
}
