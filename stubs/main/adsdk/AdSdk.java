// Stand-in for the ad SDK's slot release entry (adsdk facade).
package adsdk;

import adcore.AdStore;

public final class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void release(String sid) {
        AdStore.release(sid);
    }
}
