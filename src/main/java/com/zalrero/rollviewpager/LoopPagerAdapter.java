package com.zalrero.rollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环的轮播适配器:真实页数大于1时,getCount是真实页数的LOOP_TIMES倍,
 * 第position页显示第position % getRealCount()张(RollPagerView从中间开始播放)。
 * 子类只需给出真实页数和每一页的View。
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    static final int LOOP_TIMES = 1000;
    private RollPagerView mViewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.mViewPager = viewPager;
    }

    /**
     * @param container 放页面的ViewPager
     * @param position  真实的位置,0到getRealCount()-1
     */
    public abstract View getView(ViewGroup container, int position);

    /**
     * 真实的页数
     */
    public abstract int getRealCount();

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount <= 1 ? realCount : realCount * LOOP_TIMES;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The real count may have changed: restart from the first page and redraw the hint dots.
        mViewPager.onAdapterDataChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after a data change, so none keeps stale content.
        return POSITION_NONE;
    }
}
