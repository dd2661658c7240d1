/*
 * Shows a centered dialog whose close button, the only listener wired here, dismisses it.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.databinding.DialogSignRuleBinding

class SignRuleDialog(context: Context) : BaseDialog(context) {

    init {
        // The binding stays local because nothing outside init touches the views.
        val binding: DialogSignRuleBinding = DialogSignRuleBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.close.setOnClickListener { view -> onCloseClick(view) }
        // The window settings are applied only when a window exists; they give it a transparent
        // background, centered placement and a height that wraps the layout.
        if (window != null) {
            window?.setBackgroundDrawable(ColorDrawable())
            window?.setGravity(Gravity.CENTER)
            window?.setLayout(width, WRAP_CONTENT)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
