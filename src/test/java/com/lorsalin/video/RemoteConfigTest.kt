/*
 * Serves a fixed promotion config and pay-channel setting from the backend for all of this class's
 * tests and puts the previous values back afterwards. Each test's app start fetches that config.
 * fetched() waits until the last key, "kn", lands in MMKV, and then the values are read through
 * AppSettings and Config. Later tests call Config.parseConfig and parseFloatArray directly with
 * partial, empty, null and malformed input to pin down fallbacks.
 */
package com.lorsalin.video

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.Config
import com.tencent.mmkv.MMKV
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 18: what the app fetches at start (promotion config, pay channels, IP) and how the config is read. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest : AppTest() {
    companion object {
        /**
         * A snapshot of the backend's config taken before overwriting. It is set in serveConfig,
         * which runs before restoreConfig.
         */
        private lateinit var saved: JsonObject

        /** The backend serves this config to every start of this class's tests. */
        @JvmStatic
        @BeforeClass
        fun serveConfig() {
            // The returned object is changed in place, so each add changes what the backend
            // serves.
            val config = backend.promotionConfig()
            // A deep copy, so the add calls below do not touch the snapshot.
            saved = config.deepCopy()
            Gson().fromJson("""{"target_version_code": 101, "ad_enable": false, "one_circle": 1800,
                "one_circle_not_ibu": 0, "weather_time_points": "7,19", "daily_notify_time_points": "9,21",
                "scene_charge_and_install_enable": true, "bc": "0.5,0.3,0.2", "cc": "1,0,0", "gc": "0.2,0.2,0.6",
                "kc": "0.1,0.1,0.8", "bn": 0.75, "kn": 0.25}""", JsonObject::class.java)
                .entrySet().forEach { config.add(it.key, it.value) }
            // Per the test below, false and true mean WeChat pay off and Alipay on.
            backend.setPayChannels(false, true)
        }

        @JvmStatic
        @AfterClass
        fun restoreConfig() {
            // Each saved key is written back into the same live object.
            saved.entrySet().forEach { backend.promotionConfig().add(it.key, it.value) }
            backend.setPayChannels(true, true)
        }
    }

    /** Waits for the config fetched at start to be written (its last key). */
    private fun fetched() = idleUntil { MMKV.defaultMMKV().containsKey("kn") }

    /**
     * Always yields three floats. For example, "1,2" gives [1, 2, 0].
     */
    private fun rates(config: String) = Config.parseFloatArray(config).toList()

    @Test
    fun startFetchesPromotionConfigPayChannelsAndIp() {
        assertTrue(fetched())
        assertFalse(AppSettings.isAdOpen)
        assertTrue(AppSettings.isReviewMode())
        // one_circle 1800 becomes the default duration. With one_circle_not_ibu 0, custom duration
        // reads as disabled.
        assertEquals(1800L, AppSettings.getDefaultDuration())
        assertFalse(AppSettings.isCustomDurationEnabled())
        assertEquals("9,21", AppSettings.getDailyNotifyConfig())
        assertEquals("7,19", AppSettings.getWeatherHours())
        assertTrue(AppSettings.isSceneEnabled())
        assertEquals(listOf(0.5f, 0.3f, 0.2f), rates(AppSettings.getSplashRateConfig()))
        assertEquals(listOf(1f, 0f, 0f), rates(AppSettings.getInterstitialRateConfig()))
        assertEquals(listOf(0.2f, 0.2f, 0.6f), rates(AppSettings.getNativeRateConfig()))
        assertEquals(listOf(0.1f, 0.1f, 0.8f), rates(AppSettings.getRewardRateConfig()))
        // Weights come from the bn and kn keys: 0.75 for baiduSplash and 0.25 for kdsRewardVideo.
        // gdtNative gets 0 under this config.
        assertEquals(0.25f, Config.getAdTypeWeight("kdsRewardVideo"))
        assertEquals(0.75f, Config.getAdTypeWeight("baiduSplash"))
        assertEquals(0f, Config.getAdTypeWeight("gdtNative"))

        // Pay channels and IP arrive by separate requests, so the test waits for each one.
        assertTrue(idleUntil { AppSettings.payChannels().let { !it.hasWechat && it.hasAliPay } })
        assertTrue(idleUntil { MMKV.defaultMMKV().decodeString("ip_info")?.contains("127.0.0.1") == true })
    }

    @Test
    fun missingKeysFallBackAdSwitchStaysAndMalformedJsonChangesNothing() {
        assertTrue(fetched())
        // Malformed JSON (no closing brace), an empty string and null all leave the fetched values
        // unchanged.
        Config.parseConfig("""{"one_circle": 60, "bc": "1,1,1"""")
        Config.parseConfig("")
        Config.parseConfig(null)
        assertEquals(1800L, AppSettings.getDefaultDuration())
        assertEquals("0.5,0.3,0.2", AppSettings.getSplashRateConfig())

        // An empty object resets each key to its fallback: 3600 for both durations, "10,18",
        // "8,12,18", "0,0,0", and 0 for weights.
        Config.parseConfig("{}")
        // ad_enable is the exception: an absent key keeps the current value, which is false here
        // and true after the next parse.
        assertFalse(AppSettings.isAdOpen)
        assertFalse(AppSettings.isReviewMode())
        assertEquals(3600L, AppSettings.getDefaultDuration())
        assertEquals(3600L, AppSettings.getCustomDuration())
        assertEquals("10,18", AppSettings.getDailyNotifyConfig())
        assertEquals("8,12,18", AppSettings.getWeatherHours())
        assertFalse(AppSettings.isSceneEnabled())
        assertEquals("0,0,0", AppSettings.getSplashRateConfig())
        assertEquals(0f, Config.getAdTypeWeight("kdsRewardVideo"))

        Config.parseConfig("""{"ad_enable": true}""")
        assertTrue(AppSettings.isAdOpen)
        Config.parseConfig("{}")
        assertTrue(AppSettings.isAdOpen)
    }

    @Test
    fun rateListsKeepWhatParsesBeforeTheFirstBadPart() {
        assertTrue(fetched())
        // Parsing stops at the first part that fails, pads with zeros to three, and drops extras.
        // For example, "1,x,3" gives [1, 0, 0].
        assertEquals(listOf(1f, 2f, 0f), rates("1,2"))
        assertEquals(listOf(1f, 0f, 0f), rates("1,x,3"))
        assertEquals(listOf(0.5f, 0.25f, 0.125f), rates("0.5,0.25,0.125,9"))
        assertEquals(listOf(0f, 0f, 0f), rates(""))
        assertEquals(0f, Config.getAdTypeWeight(""))
        assertEquals(0f, Config.getAdTypeWeight("xAd"))
        // with the scene switch off every rate reads 0
        AppSettings.setSceneChargeAndInstallEnable(false)
        assertEquals(listOf(0f, 0f, 0f), rates("1,2,3"))
    }
}
