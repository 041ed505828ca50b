/*
 * Holds one invoice profile: title, codes, company registration details, a default marker and a
 * selection flag. Some fields are declared after the accessors that use them, which Java allows
 * because field order inside a class does not limit access from methods. Every field except
 * isClick is a nullable String; isClick is a primitive boolean that starts false.
 */
package com.zalrero.dzy.bean;

public class InvoiceBean {
    private String invTitle;
    private String invRegBname;

    public String getInvState() {
        return invState;
    }

    public void setInvState(String invState) {
        this.invState = invState;
    }

    public String getInvTitle() {
        return invTitle;
    }

    public void setInvTitle(String invTitle) {
        this.invTitle = invTitle;
    }

    public String getInvRegBname() {
        return invRegBname;
    }

    public void setInvRegBname(String invRegBname) {
        this.invRegBname = invRegBname;
    }

    public String getInvCode() {
        return invCode;
    }

    public void setInvCode(String invCode) {
        this.invCode = invCode;
    }

    public String getInvCompany() {
        return invCompany;
    }

    public void setInvCompany(String invCompany) {
        this.invCompany = invCompany;
    }

    public String getInvRegBaccount() {
        return invRegBaccount;
    }

    public void setInvRegBaccount(String invRegBaccount) {
        this.invRegBaccount = invRegBaccount;
    }

    public String getInvRegAddr() {
        return invRegAddr;
    }

    public void setInvRegAddr(String invRegAddr) {
        this.invRegAddr = invRegAddr;
    }

    private String invCode;
    /**
     * The type code is text, so it must be compared with equals, and a null means neither listed
     * type.
     */
    private String invState;//1 普通发票 2增值发票
    private String invId;
    private String invCompany;
    private String invRegAddr;
    private String invRegPhone;
    private String invRegBaccount;

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Stored as text rather than a boolean, and nothing here ties it to other instances, so
     * several profiles can each carry the same value.
     */
    private String isDefault;

    /**
     * The isClick()/setClick pair follows the JavaBeans boolean pattern, so accessor-based
     * introspection sees a property named click rather than isClick.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    /**
     * A primitive, so it can never be null and reads false until setClick(true) is called.
     */
    private boolean isClick;
    public String getInvId() {
        return invId;
    }

    public void setInvId(String invId) {
        this.invId = invId;
    }

    public String getInvRegPhone() {
        return invRegPhone;
    }

    public void setInvRegPhone(String invRegPhone) {
        this.invRegPhone = invRegPhone;
    }
}
