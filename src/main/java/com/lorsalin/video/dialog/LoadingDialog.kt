/*
 * Shows an animated loading indicator the user cannot cancel, and closes it after 15 seconds if
 * nothing dismisses it sooner; the timer is armed in onStart and cleared in onStop, so each
 * showing gets its own full 15 seconds.
 */
package com.lorsalin.video.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.databinding.DialogLoadingBinding

/**
 * loading 对话框
 * 15s后自动消失
 */
class LoadingDialog(activity: Activity, transparent: Boolean) : BaseDialog(activity) {
	
	private val binding = DialogLoadingBinding.inflate(layoutInflater)
	private val handler = Handler(Looper.getMainLooper())
	private val hideRunnable = Runnable {
		dismiss()
	}
	
	init {
		setContentView(binding.root)
		// Glide refuses to start a load for a destroyed activity, so the GIF is skipped in that
		// case.
		if (!activity.isDestroyed) {
			Glide.with(activity).asGif().load(R.drawable.ic_loading).into(binding.image)
		}
		
		setCancelable(false)
		
		// Transparent mode removes the dim behind the window, so dark text is used; otherwise the
		// dimmed backdrop calls for white text.
		if (transparent) {
			window?.setDimAmount(0f)
			binding.text.setTextColor(Color.BLACK)
		} else {
			binding.text.setTextColor(Color.WHITE)
		}
		
		window?.let { window ->
			window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		}
	}
	
	override fun onStart() {
		super.onStart()
		// 固定时长，15s后关闭对话框
		handler.postDelayed(hideRunnable, 15 * 1000L)
	}
	
	override fun onStop() {
		super.onStop()
		handler.removeCallbacksAndMessages(null)
	}
}
