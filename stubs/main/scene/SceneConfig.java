// Stand-in for the scene SDK's host configuration: what the host answers, and the page settings.
package scene;

import android.app.Activity;
import android.view.View;

public interface SceneConfig {
    String getAppKey();

    String getChannelName();

    View.OnClickListener getClickListener();

    Class<? extends Activity> getMainActivityClass();

    String getNativeSid();

    int getSceneId();

    String getWeatherHours();

    String getWeatherLocationKey();

    boolean isAutoLaunchEnabled();

    boolean isDebugMode();

    boolean isLockScreenEnabled();

    boolean isNightModeEnabled();

    boolean isSdkEnabled();

    boolean isTestMode();

    boolean isWeatherEnabled();

    void onEvent(String event);

    // What the scene pages read; a host answers them through the members above or keeps these.
    default String getNativeAdPosId() {
        return getNativeSid();
    }

    default String getInterstitialPosId() {
        return getAppKey();
    }

    /** No splash position unless the host gives one; an empty id means no splash. */
    default String getSplashId() {
        return "";
    }

    default String getSplashPosId() {
        return "";
    }

    default String getChargeSplashPosId() {
        return "";
    }

    default String getBaiduSplashPosId() {
        return "";
    }

    default boolean isAdEnabled() {
        return true;
    }

    default boolean isNativeAdEnabled() {
        return true;
    }

    default boolean isSceneEnabled() {
        return true;
    }

    default boolean isInstallEnabled() {
        return true;
    }

    default boolean isUninstallEnabled() {
        return true;
    }
}
