/*
 * Gathers one store's details for display: text fields such as avatar, prices, credit average,
 * description and licence, plus lists of related beans and strings. Every accessor returns or
 * stores the exact reference given, so a list changed through a getter changes the bean's content,
 * and every field is null until its setter runs. No field is derived from another, and no call
 * order is needed.
 */
package com.zalrero.dzy.bean;

import java.util.List;

public class StoreInfoBean {
    /**
     * The lower-case o carries into the accessor names getoAmount and setoAmount.
     */
    private String oAmount;
    /**
     * 商家名称
     */
    private String storeName;
    private String storeId;

    private String storeAvatar;
    private String isFavo;
    /**
     * rawPrice and activityPrice are separate strings; neither is computed from the other, and the
     * bean does not compare them.
     */
    private String rawPrice;
    private String activityPrice;
    /**
     * listPinPai and listYouhj hold their own bean types; the getters hand back these same list
     * objects.
     */
    private List<PinPaiBean> listPinPai;
    private List<YouHuiJuanBean> listYouhj;
    /**
     * 公告
     */
    private List<String> announcementBeanList;
    /**
     * 商家图片
     */
    private List<MerchantImageBean> merchantImageBeanList;
    /**
     * actLableList holds plain strings, while listLable below holds MerchantGridBean items, so the
     * two are not interchangeable despite their similar names.
     */
    private List<String> actLableList;
    private String storeCreditAverage;
    private List<MerchantGridBean> listLable;
    private String storeDescription;

    /**
     * The field and its accessors use the spelling merchantLeftListBeen, so callers must match
     * that exact name.
     */
    private List<MerchantLeftListBean> merchantLeftListBeen;

    private String storeLicence;

    public String getStoreLicence() {
        return storeLicence;
    }

    public void setStoreLicence(String storeLicence) {
        this.storeLicence = storeLicence;
    }

    public String getoAmount() {
        return oAmount;
    }

    public void setoAmount(String oAmount) {
        this.oAmount = oAmount;
    }

    public List<MerchantLeftListBean> getMerchantLeftListBeen() {
        return merchantLeftListBeen;
    }

    public void setMerchantLeftListBeen(List<MerchantLeftListBean> merchantLeftListBeen) {
        this.merchantLeftListBeen = merchantLeftListBeen;
    }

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

    public String getStoreDescription() {
        return storeDescription;
    }

    public void setStoreDescription(String storeDescription) {
        this.storeDescription = storeDescription;
    }

    /**
     * Despite its name, this list holds plain strings rather than a bean type; the stored list
     * itself, or null, is returned, so code that iterates must check for null first.
     */
    public List<String> getAnnouncementBeanList() {
        return announcementBeanList;
    }

    public void setAnnouncementBeanList(List<String> announcementBeanList) {
        this.announcementBeanList = announcementBeanList;
    }

    public List<MerchantImageBean> getMerchantImageBeanList() {
        return merchantImageBeanList;
    }

    /**
     * Stores the caller's list as is; later changes the caller makes to that list show through
     * this bean.
     */
    public void setMerchantImageBeanList(List<MerchantImageBean> merchantImageBeanList) {
        this.merchantImageBeanList = merchantImageBeanList;
    }

    public List<String> getActLableList() {
        return actLableList;
    }

    public void setActLableList(List<String> actLableList) {
        this.actLableList = actLableList;
    }

    public List<YouHuiJuanBean> getListYouhj() {
        return listYouhj;
    }

    public void setListYouhj(List<YouHuiJuanBean> listYouhj) {
        this.listYouhj = listYouhj;
    }

    public String getStoreCreditAverage() {
        return storeCreditAverage;
    }

    public void setStoreCreditAverage(String storeCreditAverage) {
        this.storeCreditAverage = storeCreditAverage;
    }

    public List<MerchantGridBean> getListLable() {
        return listLable;
    }

    public void setListLable(List<MerchantGridBean> listLable) {
        this.listLable = listLable;
    }



    public String getStoreAvatar() {
        return storeAvatar;
    }

    public void setStoreAvatar(String storeAvatar) {
        this.storeAvatar = storeAvatar;
    }

    public String getIsFavo() {
        return isFavo;
    }

    public void setIsFavo(String isFavo) {
        this.isFavo = isFavo;
    }

    public List<PinPaiBean> getListPinPai() {
        return listPinPai;
    }

    public void setListPinPai(List<PinPaiBean> listPinPai) {
        this.listPinPai = listPinPai;
    }



    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Stores the id as given; it is not tied to storeName or any list content.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
