/*
 * Shows a coin amount with its approximate yuan value and reports the user's choice: confirm logs
 * an event, closes the dialog and then runs the caller's callback, while close only logs and
 * closes.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.formatTenThousand
import com.lorsalin.video.databinding.DialogCoinWithdrawalBinding
import analytics.Analytics

/**
 * 金币兑换
 */
class CoinWithdrawalDialog(
	context: Context,
	amount: Long,
	clicked: () -> Unit) : BaseDialog(context) {
	
	private val binding = DialogCoinWithdrawalBinding.inflate(LayoutInflater.from(context))
	
	init {
		setContentView(binding.root)
		binding.value.text = "+$amount"
		binding.yuan.text = "约${formatTenThousand(amount)}元"
		// The dialog is dismissed before the callback runs, so a callback that opens another
		// screen does so with this dialog already closing.
		binding.btn.setOnClickListener {
			Analytics.onEvent("gold_dialog_confirm")
			dismiss()
			clicked.invoke()
		}
		binding.close.setOnClickListener {
			Analytics.onEvent("gold_dialog_cancel")
			dismiss()
		}
		window?.let { window ->
			window.setBackgroundDrawable(ColorDrawable())
			window.setGravity(Gravity.CENTER)
			window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
		}
	}
	
	override fun show() {
		super.show()
		Analytics.onEvent("gold_dialog_show")
	}
}
