/*
 * Tests the task tab: the order of its rows, claiming a task for coins, and the count on the tab's
 * red dot. start builds a fresh day, watches the given number of reward videos, waits for the
 * sign-in they complete and opens tab 1. rows turns each task row into one comparable string.
 * Balances are checked both in UserManager and on the fake server.
 */
package com.lorsalin.video

import adcore.AdStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.doudou.video.shuadd.R
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The task tab (job 10): the sorted list, claiming, the tab's red dot. */
@RunWith(RobolectricTestRunner::class)
class TaskTabTest : AppTest() {
    private lateinit var main: MainActivity

    @Before
    fun reset() {
        AdStore.reset()
        CountDownManager.listeners.clear()
    }

    /** A logged-in user who has watched [ads] reward videos today, on the task tab. */
    private fun start(user: String, ads: Int) {
        main = launchFreshDay(user)
        main.watchRewardAds(ads)
        // check throws if a wait times out, so setup fails before any assertion runs.
        check(idleUntil { TaskManager.signInfo.value?.isSigned == true })
        main.clickTab(1)
        check(settle())
    }

    private fun items() = main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_TASK)!!
        .requireView().findViewById<RecyclerView>(R.id.recycler_view).items()

    /** The task rows: title, progress, reward, button text ("(off)" when disabled). */
    private fun rows(): List<String> = items().map {
        fun t(id: Int) = it.findViewById<TextView>(id).text
        "${t(R.id.title)} ${t(R.id.progress)} ${t(R.id.reward)} ${t(R.id.btn)}" +
            if (it.findViewById<View>(R.id.btn).isEnabled) "" else " (off)"
    }

    private fun claim(title: String) = items().first { it.findViewById<TextView>(R.id.title).text == title }
        .findViewById<View>(R.id.btn).performClick()

    /**
     * The dot on tab 1's TabItemView: its text while visible, null while hidden.
     */
    private fun dot(): String? = (main.findViewById<android.view.ViewGroup>(R.id.tab_layout).getChildAt(1)
        as tab.TabItemView).dotView.let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun claimsAFinishedTaskForItsCoins() {
        start("t4-task", 6)
        assertTrue(idleUntil { rows().firstOrNull() == "看5个视频领金币 进度 5/5 +500金币 领取" })
        claim("看5个视频领金币")
        assertTrue(idleUntil { UserManager.coinValue == 500L })
        assertEquals(500L, serverBalances().second)
        // A claimed task leaves the list.
        assertTrue(rows().none { it.startsWith("看5个视频领金币") })
        // The coin text on the main screen updates later, so 1.1 s is advanced before it is read.
        advance(1100)
        assertEquals("500", main.text(R.id.coin))
    }

    @Test
    fun claimableTasksComeFirstAndOnlyCountedOnesLightTheDot() {
        // Ten videos finish both video tasks and the sign-in, leaving the red packet task at 0/10,
        // disabled and last.
        start("t4-task-order", 10)
        assertTrue(idleUntil { rows().getOrNull(1)?.startsWith("看10个视频领金币") == true })
        assertEquals(listOf(
            "看5个视频领金币 进度 5/5 +500金币 领取",
            "看10个视频领金币 进度 10/10 +1000金币 领取",
            "完成今日签到 进度 1/1 +300金币 领取",
            "看视频领红包 进度 0/10 +0金币 未完成 (off)"), rows())
        // the 5-video task is claimable too, but does not count toward the dot
        assertEquals("2", dot())
        claim("完成今日签到")
        assertTrue(idleUntil { UserManager.coinValue == 300L && dot() == "1" })
        claim("看10个视频领金币")
        assertTrue(idleUntil { UserManager.coinValue == 1300L && dot() == null })
        // The 5-video task stays listed and claimable; the balance is 300 + 1000 = 1300.
        assertEquals(listOf("看5个视频领金币 进度 5/5 +500金币 领取", "看视频领红包 进度 0/10 +0金币 未完成 (off)"), rows())
        assertEquals(1300L, serverBalances().second)
    }
}
