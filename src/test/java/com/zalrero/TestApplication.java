package com.zalrero;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zalrero.KXY.Application;

import java.util.ArrayList;
import java.util.List;

/** The app's Application, with the replacement server started (and kxy.server set) before the app reads its bases. */
public class TestApplication extends Application {
    /** Screens opened by earlier tests whose countdown threads tick for ever (through their timeHandler). */
    private static final List<Activity> TICKING = new ArrayList<>();

    @Override
    public void onCreate() {
        TestBackend.server();
        clicksEnabled();
        silenceOldCountdowns();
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
     * The countdown threads of OrderListActivity, FoundActivity and AggregationVenueActivity never stop and keep
     * redrawing their screen through timeHandler; left alone, an earlier test's screen would be redrawn inside a
     * later test, whose application is another one. Their ticks are handed to a handler that does nothing, and
     * each new such screen is remembered for the next test.
     */
    private void silenceOldCountdowns() {
        try {
            for (Activity a : TICKING) {
                java.lang.reflect.Field f = a.getClass().getDeclaredField("timeHandler");
                f.setAccessible(true);
                f.set(a, new Handler(Looper.getMainLooper()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        TICKING.clear();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                for (java.lang.reflect.Field f : activity.getClass().getDeclaredFields())
                    if (f.getName().equals("timeHandler")) TICKING.add(activity);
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
