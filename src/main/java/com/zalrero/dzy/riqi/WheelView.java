/*
 * Draws a vertical wheel of adapter item views whose middle slot holds mCurrentItem. buildItems
 * creates views around the current item in a detached LinearLayout, layoutItems measures them to
 * get mItemHeight, and onDraw paints them slot by slot, shifted by mScrollOffset. Finger drags and
 * the Scroller (a fling, then a snap animation) all move the wheel through doScroll, which changes
 * the offset and steps mCurrentItem. A scrolling session starts on the first movement and ends
 * only when the offset is back at zero, and the listeners are told once at each end.
 */
package com.zalrero.dzy.riqi;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zalrero.dzy.riqi.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器:竖直排列adapter的各项,中间一行是当前项(上下各有一条分隔线)。
 * 手指拖动或甩动滚动,停下时对齐到最近的一项。
 * 滚动开始、结束时通知OnWheelScrollListener。
 */
public class WheelView extends View {
    /**
     * The wheel's height is mItemHeight times this many items, plus padding.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of the snap animation started by justify.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelViewAdapter mViewAdapter;
    /**
     * Index of the item in the middle slot; kept between 0 and count - 1 while there are items.
     */
    private int mCurrentItem;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Told once when a scrolling session starts and once when it ends; duplicates are not filtered
     * out.
     */
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    /**
     * The item views are measured in this detached layout and each is drawn into its slot.
     */
    private final LinearLayout mItemsLayout;
    /**
     * One entry per built slot, nulls included, so entry k always belongs to adapter index
     * mFirstBuiltItem + k.
     */
    private final List<View> mItemViews = new ArrayList<>();
    /**
     * Adapter index of the first built slot; it is negative near the start of the list.
     */
    private int mFirstBuiltItem;
    /**
     * False forces buildItems to rebuild even when the window has not moved; cleared by adapter
     * changes, setViewAdapter and setCurrentItem.
     */
    private boolean mItemsValid;
    /**
     * Height of one slot in pixels; zero until items have been measured, and touch and drawing are
     * skipped while it is zero.
     */
    private int mItemHeight;

    /**
     * Pixels the items are moved down from the position where mCurrentItem is centred.
     */
    private int mScrollOffset;
    private final Scroller mScroller;
    /**
     * Scroller position already applied, so computeScroll passes only the change since the last
     * frame to doScroll.
     */
    private int mLastScrollerY;
    /**
     * True while the snap animation from justify runs, as opposed to a fling.
     */
    private boolean mJustifying;
    /**
     * True between the started and finished listener calls; computeScroll does nothing while it is
     * false.
     */
    private boolean mScrollingPerformed;
    /**
     * Non-null only while a finger is down (obtained on the first event, recycled on up or
     * cancel); computeScroll waits for null before snapping.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Y of the touch point already applied to the scroll.
     */
    private float mLastTouchY;
    /**
     * A release slower than this (pixels per second) snaps instead of flinging.
     */
    private final int mMinFlingVelocity;
    /**
     * Upper limit passed to computeCurrentVelocity.
     */
    private final int mMaxFlingVelocity;
    private final Paint mLinePaint = new Paint();

