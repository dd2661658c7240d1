/*
 * Ad callback for task rewards. Every dismissal adds experience through TaskManager, whether or
 * not the ad was completed. The other overrides only delegate to the parent.
 */
package com.lorsalin.video.common

import com.lorsalin.video.ui.viewmodel.TaskManager

open class TaskAdCallback : AdEventListener() {
    override fun onAdClosed(sid: String?) {
        super.onAdClosed(sid)
    }

    override fun onAdRequested(adId: String?) {
        super.onAdRequested(adId)
    }

    override fun onAdClicked(sid: String?, label: String?, adLabel: String?, networkName: String?) {
        super.onAdClicked(sid, label, adLabel, networkName)
    }

    override fun onRewardVerify(sid: String?, label: String?, adLabel: String?, networkName: String?) {
        super.onRewardVerify(sid, label, adLabel, networkName)
    }

    override fun onAdDismissed(sid: String?, isComplete: Boolean, networkId: String?) {
        TaskManager.addExp()
    }
}
