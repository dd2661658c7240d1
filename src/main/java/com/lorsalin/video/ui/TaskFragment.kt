/*
 * Shows the task list kept by TaskManager and lets the user claim a finished task. The view
 * observes TaskManager.sortedTasks and switches between an EmptyAdapter with a retry and the task
 * adapter. Every time the page is shown, it asks TaskManager to fetch the tasks again. A claim
 * posts the task to the server. Only on success does it credit the coins to UserManager, announce
 * them on FlowBus and tell TaskManager the task was claimed.
 */
package com.lorsalin.video.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.BaseFragment
import com.lorsalin.video.base.BaseViewHolderWithBinding
import com.lorsalin.video.base.EmptyAdapter
import com.lorsalin.video.common.inflate
import com.lorsalin.video.common.isDoubleClick
import com.lorsalin.video.common.showToastResWithGravity
import com.lorsalin.video.databinding.FragmentTaskBinding
import com.lorsalin.video.databinding.ItemTaskBinding
import com.lorsalin.video.entity.Task
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.api
import com.lorsalin.video.net.awaitResult
import com.lorsalin.video.net.requestBody
import com.lorsalin.video.ui.viewmodel.TaskManager
import com.lorsalin.video.ui.viewmodel.UserManager
import kotlinx.coroutines.launch

/**
 * 任务页: the sorted task list, claimable tasks first; a claimable task's button claims its coins.
 */
class TaskFragment : BaseFragment() {

    private val mBinding by inflate<FragmentTaskBinding>()

    /**
     * Created once with the fragment and kept across view recreations; its list is replaced on
     * each update.
     */
    private val mAdapter = TaskAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        mBinding.recyclerView.adapter = mAdapter
        // Bound to the view's lifecycle, so updates stop when the view is destroyed and a new view
        // receives the latest list when it observes.
        TaskManager.sortedTasks.observe(viewLifecycleOwner) { tasks ->
            if (tasks.isNullOrEmpty()) {
                // An empty or missing list replaces the adapter with an EmptyAdapter whose retry
                // fetches the tasks again.
                mBinding.recyclerView.adapter = EmptyAdapter { TaskManager.requestTasks() }
            } else {
                mAdapter.setData(tasks)
                // Reattaches the task adapter after an earlier empty list had swapped it out. When
                // it is already attached, the refresh from setData is enough.
                if (mBinding.recyclerView.adapter != mAdapter) {
                    mBinding.recyclerView.adapter = mAdapter
                }
            }
        }
    }

    override fun onShow() {
        super.onShow()
        // Fetches again on every show, so progress made elsewhere appears when the user returns to
        // the page.
        TaskManager.requestTasks()
    }

    private fun claim(task: Task) {
        lifecycleScope.launch {
            // rewardType is always 1 here, and taskCode is the task's action.
            val result = awaitResult(
                api().receiveTaskReward(requestBody(mapOf("taskCode" to task.action, "rewardType" to 1)))
            )
            if (result != null) {
                // These three updates run only when the server accepted the claim. On any failure
                // nothing changes locally and a toast appears instead.
                UserManager.addCoin(result.coin)
                // Posts a pair whose first value is 0 and whose second is the credited coins.
                FlowBus.post("event_get_red_and_coin", 0L to result.coin)
                TaskManager.claimTask(task)
            } else {
                showToastResWithGravity(R.string.failed_to_receive)
            }
        }
    }

    private inner class TaskAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemTaskBinding>>() {

        private var mTasks: List<Task> = emptyList()

        fun setData(tasks: List<Task>) {
            mTasks = tasks
            notifyDataSetChanged()
        }

        override fun getItemCount() = mTasks.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BaseViewHolderWithBinding(ItemTaskBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemTaskBinding>, position: Int) {
            val task = mTasks[position]
            holder.binding.title.text = task.title
            holder.binding.progress.text = getString(R.string.ui_task_progress, task.progress, task.total)
            holder.binding.reward.text = getString(R.string.ui_task_reward, task.reward)
            // The button is enabled only for claimable tasks, so its click reaches claim only for
            // them. A quick second tap is dropped by isDoubleClick.
            holder.binding.btn.isEnabled = task.isClaimable
            holder.binding.btn.setText(if (task.isClaimable) R.string.ui_task_claim else R.string.ui_task_undone)
            holder.binding.btn.setOnClickListener {
                if (!it.isDoubleClick()) {
                    claim(task)
                }
            }
        }
    }
}
