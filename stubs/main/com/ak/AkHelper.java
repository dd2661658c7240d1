// Stand-in for the keep-alive library's process helper: its daemon runs in the ":ak" process,
// where the app should skip its own start-up (shouldSkip); the app's own processes run normally.
package com.ak;

import android.app.Application;
import android.os.Build;

public final class AkHelper {
    static Application app;

    private AkHelper() {}

    public static void init(Application application) {
        app = application;
    }

    public static boolean shouldSkip() {
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return name != null && name.endsWith(":ak");
    }
}
