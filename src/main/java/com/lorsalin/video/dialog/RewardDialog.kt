/*
 * Presents a full-screen, non-cancelable reward offer and pays it out through one of two server
 * requests. The both button plays a rewarded video. When verification arrives, it posts rewardType
 * 5 with the ad id and tid, then credits the cash and coin that the server returns. The
 * only-red-bag link posts rewardType 3 and credits redBagAmount locally. A click counter kept in
 * AppSettings, shared by every dialog instance, turns the fourth and later only-red-bag clicks
 * into a both click until a redirected both reward succeeds. The optional callback receives true
 * when a reward is credited and false when the request fails.
 */
package com.lorsalin.video.dialog

import analytics.Analytics
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.BaseDialog
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.RewardCallback
import com.lorsalin.video.common.isDoubleClick
import com.lorsalin.video.common.showToastRes
import com.lorsalin.video.databinding.DialogRewardBinding
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.RewardAdReporter
import com.lorsalin.video.net.api
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.requestBody
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.CacheCleaner
import kotlinx.coroutines.launch

class RewardDialog(
    context: Context,
    private val taskCode: String,
    private val baseAmount: Long,
    private val redBagAmount: Long,
    private val coinAmount: Long,
    private val callback: ((Boolean) -> Unit)?
) : BaseDialog(context) {

    private val binding: DialogRewardBinding = DialogRewardBinding.inflate(LayoutInflater.from(context))

    // Set when an "only red bag" click was redirected to the video reward
    private var forceBothMode = false

    init {
        setContentView(binding.root)
        // The red bag line shows baseAmount, while the only-red-bag link quotes redBagAmount.
        binding.redBagValue.text = ("+$baseAmount")
        binding.coinValue.text = ("+$coinAmount")
        binding.onlyRedBag.text = context.getString(R.string.only_get_red_bag, redBagAmount)
        binding.onlyRedBag.paintFlags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        val tip = SpannableString(context.getString(R.string.dialog_coin_tip))
        // Colours characters 0–1 and 6–7 of the tip, so the resource string must be at least 8
        // characters long or setSpan throws.
        tip.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.reward_value)), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tip.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.reward_value)), 6, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.coinTip.text = tip
        binding.bothBtn.setOnClickListener { v -> this@RewardDialog.onBothClick(context, v) }
        binding.onlyRedBag.setOnClickListener { v -> this@RewardDialog.onOnlyRedBagClick(v) }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            it.setLayout(MATCH_PARENT, MATCH_PARENT)
        }
        setOnShowListener { dialog -> this@RewardDialog.onDialogShown(dialog) }
    }

    private fun onBothClick(context: Context, view: View) {
        if (view.isDoubleClick()) {
            return
        }
        // These two task codes log under different event names from all other tasks; the same
        // split is used for the only-red-bag click and the show event.
        if (taskCode == "DVR0001" || taskCode == "VC0002") {
            Analytics.onEvent("circle_red_dialog_click_all")
        } else {
            Analytics.onEvent("get_reward_dialog_all")
        }
        // For a context that is not a FragmentActivity, the click only logs the event, and no ad
        // or request follows.
        if (context is FragmentActivity) {
            AdManager.showRewardVideo(context, object : RewardCallback() {
                // Filled on load and cleared on close; the reward request sends whatever it holds
                // when verification arrives, so it is empty if onAdClosed ran first.
                var adid = ""
                    private set

                override fun onAdClosed(placement: String?) {
                    super.onAdClosed(placement)
                    this.adid = ""
                }

                // A load failure dismisses the dialog and shows a toast without invoking the
                // callback.
                override fun onAdLoadFailed(placement: String?) {
                    super.onAdLoadFailed(placement)
                    dismiss()
                    showToastRes(R.string.failed_to_load_ad)
                }

                override fun onAdLoaded(placement: String?, source: String?, adid: String?, extra: String?) {
                    super.onAdLoaded(placement, source, adid, extra)
                    this.adid = adid ?: ""
                }

                override fun onRewardVerify(placement: String?, verified: Boolean, tid: String?) {
                    super.onRewardVerify(placement, verified, tid)
                    scope.launch {
                        val result = awaitResult(
                            api().postReward(
                                requestBody(
                                    mapOf(
                                        "taskCode" to taskCode,
                                        "rewardType" to 5,
                                        "adid" to adid,
                                        "baseAmount" to baseAmount,
                                        "tid" to tid
                                    )
                                )
                            )
                        )
                        // Credits come from the server's cashAmount and coinAmount, not from the
                        // constructor amounts.
                        if (result != null) {
                            RewardAdReporter.reportEarnedCoins(result.coinAmount)
                            UserManager.addCash(result.cashAmount)
                            UserManager.addCoin(result.coinAmount)
                            FlowBus.post("event_get_red_and_coin", Pair(result.cashAmount, result.coinAmount))
                            if (!AppSettings.getBoolean("action_first_get_full_circle_reward")) {
                                AppSettings.putBoolean("action_first_get_full_circle_reward", true)
                            }
                            // The shared counter resets only when a redirected click ends in a
                            // credited reward, so after a failed redirected attempt, later
                            // only-red-bag clicks keep being redirected.
                            if (forceBothMode) {
                                forceBothMode = false
                                AppSettings.putInt("action_only_red_click_count", 0)
                            }
                            callback?.invoke(true)
                        } else {
                            callback?.invoke(false)
                            showToastRes(R.string.failed_to_receive)
                        }
                        // Dismissal waits until the request finishes, unlike the only-red-bag
                        // path.
                        dismiss()
                    }
                }
            })
        }
    }

    private fun onOnlyRedBagClick(view: View) {
        if (view.isDoubleClick()) {
            return
        }
        if (taskCode == "DVR0001" || taskCode == "VC0002") {
            Analytics.onEvent("circle_red_dialog_click_only")
        } else {
            Analytics.onEvent("get_reward_dialog_only")
        }
        // The count persists across dialogs: for example, clicks 1 to 3 pay the red bag directly,
        // and click 4 stores 4 and redirects.
        val clickCount = AppSettings.getInt("action_only_red_click_count") + 1
        AppSettings.putInt("action_only_red_click_count", clickCount)
        // After more than three "only red bag" clicks, the video reward is used instead
        if (clickCount > 3) {
            forceBothMode = true
            // Runs the both-button handler, so the both analytics event is logged after the
            // only-red-bag event.
            binding.bothBtn.performClick()
            return
        }
        // The dialog closes before the request is sent, so a failure shows up only as the toast
        // and the false callback.
        dismiss()
        scope.launch {
            val result = awaitResult(
                api().postReward(
                    requestBody(
                        mapOf(
                            "taskCode" to taskCode,
                            "rewardType" to 3,
                            "amount" to redBagAmount
                        )
                    )
                )
            )
            if (result != null) {
                // Credits the local redBagAmount and zero coins rather than values from the
                // response.
                UserManager.addCash(redBagAmount)
                FlowBus.post("event_get_red_and_coin", Pair(redBagAmount, 0L))
                if (!AppSettings.getBoolean("action_first_get_full_circle_reward")) {
                    AppSettings.putBoolean("action_first_get_full_circle_reward", true)
                }
                callback?.invoke(true)
            } else {
                callback?.invoke(false)
                showToastRes(R.string.failed_to_receive)
            }
        }
    }

    private fun onDialogShown(di: DialogInterface) {
        CacheCleaner.getInstance().clean()
    }

    override fun show() {
        super.show()
        // Logged after super.show, once for each call to show.
        if (taskCode == "DVR0001" || taskCode == "VC0002") {
            Analytics.onEvent("circle_red_dialog_show")
        } else {
            Analytics.onEvent("get_reward_dialog_show")
        }
    }
}
