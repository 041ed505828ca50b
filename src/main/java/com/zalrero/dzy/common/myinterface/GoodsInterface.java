package com.zalrero.dzy.common.myinterface;

/**
 * Cart row callbacks. Most ids arrive as strings, but introduceId in clickGoodsCheck and giftId
 * and storeId are ints, so match each signature when wiring a row.
 */
public interface GoodsInterface {

    void clickGoodsCheck(String goodsId, int introduceId, double price, boolean isGift);  //点击商品多选框
    void clickGiftCheck(boolean isCheck, int giftId, int storeId, int position); //点击赠品多选框
    void clickStoreCheck(int storeId,boolean isGift);      //点击商店多选框
    void goodsClickColl(String goodsId);           //收藏商品
    void goodsClickDelete(String goodsId);         //删除商品
    /**
     * addNum and deleteNum share one signature, and giftId and totalprice travel with the changed
     * num.
     */
    void addNum(double price, int num,int giftId,double totalprice,String goodsId,String skuId,boolean isGift);   //数字按钮
    void deleteNum(double price, int num,int giftId,double totalprice,String goodsId,String skuId,boolean isGift);
    void clickNum(double price, int num,String goodsId,String skuId,boolean isGift);

    void goCombinationAct(String activityId,String goodsId,String IntroduceId);         //组合优惠跳转
    void goMerchantsAct(String introduceId);               //商家跳转
    void goGoodsDetailsAct(String goodsId,String introduceId,String skuId);           //商品详情跳转

    void goMakeTheOrder(String introduceId,String countId);      //去选商品
}
