// Stand-in for the ad SDK's load listener (adcore facade).
package adcore;

public interface AdLoadListener {
    void onAdLoaded(String sid);

    void onError(String sid);
}
