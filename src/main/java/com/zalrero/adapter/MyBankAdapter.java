package com.zalrero.adapter;

import android.content.Context;

import com.zalrero.bean.MyBankListBean;

import java.util.List;

/**
 * The member's bank cards in the withdrawal popup: one card text per row. The host reads bid and rate on tap.
 */
public class MyBankAdapter extends TextRowAdapter<MyBankListBean.DataBean.MyBanksBean> {

    public MyBankAdapter(Context mContext, List<MyBankListBean.DataBean.MyBanksBean> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(MyBankListBean.DataBean.MyBanksBean item) {
        return item.getText();
    }
}
