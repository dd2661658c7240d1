/*
 * Tests the reward circle floating over the home tab. The playing feed moves the count from 0/3 to
 * 3/3. Each of the first two steps credits cash, which must rise equally on the backend and in
 * UserManager, while clicks before full only toast. A full circle shows a tip, pays nothing on its
 * own, and opens a RewardDialog on click. Claiming resets the count, and a failed ad leaves it
 * full. The @Before reset clears AdStore, prices and CountDownManager listeners, so nothing from a
 * previous test drives the circle.
 */
package com.lorsalin.video

import adcore.AdStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.airbnb.lottie.LottieAnimationView
import com.doudou.video.shuadd.R
import com.lorsalin.video.dialog.RewardDialog
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.view.CircleProgressView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The reward circle floating over the home tab (job 5). */
@RunWith(RobolectricTestRunner::class)
class RewardCircleTest : AppTest() {
    @Before
    fun reset() {
        AdStore.reset()
        AppInitializer.getPrices().clear()
        CountDownManager.listeners.clear()
    }

    private lateinit var main: MainActivity
    /**
     * The circle is found through the CircleProgressView inside it. The parent is the clickable
     * view that holds status, amount and the tips.
     */
    private val circle: ViewGroup get() = main.window.decorView.findViewById<CircleProgressView>(R.id.progress).parent as ViewGroup
    private val status get() = circle.findViewById<TextView>(R.id.status).text.toString()

    /** Lets the feed play until the circle's count reads [count]. */
    private fun fillTo(count: Int) {
        // Up to 200 steps of 100 ms, about 20 s of simulated time, before the test fails with the
        // count it stopped at.
        for (i in 0 until 200) {
            if (status == "$count/3") return
            advance(100)
        }
        throw AssertionError("circle stuck at $status")
    }

    /** Clicks the circle before it is full: a toast, nothing opened. */
    private fun clickTooEarly() {
        circle.performClick()
        assertEquals(main.getString(R.string.circle_not_full_click_tip, 3), ShadowToast.getTextOfLatestToast())
        // Drains every started activity. None having a component means the click opened nothing.
        assertNull(generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component != null })
    }

    @Test
    fun twoSmallRewardsThenFullCircleOpensRewardDialog() {
        loginAs("t3-circle")
        main = launchPaced()
        // The test waits for local cash to match the backend before counting, so the deltas below
        // are exact.
        assertTrue(idleFrames { serverBalances().first == UserManager.cashValue })
        assertEquals("0/3", status)
        clickTooEarly()
        // Pairs of count and expected payment: reaching 1 pays 200 and reaching 2 pays 190.
        for ((count, pay) in listOf(1 to 200L, 2 to 190L)) {
            val cash = serverBalances().first
            val local = UserManager.cashValue
            fillTo(count)
            val amount = circle.findViewById<TextView>(R.id.amount)
            assertTrue(idleFrames { amount.visibility == View.VISIBLE })
            // VC0001: the backend pays 200, then 10 less each turn of the day
            assertEquals("+$pay", amount.text.toString())
            assertEquals(cash + pay, serverBalances().first)
            assertEquals(local + pay, UserManager.cashValue)
            clickTooEarly()
        }
        val cash = serverBalances().first
        fillTo(3)
        val tip = main.getString(R.string.full_circle_pop_1) + main.getString(R.string.full_circle_pop_2)
        // At 3/3 the tip text and a plain (non-Lottie) image appear.
        assertTrue(circle.children.any { it is TextView && it.text.toString() == tip })
        assertTrue(circle.children.any { it is ImageView && it !is LottieAnimationView })
        advance(1000)
        // Even after 1 s, the full circle has paid nothing by itself.
        assertEquals(cash, serverBalances().first)
        assertEquals("3/3", status)

        circle.performClick()
        assertTrue(idleFrames { latestDialog() is RewardDialog }) // shown over the resumed screen itself
        val dialog = latestDialog() as RewardDialog
        val local = UserManager.cashValue
        dialog.view<View>(R.id.only_red_bag).performClick()
        assertTrue(idleFrames { status == "0/3" })
        // The payment is read from the local change and must equal the backend's change.
        val paid = UserManager.cashValue - local
        assertTrue(paid > 0)
        assertEquals(cash + paid, serverBalances().first)
    }

    @Test
    fun fullCircleStaysFullWhenItsDialogPaysNothing() {
        main = launchPaced()
        fillTo(3)
        circle.performClick()
        assertTrue(idleFrames { latestDialog() is RewardDialog })
        // Failing is set after the dialog opens, so the both_btn ad fails. The dialog closes with
        // the failed-to-load toast and the circle stays at 3/3.
        AdStore.failing = true
        (latestDialog() as RewardDialog).view<View>(R.id.both_btn).performClick()
        assertTrue(idleFrames { latestDialog() == null })
        assertEquals(main.getString(R.string.failed_to_load_ad), ShadowToast.getTextOfLatestToast())
        advance(1000)
        assertEquals("3/3", status)
        // Once ads work again, the full circle still opens its dialog.
        AdStore.failing = false
        circle.performClick()
        assertTrue(idleFrames { latestDialog() is RewardDialog })
    }
}
