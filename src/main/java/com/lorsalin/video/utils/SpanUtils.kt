/*
 * Builds styled text by chained calls. append records where the new text starts, and each style
 * call spans from that point to the current end.
 */
package com.lorsalin.video.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

/** Builds styled text: each set call styles the text appended last. */
class SpanUtils {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int) = span(ForegroundColorSpan(color))

    /** size in dp when isDp, else in pixels. */
    fun setFontSize(size: Int, isDp: Boolean = false) = span(AbsoluteSizeSpan(size, isDp))

    /**
     * Returns the builder itself, so appending after create also changes the text already
     * returned.
     */
    fun create(): SpannableStringBuilder = builder

    private fun span(what: Any): SpanUtils {
        // EXCLUSIVE_EXCLUSIVE keeps later appends out of the span. After append("¥") then
        // append("12").setFontSize(20, true), only "12" is sized.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
