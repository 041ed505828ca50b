/*
 * Holds a single cart_id string that is written through its setter.
 */
package com.zalrero.bean;

public class GoodsBean {

    private String cart_id;

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }
}
