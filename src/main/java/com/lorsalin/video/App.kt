/*
 * Sets up the app differently in each process it runs in. attachBaseContext and onCreate both
 * start AkHelper and the FirePhoenix initializer first, then return early in the hot-fix process;
 * onCreate also returns early when AkHelper.shouldSkip() is true. MMKV and AppInitializer start
 * only in the remaining processes, and the Config fetches and activity tracking run only when
 * AppUtils.isCurrentProcess(this, null) is true. The lifecycle callbacks keep mainActivity
 * pointing at the most recently created or resumed MainActivity.
 */
package com.lorsalin.video

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import com.ak.AkHelper
import com.fire.phoenix.FirePhoenix
import com.lorsalin.video.common.Config
import com.lorsalin.video.utils.AppUtils
import com.lorsalin.video.utils.LogUtils
import com.tencent.mmkv.MMKV
import kotlin.properties.Delegates

class App : MultiDexApplication(), Configuration.Provider {
    /**
     * Created during field initialization, so it exists before attachBaseContext, which runs
     * before onCreate and is the first of its two calls.
     */
    private val mFpSdkInitializer = FirePhoenixInit(this)
    var mainActivity: Activity? = null

    companion object {
        /**
         * The notNull delegate throws IllegalStateException if read before onCreate assigns it, so
         * code reached from attachBaseContext must not call appContext().
         */
        var instance: App by Delegates.notNull()
        const val TAG = "App"
        fun appContext(): Context = instance
    }

    // WorkManager starts on first use with this, also where no start-up provider has run.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun attachBaseContext(base: Context?){
        super.attachBaseContext(base)
        AkHelper.init(this)
        mFpSdkInitializer.onAttachBaseContext(base)

        //当前是否是热修进程
        val isFirePhoenixProcess = FirePhoenix.isFPProcess(base)
        LogUtils.log(TAG, "onCreate: isFPProcess=$isFirePhoenixProcess")
        // In the hot-fix process everything after this point is skipped.
        if (isFirePhoenixProcess) {
            return
        }

        LogUtils.log(TAG, "attachBaseContext: Other codes")
    }


    override fun onCreate() {
        super.onCreate()
        instance = this
        // From Android P on, processes of one app may not share a WebView data directory, so every
        // process except the default one gets its own suffix, which must be set before that
        // process uses any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (!TextUtils.equals(this.packageName, processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }

        // Returning here also skips mFpSdkInitializer.onCreate, even though its attachBaseContext
        // step already ran.
        if(AkHelper.shouldSkip()) { return }
        mFpSdkInitializer.onCreate()
        //当前是否是热修进程
        val isFirePhoenixProcess = FirePhoenix.isFPProcess(this)
        LogUtils.log(TAG, "onCreate: isFPProcess=$isFirePhoenixProcess")
        if (isFirePhoenixProcess) {
            return
        }
        LogUtils.log(TAG, "attachBaseContext: Other codes")
        MMKV.initialize(this)
        AppInitializer.init(this)
        // The network fetches and lifecycle registration run only in processes where this check
        // passes, so mainActivity stays null in the others.
        if(AppUtils.isCurrentProcess(this,null)){
            Config.let { config ->
                config.fetchPromotionConfig()
                config.fetchIp()
                config.fetchPaymentConfig()
            }

            // 注册生命周期回调
            registerLifecycle()
        }
    }
    private fun registerLifecycle() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is MainActivity) {
                    mainActivity = activity
                }
            }

            override fun onActivityStarted(activity: Activity) {}
            // Also set on resume, so if several MainActivity instances exist, the one brought to
            // the front replaces the stored reference.
            override fun onActivityResumed(activity: Activity) {
                if (activity is MainActivity) {
                    mainActivity = activity
                }
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Identity check, so destroying an older MainActivity does not clear a newer one
                // that is still alive.
                if (activity === mainActivity) {
                    mainActivity = null
                }
            }
        })
    }
}
