/*
 * Runs as a WorkManager job that opens a transparent activity hosting NotifyDialog, and finishes
 * that activity when the dialog goes away. doWork only posts the start to the main thread and
 * reports success at once, without waiting for the dialog.
 */
package com.lorsalin.video.net

import android.content.Context
import android.os.Bundle
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorsalin.video.base.TransActivity
import com.lorsalin.video.common.mainHandler
import com.lorsalin.video.dialog.NotifyDialog

/**
 * The daily reminder: shows [NotifyDialog] with the balances over whatever is on screen.
 */
class DailyNotifyWork(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // Worker.doWork runs on a background thread, so the activity is started from the main
        // looper.
        mainHandler.post {
            TransActivity.start(applicationContext, NotifyDialogHolder())
        }
        return Result.success()
    }

    /**
     * Shows a [NotifyDialog] inside a [TransActivity], which closes with the dialog.
     */
    class NotifyDialogHolder : TransActivity.TransActivityDelegate() {
        override fun onCreate(activity: TransActivity, savedInstanceState: Bundle?) {
            super.onCreate(activity, savedInstanceState)
            NotifyDialog(activity).apply {
                setOnDismissListener { activity.finish() }
            }.show()
        }
    }
}
