/*
 * Builds a dialog that either collects an account and a name or shows them read-only. The
 * constructor's inputMode flag sets the mode once. Input mode shows the commit group and attaches
 * an alignment watcher to both fields. Display mode disables the fields and shows the modify and
 * sure buttons. Callers fill the fields with setAccount and setName, read them with the getters,
 * and register listeners that button clicks hand the dialog to. Nothing in this class dismisses
 * the dialog when a confirm or modify click happens.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import com.lorsalin.video.App
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.databinding.DialogInputAliPayAccountBinding
import com.lorsalin.video.utils.DisplayUtils

class AliPayAccountDialog(context: Context, inputMode: Boolean) : BaseDialog(context) {

    private val binding: DialogInputAliPayAccountBinding = DialogInputAliPayAccountBinding.inflate(layoutInflater)

    private var confirmListener: OnDialogClickListener? = null
    private var modifyListener: OnDialogClickListener? = null

    /**
     * Re-aligns its field after every edit: empty text is start-aligned with right-to-left
     * direction, and any text makes the field end-aligned with left-to-right direction.
     */
    private class AccountTextWatcher(private val text: EditText) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            if (TextUtils.isEmpty(editable.toString())) {
                text.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                text.textDirection = View.TEXT_DIRECTION_RTL
            } else {
                text.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                text.textDirection = View.TEXT_DIRECTION_LTR
            }
        }
    }

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Back presses and outside taps cannot close the dialog, so within this class only the
        // close button dismisses it.
        setCancelable(false)
        setupWindow()
        binding.close.setOnClickListener { v -> this@AliPayAccountDialog.onCloseClick(v) }
        if (inputMode) {
            binding.modify.visibility = View.GONE
            binding.sure.visibility = View.GONE
            binding.group.visibility = View.VISIBLE
            // Commit and sure both report through confirmListener, so one listener serves either
            // mode.
            binding.commit.setOnClickListener { v -> this@AliPayAccountDialog.onCommitClick(v) }
            // Only input mode gets the watcher; in display mode the fields keep whatever alignment
            // the layout gives them.
            configureEditText(binding.account)
            configureEditText(binding.name)
        } else {
            binding.modify.visibility = View.VISIBLE
            binding.sure.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the commit group's space in the layout.
            binding.group.visibility = View.INVISIBLE
            binding.account.isEnabled = false
            binding.name.isEnabled = false
            binding.modify.setOnClickListener { v -> this@AliPayAccountDialog.onModifyClick(v) }
            binding.sure.setOnClickListener { v -> this@AliPayAccountDialog.onSureClick(v) }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onCommitClick(view: View) {
        // Does nothing if no confirm listener has been set yet; the same holds for the modify
        // listener.
        confirmListener?.onClick(this)
    }

    private fun onModifyClick(view: View) {
        modifyListener?.onClick(this)
    }

    private fun onSureClick(view: View) {
        confirmListener?.onClick(this)
    }

    private fun configureEditText(text: EditText) {
        text.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        text.textDirection = View.TEXT_DIRECTION_RTL
        text.addTextChangedListener(AccountTextWatcher(text))
    }

    fun getAccount(): String {
        return binding.account.text.toString()
    }

    /**
     * In input mode setText fires the watcher, so a non-empty account flips the field to end
     * alignment.
     */
    fun setAccount(account: String) {
        binding.account.setText(account)
    }

    fun getName(): String {
        return binding.name.text.toString()
    }

    fun setName(name: String) {
        binding.name.setText(name)
    }

    private fun setupWindow() {
        window?.setBackgroundDrawable(ColorDrawable())
        val attributes = window?.attributes
        // Screen width less the result of DisplayUtils.dpToPx for 60; if that returns 180 on a
        // 1080-pixel-wide screen, the dialog is 900 pixels wide.
        val width = App.instance.resources.displayMetrics.widthPixels - DisplayUtils.dpToPx(60.0f)
        attributes?.width = width
        attributes?.height = WRAP_CONTENT
        attributes?.gravity = Gravity.CENTER
        // Assigning the attributes back is what applies the edited width, height and gravity to
        // the window.
        window?.attributes = attributes
    }

    fun setDialogTitle(title: String) {
        binding.title.setText(title)
    }

    fun setConfirmListener(confirmClickInterface: OnDialogClickListener) {
        this.confirmListener = confirmClickInterface
    }

    fun setModifyListener(modifyClickedInterface: OnDialogClickListener) {
        this.modifyListener = modifyClickedInterface
    }
}
