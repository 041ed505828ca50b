package com.zalrero.adapter;

import android.content.Context;

import com.zalrero.bean.AboutBean;

import java.util.List;

/**
 * Rows of the about page: one article title each. AboutActivity opens the tapped article.
 */
public class AboutAdapter extends TextRowAdapter<AboutBean.DataBean.ListBean> {

    public AboutAdapter(Context mContext, List<AboutBean.DataBean.ListBean> DataList) {
        super(mContext, DataList);
    }

    @Override
    protected CharSequence text(AboutBean.DataBean.ListBean item) {
        return item.getArticle_title();
    }
}
