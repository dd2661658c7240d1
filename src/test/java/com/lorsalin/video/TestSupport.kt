package com.lorsalin.video

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.doudou.video.shuadd.R
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The backend stand-in on loopback, one per test JVM, and the helpers the job tests share. */
abstract class AppTest {
    companion object {
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            if (!::backend.isInitialized) {
                backend = BackendServer()
                System.setProperty("api.base.url", backend.start())
            }
        }

        /** Runs the main looper until [done] holds, letting background threads work meanwhile. */
        fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return true
                Thread.sleep(20)
            }
            return done()
        }

        /** Lets the main looper's clock run on by [ms], working what falls due. */
        fun advance(ms: Long) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
        }

        fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

        fun <T : View> Dialog.view(id: Int): T = findViewById(id)

        /**
         * Starts the app as a tap on the launcher does: SplashActivity, the privacy consent accepted,
         * until it opens MainActivity; returns MainActivity set up with that intent.
         */
        fun launchToMain(): MainActivity {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            var next: Intent? = null
            check(idleUntil {
                latestDialog()?.findViewById<View>(R.id.accept)?.performClick()
                next = shadowOf(splash).nextStartedActivity
                next != null
            }) { "splash never opened the main screen" }
            return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        }

        fun Activity.text(id: Int): String = findViewById<android.widget.TextView>(id).text.toString()
    }
}
