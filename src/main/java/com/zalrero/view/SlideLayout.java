/*
 * A FrameLayout row whose second child is laid out just past the right edge of the first, and
 * which a horizontal drag scrolls left to reveal it. onInterceptTouchEvent takes over a gesture
 * once a move is mostly horizontal and past the touch slop. onTouchEvent then follows the finger,
 * clamping the scroll between 0 and the menu width, and on release settles open or closed by the
 * half-width rule, using a Scroller animation driven by computeScroll. isOpen holds the settled
 * state, so onOpen and onClose fire only on a real change, while onMove fires each time a drag
 * starts.
 */
package com.zalrero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 侧滑菜单的列表项:第一个子View是内容(宽度match_parent),第二个子View是菜单(如删除按钮,
 * 宽度wrap_content或固定值,高度match_parent)。
 * 菜单排在内容右边,向左滑动露出菜单,向右滑动收起。
 * 打开、开始滑动、关闭时回调OnStateChangeListener。
 */
public class SlideLayout extends FrameLayout {
    private View contentView;
    private View menuView;
    /**
     * Measured width of the menu, refreshed on every layout. It is the largest scroll offset, and
     * while it is 0, before the first layout, no drag can start.
     */
    private int menuWidth;
    private Scroller scroller;
    private int touchSlop;
    /**
     * downX and downY are where the gesture began and feed the slop test; lastX is the previous x,
     * which turns each move into a scroll delta.
     */
    private float downX, downY, lastX;
    private boolean isDragging;
    private boolean isOpen;
    private OnStateChangeListener onStateChangeListener;

    public SlideLayout(Context context) {
        super(context);
        init(context);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        menuView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout first places both children at the left edge; the menu is then placed again
        // below.
        super.onLayout(changed, left, top, right, bottom);
        if (contentView == null || menuView == null) {
            // Children added in code, not inflated, never pass through onFinishInflate, so they
            // are picked up here.
            contentView = getChildAt(0);
            menuView = getChildAt(1);
        }
        if (contentView == null || menuView == null) {
            return;
        }
        // The menu sits just right of the content, outside the visible area until scrolled in.
        int contentWidth = contentView.getMeasuredWidth();
        menuWidth = menuView.getMeasuredWidth();
        int menuTop = getPaddingTop();
        menuView.layout(contentWidth, menuTop, contentWidth + menuWidth, menuTop + menuView.getMeasuredHeight());
        // If the menu became narrower while it was open, the scroll is pulled back so that no gap
        // shows to the right of the menu.
        if (getScrollX() > menuWidth) {
            scrollTo(menuWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN is not intercepted, so children still receive taps. Only the start point is
                // recorded, and a running animation is stopped so that a drag starts from the
                // current offset.
                downX = lastX = ev.getX();
                downY = ev.getY();
                isDragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the child; later moves go to
                // onTouchEvent with isDragging already set.
                if (startDragIfHorizontal(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                isDragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // Returning true on DOWN keeps the rest of a gesture that no child consumed, so a
                // drag on empty content still works.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    startDragIfHorizontal(event);
                }
                if (isDragging) {
                    float x = event.getX();
                    // A finger moving left makes x - lastX negative, so the scroll grows; for
                    // example, scroll 40, lastX 200 and x 170 give target 70.
                    int target = (int) (getScrollX() - (x - lastX));
                    lastX = x;
                    if (target < 0) {
                        target = 0;
                    } else if (target > menuWidth) {
                        target = menuWidth;
                    }
                    scrollTo(target, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // Half the menu width decides: with menuWidth 160, a release at scroll 81
                    // opens and one at 80 closes.
                    if (getScrollX() > menuWidth / 2) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                } else if (isOpen) {
                    // A tap on the content of an open row closes it.
                    closeMenu();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A menuWidth of 0 never starts a drag. Horizontal movement must exceed vertical movement,
        // so vertical scrolling stays with the parent list.
        if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            isDragging = true;
            lastX = ev.getX();
            if (getParent() != null) {
                // Stops the enclosing list from taking the gesture back for a vertical scroll
                // while the row is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (onStateChangeListener != null) {
                onStateChangeListener.onMove(this);
            }
            return true;
        }
        return false;
    }

    private void openMenu() {
        smoothScrollTo(menuWidth);
        // wasOpen keeps onOpen from firing again when an open row is dragged and released open.
        boolean wasOpen = isOpen;
        isOpen = true;
        if (!wasOpen && onStateChangeListener != null) {
            onStateChangeListener.onOpen(this);
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Called on a row that is already closed, it still animates to 0 but does not call
        // onClose.
        smoothScrollTo(0);
        boolean wasOpen = isOpen;
        isOpen = false;
        if (wasOpen && onStateChangeListener != null) {
            onStateChangeListener.onClose(this);
        }
    }

    private void smoothScrollTo(int x) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int dx = x - getScrollX();
        // Takes a fixed 200 ms whatever the distance; computeScroll moves the view on each frame
        // until the Scroller finishes.
        scroller.startScroll(getScrollX(), 0, dx, 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener l) {
        this.onStateChangeListener = l;
    }

    /**
     * 菜单的打开、开始滑动、关闭
     */
    public interface OnStateChangeListener {
        void onOpen(SlideLayout layout);

        void onMove(SlideLayout layout);

        void onClose(SlideLayout layout);
    }
}
