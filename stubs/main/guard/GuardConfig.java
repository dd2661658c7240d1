// Stand-in for the anti-fraud guard's configuration, given by the app.
package guard;

public interface GuardConfig {
    String getUserId();

    String getPackageName();

    /** Whether the guard should watch for too fast flipping. */
    boolean isTooFastFlip();

    /** The guard's events, for the app to report. */
    void onEvent(String event);
}
