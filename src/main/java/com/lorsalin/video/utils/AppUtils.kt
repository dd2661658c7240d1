/*
 * Compares the running process's name with a given one, with the package name standing for the
 * app's default process.
 */
package com.lorsalin.video.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object AppUtils {
    /** True when this process is the one named; null names the app's default process. */
    fun isCurrentProcess(context: Context, process: String?): Boolean {
        return (process ?: context.packageName) == processName(context)
    }

    private fun processName(context: Context): String? {
        // From Android P the name comes straight from Application. Before that it is looked up by
        // pid among the running processes, and it is null when not found, which then matches
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
