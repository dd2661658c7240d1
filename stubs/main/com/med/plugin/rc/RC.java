// Stand-in for the ad mediation plugin's report channel: b sets the app's reporter, a hands the
// plugin's events to it.
package com.med.plugin.rc;

public final class RC {
    public interface Reporter {
        void onEvent(String event);
    }

    private static Reporter reporter;

    private RC() {}

    public static void b(Reporter r) {
        reporter = r;
    }

    public static void a(String event) {
        if (reporter != null) reporter.onEvent(event);
    }
}
