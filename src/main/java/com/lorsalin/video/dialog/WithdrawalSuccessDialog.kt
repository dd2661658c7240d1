/*
 * Confirms a successful withdrawal by showing the amount in yuan. Close only dismisses, while the
 * main button dismisses and posts a home-switch event. Cache cleaning runs when the dialog is
 * shown.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.formatCents
import com.lorsalin.video.databinding.DialogWithdrawalSuccessBinding
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.utils.CacheCleaner

/**
 * 提现成功
 */
class WithdrawalSuccessDialog(context: Context, amount: Long) : BaseDialog(context) {
	
	init {
		val binding = DialogWithdrawalSuccessBinding.inflate(LayoutInflater.from(context))
		setContentView(binding.root)
		binding.close.setOnClickListener {
			dismiss()
		}
		// Dismissing before posting means the dialog is already closing when listeners of the
		// home-switch event react.
		binding.btn.setOnClickListener {
			dismiss()
			
			FlowBus.post("event_switch_home")
		}
		// The amount goes through formatCents, and the 元 suffix is appended here.
		binding.value.text = "${formatCents(amount)}元"
		setOnShowListener {
			CacheCleaner.getInstance().clean()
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
