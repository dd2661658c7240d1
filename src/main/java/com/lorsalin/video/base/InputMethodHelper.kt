/*
 * Uses reflection to read InputMethodManager's private view fields, one name at a time, and nulls
 * each field that points into the given context.
 */
package com.lorsalin.video.base

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object InputMethodHelper {

    /**
     * Clears the views of a closing activity that the input method manager still holds, so the
     * activity can be collected.
     */
    fun fixInputMethodLeak(context: Context) {
        // A context without the input method service returns without doing anything.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        for (name in arrayOf("mCurRootView", "mServedView", "mNextServedView")) {
            try {
                val field = InputMethodManager::class.java.getDeclaredField(name)
                field.isAccessible = true
                val view = field.get(imm) as? View ?: continue
                // Only views from this context are cleared; a view owned by another activity stays
                // where it is.
                if (view.context === context) {
                    field.set(imm, null)
                }
            } catch (e: Throwable) {
                // The field is absent or not writable on this Android version.
            }
        }
    }
}
