// Stand-in for the ad SDK's rate manager: keeps the app's rate provider.
package adrate;

import android.content.Context;

public final class AdRateManager {
    private static final AdRateManager INSTANCE = new AdRateManager();
    private AdRateProvider provider;

    public static AdRateManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdRateProvider provider) {
        this.provider = provider;
    }
}
