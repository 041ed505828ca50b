package com.zalrero.dzy.common.myinterface;

/**
 * Ids here are ints, except in leftClickItem, clickActItem and clickLoadMore, which take strings.
 */
public interface MerchantHomeInterface {

    void leftClickItem(int position,int second,int type,String id);
    void pinpaiClickItem(int id);
    void clickActItem(String goodsId);
    void clickReceiveYhj(int storeCouponId);
    void addGoods(int skuId);
    void goGoodsDetail(int position);

    void clickLoadMore(String id, String type);
}
