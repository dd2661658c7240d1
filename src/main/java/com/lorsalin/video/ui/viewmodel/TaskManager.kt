/*
 * Keeps the task list and sign-in info as LiveData in one object, and derives from them a sorted
 * visible task list, the pending video-reward task and a signed flag. requestTasks fetches both
 * from the api and replaces them. The claim, finish and clear methods change tasks in place, then
 * assign a filtered copy so the mediators recompute. addExp leads to increaseAdCount, which may
 * sign in automatically, and a successful sign-in requests tasks again. Red-dot counts are posted
 * through FlowBus, and all coroutines run in MainScope on the main thread.
 */
package com.lorsalin.video.ui.viewmodel

import android.view.Gravity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.AppSettings
import com.lorsalin.video.common.showToastResWithGravity
import com.lorsalin.video.entity.Task
import com.lorsalin.video.flowbus.FlowBus
import com.lorsalin.video.net.api
import com.lorsalin.video.net.awaitBoolean
import com.lorsalin.video.net.awaitResult
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import model.SignInfo

object TaskManager {

    /**
     * Holds only unfinished tasks, because every writer filters out isFinished before assigning.
     */
    private val tasks = MutableLiveData<List<Task>?>()

    /**
     * Drops DBG0001 and type 1 tasks, then puts claimable ones first; the sort is stable, so [A
     * unclaimable, B claimable] becomes [B, A].
     */
    val sortedTasks = MediatorLiveData<List<Task>?>().also { data ->
        data.addSource(tasks) { list ->
            filterSortedTasks(data, list)
        }
    }

    /**
     * Null unless a DVR0001 task still has progress left, e.g. progress 3 of total 3 gives null.
     */
    val videoRewardTask = MediatorLiveData<Task?>().also { data ->
        data.addSource(tasks) { list ->
            filterVideoRewardTask(data, list)
        }
    }

    val signInfo = MutableLiveData<SignInfo?>()

    /**
     * True only when info is present and isSigned is true; null info gives false.
     */
    val signAvailable = MediatorLiveData<Boolean?>().also { data ->
        data.addSource(signInfo) { info ->
            updateSignAvailable(data, info)
        }
    }

    private fun updateRedDot() {
        // DVG0001 和 DBG0001 任务不计入红点
        var count = 0
        tasks.value?.forEach { task ->
            if (task.action != "DVG0001"
                && task.action != "DBG0001"
                && task.isClaimable
            ) {
                count++
            }
        }
        // Posted even when the count is zero, so observers can clear the dot.
        FlowBus.post("event_show_task_red_dot", count)
    }

    private fun increaseAdCount() {
        val info = signInfo.value
        // Mutates the existing object, then reassigns it so that observers of signInfo are
        // notified.
        info?.let { it.completedCount = it.completedCount + 1 }
        signInfo.value = info

        // Signs in automatically only once the info allows it and today is not yet signed.
        if (info != null && !info.isSigned && info.canReceive()) {
            doTodaySign {
                if (it) {
                    showToastResWithGravity(R.string.success_to_clock_in, Gravity.CENTER)
                } else {
                    showToastResWithGravity(R.string.failed_to_clock_in, Gravity.CENTER)
                }
            }
        }

        // 判断已经观看视频的数量，达到条件后显示定时宝箱
        if (AppSettings.getInt("action_reward_ad_count") % 3 == 0) {
            tasks.value?.firstOrNull {
                it.action == "DBG0001"
            }?.let { task ->
                if (task.isAvailable) {
                    FlowBus.post("event_box_show", task)
                }
            }
        }
        updateRedDot()
    }

    private fun filterVideoRewardTask(data: MediatorLiveData<Task?>, list: List<Task>?) {
        data.value = list?.firstOrNull {
            it.action == "DVR0001"
        }?.let { task ->
            if (task.progress < task.total) {
                task
            } else {
                null
            }
        }
    }

    private fun filterSortedTasks(data: MediatorLiveData<List<Task>?>, list: List<Task>?) {
        data.value = list?.filterNot {
            it.action == "DBG0001"
                    || it.type == 1
        }?.sortedByDescending {
            it.isClaimable
        }?.toMutableList()
    }

    private fun updateSignAvailable(data: MediatorLiveData<Boolean?>, info: SignInfo?) {
        data.value = info?.isSigned == true
    }

    fun addExp() {
        MainScope().launch {
            // The ad count advances only after the server reports success.
            if (awaitBoolean(api().addExp())) {
                increaseAdCount()
            }
        }
    }

    fun claimTask(task: Task) {
        tasks.value?.find { it.action == task.action }?.claim()
        // Claiming can mark the task finished, and assigning a new list makes the mediators
        // recompute.
        tasks.value = tasks.value?.filter { !it.isFinished }?.toMutableList()
        updateRedDot()
    }

    fun doTodaySign(callback: ((Boolean) -> Unit)?) {
        MainScope().launch {
            // A null result counts as failure, and the callback runs before tasks are refreshed.
            val success = awaitResult(api().sign())?.isSuccess == true
            callback?.invoke(success)
            if (success) {
                requestTasks()
            }
        }
    }

    fun getSignDayCount(): Int {
        // 0 when there is no sign info or no sign task; every task carries the days signed.
        return signInfo.value?.tasks?.lastOrNull()?.days ?: 0
    }

    fun clearVideoTasks() {
        tasks.value?.forEach {
            if (it.action.startsWith("DVR")) {
                it.finish()
            }
        }
        tasks.value = tasks.value?.filter { !it.isFinished }?.toMutableList()
        updateRedDot()
    }

    fun clearGiftTasks() {
        tasks.value?.forEach {
            if (it.action.startsWith("DVG")) {
                it.finish()
            }
        }
        tasks.value = tasks.value?.filter { !it.isFinished }?.toMutableList()
        updateRedDot()
    }

    fun markTaskFinished(task: Task) {
        tasks.value?.find { it.action == task.action }?.finish()
        // Unlike the clear methods, this does not post a new red-dot count.
        tasks.value = tasks.value?.filter { !it.isFinished }?.toMutableList()
    }

    fun requestTasks() {
        MainScope().launch {
            awaitResult(api().getTasks())?.let { result ->
                result.userInfo?.run {
                    UserManager.cashLiveData.value = cash
                    UserManager.coinLiveData.value = coin
                }

                result.signInfo?.let {
                    FlowBus.post("event_show_sign_red_dot", it.redDotCount)
                }
                signInfo.value = result.signInfo
                tasks.value = result.taskData
                    ?.tasks
                    ?.filter {
                        !it.isFinished
                    }
                    ?.toMutableList()
                updateRedDot()
            } ?: run {
                signInfo.value = null
                tasks.value = null
            }
        }
    }

}
