// Stand-in for the ad SDK's show-control callback that the app implements.
package adcontrol;

public interface AdShowCallback {
    boolean canShow(String adType);

    boolean dayLimitReached();

    void onEvent(String event);
}
