// Stand-in for the ad SDK's show listener (adsupport facade), each callback a no-op here.
package adsupport;

public class AdEventListener {
    public void onAdShown(String sid) {
    }

    public void onAdClosed(String sid) {
    }

    public void onAdFailed(String sid) {
    }
}
