package com.zalrero;

import com.zalrero.KXY.Application;

/** The app's Application, with the replacement server started (and kxy.server set) before the app reads its bases. */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        TestBackend.server();
        super.onCreate();
    }
}
