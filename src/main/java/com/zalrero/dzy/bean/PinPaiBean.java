/*
 * Holds one brand's name and id together with a selection flag that the caller sets. No value is
 * checked or converted.
 */
package com.zalrero.dzy.bean;

/**
 * One brand of the store home page (store_brand[]); chooseBackgount marks the picked brand.
 */
public class PinPaiBean {
    private String brandName;
    private String brandId;
    /**
     * This defaults to false, so a newly built brand starts unpicked. Nothing here clears the flag
     * on other brands when one is set to true.
     */
    private boolean chooseBackgount;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public boolean isChooseBackgount() {
        return chooseBackgount;
    }

    public void setChooseBackgount(boolean chooseBackgount) {
        this.chooseBackgount = chooseBackgount;
    }
}
