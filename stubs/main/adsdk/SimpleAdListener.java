// Stand-in for the ad SDK's app-wide listener (set at init): hears every slot's load, show and
// close with the ad type and price; each callback a no-op here.
package adsdk;

public class SimpleAdListener {
    public void onAdLoaded(String adType, String sid, String tag, double price) {
    }

    public void onAdShow(String adType, String sid, String tag, double price) {
    }

    public void onAdShowErredType(String adType, String sid, String tag, double price) {
    }

    public void onAdClicked(String adType, String sid, String tag, double price) {
    }

    public void onAdClosed(String adType, String sid, String tag, double price) {
    }
}
