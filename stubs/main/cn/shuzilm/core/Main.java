// Stand-in for the device-id SDK: init keeps the key; getQueryID calls back with this device's id
// (a hash of the key and the device's ANDROID_ID) and keeps each query it is sent.
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class Main {
    /** Queries received, in order: {channel, message, flag}. */
    public static final List<Object[]> queries = new ArrayList<>();
    private static String apiKey;

    private Main() {}

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void getQueryID(Context context, String channel, String message, int flag, Listener listener) {
        queries.add(new Object[] {channel, message, flag});
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.handler(UUID.nameUUIDFromBytes((apiKey + ":" + androidId).getBytes(StandardCharsets.UTF_8)).toString());
    }
}
