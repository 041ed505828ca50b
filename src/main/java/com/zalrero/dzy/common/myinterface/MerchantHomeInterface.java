package com.zalrero.dzy.common.myinterface;

/**
 * Ints here are row positions. leftClickItem, clickActItem and clickLoadMore take string ids.
 */
public interface MerchantHomeInterface {

    void leftClickItem(int position,int level,int levelTwo,String gcId);
    void pinpaiClickItem(int position);
    void clickActItem(String activityId);
    void clickReceiveYhj(int position);
    void addGoods(int position);
    void goGoodsDetail(int position);

    void clickLoadMore(String goodsId, String text);
}
