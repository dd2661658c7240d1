/*
 * Callback given a Dialog; as a fun interface, a lambda can implement it.
 */
package com.lorsalin.video.dialog

import android.app.Dialog

fun interface OnDialogClickListener {
    fun onClick(dialog: Dialog)
}
