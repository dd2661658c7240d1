// Stand-in for the ad SDK's app facade (adsdk): loads, readiness and shows of slots in AdStore.
package adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import adcore.AdStore;
import adlistener.AdListenerBase;

public final class AdService {
    private static final AdService INSTANCE = new AdService();

    public static AdService getInstance() {
        return INSTANCE;
    }

    public void loadAd(Context context, AdRequest request, AdListenerBase listener) {
        AdStore.load(request.sid, AdStore.typeOf(request.width, 0), listener);
    }

    public boolean isReady(String sid) {
        return AdStore.isReady(sid);
    }

    public void showAd(Activity activity, ViewGroup container, String sid, AdListenerBase listener) {
        AdStore.show(sid, listener);
    }
}
