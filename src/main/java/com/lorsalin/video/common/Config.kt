/*
 * Applies remote JSON settings to AppSettings and starts network fetches for promotion config,
 * payment channels and IP info. applyJsonConfig maps known keys to setters, each with a default
 * for a missing key. parseFloatArray and getAdTypeWeight read back the three-part rate strings and
 * per-type ratios that the config stores. Payment channels are retried on a MainScope, while IP
 * info is fetched once on GlobalScope.
 */
package com.lorsalin.video.common

import android.text.TextUtils
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.net.ApiConfig
import com.lorsalin.video.net.api
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.okHttpClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request
import org.json.JSONObject

object Config {
    /**
     * Maps the first letter of an ad type to the ratio key that applyJsonConfig stores from the
     * matching JSON field.
     */
    private val adTypeAliases = mapOf(
        "b" to "bn",
        "c" to "cn",
        "g" to "gn",
        "j" to "jn",
        "k" to "kn"
    )

    fun parseConfig(config: String?) {
        applyJsonConfig(config)
    }

    private fun applyJsonConfig(config: String?) {
        // A null or empty config leaves every setting unchanged.
        if (TextUtils.isEmpty(config)) return
        // Malformed JSON throws in the JSONObject constructor and is swallowed, so no setter runs.
        // The opt calls fall back to defaults instead of throwing.
        runCatching {
            val json = JSONObject(config)
            AppSettings.setTargetVersionCode(json.optInt("target_version_code", 10002))
            // A missing ad_enable keeps the current isAdOpen value instead of a fixed default.
            AppSettings.setAdEnable(json.optBoolean("ad_enable", AppSettings.isAdOpen))
            AppSettings.setCustomDuration(json.optLong("one_circle_not_ibu", 3600L))
            AppSettings.setDefaultDuration(json.optLong("one_circle", 3600L))
            AppSettings.setOsAdEnabled(json.optBoolean("os_ad_enabled", false))
            AppSettings.setSceneWifiShowInterval(json.optInt("scene_wifi_show_interval", 30))
            AppSettings.setWeatherTimePoints(json.optString("weather_time_points", "8,12,18"))
            AppSettings.setDailyNotifyTimePoints(json.optString("daily_notify_time_points", "10,18"))
            AppSettings.setSceneChargeAndInstallEnable(json.optBoolean("scene_charge_and_install_enable", false))
            // Rate configs are comma-separated strings of three numbers, later split by
            // parseFloatArray.
            AppSettings.setSplashRateConfig(json.optString("bc", "0,0,0"))
            AppSettings.setInterstitialRateConfig(json.optString("cc", "0,0,0"))
            AppSettings.setNativeRateConfig(json.optString("gc", "0,0,0"))
            AppSettings.setRewardRateConfig(json.optString("kc", "0,0,0"))
            AppSettings.setAdRatio("bn", json.optDouble("bn", 0.0))
            AppSettings.setAdRatio("cn", json.optDouble("cn", 0.0))
            AppSettings.setAdRatio("gn", json.optDouble("gn", 0.0))
            AppSettings.setAdRatio("jn", json.optDouble("jn", 0.0))
            AppSettings.setAdRatio("kn", json.optDouble("kn", 0.0))
        }
    }

    fun parseFloatArray(config: String): FloatArray {
        // Returns three zeros when scenes are off or the string is empty. A failure keeps the
        // fields parsed before it: "1,x,3" gives [1,0,0], "1,2" gives [1,2,0], and any parts after
        // the third are ignored.
        val result = floatArrayOf(0f, 0f, 0f)
        if (!AppSettings.isSceneEnabled()) return result
        if (TextUtils.isEmpty(config)) return result

        try {
            val configArray = config.split(Regex(",")).toTypedArray()
            result[0] = configArray[0].toFloat()
            result[1] = configArray[1].toFloat()
            result[2] = configArray[2].toFloat()
        } catch (e: Exception) {
            // Ignore parse errors.
        }
        return result
    }

    fun fetchPromotionConfig() {
        val request = Request.Builder().url(ApiConfig.baseUrl + "config/video/promotion-config.json").get().build()
        okHttpClient().newCall(request).enqueue(PromotionConfigCallback())
    }

    fun fetchPaymentConfig() {
        MainScope().launch {
            repeat(10) {
                // Tries up to ten times, five seconds apart. The first non-null result is stored
                // and the scope is cancelled.
                val result = awaitResult(api().getPayChannels())

                if (result != null) {
                    AppSettings.setPayChannels(result)
                    this.cancel()
                } else {
                    delay(5000L)
                }
            }
        }
    }

    fun getAdTypeWeight(adType: String): Float {
        if (TextUtils.isEmpty(adType)) return 0f
        // Only the first character counts, so any type starting with "k" reads the kn ratio.
        return AppSettings.getAdRatio(adTypeAliases[adType[0].toString()] ?: "").toFloat()
    }

    fun fetchIp() {
        // The call is not awaited. A null result leaves the stored IP info unchanged.
        GlobalScope.launch {
            val result = awaitResult(api().getIpInfo())

            if (result != null) {
                AppSettings.setIpInfo(result)
            }
        }
    }
}
