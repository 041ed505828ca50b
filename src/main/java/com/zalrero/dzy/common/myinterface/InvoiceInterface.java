package com.zalrero.dzy.common.myinterface;

/**
 * Every callback carries the row position as its last argument, alongside a state or ids.
 */
public interface InvoiceInterface {
    //删除的id 改变的背景选中
    void clickDelete(String dialogTitle,String ivId,int position);
    //选中门类 发票创建id 全选是否选中
    void clickCheck(int state,boolean isCheck,int position);
    //点击返回position
    void clickUp(int state,boolean isCheck,int position);
    //点击详情跳转
    void itemClick(int state,int position);
}
