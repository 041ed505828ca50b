/*
 * Bare holder of one month's figures: public fields, no accessors or checks.
 */
package com.zalrero.bean;

public class PayBillMonth {
    public long yearmonth;
    public String monthName;
    public String money;
    public String name;
    public String time;
}
