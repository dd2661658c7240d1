// Stand-in for the ad SDK's scene-page facade (adcore): loads, shows and releases slots in AdStore.
package adcore;

import android.app.Activity;
import android.view.ViewGroup;

import adsupport.AdEventListener;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void load(Activity activity, AdRequest request, AdLoadListener listener) {
        AdStore.load(request.posId, AdStore.typeOf(request.width, request.height), listener);
    }

    public boolean isLoaded(String sid) {
        return AdStore.isReady(sid);
    }

    public void show(Activity activity, ViewGroup container, String sid, AdEventListener listener) {
        AdStore.show(sid, listener);
    }

    public void release(String sid) {
        AdStore.release(sid);
    }
}
