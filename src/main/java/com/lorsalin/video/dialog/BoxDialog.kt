/*
 * A dialog that offers a treasure-box reward: it shows an animated box with a rotating light and
 * how many claims are left, and on confirm plays a rewarded video ad. When the ad reports a
 * reward, the dialog requests the task reward from the server with the ad id taken from
 * onAdLoaded. On success the coins are reported, added to the user and posted on FlowBus. The
 * optional listener gets true or false from that request only, and the dialog dismisses itself
 * after either result.
 */
package com.lorsalin.video.dialog

import analytics.Analytics
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager.LayoutParams
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.RewardCallback
import com.lorsalin.video.common.formatDuration
import com.lorsalin.video.common.showToastResWithGravity
import com.lorsalin.video.databinding.DialogBoxBinding
import com.lorsalin.video.entity.Task
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.RewardAdReporter
import com.lorsalin.video.net.api
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.requestBody
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.CacheCleaner
import kotlinx.coroutines.launch

/**
 * 领取宝箱对话框
 */
class BoxDialog(
  context: Context,
  task: Task,
  private val listener: ((Boolean) -> Unit)?
) : BaseDialog(context) {
  /**
   * Inflated at construction, so setCountdown can update the text before or after show.
   */
  private val binding = DialogBoxBinding.inflate(LayoutInflater.from(context))

  init {
    setContentView(binding.root)
    Glide.with(context).asGif().load(R.drawable.ic_box_anim).into(binding.box)
    // 开启宝箱动画
    binding.boxLight.animate().setDuration(1000 * 60 * 2).rotation(20 * 360f).start()
    // Claims left; for example, a total of 10 with progress 7 gives 3.
    val leftCount = task.total - task.progress
    val content = SpannableString(context.getString(R.string.only_left_count, leftCount))
    // Colours the characters from index 2 for as many digits as leftCount has, so the number must
    // start at offset 2 of the formatted string: 3 covers [2,3), and 12 covers [2,4).
    content.setSpan(
      ForegroundColorSpan(ContextCompat.getColor(context, R.color.reward_value)),
      2,
      leftCount.toString().length + 2,
      Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )
    binding.leftCount.text = content
    binding.close.setOnClickListener { onCancelClick(it) }
    binding.btn.setOnClickListener { onConfirmClick(context, task, it) }
    window?.run {
      this.setBackgroundDrawable(ColorDrawable())
      this.setGravity(Gravity.CENTER)
      this.setLayout(width, LayoutParams.WRAP_CONTENT)
    }
    // The cache is cleaned each time the dialog is shown.
    setOnShowListener { onShown(it) }
  }

  private fun onShown(di: DialogInterface?) {
    CacheCleaner.getInstance().clean()
  }

  /**
   * seconds passes through formatDuration, so a value over an hour shows only its minutes and
   * seconds.
   */
  fun setCountdown(seconds: Long) {
    binding.boxTime.text = "${formatDuration(seconds)}后消失"
  }

  override fun show() {
    super.show()
    Analytics.onEvent("box_dialog_show")
  }

  private fun onConfirmClick(context: Context, task: Task, view: View) {
    Analytics.onEvent("box_dialog_confirm")
    // When the context is not a FragmentActivity nothing happens, and the listener is not called.
    if (context is FragmentActivity) {
      AdManager.showRewardVideo(
        context,
        object : RewardCallback() {
          // Ad id from the latest onAdLoaded, sent as adid; only this callback can change it.
          var id: String = ""
            private set

          override fun onRewardedVideo(unitId: String?, rewarded: Boolean, tid: String?) {
            super.onRewardedVideo(unitId, rewarded, tid)
            // The request body reads id when the coroutine builds it, so it sends whatever value
            // id holds at that moment.
            scope.launch {
              val result =
                awaitResult(api().receiveTaskReward(
                  requestBody(mapOf("taskCode" to task.action, "rewardType" to 4, "adid" to id, "tid" to tid))
                ))
              if (result != null) {
                RewardAdReporter.reportEarnedCoins(result.coin)
                // 更新玩家金币总量
                UserManager.addCoin(result.coin)
                // Posted as a pair of 0L and the coins earned.
                FlowBus.post("event_get_red_and_coin", 0L to result.coin)
                listener?.invoke(true)
              } else {
                showToastResWithGravity(R.string.failed_to_receive)
                listener?.invoke(false)
              }
              // Dismisses after both results, once the request has finished.
              dismiss()
            }
          }

          override fun onAdClosed(sid: String?) {
            super.onAdClosed(sid)
            // Clears the id when the ad closes, so a reward handled after this point sends an
            // empty adid.
            id = ""
          }

          override fun onAdLoaded(
            sid: String?,
            adType: String?,
            id: String?,
            network: String?
          ) {
            super.onAdLoaded(sid, adType, id, network)
            this.id = id ?: ""
          }

          override fun onAdLoadFailed(sid: String?) {
            super.onAdLoadFailed(sid)
            showToastResWithGravity(R.string.failed_to_load_ad)
          }
        }
      )
    }
  }

  /**
   * Closing the dialog this way does not call the listener.
   */
  private fun onCancelClick(view: View) {
    Analytics.onEvent("box_dialog_cancel")
    dismiss()
  }
}
