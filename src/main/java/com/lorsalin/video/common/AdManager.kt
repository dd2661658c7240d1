/*
 * Singleton that loads and shows interstitial and rewarded video ads through AdService, using sid
 * strings from resources. Each show call first checks AppSettings.isAdOpen. It then shows the ad
 * if AdService reports it ready, and otherwise starts a load. Every reward load also starts an
 * interstitial load, and a closed interstitial starts the next one. startRefresh reloads the
 * reward video every three minutes on mainHandler until stopRefresh is called. highestBidAd
 * reports the top price from AppInitializer.
 */
package com.lorsalin.video.common

import adsdk.AdRequest
import adsdk.AdService
import adsdk.DefaultAdListener
import android.app.Activity
import com.doudou.video.shuadd.R
import com.lorsalin.video.App
import com.lorsalin.video.AppInitializer
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.utils.DisplayUtils

object AdManager {
    private var refreshTask: Runnable = RefreshTask()
    private var isRefreshing = false

    var loadedAdIds: MutableList<String> = mutableListOf()
        private set

    fun loadInterstitial() {
        // The ad width is the dp screen width minus 48. For example, if pxToDp gives 360, the
        // width is 312.
        val width = DisplayUtils.pxToDp(App.instance.resources.displayMetrics.widthPixels) - 48

        val adRequest = AdRequest.AdRequestBuilder()
            .setSid(App.instance.getString(R.string.inter_sid))
            .setWidth(width)
            .build()

        val application = App.instance
        // Loads with the main activity when there is one, and otherwise with the application
        // context.
        val context = application.mainActivity ?: application

        AdService.getInstance().loadAd(context, adRequest, DefaultAdListener())
    }

    fun loadRewardVideo() {
        val application = App.instance

        val adRequest = AdRequest.AdRequestBuilder()
            .setSid(application.getString(R.string.reward_video_sid))
            .build()

        val context = application.mainActivity ?: application

        AdService.getInstance().loadAd(context, adRequest, DefaultAdListener())

        // Every reward load also refreshes the interstitial.
        AdManager.loadInterstitial()
    }

    /**
     * Keeps the source whose price is strictly highest and above zero, so ties keep the entry met
     * first in iteration order. The price is truncated to an integer string, so 12.7 gives "12".
     * If no price is positive, neither field is set.
     */
    val highestBidAd: Pair<String, String>
        get() {
            var maxAdSource = ""
            var maxPrice = 0.0

            AppInitializer.getPrices().entries.forEach { entry ->
                if (entry.value > maxPrice) {
                    maxAdSource = entry.key
                    maxPrice = entry.value
                }
            }

            return Pair(maxAdSource, if (maxPrice > 0.0) maxPrice.toInt().toString() else "")
        }

    fun showInterstitial(activity: Activity?) {
        val adId = App.instance.getString(R.string.inter_sid)

        if (!AppSettings.isAdOpen) {
            return
        }

        if (AdService.getInstance().isReady(adId)) {
            AdService.getInstance().showAd(activity, null, adId, InterstitialCallback())
        } else {
            loadInterstitial()
        }
    }

    fun showRewardVideo(activity: Activity?, callback: RewardCallback) {
        val adId = App.instance.getString(R.string.reward_video_sid)

        // Unlike showInterstitial, this always reports back. It calls onAdUnavailable when ads are
        // off, and onAdRequested when it starts a load because no ad is ready.
        if (!AppSettings.isAdOpen) {
            callback.onAdUnavailable(adId)
            return
        }

        if (AdService.getInstance().isReady(adId)) {
            AdService.getInstance().showAd(activity, null, adId, callback)
        } else {
            loadRewardVideo()
            callback.onAdRequested(adId)
        }
    }

    fun showRewardVideoSilently(activity: Activity?, callback: RewardCallback) {
        val adId = App.instance.getString(R.string.reward_video_sid)

        if (!AppSettings.isAdOpen) {
            // The silent variant reports onAdClosed both when ads are off and when no ad is ready,
            // so callers see every miss as a close.
            callback.onAdClosed(adId)
            return
        }

        if (AdService.getInstance().isReady(adId)) {
            AdService.getInstance().showAd(activity, null, adId, callback)
        } else {
            loadRewardVideo()
            callback.onAdClosed(adId)
        }
    }

    fun startRefresh() {
        // Removes any pending task first, so repeated starts do not stack several refresh loops.
        stopRefresh()
        isRefreshing = true
        refreshTask.run()
    }

    fun stopRefresh() {
        mainHandler.removeCallbacks(refreshTask)
        isRefreshing = false
    }

    /**
     * Each run loads a reward video and, while isRefreshing is set, reposts itself 180,000 ms
     * (three minutes) later. stopRefresh both removes the pending post and clears the flag.
     */
    private class RefreshTask : Runnable {
        override fun run() {
            loadRewardVideo()

            if (isRefreshing) {
                mainHandler.postDelayed(this, 3 * 60 * 1000L)
            }
        }
    }

    /**
     * Reloads the interstitial as soon as one closes, so a later showInterstitial can find an ad
     * ready.
     */
    private class InterstitialCallback : AdEventListener() {
        override fun onAdClosed(sid: String?) {
            super.onAdClosed(sid)
            AdManager.loadInterstitial()
        }
    }
}
