// Stand-in for the ad SDK's init entry (adsdk facade): marks the SDK ready, keeps the app-wide
// listener in AdStore and calls the completion callback on the main thread.
package adsdk;

import adcore.AdStore;

public final class AdManager {
    private AdManager() {
    }

    public static void init(AdConfig config, SimpleAdListener listener, Runnable onCompleted) {
        AdStore.init(listener, onCompleted);
    }
}
