/*
 * Holds a cart flag, a list of cart ids and two lists of string-to-string maps, each field named
 * after its JSON key. Lists left unset stay null, not empty.
 */
package com.zalrero.bean;

import java.util.List;
import java.util.Map;

public class PlaceOrder {

    private String ifcart;
    private List<String> cart_id;
    /**
     * Map keys are open: the class fixes only that both keys and values are strings.
     */
    private List<Map<String, String>> gift_num;
    private List<Map<String, String>> gift;

    public List<Map<String, String>> getGift_num() {
        return gift_num;
    }

    public void setGift_num(List<Map<String, String>> gift_num) {
        this.gift_num = gift_num;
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

    public List<Map<String, String>> getGift() {
        return gift;
    }

    public void setGift(List<Map<String, String>> gift) {
        this.gift = gift;
    }
}
