/*
 * Base ad listener whose only non-empty callback adds each loaded ad's id to AdManager's shared
 * list. The other callbacks are empty hooks for subclasses to override.
 */
package com.lorsalin.video.common

import adinfo.AdData
import adlistener.AdListenerBase

open class AdEventListener : AdListenerBase() {
    override fun onAdRequested(adId: String?) {

    }

    override fun onAdLoaded(adId: String?, ad: AdData?, eCPM: Double) {
        // Ads with a null or blank id are skipped, so the !! below cannot fail. The list does not
        // remove duplicates, so an id loaded twice is added twice.
        if (ad?.id.isNullOrBlank()) {
            return
        }

        AdManager.loadedAdIds.add(ad?.id!!)
    }

    override fun onAdClosed(adId: String?) {

    }

    override fun onAdClicked(sid: String?, adType: String?, adId: String?, network: String?) {

    }

    override fun onRewardVerify(sid: String?, adType: String?, adId: String?, network: String?) {

    }

    override fun onAdDismissed(sid: String?, complete: Boolean, network: String?) {

    }
}
