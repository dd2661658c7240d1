package com.lorsalin.video;

/** Build constants, as the Android Gradle plugin would generate them for this app. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.doudou.video.shuadd";
    public static final int VERSION_CODE = 102;
    public static final String VERSION_NAME = "1.0.2";
    /** The device-check SDK runs only in builds that enable it. */
    public static final boolean SHUZILM_ENABLED = true;
    public static final boolean AD_CLOUD_ENABLED = true;
    /** The app's server; net.ApiConfig.baseUrl points a run elsewhere. */
    public static final String BASE_URL = "http://api.example/";
}
