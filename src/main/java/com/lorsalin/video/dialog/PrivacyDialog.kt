/*
 * Asks for consent to the user agreement and privacy policy. The body joins three string
 * resources, with two clickable ranges in the middle one that open the documents in
 * WebViewActivity. Accept or reject dismisses the non-cancellable dialog and reports true or false
 * to the callback, which is how the caller learns the outcome.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.ui.WebViewActivity
import analytics.Analytics

/**
 * 隐私协议提示窗口
 *
 */
class PrivacyDialog(
	context: Context,
	callback: (confirmed: Boolean) -> Unit,
) : BaseDialog(context) {
	
	/**
	 * Link colour comes from colorPrimary instead of the default link colour; the dialog reference
	 * only supplies the context for that colour.
	 */
	private class UserAgreementSpan(
		private val context: Context,
		private val dialog: PrivacyDialog,
	) : ClickableSpan() {
		override fun onClick(widget: View) {
			WebViewActivity.start(context, context.getString(R.string.user_agreement), "https://res.example/static/user_agreement.html")
		}
		
		override fun updateDrawState(ds: TextPaint) {
			super.updateDrawState(ds)
			ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
		}
	}
	
	private class PrivacyPolicySpan(
		private val context: Context,
		private val dialog: PrivacyDialog,
	) : ClickableSpan() {
		override fun onClick(widget: View) {
			WebViewActivity.start(context, context.getString(R.string.privacy_policy), "https://res.example/static/privacy-policy.html")
		}
		
		override fun updateDrawState(ds: TextPaint) {
			super.updateDrawState(ds)
			ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
		}
	}
	
	init {
		setContentView(R.layout.dialog_privacy_step1)
		window?.also {
			it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			it.setBackgroundDrawable(ColorDrawable())
		}
		setCancelable(false)
		setCanceledOnTouchOutside(false)
		Analytics.onEvent("privacy_show")
		val reject = findViewById<View>(R.id.reject)
		val accept = findViewById<View>(R.id.accept)
		// One listener serves both buttons, and any view other than accept counts as a refusal;
		// the dialog is dismissed before the callback runs.
		val listener = View.OnClickListener {
			dismiss()
			if (it == accept) {
				Analytics.onEvent("privacy_show_confirm")
				callback(true)
			} else {
				Analytics.onEvent("privacy_show_refuse")
				callback(false)
			}
		}
		reject.setOnClickListener(listener)
		accept.setOnClickListener(listener)
		val content = findViewById<TextView>(R.id.content)
		val spannableStringBuilder = SpannableStringBuilder(context.getString(R.string.splash_privacy_step1_1, context.getString(R.string.app_name)))
		// Span offsets are counted from here, the end of the first string, so they stay inside the
		// second string whatever the app name's length. If the first string is 20 characters, the
		// links cover indices 21–24 and 28–31. The second string must hold at least 12 characters
		// or setSpan throws, and any rewording of it must move these offsets.
		val length = spannableStringBuilder.length
		spannableStringBuilder.append(context.getString(R.string.splash_privacy_step1_2))
		spannableStringBuilder.setSpan(
			UserAgreementSpan(context, this),
			length + 1,
			length + 5,
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		spannableStringBuilder.setSpan(
			PrivacyPolicySpan(context, this),
			length + 8,
			length + 12,
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		spannableStringBuilder.append(context.getString(R.string.splash_privacy_step1_3))
		content.text = spannableStringBuilder
		// LinkMovementMethod routes taps to the ClickableSpan handlers; without it the links
		// render but do nothing.
		content.movementMethod = LinkMovementMethod.getInstance()
	}
}
