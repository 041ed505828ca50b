package com.zalrero.dzy.common.myinterface;

/**
 * Gift-selection callbacks. addNum and deleteNum take the same arguments, while clickNum puts
 * actItem first and leaves out price and money.
 */
public interface ZpInterface {
    void itemClick(int actItem,int goodsItem,String money,boolean isChecked);
    void itemGiftClick(int position,boolean isChecked);     //全选赠品
    void addNum(double price, int clickNum,int clickMultiple,int actItem,int goodsItem,double money, int num,boolean isChoose);
    void deleteNum(double price, int clickNum,int clickMultiple,int actItem,int goodsItem,double money, int num, boolean isChoose);  //加减商品数量
    void clickNum(int actItem, int goodsItem, double totalprice ,int dissNum,int num,boolean goodsCheck);     //点击商品数量
    void goGoodsDetailsAct(String actId,String goodsId);           //商品详情跳转

}
