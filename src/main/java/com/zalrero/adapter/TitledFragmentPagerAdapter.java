package com.zalrero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed goods screen: one fragment per class, titled with the class's name (read by
 * TabLayout.setupWithViewPager). The callers pass null for fragments and hand them over with
 * setFragments afterwards.
 */
public abstract class TitledFragmentPagerAdapter<T> extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<T> DataList;

    public TitledFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<T> DataList) {
        super(fm);
        this.fragments = fragments;
        this.DataList = DataList;
    }

    protected abstract CharSequence title(T item);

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

    @Override
    public CharSequence getPageTitle(int position) {
        return DataList != null && position < DataList.size() ? title(DataList.get(position)) : "";
    }
}
