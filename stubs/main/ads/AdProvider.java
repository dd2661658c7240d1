// Stand-in for the ad SDK's splash provider (ads facade).
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import splash.SplashCallback;

public interface AdProvider {
    void show(Activity activity, ViewGroup container, String sid, SplashCallback callback);

    void destroy(String sid);
}
