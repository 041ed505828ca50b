/*
 * Keeps the invoice fields just sent to the server, so the list can show them again without
 * another request. Every field is a String that is set and returned unchanged, with no validation.
 */
package com.zalrero.dzy.bean;

/**
 * Invoice values just sent to the server, shown again in the list without reloading it.
 */
public class UpdateInvoInfo {
    private String invoDf;
    private String invoTitle;
    private String name;
    /**
     * Codes are held as text rather than numbers, so leading zeros and letters survive and no
     * length limit applies.
     */
    private String code;
    private String addr;
    /**
     * A phone number kept as a String keeps its leading zeros and any separators exactly as they
     * were typed.
     */
    private String phone;
    private String bankName;
    /**
     * A bank account code can be longer than a long holds, and as text it keeps leading zeros.
     */
    private String bankCode;

    public String getInvoDf() {
        return invoDf;
    }

    public void setInvoDf(String invoDf) {
        this.invoDf = invoDf;
    }

    public String getInvoTitle() {
        return invoTitle;
    }

    public void setInvoTitle(String invoTitle) {
        this.invoTitle = invoTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
