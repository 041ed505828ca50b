package com.zalrero.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalrero.bean.AggregationBean;

import java.util.List;

/**
 * Pages of AggregationVenueActivity: one AggregationVenueFragment per venue category, titled with the category name.
 */
public class AggregationVenueFragmentPagerAdapater extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<AggregationBean.DataBean.BootomListBean.CateBeanX> DataList;

    /**
     * The callers pass null for fragments and hand them over with setFragments afterwards.
     */
    public AggregationVenueFragmentPagerAdapater(FragmentManager fm, List<Fragment> fragments, List<AggregationBean.DataBean.BootomListBean.CateBeanX> DataList) {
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
