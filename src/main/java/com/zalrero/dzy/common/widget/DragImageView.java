/*
 * Moves an image with the finger inside its parent's bounds. It keeps the touch's start point and
 * the view's start position from ACTION_DOWN, turns movement beyond the touch slop into a drag,
 * and leaves the drag flag set after the finger lifts. A click listener reads isDrag() to ignore
 * the click that ends a drag.
 */
package com.zalrero.dzy.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可以用手指拖动的悬浮图片(购物车页的活动广告),只能在父布局范围内移动。
 * 拖动过的那次触摸松手后isDrag()为true,点击监听据此区分拖动和点击。
 */
public class DragImageView extends ImageView {
    /**
     * The system's minimum distance for a move to count as a drag, scaled to the screen density.
     */
    private int mTouchSlop;
    private float mDownRawX, mDownRawY;
    private float mStartX, mStartY;
    private boolean mIsDrag;

    public DragImageView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 最近一次触摸是否是拖动
     */
    public boolean isDrag() {
        // The flag is only reset on the next ACTION_DOWN, so it still holds the last gesture's
        // result when the click listener runs after ACTION_UP.
        return mIsDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsDrag = false;
                // Raw screen coordinates are used because the view moves under the finger, which
                // would shift view-relative coordinates.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                // This stops a scrolling parent from taking over the gesture once the finger
                // starts moving.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // With a slop of 8px, a move of dx=5 and dy=5 (about 7.07px) is still a tap; dx=6
                // and dy=6 (about 8.49px) starts a drag.
                if (!mIsDrag && Math.hypot(dx, dy) > mTouchSlop) {
                    mIsDrag = true;
                }
                if (mIsDrag) {
                    float x = mStartX + dx;
                    float y = mStartY + dy;
                    View parent = (View) getParent();
                    // Clamping keeps the whole view inside the parent. If the view is wider than
                    // the parent, the upper limit is negative and max() pins it at 0.
                    x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                    y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                    setX(x);
                    setY(y);
                }
                break;
            default:
                break;
        }
        // The superclass still handles press state and the click; the click listener checks isDrag().
        super.onTouchEvent(event);
        // Returning true keeps MOVE and UP events coming to this view for the whole gesture.
        return true;
    }
}
