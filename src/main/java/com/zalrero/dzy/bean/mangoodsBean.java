/*
 * Pairs one activity ID string with a list of goods beans; the setter stores the given list
 * reference, so later changes to that list show through the getter.
 */
package com.zalrero.dzy.bean;

import java.util.List;

public class mangoodsBean {
    private String activeId;
    private List<RecommOrderGoodsBean> goodsList;

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public List<RecommOrderGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<RecommOrderGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }
}
