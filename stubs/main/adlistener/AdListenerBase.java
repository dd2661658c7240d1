// Stand-in for the ad SDK's listener base: every callback the app overrides, each a no-op here.
package adlistener;

import adinfo.AdData;

public class AdListenerBase {
    public void onAdRequested(String sid) {
    }

    public void onAdUnavailable(String sid) {
    }

    public void onAdLoaded(String sid, AdData ad, double eCPM) {
    }

    public void onAdLoaded(String sid, String adType, String adId, String network) {
    }

    public void onAdLoadFailed(String sid) {
    }

    public void onRewardVideoFailed(String error) {
    }

    public void onAdFailed(String sid) {
    }

    public void onAdShown(String sid, String adType, String adId, String network) {
    }

    public void onAdClicked(String sid, String adType, String adId, String network) {
    }

    public void onRewardVerify(String sid, String adType, String adId, String network) {
    }

    public void onRewardVerify(String sid, boolean verified, String tid) {
    }

    public void onRewardedVideo(String sid, boolean rewarded, String tid) {
    }

    public void onSuccess(String reward) {
    }

    public void onAdClosed(String sid) {
    }

    public void onAdDismissed(String sid, boolean complete, String network) {
    }
}
