/*
 * Turns off the grid's own vertical scrolling, so drags go to the enclosing scrolling view
 * instead.
 */
package com.lorsalin.video.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The red-bag amounts: three a row, laid out in full inside the page's scrolling view.
 */
class RedBagLayoutManager(context: Context) : GridLayoutManager(context, 3) {
    override fun canScrollVertically() = false
}
