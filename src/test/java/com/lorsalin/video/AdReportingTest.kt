/*
 * Robolectric tests reading report events from FunReportSdk.sent. The first drives the app: slot
 * refill cadence, count and CPM-tier events for watched rewards, coin-step events after a home-tab
 * claim, an interstitial only after a task reward, and no refill once the main activity is
 * destroyed. The second calls the reporter and ad manager directly to check count milestones,
 * price tiers and coin steps.
 */
package com.lorsalin.video

import adcore.AdStore
import android.view.View
import com.doudou.video.shuadd.R
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.RewardCallback
import com.lorsalin.video.net.RewardAdReporter
import com.lorsalin.video.ui.viewmodel.UserManager
import com.milavia.report.sdk.FunReportSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 19: the ad refresh loop, reward video and interstitial, and the reward-ad events sent through the report SDK. */
@RunWith(RobolectricTestRunner::class)
class AdReportingTest : AppTest() {
    private val rewardSid get() = App.instance.getString(R.string.reward_video_sid)
    private val interSid get() = App.instance.getString(R.string.inter_sid)

    @Before
    fun reset() {
        // Ad store, prices and tick listeners outlive a test, so each test starts from empty ones.
        AdStore.reset()
        AppInitializer.getPrices().clear()
        CountDownManager.listeners.clear()
    }

    private fun sent() = FunReportSdk.sent.map { it.key }

    private fun interstitialsShown() = AdManager.loadedAdIds.count { it.startsWith(interSid) }

    /** rv_cpm<tier>_<milestone><suffix> for every milestone up to [top]. */
    private fun tiers(vararg tiers: Int, top: Int = 20, suffix: String = "") =
        tiers.flatMap { t -> listOf(1, 3, 5, 7, 10, 15, 20).filter { it <= top }.map { "rv_cpm${t}_$it$suffix" } }.toSet()

    @Test
    fun refreshLoopRewardVideosEventsOnceAndInterstitialAfterTaskReward() {
        AdStore.setPrice(rewardSid, 65.0)
        loginAs("t5-ads")
        val main = launchToMain()
        CountDownManager.listeners.clear() // the circle stands still
        // the refresh loop fills the reward and interstitial slots at once and every 3 minutes
        assertTrue(idleUntil { AdStore.isReady(rewardSid) && AdStore.isReady(interSid) })
        // Takes the ready reward ad, then advances in 1 s steps until the slot is ready again; a
        // result above 200000 ms means no refill came.
        fun refilledAfter(): Long {
            AdStore.take(rewardSid)
            var waited = 0L
            while (!AdStore.isReady(rewardSid) && waited <= 200_000) { advance(1_000); waited += 1_000 }
            return waited
        }
        // The first wait ends on an arbitrary loop tick; taking again right at that tick makes the
        // second wait one full period, 180000 ms.
        refilledAfter()
        assertEquals(180_000L, refilledAfter())

        main.watchRewardAds(5)
        // Five watched ads give counts rv_1 to rv_5 and milestones 1, 3 and 5 for tiers 15, 30 and
        // 60 at a price of 65, but nothing for tier 120.
        assertTrue("${sent()}", sent().containsAll((1..5).map { "rv_$it" } + tiers(15, 30, 60, top = 5)))
        assertFalse(sent().any { it == "rv_6" || it.startsWith("rv_cpm120") || it.contains("_ga") })

        // a reward claimed on the home tab counts its coins toward the earned total; no interstitial there
        val shown = interstitialsShown()
        main.openRewardDialog().findViewById<View>(R.id.both_btn).performClick()
        assertTrue(idleUntil { latestDialog() == null })
        // The claim adds rv_6 and the same five milestones with the 3000 coin step; no milestone 7
        // and no 6000 step appear.
        assertTrue(sent().containsAll(tiers(15, 30, 60, top = 5, suffix = "_ga3000") + "rv_6"))
        assertFalse(sent().any { it.endsWith("_7_ga3000") || it.endsWith("ga6000") })
        // The same 2.2 s wait after the task reward below brings its interstitial, so an unchanged
        // count here shows none came.
        advance(2_200)
        assertEquals(shown, interstitialsShown())

        // a task reward on the task tab is followed by an interstitial, and the slot is filled again
        main.clickTab(1)
        assertTrue(idleUntil { AdStore.isReady(interSid) })
        val list = main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_TASK)!!
            .requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        assertTrue(idleUntil { advance(20); list.childCount > 0 } && settle())
        val coins = UserManager.coinValue
        list.getChildAt(0).findViewById<View>(R.id.btn).performClick()
        assertTrue(idleUntil { UserManager.coinValue > coins })
        advance(2_200)
        assertEquals(shown + 1, interstitialsShown())
        assertTrue(idleUntil { AdStore.isReady(interSid) })
        assertEquals(sent().distinct(), sent())

        // the loop ends with the main screen
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main)
        // Once the activity is destroyed, no refill arrives within 200 s.
        assertTrue(refilledAfter() > 200_000)
    }

    @Test
    fun rewardCountTiersMilestonesAndEarnedCoinStepsEachSentOnce() {
        RewardAdReporter.reportRewardCpm(14.99)
        // A CPM just under 15, and NaN, send no rv_ event.
        RewardAdReporter.reportRewardCpm(Double.NaN)
        assertEquals(emptyList<String>(), sent().filter { it.startsWith("rv_") })

        // 50 reward videos at a CPM of 300 (the SDK reports each show)
        AdStore.setPrice(rewardSid, 300.0)
        AdManager.loadRewardVideo()
        repeat(50) {
            assertTrue(idleUntil { AdStore.isReady(rewardSid) })
            AdManager.showRewardVideo(null, RewardCallback())
            advance(10)
        }
        // Count milestones cover every count up to 15, then 17, 20, 25, 30, 40 and 50, so 50 shows
        // yield 21 distinct keys.
        assertEquals(((1..15) + listOf(17, 20, 25, 30, 40, 50)).map { "rv_$it" }.toSet(),
            sent().filter { Regex("rv_\\d+").matches(it) }.toSet())
        assertEquals(tiers(15, 30, 60, 120, 180, 240, 300),
            sent().filter { it.startsWith("rv_cpm") }.toSet())

        RewardAdReporter.reportRewardCpm(800.0)
        // A single price of 800 adds milestone 1 for tiers 360, 420, 500 and 800 at once.
        assertTrue(sent().containsAll(listOf("rv_cpm360_1", "rv_cpm420_1", "rv_cpm500_1", "rv_cpm800_1")))

        // earned coins: each step reached reports the tiers' milestones; the cpm360 count is not read
        RewardAdReporter.reportEarnedCoins(2_999L)
        assertFalse(sent().any { it.contains("_ga") })
        fun steps(vararg steps: Int) = steps.flatMap { s ->
            tiers(15, 30, 60, 120, 180, 240, 300, suffix = "_ga$s") + tiers(420, 500, 800, top = 1, suffix = "_ga$s")
        }.toSet()
        RewardAdReporter.reportEarnedCoins(1L)
        // One more coin reaches 3000: tiers up to 300 report all seven milestones, tiers 420 to
        // 800 only milestone 1, and cpm360 none.
        assertEquals(steps(3000), sent().filter { it.contains("_ga") }.toSet())
        RewardAdReporter.reportEarnedCoins(15_000L)
        // 15000 more coins bring the total to 18000, reaching six steps of 3000.
        assertEquals(steps(3000, 6000, 9000, 12000, 15000, 18000), sent().filter { it.contains("_ga") }.toSet())
        assertEquals(sent().distinct(), sent())
    }
}
