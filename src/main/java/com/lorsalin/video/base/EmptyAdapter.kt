/*
 * Shows a single full-size EmptyView whose icon and tips say either that there is no network or
 * that there is no data. The network check happens at bind time, and the retry button appears only
 * when a retry callback is given.
 */
package com.lorsalin.video.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.doudou.video.shuadd.R
import com.lorsalin.video.App
import com.lorsalin.video.utils.isNetworkAvailable
import com.lorsalin.video.view.EmptyView

class EmptyAdapter(val onRetry: (() -> Unit)? = null) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Always exactly one row, the placeholder itself.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast depends on onCreateViewHolder always creating an EmptyView as the item view.
        holder.itemView.run { this as EmptyView
            val context = App.instance
            // Checked on every bind, so rebinding after connectivity changes updates the message.
            if (!context.isNetworkAvailable()) {
                setIcon(R.drawable.ic_no_net)
                setTips(context.getString(R.string.empty_no_net_tips))
            } else {
                setIcon(R.drawable.ic_empty_holder)
                setTips(context.getString(R.string.empty_no_data_tips))
            }
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            // Makes the placeholder span all columns in a staggered grid instead of filling one
            // cell.
            lp.isFullSpan = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val empty = EmptyView(parent.context)
        return object : ViewHolder(empty) {
            init {
               // Fills the RecyclerView in both directions so the empty state covers the whole
               // list area.
               itemView.layoutParams =
                   RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                empty.setButtonText(parent.context.resources.getString(R.string.empty_no_net_button))
                empty.setOnRetryListener { onRetry?.invoke() }
                // Without a callback the button is hidden and the click listener does nothing.
                empty.setButtonVisible(onRetry != null)
            }
        }
    }

}
