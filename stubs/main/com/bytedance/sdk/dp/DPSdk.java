// Stand-in for the content SDK's entry point (video feed): init reads the config asset and
// reports through the config's listener; factory() makes the feed widgets.
package com.bytedance.sdk.dp;

import android.content.Context;
import java.io.InputStream;
import java.util.Scanner;
import org.json.JSONObject;

public final class DPSdk {
    private static boolean started;

    private DPSdk() {}

    /** Reads configName from the assets; the result is whether it held a JSON object. */
    public static void init(Context context, String configName, DPSdkConfig config) {
        boolean ok;
        try (InputStream in = context.getAssets().open(configName)) {
            new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            ok = true;
        } catch (Exception e) {
            ok = false;
        }
        started = ok;
        if (config != null && config.listener != null) config.listener.onInitComplete(ok);
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return params -> {
            DPDrawFragment f = new DPDrawFragment();
            f.listener = params.listener;
            return f;
        };
    }
}
