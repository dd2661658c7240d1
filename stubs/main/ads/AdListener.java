// Stand-in for the ad SDK's load listener (ads facade).
package ads;

public interface AdListener {
    void onAdLoaded(String sid);

    void onError(String sid);
}
