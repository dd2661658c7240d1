/*
 * Runs the app's job tests against one in-process BackendServer on loopback and gives them shared
 * helpers for driving the app under Robolectric. The companion starts the server once per JVM and
 * publishes its base URL in the system property api.base.url. Its helpers move the main looper on:
 * idleUntil polls in wall-clock time, advance and idleFrames move the paused looper clock, and
 * settle waits for the app's OkHttp dispatcher to empty. The launch helpers chain splash, consent,
 * login and main screen, so a test starts from a logged-in main screen. For each test, a lifecycle
 * tracker registered in @Before collects every activity created, and @After destroys them and
 * drops the WorkManager delegate.
 */
package com.lorsalin.video

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.doudou.video.shuadd.R
import com.lorsalin.video.dialog.RewardDialog
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The backend stand-in on loopback, one per test JVM, and the helpers the job tests share. */
abstract class AppTest {
    /**
     * Companion members are static, so backend and the helpers are shared by every subclass and
     * every test in the JVM.
     */
    companion object {
        /**
         * Set only by startBackend, and nothing in this class stops it: the same server, with the
         * users and days it has built up, serves every later test class.
         */
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Every test class runs this; the guard keeps the first server, so its port and the
            // api.base.url set for it stay valid across classes.
            if (!::backend.isInitialized) {
                backend = BackendServer()
                // start() binds a free port and returns the server's base URL, ending in a slash.
                System.setProperty("api.base.url", backend.start())
            }
        }

