/*
 * Announces the new-user coin grant; pressing the button posts the amount paired with 0 on the
 * event bus, logs, and closes. Back presses and outside taps are disabled, so in this code the
 * button is the only way the dialog closes.
 */
package com.lorsalin.video.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.databinding.DialogNewUserBinding
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.utils.CacheCleaner
import analytics.Analytics

/**
 * 新用户金币发放
 */
class NewUserDialog(
	context: Context,
	amount: Long) : Dialog(context) {
	
	private val binding = DialogNewUserBinding.inflate(LayoutInflater.from(context))
	
	init {
		setContentView(binding.root)
		binding.value.text = formatTenThousand(amount)
		binding.btn.setOnClickListener {
			FlowBus.post("event_get_red_and_coin", amount to 0L)
			Analytics.onEvent("new_user_dialog_confirm")
			dismiss()
		}
		setCancelable(false)
		setCanceledOnTouchOutside(false)
		window?.let { window ->
			window.setBackgroundDrawable(ColorDrawable())
			window.setGravity(Gravity.CENTER)
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		}
		// Cache cleaning runs each time the dialog appears.
		setOnShowListener {
			CacheCleaner.getInstance().clean()
		}
	}
	
	override fun show() {
		super.show()
		Analytics.onEvent("new_user_dialog_show")
	}
}
