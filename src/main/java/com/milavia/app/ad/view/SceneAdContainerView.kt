/*
 * Renders each ad as an ad_scene_layout card showing its title and source, and the inherited
 * onBindAd swaps the card in.
 */
package com.`milavia`.app.ad.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.`milavia`.ad.sdk.FunNativeAd
import com.ss.sdk.databinding.AdSceneLayoutBinding

/**
 * Native ad container of the charge and weather pages: shows the ad in the ad_scene_layout card.
 */
open class SceneAdContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NativeAdContainer(context, attrs, defStyleAttr) {

    override fun createAdView(ad: FunNativeAd): View {
        // Inflated detached, with this as parent only for layout params, because onBindAd adds the
        // returned root itself.
        val binding = AdSceneLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        binding.adTitle.text = ad.title
        binding.adSource.text = ad.source
        return binding.root
    }
}
