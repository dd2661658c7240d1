// Stand-in for the ad SDK's native ad loader (adsupport facade): fetch hands out the slot's ready
// ad from AdStore, or starts a load and returns null.
package adsupport;

import android.content.Context;

import com.milavia.ad.sdk.FunNativeAd;

import adcore.AdStore;
import adinfo.AdData;

public final class LocationLoader {
    private final String sid;

    private LocationLoader(String sid) {
        this.sid = sid;
    }

    public static LocationLoader create(String sid) {
        return new LocationLoader(sid);
    }

    public FunNativeAd fetch(Context context) {
        AdData ad = AdStore.failing ? null : AdStore.take(sid);
        if (ad != null) {
            return new FunNativeAd(ad);
        }
        AdStore.load(sid, AdStore.NATIVE, null);
        return null;
    }
}
