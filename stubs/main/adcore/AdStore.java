// Stand-in for the ad SDK: the one slot store behind every ad facade (adcore, ads, adsdk, adsupport,
// splash). A load makes its slot ready, a show takes the ready ad and reports it; callbacks run on
// the main thread. The ad type comes from the request's size: width and height give a splash, a
// width alone an interstitial, no size a reward video.
package adcore;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import adinfo.AdData;
import adlistener.AdListenerBase;
import adsdk.SimpleAdListener;

public final class AdStore {
    public static final String REWARD = "kdsRewardVideo";
    public static final String INTERSTITIAL = "kdsInterstitial";
    public static final String SPLASH = "kdsSplash";
    public static final String NATIVE = "kdsNative";

    /** Set only by a test's own call: while true, every load and show fails. */
    public static volatile boolean failing;

    /**
     * Set only by a test's own call: while true, the user clicks each shown ad of an AdListenerBase
     * and leaves for it; the rest of the show waits for {@link #returnFromClick()}.
     */
    public static volatile boolean clickThrough;
    private static volatile Runnable afterClick;

    private static final Map<String, AdData> READY = new ConcurrentHashMap<>();
    private static final Map<String, Double> PRICES = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static volatile boolean initialized;
    private static volatile SimpleAdListener sdkListener;

    private AdStore() {
    }

    /** Sets the eCPM (price) that the slot's ads carry. */
    public static void setPrice(String sid, double price) {
        PRICES.put(sid, price);
    }

    /** The slot's set price, else one derived from the slot id (10 to 59). */
    public static double getPrice(String sid) {
        Double price = PRICES.get(sid);
        return price != null ? price : 10 + Math.floorMod(String.valueOf(sid).hashCode(), 50);
    }

    /** Drops ready ads, set prices and the failure switch. */
    public static void reset() {
        READY.clear();
        PRICES.clear();
        failing = false;
        clickThrough = false;
        afterClick = null;
    }

    /** The user comes back from a clicked ad: its show goes on (reward, closed, dismissed). */
    public static void returnFromClick() {
        Runnable rest = afterClick;
        afterClick = null;
        if (rest != null) post(rest);
    }

    public static String typeOf(int width, int height) {
        return width > 0 ? (height > 0 ? SPLASH : INTERSTITIAL) : REWARD;
    }

    public static boolean isReady(String sid) {
        return sid != null && READY.containsKey(sid);
    }

    public static void release(String sid) {
        if (sid != null) READY.remove(sid);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(SimpleAdListener listener, Runnable onCompleted) {
        sdkListener = listener;
        initialized = true;
        if (onCompleted != null) post(onCompleted);
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Takes the slot's ready ad, or null. */
    public static AdData take(String sid) {
        return sid == null ? null : READY.remove(sid);
    }

    /**
     * Loads an ad into the slot. The listener is an AdListenerBase, AdLoadListener, ads.AdListener,
     * ads.AdLoadCallback or null.
     */
    public static void load(String sid, String type, Object listener) {
        post(() -> {
            if (failing || sid == null || sid.isEmpty()) {
                if (listener instanceof AdListenerBase) {
                    ((AdListenerBase) listener).onAdLoadFailed(sid);
                    ((AdListenerBase) listener).onRewardVideoFailed("no ad for " + sid);
                } else if (listener instanceof AdLoadListener) {
                    ((AdLoadListener) listener).onError(sid);
                } else if (listener instanceof ads.AdListener) {
                    ((ads.AdListener) listener).onError(sid);
                } else if (listener instanceof ads.AdLoadCallback) {
                    ((ads.AdLoadCallback) listener).onError(sid);
                }
                return;
            }
            AdData ad = new AdData(sid + "-" + SEQ.incrementAndGet(), sid, type, getPrice(sid));
            READY.put(sid, ad);
            SimpleAdListener sdk = sdkListener;
            if (sdk != null) sdk.onAdLoaded(type, sid, null, ad.price);
            if (listener instanceof AdListenerBase) {
                ((AdListenerBase) listener).onAdLoaded(sid, ad, ad.price);
                ((AdListenerBase) listener).onAdLoaded(sid, type, ad.id, ad.network);
            } else if (listener instanceof AdLoadListener) {
                ((AdLoadListener) listener).onAdLoaded(sid);
            } else if (listener instanceof ads.AdListener) {
                ((ads.AdListener) listener).onAdLoaded(sid);
            } else if (listener instanceof ads.AdLoadCallback) {
                ((ads.AdLoadCallback) listener).onAdLoaded(sid);
            }
        });
    }

    /**
     * Shows the slot's ready ad. A ready ad reports, in order: loaded (to the listener it is handed
     * to), shown, the reward in every form, closed, dismissed. No ready ad, or the failure switch,
     * reports the failure forms. The listener is an AdListenerBase, adsupport.AdEventListener,
     * splash.SplashCallback or null.
     */
    public static void show(String sid, Object listener) {
        post(() -> {
            AdData ad = take(sid);
            if (failing || ad == null) {
                if (listener instanceof AdListenerBase) {
                    AdListenerBase l = (AdListenerBase) listener;
                    l.onAdFailed(sid);
                    l.onAdLoadFailed(sid);
                    l.onRewardVideoFailed("no ad for " + sid);
                } else if (listener instanceof adsupport.AdEventListener) {
                    ((adsupport.AdEventListener) listener).onAdFailed(sid);
                } else if (listener instanceof splash.SplashCallback) {
                    ((splash.SplashCallback) listener).onAdFailed(sid);
                }
                return;
            }
            SimpleAdListener sdk = sdkListener;
            if (sdk != null) {
                sdk.onAdShow(ad.adType, sid, null, ad.price);
                sdk.onAdShowErredType(ad.adType, sid, null, ad.price);
            }
            if (listener instanceof AdListenerBase) {
                AdListenerBase l = (AdListenerBase) listener;
                String tid = UUID.randomUUID().toString();
                l.onAdLoaded(sid, ad, ad.price);
                l.onAdLoaded(sid, ad.adType, ad.id, ad.network);
                l.onAdShown(sid, ad.adType, ad.id, ad.network);
                Runnable rest = () -> {
                    l.onRewardVerify(sid, ad.adType, ad.id, ad.network);
                    l.onRewardVerify(sid, true, tid);
                    l.onRewardedVideo(sid, true, tid);
                    l.onSuccess(tid);
                    l.onAdClosed(sid);
                    if (sdk != null) sdk.onAdClosed(ad.adType, sid, null, ad.price);
                    l.onAdDismissed(sid, true, ad.network);
                };
                if (clickThrough) {
                    l.onAdClicked(sid, ad.adType, ad.id, ad.network);
                    afterClick = rest;
                } else {
                    rest.run();
                }
                return;
            } else if (listener instanceof adsupport.AdEventListener) {
                ((adsupport.AdEventListener) listener).onAdShown(sid);
                ((adsupport.AdEventListener) listener).onAdClosed(sid);
            } else if (listener instanceof splash.SplashCallback) {
                ((splash.SplashCallback) listener).onAdShown(sid);
                ((splash.SplashCallback) listener).onAdClose(sid);
            }
            if (sdk != null) sdk.onAdClosed(ad.adType, sid, null, ad.price);
        });
    }
}
