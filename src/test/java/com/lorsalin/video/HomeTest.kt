/*
 * Robolectric tests of the home tab driven through MainActivity, reaching its fragment by TAB_HOME
 * and the feed as the container's first child. They cover the feed's 100 ms ticks, its refresh and
 * back handling, and the barrage switch and its persistence across launches. They also cover the
 * red video button's login gate and server-priced dialog, and the treasure box after every third
 * reward ad with its countdown, payout and expiry.
 */
package com.lorsalin.video

import adcore.AdStore
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.test.platform.app.InstrumentationRegistry
import com.doudou.video.shuadd.R
import com.lorsalin.video.dialog.BoxDialog
import com.lorsalin.video.dialog.LoginDialog
import com.lorsalin.video.ui.viewmodel.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home tab: video feed, barrage switch, red video button and treasure box (jobs 4, 6, 8, 9). */
@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {
    @Before
    fun reset() {
        AdStore.reset()
        AppInitializer.getPrices().clear()
        CountDownManager.listeners.clear()
    }

    private val MainActivity.home: ViewGroup get() = supportFragmentManager.findFragmentByTag(MainActivity.TAB_HOME)!!.requireView() as ViewGroup

    private val MainActivity.feed: ListView get() = home.findViewById<ViewGroup>(R.id.container).getChildAt(0) as ListView

    /** Claims the red video button's reward through its dialog and a reward ad. */
    private fun MainActivity.claimRedVideo() {
        openRewardDialog().view<View>(R.id.both_btn).performClick()
        // The claim is done once no dialog is left.
        assertTrue(idleFrames { latestDialog() == null })
    }

    /** The user leaves the app: its window goes and the activity is destroyed. */
    private fun exit(main: MainActivity) {
        main.windowManager.removeViewImmediate(main.window.decorView)
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main)
    }

    @Test
    fun feedTicksWhilePlayingRefreshesOnHomeTapAndTakesBackPresses() {
        loginAs("t3-feed")
        val main = launchPaced()
        var ticks = 0
        CountDownManager.listeners.add(object : CountDownManager.TickListener {
            override fun onTick(time: Long) { ticks++ }
        })
        advance(1000)
        // Ten ticks are expected in 1 s; 9 to 11 allows for where the second falls relative to a
        // tick.
        assertTrue("playing feed ticks every 100 ms: $ticks", ticks in 9..11)
        main.clickTab(1) // the task tab hides the feed
        ticks = 0
        advance(1000)
        // With the feed hidden, the ticker delivers nothing.
        assertEquals(0, ticks)
        main.clickTab(0)
        advance(1000)
        assertTrue(ticks >= 9)

        // Tapping the already selected home tab reloads the feed, so the first number in the item
        // label goes from 1 to 2.
        assertEquals("Video 1-1", main.feed.adapter.getItem(0))
        main.clickTab(0)
        assertEquals("Video 2-1", main.feed.adapter.getItem(0))

        main.feed.setSelection(5)
        advance(100)
        assertTrue(main.feed.firstVisiblePosition > 0)
        val toasts = ShadowToast.shownToastCount()
        // No toast on this press, and the feed reloads (Video 3-1) as well as scrolling up.
        main.onBackPressed() // taken by the feed: back to its first item
        advance(100)
        assertEquals(0, main.feed.firstVisiblePosition)
        assertEquals("Video 3-1", main.feed.adapter.getItem(0))
        assertEquals(toasts, ShadowToast.shownToastCount())
        main.onBackPressed()
        // With the feed already at the top, back falls through to the exit prompt toast.
        assertEquals(main.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun barrageSwitchStartsStopsAndIsKept() {
        var main = launchPaced()
        val lines = main.resources.getStringArray(R.array.barrage_list).toSet()
        // Counts TextView children of the home view whose text is one of the barrage lines.
        fun shown(m: MainActivity) = m.home.children.count { it is TextView && it.text.toString() in lines }
        val switch = main.home.findViewById<SwitchCompat>(R.id.barrage_switch)
        assertFalse(switch.isChecked)
        assertEquals(0, shown(main))
        switch.performClick()
        // Switching on shows one line at once and another after 3 s; switching off removes them
        // all, and none return.
        assertEquals(1, shown(main))
        advance(3000)
        assertEquals(2, shown(main))
        switch.performClick()
        assertEquals(0, shown(main))
        advance(3000)
        assertEquals(0, shown(main))
        // Left on, so the next launch must restore it.
        switch.performClick()

        exit(main)
        main = launchPaced()
        assertTrue(main.home.findViewById<SwitchCompat>(R.id.barrage_switch).isChecked)
        advance(3100)
        // 3.1 s gives the restored switch time to put a line up.
        assertTrue(shown(main) > 0)
    }

    @Test
    fun redVideoButtonAsksLoginThenOpensServerRewardDialog() {
        AdStore.setPrice(App.instance.getString(R.string.reward_video_sid), 42.0)
        var main = launchPaced()
        val red = main.home.findViewById<View>(R.id.video_red)
        assertTrue(idleFrames { advance(200); red.visibility == View.VISIBLE })
        red.performClick()
        assertTrue(latestDialog() is LoginDialog)
        // Logged out, the tap opens the login dialog and starts no activity with a component.
        assertNull(generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component != null })

        loginAs("t3-red-button")
        exit(main)
        main = launchPaced()
        val dialog = main.openRewardDialog() // shown over the resumed screen itself
        // the backend's offer for price 42: base 4000 + 420, red bag alone 160 + 42
        assertEquals("+4420", dialog.view<TextView>(R.id.red_bag_value).text.toString())
        assertEquals(main.getString(R.string.only_get_red_bag, 202), dialog.view<TextView>(R.id.only_red_bag).text.toString())
    }

    @Test
    fun everyThirdRewardAdShowsTreasureBoxThatPaysCoins() {
        loginAs("t3-box")
        val main = launchPaced()
        CountDownManager.listeners.clear() // the circle stands still: its rewards would mix in
        val box = main.home.findViewById<View>(R.id.box_group)
        repeat(3) { round ->
            assertFalse("box after $round ads", round > 0 && idleFrames(1500) { box.visibility == View.VISIBLE })
            main.claimRedVideo()
        }
        assertTrue(idleFrames { box.visibility == View.VISIBLE })
        // The box counts down from two minutes, one second per second.
        assertEquals("02:00", main.home.findViewById<TextView>(R.id.box_time).text.toString())
        advance(1000)
        assertEquals("01:59", main.home.findViewById<TextView>(R.id.box_time).text.toString())

        // Balances as the server holds them, compared with UserManager before and after opening
        // the box.
        val (cash, coin) = serverBalances()
        assertEquals(coin, UserManager.coinValue)
        main.home.findViewById<View>(R.id.box).performClick()
        val dialog = latestDialog() as BoxDialog
        assertEquals(main.getString(R.string.only_left_count, 6), dialog.view<TextView>(R.id.left_count).text.toString())
        dialog.view<View>(R.id.btn).performClick()
        assertTrue(idleFrames { !dialog.isShowing })
        // The box pays 300 coins on the server and locally, and cash stays the same.
        assertEquals(cash to coin + 300, serverBalances())
        assertEquals(coin + 300, UserManager.coinValue)
        assertEquals(cash, UserManager.cashValue)
    }

    @Test
    fun treasureBoxLeftToRunOutGoesWithItsDialog() {
        loginAs("t3-box-out")
        val main = launchPaced()
        CountDownManager.listeners.clear()
        repeat(3) { main.claimRedVideo() }
        val box = main.home.findViewById<View>(R.id.box_group)
        assertTrue(idleFrames { box.visibility == View.VISIBLE })
        main.home.findViewById<View>(R.id.box).performClick()
        val dialog = latestDialog() as BoxDialog
        // 120.5 s brings the two-minute countdown to 00:00; one more second hides the box and
        // dismisses its open dialog.
        advance(120_500)
        assertEquals("00:00", main.home.findViewById<TextView>(R.id.box_time).text.toString())
        advance(1_000)
        assertEquals(View.GONE, box.visibility)
        assertFalse(dialog.isShowing)
    }
}
