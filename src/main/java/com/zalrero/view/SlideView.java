/*
 * A horizontal row made of a content view supplied by the caller and an 80 dp red delete area
 * placed just past its right edge, which scrolling the row left reveals. The row does no touch
 * handling of its own: the owner must pass each event of a gesture to onRequireTouchEvent. That
 * method follows horizontal moves, clamps the scroll to the delete area's width and on release
 * animates fully open or closed, reporting the result through OnSlideListener. shrink lets the
 * owner close the row.
 */
package com.zalrero.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalrero.KXY.R;

/**
 * 可以向左滑动露出"删除"区域的列表项。
 * 内容由setContentView放进来,右边紧跟一个id为holder的删除区域。
 * 它自己不处理触摸,由所在的列表(LoadMoreListView2)把触摸事件交给onRequireTouchEvent。
 */
public class SlideView extends LinearLayout {
    private static final int HOLDER_WIDTH_DP = 80;
    private static final int TAN = 2; // 横向位移要大于纵向位移的两倍才算侧滑

    private FrameLayout mViewContent;
    private LinearLayout mHolder;
    private Scroller mScroller;
    private OnSlideListener mOnSlideListener;
    /**
     * Coordinates of the previous event, updated at the end of every call, so each move is
     * measured from the one before.
     */
    private int mLastX;
    private int mLastY;

    public interface OnSlideListener {
        int SLIDE_STATUS_OFF = 0;
        int SLIDE_STATUS_START_SCROLL = 1;
        int SLIDE_STATUS_ON = 2;

        /**
         * @param view   被滑动的SlideView
         * @param status SLIDE_STATUS_OFF, SLIDE_STATUS_START_SCROLL 或 SLIDE_STATUS_ON
         */
        void onSlide(View view, int status);
    }

    public SlideView(Context context) {
        super(context);
        initView(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mScroller = new Scroller(context);
        setOrientation(LinearLayout.HORIZONTAL);

        mViewContent = new FrameLayout(context);
        // The content takes the full row width, which pushes the holder outside the visible area.
        addView(mViewContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The delete area sits right of the content, outside the row until the row is slid left.
        mHolder = new LinearLayout(context);
        // A holder set to GONE through this id stops the row from sliding, because its width then
        // counts as 0.
        mHolder.setId(R.id.holder);
        mHolder.setGravity(Gravity.CENTER);
        mHolder.setBackgroundColor(Color.parseColor("#FFF23030"));
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mHolder.addView(delete);
        int holderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HOLDER_WIDTH_DP,
                getResources().getDisplayMetrics());
        addView(mHolder, new LinearLayout.LayoutParams(holderWidth, LayoutParams.MATCH_PARENT));
    }

    public void setContentView(View view) {
        mViewContent.addView(view);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        mOnSlideListener = onSlideListener;
    }

    /**
     * 收起删除区域
     */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * 由列表转交的触摸事件(坐标是列表的坐标,只用到差值)
     */
    public void onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // A hidden (GONE) delete area has width 0, so the row cannot slide.
        int holderWidth = mHolder.getVisibility() == View.GONE ? 0 : mHolder.getWidth();
        int scrollX = getScrollX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                if (mOnSlideListener != null) {
                    // START_SCROLL is reported on every DOWN, before it is known whether the
                    // gesture slides at all.
                    mOnSlideListener.onSlide(this, OnSlideListener.SLIDE_STATUS_START_SCROLL);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // For example, a move of 10 px across and 6 px down is ignored, since 10 < 6 * 2;
                // its position still becomes the new mLastX/mLastY.
                if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
                    break;
                }
                // A finger moving left makes deltaX negative, so the scroll grows; for example,
                // scroll 0 and a move of -30 px give 30, kept within 0..holderWidth.
                int newScrollX = scrollX - deltaX;
                if (newScrollX < 0) {
                    newScrollX = 0;
                } else if (newScrollX > holderWidth) {
                    newScrollX = holderWidth;
                }
                scrollTo(newScrollX, 0);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Opens only when more than half of a visible holder is shown: with a 240 px
                // holder, 121 opens and 120 closes.
                int newScrollX = scrollX > holderWidth / 2 && holderWidth > 0 ? holderWidth : 0;
                smoothScrollTo(newScrollX);
                if (mOnSlideListener != null) {
                    mOnSlideListener.onSlide(this, newScrollX == 0
                            ? OnSlideListener.SLIDE_STATUS_OFF : OnSlideListener.SLIDE_STATUS_ON);
                }
                break;
            }
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // The duration grows by 3 ms per pixel, so closing from 240 px takes 720 ms.
        mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // postInvalidate asks for the next frame until computeScrollOffset reports the end.
            postInvalidate();
        }
    }
}
