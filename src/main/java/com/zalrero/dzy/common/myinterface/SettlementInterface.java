package com.zalrero.dzy.common.myinterface;

public interface SettlementInterface {
    /**
     * The store id is a string in youhuiClick but an int in backEdittext.
     */
    void youhuiClick(String yyyouhui,String xxstoreId);
    void backEdittext(String backText,int xxstoreId);
}
