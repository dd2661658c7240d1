// Stand-in for the report SDK's configuration.
package report;

import android.content.Context;

public final class ReportConfig {
    public final Context context;
    public String channel, userId;
    public int appId;
    public boolean autoReport, debug;
    public ReportCallback callback;

    private ReportConfig(Context context) {
        this.context = context;
    }

    public static final class Builder {
        private final ReportConfig c;

        public Builder(Context context) { c = new ReportConfig(context); }

        public Builder setChannel(String v) { c.channel = v; return this; }

        public Builder setUserId(String v) { c.userId = v; return this; }

        public Builder setAppId(int v) { c.appId = v; return this; }

        public Builder setAutoReport(boolean v) { c.autoReport = v; return this; }

        public Builder setCallback(ReportCallback v) { c.callback = v; return this; }

        public Builder setDebug(boolean v) { c.debug = v; return this; }

        public ReportConfig build() { return c; }
    }
}
