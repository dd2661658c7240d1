/*
 * Shows a dialog built from its binding and reports which button was pressed, true for accept and
 * false for reject, after dismissing itself.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.databinding.DialogPrivacyStep2Binding

/**
 * 隐私协议二次确认
 */
class PrivacyConfirmDialog(
    context: Context,
    callback: (accepted: Boolean) -> Unit,
) : BaseDialog(context) {

    private val binding = DialogPrivacyStep2Binding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // window can be null, in which case the full-width size and the ColorDrawable background
        // are not applied.
        window?.also {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable())
        }
        // Only the two buttons close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.accept.setOnClickListener {
            // dismiss runs before callback, so the dialog is already closing when callback runs.
            dismiss()
            callback(true)
        }
        binding.reject.setOnClickListener {
            dismiss()
            callback(false)
        }
    }
}
