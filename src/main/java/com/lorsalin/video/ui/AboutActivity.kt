/*
 * Shows the app version and a welcome text with two tappable ranges that open the user agreement
 * and privacy policy pages in WebViewActivity. onCreate formats the welcome string, appends a
 * second string and puts ClickableSpans on fixed character offsets within that appended part.
 * LinkMovementMethod then routes taps on the spans to their onClick handlers.
 */
package com.lorsalin.video.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.BaseActivity
import com.lorsalin.video.databinding.ActivityAboutBinding

class AboutActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val mBinding: ActivityAboutBinding by lazy { ActivityAboutBinding.inflate(layoutInflater) }

    /**
     * Suppresses the lint warning for setting the literal version text below.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.appVersion.text = "v1.0.2"
        // The welcome format string takes the app name twice, read from the com.qq.e.R resources.
        val text = SpannableStringBuilder(
            getString(
                R.string.app_welcome,
                getString(com.qq.e.R.string.app_name),
                getString(com.qq.e.R.string.app_name)
            )
        )
        // Span offsets are relative to this start point. For example, a 40-character welcome text
        // gives the agreement link 40–46 and the privacy link 47–53, leaving character 46
        // unlinked. The appended string must be at least 13 characters long, or setSpan throws.
        val startIndex = text.length
        text.append(getString(R.string.splash_privacy_step1_2))
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(
                    this@AboutActivity,
                    getString(R.string.user_agreement),
                    "https://docs.example/static/app/user_agreement.html"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Only the color is overridden; super keeps the default link underline.
                ds.color = ContextCompat.getColor(this@AboutActivity, R.color.colorPrimary)
            }
        }, startIndex, startIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(
                    this@AboutActivity,
                    getString(R.string.privacy_policy),
                    "https://docs.example/static/app/privacy-policy.html"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@AboutActivity, R.color.colorPrimary)
            }
        }, startIndex + 7, startIndex + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.appWelcome.text = text
        // Without a movement method, taps never reach the ClickableSpan onClick handlers.
        mBinding.appWelcome.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        /**
         * Starts the screen from any Context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }
}