    /**
     * Any data change marks the built views stale and requests a new measure, because both the
     * item views and mItemHeight may change.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mItemsValid = false;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data is handled the same way as changed data.
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Colour of the two divider lines around the middle slot.
        mLinePaint.setColor(Color.parseColor("#FFDDDDDD"));
        // One density-independent pixel, so the lines look the same thickness on every screen
        // density.
        mLinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /**
     * 设置数据
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Detaches the old adapter first so its later changes no longer rebuild this wheel.
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter always starts at its first item, centred.
        mCurrentItem = 0;
        mScrollOffset = 0;
        mItemsValid = false;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 直接跳到第index项(不滚动动画)
     */
    public void setCurrentItem(int index) {
        // With no items the call is ignored and mCurrentItem is left as it was.
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Clamped into range: with 5 items, 9 becomes 4 and -3 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        // Stops a running fling or snap; otherwise computeScroll would keep moving the wheel away
        // from the chosen item.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        mCurrentItem = index;
        mScrollOffset = 0;
        // Only invalidate is needed: onDraw calls buildItems and layoutItems itself, so the new
        // window is built on the next frame.
        mItemsValid = false;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    /**
     * Zero when no adapter is set, which makes drawing and touch do nothing.
     */
    private int itemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    /**
     * Builds the views for the visible items around mCurrentItem, plus one extra above and below
     * for the part scrolled into view.
     */
    private void buildItems() {
        // With 5 visible items half is 3, so 7 slots are built: current - 3 to current + 3, one
        // more on each side than can be fully seen.
        int half = mVisibleItems / 2 + 1;
        int first = mCurrentItem - half;
        // Stepping mCurrentItem moves first, so every change of item leads to a full rebuild.
        if (mItemsValid && first == mFirstBuiltItem) {
            return;
        }
        // Old views are dropped; adapters always get null as the view to reuse.
        mItemsLayout.removeAllViews();
        mItemViews.clear();
        int count = itemsCount();
        for (int i = first; i <= mCurrentItem + half; i++) {
            View view;
            // Slots before the first or after the last item get the adapter's empty item, so the
            // first and last items can still sit in the middle.
            if (i >= 0 && i < count) {
                view = mViewAdapter.getItem(i, null, mItemsLayout);
            } else {
                view = mViewAdapter.getEmptyItem(null, mItemsLayout);
            }
            // A null slot stays empty but keeps its place.
            mItemViews.add(view);
            if (view != null) {
                mItemsLayout.addView(view);
            }
        }
        mFirstBuiltItem = first;
        mItemsValid = true;
    }

    /**
     * Width is given by the caller; height is UNSPECIFIED so each item takes its natural height.
     */
    private void layoutItems(int width, int widthMode) {
        mItemsLayout.measure(MeasureSpec.makeMeasureSpec(width, widthMode),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mItemsLayout.layout(0, 0, mItemsLayout.getMeasuredWidth(), mItemsLayout.getMeasuredHeight());
        // The middle slot's own height sets the slot height when it has one.
        View centre = mItemViews.get(mCurrentItem - mFirstBuiltItem);
        if (centre != null && centre.getMeasuredHeight() > 0) {
            mItemHeight = centre.getMeasuredHeight();
        } else {
            // Otherwise the tallest built view is used; a wheel whose views all measure zero keeps
            // the previous height.
            for (View view : mItemViews) {
                if (view != null) {
                    mItemHeight = Math.max(mItemHeight, view.getMeasuredHeight());
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring builds and measures the items, so mItemHeight is known before the height is
        // worked out.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int width;
        if (mViewAdapter == null) {
            // Without an adapter the width is only padding when unconstrained, or the size
            // offered, and the height uses the last mItemHeight (zero at first).
            width = widthMode == MeasureSpec.UNSPECIFIED ? horizontalPadding : widthSize;
        } else {
            buildItems();
            // Items are measured in the width left after padding, with the parent's width mode.
            layoutItems(Math.max(0, widthSize - horizontalPadding), widthMode);
            // An exact width is kept; otherwise the widest item plus padding, limited by the spec
            // through resolveSize.
            width = widthMode == MeasureSpec.EXACTLY ? widthSize
                    : resolveSize(mItemsLayout.getMeasuredWidth() + horizontalPadding, widthMeasureSpec);
        }
        // Example: items 40 px high, 5 visible, padding 10 top and bottom gives 220 px, then
        // limited by the height spec.
        int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the divider lines, when there are no items.
        if (itemsCount() == 0) {
            return;
        }
        buildItems();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Measured again at the final content width so items are centred in the real width.
        layoutItems(contentWidth, MeasureSpec.EXACTLY);
        // No measured height means no slot positions and no lines.
        if (mItemHeight == 0) {
            return;
        }
        // Middle of the area inside the padding; for a 200 px view with no padding it is 100.
        int centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // Position of mCurrentItem in mItemViews; equals half (3 for 5 visible items).
        int centreIndex = mCurrentItem - mFirstBuiltItem;

        canvas.save();
        // The extra slots above and below are cut off at the padding edges and show only the part
        // scrolled in.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        for (int k = 0; k < mItemViews.size(); k++) {
            View view = mItemViews.get(k);
            if (view == null) {
                continue;
            }
            // Each item is centred in its slot; the centre slot straddles the middle of the wheel.
            float slotTop = centreY - mItemHeight / 2f + (k - centreIndex) * mItemHeight + mScrollOffset;
            canvas.save();
            // Centres the view horizontally in the content width and vertically in its slot.
            canvas.translate(getPaddingLeft() + (contentWidth - view.getWidth()) / 2f,
                    slotTop + (mItemHeight - view.getHeight()) / 2f);
            // The views are never attached to a window; they are only painted here at the
            // translated position.
            view.draw(canvas);
            canvas.restore();
        }
        canvas.restore();

        // The lines frame the middle slot; with centreY 100 and height 40 they sit at 80 and 120.
        float lineTop = centreY - mItemHeight / 2f;
        float lineBottom = centreY + mItemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), lineTop, getWidth() - getPaddingRight(), lineTop, mLinePaint);
        canvas.drawLine(getPaddingLeft(), lineBottom, getWidth() - getPaddingRight(), lineBottom, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views when the wheel is disabled, empty or
        // not yet measured.
        if (!isEnabled() || itemsCount() == 0 || mItemHeight == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event is added so the release velocity covers the whole gesture.
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = event.getY();
                // Touching stops a running fling or snap; the session stays open until release.
                mScroller.forceFinished(true);
                mJustifying = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over vertical drags on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // The move is cut to whole pixels, and mLastTouchY advances by that whole amount,
                // so the remaining fraction carries into the next move.
                int dy = (int) (event.getY() - mLastTouchY);
                if (dy != 0) {
                    startScrolling();
                    doScroll(dy);
                    mLastTouchY += dy;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Velocity in pixels per second, capped at mMaxFlingVelocity.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                // Clearing the tracker also tells computeScroll that the finger is up and snapping
                // may start.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // A fast release flings; the opposite sign counts too, via the absolute value.
                if (Math.abs(velocityY) > mMinFlingVelocity) {
                    startScrolling();
                    mLastScrollerY = 0;
                    mJustifying = false;
                    // The fling starts at 0 with very wide bounds; the list ends are enforced by
                    // doScroll, not by the Scroller.
                    mScroller.fling(0, 0, 0, velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else if (mScrollingPerformed) {
                    justify();
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Only the first call of a session notifies; later calls return at once.
     */
    private void startScrolling() {
        if (!mScrollingPerformed) {
            mScrollingPerformed = true;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the items by dy pixels (positive moves them down, towards earlier items) and steps
     * mCurrentItem whenever the offset passes half an item. Returns false when stopped at an end.
     */
    private boolean doScroll(int dy) {
        // Example: mItemHeight 40, current 2, offset 0, dy 50 makes the offset 50, above 20, so
        // current becomes 1 and the offset 10.
        int count = itemsCount();
        mScrollOffset += dy;
        boolean moved = true;
        while (mScrollOffset > mItemHeight / 2) {
            // At the first item the offset is left as it is and clamped below.
            if (mCurrentItem <= 0) {
                break;
            }
            mCurrentItem--;
            mScrollOffset -= mItemHeight;
        }
        while (mScrollOffset < -mItemHeight / 2) {
            // Same at the last item when scrolling the other way.
            if (mCurrentItem >= count - 1) {
                break;
            }
            mCurrentItem++;
            mScrollOffset += mItemHeight;
        }
        // At either end the wheel stops half an item past the last position.
        if (mCurrentItem == 0 && mScrollOffset > mItemHeight / 2) {
            // Example: current 0, height 40, offset 35 is clamped to 20 and false is returned.
            mScrollOffset = mItemHeight / 2;
            moved = false;
        } else if (mCurrentItem == count - 1 && mScrollOffset < -mItemHeight / 2) {
            mScrollOffset = -mItemHeight / 2;
            moved = false;
        }
        // Redraws after every move, even a clamped one.
        invalidate();
        return moved;
    }

    /**
     * Scrolls back so the nearest item is centred.
     */
    private void justify() {
        // Zeroing mLastScrollerY makes the snap animation's deltas start from its own start.
        mJustifying = true;
        mLastScrollerY = 0;
        // Already aligned: the session ends without an animation.
        if (mScrollOffset == 0) {
            finishScrolling();
            return;
        }
        // Scrolls by minus the offset; an offset of 10 is taken back to 0 over 200 ms without
        // changing the item, since it stays within half an item.
        mScroller.startScroll(0, 0, 0, -mScrollOffset, JUSTIFY_DURATION);
        invalidate();
    }

    /**
     * Listeners hear of the end only if a start was reported.
     */
    private void finishScrolling() {
        mJustifying = false;
        if (mScrollingPerformed) {
            mScrollingPerformed = false;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Run by the framework during each redraw; advances the Scroller and applies its movement
     * through doScroll.
     */
    @Override
    public void computeScroll() {
        // Nothing to do outside a scrolling session.
        if (!mScrollingPerformed) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            int dy = currY - mLastScrollerY;
            mLastScrollerY = currY;
            // A clamped move ends a fling at once; a snap runs to its end because its target is
            // always inside the limits.
            if (dy != 0 && !doScroll(dy) && !mJustifying) {
                // A fling hit an end of the list.
                mScroller.forceFinished(true);
            }
            // Requests the next frame while the animation is still running.
            if (!mScroller.isFinished()) {
                invalidate();
                return;
            }
        }
        // Runs only when the Scroller is idle and no finger is down; during a drag the tracker is
        // non-null, so nothing happens here.
        if (mScroller.isFinished() && mVelocityTracker == null) {
            // A snap that reached zero ends the session; a fling that has stopped, or a snap that
            // left an offset, starts a new snap.
            if (mJustifying && mScrollOffset == 0) {
                finishScrolling();
            } else {
                justify();
            }
        }
    }
}
