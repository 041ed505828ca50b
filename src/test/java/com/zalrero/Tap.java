package com.zalrero;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Taps as a user would: fails when the control isn't shown or has no width or height on the laid-out
 * screen, then clicks it. A row drawn apart from its list (adapter.getView) is laid out at the screen's width first.
 */
public final class Tap {
    private Tap() {
    }

    public static boolean tap(View v) {
        assertTappable(v);
        return v.performClick();
    }

    /** Taps row {@code position} of a list or grid: the list must be tappable, and so must the row where it is on screen. */
    public static boolean item(AdapterView<?> list, int position) {
        assertTappable(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row != null) assertTappable(row);
        else row = list.getAdapter().getView(position, null, list);
        return list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void assertTappable(View v) {
        assertNotNull("no such control", v);
        shadowOf(Looper.getMainLooper()).idle();
        View root = v.getRootView();
        if (!v.isAttachedToWindow() || root.isLayoutRequested()) {
            int width = root.getWidth() > 0 ? root.getWidth() : v.getResources().getDisplayMetrics().widthPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    root.getHeight() > 0 && v.isAttachedToWindow() ? View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            assertTrue(name(v) + " is not shown", p.getVisibility() == View.VISIBLE);
        }
        assertTrue(name(v) + " has no width or height", v.getWidth() > 0 && v.getHeight() > 0);
    }

    private static String name(View v) {
        return v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
    }
}
