// Stand-in for the report SDK (short method names as the app calls them). It keeps every event it
// is sent (sent), queues them until started (k: read the device id; a: start and upload the
// queue), and remembers uploaded names by day and for good in SharedPreferences.
package com.milavia.report.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import java.text.SimpleDateFormat;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;
import report.ReportConfig;

public final class FunReportSdk {
    private static final FunReportSdk INSTANCE = new FunReportSdk();
    /** Every event j was sent (name, params), in order. */
    public static final List<Map.Entry<String, Map<String, Object>>> sent = new ArrayList<>();
    private final List<Map.Entry<String, Map<String, Object>>> queue = new ArrayList<>();
    private ReportConfig config;
    private SharedPreferences prefs;
    private String deviceId;
    private boolean started;

    private FunReportSdk() {}

    /** The instance. */
    public static FunReportSdk b() {
        return INSTANCE;
    }

    /** Init, once per process: what a run sent, queued or started begins empty. */
    public void d(Context context, ReportConfig config) {
        sent.clear();
        queue.clear();
        started = false;
        this.config = config;
        prefs = context.getSharedPreferences("fun_report", Context.MODE_PRIVATE);
        if (config.callback != null) config.callback.onSuccess();
    }

    /** Sent in this run. */
    public boolean h(String name) {
        for (Map.Entry<String, Map<String, Object>> e : sent) if (e.getKey().equals(name)) return true;
        return false;
    }

    /** Waiting for the start to be uploaded. */
    public boolean i(String name) {
        for (Map.Entry<String, Map<String, Object>> e : queue) if (e.getKey().equals(name)) return true;
        return false;
    }

    /** Uploaded today. */
    public boolean g(String name) {
        return prefs != null && prefs.getStringSet(today(), new HashSet<>()).contains(name);
    }

    /** Uploaded on any day. */
    public boolean e(String name) {
        return prefs != null && prefs.getStringSet("all", new HashSet<>()).contains(name);
    }

    /** Sends an event (params may be null). */
    public void j(String name, Map<String, Object> params) {
        Map.Entry<String, Map<String, Object>> ev = new SimpleImmutableEntry<>(name, params);
        sent.add(ev);
        queue.add(ev);
        if (started) upload();
    }

    /** Reads the device id (after the permissions). */
    public void k() {
        if (config != null) deviceId = Settings.Secure.getString(config.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Starts: uploads what was queued and what comes later. */
    public void a() {
        if (started || config == null) return;
        started = true;
        upload();
        if (config.callback != null) {
            try {
                config.callback.onExtraInfo(new JSONObject().put("deviceId", String.valueOf(deviceId))
                        .put("channel", config.channel).put("appId", config.appId).toString());
            } catch (Exception ignored) {
            }
        }
    }

    public boolean isStarted() {
        return started;
    }

    private void upload() {
        Set<String> day = new HashSet<>(prefs.getStringSet(today(), new HashSet<>()));
        Set<String> all = new HashSet<>(prefs.getStringSet("all", new HashSet<>()));
        for (Map.Entry<String, Map<String, Object>> ev : queue) {
            day.add(ev.getKey());
            all.add(ev.getKey());
        }
        queue.clear();
        prefs.edit().putStringSet(today(), day).putStringSet("all", all).apply();
    }

    private static String today() {
        return "day_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
