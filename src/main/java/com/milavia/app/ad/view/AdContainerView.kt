/*
 * showAd binds first and only then reports onAdShown with the ad's sid, so a bind that throws
 * reports nothing. The default bind removes the view it created last, builds a new one through
 * createAdView and adds it; subclasses override either hook.
 */
package com.`milavia`.app.ad.view

import adsupport.AdEventListener
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.`milavia`.ad.sdk.FunNativeAd

/**
 * Hosts one native ad at a time: showAd puts the ad's view in place of the previous ad's, leaving
 * the container's other children alone, and reports the ad shown.
 */
open class AdContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var adView: View? = null

    fun showAd(ad: FunNativeAd, listener: AdEventListener?) {
        onBindAd(ad)
        listener?.onAdShown(ad.sid)
    }

    /** Subclasses with their own ad views fill them here instead. */
    protected open fun onBindAd(ad: FunNativeAd) {
        // Null on the first bind, so nothing is removed then.
        adView?.let { removeView(it) }
        adView = createAdView(ad).also { addView(it) }
    }

    protected open fun createAdView(ad: FunNativeAd): View = TextView(context).apply { text = ad.title }
}
