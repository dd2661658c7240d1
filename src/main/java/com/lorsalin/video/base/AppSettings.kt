/*
 * Wraps a single MMKV store behind typed getters and setters, each keyed by a fixed string. A read
 * returns the given default while its key is absent, so every setting has a known value before
 * anything is written. Remote config values arrive through the setters and are read back through
 * getters or is-checks that carry the built-in defaults. Whole objects such as pay channels and IP
 * info are saved as Gson JSON strings.
 */
package com.lorsalin.video.base

import com.google.gson.Gson
import com.lorsalin.video.BuildConfig
import com.lorsalin.video.net.IpInfo
import com.lorsalin.video.net.PayChannels
import com.tencent.mmkv.MMKV

/**
 * The app's settings, kept in MMKV's default store (App initializes MMKV before anything reads
 * them). Remote config values are kept under their JSON names.
 */
object AppSettings {
    /**
     * Exposes the object to Java callers as the static field AppSettings.instance, next to the
     * usual INSTANCE.
     */
    @JvmField
    val instance = this

    /**
     * lazy defers defaultMMKV() to the first read or write, so merely loading this object touches
     * no store.
     */
    private val mmkv by lazy { MMKV.defaultMMKV() }

    private val gson = Gson()

    fun getBoolean(key: String, default: Boolean = false) = mmkv.decodeBool(key, default)

    fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    fun getInt(key: String, default: Int = 0) = mmkv.decodeInt(key, default)

    fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    fun getLong(key: String, default: Long = 0L) = mmkv.decodeLong(key, default)

    fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    /**
     * The elvis keeps the result a non-null String even if MMKV hands back null.
     */
    private fun getString(key: String, default: String) = mmkv.decodeString(key, default) ?: default

    private fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    /** Flags are set once and stay set. */
    fun getFlag(key: String) = getBoolean(key)

    fun setFlag(key: String) = putBoolean(key, true)

    /**
     * Counts are plain ints that read 0 until first set.
     */
    fun getActionCount(key: String) = getInt(key)

    fun setActionCount(key: String, count: Int) = putInt(key, count)

    /** Flushes the store to disk; every write is kept already. */
    fun save() = mmkv.sync()

    /** The login token; empty when logged out. Every request sends it. */
    var token: String
        get() = getString("token", "")
        set(value) = putString("token", value)

    /**
     * Stored under the watch_duration key, so anything else reading that key sees this same
     * number; 0 until first set.
     */
    var earnedCoins: Long
        get() = getLong("watch_duration")
        set(value) = putLong("watch_duration", value)

    /** Total withdrawn, in cents. */
    var withdrawnAmount: Long
        get() = getLong("withdrawn_amount")
        set(value) = putLong("withdrawn_amount", value)

    /**
     * Reads false until setPrivacyAccepted stores true.
     */
    fun isPrivacyAccepted() = getBoolean("privacy_accepted")

    fun setPrivacyAccepted(accepted: Boolean) = putBoolean("privacy_accepted", accepted)

    fun isBarrageEnabled() = getBoolean("barrage_enabled")

    fun setBarrageEnabled(enabled: Boolean) = putBoolean("barrage_enabled", enabled)

    // Remote config

    /** The ad switch; ads are on until the config turns them off. */
    val isAdOpen: Boolean
        get() = getBoolean("ad_enable", true)

    /**
     * Writes the same ad_enable key that isAdOpen reads.
     */
    fun setAdEnable(enabled: Boolean) = putBoolean("ad_enable", enabled)

    fun setTargetVersionCode(code: Int) = putInt("target_version_code", code)

    /** A build newer than the server's target version is under review. */
    fun isReviewMode() = BuildConfig.VERSION_CODE > getInt("target_version_code", 10002)

    /**
     * Read back by getDefaultDuration.
     */
    fun setDefaultDuration(duration: Long) = putLong("one_circle", duration)

