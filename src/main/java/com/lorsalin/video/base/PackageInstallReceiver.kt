/*
 * Runs for package broadcasts, reads the scene switch from AppSettings, and starts a page from the
 * receiver's context.
 */
package com.lorsalin.video.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ss.sdk.page.IsActivity
import com.ss.sdk.page.UnsActivity

/**
 * Opens the scene pages for package broadcasts while the scene is enabled: an installed package
 * opens IsActivity, a removed one UnsActivity, each with the package name. An update (replacing)
 * opens neither.
 */
class PackageInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // EXTRA_REPLACING is true on the removal and addition broadcasts sent during an app
        // update, so updates stop here.
        if (!AppSettings.isSceneEnabled() || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
        // The data URI has the form package:com.example.app; its scheme-specific part is the
        // package name, and a broadcast without data is ignored.
        val pkg = intent.data?.schemeSpecificPart ?: return
        val page = when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> IsActivity::class.java
            Intent.ACTION_PACKAGE_REMOVED -> UnsActivity::class.java
            else -> return
        }
        // A receiver's context is not an activity, so NEW_TASK is required; both pages receive the
        // name under the key IsActivity.KEY_PKG.
        context.startActivity(
            Intent(context, page)
                .putExtra(IsActivity.KEY_PKG, pkg)
                .putExtra("start_from", "package_receiver")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
