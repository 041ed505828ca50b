/*
 * Robolectric test that fills a LoadMoreListView with 60 rows, fixes it at 320x400, and drags it
 * with synthetic touch events while counting calls to the load-more listener. A short drag must
 * not fire it, reaching the end fires it once however often the user keeps dragging, and it fires
 * again only after rows are added and onLoadMoreComplete is called.
 */
package com.zalrero.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The paged lists (news, orders, coupons, goods) ask for the next page when the user scrolls to the end, once per page. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {

    /**
     * The finger moves upward, scrolling toward the end: a DOWN at y=300, a MOVE every 20 px, then
     * an UP at 300-distance. For distance 200 the moves are at y=300, 280 … 120 (10 moves) and the
     * UP lands at 100.
     */
    private static void drag(LoadMoreListView list, int distance) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 300; y > 300 - distance; y -= 20) {
            t += 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 300 - distance, 0));
    }

    @Test
    public void asksForTheNextPageAtTheEndOnlyOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreListView list = new LoadMoreListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) rows.add("row " + i);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        // A one-element array lets the lambda count calls, since a local it captures must be
        // effectively final.
        int[] asked = {0};
        list.setOnLoadMoreListener(() -> asked[0]++);
        activity.setContentView(list);
        // Explicit measure and layout give the list a fixed 320x400 size, so that the drags scroll
        // within known bounds.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);

        drag(list, 200);
        assertEquals(0, asked[0]);
        // Thirty long drags go well past row 60, yet the count must stay at 1: further drags at
        // the end do not ask again for the same page.
        for (int i = 0; i < 30; i++) drag(list, 280);
        assertEquals(1, asked[0]);
        for (int i = 0; i < 30; i++) adapter.add("next page " + i);
        // onLoadMoreComplete lets the listener fire again, and the layout pass places the 30 new
        // rows so that later drags can reach the new end.
        list.onLoadMoreComplete();
        list.layout(0, 0, 320, 400);
        for (int i = 0; i < 30; i++) drag(list, 280);
        assertEquals(2, asked[0]);
    }
}
