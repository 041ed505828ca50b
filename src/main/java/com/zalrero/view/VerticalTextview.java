/*
 * A TextSwitcher that shows one article title at a time and, while auto scroll is on, replaces it
 * every mStillTime ms with the next title: the old title slides up and out while the new one
 * slides in from below. mScrollTask advances mCurrentIndex around the list and reposts itself on a
 * main-thread handler, and startAutoScroll and stopAutoScroll add and remove it. Tapping the shown
 * title passes the current index to OnItemClickListener. setTextList resets the position to the
 * first title.
 */
package com.zalrero.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalrero.dzy.bean.IndexDataBean;

import java.util.ArrayList;

/**
 * 竖直滚动的头条:每条标题停留一段时间后,向上滚出,下一条从下面滚入,循环播放。
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private float mTextSize = 14;
    private int mPadding = 0;
    private int mTextColor = Color.BLACK;
    private long mStillTime = 3000;
    private ArrayList<IndexDataBean.DataBean.ArticleInfoListBean> mTextList;
    /**
     * -1 means no title is shown, and the click handler ignores taps in that state.
     */
    private int mCurrentIndex = -1;
    private OnItemClickListener mOnItemClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mAutoScroll;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mTextList != null && mTextList.size() > 0) {
                // Wraps around: with 3 titles the index goes 0, 1, 2, 0. If the list shrank, the
                // modulo still keeps the index in range.
                mCurrentIndex = (mCurrentIndex + 1) % mTextList.size();
                setText(titleAt(mCurrentIndex));
            }
            // The task reposts itself only while the flag is set, so stopAutoScroll ends the loop.
            if (mAutoScroll) {
                mHandler.postDelayed(this, mStillTime);
            }
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory must come before any text is set, because TextSwitcher builds its two
        // TextViews through makeView.
        setFactory(this);
        setAnimTime(300);
    }

    /**
     * 设置文字属性
     *
     * @param textSize 字号(sp)
     * @param padding  左右内边距(px)
     * @param textColor 文字颜色
     */
    public void setTextStyle(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        mTextColor = textColor;
        // Restyles the TextViews that makeView has already built; views built later read the same
        // fields through applyStyle.
        for (int i = 0; i < getChildCount(); i++) {
            applyStyle((TextView) getChildAt(i));
        }
    }

    /**
     * 设置每条停留的时长(毫秒)
     */
    public void setTextStillTime(long time) {
        mStillTime = time;
    }

    /**
     * 设置滚入和滚出的动画时长(毫秒)
     */
    public void setAnimTime(long animDuration) {
        // The in animation moves from one own height below into place (Y 1 to 0), and the out
        // animation moves from its place to one height above (Y 0 to -1), which together roll the
        // titles upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置要滚动的标题。列表按引用保存,之后调用方往里加的数据也会显示。
     */
    public void setTextList(ArrayList<IndexDataBean.DataBean.ArticleInfoListBean> textList) {
        mTextList = textList;
        mCurrentIndex = -1;
        if (mTextList != null && mTextList.size() > 0) {
            mCurrentIndex = 0;
            // setCurrentText shows the first title at once, without the animation that setText in
            // the task plays.
            setCurrentText(titleAt(0));
        } else {
            setCurrentText("");
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 开始滚动
     */
    public void startAutoScroll() {
        mAutoScroll = true;
        // Removing the task first keeps repeated starts from queuing two tasks, which would change
        // the titles twice as often.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, mStillTime);
    }

    /**
     * 停止滚动
     */
    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    private String titleAt(int index) {
        return mTextList.get(index).getArticle_title();
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        applyStyle(t);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range check covers a list that the caller has emptied or shortened since the
                // index was set.
                if (mOnItemClickListener != null && mTextList != null && mCurrentIndex >= 0
                        && mCurrentIndex < mTextList.size()) {
                    mOnItemClickListener.onItemClick(mCurrentIndex);
                }
            }
        });
        return t;
    }

    private void applyStyle(TextView t) {
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        t.setPadding(mPadding, 0, mPadding, 0);
        t.setTextColor(mTextColor);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