    fun setCustomDuration(duration: Long) = putLong("one_circle_not_ibu", duration)

    /**
     * 3600 until the config stores a value under one_circle.
     */
    fun getDefaultDuration() = getLong("one_circle", 3600L)

    /**
     * Reads 0 when never set, which isCustomDurationEnabled treats as off; a negative value is off
     * as well.
     */
    fun getCustomDuration() = getLong("one_circle_not_ibu")

    /** A custom circle duration is in force once the config sets one above 0. */
    fun isCustomDurationEnabled() = getCustomDuration() > 0

    fun setOsAdEnabled(enabled: Boolean) = putBoolean("os_ad_enabled", enabled)

    fun setSceneWifiShowInterval(interval: Int) = putInt("scene_wifi_show_interval", interval)

    /**
     * Read back by isSceneEnabled, which PackageInstallReceiver checks before it opens any scene
     * page.
     */
    fun setSceneChargeAndInstallEnable(enabled: Boolean) = putBoolean("scene_charge_and_install_enable", enabled)

    /** Hours of the day, comma-separated. */
    fun setWeatherTimePoints(points: String) = putString("weather_time_points", points)

    /**
     * Returns the raw string, "8,12,18" when unset; splitting it into hours is left to the caller.
     */
    fun getWeatherHours() = getString("weather_time_points", "8,12,18")

    fun setDailyNotifyTimePoints(points: String) = putString("daily_notify_time_points", points)

    /**
     * Also a raw comma-separated string, "10,18" when unset.
     */
    fun getDailyNotifyConfig() = getString("daily_notify_time_points", "10,18")

    // Ad rates: three comma-separated numbers for each kind of ad.

    fun setSplashRateConfig(rates: String) = putString("bc", rates)

    fun setInterstitialRateConfig(rates: String) = putString("cc", rates)

    fun setNativeRateConfig(rates: String) = putString("gc", rates)

    fun setRewardRateConfig(rates: String) = putString("kc", rates)

    /**
     * Each of these four getters returns the stored string as is, or "0,0,0" when unset; parsing
     * the three numbers is left to the caller.
     */
    fun getSplashRateConfig() = getString("bc", "0,0,0")

    fun getInterstitialRateConfig() = getString("cc", "0,0,0")

    fun getNativeRateConfig() = getString("gc", "0,0,0")

    fun getRewardRateConfig() = getString("kc", "0,0,0")

    /** Show ratios by ad type key (bn, cn, gn, jn, kn). */
    fun setAdRatio(key: String, ratio: Double) = putString(key, ratio.toString())

    fun getAdRatio(key: String) = getString(key, "").toDoubleOrNull() ?: 0.0

    /**
     * Saved as Gson JSON and read back by payChannels.
     */
    fun setPayChannels(channels: PayChannels) = putString("pay_channels", gson.toJson(channels))

    /**
     * When nothing was saved, "{}" is parsed, so the result is a PayChannels with no fields filled
     * in rather than null.
     */
    fun payChannels(): PayChannels = gson.fromJson(getString("pay_channels", "{}"), PayChannels::class.java)

    fun setIpInfo(info: IpInfo) = putString("ip_info", gson.toJson(info))

    // Device check

    fun setSmdid(did: String) = putString("smdid", did)

    /**
     * Stored as an int under device_type.
     */
    fun setDeviceType(type: Int) = putInt("device_type", type)

    /** The scene pages' switch: the config's scene_charge_and_install_enable. */
    fun isSceneEnabled() = getBoolean("scene_charge_and_install_enable")

    // Ad limits: no config sets these.

    fun isLockScreenEnabled() = getBoolean("lock_screen_enabled")

    /**
     * Reads false until something writes day_limit_reached.
     */
    fun isDayLimitReached() = getBoolean("day_limit_reached")

    /**
     * Reads 0 until something writes scene_id.
     */
    fun getSceneId() = getInt("scene_id")
}
