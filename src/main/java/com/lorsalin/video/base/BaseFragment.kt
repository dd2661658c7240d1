/*
 * Merges the two ways a fragment becomes visible, being resumed while not hidden and being
 * unhidden while resumed, into one onShow hook. A fragment can get onShow many times, so a
 * subclass's onShow should refresh rather than set up once.
 */
package com.lorsalin.video.base

import androidx.fragment.app.Fragment

/**
 * A fragment that is told through [onShow] each time it becomes shown: resumed and not hidden.
 */
open class BaseFragment : Fragment() {

    open fun onShow() {}

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            onShow()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment shown again while already resumed gets no onResume, so it is told here.
        if (!hidden && isResumed) {
            onShow()
        }
    }
}
