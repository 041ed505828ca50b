/*
 * Supplies TitledFragmentPagerAdapter with a tab title for each item of the class list; the
 * fragments and list go unchanged to the superclass.
 */
package com.zalrero.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalrero.bean.OrderMeetBean;
import com.zalrero.adapter.TitledFragmentPagerAdapter;

import java.util.List;

/**
 * Pages of OrderMeetActivity: one OrderMeetFragment per goods class, titled with the class name.
 */
public class OrderMeetFragmentPagerAdapater extends TitledFragmentPagerAdapter<OrderMeetBean.DataBean.ClassListBean> {

    public OrderMeetFragmentPagerAdapater(FragmentManager fm, List<Fragment> fragments, List<OrderMeetBean.DataBean.ClassListBean> DataList) {
        super(fm, fragments, DataList);
    }

    @Override
    protected CharSequence title(OrderMeetBean.DataBean.ClassListBean item) {
        // The class's gc_name is returned as is, with no fallback for a null name.
        return item.getGc_name();
    }
}
