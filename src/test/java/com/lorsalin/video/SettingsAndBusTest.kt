/*
 * Checks behaviour that several parts share: FlowBus delivery to MainActivity, the saved login
 * token, the new-user check flag, and the review mode driven by the promotion config's
 * target_version_code. Tests reach the fake backend through ApiConfig.baseUrl. tearDown restores
 * that address, the config's target value and the new-user bonus, so a test that changes any of
 * them does not affect the next.
 */
package com.lorsalin.video

import adcore.AdStore
import android.view.View
import android.view.ViewGroup
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.Config
import com.lorsalin.video.dialog.LoginDialog
import com.lorsalin.video.dialog.NewUserDialog
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.ApiConfig
import com.lorsalin.video.ui.viewmodel.UserManager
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

/** The rules jobs 1 and 2 rest on: FlowBus delivery and the settings several parts share. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndBusTest : AppTest() {
    @Before
    fun setUp() = AdStore.reset()

    @After
    fun tearDown() {
        ApiConfig.baseUrl = backend.baseUrl()
        backend.promotionConfig().addProperty("target_version_code", 10002)
        UserManager.newUserBonusLiveData.value = null
    }

    /**
     * Requests the user info and runs the looper until the callback reports. It returns the
     * success flag, or null if no callback came within idleUntil's wait.
     */
    private fun userInfo(): Boolean? {
        var ok: Boolean? = null
        UserManager.requestUserInfo { ok = it }
        idleUntil { ok != null }
        return ok
    }

    @Test
    fun busDeliversFromRegistrationInTheConstructorButOnlyWhileStarted() {
        // Posted before MainActivity exists, so a non-sticky bus must never show it.
        FlowBus.post("event_get_red_and_coin", 111L to 0L)
        // MainActivity observes in its constructor, before onCreate.
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // Posted after the activity object is built but before create, so the observer registered
        // in the constructor receives it and holds it until the activity starts.
        FlowBus.post("event_get_red_and_coin", 222L to 0L)
        val main = controller.create().get()
        val added = main.decorAdditions()
        fun shown() = added.flatMap { it.texts() }
        // The activity is created but not started, so +222 must not be on screen yet.
        assertTrue(main.window.decorView.texts().none { it == "+222" })
        controller.start()
        assertTrue(idleUntil { shown().contains("+222") })
        // Non-sticky: what was posted before the observer came is not delivered.
        assertFalse(shown().contains("+111"))

        // Once the activity is stopped, a post is held back: 500 ms of waiting shows nothing, and
        // the next start delivers it.
        controller.resume().pause().stop()
        FlowBus.post("event_get_red_and_coin", 333L to 0L)
        idleUntil(500) { false }
        assertFalse(shown().contains("+333"))
        controller.start()
        assertTrue(idleUntil { shown().contains("+333") })

        // A post without a value reaches an observer typed Any.
        controller.resume()
        loginAs("t1-bus")
        val tabs = main.findViewById<ViewGroup>(R.id.tab_layout)
        // Tab 3 is selected first so that the return to tab 0 on event_switch_home shows in the
        // selection state.
        tabs.getChildAt(3).performClick()
        FlowBus.post("event_switch_home")
        idleUntil(500) { false }
        assertTrue(tabs.getChildAt(0).isSelected && !tabs.getChildAt(3).isSelected)
    }

    @Test
    fun savedTokenIsSentWithTheNextRequestAndAnUnknownOneIsDropped() {
        loginAs("t1-token")
        assertEquals(true, userInfo())
        assertTrue(UserManager.userInfoLiveData.value!!.nickname!!.startsWith("微信用户"))
        assertTrue(UserManager.isLoggedIn())

        // The server refuses an unknown token. The user info call still succeeds because its retry
        // runs as a guest, which logs the user out.
        AppSettings.token = "unknown-token"
        // The server refuses it; the token is dropped and the retry goes as a guest.
        assertEquals(true, userInfo())
        assertFalse(UserManager.isLoggedIn())
        assertTrue(UserManager.userInfoLiveData.value!!.nickname!!.startsWith("用户"))
    }

    @Test
    fun checkNewFlagSetOnceIsSeenBySplashAndUserInfo() {
        launchToMain()
        assertTrue(AppSettings.getFlag("action_check_new"))

        // The next launch skips the user check, so a dead server does not stop it.
        ApiConfig.baseUrl = deadAddress()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(idleUntil { shadowOf(splash).peekNextStartedActivity() != null })
        assertFalse(latestDialog() is TipDialog)

        // A later answer that calls the guest new pays no second bonus.
        ApiConfig.baseUrl = backend.baseUrl()
        // The answer calls the guest new again, yet the bonus live data stays null and only the
        // one NewUserDialog from the first launch was ever shown.
        assertEquals(true, userInfo())
        idleUntil(500) { false }
        assertNull(UserManager.newUserBonusLiveData.value)
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is NewUserDialog })
    }

    @Test
    fun reviewModeFollowsTargetVersionCodeFromTheConfig() {
        // Waits for the app's start-up config to arrive before changing it.
        assertTrue(idleUntil { AppSettings.isSceneEnabled() })
        assertFalse(AppSettings.isReviewMode())
        // A target one below this build's version code turns review mode on.
        backend.promotionConfig().addProperty("target_version_code", BuildConfig.VERSION_CODE - 1)
        Config.fetchPromotionConfig()
        assertTrue(idleUntil { AppSettings.isReviewMode() })

        val main = launchToMain()
        val tabs = main.findViewById<ViewGroup>(R.id.tab_layout)
        // In review mode, tab 1 opens the task page without asking for a login.
        tabs.getChildAt(1).performClick()
        assertFalse(latestDialog() is LoginDialog)
        assertTrue(main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_TASK)!!.isVisible)

        // A target equal to this build is no review.
        backend.promotionConfig().addProperty("target_version_code", BuildConfig.VERSION_CODE)
        Config.fetchPromotionConfig()
        assertTrue(idleUntil { !AppSettings.isReviewMode() })
        tabs.getChildAt(2).performClick()
        assertTrue(latestDialog() is LoginDialog)
    }
}
