// Stand-in for the ad SDK's splash load callback (ads facade).
package ads;

public interface AdLoadCallback {
    void onAdLoaded(String sid);

    void onError(String error);
}
