// Stand-in for the scene SDK's entry point: keeps the host's config, stores prefs, reports events.
package scene;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SceneContext {
    private static final SceneContext INSTANCE = new SceneContext();

    /** Events sent through trackEvent, in order. */
    public final List<String> events = new ArrayList<>();
    private Context context;
    private SceneConfig config;

    public static SceneContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context, SceneConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public SceneConfig getConfig() {
        return config;
    }

    public void putPref(String key, long value) {
        context.getSharedPreferences("scene_sdk", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /** Keeps the event and hands it to the host. */
    public void trackEvent(String event) {
        events.add(event);
        if (config != null) {
            config.onEvent(event);
        }
    }
}
