// Stand-in for the ad SDK's splash helper (splash facade): preloads and shows a slot in AdStore.
package splash;

import android.app.Activity;
import android.content.Context;

import adcore.AdStore;

public final class SplashHelper {
    private SplashHelper() {
    }

    public static void preload(Context context, String sid) {
        AdStore.load(sid, AdStore.SPLASH, null);
    }

    public static void show(Activity activity, String sid, SplashCallback callback) {
        AdStore.show(sid, callback);
    }
}
