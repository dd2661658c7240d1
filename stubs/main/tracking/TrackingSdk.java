// Stand-in for the install/activation tracking SDK: keeps what it is sent (calls with their
// values, in order) and starts once it has an OAID.
package tracking;

import android.content.Context;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TrackingSdk {
    private static final TrackingSdk INSTANCE = new TrackingSdk();
    /** What it was sent: ("init", package), ("channel", c), ("oaid", id), ("start", oaid). */
    public static final List<Map.Entry<String, String>> sent = new ArrayList<>();
    private Context context;
    private String channel, oaid;
    private boolean started;

    private TrackingSdk() {}

    public static TrackingSdk getInstance() {
        return INSTANCE;
    }

    public TrackingSdk init(Context ctx) {
        context = ctx.getApplicationContext();
        sent.add(new SimpleImmutableEntry<>("init", ctx.getPackageName()));
        return this;
    }

    public TrackingSdk setChannel(String c) {
        channel = c;
        sent.add(new SimpleImmutableEntry<>("channel", c));
        return this;
    }

    public TrackingSdk setOaid(String id) {
        oaid = id;
        sent.add(new SimpleImmutableEntry<>("oaid", id));
        return this;
    }

    /** Starts tracking; needs init and an OAID. */
    public void start() {
        if (started || context == null || oaid == null || oaid.isEmpty()) return;
        started = true;
        sent.add(new SimpleImmutableEntry<>("start", oaid));
    }

    public boolean isStarted() {
        return started;
    }

    public String getChannel() {
        return channel;
    }
}
