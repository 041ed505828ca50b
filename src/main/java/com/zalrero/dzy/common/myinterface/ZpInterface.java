package com.zalrero.dzy.common.myinterface;

/**
 * Gift-selection callbacks. addNum and deleteNum take the same arguments, while clickNum puts num
 * first and leaves out price and type.
 */
public interface ZpInterface {
    void itemClick(int id,int giftId,String goodsId,boolean isChecked);
    void itemGiftClick(int isId,boolean isChecked);     //全选赠品
    void addNum(double price, int num,int giftId,int Id,int position,double totalprice, int type,boolean isGift);
    void deleteNum(double price, int num,int giftId,int Id,int position,double totalprice, int type, boolean isGift);  //加减商品数量
    void clickNum(int num, int giftId, double totalprice ,int Id,int position,boolean isGift);     //点击商品数量
    void goGoodsDetailsAct(String goodsId,String skuId);           //商品详情跳转

}
