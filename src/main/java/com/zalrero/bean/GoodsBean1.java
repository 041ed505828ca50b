/*
 * Wraps a list of strings; the getter returns the stored list itself, not a copy.
 */
package com.zalrero.bean;

import java.util.List;

public class GoodsBean1 {

    public List<String> card_ids;

    public List<String> getCard_ids() {
        return card_ids;
    }

    public void setCard_ids(List<String> card_ids) {
        this.card_ids = card_ids;
    }
}
