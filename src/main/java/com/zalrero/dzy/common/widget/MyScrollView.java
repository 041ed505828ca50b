/*
 * Reports the scroll position of a store page to one listener: toBottom at the end of the content,
 * onFix once the content's last child reaches the top, and onReset above that. Callbacks start
 * only after setIsLoadHeight(true) and stop while setIsZhangKai(true) is set. The listener is
 * called on every scroll change, not only when the state changes.
 */
package com.zalrero.dzy.common.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 商家首页的滚动视图,滚动时告诉监听者头部的状态:
 * 内容(第一个子View)的最后一个子View(商品列表部分)顶到顶部时onFix,
 * 回到它下面时onReset,滚到底时toBottom。
 * 数据加载好(setIsLoadHeight(true))之前、以及简介展开(setIsZhangKai(true))时不回调。
 */
public class MyScrollView extends NestedScrollView {
    private OnFixHeadListener mFixHeadListener;
    private boolean mIsLoadHeight;
    private boolean mIsZhangKai;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixHeadListener(OnFixHeadListener listener) {
        mFixHeadListener = listener;
    }

    /**
     * 内容是否已经加载好,加载好之后才按滚动位置回调
     */
    public void setIsLoadHeight(boolean isLoadHeight) {
        mIsLoadHeight = isLoadHeight;
    }

    /**
     * 简介是否展开,展开时不回调
     */
    public void setIsZhangKai(boolean isZhangKai) {
        mIsZhangKai = isZhangKai;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mFixHeadListener == null || !mIsLoadHeight || mIsZhangKai || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        // maxScroll is the content height minus the visible height: 2000px of content in an 800px
        // view with no padding gives 1200. Content shorter than the view gives a negative value,
        // so any position counts as the bottom.
        int maxScroll = content.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
        if (t >= maxScroll) {
            mFixHeadListener.toBottom();
            // Returning here means the bottom case reports only toBottom, never onFix as well.
            return;
        }
        int fixHeight = maxScroll;
        // With one child or none, the fix point falls back to maxScroll. Since the bottom check
        // above returns first, onFix is then never reached.
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) content;
            fixHeight = group.getChildAt(group.getChildCount() - 1).getTop();
        }
        if (t >= fixHeight) {
            mFixHeadListener.onFix();
        } else {
            mFixHeadListener.onReset();
        }
    }

    public interface OnFixHeadListener {
        /**
         * 头部滚出,列表部分顶到顶部
         */
        void onFix();

        /**
         * 回到头部
         */
        void onReset();

        /**
         * 滚到底部
         */
        void toBottom();
    }
}
