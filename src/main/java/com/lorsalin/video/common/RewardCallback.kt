/*
 * Task callback that shows a toast from a string resource three times, at 1, 7 and 13 seconds
 * after a reward is verified. Any toasts still pending are cancelled when the ad is dismissed.
 */
package com.lorsalin.video.common

import com.doudou.video.shuadd.R

open class RewardCallback : TaskAdCallback() {
    /**
     * A single shared Runnable, so one removeCallbacks call drops all three posts.
     */
    private val rewardToastTask = Runnable { showRewardToast() }

    private fun showRewardToast() {
        showToastRes(R.string.watch_video_complete_to_get_reward)
    }

    override fun onRewardVerify(sid: String?, adType: String?, adId: String?, network: String?) {
        super.onRewardVerify(sid, adType, adId, network)
        mainHandler.postDelayed(rewardToastTask, 1_000L)
        mainHandler.postDelayed(rewardToastTask, 7_000L)
        mainHandler.postDelayed(rewardToastTask, 13_000L)
    }

    override fun onAdDismissed(sid: String?, complete: Boolean, network: String?) {
        super.onAdDismissed(sid, complete, network)
        mainHandler.removeCallbacks(rewardToastTask)
    }
}
