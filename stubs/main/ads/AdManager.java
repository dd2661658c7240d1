// Stand-in for the ad SDK's splash facade (ads): loads, shows and drops slots in AdStore.
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import adcore.AdStore;
import adlistener.AdListenerBase;
import splash.SplashCallback;

public final class AdManager implements AdProvider {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** True once adsdk.AdManager.init has run. */
    public static boolean isInitialized() {
        return AdStore.isInitialized();
    }

    public void load(Activity activity, AdRequest request, AdListener listener) {
        AdStore.load(request.slotId, AdStore.typeOf(request.width, request.height), listener);
    }

    public void loadSplashAd(Activity activity, AdRequest request, AdLoadCallback callback) {
        AdStore.load(request.slotId, AdStore.SPLASH, callback);
    }

    public void showSplashAd(Activity activity, ViewGroup container, String sid, AdListenerBase listener) {
        AdStore.show(sid, listener);
    }

    @Override
    public void show(Activity activity, ViewGroup container, String sid, SplashCallback callback) {
        AdStore.show(sid, callback);
    }

    public void destroySplashAd(String sid) {
        AdStore.release(sid);
    }

    @Override
    public void destroy(String sid) {
        AdStore.release(sid);
    }
}
