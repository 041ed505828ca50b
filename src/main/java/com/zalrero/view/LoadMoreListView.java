/*
 * A ListView that asks its listener for the next page when a scroll made by the user reaches the
 * end of the list, and shows a progress row in a footer it adds itself. init inflates the footer
 * once and installs a scroll listener through super; that listener sets mIsLoading, shows the
 * progress row and calls onLoadMore. The caller must then call onLoadMoreComplete once the page
 * has arrived, or no further page is ever requested. setOnScrollListener is not overridden, so a
 * listener set from outside replaces the one that triggers loading.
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
 * 滑到底部时自动加载下一页的ListView,尾部使用load_more_footer显示加载状态。
 * 与LoadMoreListView1不同,它按自己的高度滚动(不撑开到全部内容的高度),
 * 所以滚动到最后一项时才会请求下一页。
 */
public class LoadMoreListView extends ListView {
    private View mFooterView; // 注脚布局
    private LinearLayout progress_ll;
    private TextView no_more_tv;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mIsLoading; // 是否处于正在加载更多的状态
    /**
     * Starts as IDLE, so the onScroll calls made while the list is first laid out never count as a
     * user scroll.
     */
    private int mCurrentScrollState = OnScrollListener.SCROLL_STATE_IDLE; // 记录当前滚动状态

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mFooterView = View.inflate(context, R.layout.load_more_footer, null);
        progress_ll = (LinearLayout) mFooterView.findViewById(R.id.progress_ll);
        no_more_tv = (TextView) mFooterView.findViewById(R.id.no_more_tv);
        progress_ll.setVisibility(View.GONE);
        no_more_tv.setVisibility(View.GONE);
        // Passing false makes the footer neither selectable nor clickable. The footer also counts
        // in totalItemCount, so reaching it means the last data row is on screen too.
        addFooterView(mFooterView, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mCurrentScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a scroll the user makes (not a layout pass) that reaches the footer asks
                // for the next page, and only once until onLoadMoreComplete.
                if (!mIsLoading && mCurrentScrollState != SCROLL_STATE_IDLE
                        && totalItemCount > visibleItemCount
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // For example, 20 data rows plus the footer give totalItemCount 21; with the
                    // first visible position at 13 and 8 rows visible, 13 + 8 = 21 and the load
                    // starts. The totalItemCount > visibleItemCount test keeps a list that fits on
                    // one screen from loading.
                    mIsLoading = true;
                    progress_ll.setVisibility(View.VISIBLE);
                    no_more_tv.setVisibility(View.GONE);
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * 设置加载更多的监听器
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * 完成加载更多:隐藏进度,允许下一次加载
     */
    public void onLoadMoreComplete() {
        // Must follow every onLoadMore, whether the page loaded or failed, because nothing else in
        // this class clears mIsLoading.
        mIsLoading = false;
        progress_ll.setVisibility(View.GONE);
        no_more_tv.setVisibility(View.GONE);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