        /** Runs the main looper until [done] holds, letting background threads work meanwhile. */
        fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
            // The deadline is wall-clock time, because the paused main looper's clock does not
            // move on its own while this loop runs.
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                // idle() runs whatever is due on the main looper now, including callbacks that
                // background threads such as OkHttp's have posted since the last round.
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return true
                // The 20 ms pause gives background threads time to answer; with the default
                // timeout that is at most about 500 rounds.
                Thread.sleep(20)
            }
            // One last look after the deadline, so a condition met during the final pause still
            // counts; false otherwise, which callers turn into a failed check.
            return done()
        }

        /** Lets the main looper's clock run on by [ms], working what falls due. */
        fun advance(ms: Long) {
            // idleFor moves the looper's clock by ms and runs each task as its time falls due, so
            // delayed posts up to that point run in order.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
        }

        /**
         * ShadowDialog keeps the last dialog created even after it is dismissed; takeIf turns one
         * that is not showing into null, so callers see only a dialog on screen.
         */
        fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

        /**
         * The view type comes from the call site, as in view<TextView>(R.id.value); a wrong type
         * fails with a cast error where the result is used.
         */
        fun <T : View> Dialog.view(id: Int): T = findViewById(id)

        /**
         * Starts the app as a tap on the launcher does: SplashActivity, the privacy consent accepted,
         * until it opens MainActivity, waiting through [wait]; returns the intent it opens it with.
         */
        fun splashToMain(wait: (() -> Boolean) -> Boolean = { idleUntil(done = it) }): Intent {
            // setup() takes SplashActivity through create, start and resume and makes it visible.
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            var next: Intent? = null
            // The tap is tried on every round because the consent dialog may show only after some
            // looper work; when no showing dialog has an accept view, nothing is tapped.
            check(wait {
                latestDialog()?.findViewById<View>(R.id.accept)?.performClick()
                // nextStartedActivity takes the intent off the shadow's queue, so it is kept in
                // next; a second read would give a later intent or null.
                next = shadowOf(splash).nextStartedActivity
                next != null
            }) { "splash never opened the main screen" }
            // next is non-null here, since check passed only when the block saw an intent.
            return next!!
        }

        /** [splashToMain], then MainActivity set up with its intent. */
        fun launchToMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java, splashToMain()).setup().get()

        /**
         * Logs in as [user] and launches the main screen with the reward circle still (its rewards
         * would mix in), once the day shows nothing signed or watched yet.
         */
        fun launchFreshDay(user: String): MainActivity {
            // Logging in first stores the token before the app starts, so the launch already talks
            // to the backend as this user.
            loginAs(user)
            val main = launchToMain()
            CountDownManager.listeners.clear()
            // Fails if the user already signed or watched a video on the backend's current day, as
            // with a user code reused by another test in this JVM, since the backend keeps its
            // per-day counts for as long as it runs.
            check(idleUntil { com.lorsalin.video.ui.viewmodel.TaskManager.signInfo.value?.let { !it.isSigned && it.completedCount == 0 } == true })
            return main
        }

        fun Activity.text(id: Int): String = findViewById<android.widget.TextView>(id).text.toString()

        /**
         * [launchToMain] with frames paced by the clock, which moves only by advance(): free-running
         * frames push the clock on themselves, which never settles while an endless animation runs.
         */
        fun launchPaced(): MainActivity {
            // Must be set before any activity is built, so the splash and main screens both get
            // frames only when advance moves the clock.
            org.robolectric.shadows.ShadowChoreographer.setPaused(true)
            // The splash waits through idleFrames too, so its rounds also move the paced clock.
            val main = Robolectric.buildActivity(MainActivity::class.java, splashToMain { idleFrames(done = it) }).setup().get()
            // the window manager shows the window to the app, as on a device (the host leaves it
            // hidden), so its drawables and animations run
            (main.window.decorView.parent as android.view.ViewRootImpl).dispatchAppVisibility(true)
            // One frame's advance after the visibility change, so the work it queued runs before
            // the caller looks.
            advance(16)
            return main
        }

        /** [idleUntil] with paced frames: each round moves the clock a frame, so work queued behind a layout runs. */
        fun idleFrames(timeoutMs: Long = 10_000, done: () -> Boolean) = idleUntil(timeoutMs) { advance(16); done() }

        /** Saves the token of the backend's WeChat account [code], as a finished WeChat login leaves it. */
        fun loginAs(code: String) {
            val api = com.lorsalin.video.net.api()
            // The backend gives the same user for the same code and a new token on each call; a
            // refused login has no data, and the !! then throws, failing the test at once.
            com.lorsalin.video.base.AppSettings.token = api.loginByWeChat(code, "weChat").execute().body()!!.data!!.token!!
        }

        /** The logged-in user's cash and coins as the backend keeps them. */
        fun serverBalances(): Pair<Long, Long> =
            com.lorsalin.video.net.api().userInfo().execute().body()!!.data!!.let { it.cash to it.coin }

        /** Builds, as Android would, the activity that this one started last (waiting for it). */
        fun Activity.openStarted(): Activity {
            var next: Intent? = null
            // Each round moves the clock a frame, so a start posted with a delay or queued behind
            // a layout is reached too.
            check(idleFrames {
                // requests without a component (e.g. runtime permissions) are skipped
                next = generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.component != null }
                // Intents are taken off the queue as they are read, so the skipped ones without a
                // component are gone for later calls too.
                next != null
            }) { "nothing started" }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next!!.component!!.className) as Class<Activity>
            // Building from the started intent gives the new activity the intent and extras the
            // app sent; setup() brings it to resumed.
            return Robolectric.buildActivity(type, next).setup().get()
        }

        /** Taps the home tab's red video button once it shows; returns the reward dialog it opens over this screen. */
        fun MainActivity.openRewardDialog(): RewardDialog {
            val red = findViewById<View>(R.id.video_red)
            // Each round moves the clock 200 ms plus the frame's 16 ms, so a button shown after a
            // delay appears within a few rounds; the wall-clock timeout still bounds the wait.
            check(idleFrames { advance(200); red.visibility == View.VISIBLE }) { "no red video button" }
            red.performClick()
            // Matched by type, so a dialog already showing that is not a RewardDialog does not end
            // the wait.
            check(idleFrames { latestDialog() is RewardDialog }) { "no reward dialog" }
            return latestDialog() as RewardDialog
        }

        /** Taps tab [index] of the main screen's tab bar (0 home, 1 task, 2 sign, 3 withdrawal). */
        fun MainActivity.clickTab(index: Int) =
            findViewById<android.view.ViewGroup>(R.id.tab_layout).getChildAt(index).performClick()

        /** Watches [count] reward videos in the app, one after another, each counted by the backend (addExp). */
        fun Activity.watchRewardAds(count: Int) = repeat(count) {
            val signInfo = com.lorsalin.video.ui.viewmodel.TaskManager.signInfo
            // settle first, so completedCount is read after every answer in flight has arrived; a
            // stale count could let the wait below end on an earlier video.
            check(settle() && signInfo.value != null) { "no sign info" }
            // Baseline for this video: with 2 counted before, the wait below ends once the count
            // shows 3 or more.
            val watched = signInfo.value!!.completedCount
            // The reward video has to be ready in AdStore before showRewardVideo is called;
            // loadRewardAd fails the test otherwise.
            loadRewardAd()
            com.lorsalin.video.common.AdManager.showRewardVideo(this, com.lorsalin.video.common.RewardCallback())
            check(idleUntil { (signInfo.value?.completedCount ?: 0) > watched } && settle()) { "ad not counted" }
        }

        /** Waits until the app has no request in flight and what their answers started has run; false on timeout. */
        fun settle(): Boolean = idleUntil {
            val calls = com.lorsalin.video.net.okHttpClient().dispatcher
            fun quiet() = calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
            // Quiet once, then idle the main looper so the answers' callbacks run, then quiet
            // again, since those callbacks may send new requests; only then is the app settled.
            quiet() && run { shadowOf(Looper.getMainLooper()).idle(); quiet() }
        }

        /** Loads a reward video, as the app's ad refresh does, until it is ready to show. */
        fun loadRewardAd() {
            com.lorsalin.video.common.AdManager.loadRewardVideo()
            // Readiness is checked for the reward slot id read from the app's string resources.
            check(idleUntil { adcore.AdStore.isReady(App.instance.getString(R.string.reward_video_sid)) }) { "no reward ad" }
        }

        /** Every item of the list, each bound to a new view as the list would show it (on screen or not). */
        fun androidx.recyclerview.widget.RecyclerView.items(): List<View> {
            @Suppress("UNCHECKED_CAST")
            val a = adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
            // Each position gets a fresh holder from the adapter, bound outside any layout, so
            // items off screen are included; the views are not attached to the list.
            return (0 until a.itemCount).map { a.createViewHolder(this, a.getItemViewType(it)).apply { a.bindViewHolder(this, it) }.itemView }
        }
    }

    /** The activities a test opens; each is destroyed after it, as the app's process ends, so none outlives its test. */
    private val opened = mutableListOf<Activity>()

    /**
     * Only creation is tracked; the list is every activity built during the test, including those
     * built through openStarted.
     */
    private val tracker = object : android.app.Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(a: Activity, b: android.os.Bundle?) { opened += a }
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, b: android.os.Bundle) {}
        override fun onActivityDestroyed(a: Activity) {}
    }

    /**
     * Registered before the test body runs, so even the first activity the test creates is seen.
     */
    @org.junit.Before
    fun trackActivities() = org.robolectric.RuntimeEnvironment.getApplication()
        .registerActivityLifecycleCallbacks(tracker)

    @org.junit.After
    fun closeActivities() {
        val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        // Activities already destroyed are skipped, so onDestroy never runs twice on one.
        opened.filterNot { it.isDestroyed }.forEach { a ->
            runCatching { if (a.window.decorView.isAttachedToWindow) a.windowManager.removeViewImmediate(a.window.decorView) }
            // runCatching, so a failing teardown of one activity neither skips the rest nor fails
            // a test that passed.
            runCatching { instrumentation.callActivityOnDestroy(a) }
        }
        // WorkManager is a JVM-wide singleton: the next test's App starts a fresh one, as on a new install.
        androidx.work.testing.WorkManagerTestInitHelper.closeWorkDatabase()
        // Clearing the delegate leaves no WorkManager instance behind, so the next test's App does
        // not get this test's instance with its closed database.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }
}

/** Every text of this view and of the views inside it. */
fun View.texts(): List<String> = (if (this is android.widget.TextView) listOf(text.toString()) else emptyList()) +
    ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList())

/** The views added straight into this activity's window decor (reward toasts, flying icons) from now on, in order. */
fun Activity.decorAdditions(): List<View> = mutableListOf<View>().also { added ->
    (window.decorView as android.view.ViewGroup).setOnHierarchyChangeListener(object : android.view.ViewGroup.OnHierarchyChangeListener {
        // Views go into the list in the order they arrive and stay there after removal, so a toast
        // that came and went is still counted.
        override fun onChildViewAdded(parent: View, child: View) { added += child }
        override fun onChildViewRemoved(parent: View, child: View) {}
    })
}

/** An address on loopback where nothing listens: requests to it fail at once. */
fun deadAddress(): String = java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { "http://127.0.0.1:${it.localPort}/" }
