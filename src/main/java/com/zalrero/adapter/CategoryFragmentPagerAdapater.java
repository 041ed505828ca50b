/*
 * Names each tab after its goods class: the base class asks title for position i and gets the i-th
 * class's gc_name, so fragments and classes must be in the same order; positions past the class
 * list get an empty title.
 */
package com.zalrero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalrero.bean.SecondKillBean;

import java.util.List;

/**
 * Pages of SecondKillActivity: one CategoryFragment per goods class, titled with the class name.
 */
public class CategoryFragmentPagerAdapater extends TitledFragmentPagerAdapter<SecondKillBean.DataBean.GoodsClassListBean> {

    public CategoryFragmentPagerAdapater(FragmentManager fm, List<Fragment> fragments, List<SecondKillBean.DataBean.GoodsClassListBean> DataList) {
        super(fm, fragments, DataList);
    }

    @Override
    protected CharSequence title(SecondKillBean.DataBean.GoodsClassListBean item) {
        return item.getGc_name();
    }
}
