// Stand-in for the anti-fraud guard: keeps the app's config and hands its events to it.
package guard;

import android.content.Context;

public final class GuardManager {
    private static final GuardManager INSTANCE = new GuardManager();
    private Context context;
    private GuardConfig config;

    private GuardManager() {}

    public static GuardManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, GuardConfig cfg) {
        context = ctx.getApplicationContext();
        config = cfg;
    }

    public GuardConfig getConfig() {
        return config;
    }

    /** Reports a guard event through the app. */
    public void report(String event) {
        if (config != null) config.onEvent(event);
    }
}
