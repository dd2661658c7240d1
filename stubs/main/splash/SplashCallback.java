// Stand-in for the ad SDK's splash callback, each callback a no-op here.
package splash;

public class SplashCallback {
    public void onAdShown(String sid) {
    }

    public void onAdClose(String sid) {
    }

    public void onAdFailed(String sid) {
    }
}
