package com.lorsalin.video.common

import android.view.ViewTreeObserver

/**
 * Empty callback, so an instance can be added to and removed from a ViewTreeObserver.
 */
class LayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {}
}
