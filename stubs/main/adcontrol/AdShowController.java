// Stand-in for the ad SDK's show controller: keeps the app's show-control callback.
package adcontrol;

public final class AdShowController {
    private static final AdShowController INSTANCE = new AdShowController();
    private AdShowCallback callback;

    public static AdShowController getInstance() {
        return INSTANCE;
    }

    public void setCallback(AdShowCallback callback) {
        this.callback = callback;
    }
}
