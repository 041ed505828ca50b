package com.zalrero.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalrero.bean.OrderMeetBean;

import java.util.List;

/**
 * Pages of OrderMeetActivity: one OrderMeetFragment per goods class, titled with the class name.
 */
public class OrderMeetFragmentPagerAdapater extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<OrderMeetBean.DataBean.ClassListBean> DataList;

    /**
     * The callers pass null for fragments and hand them over with setFragments afterwards.
     */
    public OrderMeetFragmentPagerAdapater(FragmentManager fm, List<Fragment> fragments, List<OrderMeetBean.DataBean.ClassListBean> DataList) {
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
