/*
 * Top-level view helpers: a looping scale animation, number and time formatting through one shared
 * "#.##" DecimalFormat, dp conversion, a double-click check, circular image loading that needs a
 * lifecycle and toasts with custom layouts. The animation and click helpers keep their state in
 * view tags, not fields. Both toast functions share one module-level Toast reference, so each new
 * toast cancels the one shown before it.
 */
package com.lorsalin.video.common

import android.animation.ValueAnimator
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.Glide
import com.doudou.video.shuadd.R
import com.lorsalin.video.App
import java.text.DecimalFormat
import kotlin.math.abs

// 界面相关工具

private val decimalFormat = DecimalFormat("#.##")
/**
 * Holds the last toast shown by either toast function, so the next call can cancel it before
 * showing its own.
 */
private var toast: Toast? = null

/**
 * Scales the view 1 → 1.1 → 1 every 600 ms without end, and keeps the animator under a view tag so
 * later calls and stopBreathAnimation can find it.
 */
fun startBreathAnimation(view: View) {
  // Cancels the animator from an earlier call first, so repeated calls never leave two animators
  // writing the same scale.
  stopBreathAnimation(view)
  val animator = ValueAnimator.ofFloat(1f, 1.1f, 1f)
  animator.duration = 600
  animator.addUpdateListener {
    val scale = it.animatedValue as Float
    view.scaleX = scale
    view.scaleY = scale
  }
  // 允许子View超出父View范围
  val parent = view.parent
  // Only the direct parent changes; ancestors above it keep their own clipping settings.
  if (parent is ViewGroup) {
    parent.clipChildren = false
    parent.clipToPadding = false
  }
  // One listener per view, added on the first call: detaching cancels the animation the view
  // holds then, and attaching again does not restart it.
  if (view.getTag(R.id.tag_view_breath_animator) == null) view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

    override fun onViewDetachedFromWindow(v: View) {
      stopBreathAnimation(v)
    }

    override fun onViewAttachedToWindow(v: View) {}

  })
  animator.repeatCount = ValueAnimator.INFINITE
  animator.start()
  // The tag is written only after the listener check above, which is how that check tells a first
  // call from a repeat.
  view.setTag(R.id.tag_view_breath_animator, animator)
}

/**
 * Only cancels: the animator stays in the tag, and the view keeps the scale it had when cancelled.
 */
fun stopBreathAnimation(view: View) {
  val animator = view.getTag(R.id.tag_view_breath_animator)
  if (animator is ValueAnimator) {
    animator.cancel()
  }
}

fun View.removeFromParent() {
  if (parent is ViewGroup) {
    (parent as ViewGroup).removeView(this)
  }
}

/**
 * Takes seconds and pads minutes and seconds to two digits each; % 3600 drops whole hours, so 3725
 * gives "02:05".
 */
fun formatDuration(duration: Long): String {
  if (duration <= 0) {
    return "00:00"
  }
  val sb = StringBuilder()
  val minutes = duration % 3600 / 60
  val seconds = duration % 60
  if (minutes < 10) {
    sb.append("0")
  }
  sb.append(minutes).append(":")
  if (seconds < 10) {
    sb.append("0")
  }
  sb.append(seconds)
  return sb.toString()
}

/**
 * Shows cents as yuan with at most two decimals and no trailing zeros: 12345 gives "123.45", and
 * 1200 gives "12".
 */
fun formatCents(cents: Long) = decimalFormat.format(cents / 100.0f)

/**
 * Integer division truncates, so 199 cents gives 1.
 */
fun Long.centsToYuan() = this / 100

fun yuanToCents(yuan: Long) = yuan * 100

/**
 * Shows a count in units of ten thousand: 15000 gives "1.5", and 123456 gives "12.35".
 */
fun formatTenThousand(value: Long) = decimalFormat.format(value / 10000f)

/**
 * Uses the system display metrics, so no Context is needed.
 */
fun dpToPx(dp: Float) =
  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

fun dpToPxInt(dp: Int) =
  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)

fun formatDecimal(value: Float) = decimalFormat.format(value)

/**
 * True when the previous call on this view was under 500 ms ago, and false on the first call. The
 * time is stored on every call, so each click in a fast run is measured against the one before it.
 */
fun View.isDoubleClick(): Boolean {
  val lastClickTime = getTag(R.id.tag_last_click_time)
  val currentClickTime = System.currentTimeMillis()
  var isFastClick = false
  if (lastClickTime is Long) {
    isFastClick = abs(currentClickTime - lastClickTime) < 500
  }
  // 记录本次点击时间
  setTag(R.id.tag_last_click_time, currentClickTime)
  return isFastClick
}

fun ImageView.loadImage(url: String, placeholder: Int = R.drawable.ic_avatar_default) {
  // Without a lifecycle owner in the view tree this is null, and no image is loaded.
  val lifecycle = findViewTreeLifecycleOwner()?.lifecycle
  if (lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) != true) {
    // 生命周期未到CREATED时不加载
    return
  }
  Glide.with(this)
    .load(url)
    .placeholder(placeholder)
    .circleCrop()
    .into(this)
}

fun showToastRes(@StringRes id: Int) = showToast(App.instance.applicationContext.getString(id))

/**
 * Shows content centred for a long duration in the small custom layout.
 */
fun showToast(content: CharSequence) {
  toast?.cancel()
  val applicationContext = App.instance.applicationContext
  toast = Toast.makeText(applicationContext, content, Toast.LENGTH_LONG)
  val inflate = LayoutInflater.from(applicationContext).inflate(R.layout.view_toast_small, null)
  inflate.findViewById<TextView>(R.id.toast_content).text = content
  toast?.view = inflate
  toast?.setGravity(Gravity.CENTER, 0, 0)
  toast?.show()

}

fun showToastResWithGravity(
  @StringRes id: Int,
  gravity: Int = Gravity.LEFT
) = showToastWithGravity(App.instance.applicationContext.getString(id), gravity)

/**
 * Uses the larger layout; gravity aligns the text inside its TextView, while the toast itself
 * stays centred.
 */
fun showToastWithGravity(content: CharSequence, gravity: Int = Gravity.LEFT) {
  toast?.cancel()
  val applicationContext = App.instance.applicationContext
  toast = Toast.makeText(applicationContext, content, Toast.LENGTH_LONG)
  val inflate = LayoutInflater.from(applicationContext).inflate(R.layout.view_toast, null)
  inflate.findViewById<TextView>(R.id.toast_content).also {
    it.text = content
    it.gravity = gravity
  }
  toast?.view = inflate
  toast?.setGravity(Gravity.CENTER, 0, 0)
  toast?.show()
}
