/*
 * Checks the keep-alive notification and the daily reminder. shade() inflates the posted
 * notification's RemoteViews into a throwaway FrameLayout to read the two balance fields. The
 * reminder test inspects the NotifyTask periodic work enqueued at start, runs DailyNotifyWork
 * directly, and follows the TransActivity it starts to its dialog and on to MainActivity.
 */
package com.lorsalin.video

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.TransActivity
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.net.DailyNotifyWork
import com.lorsalin.video.ui.viewmodel.UserManager
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 16: the keep-alive notification with the balances, and the daily reminder. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest : AppTest() {
    private val app: App get() = App.instance

    /** The keep-alive notification's balance fields as the shade shows them: text, or "" when hidden. */
    private fun shade(): Pair<String, String>? {
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Returns null when no notification with id 10001 is posted.
        val n = shadowOf(nm).getNotification(10001) ?: return null
        // apply inflates the remote layout against the app, so its views can be queried like
        // ordinary ones.
        val v = n.contentView.apply(app, FrameLayout(app))
        fun f(id: Int) = v.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
        return f(R.id.red) to f(R.id.coin)
    }

    @Test
    fun keepAliveNotificationFollowsBalances() {
        assertNotNull("posted at start", shade())
        launchToMain()
        // At start the cash field shows 0.3元 and the coin field is hidden, so it reads "".
        assertTrue(idleUntil { shade() == "0.3元" to "" })
        // a reward credited: both fields follow
        UserManager.addCash(2000)
        UserManager.addCoin(300)
        // Running the clock for 300 ms lets the notification update post.
        idleUntil(300) { false }
        // Cash is shown through formatTenThousand plus "元"; coins are shown as the raw number.
        assertEquals(formatTenThousand(UserManager.cashValue) + "元" to "${UserManager.coinValue}", shade())
        assertTrue(UserManager.cashValue >= 5000 && UserManager.coinValue >= 300)
    }

    @Test
    fun dailyReminderShowsBalancesAndOpensMain() {
        launchToMain()
        val infos = mutableListOf<WorkInfo>()
        assertTrue(idleUntil {
            // Each pass reloads every NotifyTask work item and drops those not ENQUEUED, until
            // exactly two remain.
            infos.apply { clear(); addAll(WorkManager.getInstance(app).getWorkInfosByTag("NotifyTask").get()) }
                .removeAll { it.state != WorkInfo.State.ENQUEUED }
            infos.size == 2
        })
        // Each next run is turned into minutes of the day. For example, 10:00 gives 600 and 18:00
        // gives 1080, and the check allows ±10 minutes around each.
        val minutes = infos.map {
            Calendar.getInstance().apply { timeInMillis = it.nextScheduleTimeMillis }
                .let { c -> c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) }
        }.sorted()
        assertTrue("$minutes", minutes[0] in 590..610 && minutes[1] in 1070..1090)
        // 86,400,000 ms is 24 hours, so both items repeat daily.
        assertTrue(infos.all { it.periodicityInfo?.repeatIntervalMillis == 86_400_000L })

        // The queue is cleared so the first start found below comes from the worker.
        shadowOf(app).clearNextStartedActivities()
        // The worker runs synchronously, independent of its schedule.
        TestListenableWorkerBuilder<DailyNotifyWork>(app).build().startWork().get()
        var started: android.content.Intent? = null
        assertTrue(idleUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null })
        assertEquals(TransActivity::class.java.name, started!!.component!!.className)
        val trans = Robolectric.buildActivity(TransActivity::class.java, started).setup().get()
        val dialog = latestDialog()!!
        assertTrue(idleUntil { dialog.findViewById<TextView>(R.id.red_value).text == "0.3元" })
        assertEquals("0", dialog.findViewById<TextView>(R.id.coin_value).text.toString())

        // The button opens MainActivity, closes the dialog and finishes TransActivity.
        dialog.findViewById<View>(R.id.btn).performClick()
        idleUntil(300) { false }
        assertEquals(MainActivity::class.java.name, shadowOf(trans).nextStartedActivity.component!!.className)
        assertTrue(!dialog.isShowing && trans.isFinishing)
    }
}
