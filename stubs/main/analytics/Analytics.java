// Stand-in for the app-event analytics SDK: keeps every event it is sent, in order.
package analytics;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class Analytics {
    /** Events received, in order. */
    public static final List<String> events = new ArrayList<>();
    private static Context context;

    private Analytics() {}

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void onEvent(String event) {
        events.add(event);
    }
}
