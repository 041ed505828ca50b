/*
 * Keeps only one swipe row open at a time across all instances through one static weak reference.
 * A row that opens or starts sliding closes the row recorded as open; opening records itself;
 * closing clears the record only if the record is itself. OnSwipeItemTouchListener reads the same
 * record, so a touch down anywhere outside the open row only closes it.
 */
package com.zalrero.dzy.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.zalrero.view.SlideLayout;

import java.lang.ref.WeakReference;

/**
 * 购物车商品行:向左滑露出右边的菜单(收藏/删除)。
 * 滑动方式与SlideLayout相同:第一个子View是内容,第二个子View是菜单(如装着right_collection、right_delete的LinearLayout)。
 * 同一时间只有一行是打开的:开始滑动另一行时,已打开的那行收起。
 */
public class SwipeItemLayout extends SlideLayout {
    /**
     * This is static, so it is shared by every row in the process. It is weak, so a row that is
     * detached and dropped can still be collected.
     */
    private static WeakReference<SwipeItemLayout> sOpenItem;

    public SwipeItemLayout(Context context) {
        super(context);
        init();
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onOpen(SlideLayout layout) {
                closeOpenItemExcept(SwipeItemLayout.this);
                sOpenItem = new WeakReference<>(SwipeItemLayout.this);
            }

            @Override
            public void onMove(SlideLayout layout) {
                // Closing the other row as soon as this one starts sliding prevents two menus from
                // being open while a swipe is in progress.
                closeOpenItemExcept(SwipeItemLayout.this);
            }

            @Override
            public void onClose(SlideLayout layout) {
                // The check stops a row closing late from clearing the record of a different row
                // that opened after it.
                if (openItem() == SwipeItemLayout.this) {
                    sOpenItem = null;
                }
            }
        });
    }

    private static SwipeItemLayout openItem() {
        return sOpenItem == null ? null : sOpenItem.get();
    }

    private static void closeOpenItemExcept(SwipeItemLayout item) {
        SwipeItemLayout open = openItem();
        if (open != null && open != item) {
            open.closeMenu();
        }
    }

    /**
     * 加在RecyclerView上:有一行打开时,按在别的行上只收起打开的那行(这次触摸不再传给列表项)。
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Only the first event of a gesture is judged. Later events of a gesture that was not
            // intercepted pass through.
            if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            SwipeItemLayout open = openItem();
            if (open == null) {
                return false;
            }
            View touched = rv.findChildViewUnder(e.getX(), e.getY());
            // A touch on the open row itself passes through, so its own menu buttons and a swipe
            // back still work.
            if (touched != null && isSelfOrAncestor(touched, open)) {
                return false;
            }
            open.closeMenu();
            // Returning true sends the rest of this gesture to onTouchEvent, which does nothing,
            // so the touched row gets no click.
            return true;
        }

        private static boolean isSelfOrAncestor(View candidate, View view) {
            // The method returns true when candidate is view itself or any ancestor of view; the
            // loop stops when the parent chain reaches a non-View.
            ViewParent p = view.getParent();
            if (candidate == view) {
                return true;
            }
            while (p instanceof View) {
                if (p == candidate) {
                    return true;
                }
                p = p.getParent();
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // The rest of a gesture that only closed an open row is swallowed.
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
