/*
 * Sets up the window for all activities that extend it. In onCreate it either draws edge to edge
 * behind a transparent status bar or uses the primary colour, and then chooses dark or light
 * status-bar icons. It also keeps a single loading dialog, calls the input-method leak helper
 * before destruction, and stops saved fragment state from being restored.
 */
package com.lorsalin.video.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.doudou.video.shuadd.R
import com.lorsalin.video.dialog.LoadingDialog

open class BaseActivity : AppCompatActivity() {

    open fun isLightMode() = false

    open fun showInStatusBar(): Boolean {
        return false
    }

    private var mLoadingDialog: LoadingDialog? = null

    fun hideLoading() {
        // Does nothing when no dialog was ever created or the current one is already hidden.
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing)
            mLoadingDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (showInStatusBar()) {
            setShowInStatusBar()
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        }
        // This must run after setShowInStatusBar, because that method assigns systemUiVisibility
        // outright and would wipe a light-status-bar bit that was set earlier.
        setLightMode(isLightMode())
    }
    
    override fun onDestroy() {
        InputMethodHelper.fixInputMethodLeak(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With this key removed from the bundle, the support fragments saved with the activity are
        // not restored when it is recreated.
        outState.remove("android:support:fragments")
    }

    protected fun setLightMode(darkFont: Boolean) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so on older devices the icon colour
        // is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = if (darkFont) {
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Clears only the light-status-bar bit and keeps every other flag already set.
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    protected fun setShowInStatusBar() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 显示等待框
     */
    fun showLoading() {
        // Dismisses any dialog still showing before its reference is replaced, so at most one
        // loading dialog stays tracked.
        hideLoading()
        mLoadingDialog = LoadingDialog(this, false)
        mLoadingDialog!!.show()
    }
}
