/*
 * Holds the fields of an order submission: contact strings, address and invoice ids, coupon
 * values, cart ids and two lists of string maps. It has no logic; each field is written and read
 * through its own accessors or, for three fields, directly. Everything is text or lists of text,
 * so prices need parsing before arithmetic.
 */
package com.zalrero.bean;

import java.util.List;
import java.util.Map;

public class PlaceOrder1 {

    private String pay_name;
    private String username;
    private String tel;
    private String address;
    /**
     * iid, coupon_price and coupon_id are public as well as wrapped by accessors, so direct writes
     * and setter calls reach the same field.
     */
    public String iid;
    public String coupon_price;

    public String coupon_id;
    /**
     * Same key and type as in PlaceOrder, though the two classes share no code.
     */
    private String ifcart;
    private String address_id;

    private String invoice_id;
    /**
     * Text like the coupon fields; nothing here checks it against the coupon values.
     */
    private String manji_total_price;

    private List<String> cart_id;
    /**
     * A list of prices as text; this class keeps no link between its positions and those of
     * cart_id.
     */
    private List<String> store_coupon_price;
    /**
     * Each map carries free-form string pairs; the keys are not fixed by this class, and unset
     * lists stay null.
     */
    private List<Map<String, String>> zp_id;
    private List<Map<String, String>> pay_message;

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public List<Map<String, String>> getZp_id() {
        return zp_id;
    }

    public void setZp_id(List<Map<String, String>> zp_id) {
        this.zp_id = zp_id;
    }

    public List<Map<String, String>> getPay_message() {
        return pay_message;
    }

    public void setPay_message(List<Map<String, String>> pay_message) {
        this.pay_message = pay_message;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public List<String> getStore_coupon_price() {
        return store_coupon_price;
    }

    public void setStore_coupon_price(List<String> store_coupon_price) {
        this.store_coupon_price = store_coupon_price;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getManji_total_price() {
        return manji_total_price;
    }

    public void setManji_total_price(String manji_total_price) {
        this.manji_total_price = manji_total_price;
    }

    public String getIfcart() {
        return ifcart;
    }

    public void setIfcart(String ifcart) {
        this.ifcart = ifcart;
    }

    public List<String> getCart_id() {
        return cart_id;
    }

    public void setCart_id(List<String> cart_id) {
        this.cart_id = cart_id;
    }
}
