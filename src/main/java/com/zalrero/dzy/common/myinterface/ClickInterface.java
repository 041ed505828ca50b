/*
 * Callbacks fired by the invoice dialogs once their input has passed validation.
 */
package com.zalrero.dzy.common.myinterface;

public interface ClickInterface {
    void conFirm(boolean checked, String text, int type);
    void btnYes();
    void vatMessage(String vatAccount,String vatCode,String vatAddr,String vatPhone,String vatBank,String vatBankCode,int type);
}
