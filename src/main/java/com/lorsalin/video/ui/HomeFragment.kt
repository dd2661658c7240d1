/*
 * Hosts the player fragment supplied by VideoEngine, forwards its lifecycle and visibility calls
 * to it, and starts or cancels CountDownManager from playback callbacks, guarded by mIsPlaying.
 * While resumed, a loop checks once a second whether the reward ad is ready, and the red bag shows
 * only when that flag and the observed reward task are both set. A FlowBus "event_box_show" event
 * carrying a Task shows a box with a countdown from 120 to 0, which also feeds any open BoxDialog.
 * Claiming the box cancels that countdown and marks the task finished. Tapping the red bag fetches
 * reward values and opens the reward dialog.
 */
package com.lorsalin.video.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.doudou.video.shuadd.R
import com.lorsalin.video.App
import com.lorsalin.video.CountDownManager
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.BarrageHelper
import com.lorsalin.video.common.formatDuration
import com.lorsalin.video.databinding.FragmentHomeBinding
import com.lorsalin.video.dialog.BoxDialog
import com.lorsalin.video.dialog.LoginDialog
import com.lorsalin.video.dialog.showRewardDialog
import com.lorsalin.video.entity.Task
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.api
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import com.lorsalin.video.utils.LogUtils
import adsdk.AdService
import analytics.Analytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * @ClassName HomeFragment
 * @Description 首页
 */
class HomeFragment : BaseFragment() {
    /**
     * Inflated once and kept for the fragment's lifetime, so onCreateView returns the same root
     * every time it is called.
     */
    private val mBinding: FragmentHomeBinding by lazy {
        FragmentHomeBinding.inflate(layoutInflater)
    }
    /**
     * Both listeners follow one rule: each start or resume calls onStartRecord before setting
     * mIsPlaying to true, and each stop or pause cancels the countdown and clears the flag.
     */
    private val mVideoEngine by lazy {
        VideoEngine(object : VideoEngine.RecordListener {
            override fun onPlayStart() {
                onStartRecord()
                mIsPlaying = true
            }

            override fun onPlayStop() {
                onStopRecord()
                mIsPlaying = false
            }

            override fun onResumeStart() {
                onStartRecord()
                mIsPlaying = true
            }

            override fun onResumeStop() {
                onStopRecord()
                mIsPlaying = false
            }
        }, object : VideoEngine.PauseListener {
            override fun onPlayStart() {
                onStartRecord()
                mIsPlaying = true
            }

            override fun onPlayStop() {
                onStopRecord()
                mIsPlaying = false
            }

            override fun onResumeStart() {
                onStartRecord()
                mIsPlaying = true
            }

            override fun onVideoPause() {
                onStopRecord()
                mIsPlaying = false
            }
        })
    }
    /**
     * Written only by the one-second polling loop, and read by the reward task observer so that
     * either side can decide the red bag's visibility.
     */
    private var mIsAdReady = false
    private var mRedVideoTask: Task? = null
    private var mBoxTask: Task? = null
    /**
     * Kept so that a successful claim in BoxDialog can stop the countdown before it hides the box.
     */
    private var mBoxJob: Job? = null
    var mIsPlaying = false
    var mBoxDialog: BoxDialog? = null

    /**
     * mIsPlaying is still false here on the first start callback. A repeated start or resume while
     * already playing therefore does not restart the countdown.
     */
    fun onStartRecord() {
        if (!mIsPlaying) {
            CountDownManager.start(viewLifecycleOwner)
        }
    }

    /**
     * Unlike a start, a cancel is not guarded, so a stop callback always cancels, even when
     * nothing was playing.
     */
    fun onStopRecord() {
        CountDownManager.cancel(viewLifecycleOwner)
    }

