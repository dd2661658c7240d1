/*
 * A generic prompt with a title, a body, optional sub-text, a close icon and either a left/right
 * button pair or a single button. The constructor wires every button to just dismiss; the setters
 * replace those handlers, so they should be called after construction and before showing. Button
 * setters run the caller's listener before dismissing, while the close setter dismisses first.
 */
package com.lorsalin.video.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.databinding.DialogTipBinding

/**
 * 提示对话框
 */
class TipDialog(context: Context) : BaseDialog(context) {
	
	private val binding = DialogTipBinding.inflate(LayoutInflater.from(context))
	
	init {
		setContentView(binding.root)
		
		binding.ivClose.setOnClickListener { dismiss() }
		
		binding.tvDialogBtnLeft.setOnClickListener {
			dismiss()
		}
		
		binding.tvDialogBtnRight.setOnClickListener {
			dismiss()
		}
		
		window?.setBackgroundDrawable(ColorDrawable())
		window?.setGravity(Gravity.CENTER)
		// Width is 80% of the screen width, e.g. 864 px on a 1080 px wide display.
		window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
	}
	
	fun setContent(content: String, gravity: Int = Gravity.CENTER, textSize: Float = 0f) {
		binding.tvContent.gravity = gravity
		// Newlines become line breaks because HTML parsing would otherwise collapse them to
		// spaces.
		binding.tvContent.text = Html.fromHtml(content.replace("\n", "<br />"))
		// A size of zero or less keeps the size from the layout.
		if (textSize > 0) {
			binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
		}
	}
	
	fun setSubContent(content: String) {
		binding.tvContent2.visibility = View.VISIBLE
		binding.tvContent2.text = content
	}
	
	fun setLeftButton(buttonText: String, listener: View.OnClickListener?) {
		binding.tvDialogBtnLeft.visibility = View.VISIBLE
		// Choosing a left or right button hides the single-button view; setOneButton does the
		// reverse and hides both side buttons.
		binding.tvDialogBtnOne.visibility = View.GONE
		binding.tvDialogBtnLeft.text = buttonText
		binding.tvDialogBtnLeft.setOnClickListener {
			listener?.onClick(it)
			dismiss()
		}
	}
	
	fun setCloseListener(listener: View.OnClickListener?) {
		binding.ivClose.setOnClickListener {
			dismiss()
			listener?.onClick(it)
		}
	}
	
	fun setOneButton(buttonText: String, listener: View.OnClickListener?) {
		binding.tvDialogBtnLeft.visibility = View.GONE
		binding.tvDialogBtnRight.visibility = View.GONE
		binding.tvDialogBtnOne.visibility = View.VISIBLE
		binding.tvDialogBtnOne.text = buttonText
		binding.tvDialogBtnOne.setOnClickListener {
			listener?.onClick(it)
			dismiss()
		}
	}
	
	fun setRightButton(buttonText: String, listener: View.OnClickListener? = null) {
		binding.tvDialogBtnRight.visibility = View.VISIBLE
		binding.tvDialogBtnOne.visibility = View.GONE
		binding.tvDialogBtnRight.text = buttonText
		binding.tvDialogBtnRight.setOnClickListener {
			listener?.onClick(it)
			dismiss()
		}
	}
	
	fun setCloseVisible(visible: Boolean) {
		binding.ivClose.visibility = if (visible) View.VISIBLE else View.GONE
	}
	
	fun setTitle(title: String) {
		binding.tvTitle.text = title
	}
	
}
