// Stand-in for the ad SDK's splash loader (adsupport facade): preloads and shows a slot in AdStore.
package adsupport;

import android.app.Activity;
import android.content.Context;

import adcore.AdStore;

public final class SplashLoader {
    private SplashLoader() {
    }

    public static void preload(Context context, String sid) {
        AdStore.load(sid, AdStore.SPLASH, null);
    }

    public static void show(Activity activity, String sid, AdEventListener listener) {
        AdStore.show(sid, listener);
    }
}
