package com.lorsalin.video.common

import android.view.ViewTreeObserver

/**
 * Hands each global layout, with the listener itself, to [onLayout], so the callback can remove it
 * from the ViewTreeObserver.
 */
class LayoutListener(
    private val onLayout: (ViewTreeObserver.OnGlobalLayoutListener) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() = onLayout(this)
}
