/*
 * A RelativeLayout that lays a row of dots over a ViewPager and moves forward one page every
 * mDelay milliseconds through a main-thread Handler. mPlayTask always reposts itself through
 * schedulePlay, which first removes any pending post, so at most one step is queued. A touch down
 * pauses playback and an up or cancel resumes it, while attach and detach start and stop it. With
 * a LoopPagerAdapter, realCount and startPosition map the enlarged page count back to the real
 * pages. Playback starts near the middle, and each dot shows position % realCount. setAdapter and
 * onAdapterDataChanged both return to the first real page.
 */
package com.zalrero.rollviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 自动轮播的ViewPager:每隔playDelay毫秒翻到下一页,手指按住时暂停;
 * 底部用圆点(HintView)标出当前是第几页。配合LoopPagerAdapter可以无限循环。
 */
public class RollPagerView extends RelativeLayout {
    private static final int DEFAULT_PLAY_DELAY = 3000;

    private ViewPager mViewPager;
    private DotHintView mHintView;
    private int mDelay = DEFAULT_PLAY_DELAY;
    /**
     * Set by dispatchTouchEvent; while true, mPlayTask skips its step but still reposts itself.
     */
    private boolean mTouching;
    /**
     * Bound to the main looper, so mPlayTask changes pages on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            // Zero or one page, or a finger down, means no step this round.
            if (adapter != null && adapter.getCount() > 1 && !mTouching) {
                int next = mViewPager.getCurrentItem() + 1;
                // Example: a looping adapter with 3 real pages has a count of 3000 and a start of
                // 1500. At 2999 the next page would be 3000, so the pager jumps to 1500 + 2999 % 3
                // = 1502, the same real page, and then animates to 1503.
                if (next >= adapter.getCount()) {
                    // The end of a looping adapter: jump back to the same page near the middle.
                    mViewPager.setCurrentItem(startPosition() + mViewPager.getCurrentItem() % realCount(), false);
                    next = mViewPager.getCurrentItem() + 1;
                }
                mViewPager.setCurrentItem(next, true);
            }
            // Reposted even when no step was taken, so playback resumes by itself after a touch or
            // a data change.
            schedulePlay();
        }
    };

    public RollPagerView(Context context) {
        super(context);
        init(context);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mViewPager = new ViewPager(context);
        // The pager is added first, so the dots added next are drawn over it.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mHintView = new DotHintView(context);
        LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mHintView, hintParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int realCount = realCount();
                if (realCount > 0) {
                    // Maps a loop position to a dot: position 1502 with 3 real pages lights dot 2.
                    mHintView.setCurrent(position % realCount);
                }
            }
        });
    }

    /**
     * 设置适配器,从第一页开始播放
     */
    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        // Resets the dots, the position and the timer for the new adapter.
        onAdapterDataChanged();
    }

    /**
     * 设置翻页间隔(毫秒),0表示不自动翻页
     */
    public void setPlayDelay(int delay) {
        // A delay of 0 or less stops playback, because schedulePlay removes the pending post and
        // reposts only when the delay is positive.
        mDelay = delay;
        schedulePlay();
    }

    /**
     * 适配器数据变了(LoopPagerAdapter.notifyDataSetChanged调用):重新画圆点,回到第一页
     */
    void onAdapterDataChanged() {
        int realCount = realCount();
        // The dots are rebuilt for the real count, not for the enlarged count.
        mHintView.initView(realCount, Gravity.CENTER);
        mViewPager.setCurrentItem(startPosition(), false);
        // Set directly, because the page listener may not fire when the position does not change.
        mHintView.setCurrent(0);
        schedulePlay();
    }

    private int realCount() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        // For any other adapter, the count is the real count.
        return adapter.getCount();
    }

    /**
     * 第一页所在的位置:循环适配器从中间开始,两个方向都能一直滑
     */
    private int startPosition() {
        PagerAdapter adapter = mViewPager.getAdapter();
        int realCount = realCount();
        if (!(adapter instanceof LoopPagerAdapter) || realCount <= 1) {
            return 0;
        }
        // Rounds down to a multiple of realCount, so position % realCount is 0 and playback starts
        // on the first real page. Example: 3 real pages gives half = 1500 and a start of 1500.
        int half = adapter.getCount() / 2;
        return half - half % realCount;
    }

    private void schedulePlay() {
        // Removing first means repeated calls never queue two steps.
        mHandler.removeCallbacks(mPlayTask);
        if (mDelay > 0) {
            mHandler.postDelayed(mPlayTask, mDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                // The pending step is cancelled while the finger is down.
                mHandler.removeCallbacks(mPlayTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                schedulePlay();
                break;
            default:
                break;
        }
        // Always passed on, so the ViewPager still handles swipes.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback restarts whenever the view is attached again.
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending step is removed so the Handler stops posting to a view that is off the
        // window.
        mHandler.removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    /**
     * 底部的圆点:当前页白色,其余半透明
     */
    private static class DotHintView extends LinearLayout implements HintView {
        private final int mDotSize;
        private final int mDotMargin;

        DotHintView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            mDotSize = dp(6);
            mDotMargin = dp(3);
            setPadding(0, 0, 0, dp(8));
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        @Override
        public void initView(int length, int gravity) {
            // Clears the old dots; with a length of 1 or less the row stays empty.
            removeAllViews();
            setGravity(gravity);
            // A single page needs no dots.
            if (length <= 1) {
                return;
            }
            for (int i = 0; i < length; i++) {
                View dot = new View(getContext());
                LayoutParams params = new LayoutParams(mDotSize, mDotSize);
                params.leftMargin = mDotMargin;
                params.rightMargin = mDotMargin;
                addView(dot, params);
            }
            setCurrent(0);
        }

        @Override
        public void setCurrent(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                // A new circle is built for every dot on each call, white for the current page.
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
                getChildAt(i).setBackground(circle);
            }
        }
    }
}
