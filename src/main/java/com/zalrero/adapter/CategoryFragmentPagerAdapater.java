package com.zalrero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalrero.bean.SecondKillBean;

import java.util.List;

/**
 * Pages of SecondKillActivity: one CategoryFragment per goods class, titled with the class name.
 */
public class CategoryFragmentPagerAdapater extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<SecondKillBean.DataBean.GoodsClassListBean> DataList;

    /**
     * The callers pass null for fragments and hand them over with setFragments afterwards.
     */
    public CategoryFragmentPagerAdapater(FragmentManager fm, List<Fragment> fragments, List<SecondKillBean.DataBean.GoodsClassListBean> DataList) {
        super(fm);
        this.fragments = fragments;
        this.DataList = DataList;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    /**
     * Tab text, read by TabLayout.setupWithViewPager.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return DataList != null && position < DataList.size() ? DataList.get(position).getGc_name() : "";
    }
}
