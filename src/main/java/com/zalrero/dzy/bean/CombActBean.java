/*
 * Plain holder for one set. The page writes both the server text and the phone-side numbers
 * through setters and reads them back, and nothing is computed inside the bean.
 */
package com.zalrero.dzy.bean;

import java.util.List;

/**
 * One set of the combination page (activity_list[] of activity/activity_comb_detail).
 * combMoney, difference, pnNum and goItem are worked out on the phone.
 */
public class CombActBean {
    private String name;
    private String text;
    private String type;
    private String numsPrice;
    /**
     * False until set.
     */
    private boolean jumPackageNum;
    /**
     * difference and combMoney are doubles, so totals can carry binary rounding, for example 0.1 +
     * 0.2 = 0.30000000000000004; format them before showing them.
     */
    private double difference;
    private double combMoney;
    /**
     * pnNum and goItem start at 0 until set.
     */
    private int pnNum;
    /**
     * Null until set, and the setter keeps the given list rather than a copy.
     */
    private List<CombGoodsBean> combGoodsBeanList;
    private int goItem;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumsPrice() {
        return numsPrice;
    }

    public void setNumsPrice(String numsPrice) {
        this.numsPrice = numsPrice;
    }

    public boolean isJumPackageNum() {
        return jumPackageNum;
    }

    public void setJumPackageNum(boolean jumPackageNum) {
        this.jumPackageNum = jumPackageNum;
    }

    public double getDifference() {
        return difference;
    }

    public void setDifference(double difference) {
        this.difference = difference;
    }

    public double getCombMoney() {
        return combMoney;
    }

    public void setCombMoney(double combMoney) {
        this.combMoney = combMoney;
    }

    public int getPnNum() {
        return pnNum;
    }

    public void setPnNum(int pnNum) {
        this.pnNum = pnNum;
    }

    public List<CombGoodsBean> getCombGoodsBeanList() {
        return combGoodsBeanList;
    }

    public void setCombGoodsBeanList(List<CombGoodsBean> combGoodsBeanList) {
        this.combGoodsBeanList = combGoodsBeanList;
    }

    public int getGoItem() {
        return goItem;
    }

    public void setGoItem(int goItem) {
        this.goItem = goItem;
    }
}
