/*
 * Drives the scene pages under Robolectric: the charging page, the install and removal pages that
 * package broadcasts start, and the weather popup. Each test builds a page with Robolectric, then
 * feeds it broadcasts, touches or clicks. It then moves the looper clock with advance or idleUntil
 * so posted timers and retries run before views are read through the text helper. The battery
 * helper is the only source of charge state, so the charging stages follow the order of its calls.
 * AdStore is reset before each test so ad state from one test cannot leak into the next.
 */
package com.lorsalin.video

import adcore.AdStore
import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PermissionInfo
import android.net.Uri
import android.os.BatteryManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorsalin.video.base.AppSettings
import com.ss.sdk.R
import com.ss.sdk.page.ChActivity
import com.ss.sdk.page.IsActivity
import com.ss.sdk.page.UnsActivity
import com.ss.sdk.page.WeActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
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
import weather.WeatherInfo

/** Job 17: the scene pages the scene SDK and the package broadcasts open. */
@RunWith(RobolectricTestRunner::class)
class ScenePagesTest : AppTest() {
    /**
     * A getter, so every use reads the App instance of the running test rather than one captured
     * when the test object was built.
     */
    private val app get() = App.instance
    private val pkg = "com.example.game"

    @Before
    fun reset() = AdStore.reset()

