package com.zalrero;

import com.zalrero.KXY.Application;

/** The app's Application, with the replacement server started (and kxy.server set) before the app reads its bases. */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        TestBackend.server();
        clicksEnabled();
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
}
