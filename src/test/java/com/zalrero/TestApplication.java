package com.zalrero;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zalrero.KXY.Application;
import com.zalrero.mine.OrderListActivity;

import java.util.ArrayList;
import java.util.List;

/** The app's Application, with the replacement server started (and kxy.server set) before the app reads its bases. */
public class TestApplication extends Application {
    /** Order lists opened by earlier tests: their countdown threads tick for ever. */
    private static final List<OrderListActivity> ORDER_LISTS = new ArrayList<>();

    @Override
    public void onCreate() {
        TestBackend.server();
        clicksEnabled();
        silenceOldOrderLists();
        super.onCreate();
    }

    /**
     * ButterKnife's click debouncer keeps one static "enabled" flag that a posted runnable sets back; a test
     * that ends before its looper runs it would leave every later test's bound clicks ignored.
     */
    private static void clicksEnabled() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * OrderListActivity's countdown thread never stops and keeps redrawing its list through timeHandler; left
     * alone, an earlier test's list would be redrawn inside a later test, whose application is another one.
     * Its ticks are handed to a handler that does nothing, and each new order list is remembered for the next test.
     */
    private void silenceOldOrderLists() {
        try {
            java.lang.reflect.Field f = OrderListActivity.class.getDeclaredField("timeHandler");
            f.setAccessible(true);
            for (OrderListActivity a : ORDER_LISTS) f.set(a, new Handler(Looper.getMainLooper()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ORDER_LISTS.clear();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof OrderListActivity) ORDER_LISTS.add((OrderListActivity) activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
