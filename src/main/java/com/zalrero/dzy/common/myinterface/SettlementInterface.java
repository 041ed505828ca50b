package com.zalrero.dzy.common.myinterface;

public interface SettlementInterface {
    /**
     * youhuiClick takes the store id as a string; backEdittext takes the row position.
     */
    void youhuiClick(String storeId,String price);
    void backEdittext(String backText,int position);
}
