/*
 * Runs the splash screen: it fetches user info, gets privacy consent and then runs a countdown
 * with a progress bar, optionally showing a splash ad. prepare leads to onPrepareCompleted and the
 * privacy dialogs, then start, which arms the finish timer and may call loadSplash. loadSplash is
 * also triggered by the ad-init bus event, so it guards on consent and the ad switch. Ad callbacks
 * swap or cancel the shared mFinishJob, and finishSelf is the single exit that forwards launcher
 * starts to MainActivity.
 */
package com.lorsalin.video

import ads.AdLoadCallback
import ads.AdManager
import ads.AdRequest
import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.common.AdEventListener
import com.lorsalin.video.common.dpToPxInt
import com.lorsalin.video.common.WeChatLogin
import com.lorsalin.video.databinding.ActivitySplashBinding
import com.lorsalin.video.dialog.LoginDialog
import com.lorsalin.video.dialog.PrivacyConfirmDialog
import com.lorsalin.video.dialog.PrivacyDialog
import com.lorsalin.video.dialog.TipDialog
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.RewardAdReporter
import com.lorsalin.video.ui.viewmodel.UserManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class SplashActivity : BaseActivity(){
    companion object {
        private const val EXTRA_FROM_LAUNCHER = "from_launcher"

        @JvmStatic
        fun start(context: Context) {
            launch(context)
        }

        /**
         * The extra is set to false, so a splash opened from inside the app just closes on finish
         * instead of opening MainActivity again; a missing extra (a launcher start) reads as true.
         */
        fun launch(context: Context) {
            context.startActivity(
                Intent(context, SplashActivity::class.java)
                    .putExtra(EXTRA_FROM_LAUNCHER, false)
            )
            // Removing the transition needs an Activity, so other context types start the splash
            // with the default animation.
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }
    }

    private val mViewBinding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }
    /**
     * Set in onPause only after an ad click, so onResume knows the user is returning from the ad's
     * target.
     */
    private var mIsFromClickPause = false
    private var mIsFromLauncher = true
    /**
     * Timer that ends the splash; the ad callbacks cancel or replace it, so it must stay the only
     * running finish timer.
     */
    private var mFinishJob: Job? = null
    private var mProgressJob: Job? = null
    private var mIsAdClicked = false
    /**
     * Set only once consent is known, so loadSplash can ignore the ad-init event if it arrives
     * while the privacy dialogs are still open.
     */
    private var mPrivacyAccept = false

    override fun showInStatusBar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)

        // 从桌面启动
        mIsFromLauncher = intent.getBooleanExtra(EXTRA_FROM_LAUNCHER, true)
        // 安装微信
        if (WeChatLogin.isWeChatInstalled()) {
            RewardAdReporter.reportEvent("wx_app_installed")
        }
        RewardAdReporter.reportEvent("ac_splash_show")
        prepare()
        // The ad SDK may finish initializing after start has run, so this is the second way into
        // loadSplash; start handles the case where it is already initialized.
        FlowBus.observe<Any>(this, "event_ad_init_completed") {
            loadSplash()
        }
        Analytics.onEvent("splash_page_show")
    }

    override fun onDestroy() {
        // The splash ad is destroyed only when the ad SDK is initialized.
        if (AdManager.isInitialized()) {
            AdManager.getInstance().destroySplashAd(getString(R.string.splash_sid))
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // A click on the ad pauses this activity as the ad's target opens, and the flag is
        // converted here so that the next resume ends the splash.
        if (mIsAdClicked) {
            mIsFromClickPause = true
            mIsAdClicked = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (mIsFromClickPause) {
            finishSelf()
            mIsFromClickPause = false
        }
    }

    override fun onBackPressed() {
        // 不允许退出
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so every exit, including finishSelf, closes without an
        // animation.
        overridePendingTransition(0, 0)
    }

    private fun prepare() {
        // When this flag is set, the user-info request is skipped and the flow goes straight to
        // consent.
        if (AppSettings.getFlag("action_check_new")) {
            onPrepareCompleted()
            return
        }
        // 请求用户信息
        UserManager.requestUserInfo { isSuccess ->
            if (isSuccess) {
                onPrepareCompleted()
            } else {
                // 请求失败
                RewardAdReporter.reportEvent("open_check_new_fail")
                // The dialog cannot be dismissed, so the user must exit or retry; retry runs the
                // whole prepare again, including the flag check.
                TipDialog(this).run {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    setContent(getString(R.string.failed_to_connect_server))
                    setCloseListener {
                        finish()
                    }
                    setLeftButton(getString(R.string.exit_app)) {
                        finish()
                    }
                    setRightButton(getString(R.string.retry)) {
                        prepare()
                    }
                    show()
                }
            }
        }
    }

    private fun onPrepareCompleted() {
        if (!AppSettings.isPrivacyAccepted()) {
            showPrivacyStep1 {
                AppSettings.setPrivacyAccepted(true)
                mPrivacyAccept = true
                start()
            }
        } else {
            mPrivacyAccept = true
            start()
        }
    }

    private fun showPrivacyStep1(action: Runnable) {
        // Declining does not end the app yet: the confirm dialog either reopens this dialog with
        // the same action or finishes.
        PrivacyDialog(this) { isAccept ->
            if (isAccept) {
                action.run()
            } else {
                //二次确认弹窗
                showPrivacyStep2 {
                    showPrivacyStep1(action)
                }
            }
        }.show()
    }

    private fun showPrivacyStep2(action: Runnable) {
        PrivacyConfirmDialog(this) { isAccept ->
            if (isAccept) {
                action.run()
            } else {
                finish()
            }
        }.show()
    }

    private fun start() {
        // 广告开启时延长3秒
        val finishMills = if (AppSettings.isAdOpen) {
            5_000L
        } else {
            2_000L
        }
        // This timer runs even when ads are on; if no ad loads, it still ends the splash after the
        // full duration.
        mFinishJob = lifecycleScope.launch {
            delay(finishMills)
            finishSelf()
        }

        // 开始动画
        mViewBinding.progressBar.visibility = View.VISIBLE
        mProgressJob = lifecycleScope.launch {
            // For example, with finishMills 2000 the flow emits 0, 50, …, 2000 every 50 ms, and
            // 1000 maps to 50 percent on the bar.
            flow {
                    var progress = 0L
                    while (progress <= finishMills) {
                        emit(progress)
                        progress += 50
                        delay(50)
                    }
                }
                .onEach { progress ->
                    mViewBinding.progressBar.progress =
                        (progress * 100f / finishMills).roundToInt()
                }
                .catch {
                    // If the upstream flow fails, the bar jumps straight to full.
                    mViewBinding.progressBar.progress = 100
                }
                .collect()
        }

        if (AdManager.isInitialized()) {
            loadSplash()
        }
    }

    private fun loadSplash() {
        // Both guards matter because this can run from the bus event before consent is given or
        // when ads are switched off.
        if (!mPrivacyAccept) {
            return
        }
        if (!AppSettings.isAdOpen) {
            return
        }
        val metrics = resources.displayMetrics
        val request = AdRequest.AdRequestBuilder()
            .setSlotId(getString(R.string.splash_sid))
            .setWidth(dpToPxInt(metrics.widthPixels).toInt())
            .setHeight(dpToPxInt(metrics.heightPixels).toInt())
            .build()
        AdManager.getInstance().loadSplashAd(this, request, object : AdLoadCallback {
            override fun onAdLoaded(entry: String) {
                // A loaded ad replaces the countdown: the progress bar stops and a fresh 2-second
                // timer starts, which onAdShown cancels if the ad actually appears.
                mFinishJob?.cancel()
                mProgressJob?.cancel()
                // 2秒后结束闪屏
                mFinishJob = lifecycleScope.launch {
                    delay(2_000L)
                    finishSelf()
                }
                showSplash()
            }

            override fun onError(error: String) {
                // If the load fails, the splash ends at once instead of waiting for the remaining
                // countdown.
                finishSelf()
            }
        })
    }

    private fun showSplash() {
        AdManager.getInstance().showSplashAd(this, mViewBinding.adContainer, getString(R.string.splash_sid),
            object : AdEventListener() {
                override fun onAdFailed(entry: String) {
                    super.onAdFailed(entry)
                    mFinishJob?.cancel()
                    finishSelf()
                }

                override fun onAdShown(
                    entry: String,
                    reward: String,
                    adSid: String,
                    sourceSid: String
                ) {
                    super.onAdShown(entry, reward, adSid, sourceSid)
                    // Once the ad is visible, no timer ends the splash; it ends only through the
                    // close, fail or click-and-return paths.
                    mFinishJob?.cancel()
                }

                override fun onAdClicked(
                    entry: String?,
                    reward: String?,
                    adSid: String?,
                    sourceSid: String?
                ) {
                    super.onAdClicked(entry, reward, adSid, sourceSid)
                    // The click is only recorded here; the finish happens in onResume after the
                    // pause that the click causes.
                    mIsAdClicked = true
                }

                override fun onAdClosed(entry: String?) {
                    super.onAdClosed(entry)
                    // 点击过，则返回后不跳转
                    if (!mIsFromClickPause && !isFinishing) {
                        finishSelf()
                    }
                }
            })
    }

    private fun checkLogin() {
        if (!UserManager.isLoggedIn()) {
            LoginDialog(this) {
                // The login dialog cannot be dismissed, and its callback continues into the same
                // countdown as a logged-in user.
                start()
            }.run {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
            return
        }
        start()
    }

    private fun finishSelf() {
        // 从Launcher启动
        if (mIsFromLauncher) {
            // The original intent data goes to MainActivity so a launcher or link start keeps its
            // payload.
            MainActivity.start(this, intent.data)
        }
        finish()
    }
}
