package com.zalrero.dzy.common.myinterface;

/**
 * Cart row callbacks. Cart ids arrive as strings, but itemNum in clickGoodsCheck and storePosition
 * and actPosition are ints, so match each signature when wiring a row.
 */
public interface GoodsInterface {

    void clickGoodsCheck(String cartId, int itemNum, double itemMoney, boolean isChoose);  //点击商品多选框
    void clickGiftCheck(boolean isCheck, int storePosition, int actPosition, int position); //点击赠品多选框
    void clickStoreCheck(int position,boolean isChoose);      //点击商店多选框
    void goodsClickColl(String cartId);           //收藏商品
    void goodsClickDelete(String cartId);         //删除商品
    /**
     * addNum and deleteNum share one signature, and clickMultiple and resultMoney travel with the
     * changed num.
     */
    void addNum(double price, int clickNum,int clickMultiple,double resultMoney,String num,String cartId,boolean goodsCheck);   //数字按钮
    void deleteNum(double price, int clickNum,int clickMultiple,double resultMoney,String num,String cartId,boolean goodsCheck);
    void clickNum(double price, int dissNum,String num,String cartId,boolean goodsCheck);

    void goCombinationAct(String addGoods,String activityId,String cumulAtion);         //组合优惠跳转
    void goMerchantsAct(String storeId);               //商家跳转
    void goGoodsDetailsAct(String isValid,String actId,String goodsId);           //商品详情跳转

    void goMakeTheOrder(String activityId,String countId);      //去选商品
}
