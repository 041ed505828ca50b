/*
 * Groups one store's name, id, goods count and total price with a list of mangoodsBean entries.
 * The count and total are strings set on their own, not derived from the list, so nothing keeps
 * storeGoodsTotal equal to the list size.
 */
package com.zalrero.dzy.bean;

import java.util.List;

public class RecommOrderBean {
    private String storeName;//店铺名称
    private String storeId;//店铺Id
    private String storeGoodsTotal;//商品数量
    /**
     * The accessors repeat this spelling, so renaming the field without renaming them would change
     * the bean property name.
     */
    private String storeTatalPrice;//商品总价格


    public List<mangoodsBean> getMangoodsBeanList() {
        return mangoodsBeanList;
    }

    public void setMangoodsBeanList(List<mangoodsBean> mangoodsBeanList) {
        this.mangoodsBeanList = mangoodsBeanList;
    }

    /**
     * Null until set, and the setter stores the caller's list reference without copying it; check
     * for null before iterating.
     */
    private List<mangoodsBean>mangoodsBeanList;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreTatalPrice() {
        return storeTatalPrice;
    }

    public void setStoreTatalPrice(String storeTatalPrice) {
        this.storeTatalPrice = storeTatalPrice;
    }

    public String getStoreGoodsTotal() {
        return storeGoodsTotal;
    }

    public void setStoreGoodsTotal(String storeGoodsTotal) {
        this.storeGoodsTotal = storeGoodsTotal;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
