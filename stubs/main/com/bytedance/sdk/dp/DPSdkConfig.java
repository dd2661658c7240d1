// Stand-in for the content SDK's init configuration.
package com.bytedance.sdk.dp;

public final class DPSdkConfig {
    public interface InitListener {
        void onInitComplete(boolean success);
    }

    boolean debug, needInitAppLog, preloadDraw;
    InitListener listener;

    public static final class Builder {
        private final DPSdkConfig c = new DPSdkConfig();

        public Builder debug(boolean v) { c.debug = v; return this; }

        public Builder needInitAppLog(boolean v) { c.needInitAppLog = v; return this; }

        public Builder preloadDraw(boolean v) { c.preloadDraw = v; return this; }

        public Builder initListener(InitListener l) { c.listener = l; return this; }

        public DPSdkConfig build() { return c; }
    }
}
