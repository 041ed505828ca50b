/*
 * Wraps a single pay_sn list of strings, which stays null when that key is absent.
 */
package com.zalrero.bean;

import java.util.List;

public class PaySnBean  {

    /**
     * pay_sn : ["123456789","12345678913","12345678912"]
     */

    private List<String> pay_sn;

    public List<String> getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(List<String> pay_sn) {
        this.pay_sn = pay_sn;
    }
}
