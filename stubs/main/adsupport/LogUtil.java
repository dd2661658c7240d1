// Stand-in for the ad SDK's log helper.
package adsupport;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        Log.d("AdSdk", String.valueOf(message));
    }
}
