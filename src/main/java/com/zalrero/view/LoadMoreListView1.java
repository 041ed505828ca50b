/*
 * ListView that calls a load-more listener when the user scrolls to the end, with one inflated
 * footer showing progress, no-more or no-network states. init attaches the footer and registers an
 * internal scroll listener that forwards to the caller's listener. mIsLoading blocks further
 * callbacks until a complete method clears it, and onMeasure sizes the list to all its rows.
 */
package com.zalrero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrero.KXY.R;

/**
 * 可以有下拉加载的ListView,使用自定义的尾部View完成加载效果
 */

public class LoadMoreListView1 extends ListView {
    /**
     * Changed only by removeFooter and addFooter; deleteFooterView and the no-arg addFooterView
     * leave it as is.
     */
    private boolean isFooterAdded = true;
    private int mCurrentScrollState; // 记录当前滚动状态
    private OnScrollListener mOnScrollListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private View mFooterView; // 注脚布局
    private boolean mIsLoading; // 是否处于正在加载更多的状态
    private LinearLayout progress_ll;
    private TextView no_more_tv, not_net;
    private TextView load_more_tv;

    public LoadMoreListView1(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void deleteFooterView() {
        removeFooterView(mFooterView);
    }

    private void init(Context context) {
        mFooterView = View.inflate(context, R.layout.load_more_footer, null);
        progress_ll = (LinearLayout) mFooterView.findViewById(R.id.progress_ll);
        no_more_tv = (TextView) mFooterView.findViewById(R.id.no_more_tv);
        load_more_tv = (TextView) mFooterView.findViewById(R.id.load_more_tv);
        not_net = (TextView) mFooterView.findViewById(R.id.not_net);
        addFooterView(mFooterView);
        // Goes through super because the override below only stores the caller's listener and
        // never registers it with AbsListView.
        super.setOnScrollListener(superOnScrollListener);
    }

    private void hideFooterView() {
        progress_ll.setVisibility(View.GONE);
        no_more_tv.setVisibility(View.VISIBLE);
    }

    private void showFooterView() {
        progress_ll.setVisibility(View.VISIBLE);
        no_more_tv.setVisibility(View.GONE);
    }

    /**
     * 设置滚动监听器
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    /**
     * 设置加载更多的监听器
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * 使用内部的滚动监听器代理记录一下状态
     */
    private OnScrollListener superOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mCurrentScrollState = scrollState;

            // 回调外部滚动监听器
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 回调外部滚动监听器
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            // Both counts include the footer row, so when every row fits on screen the no-more
            // text is shown.
            if (visibleItemCount == totalItemCount) {// 没有更多数据
                hideFooterView();
            } else if (!mIsLoading && firstVisibleItem + visibleItemCount >= totalItemCount // 非加载状态 && 已经滑到底部 // 正在滑动中
                    && mCurrentScrollState != SCROLL_STATE_IDLE) {
                showFooterView();
                mIsLoading = true;
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        }
    };

    /**
     * 完成加载更多
     */
    public void onLoadMoreComplete() {
        mIsLoading = false;
        hideFooterView();
    }

    /**
     * Clears loading but hides every footer state, leaving an empty footer row attached.
     */
    public void onLoadMoreComplete1() {
        mIsLoading = false;
        progress_ll.setVisibility(View.GONE);
        no_more_tv.setVisibility(View.GONE);
        not_net.setVisibility(View.GONE);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * 脚部移除
     */
    public void removeFooter() {
        if (isFooterAdded) {
            // The flag turns false only when removeFooterView reports that it removed the footer.
            isFooterAdded = !removeFooterView(mFooterView);
        }
    }

    /**
     * 再添加上脚部
     */
    public void addFooter() {
        if (!isFooterAdded) {
            addFooterView(mFooterView);
            isFooterAdded = true;
        }
    }

    /**
     * 重新开始
     */
    public void addFooterView() {
        // Removing first avoids a second copy and puts the footer after any footers added since.
        removeFooterView(mFooterView);
        addFooterView(mFooterView);
    }

    /**
     * 根据数据加起来的高度来显示
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // that fits; with AT_MOST the list measures every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