    /**
     * The return value is whatever the engine's onBackPress reports.
     */
    fun canBackPress(): Boolean {
        return mVideoEngine.onBackPress()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onDestroy() {
        mVideoEngine.release()
        super.onDestroy()
    }

    /**
     * onHiddenChanged, onPause, onResume and setUserVisibleHint are all passed on to the child
     * player fragment, which otherwise would not see this fragment's visibility changes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mVideoEngine.fragment.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        mVideoEngine.fragment.onPause()
    }

    override fun onResume() {
        super.onResume()
        mVideoEngine.fragment.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // commitNow runs the transaction synchronously, so the player fragment is in the container
        // before the listeners and loops below are set up.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, mVideoEngine.fragment)
            .commitNowAllowingStateLoss()
        // launchWhenResumed suspends this loop while the fragment is not resumed, so polling stops
        // in the background and continues on return.
        lifecycleScope.launchWhenResumed {
            while (isActive) {
                // 激励视频
                if (!AdService.getInstance().isReady(App.instance.getString(R.string.reward_video_sid))) {
                    LogUtils.d("FunAdSdk isAdReady false")
                    mIsAdReady = false
                    mBinding.videoRed.visibility = View.GONE
                } else {
                    LogUtils.d("FunAdSdk isAdReady true")
                    mIsAdReady = true
                    if (mRedVideoTask != null) {
                        mBinding.videoRed.visibility = View.VISIBLE
                    } else {
                        mBinding.videoRed.visibility = View.GONE
                    }
                }
                // Between checks the red bag can show a stale state for up to one second.
                delay(1000L)
            }
        }

        // Events that are not a Task are ignored.
        FlowBus.observe<Any>(this, "event_box_show") {
            if (it is Task) {
                mBoxTask = it
                mBinding.boxGroup.visibility = View.VISIBLE
                Analytics.onEvent("video_box_show")
                Glide.with(requireActivity()).asGif().load(R.drawable.ic_box_anim).into(mBinding.box)
                // 120000 ms at 7200 degrees gives 20 full turns over the same two minutes as the
                // countdown.
                mBinding.boxLight.animate().setDuration(2 * 60 * 1000).rotation(360 * 20f).start()
                mBoxJob = lifecycleScope.launch {
                    flow {
                        // Emits 121 values, with a one-second delay after each, so the flow ends
                        // about 121 s after the box appears.
                        for (i in 120 downTo 0) {
                            emit(i)
                            delay(1000)
                        }
                    }.catch {
                        mBinding.boxGroup.visibility = View.GONE
                        mBoxDialog?.dismiss()
                    }.collect {
                        mBinding.boxTime.text = formatDuration(it.toLong())
                        // mBoxDialog is null unless a BoxDialog is open, so this updates only a
                        // visible dialog.
                        mBoxDialog?.setCountdown(it.toLong())
                    }
                    // Run down to 0: the box and its dialog go as on an error. A cancel (the box
                    // claimed) does not reach here.
                    mBinding.boxGroup.visibility = View.GONE
                    mBoxDialog?.dismiss()
                }
            }
        }

        // The same visibility rule as the polling loop: a null task always hides the red bag, and
        // a task shows it only if the ad is ready.
        TaskManager.videoRewardTask.observe(viewLifecycleOwner) {
            mRedVideoTask = it
            if (mRedVideoTask != null) {
                if (mIsAdReady) {
                    mBinding.videoRed.visibility = View.VISIBLE
                } else {
                    mBinding.videoRed.visibility = View.GONE
                }
            } else {
                mBinding.videoRed.visibility = View.GONE
            }
        }

        // 领红包
        Glide.with(requireActivity()).asGif().load(R.drawable.ic_video_red).into(mBinding.videoRed)
        mBinding.videoRed.setOnClickListener {
            Analytics.onEvent("video_get_red_click")
            if (!UserManager.isLoggedIn()) {
                LoginDialog(requireActivity()) {}.apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }.show()
                return@setOnClickListener
            }
            lifecycleScope.launch {
                // The pair's first and second values are sent with the fixed task id "DVR0001".
                val adData = AdManager.highestBidAd
                val rewardConfig =
                    awaitResult(api().requestReward("DVR0001", adData.first, adData.second))
                // Without server config the values are random within inclusive ranges: base
                // amount 4000–6000, red bag alone 160–210, coins 5000–10000.
                val baseAmount = rewardConfig?.durationMs ?: (4000L..6000L).random()
                val redBagAmount = rewardConfig?.intervalMs ?: (160L..210L).random()
                val coinAmount = rewardConfig?.waitMs ?: (5000L..10000L).random()
                showRewardDialog(
                    requireActivity(),
                    "DVR0001",
                    baseAmount, redBagAmount, coinAmount
                ) {
                    // Tasks are reloaded only when the dialog reports true.
                    if (it) {
                        TaskManager.requestTasks()
                    }
                }
            }
        }

        mBinding.box.setOnClickListener {
            Analytics.onEvent("video_box_click")
            // The box can be tapped only while a box task is held.
            if (mBoxTask == null) return@setOnClickListener
            BoxDialog(requireActivity(), mBoxTask!!) {
                // Only a true result claims the box: the countdown is stopped, the task is marked
                // finished and cleared, and a later tap does nothing.
                if (it) {
                    mBoxJob?.cancel()
                    mBoxTask?.let { task ->
                        TaskManager.markTaskFinished(task)
                    }
                    mBoxTask = null
                }
            }.apply {
                // Clearing the reference on dismiss stops the countdown from feeding a closed
                // dialog.
                setOnDismissListener {
                    mBoxDialog = null
                }
            }.also {
                mBoxDialog = it
            }.show()
        }

        // The listener is attached before the saved state is applied. If the saved value is true,
        // setting isChecked fires it, which starts the barrage and writes the same value back.
        mBinding.barrageSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                BarrageHelper.start(lifecycleScope, mBinding.root)
            } else {
                BarrageHelper.stop()
            }
            AppSettings.setBarrageEnabled(isChecked)
        }
        mBinding.barrageSwitch.isChecked = AppSettings.isBarrageEnabled()

        if (UserManager.isLoggedIn()) {
            Analytics.onEvent("video_home_show_login")
        } else {
            Analytics.onEvent("video_home_show_un_login")
        }
    }

    /**
     * Delegates to the engine.
     */
    fun refresh() {
        mVideoEngine.refresh()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mVideoEngine.fragment.setUserVisibleHint(isVisibleToUser)
    }
}
