/*
 * Builds a centred vertical column in code: an icon, a grey tip line and a white-text button on a
 * drawable background. The text and actions are supplied through setters. The button stays visible
 * until setButtonVisible(false) is called.
 */
package com.lorsalin.video.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.doudou.video.shuadd.R
import com.lorsalin.video.common.dpToPx

/**
 * An empty or failed state: an icon, a tip and a retry button, centred.
 */
class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val mIcon = ImageView(context)
    private val mTips = TextView(context).apply {
        setTextColor(Color.GRAY)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        gravity = Gravity.CENTER
    }
    private val mButton = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_btn)
        setPadding(dp(24), dp(8), dp(24), dp(8))
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(mIcon)
        // -2 is WRAP_CONTENT for both sides. The margins put 12 dp above the tip and 20 dp above
        // the button.
        addView(mTips, LayoutParams(-2, -2).apply { topMargin = dp(12) })
        addView(mButton, LayoutParams(-2, -2).apply { topMargin = dp(20) })
    }

    /**
     * Converts dp to whole pixels, dropping the fraction.
     */
    private fun dp(value: Int) = dpToPx(value.toFloat()).toInt()

    fun setIcon(@DrawableRes res: Int) {
        mIcon.setImageResource(res)
    }

    fun setTips(tips: CharSequence) {
        mTips.text = tips
    }

    fun setButtonText(text: CharSequence) {
        mButton.text = text
    }

    fun setOnRetryListener(listener: () -> Unit) {
        // Each call replaces the earlier listener, since a view holds only one click listener.
        mButton.setOnClickListener { listener() }
    }

    fun setButtonVisible(visible: Boolean) {
        mButton.isVisible = visible
    }
}
