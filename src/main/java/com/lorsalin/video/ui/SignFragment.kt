/*
 * Shows the sign-in task list and lets the user claim a day's reward after watching a rewarded
 * video ad. TaskManager.signInfo drives the screen: each non-null update fills SignAdapter, the
 * day count and the progress text, while a null update swaps in an EmptyAdapter whose retry asks
 * TaskManager for tasks again. Task data is requested again each time the fragment is shown and
 * after a successful claim. On the first update while the guide flag is unset, a one-off overlay
 * is added to the activity's decor view pointing at the first row, and mGuide keeps it so a row
 * tap or the overlay itself can remove it.
 */
package com.lorsalin.video.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.video.base.BaseViewHolderWithBinding
import com.lorsalin.video.base.EmptyAdapter
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.AdManager
import com.lorsalin.video.common.RewardCallback
import com.lorsalin.video.common.dpToPx
import com.lorsalin.video.common.inflate
import com.lorsalin.video.common.removeFromParent
import com.lorsalin.video.common.showToastResWithGravity
import com.lorsalin.video.common.startBreathAnimation
import com.lorsalin.video.databinding.FragmentSignBinding
import com.lorsalin.video.dialog.SignRuleDialog
import com.lorsalin.video.dialog.SignSuccessDialog
import com.lorsalin.video.net.api
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.requestBody
import com.lorsalin.video.ui.adapter.SignAdapter
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import model.SignTask
import analytics.Analytics
import widget.SpotlightView
import kotlinx.coroutines.launch

class SignFragment : BaseFragment() {

    private val mBinding by inflate<FragmentSignBinding>()
    /**
     * Created lazily so requireActivity() is only called once the fragment is attached. A row tap
     * first removes any guide overlay still on screen, then runs the claim flow.
     */
    private val mAdapter by lazy {
        SignAdapter(requireActivity()) {
            mGuide?.removeFromParent()
            onSignTaskClicked(it)
        }
    }
    /**
     * Holds the guide overlay, which lives in the activity's decor view rather than this
     * fragment's layout and so must be removed by hand. It stays null until the guide is first
     * shown.
     */
    private var mGuide: View? = null

