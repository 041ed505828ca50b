/*
 * Holds the head values of the combination page with no logic of its own: each getter returns what
 * its setter last stored, and a new instance starts with null strings and zpSum at 0.
 */
package com.zalrero.dzy.bean;

/**
 * Head of the combination page (activity/activity_comb_detail data); zpSum is the gift count worked out on the phone.
 */
public class CombBean {
    private String isCarton;
    private String actType;
    private String cumulation;
    private String presentNumsPrice;
    /**
     * The only numeric field: as an int it starts at 0 rather than null and needs no parsing, so a
     * count of 3 set here reads back as 3.
     */
    private int zpSum;

    public String getIsCarton() {
        return isCarton;
    }

    public void setIsCarton(String isCarton) {
        this.isCarton = isCarton;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getCumulation() {
        return cumulation;
    }

    public void setCumulation(String cumulation) {
        this.cumulation = cumulation;
    }

    public String getPresentNumsPrice() {
        return presentNumsPrice;
    }

    public void setPresentNumsPrice(String presentNumsPrice) {
        this.presentNumsPrice = presentNumsPrice;
    }

    public int getZpSum() {
        return zpSum;
    }

    public void setZpSum(int zpSum) {
        this.zpSum = zpSum;
    }
}
