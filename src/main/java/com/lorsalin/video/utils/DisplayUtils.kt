/*
 * Converts between dp and whole pixels, truncating any fraction toward zero.
 */
package com.lorsalin.video.utils

import android.content.res.Resources
import com.lorsalin.video.common.dpToPx as dpToPxFloat

object DisplayUtils {
    fun dpToPx(dp: Float) = dpToPxFloat(dp).toInt()

    /**
     * Uses the system display density: at 3.0, 100 px gives 33.
     */
    fun pxToDp(px: Int) = (px / Resources.getSystem().displayMetrics.density).toInt()
}
