package com.lorsalin.video.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.lorsalin.video.base.TransActivity

fun showRewardDialog(
    context: Context,
    taskCode: String,
    baseAmount: Long,
    redBagAmount: Long,
    coinAmount: Long,
    callback: (Boolean) -> Unit
) {
    // A RESUMED FragmentActivity hosts the dialog directly. Every other context goes through a
    // TransActivity with the callback parked in RewardDialogHolder.
    if (context is FragmentActivity && context.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        RewardDialog(context, taskCode, baseAmount, redBagAmount, coinAmount, callback).show()
    } else {
        RewardDialogHolder.setCallback(callback)
        TransActivity.start(context, RewardDialogHolder(taskCode, baseAmount, redBagAmount, coinAmount))
    }
}
