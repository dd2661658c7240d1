// Stand-in for the hot-fix SDK: it loads patches in its own ":fp" process; the app's own
// processes are not it. attach/init record the application they are given.
package com.fire.phoenix;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public final class FirePhoenix {
    private static Application app;
    private static boolean initialized;

    private FirePhoenix() {}

    public static void attach(Application application, Context base) {
        app = application;
    }

    public static void init(Application application) {
        app = application;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isFPProcess(Context context) {
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return name != null && name.endsWith(":fp");
    }
}
