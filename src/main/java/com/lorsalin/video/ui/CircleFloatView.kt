/*
 * Shows a floating progress ring that fills as CountDownManager ticks arrive and pays out a reward
 * each time it completes. onAttached registers the view as a tick listener, and onDetached
 * unregisters it and stops the pending ad retry. onTick grows the progress. The first two full
 * rings each call playOneCircleReward, which posts a small task reward and resets the ring when
 * its animation ends, while the third calls showFullCircleAnimation and waits. The big reward
 * opens when the user taps the ring or when timeoutRunnable finds the reward ad ready, and a
 * successful reward dialog resets the count to zero. The rewarding flag is shared by all these
 * paths and keeps onTick idle while a reward is in progress.
 */
package com.lorsalin.video.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lorsalin.video.CountDownManager
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.dpToPx
import com.lorsalin.video.common.mainHandler
import com.lorsalin.video.common.removeFromParent
import com.lorsalin.video.common.showToastWithGravity
import com.lorsalin.video.common.startBreathAnimation
import com.lorsalin.video.databinding.LayoutVideoCircleBinding
import com.lorsalin.video.dialog.showRewardDialog
import com.lorsalin.video.net.api
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.requestBody
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.CacheCleaner
import com.lorsalin.video.utils.LogUtils
import com.lorsalin.video.utils.SpanUtils
import floatwindow.FloatViewBase
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CircleFloatView(context: Context) : FloatViewBase(context), CountDownManager.TickListener {
    private val binding: LayoutVideoCircleBinding = LayoutVideoCircleBinding.inflate(LayoutInflater.from(context))

    private var tipView: TextView? = null
    private var handView: ImageView? = null
    /**
     * Number of rings filled since the last claimed big reward, shown as "fullCount/maxCount"; it
     * runs from 0 up to maxCount and only returns to 0 after a successful reward dialog.
     */
    private var fullCount: Int = 0
    /**
     * While true, onTick returns at once, so progress freezes; a small reward clears it when its
     * animation ends, the big reward only on dialog success.
     */
    private var rewarding = false
    /**
     * Ring length in the same unit as tickTime; this start value is replaced in init by the app
     * setting.
     */
    private var totalDuration = 3600L
    /**
     * Delay before the first automatic check for the reward ad and between later checks.
     */
    private val timeoutMs = 5000L
    private val maxCount = 3

    // Keeps retrying until the reward ad is ready, then opens the reward flow on its own
    private val timeoutRunnable = object : Runnable {
        override fun run() {
            // When the ad is ready but the context is not an Activity or lacks window focus,
            // nothing is reposted, so automatic opening stops and only a tap can start the reward.
            if (adsdk.AdService.getInstance().isReady(mContext.getString(com.doudou.video.shuadd.R.string.reward_video_sid))) {
                LogUtils.d("onFullCircleClicked timeout ready")
                if (mContext is Activity) {
                    if ((mContext as Activity).hasWindowFocus()) {
                        onFullCircleClicked()
                    }
                }
            } else {
                LogUtils.d("onFullCircleClicked timeout not ready")
                mainHandler.postDelayed(this, timeoutMs)
            }
        }
    }

    init {
        setContentView(binding.root)
        binding.progress.setProgressColor(Color.parseColor("#FFD890"))
        binding.progress.setStrokeWidth(dpToPx(3f).toInt())
        // Tip and hand views are added to binding.root at runtime, so they are detached here when
        // the float window is removed.
        setRemoveListener(object : RemoveListener() {
            override fun onRemove(params: WindowManager.LayoutParams) {
                tipView?.let { it.removeFromParent() }
                handView?.let { it.removeFromParent() }
            }
        }.apply { bindTo(this@CircleFloatView) })
        updateStatusText()
        binding.root.setOnClickListener {
            // Taps only count once the third ring is full; cancelling the pending runnable first
            // keeps the automatic path from opening a second reward flow.
            if (fullCount >= maxCount) {
                mainHandler.removeCallbacks(timeoutRunnable)
                LogUtils.d("onFullCircleClicked")
                onFullCircleClicked()
            } else {
                showToastWithGravity(
                    mContext.getString(
                        com.doudou.video.shuadd.R.string.circle_not_full_click_tip,
                        maxCount
                    )
                )
            }
        }
        // Each tick adds tickTime / totalDuration, e.g. a tick of 1000 with a duration of 60000
        // adds 1/60, so the ring fills in 60 ticks.
        totalDuration = if (AppSettings.isCustomDurationEnabled()) {
            AppSettings.getCustomDuration()
        } else {
            AppSettings.getDefaultDuration()
        }
    }

    private fun showFullCircleAnimation() {
        // Progress stays full and rewarding stays set, so ticks are ignored until the reward
        // dialog reports success.
        rewarding = true
        fullCount += 1
        updateStatusText()
        addTipViews()
        binding.redBag.run {
            imageAssetsFolder = "circle_full"
            setAnimation("circle_full.json")
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }
        // Removing first keeps a single check chain running even if this method is reached again.
        mainHandler.removeCallbacks(timeoutRunnable)
        mainHandler.postDelayed(timeoutRunnable, timeoutMs)
    }

    private fun getCoroutineScope(): CoroutineScope {
        // lifecycleScope ties the request to the activity's lifecycle; other contexts get a new
        // MainScope on each call.
        if (mContext is FragmentActivity) {
            return (mContext as FragmentActivity).lifecycleScope
        }
        return MainScope()
    }

    private fun onFullCircleClicked() {
        // Guide views go and the looping animation becomes a static icon before the request, so
        // nothing keeps animating while it is pending.
        tipView?.let { it.removeFromParent() }
        handView?.let { it.removeFromParent() }
        binding.redBag.run {
            cancelAnimation()
            setImageResource(com.doudou.video.shuadd.R.drawable.ic_red_bag)
        }
        getCoroutineScope().launch {
            // The two values of highestBidAd are sent with the reward request.
            val pair = AdManager.highestBidAd
            val resp = awaitResult(api().requestReward("VC0002", pair.first, pair.second))
            var baseAmount = resp?.durationMs
            // Fallbacks apply when the response or a field is null. The ranges are inclusive, e.g.
            // any base amount from 4000 to 6000.
            if (baseAmount == null) {
                baseAmount = (4000L..6000L).random(Random)
            }
            var redBagAmount = resp?.intervalMs
            if (redBagAmount == null) {
                redBagAmount = (160L..210L).random(Random)
            }
            var coinAmount = resp?.waitMs
            if (coinAmount == null) {
                coinAmount = (5000L..10000L).random(Random)
            }
            showRewardDialog(mContext, "VC0002", baseAmount, redBagAmount, coinAmount) { success ->
                if (success) {
                    // Resetting progress to 0 together with rewarding = false lets the next tick
                    // start a fresh three-ring cycle.
                    TaskManager.clearVideoTasks()
                    rewarding = false
                    fullCount = 0
                    updateStatusText()
                    binding.progress.setProgress(0f)
                }
            }
        }
    }

    private fun playOneCircleReward() {
        // The counter is raised before returning to onTick, which then checks it to decide whether
        // to preload the ad.
        rewarding = true
        fullCount += 1
        updateStatusText()
        getCoroutineScope().launch {
            val resp = awaitResult(api().postTask(
                requestBody(mapOf(
                    "taskCode" to "VC0001",
                    "rewardType" to 3
                ))
            ))
            // A null response or missing amount becomes 0, which hides the amount label.
            val amount = resp?.amount ?: 0L
            if (amount > 0) {
                UserManager.addCash(amount)
                binding.amount.text = "+${amount}"
                binding.amount.visibility = View.VISIBLE
                // The label floats 27 dp up over one second, then hideAmountView puts it back at
                // its start position and hides it for the next reward.
                binding.amount.animate().translationY(-dpToPx(27f))
                    .setDuration(1000)
                    .withEndAction {
                        hideAmountView()
                    }
                    .start()
            } else {
                binding.amount.visibility = View.GONE
            }
        }
        // The one-shot animation and the network request run side by side; the ring resets when
        // the animation ends, not when the request returns.
        binding.redBag.run {
            imageAssetsFolder = "circle_reward"
            setAnimation("circle_reward.json")
            repeatCount = 0
            playAnimation()
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    super.onAnimationEnd(animation, isReverse)
                    // cancelling reports the end again: this listener goes first, so it runs once
                    binding.redBag.removeAnimatorListener(this)
                    binding.redBag.run {
                        cancelAnimation()
                        setImageResource(com.doudou.video.shuadd.R.drawable.ic_red_bag)
                    }
                    // Because rewarding is cleared only here, ticks resume after the animation
                    // even if the task request is still pending.
                    rewarding = false
                    binding.progress.setProgress(0f)
                }
            })
        }
        CacheCleaner.getInstance().clean()
    }

    private fun hideAmountView() {
        binding.amount.translationY = 0f
        binding.amount.visibility = View.GONE
    }

    private fun addTipViews() {
        // A new tip is built on each third full ring; onFullCircleClicked or the remove listener
        // takes it out of the layout.
        tipView = TextView(mContext).apply {
            text = SpanUtils().append(mContext.getString(com.doudou.video.shuadd.R.string.full_circle_pop_1))
                .append(mContext.getString(com.doudou.video.shuadd.R.string.full_circle_pop_2))
                .setForegroundColor(ContextCompat.getColor(mContext, com.doudou.video.shuadd.R.color.reward_value))
                .create()
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            gravity = Gravity.CENTER
            setPadding(15, 0, 15, 10)
            background = ContextCompat.getDrawable(mContext, com.doudou.video.shuadd.R.drawable.ic_pop_left)
            binding.root.addView(this, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    bottomToTop = binding.progress.id
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = 9
                })
        }
        // The hand guide appears only once: after this block the flag is set, and later full rings
        // add only the tip.
        if (!AppSettings.getFlag("action_show_full_circle_guide")) {
            handView = ImageView(mContext).apply {
                setImageResource(com.doudou.video.shuadd.R.drawable.ic_hand)
                binding.root.addView(this, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topToTop = binding.progress.id
                        startToStart = binding.progress.id
                        topMargin = dpToPx(35f).toInt()
                        marginStart = dpToPx(35f).toInt()
                    })
            }
            // Raised above the ring and tip so it is drawn over them.
            handView?.bringToFront()
            startBreathAnimation(handView!!)
            startGuideAnimation()
            AppSettings.setFlag("action_show_full_circle_guide")
        }
    }

    private fun updateStatusText() {
        binding.status.text = "$fullCount/$maxCount"
    }

    /**
     * Cycle with maxCount 3: at count 0 a full ring gives a small reward, count 1 and ad preload;
     * at count 1 a small reward and count 2; at count 2 the big reward and count 3.
     */
    override fun onTick(tickTime: Long) {
        if (rewarding) {
            return
        }
        // Progress can pass 1 by part of a tick, hence >= rather than ==.
        if (binding.progress.progress >= 1) {
            if (fullCount < maxCount - 1) {
                playOneCircleReward()
                // Checked after the increment, so it fires once per cycle, on the first ring,
                // giving the ad time to load before the third.
                if (fullCount == maxCount - 2) {
                    AdManager.loadRewardVideo()
                }
            } else {
                showFullCircleAnimation()
            }
        } else {
            binding.progress.progress = binding.progress.progress  + tickTime.toFloat() / totalDuration
        }
    }

    /**
     * Limits the float window to half the screen height.
     */
    override fun getMaxHeight(): Int = mContext.getResources().getDisplayMetrics().heightPixels / 2

    protected override fun onDetached() {
        mainHandler.removeCallbacks(timeoutRunnable)
        // Unregistering stops ticks reaching a detached view; onAttached re-adds it and starts
        // loading the reward ad so it can be ready by the third ring.
        CountDownManager.listeners.remove(this@CircleFloatView)
    }

    protected override fun onAttached() {
        CountDownManager.listeners.add(this@CircleFloatView)
        AdManager.loadRewardVideo()
    }
}
