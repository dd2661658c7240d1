/*
 * Exercises the main screen: tab labels and login gating, the red balance counting up, double back
 * press to exit, the new-user bonus with its reward toast and withdrawal guide, and the
 * device-type check that App runs at start. AdStore is reset before each test, and each test ends
 * by posting event_device_type with true on FlowBus. blockDialogs ties a shown dialog to its
 * screen by unwrapping the dialog's context down to an Activity. It then matches the TipDialog
 * whose text is the invalid-device message.
 */
package com.lorsalin.video

import adcore.AdStore
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.doAfterTextChanged
import analytics.Analytics
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.dialog.LoginDialog
import com.lorsalin.video.dialog.NewUserDialog
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.flowbus.FlowBus
import com.milavia.report.sdk.FunReportSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tab.TabItemView

/** Job 2 (main screen) and job 20 (device check). */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTest() {
    /**
     * AdStore holds static state. Resetting it keeps one test's ad results out of the next test.
     */
    @Before
    fun setUp() = AdStore.reset()

    /**
     * This runs after every test, including one whose device check blocked the device.
     */
    @After
    fun tearDown() = FlowBus.post("event_device_type", true)

    /**
     * The child is cast to TabItemView, which exposes labelView and isSelected.
     */
    private fun MainActivity.tab(i: Int) = findViewById<ViewGroup>(R.id.tab_layout).getChildAt(i) as TabItemView

    private fun MainActivity.fragment(tag: String) = supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun tabsAskLoginBalanceCountsUpRedOpensWithdrawalBackTwiceExits() {
        // Launched as launchToMain does, watching the red balance from before the screen first shows it.
        val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMain()).create()
        // The listener is attached after create() but before start and resume, so every value the
        // header shows is recorded from its first display onward.
        val shown = mutableListOf<String>()
        controller.get().findViewById<TextView>(R.id.red).doAfterTextChanged { shown += it.toString() }
        val main = controller.start().postCreate(null).resume().visible().get()
        // The expected tab order, index 0 to 3, is home, task, sign-in and withdrawal.
        assertEquals(listOf("首页", "任务", "签到", "提现"), (0..3).map { main.tab(it).labelView.text.toString() })
        assertTrue(main.tab(0).isSelected)
        // The new user's cash from the server counts up in the header.
        assertTrue(idleUntil { shown.lastOrNull() == "0.3元" })
        // Values like "0.1元", "0.2元" become 0.1, 0.2. The list must have more than three entries,
        // and no value may be smaller than the one before it.
        val counted = shown.map { it.removeSuffix("元").toDouble() }
        assertTrue("counts up: $shown", counted.size > 3 && counted.zipWithNext().all { (a, b) -> a <= b })
        (latestDialog() as NewUserDialog).dismiss()

        // While logged out, every non-home tab opens a login dialog, and the selection stays on
        // home.
        for (i in 1..3) {
            main.tab(i).performClick()
            val login = latestDialog()
            assertTrue(login is LoginDialog)
            login!!.dismiss()
            assertTrue(main.tab(0).isSelected)
        }
        main.findViewById<View>(R.id.red_layout).performClick()
        assertTrue(latestDialog() is LoginDialog)
        latestDialog()!!.dismiss()

        // After logging in, the same header tap selects tab 3 and shows the withdrawal fragment
        // instead of home.
        loginAs("t1-main")
        main.findViewById<View>(R.id.red_layout).performClick()
        assertTrue(main.tab(3).isSelected)
        val withdrawal = main.fragment(MainActivity.TAB_WITHDRAWAL)!!
        assertTrue(withdrawal.isVisible && !main.fragment(MainActivity.TAB_HOME)!!.isVisible)
        // The first red-bag item (1 sign day needed) is selected.
        assertTrue(idleUntil { withdrawal.requireView().findViewById<View>(R.id.withdrawal_btn).isEnabled })
        assertTrue(withdrawal.requireView().findViewById<TextView>(R.id.red_bag_condition_desc).text.startsWith("累计签到1天"))

        // The first back press only shows the exit tip. The second press finishes the activity.
        main.onBackPressed()
        assertEquals(main.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun newUserBonusThenRewardToastThenWithdrawalGuide() {
        val main = launchToMain()
        val bonus = latestDialog() as NewUserDialog
        assertEquals("0.3", bonus.view<TextView>(R.id.value).text.toString())
        // added is captured before the click, so its entries are what the click puts on screen.
        // The first is the toast; the rest are the flying icons.
        val added = main.decorAdditions()
        bonus.view<View>(R.id.btn).performClick()
        assertFalse(bonus.isShowing)
        // The reward toast, then the icons flying from it to the balance; the toast goes after 2.1 s.
        assertTrue(idleUntil { added.size > 1 })
        val toast = added.first()
        assertTrue(toast.texts().contains("+3000"))
        assertTrue(added.drop(1).all { it is ImageView })
        advance(2_100)
        assertNull(toast.parent)
        // The withdrawal guide, 2.5 s after the dialog closed.
        advance(400)
        // At 2,100 + 400 = 2,500 ms after the dialog closed, the guide has logged its event and
        // set its stored flag.
        assertTrue(Analytics.events.contains("withdraw_guide_show"))
        assertTrue(AppSettings.getFlag("action_show_withdrawal_guide"))
        val root = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The guide is taken as the last LinearLayout child of the content root.
        val guide = root.children.last { it is LinearLayout }
        // Logging in first means the guide's click reaches the withdrawal tab rather than a login
        // dialog.
        loginAs("t1-guide")
        guide.performClick()
        assertTrue(main.tab(3).isSelected)
        assertNull(guide.parent)
    }

    /**
     * The loop peels ContextWrapper layers until it reaches an Activity or a non-wrapper base
     * context.
     */
    private fun owner(dialog: Dialog): Context {
        var c = dialog.context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c
    }

    /** The shown dialogs of [owner] that block the app for its device type. */
    private fun blockDialogs(owner: MainActivity): List<Dialog> = ShadowDialog.getShownDialogs().filter {
        // Identity comparison keeps a second MainActivity's block dialog from counting for the
        // first one.
        owner(it) === owner && it.isShowing && it is TipDialog &&
            it.view<TextView>(R.id.tv_content).text.toString() == owner.getString(R.string.invalid_device_type)
    }

    /** The device id that the check at App's start (BuildConfig.SHUZILM_ENABLED) reported. */
    private fun reportedDeviceId() = FunReportSdk.sent.last { it.key == "smdid" }.value["smdid"] as String

    @Test
    fun deviceCheckAtStartReportsAndVerifiesTheDevice() {
        // The id was already reported while App started, before any screen exists.
        assertTrue(reportedDeviceId().isNotEmpty())
        val main = launchToMain()
        assertTrue(idleUntil { FunReportSdk.b().h("shuzilm_dt_0") })
        // The -1 default makes a missing value distinguishable from the allowed result 0.
        assertEquals(0, AppSettings.getInt("device_type", -1))
        assertTrue(blockDialogs(main).isEmpty())
    }

    @Test
    fun deviceCheckAtStartBlocksAnInvalidDevice() {
        // The check's request waits for the main looper, which has not run since App started.
        val did = reportedDeviceId()
        // The device is blocked before anything idles, and unblocked in finally so later tests see
        // an allowed device.
        backend.blockDevice(did)
        try {
            val main = launchToMain()
            assertTrue(idleUntil { blockDialogs(main).isNotEmpty() })
            assertTrue(FunReportSdk.b().h("shuzilm_dt_1"))
            assertFalse(FunReportSdk.b().h("shuzilm_dt_0"))
            assertEquals(1, AppSettings.getInt("device_type"))
            val block = blockDialogs(main).single()
            // The block cannot be escaped from the dialog: it is not cancelable, it has no close
            // icon and no right button, and its only button is exit.
            assertFalse(shadowOf(block).isCancelable)
            assertEquals(View.GONE, block.view<View>(R.id.iv_close).visibility)
            assertEquals(main.getString(R.string.exit), block.view<TextView>(R.id.tv_dialog_btn_one).text.toString())
            assertEquals(View.GONE, block.view<View>(R.id.tv_dialog_btn_right).visibility)

            // The verdict stays: a screen started later blocks as soon as it starts.
            val later = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The second activity is built with no intent and still blocks, because it uses the
            // stored verdict.
            assertTrue(idleUntil { blockDialogs(later).isNotEmpty() })
        } finally {
            backend.allowDevice(did)
        }
    }
}
