/*
 * Holds five String values as private fields with plain getters and setters; nothing is checked or
 * combined, and each starts as null.
 */
package com.zalrero.bean;

public class H5PayBean {

    /**
     * address
     * failure_link
     * pay_sn
     * pay_way
     * success_link
     */

    private String address;
    private String failure_link;
    private String pay_sn;
    private String pay_way;
    private String success_link;

    /**
     * Returns the stored value unchanged; like every getter here it returns null if the matching
     * setter was never called.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFailure_link() {
        return failure_link;
    }

    public void setFailure_link(String failure_link) {
        this.failure_link = failure_link;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getSuccess_link() {
        return success_link;
    }

    public void setSuccess_link(String success_link) {
        this.success_link = success_link;
    }
}
