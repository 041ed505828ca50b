/*
 * Supplies TitledFragmentPagerAdapter with a tab title for each item of the activity list; the
 * fragments and the list go unchanged to the superclass constructor.
 */
package com.zalrero.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalrero.bean.OrderMeetDetailBean;
import com.zalrero.adapter.TitledFragmentPagerAdapter;

import java.util.List;

/**
 * Pages of OrderMeetDetailActivity: one OrderMeetDetailFragment per store activity, titled with the activity name.
 */
public class OrderMeetDetailFragmentPagerAdapater extends TitledFragmentPagerAdapter<OrderMeetDetailBean.DataBean.ActivityListBean> {

    public OrderMeetDetailFragmentPagerAdapater(FragmentManager fm, List<Fragment> fragments, List<OrderMeetDetailBean.DataBean.ActivityListBean> DataList) {
        super(fm, fragments, DataList);
    }

    @Override
    protected CharSequence title(OrderMeetDetailBean.DataBean.ActivityListBean item) {
        // The activity's mansong_name is returned as is, with no fallback for a null or empty
        // name.
        return item.getMansong_name();
    }
}
