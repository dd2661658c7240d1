/*
 * Tests the sign tab: the progress pop over the tab bar, the list of sign-day rewards, and
 * claiming a day through a reward video. Each test starts from launchFreshDay for a new user, and
 * watchRewardAds moves today's progress; six videos sign the day. The sign getter looks up the
 * fragment by tag on every call, so it always reflects the current instance. CountDownManager
 * listeners are cleared before each test so countdowns left from earlier tests do not fire into
 * this one.
 */
package com.lorsalin.video

import adcore.AdStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.doudou.video.shuadd.R
import com.lorsalin.video.dialog.SignRuleDialog
import com.lorsalin.video.net.ApiConfig
import com.lorsalin.video.dialog.SignSuccessDialog
import com.lorsalin.video.ui.HomeFragment
import com.lorsalin.video.ui.SignFragment
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.view.EmptyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The sign tab (job 11): today's progress, the sign-day rewards, claiming one through a video. */
@RunWith(RobolectricTestRunner::class)
class SignTabTest : AppTest() {
    private lateinit var main: MainActivity
    private val sign get() = main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_SIGN) as SignFragment

    @Before
    fun reset() {
        AdStore.reset()
        CountDownManager.listeners.clear()
    }

    private fun start(user: String) {
        main = launchFreshDay(user)
    }

    /**
     * The item views currently laid out in the sign list.
     */
    private fun days() = sign.requireView().findViewById<RecyclerView>(R.id.recycler_view).items()

    /**
     * Joins the day, title and button texts with spaces, giving one string per row to compare.
     */
    private fun View.row() = listOf(R.id.day, R.id.title, R.id.btn).joinToString(" ") { findViewById<TextView>(it).text }

    /** Taps the first day and waits for the claim to end: the success dialog, or a toast. */
    private fun claimFirstDay(): SignSuccessDialog? {
        // Toasts are reset first so an earlier toast cannot end the wait, and a reward ad is
        // loaded so the tap can play a video.
        ShadowToast.reset()
        loadRewardAd()
        days().first().performClick()
        idleUntil { latestDialog() is SignSuccessDialog || ShadowToast.shownToastCount() > 0 }
        return latestDialog() as? SignSuccessDialog
    }

    @Test
    fun watchedAdsSignTodayThenTheDayIsClaimedThroughAVideo() {
        start("t4-sign")
        // the pop over the tab bar shows today's progress; tapping the sign tab taps it away
        val root = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The pop is a TextView added to the root content view; it is found by its text at zero
        // progress.
        val pop = { root.children.filterIsInstance<TextView>().firstOrNull { it.text.toString() == "观看视频0/6次即可完成今日签到" } }
        assertTrue(idleUntil { pop() != null })
        main.clickTab(2)
        assertNull(pop())
        assertEquals("0", sign.requireView().findViewById<TextView>(R.id.sign_day).text)
        assertEquals("今日进度：0/6", sign.requireView().findViewById<TextView>(R.id.sign_progress).text)
        assertEquals(9, days().size)
        assertEquals("累计签到1天（0/1） +0.1元 未完成", days().first().row())
        assertEquals("累计签到30天（0/30） +5元 未完成", days().last().row())

        sign.requireView().findViewById<View>(R.id.rule).performClick()
        assertTrue(latestDialog() is SignRuleDialog)
        latestDialog()!!.dismiss()
        // Before the day is signed, claiming the first day shows a toast and no dialog.
        assertNull(claimFirstDay())
        assertEquals("签到天数未达成，继续加油", ShadowToast.getTextOfLatestToast())

        // Six videos complete today's sign-in.
        main.watchRewardAds(6)
        assertTrue(idleUntil { TaskManager.signInfo.value?.isSigned == true })
        assertTrue(ShadowToast.showedToast("签到成功"))
        assertEquals("1", sign.requireView().findViewById<TextView>(R.id.sign_day).text)
        assertEquals("今日进度：6/6", sign.requireView().findViewById<TextView>(R.id.sign_progress).text)
        assertEquals("累计签到1天（1/1） +0.1元 领取", days().first().row())

        val dialog = claimFirstDay()!!
        assertEquals("+0.1元", dialog.view<TextView>(R.id.value).text.toString())
        // The server cash balance grows by 1000 over the new user's 3000 for the +0.1 shown, so
        // 0.1 is 1000 in the server's unit.
        assertEquals(NEW_USER_CASH + 1000, serverBalances().first)
        // The dialog's button leads to the home tab and hides the sign tab.
        dialog.view<View>(R.id.btn).performClick()
        assertTrue(idleUntil { (main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_HOME) as HomeFragment).isVisible })
        assertTrue(!sign.isVisible)
    }

    @Test
    fun aSignDayIsPaidOnce() {
        start("t4-sign-once")
        main.clickTab(2)
        main.watchRewardAds(6)
        assertTrue(idleUntil { days().firstOrNull()?.row() == "累计签到1天（1/1） +0.1元 领取" })
        // Keeps the day-1 task object so it can be claimed again after the list has moved on.
        val day1 = TaskManager.signInfo.value!!.tasks!!.first()
        claimFirstDay()!!.dismiss()
        // the list drops the paid day; a tap on the row still shown before that is refused
        assertTrue(idleUntil { days().first().row() == "累计签到2天（1/2） +0.2元 未完成" })
        loadRewardAd()
        ShadowToast.reset()
        // Calling the fragment directly replays a tap on the already paid day. The claim is
        // refused with a toast, and the balance stays at a single payment.
        sign.onSignTaskClicked(day1)
        assertTrue(idleUntil { ShadowToast.shownToastCount() > 0 })
        assertEquals("领取失败，请稍后再试", ShadowToast.getTextOfLatestToast())
        assertTrue(latestDialog() !is SignSuccessDialog)
        assertEquals(NEW_USER_CASH + 1000, serverBalances().first)
    }

    @Test
    fun withoutTheServerTheListIsEmptyAndRetryReloadsIt() {
        start("t4-sign-empty")
        val server = ApiConfig.baseUrl
        try {
            ApiConfig.baseUrl = "http://127.0.0.1:9/" // nothing listens there
            main.clickTab(2)
            // With no server the list holds only the EmptyView, yet the progress still reads 0/6.
            assertTrue(idleUntil { days().singleOrNull() is EmptyView })
            assertEquals("今日进度：0/6", sign.requireView().findViewById<TextView>(R.id.sign_progress).text)
        } finally {
            ApiConfig.baseUrl = server
        }
        (days().single() as ViewGroup).children.first { it is TextView && it.text == "重新加载" }.performClick()
        assertTrue(idleUntil { sign.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 9 })
    }

    private companion object {
        /**
         * The cash a new user holds before any claim, in the same unit as serverBalances().first.
         */
        const val NEW_USER_CASH = 3000L
    }
}
