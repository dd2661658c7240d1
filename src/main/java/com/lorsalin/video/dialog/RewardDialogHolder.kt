/*
 * Hosts a RewardDialog inside a TransActivity and finishes that activity once the dialog is
 * dismissed. The callback travels separately, through a static slot in the companion. It must be
 * set before the delegate's onCreate runs, and a second setCallback before then replaces the
 * first.
 */
package com.lorsalin.video.dialog

import android.content.DialogInterface
import android.os.Bundle
import com.lorsalin.video.base.TransActivity

/**
 * Shows a [RewardDialog] inside a [TransActivity].
 */
class RewardDialogHolder(
    private val taskCode: String,
    private val baseAmount: Long,
    private val redBagAmount: Long,
    private val coinAmount: Long
) : TransActivity.TransActivityDelegate() {

    companion object {
        /**
         * Cleared on dismiss and on destroy; the dialog keeps the reference it received in
         * onCreate, so clearing the slot does not stop the dialog from calling it.
         */
        private var pendingCallback: ((Boolean) -> Unit)? = null

        fun setCallback(callback: ((Boolean) -> Unit)?) {
            pendingCallback = callback
        }

        private fun onDialogDismissed(activity: TransActivity, di: DialogInterface) {
            pendingCallback = null
            activity.finish()
        }
    }

    override fun onCreate(activity: TransActivity, savedInstanceState: Bundle?) {
        super.onCreate(activity, savedInstanceState)
        val dialog = RewardDialog(activity, taskCode, baseAmount, redBagAmount, coinAmount, pendingCallback)
        dialog.setOnDismissListener { di -> onDialogDismissed(activity, di) }
        dialog.show()
    }

    override fun onDestroy(activity: TransActivity) {
        pendingCallback = null
        super.onDestroy(activity)
    }
}
