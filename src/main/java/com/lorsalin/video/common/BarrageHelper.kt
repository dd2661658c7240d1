/*
 * Runs one loop per start on the caller's scope. Each turn adds a TextView to the root and
 * animates it leftward, and every live view is tracked in mViews so stop can cancel and remove it.
 * start calls stop first, so at most one loop runs at a time. The state is a single shared object,
 * so a second page calling start takes the loop over from the first.
 */
package com.lorsalin.video.common

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.doudou.video.shuadd.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Slides a line from R.array.barrage_list across the page every few seconds until [stop].
 */
object BarrageHelper {

    private var mJob: Job? = null
    private val mViews = mutableListOf<TextView>()

    fun start(scope: CoroutineScope, root: ViewGroup) {
        stop()
        val lines = root.resources.getStringArray(R.array.barrage_list)
        // An empty array starts no loop, and mJob stays null after the stop above.
        if (lines.isEmpty()) return
        mJob = scope.launch {
            while (isActive) {
                // A page not laid out yet has no width to cross; its turn is skipped.
                if (root.width > 0) {
                    show(root, lines.random())
                }
                // Turns come every 3000 ms and each line takes 8000 ms to cross, so about three
                // lines are on screen at once.
                delay(3000)
            }
        }
    }

    private fun show(root: ViewGroup, line: String) {
        val view = TextView(root.context).apply {
            text = line
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setBackgroundResource(R.drawable.barrage_item_bg)
            val padding = dpToPx(10f).toInt()
            setPadding(padding, padding / 3, padding, padding / 3)
            // A random row in the upper third of the page, starting just off its right edge.
            translationY = root.height / 8f + (0 until 4).random() * dpToPx(36f)
            translationX = root.width.toFloat()
        }
        root.addView(view)
        mViews.add(view)
        // The view travels from plus one root width to minus one root width at constant speed; the
        // end action removes it from both the root and mViews.
        view.animate()
            .translationX(-root.width.toFloat())
            .setDuration(8000)
            .setInterpolator(LinearInterpolator())
            .withEndAction {
                root.removeView(view)
                mViews.remove(view)
            }
            .start()
    }

    fun stop() {
        mJob?.cancel()
        mJob = null
        // Cancelling an animation skips its end action, so the views are removed here, and the
        // list is cleared after the loop rather than during it.
        mViews.forEach {
            it.animate().cancel()
            it.removeFromParent()
        }
        mViews.clear()
    }
}
