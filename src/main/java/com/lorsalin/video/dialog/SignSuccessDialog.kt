/*
 * Congratulates the user on a sign-in, showing the day count with the day number coloured and the
 * reward amount. Close just dismisses, while the main button dismisses and posts a home-switch
 * event. Milestone days also log a per-day analytics event.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.databinding.DialogSignSuccessBinding
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.utils.CacheCleaner
import analytics.Analytics

/**
 * 签到成功
 */
class SignSuccessDialog(context: Context, day: Int, amount: String) : BaseDialog(context) {
	
	init {
		val binding = DialogSignSuccessBinding.inflate(LayoutInflater.from(context))
		setContentView(binding.root)
		binding.close.setOnClickListener {
			dismiss()
		}
		binding.btn.setOnClickListener {
			dismiss()
			
			FlowBus.post("event_switch_home")
		}
		binding.content.text = context.getString(R.string.sign_success_tip, day).let {
			val result = SpannableString(it)
			// The colour span assumes the formatted tip puts the day number at index 4; for day 12
			// it covers indices 4 to 6 exclusive, and more digits widen it.
			result.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.reward_value)), 4, 4 + day.toString().length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
			result
		}
		// The amount arrives already formatted as a string and is shown with a plus sign.
		binding.value.text = "+$amount"
		setOnShowListener {
			CacheCleaner.getInstance().clean()
		}
		// Only the listed milestone days log an event; any other day logs nothing.
		when (day) {
			3 -> Analytics.onEvent("sign_d_3")
			7 -> Analytics.onEvent("sign_d_7")
			12 -> Analytics.onEvent("sign_d_12")
			20 -> Analytics.onEvent("sign_d_20")
			30 -> Analytics.onEvent("sign_d_30")
			50 -> Analytics.onEvent("sign_d_50")
			80 -> Analytics.onEvent("sign_d_80")
			100 -> Analytics.onEvent("sign_d_100")
			150 -> Analytics.onEvent("sign_d_150")
		}
		window?.let { window ->
			window.setBackgroundDrawable(ColorDrawable())
			window.setGravity(Gravity.CENTER)
			window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
		}
		setOnShowListener {
			CacheCleaner.getInstance().clean()
		}
	}
	
}
