/*
 * ViewHolder that caches child views by id after the first findViewById, so repeated binds skip
 * the tree search.
 */
package com.lorsalin.video.base

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
open class BaseViewHolder(
    itemView: View,
    cb: (() -> Unit)? = null) : RecyclerView.ViewHolder(itemView) {

    /**
     * Runs during construction, before viewList is initialized.
     */
    init {
        cb?.invoke()
    }

    private val viewList = SparseArray<View>()

    /**
     * Only successful lookups are cached, so a missing id is searched again on every call; the
     * cast is unchecked, so asking for the wrong T fails where the view is used.
     */
    fun <T : View> getView(@IdRes id: Int): T? {
        var view = viewList[id]
        if (view == null) {
            view = itemView.findViewById(id)
            if (view != null) {
                viewList.put(id, view)
            }
        }
        return view as T?
    }
}
