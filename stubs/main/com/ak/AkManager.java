// Stand-in for the keep-alive library's manager: init (re)arms it with a context, or with the
// application AkHelper was given when null.
package com.ak;

import android.content.Context;

public final class AkManager {
    private static Context context;

    private AkManager() {}

    public static void init(Context ctx) {
        context = ctx != null ? ctx.getApplicationContext() : AkHelper.app;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
