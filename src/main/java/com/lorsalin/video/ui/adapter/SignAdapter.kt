/*
 * Shows the sign-day rewards from the list given to setData; a null list shows nothing. Each row
 * shows its day, its title with a leading plus sign, and a button. The button is enabled and
 * labelled for claiming only when that day is completed.
 */
package com.lorsalin.video.ui.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.BaseViewHolderWithBinding
import com.lorsalin.video.databinding.ItemSignBinding
import model.SignTask

/**
 * The sign-day rewards; a tap on a day reports it.
 */
class SignAdapter(
    private val activity: Activity,
    private val onClick: (SignTask) -> Unit
) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemSignBinding>>() {

    private var mTasks: List<SignTask> = emptyList()

    fun setData(tasks: List<SignTask>?) {
        mTasks = tasks.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = mTasks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolderWithBinding(ItemSignBinding.inflate(activity.layoutInflater, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemSignBinding>, position: Int) {
        val task = mTasks[position]
        // The second number is days capped at day. With day 3 and days 5 it shows 3 and 3; with
        // days 2 it shows 3 and 2.
        holder.binding.day.text = activity.getString(R.string.ui_sign_day, task.day, task.days.coerceAtMost(task.day))
        holder.binding.title.text = "+${task.title}"
        holder.binding.btn.isEnabled = task.isCompleted
        holder.binding.btn.setText(if (task.isCompleted) R.string.ui_sign_claim else R.string.ui_sign_undone)
        // The row reports a tap whether or not the day is completed, leaving the decision to the
        // caller.
        holder.binding.root.setOnClickListener { onClick(task) }
    }
}
