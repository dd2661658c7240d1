/*
 * Writes debug-level log lines, under the tag "video" unless the caller gives a tag.
 */
package com.lorsalin.video.utils

import android.util.Log

object LogUtils {
    private const val TAG = "video"

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun d(message: String) = log(TAG, message)
}
