package com.`milavia`.app.ad.view

import android.content.Context
import android.util.AttributeSet

/**
 * The container type of the scene pages' native ads (getNativeAdContainer); layouts that render
 * the ad into views of their own subclass it and override onBindAd.
 */
open class NativeAdContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AdContainerView(context, attrs, defStyleAttr)
