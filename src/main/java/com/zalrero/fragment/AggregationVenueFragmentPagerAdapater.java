/*
 * Supplies TitledFragmentPagerAdapter with a tab title for each item of the category list; the
 * fragments and the list go unchanged to the superclass constructor.
 */
package com.zalrero.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalrero.bean.AggregationBean;
import com.zalrero.adapter.TitledFragmentPagerAdapter;

import java.util.List;

/**
 * Pages of AggregationVenueActivity: one AggregationVenueFragment per venue category, titled with the category name.
 */
public class AggregationVenueFragmentPagerAdapater extends TitledFragmentPagerAdapter<AggregationBean.DataBean.BootomListBean.CateBeanX> {

    public AggregationVenueFragmentPagerAdapater(FragmentManager fm, List<Fragment> fragments, List<AggregationBean.DataBean.BootomListBean.CateBeanX> DataList) {
        super(fm, fragments, DataList);
    }

    @Override
    protected CharSequence title(AggregationBean.DataBean.BootomListBean.CateBeanX item) {
        // The category's gc_name is returned as is, with no fallback for a null or empty name.
        return item.getGc_name();
    }
}
