// Stand-in for the ad SDK's no-op load listener (adcore facade).
package adcore;

public class DefaultAdListener implements AdLoadListener {
    @Override
    public void onAdLoaded(String sid) {
    }

    @Override
    public void onError(String sid) {
    }
}