    /**
     * Only a completed task can be claimed: it plays a rewarded video and then posts the task's
     * day to claimSignReward. Any other task only shows a toast.
     */
    fun onSignTaskClicked(task: SignTask) {
        if (task.isCompleted) {
            AdManager.showRewardVideo(requireActivity(), object : RewardCallback() {
                override fun onRewardVideoFailed(error: String) {
                    super.onRewardVideoFailed(error)
                    showToastResWithGravity(R.string.failed_to_load_ad)
                }

                override fun onRewardedVideo(id: String, rewarded: Boolean, rewardInfo: String) {
                    super.onRewardedVideo(id, rewarded, rewardInfo)
                    // The request runs in the fragment's lifecycleScope, so it is cancelled if the
                    // fragment is destroyed before the reply arrives.
                    lifecycleScope.launch {
                        val result = awaitResult(api().claimSignReward(
                            requestBody(mapOf("day" to task.day))
                        ))
                        // A null result and a result that is not isSuccess are handled the same
                        // way and end in the failure toast. On success, tasks are requested again
                        // before the dialog opens.
                        if (result != null && result.isSuccess) {
                            TaskManager.requestTasks()
                            SignSuccessDialog(requireActivity(), task.day, task.title).show()
                        } else {
                            showToastResWithGravity(R.string.failed_to_receive)
                        }
                    }
                }
            })
        } else {
            showToastResWithGravity(R.string.sign_days_not_completed)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    /**
     * This runs on every show, not only the first, so the list is refreshed each time the user
     * comes back to this page.
     */
    override fun onShow() {
        super.onShow()
        TaskManager.requestTasks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event name depends on login state, ending in l when logged in and u otherwise.
        Analytics.onEvent(if (UserManager.isLoggedIn()) "sign_page_show_l" else "sign_page_show_u")
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        mBinding.recyclerView.adapter = mAdapter
        mBinding.rule.setOnClickListener {
            Analytics.onEvent("sign_rule_click")
            SignRuleDialog(requireActivity()).show()
        }
        // Observing with viewLifecycleOwner ties the observer to the view, so a recreated view
        // does not leave a second observer behind.
        TaskManager.signInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                mAdapter.setData(it.tasks)
                // The header count comes from the last task's days and is 0 for a null or empty
                // list; for example, a last task with days 3 shows "3".
                val task = it.tasks?.lastOrNull()
                mBinding.signDay.text = (task?.days ?: 0).toString()
                mBinding.signProgress.text = getString(
                    R.string.today_sign_progress,
                    it.completedCount,
                    it.totalCount
                )
                // An earlier null update may have put in an EmptyAdapter or cleared the adapter,
                // so real data has to put mAdapter back.
                if (mBinding.recyclerView.adapter != mAdapter) {
                    mBinding.recyclerView.adapter = mAdapter
                }
                // The flag is set right after the delayed block is queued, so the guide counts as
                // shown even if that block later returns early.
                if (!AppSettings.getFlag("action_sign_guide_show")) {
                    // The 200 ms delay gives the RecyclerView time to lay out the new rows. Before
                    // layout, the lookup of position 0 can return null, and the block then quits.
                    mBinding.recyclerView.postDelayed({
                        // The guide is skipped only for a task that is not completed yet, or when
                        // the user has left the page
                        if (task?.isCompleted == false || !isAdded) {
                            return@postDelayed
                        }
                        // Only the first row is highlighted. If its holder is missing or is not a
                        // BaseViewHolderWithBinding, no overlay is added.
                        val holder =
                            mBinding.recyclerView.findViewHolderForAdapterPosition(0) as? BaseViewHolderWithBinding<*> ?: return@postDelayed
                        val location = intArrayOf(0, 0)
                        // Window coordinates put the row's top in the same frame as the decor view
                        // that the overlay fills.
                        holder.itemView.getLocationInWindow(location)
                        // Any earlier overlay is removed first, so two guides never stack.
                        mGuide?.removeFromParent()
                        mGuide = FrameLayout(requireActivity()).apply {
                            addView(SpotlightView(requireActivity()).apply {
                                highlight(holder.itemView, 10f, null)
                            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                            addView(
                                ImageView(requireActivity()).apply {
                                    startBreathAnimation(this)
                                    setImageResource(R.drawable.ic_hand)
                                },
                                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                    gravity = Gravity.END or Gravity.TOP
                                    // The hand sits 40dp below the row's top and 40dp from the end
                                    // edge; for example, a row top at 300px on a 2x density screen
                                    // gives a top margin of 380px.
                                    topMargin = location[1] + dpToPx(40f).toInt()
                                    marginEnd = dpToPx(40f).toInt()
                                }
                            )
                            // Tapping anywhere on the overlay dismisses it and, if a task was
                            // captured, runs onSignTaskClicked with the list's last task.
                            setOnClickListener {
                                mGuide?.removeFromParent()
                                if (task != null) {
                                    onSignTaskClicked(task)
                                }
                            }
                        }
                        (requireActivity().window.decorView as FrameLayout)
                            .addView(mGuide, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    }, 200)

                    AppSettings.setFlag("action_sign_guide_show")
                }
            } else {
                // With no sign info, the progress text shows a fixed 0 and 6, and the list shows
                // an empty state instead.
                mBinding.signProgress.text =
                    getString(R.string.today_sign_progress, 0, 6)
                // The retry clears the adapter before asking for tasks again, so the next non-null
                // update restores mAdapter through the adapter check above.
                mBinding.recyclerView.adapter = EmptyAdapter {
                    mBinding.recyclerView.adapter = null
                    TaskManager.requestTasks()
                }
            }
        }
    }
}
