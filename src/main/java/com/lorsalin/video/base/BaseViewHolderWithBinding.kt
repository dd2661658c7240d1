/*
 * A RecyclerView holder that keeps its view binding and uses the binding's root as the item view.
 */
package com.lorsalin.video.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BaseViewHolderWithBinding<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
