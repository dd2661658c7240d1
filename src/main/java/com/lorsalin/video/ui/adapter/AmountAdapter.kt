/*
 * Shows withdrawal amounts and tracks a single selected index in mSelected, where -1 means none.
 * setData and clearSelected reset it, and select sets it and calls onSelected. Every change
 * redraws all rows, so the old highlight clears as the new one is drawn.
 */
package com.lorsalin.video.ui.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.doudou.video.shuadd.R
import com.lorsalin.video.base.BaseViewHolderWithBinding
import com.lorsalin.video.common.formatCents
import com.lorsalin.video.databinding.ItemAmountBinding
import model.WithdrawItem

/**
 * The withdrawal amounts; one item at most is selected, and selecting it reports it.
 */
class AmountAdapter(
    private val activity: Activity,
    private val onSelected: (WithdrawItem) -> Unit
) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemAmountBinding>>() {

    private var mItems: List<WithdrawItem> = emptyList()

    private var mSelected = -1

    fun setData(items: List<WithdrawItem>?) {
        mItems = items.orEmpty()
        mSelected = -1
        notifyDataSetChanged()
    }

    /** Selects the item at index and reports it; an index out of the list does nothing. */
    fun select(index: Int) {
        // A tap on a row whose position is no longer known passes -1 here, which getOrNull turns
        // into a silent return.
        val item = mItems.getOrNull(index) ?: return
        mSelected = index
        notifyDataSetChanged()
        // The callback runs after the redraw is requested, and it fires again when the same item
        // is tapped twice.
        onSelected(item)
    }

    fun clearSelected() {
        mSelected = -1
        notifyDataSetChanged()
    }

    override fun getItemCount() = mItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolderWithBinding(ItemAmountBinding.inflate(activity.layoutInflater, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemAmountBinding>, position: Int) {
        holder.binding.amount.text = activity.getString(R.string.ui_amount, formatCents(mItems[position].amount))
        holder.binding.root.isSelected = position == mSelected
        holder.binding.root.setBackgroundResource(
            if (position == mSelected) R.drawable.withdrawal_amount_selected_bg else R.drawable.withdrawal_amount_bg
        )
        // Reads the position at tap time rather than the bound position, so a row moved since
        // binding still selects its current item. Example: tapping the second row selects index 1,
        // highlights it and reports mItems[1].
        holder.binding.root.setOnClickListener { select(holder.bindingAdapterPosition) }
    }
}
