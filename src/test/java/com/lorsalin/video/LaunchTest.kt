/*
 * Robolectric tests of SplashActivity: remote config and privacy consent before the splash ad, the
 * ad's close leading to MainActivity with the launch data, and a click-through returning before
 * the close. Others cover a single failed user-info request, the new-user check failing with exit
 * and retry, and consent rejected twice. The server base URL is restored after each test because
 * one test points it at an unreachable address.
 */
package com.lorsalin.video

import adcore.AdStore
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.dialog.PrivacyConfirmDialog
import com.lorsalin.video.dialog.PrivacyDialog
import com.lorsalin.video.dialog.TipDialog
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

/** Job 1: the launch, from the launcher tap to MainActivity. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppTest() {
    @Before
    fun setUp() = AdStore.reset()

    @After
    fun tearDown() {
        ApiConfig.baseUrl = backend.baseUrl()
    }

    /**
     * Creates, starts and resumes SplashActivity, optionally with a launch intent.
     */
    private fun splash(intent: Intent? = null) = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    @Test
    fun launchFetchesConfigAsksConsentShowsSplashAdThenOpensMain() {
        val data = Uri.parse("video://open/home")
        // Launched as from the launcher, with a data URI to be forwarded.
        val splash = splash(Intent(Intent.ACTION_MAIN).setData(data))
        // App fetched the remote config in the main process.
        assertTrue(idleUntil { AppSettings.isSceneEnabled() })
        assertTrue(idleUntil { latestDialog() is PrivacyDialog })
        assertFalse(AppSettings.isPrivacyAccepted())
        val sid = splash.getString(R.string.splash_sid)
        // Splash ad loads are counted before consent, so exactly one more can be checked after it.
        val adsBefore = AdManager.loadedAdIds.count { it.startsWith(sid) }
        val acceptedAt = SystemClock.uptimeMillis()
        latestDialog()!!.findViewById<View>(R.id.accept).performClick()
        assertTrue(AppSettings.isPrivacyAccepted())
        // Accepting makes the progress bar visible at once.
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.progress_bar).visibility)

        var next: Intent? = null
        // Captures the first started activity; the loop ends as soon as one exists.
        assertTrue(idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        // The splash ad was loaded and shown, and its close ended the splash before any timer ran out.
        assertEquals(adsBefore + 1, AdManager.loadedAdIds.count { it.startsWith(sid) })
        assertTrue(SystemClock.uptimeMillis() - acceptedAt < 2_000)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // The launch intent's data URI is passed on to MainActivity.
        assertEquals(data, next!!.data)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashAdClickedAndClosedAfterTheReturnOpensMainOnce() {
        AdStore.clickThrough = true
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        val sid = splash.getString(R.string.splash_sid)
        val shown = AdManager.loadedAdIds.count { it.startsWith(sid) }
        // Accepts consent whenever a dialog with an accept button is up, until one more splash ad
        // has been loaded.
        assertTrue(idleUntil {
            latestDialog()?.findViewById<View>(R.id.accept)?.performClick()
            AdManager.loadedAdIds.count { it.startsWith(sid) } > shown
        })
        controller.pause() // the clicked ad's page opens over the splash
        controller.resume()
        AdStore.returnFromClick() // its close comes after the return
        // Gives any duplicate start 500 of idle time to appear.
        idleUntil(500) { false }
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.toList()
        // Pause, resume and the late close together must start MainActivity exactly once.
        assertEquals(listOf(MainActivity::class.java.name), started.map { it.component!!.className })
    }

    @Test
    fun oneFailedUserInfoRequestKeepsTheLogin() {
        loginAs("t1-brief-outage")
        val token = AppSettings.token
        // Lets login-time requests finish before the failure is queued, so it hits this request.
        assertTrue(settle())
        // Only the next server request fails.
        backend.failNext(1)
        var ok: Boolean? = null
        UserManager.requestUserInfo { ok = it }
        assertTrue(idleUntil { ok != null })
        // The request still reports success, and the token is kept.
        assertEquals(true to token, ok to AppSettings.token)
    }

    @Test
    fun checkNewUserFailureOffersExitAndRetry() {
        // Points requests at an address that cannot connect; tearDown restores it.
        ApiConfig.baseUrl = deadAddress()

        val first = splash()
        assertTrue(idleUntil { latestDialog() is TipDialog })
        val tip = latestDialog()!!
        assertEquals(first.getString(R.string.failed_to_connect_server), tip.view<TextView>(R.id.tv_content).text.toString())
        assertEquals(first.getString(R.string.exit_app), tip.view<TextView>(R.id.tv_dialog_btn_left).text.toString())
        tip.view<View>(R.id.tv_dialog_btn_left).performClick()
        // The left button, exit, finishes the splash.
        assertTrue(first.isFinishing)

        val second = splash()
        assertTrue(idleUntil { latestDialog() is TipDialog })
        val retry = latestDialog()!!.view<TextView>(R.id.tv_dialog_btn_right)
        assertEquals(second.getString(R.string.retry), retry.text.toString())
        // Restored before the retry, so the check can now pass.
        ApiConfig.baseUrl = backend.baseUrl()
        retry.performClick()
        // The check passes now, so the launch goes on to the consent.
        assertTrue(idleUntil { latestDialog() is PrivacyDialog })
        assertFalse(second.isFinishing)
    }

    @Test
    fun rejectingConsentAsksAgainAndSecondRejectCloses() {
        val splash = splash()
        assertTrue(idleUntil { latestDialog() is PrivacyDialog })
        latestDialog()!!.findViewById<View>(R.id.reject).performClick()
        assertTrue(latestDialog() is PrivacyConfirmDialog)
        // Confirming in step 2 shows step 1 again.
        latestDialog()!!.findViewById<View>(R.id.accept).performClick()
        assertTrue(latestDialog() is PrivacyDialog)
        latestDialog()!!.findViewById<View>(R.id.reject).performClick()
        // Rejecting on both steps in a row closes the splash without consent and without starting
        // anything.
        latestDialog()!!.findViewById<View>(R.id.reject).performClick()
        assertNull(latestDialog())
        assertTrue(splash.isFinishing)
        assertFalse(AppSettings.isPrivacyAccepted())
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