    /**
     * Sends ACTION_BATTERY_CHANGED with the given level and status, then advances 10 ms so the
     * page's receiver and any work it posts have run before the caller asserts.
     */
    private fun battery(level: Int, status: Int) = app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status)).also { advance(10) }

    /** Whether a charge step's loader spins (its animator runs). */
    private fun Activity.spinning(id: Int): Boolean = findViewById<View>(id).let { v ->
        v.javaClass.getDeclaredField("mAnimator").apply { isAccessible = true }.get(v) != null
    }

    @Test
    fun chargingPageShowsClockBatteryStagesAdAndSlidesAway() {
        // The time is read before and after setup, and the shown HH:mm must match one of the two,
        // so a minute boundary passing during setup does not fail the check.
        val before = Calendar.getInstance()
        val ch = Robolectric.buildActivity(ChActivity::class.java).setup().get()
        val clock = listOf(before, Calendar.getInstance()).map { SimpleDateFormat("HH:mm", Locale.getDefault()).format(it.time) }
        assertTrue(ch.text(R.id.time) in clock)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the week array from 0; a
        // Wednesday, 4, reads element 3.
        val week = ch.resources.getStringArray(R.array.scene_week_chinese)[before.get(Calendar.DAY_OF_WEEK) - 1]
        assertEquals(SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(before.time) + "  " + week, ch.text(R.id.date))

        battery(50, BatteryManager.BATTERY_STATUS_CHARGING)
        assertEquals("50%", ch.text(R.id.battery_level))
        assertEquals(ch.getString(R.string.scene_charging), ch.text(R.id.battery_tip))
        // At 50 % while charging, only the first stage's loader spins.
        assertTrue(ch.spinning(R.id.step1_loading) && !ch.spinning(R.id.step2_loading))
        // 85 % moves the spin to the second stage and 96 % to the third; these sample levels are
        // all the test pins about the stage limits.
        battery(85, BatteryManager.BATTERY_STATUS_CHARGING)
        assertTrue(!ch.spinning(R.id.step1_loading) && ch.spinning(R.id.step2_loading) && !ch.spinning(R.id.step3_loading))
        battery(96, BatteryManager.BATTERY_STATUS_CHARGING)
        assertTrue(ch.spinning(R.id.step3_loading) && !ch.spinning(R.id.step2_loading))
        // Discharging at 97 % ends the charge: the tip turns to the finish text and the stats
        // group appears. The total of 47 is 97 minus the 50 % reported when charging was first
        // seen.
        battery(97, BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertEquals(ch.getString(R.string.scene_charge_finish), ch.text(R.id.battery_tip))
        assertEquals(View.VISIBLE, ch.findViewById<View>(R.id.charge_stats_group).visibility)
        assertEquals("47", ch.text(R.id.charge_total))
        // the stats keep the end of charging while the battery runs down
        val took = ch.text(R.id.charge_duration)
        // A minute passes and the level drops to 90, but total and duration must stay as they were
        // recorded when charging ended.
        advance(60_000)
        battery(90, BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertEquals("47" to took, ch.text(R.id.charge_total) to ch.text(R.id.charge_duration))

        // the native ad cycle: nothing ready at first, shown on the retry 3 s later
        advance(3_000)
        // The retry 3 s after the first empty attempt must fill the ad view with a title beginning
        // with "Ad ".
        assertTrue(ch.findViewById<View>(R.id.scene_ad_view).findViewById<TextView>(R.id.ad_title).text.startsWith("Ad "))

        // A short swipe right after this must leave the page open, so back alone must not finish
        // it.
        ch.onBackPressed()
        val slide = ch.findViewById<View>(R.id.slide_layout)
        // Builds a drag on the slide layout: down, a move halfway, then up at the full distance.
        // All three events carry the same time t, and the 250 ms sleep between down and move is
        // real time.
        fun swipe(dx: Float) {
            val t = SystemClock.uptimeMillis()
            slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            Thread.sleep(250)
            slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10f + dx / 2, 10f, 0))
            slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10f + dx, 10f, 0))
        }
        // A 100 px drag leaves the page open and a 400 px drag finishes it, so the dismiss
        // distance lies between the two.
        swipe(100f)
        assertFalse(ch.isFinishing)
        swipe(400f)
        assertTrue(ch.isFinishing)
    }

    @Test
    fun packageBroadcastsOpenInstallAndRemovalPagesWhileSceneIsOn() {
        // The package receivers start pages only while the scene switch is on, so the test first
        // waits for that setting.
        assertTrue(idleUntil { AppSettings.isSceneEnabled() })
        val pm = shadowOf(app.packageManager)
        // Installs a package with a label, one requested permission and a launcher activity, so
        // the install page has a name, a permission row and something to open.
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            requestedPermissions = arrayOf(Manifest.permission.CAMERA)
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = "Game" }
        })
        // The label given to CAMERA here is the text the page must list for that permission.
        pm.addPermissionInfo(PermissionInfo().apply { name = Manifest.permission.CAMERA; nonLocalizedLabel = "拍照" })
        val launcher = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Sends the action with a package: URI and lets the looper run for 500 ms; the predicate
        // never holds, so idleUntil only waits. It returns the next activity the app started, or
        // null if none was started.
        fun broadcast(action: String): Intent? {
            app.sendBroadcast(Intent(action, Uri.parse("package:$pkg")))
            idleUntil(500) { false }
            return shadowOf(app).nextStartedActivity
        }

        val added = broadcast(Intent.ACTION_PACKAGE_ADDED)!!
        assertEquals(IsActivity::class.java.name, added.component!!.className)
        // The page is built from the started intent itself, so it reads the package from that
        // intent.
        val page = Robolectric.buildActivity(IsActivity::class.java, added).setup().get()
        assertEquals("Game", page.text(R.id.name))
        assertTrue(page.findViewById<ImageView>(R.id.icon).drawable != null)
        assertEquals("拍照", (page.findViewById<android.view.ViewGroup>(R.id.permission_layout).getChildAt(0) as TextView).text)
        // The manage button opens the system app details screen for this package.
        page.findViewById<View>(R.id.permission_manage).performClick()
        shadowOf(app).nextStartedActivity.let {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.action)
            assertEquals("package:$pkg", it.dataString)
        }
        // The open button starts the package's launcher activity and finishes the install page.
        page.findViewById<View>(R.id.open).performClick()
        assertEquals(launcher, shadowOf(app).nextStartedActivity.component)
        assertTrue(page.isFinishing)

        // The package is deleted first, so the removal page is started for a package that is no
        // longer installed and gets its name only through KEY_PKG.
        pm.deletePackage(pkg)
        val removed = broadcast(Intent.ACTION_PACKAGE_REMOVED)!!
        assertEquals(UnsActivity::class.java.name, removed.component!!.className)
        assertEquals(pkg, removed.getStringExtra(UnsActivity.KEY_PKG))

        // With the charge and install switch off, the added broadcast starts no page at all.
        AppSettings.setSceneChargeAndInstallEnable(false)
        assertNull(broadcast(Intent.ACTION_PACKAGE_ADDED))
    }

    @Test
    fun removalPageCountsDownThenCleansTheJunk() {
        val uns = Robolectric.buildActivity(UnsActivity::class.java,
            Intent(app, UnsActivity::class.java).putExtra(UnsActivity.KEY_PKG, pkg)).setup().get()
        // The description must state a size with one decimal place; the captured text is reused at
        // the end to check that the result names the same amount.
        val size = Regex("您卸载的应用留下了(\\d+\\.\\d)MB垃圾文件待清理！").matchEntire(uns.text(R.id.description))!!.groupValues[1]
        assertTrue(size.toFloat() in 10f..59.9f)
        // Reads the single digit of seconds left from the action button's text.
        fun left() = Regex("立即清理\\((\\d)s\\)").matchEntire(uns.text(R.id.action))!!.groupValues[1].toInt()
        val first = left()
        // The countdown reads 3 or 4 depending on timing during setup, and one second later it
        // must read one less.
        assertTrue(first in 3..4)
        advance(1_000)
        assertEquals(first - 1, left())
        // Three more seconds end the countdown: the content hides and the clean group shows with
        // its animation.
        advance(3_000)
        assertEquals(View.VISIBLE, uns.findViewById<View>(R.id.clean_group).visibility)
        assertEquals(View.GONE, uns.findViewById<View>(R.id.content).visibility)
        val gif = uns.findViewById<View>(R.id.clean_gif)
        assertEquals(View.VISIBLE, gif.visibility)
        // After 2.5 s more, the animation hides and the result text repeats the size taken from
        // the description.
        advance(2_500)
        assertEquals(View.GONE, gif.visibility)
        assertEquals("已清理${size}MB垃圾，手机更干净了", uns.text(R.id.clean_text))
        // Back does nothing on this page; only the close button finishes it, and that finish can
        // come after looper work, hence idleUntil.
        uns.onBackPressed()
        assertFalse(uns.isFinishing)
        uns.findViewById<View>(R.id.close).performClick()
        assertTrue(idleUntil { uns.isFinishing })
    }

    @Test
    fun weatherPopupShowsTheWeatherAndClosesThroughAnInterstitial() {
        // Fills every field the popup displays.
        val info = WeatherInfo().apply {
            city = "杭州"; weather = "小雨"; temperature = "18"; windDirection = "东北"; windPower = "3"; humidity = "65%"
        }
        val we = Robolectric.buildActivity(WeActivity::class.java,
            Intent(app, WeActivity::class.java).putExtra("weather_data", info)).setup().get()
        // The page adds a degree sign after the temperature and fixed words around the wind
        // direction, wind power and humidity.
        assertEquals(listOf("18°", "杭州", "小雨", "东北风", "风力3级", "空气湿度 65%"),
            listOf(R.id.temperature, R.id.city, R.id.weather, R.id.wind, R.id.wind_power, R.id.humidity).map { we.text(it) })
        // The rain weather must map to the rain drawable; createdFromResId tells which resource
        // the ImageView's drawable was made from.
        assertEquals(R.drawable.scene_weather_rain,
            shadowOf(we.findViewById<ImageView>(R.id.weather_icon).drawable).createdFromResId)
        val close = we.findViewById<View>(R.id.close)
        // Close stays hidden at first and appears after 3 s.
        assertTrue(close.visibility != View.VISIBLE)
        advance(3_000)
        assertEquals(View.VISIBLE, close.visibility)
        // Closing goes through an interstitial ad, so the finish comes later and idleUntil waits
        // for it.
        close.performClick()
        assertTrue(idleUntil { we.isFinishing })

        // Started without weather_data, the page finishes at once.
        val empty = Robolectric.buildActivity(WeActivity::class.java).setup().get()
        assertTrue(empty.isFinishing)
    }
}
