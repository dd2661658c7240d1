// Stand-in for the ad SDK's init config: the values the app sets, kept as given.
package adsdk;

import android.content.Context;

public final class AdConfig {
    public final Context context;
    public final String appName;
    public final String appId;
    public final String channel;
    public final int themeType;
    public final boolean videoSoundEnabled;
    public final boolean videoAutoPlay;
    public final int downloadConfirmPolicy;
    public final int logLevel;
    public final boolean testMode;
    public final boolean adCloudEnabled;

    private AdConfig(Builder b) {
        context = b.context;
        appName = b.appName;
        appId = b.appId;
        channel = b.channel;
        themeType = b.themeType;
        videoSoundEnabled = b.videoSoundEnabled;
        videoAutoPlay = b.videoAutoPlay;
        downloadConfirmPolicy = b.downloadConfirmPolicy;
        logLevel = b.logLevel;
        testMode = b.testMode;
        adCloudEnabled = b.adCloudEnabled;
    }

    public static final class Builder {
        private final Context context;
        private String appName;
        private String appId;
        private String channel;
        private int themeType;
        private boolean videoSoundEnabled;
        private boolean videoAutoPlay;
        private int downloadConfirmPolicy;
        private int logLevel;
        private boolean testMode;
        private boolean adCloudEnabled;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setThemeType(int themeType) {
            this.themeType = themeType;
            return this;
        }

        public Builder setVideoSoundEnabled(boolean enabled) {
            this.videoSoundEnabled = enabled;
            return this;
        }

        public Builder setVideoAutoPlay(boolean autoPlay) {
            this.videoAutoPlay = autoPlay;
            return this;
        }

        public Builder setDownloadConfirmPolicy(int policy) {
            this.downloadConfirmPolicy = policy;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setAdCloudEnabled(boolean enabled) {
            this.adCloudEnabled = enabled;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
