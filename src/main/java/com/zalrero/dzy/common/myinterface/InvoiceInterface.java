package com.zalrero.dzy.common.myinterface;

/**
 * Every callback carries a type as its last argument, alongside the row position or ids.
 */
public interface InvoiceInterface {
    //删除的id 改变的背景选中
    void clickDelete(String deleteId,String changeId,int type);
    //选中门类 发票创建id 全选是否选中
    void clickCheck(int postion,boolean isCheck,int mType);
    //点击返回position
    void clickUp(int position,boolean isCheck,int type);
    //点击详情跳转
    void itemClick(int postion,int mType);
}
