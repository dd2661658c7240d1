/*
 * Launches into MainActivity as the other tests do and lets the app run for the idle limit of
 * 3000. It then prints the server base URL, the screen class, each tab's TextView texts and both
 * balance texts.
 */
package com.lorsalin.video

import android.widget.TextView
import androidx.core.view.children
import com.doudou.video.shuadd.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): runs the app under Robolectric, its host, as a tap on the launcher
 * does, with the backend stand-in on loopback, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost : AppTest() {
    @Test
    fun start() {
        println("backend stand-in: ${backend.baseUrl()}")
        val main = launchToMain()
        // The condition never holds, so this idles for the whole limit.
        idleUntil(3_000) { false }
        println("screen: ${main.javaClass.simpleName}")
        val tabs = main.findViewById<android.view.ViewGroup>(R.id.tab_layout)
        println("tabs: " + tabs.children.joinToString(" | ") { v ->
            (v as? android.view.ViewGroup)?.children?.filterIsInstance<TextView>()?.joinToString { it.text } ?: ""
        })
        println("red balance: ${main.text(R.id.red)}")
        println("coin balance: ${main.text(R.id.coin)}")
    }
}
